/*
 * Gson maps a reply into this class: a code, a message, two boolean flags and a list of PushItem
 * entries. ENDPOINT is fixed once, when the class loads.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.ixnodex.apppushsetting.PushPortalUtil;

import java.util.List;
import java.util.Locale;

public class ApiResponse {
    public static final String ENDPOINT = UrlParser.decodeText("");

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String message;
    @SerializedName("dataCdYn")
    public boolean dataFlag;
    @SerializedName("dataListCdYn")
    public boolean dataListFlag;

    @SerializedName("data")
    public List<PushItem> data;

    @NonNull
    @Override
    public String toString() {
        // Locale.US keeps the output the same on any device, and the arguments go in as code,
        // message, data.
        return String.format(Locale.US, PushPortalUtil.decodeString(""), code, message, data);
    }
}
