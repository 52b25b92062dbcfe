/*
 * Wraps one private SharedPreferences file named by PREF_NAME. Each put opens an editor and saves
 * with apply, which writes to disk asynchronously, and each getValue returns defValue when the key
 * is absent. The overload is chosen by value type; reading a key as the other type throws
 * ClassCastException.
 */
package com.melrorix.dfs.ec.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * EC 공통 설정값 (FCM 토큰, 푸시 등록 여부 등). String 과 boolean 값을 키로 저장한다.
 */
public class ECPreferences {

    private static final String PREF_NAME = "ECPreferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }
}
