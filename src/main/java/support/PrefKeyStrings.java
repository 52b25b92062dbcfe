package support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class PrefKeyStrings {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static void showToast(Activity activity, String msg) {
        if (activity != null) Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    // 웹뷰 쿠키를 저장소에 반영
    public static void syncState(Context context) {
        CookieManager.getInstance().flush();
    }
}
