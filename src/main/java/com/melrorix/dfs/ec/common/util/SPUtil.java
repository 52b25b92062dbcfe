/*
 * Every read and write reopens the same file through getPreferences, so callers pass only a
 * Context and the platform's cached instance is reused. Writes go through apply(), which updates
 * memory at once and saves to disk in the background without reporting failure.
 * setSecuredPrefernce stores AES256Util's output as an ordinary String entry, which
 * getSharedPreference returns still encrypted.
 */
package com.melrorix.dfs.ec.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrorix.dfs.ec.common.AES256Util;

/**
 * App settings kept in one private SharedPreferences file: String, boolean and int values by key.
 * A key that was never stored reads as the given default ("", false or 0 when none is given).
 */
public class SPUtil {

    private static final String TAG = "SPUtil";
    /**
     * Changing this name points every key, such as the device ID and the badge count, at a new
     * empty file.
     */
    private static final String PREF_NAME = "SPUtil";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedPreference(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreference(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreference(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * 값을 AES256 으로 암호화하여 저장한다. 암호화에 실패하면 저장하지 않는다.
     */
    public static void setSecuredPrefernce(Context context, String key, String value) {
        try {
            // If encryption throws, nothing is written and any earlier value under the key stays.
            setSharedPreference(context, key, new AES256Util(context).encrypt(value));
        } catch (Exception e) {
            Logger.e(TAG, "setSecuredPrefernce :: " + e.getMessage());
        }
    }

    public static String getSharedPreference(Context context, String key) {
        return getSharedPreference(context, key, "");
    }

    public static String getSharedPreference(Context context, String key, String defValue) {
        // Reading a key stored with another type throws ClassCastException, and the same holds for
        // the boolean and int getters.
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getBooleanSharedPreference(Context context, String key) {
        return getBooleanSharedPreference(context, key, false);
    }

    public static boolean getBooleanSharedPreference(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getIntSharedPreference(Context context, String key) {
        return getIntSharedPreference(context, key, 0);
    }

    public static int getIntSharedPreference(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
}
