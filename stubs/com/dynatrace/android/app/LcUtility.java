package com.dynatrace.android.app;

import android.content.Context;

import com.dynatrace.apm.uem.mobile.android.intf.AppStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Stand-in for the monitoring agent's lifecycle utility: keeps the app state listeners. */
public class LcUtility {
    private static final LcUtility instance = new LcUtility();
    private final List<AppStateListener> listeners = new ArrayList<>();

    public static LcUtility getInstance() {
        return instance;
    }

    public void registerAppStateListener(AppStateListener listener) {
        listeners.add(listener);
    }

    /** The agent's runtime property file is not shipped with the app, so there are none. */
    public static Properties loadRuntimeProp(Context context) {
        return null;
    }
}
