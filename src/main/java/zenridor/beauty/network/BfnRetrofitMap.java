/*
 * Builds a JSON request body key by key and can own a loading dialog for the length of a request.
 * Callers add params and langCd to the JsonObject, call showDialog before sending and closeDialog
 * when the response or failure arrives. Without a Context, both dialog calls do nothing.
 */
package zenridor.beauty.network;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;

/**
 * BF API 요청 본문 (JsonObject). Context 를 주면 요청 동안 로딩 대화상자를 띄운다.
 */
public class BfnRetrofitMap {

    private JsonObject data = new JsonObject();
    private Context context;
    private Dialog dialog;

    public BfnRetrofitMap() {
    }

    public BfnRetrofitMap(Context context) {
        this.context = context;
    }

    public JsonObject getData() { return data; }
    public void setData(JsonObject data) { this.data = data; }

    /**
     * addProperty replaces an earlier value for the same key; a null value is stored as JSON null.
     */
    public void addParam(String key, String value) { data.addProperty(key, value); }
    public void addParam(String key, Number value) { data.addProperty(key, value); }

    public String getUserId() { return getString("userId"); }
    public String getContentId() { return getString("contentId"); }

    public void setLangCd() {
        setLangCd(BfApiURL.getLangCd());
    }

    public void setLangCd(String langCd) {
        data.addProperty("langCd", CmStr.toStr(langCd));
    }

    public void showDialog() {
        // The dialog == null check stops a second call from stacking another spinner.
        if (context != null && dialog == null) dialog = CmDialog.showLoading(context, false);
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Cleared even when already dismissed, so a later showDialog opens a fresh one.
        dialog = null;
    }

    private String getString(String key) {
        JsonElement el = data.get(key);
        // A missing key or JSON null gives null. getAsString turns a number into text, for example
        // 12 into "12", but throws for an object or array.
        return (el == null || el.isJsonNull()) ? null : el.getAsString();
    }

    @Override
    public String toString() { return String.valueOf(data); }
}
