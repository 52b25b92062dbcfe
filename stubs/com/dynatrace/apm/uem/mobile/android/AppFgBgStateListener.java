package com.dynatrace.apm.uem.mobile.android;

import com.dynatrace.apm.uem.mobile.android.intf.AppStateListener;
import com.dynatrace.apm.uem.mobile.android.util.Utility;

/** Stand-in for the monitoring agent's foreground/background listener: logs the change. */
public class AppFgBgStateListener implements AppStateListener {
    @Override
    public void onAppGoesFg() {
        Utility.zlogD(Global.LOG_PREFIX, "app in foreground");
    }

    @Override
    public void onAppGoesBg() {
        Utility.zlogD(Global.LOG_PREFIX, "app in background");
    }
}
