package com.dynatrace.android.app;

import com.dynatrace.apm.uem.mobile.android.util.Utility;

/** Stand-in for the monitoring agent's lifecycle callbacks: the application start enters the app-start action. */
public class LcCallbacks {
    public void onApplicationCreate(String appName) {
        Utility.zlogD("dtx", "application created: " + appName);
        LcContext.getInstance().enterAppStartAction();
    }
}
