package ixnodex.common.gate;

import android.animation.Animator;

import androidx.annotation.Nullable;

/**
 * Animator listener whose users override only the callbacks they need (animation may be null for them).
 */
public abstract class OnAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {
    }
}
