/*
 * Keeps the web login uid in a private SharedPreferences file. A non-empty stored uid counts as
 * logged in, and clearing removes the key so reads fall back to the empty default.
 */
package zenridor.beauty.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * TP 웹 로그인 uid 저장. 로그인 웹뷰가 알려 준 uid 를 보관하고, 있으면 웹 로그인 상태로 본다.
 */
public class LoginUtils {

    private static final String PREF_NAME = "bf_login";
    private static final String KEY_LOGIN_UID = "login_uid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getLoginUid(Context context) {
        return prefs(context).getString(KEY_LOGIN_UID, "");
    }

    public static void setLoginUid(Context context, String uid) {
        // apply() writes to disk in the background, but the next get sees the value at once. Null
        // is stored as empty, which isWebLogin treats as logged out.
        prefs(context).edit().putString(KEY_LOGIN_UID, CmStr.toStr(uid)).apply();
    }

    public static void clearLoginUid(Context context) {
        prefs(context).edit().remove(KEY_LOGIN_UID).apply();
    }

    public static boolean isWebLogin(Context context) {
        return !CmStr.isEmpty(getLoginUid(context));
    }
}
