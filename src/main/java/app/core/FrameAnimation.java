/*
 * Copies another AnimationDrawable's frames and durations, then plays them once. It calls
 * onAnimationStart just after start, and onAnimationFinished after the summed frame durations have
 * elapsed. Both hooks are empty here, so subclasses override them.
 */
package app.core;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public class FrameAnimation extends AnimationDrawable {

    public FrameAnimation(AnimationDrawable animation) {
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            this.addFrame(animation.getFrame(i), animation.getDuration(i));
        }
    }

    public void onAnimationStart() {
    }

    public void onAnimationFinished() {
    }

    // long, as the framework's AnimationDrawable declares it
    public long getTotalDuration() {
        // For example, frames of 100, 100 and 200 ms sum to 400.
        long iDuration = 0;

        for (int i = 0; i < this.getNumberOfFrames(); i++) {
            iDuration += this.getDuration(i);
        }

        return iDuration;
    }

    @Override
    public void start() {
        // Forcing one-shot makes the finish callback, which is timed to a single pass, match the
        // animation's actual end.
        setOneShot(true);
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                onAnimationStart();
            }
        });
        super.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAnimationFinished();
            }
        }, getTotalDuration());
    }
}
