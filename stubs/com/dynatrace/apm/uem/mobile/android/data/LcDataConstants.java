package com.dynatrace.apm.uem.mobile.android.data;

/** Stand-in for the monitoring agent's lifecycle constants. */
public class LcDataConstants {
    public enum LcState {
        onActivityCreate, onActivityStart, onActivityResume, onActivityRestart, onActivityPause, onActivityStop, onActivityDestroy
    }
}
