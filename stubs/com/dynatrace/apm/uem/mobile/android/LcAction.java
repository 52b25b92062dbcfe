package com.dynatrace.apm.uem.mobile.android;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the monitoring agent's lifecycle action: keeps its fields and child events; nothing is sent. */
public class LcAction extends UemActionImpl {
    private final UemActionImpl parentAction;
    private final List<String> childEvents = new ArrayList<>();
    private int lcEventType;
    private String applicationName;
    private String activityName;
    private long startTime = System.currentTimeMillis();
    private long endTime;

    private LcAction(String name, UemActionImpl parentAction) {
        super(name);
        this.parentAction = parentAction;
    }

    public static LcAction enterAction(String name, AutoUemAction parentAction) {
        return new LcAction(name, parentAction);
    }

    public void setLcEventType(int lcEventType) {
        this.lcEventType = lcEventType;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /** Moves the start to now; false once the action has left. */
    public boolean updateStartTime() {
        if (endTime != 0) {
            return false;
        }
        startTime = System.currentTimeMillis();
        return true;
    }

    public void addChildEvent(String event) {
        childEvents.add(event);
    }

    public void leaveAction() {
        endTime = System.currentTimeMillis();
    }

    public UemActionImpl getParentAction() {
        return parentAction;
    }
}
