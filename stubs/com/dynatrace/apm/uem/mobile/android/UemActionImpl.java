package com.dynatrace.apm.uem.mobile.android;

/** Stand-in for the monitoring agent's user action: a named action that records nothing beyond itself. */
public class UemActionImpl {
    protected final String name;

    protected UemActionImpl(String name) {
        this.name = name;
    }

    public boolean isInternalAutoAction() {
        return false;
    }
}
