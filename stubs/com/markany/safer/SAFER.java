package com.markany.safer;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * Stand-in for MarkAny's screen-capture guard SDK (com.markany.safer), which no registry serves.
 * Only what the app calls. While any secure flag is set, the activity's window carries
 * FLAG_SECURE, so the screen can't be captured or recorded; the watermark is not drawn, and no
 * capture events are posted to the handler.
 */
public class SAFER {

    public enum SECURE_FLAGS {
        SAFER_WATERMARK
    }

    public enum APPLICATION_EVENT {
        APP_RESUME
    }

    private final WeakReference<Activity> activityRef;

    private SAFER(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** a guard for the activity; the handler would receive capture events */
    public static SAFER getInstance(Activity activity, Handler handler, boolean enable) {
        return new SAFER(activity);
    }

    public void setEvent(APPLICATION_EVENT event) {
    }

    public void initWatermark(String text) {
    }

    public void initWatermark(String text, Typeface typeface, int textSize, int color, float alpha) {
    }

    public void setSecureFlag(EnumSet<SECURE_FLAGS> flags) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (flags.isEmpty()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
