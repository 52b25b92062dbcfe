/*
 * Stores and reads single string, boolean and int values in SharedPreferences in private mode.
 * Each method opens the preference file by a name it computes on every call, through
 * ExtraKeys.decryptKey or RecordEntry.xorDecode. Writers store one value with commit() and ignore
 * its success flag. Readers return the caller's default when the key is absent or the get call
 * throws.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * These names are computed when the class is first initialized, not at compile time, so a
     * failure in either helper shows up then as an initialization error.
     */
    private static final String PREF_FILE_1 = ExtraKeys.decryptKey("");
    public static final String PREF_FILE_2 = RecordEntry.xorDecode("");

    public static final String PREF_FILE_3 = ExtraKeys.decryptKey("");
    public static final String PREF_FILE_4 = RecordEntry.xorDecode("");

    public static final String PREF_FILE_5 = ExtraKeys.decryptKey("");
    public static final String PREF_FILE_6 = RecordEntry.xorDecode("");

    public static final String PREF_FILE_7 = ExtraKeys.decryptKey("");
    public static final String PREF_FILE_8 = RecordEntry.xorDecode("");

    /**
     * commit() blocks the calling thread until the value is written to disk, so each of these
     * writers waits for the write before it returns.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(RecordEntry.xorDecode(""), Context.MODE_PRIVATE).edit();
        prefs.putString(key, value);
        prefs.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(ExtraKeys.decryptKey(""), Context.MODE_PRIVATE).edit();
        prefs.putBoolean(key, value);
        prefs.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(ExtraKeys.decryptKey(""), Context.MODE_PRIVATE).edit();
        prefs.putInt(key, value);
        prefs.commit();
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type, and
     * the empty catch turns that into the default value; the same holds for the int and boolean
     * readers.
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(ExtraKeys.decryptKey(""), Context.MODE_PRIVATE);
        String result = defaultValue;
        try {
            result = prefs.getString(key, defaultValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(RecordEntry.xorDecode(""), Context.MODE_PRIVATE);
        int result = defaultValue;
        try {
            result = prefs.getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(RecordEntry.xorDecode(""), Context.MODE_PRIVATE);
        boolean result = defaultValue;
        try {
            result = prefs.getBoolean(key, defaultValue);
        } catch (Exception e) {
        }
        return result;
    }
}
