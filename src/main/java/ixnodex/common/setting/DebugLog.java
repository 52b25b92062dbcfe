package ixnodex.common.setting;

import android.util.Log;

/** Debug log of the common module: d for debug, pd for push debug, e for errors. */
public class DebugLog {

    public static final String TAG = "DebugLog";
    public static final String PUSH_TAG = "PushDebugLog";

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void pd(String msg) { Log.d(PUSH_TAG, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
}
