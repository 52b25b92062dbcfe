/*
 * Hides and shows the status bar by toggling the window's FLAG_FULLSCREEN instead of using system
 * UI visibility flags. Bit 2 of the inherited flags turns the fullscreen toggle on, and bit 1 is
 * checked in setup. hide and show both notify visibilityListener and then record the new state in
 * visible, which isVisible returns.
 */
package com.ixnodex.communication.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import app.core.SystemUiHider;

/**
 * <pre>
 * 상단바 Base 처리 구분
 * </pre>
 */
public class SystemUiHiderBase extends SystemUiHider {
    /**
     * Starts true in the constructor and is changed only by hide and show.
     */
    private boolean visible;

    public SystemUiHiderBase(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);
        visible = true;
    }

    @Override
    public void hide() {
        if ((flags & 2) != 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The listener is called even when bit 2 is clear and the window flags were left
        // unchanged.
        visibilityListener.onVisibilityChange(false);
        visible = false;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setup() {
        // let the layout extend over the whole screen unless flag 1 is set
        if ((super.flags & 1) == 0) {
            super.activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public void show() {
        if ((super.flags & 2) != 0) {
            // setFlags with value 0 and mask FLAG_FULLSCREEN clears that one flag, which undoes
            // hide.
            super.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.visibilityListener.onVisibilityChange(true);
        visible = true;
    }
}
