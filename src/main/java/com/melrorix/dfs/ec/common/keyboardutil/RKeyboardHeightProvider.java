package com.melrorix.dfs.ec.common.keyboardutil;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Switches the window's soft-input mode: a web view on top resizes with the keyboard, the native
 * screen leaves its layout alone (KeyboardHeightProvider moves the input bar instead).
 */
public class RKeyboardHeightProvider {

    private final Activity activity;

    public RKeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void setMIsWebview(boolean isWebview) {
        activity.getWindow().setSoftInputMode(isWebview
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
