/*
 * Wraps a request body of any type, such as a JsonObject or a VO, together with an optional
 * loading dialog. It uses the same showDialog and closeDialog pairing as BfnRetrofitMap.
 */
package zenridor.beauty.network;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonObject;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.vo.BfApiBaseVO;

/**
 * BF API 요청 본문 (JsonObject 또는 VO). Context 를 주면 요청 동안 로딩 대화상자를 띄운다.
 */
public class BfnRetrofitParam<T> {

    private T data;
    private Context context;
    private Dialog dialog;

    public BfnRetrofitParam(T data) {
        this.data = data;
    }

    public BfnRetrofitParam(Context context, T data) {
        this.context = context;
        this.data = data;
    }

    public T getData() { return data; }
    public void setData(T data) { this.data = data; }

    public void setLangCd() {
        // Only JsonObject and BfApiBaseVO bodies receive langCd; other types and null data are
        // left as they are.
        if (data instanceof JsonObject) {
            ((JsonObject) data).addProperty("langCd", BfApiURL.getLangCd());
        } else if (data instanceof BfApiBaseVO) {
            ((BfApiBaseVO) data).setLangCd(BfApiURL.getLangCd());
        }
    }

    public void showDialog() {
        // Shown at most once until closeDialog, and never without a Context.
        if (context != null && dialog == null) dialog = CmDialog.showLoading(context, false);
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // Reset so that a later showDialog can open a new spinner.
        dialog = null;
    }

    @Override
    public String toString() { return String.valueOf(data); }
}
