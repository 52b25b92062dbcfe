/*
 * Moves a ProgressBar between two values as a view Animation: start it with startAnimation, and
 * each frame sets the progress.
 */
package com.melrorix.dfs.ec.common.util;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** 프로그레스바 값을 from 에서 to 까지 애니메이션으로 바꾼다. */
public class ProgressBarAnimation extends Animation {

    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear blend cut to int: from 0 to 100 at interpolatedTime 0.255 gives 25.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
