package com.dynatrace.apm.uem.mobile.android.util;

import android.util.Log;

/** Stand-in for the monitoring agent's utilities: logging and the event sequence number. */
public class Utility {
    private static long eventSeqNum;

    public static void zlogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void zlogW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void zlogE(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void resetEventSeqNum() {
        eventSeqNum = 0;
    }
}
