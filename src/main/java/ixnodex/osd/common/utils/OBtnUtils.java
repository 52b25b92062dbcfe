/*
 * Drops repeated taps across the whole app: all callers share one static last-run timestamp, so a
 * tap on any button blocks taps on other buttons for delay ms.
 */
package ixnodex.osd.common.utils;

import android.os.SystemClock;

import ixnodex.common.setting.DebugLog;

import java.util.concurrent.Callable;

/**
 * 버튼 중복 클릭 방지: 마지막으로 실행된 클릭 후 delay(ms) 안에 들어온 클릭은 실행하지 않는다.
 */
public class OBtnUtils {

    private static final int DEFAULT_DELAY = 1000;

    private static long lastClickTime;

    public static void setDelayClick(Callable<Boolean> task) {
        setDelayClick(DEFAULT_DELAY, task);
    }

    public static void setDelayClick(int delay, Callable<Boolean> task) {
        long now = SystemClock.elapsedRealtime();
        // Zero means nothing has run yet. With delay 1000 and a run at 5000, a call at 5800 is
        // dropped and a call at 6000 runs.
        if (lastClickTime != 0 && now - lastClickTime < delay) {
            DebugLog.d("setDelayClick :: ignored");
            return;
        }
        lastClickTime = now;
        try {
            task.call();
        } catch (Exception e) {
            DebugLog.e("setDelayClick :: " + e.getMessage());
        }
    }
}
