/*
 * Two device helpers: one tells whether any foreground process of the device lists this app's
 * package, the other converts dp to pixels, rounding to the nearest pixel.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Device state helpers of the talk screens. */
public final class DeviceUtil2 {

    // true when no foreground process of the device runs this app
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // With no process list at all, the app counts as being in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes at foreground importance are checked; the app is in the foreground as
            // soon as one of them lists its package.
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (packageName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
