package com.dynatrace.apm.uem.mobile.android;

import java.util.Properties;

/** Stand-in for the monitoring agent's automatic user action: one pending action at a time, no timer thread. */
public class AutoUemAction extends UemActionImpl {
    private static Properties autoInstrProperties;
    private static AutoUemAction current;

    private final long timeout;
    private boolean timerRunning;

    private AutoUemAction(String name, long timeout) {
        super(name);
        this.timeout = timeout;
    }

    public static void setAutoInstrProperties(Properties properties) {
        autoInstrProperties = properties;
    }

    public static AutoUemAction getAutoUemAction() {
        return current;
    }

    public static AutoUemAction createAutoUemAction(String name, long timeout) {
        current = new AutoUemAction(name, timeout);
        return current;
    }

    public static void closeAll() {
        current = null;
    }

    @Override
    public boolean isInternalAutoAction() {
        return true;
    }

    public void cancelTimer() {
        timerRunning = false;
    }

    public void startTimer() {
        timerRunning = timeout != 0;
    }

    public void discardAction() {
        timerRunning = false;
        if (current == this) {
            current = null;
        }
    }
}
