package com.dynatrace.apm.uem.mobile.android;

/** Stand-in for the monitoring agent's per-thread actions: this stand-in opens none, so there is none to close. */
public class ActionThreadLocal {
    public static void closeAll() {
    }
}
