package com.dynatrace.apm.uem.mobile.android.data;

/** Stand-in for the monitoring agent's session: one session per process, started on first need. */
public class Session {
    private static long startTime;

    public static void startNewSessionIfNeeded() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }
}
