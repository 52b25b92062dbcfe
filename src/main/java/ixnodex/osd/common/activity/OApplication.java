package ixnodex.osd.common.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Application singleton: the debug flag, the open activities that screens register, and the
 * state of the live broadcast floating view.
 */
public class OApplication extends Application {

    /** debuggable build */
    public static boolean DEBUG = false;

    private static OApplication instance;

    private final List<Activity> activityList = new ArrayList<>();

    /** floating view state set by the live broadcast player */
    private int floatingViewStatus;

    public static OApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public int getFloatingViewStatus() {
        return floatingViewStatus;
    }

    public void setFloatingViewStatus(int floatingViewStatus) {
        this.floatingViewStatus = floatingViewStatus;
    }
}
