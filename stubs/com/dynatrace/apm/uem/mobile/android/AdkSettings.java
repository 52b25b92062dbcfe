package com.dynatrace.apm.uem.mobile.android;

import android.content.Context;

/** Stand-in for the monitoring agent's settings holder: keeps the application context. */
public class AdkSettings {
    private static final AdkSettings instance = new AdkSettings();
    private Context context;

    public static AdkSettings getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
