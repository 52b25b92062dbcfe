/*
 * Once start() registers it, recomputes the soft keyboard height on every global layout of the
 * activity's decor view and tells the observer only when the value changed; close() drops the
 * observer and unregisters.
 */
package com.melrorix.dfs.ec.common.keyboardutil;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Measures the soft keyboard's height from the visible frame of the activity's window and tells
 * the observer whenever it changes.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private KeyboardHeightObserver observer;
    /**
     * -1 can never be a computed height, so the first layout after start() reports even a height
     * of 0.
     */
    private int lastHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void close() {
        observer = null;
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // Screen area below the visible frame, e.g. root 2400 px with visible bottom 1500 gives
        // 900; a negative difference becomes 0.
        int height = Math.max(0, root.getRootView().getHeight() - rect.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            if (observer != null) {
                observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
