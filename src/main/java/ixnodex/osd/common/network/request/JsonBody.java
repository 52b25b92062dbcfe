package ixnodex.osd.common.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON bodies of the OSD requests.
 */
public class JsonBody {

    /**
     * Body of the product check of a scanned code.
     *
     * @param codeType "BAR_CODE" or "QR_CODE"
     * @param code     the scanned text
     */
    public static String isMscByCode(Context context, String codeType, String code) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("codeType", codeType);
        body.put("code", code);
        return body.toString();
    }
}
