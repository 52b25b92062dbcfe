/*
 * Keeps the OSD login, session, map and consent values in one private SharedPreferences file, each
 * under its own key, through static getters and setters. String values read back as "" when
 * nothing has been stored. Writes use apply: the file is saved in the background, while later
 * reads in the same process already see the new value.
 */
package ixnodex.osd.common.sharedpre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * OSD 설정 파일: 로그인 정보(아이디, 토큰, 자동 로그인), 세션, 지도 요청 값, 약관 동의 여부.
 */
public class File_Setting {

    /**
     * Renaming the file or any key leaves values saved under the old name unreadable.
     */
    private static final String PREF_NAME = "File_Setting";

    private static final String LOGIN_ID = "LOGIN_ID";
    private static final String TOKEN = "TOKEN";
    private static final String AUTO_LOGIN = "AUTO_LOGIN";
    private static final String JSESSION_ID = "JSESSION_ID";
    private static final String APP_LAUNCH = "APP_LAUNCH";
    private static final String MAP_LOGIN_YN = "MAP_LOGIN_YN";
    private static final String MAP_DELIVERY_DESK_POI = "MAP_DELIVERY_DESK_POI";
    private static final String MAP_DESTINATION_POI = "MAP_DESTINATION_POI";
    private static final String POSITION_INFO = "POSITION_INFO";
    private static final String PRIVATE_INFO = "PRIVATE_INFO";
    private static final String MEM_TYPE = "MEM_TYPE";

    /**
     * Every call looks up the preferences by name; the framework keeps one instance per file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // Storing a null value removes the key, so the matching getter then returns "".
        getPreferences(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    /** 로그인 아이디, 토큰, 자동 로그인 여부를 함께 저장 */
    public static void putLoginInfo(Context context, String loginId, String token, int autoLogin) {
        // Three separate edits, each applied on its own, not one atomic change.
        putLoginId(context, loginId);
        putToken(context, token);
        putAutoLogin(context, autoLogin);
    }

    public static void putLoginId(Context context, String loginId) {
        putString(context, LOGIN_ID, loginId);
    }

    public static String getLoginId(Context context) {
        return getString(context, LOGIN_ID);
    }

    public static void putToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    /** 1 이면 자동 로그인 사용, 로그아웃 시 -1 */
    public static void putAutoLogin(Context context, int autoLogin) {
        getPreferences(context).edit().putInt(AUTO_LOGIN, autoLogin).apply();
    }

    public static int getAutoLogin(Context context) {
        // Returns 0 when nothing has been stored, which differs from both 1 and -1.
        return getPreferences(context).getInt(AUTO_LOGIN, 0);
    }

    public static void putJsessionID(Context context, String jsessionId) {
        putString(context, JSESSION_ID, jsessionId);
    }

    public static String getJsessionID(Context context) {
        return getString(context, JSESSION_ID);
    }

    /**
     * Stored as a boolean; this class has no getter for it.
     */
    public static void putAppLaunch(Context context, boolean launch) {
        getPreferences(context).edit().putBoolean(APP_LAUNCH, launch).apply();
    }

    public static void putMapLoginYn(Context context, String loginYn) {
        putString(context, MAP_LOGIN_YN, loginYn);
    }

    public static String getMapLoginYn(Context context) {
        return getString(context, MAP_LOGIN_YN);
    }

    public static void putMapDeliveryDeskPoi(Context context, String poi) {
        putString(context, MAP_DELIVERY_DESK_POI, poi);
    }

    public static String getMapDeliveryDeskPoi(Context context) {
        return getString(context, MAP_DELIVERY_DESK_POI);
    }

    public static void putMapDestinationPoi(Context context, String poi) {
        putString(context, MAP_DESTINATION_POI, poi);
    }

    public static String getMapDestinationPoi(Context context) {
        return getString(context, MAP_DESTINATION_POI);
    }

    /** 위치정보와 개인정보 이용 동의 여부를 함께 저장 */
    public static void putAgreeInfo(Context context, boolean agreed) {
        // A single edit, so the position and privacy flags always change together.
        getPreferences(context).edit().putBoolean(POSITION_INFO, agreed).putBoolean(PRIVATE_INFO, agreed).apply();
    }

    /** 위치정보 이용 동의 여부 (동의 전에는 false) */
    public static boolean getPositionInfo(Context context) {
        // CommonExecute.start reports NO_SERVICE if either this flag or getPrivateInfo is false.
        return getPreferences(context).getBoolean(POSITION_INFO, false);
    }

    /** 개인정보 이용 동의 여부 (동의 전에는 false) */
    public static boolean getPrivateInfo(Context context) {
        return getPreferences(context).getBoolean(PRIVATE_INFO, false);
    }

    /**
     * Returns "" while nothing has stored MEM_TYPE in this file.
     */
    public static String getMemType(Context context) {
        return getString(context, MEM_TYPE);
    }
}
