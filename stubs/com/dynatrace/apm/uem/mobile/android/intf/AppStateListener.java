package com.dynatrace.apm.uem.mobile.android.intf;

/** Stand-in for the monitoring agent's app state callback. */
public interface AppStateListener {
    void onAppGoesFg();

    void onAppGoesBg();
}
