/*
 * Runs a task on the main thread after a delay and then every period until cancelled. Scheduling
 * again cancels the earlier run.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/** 메인 스레드에서 일정 간격으로 작업을 반복 실행하는 타이머 */
public class RepeatingTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void schedule(final Runnable task, long delay, final long period) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                // Reposts only while this runnable is still current, so a cancel inside the task
                // stops it.
                if (tick == this) handler.postDelayed(this, period);
            }
        };
        handler.postDelayed(tick, delay);
    }

    public void cancel() {
        if (tick != null) handler.removeCallbacks(tick);
        tick = null;
    }
}
