package com.dynatrace.apm.uem.mobile.android;

/** Stand-in for the monitoring agent's global settings (not served by any registry). */
public class Global {
    public static final String LOG_PREFIX = "dtx";
    public static boolean DEBUG = false;
}
