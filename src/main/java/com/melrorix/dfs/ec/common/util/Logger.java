package com.melrorix.dfs.ec.common.util;

import android.util.Log;

/**
 * App log: each level with a tag, or with the default tag.
 * The doubled names (vv, ii, ww, ee) are the same levels, kept for the callers that use them.
 */
public class Logger {

    public static final String TAG = "EC";
    public static final String TAG_LIVE = "LIVE";

    public static void v(String msg) { v(TAG, msg); }
    public static void d(String msg) { d(TAG, msg); }
    public static void i(String msg) { i(TAG, msg); }
    public static void w(String msg) { w(TAG, msg); }
    public static void e(String msg) { e(TAG, msg); }

    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void vv(String tag, String msg) { v(tag, msg); }
    public static void ii(String tag, String msg) { i(tag, msg); }
    public static void ww(String tag, String msg) { w(tag, msg); }
    public static void ee(String tag, String msg) { e(tag, msg); }
}
