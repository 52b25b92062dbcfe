/*
 * Hides and shows the system bars through setSystemUiVisibility on the anchor view instead of
 * through window flags. The constructor precomputes showFlags, hideFlags and flagMask from the
 * inherited flags. hide and show only request a change. The listener that setup installs reacts to
 * the visibility the system reports, notifies visibilityListener and updates visible2, so setup
 * must run before isVisible can follow any changes.
 */
package com.ixnodex.communication.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * <pre>
 * 상단바 Honeycomb 이후 처리
 * </pre>
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {
    private int showFlags;
    private int hideFlags;
    private int flagMask;
    /**
     * Tracks visibility apart from the base class field, which this class never updates because
     * its hide and show do not call super.
     */
    private boolean visible2 = true;

    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener
            = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int vis) {
            // The bars count as hidden when the reported value has any flagMask bit set, for
            // example LOW_PROFILE, or HIDE_NAVIGATION when bit 2 or bit 4 of the flags is set.
            if ((vis & flagMask) != 0) {
                // Before Jelly Bean, the action bar and the window fullscreen flag are also
                // switched directly to match.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.getActionBar().hide();
                    activity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                SystemUiHiderHoneycomb.super.visibilityListener.onVisibilityChange(false);
                visible2 = false;
            } else {
                // Reapplies showFlags so the layout flags stay set after the system has cleared
                // the hidden bits.
                view.setSystemUiVisibility(showFlags);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.getActionBar().show();
                    activity.getWindow().setFlags(
                            0,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                SystemUiHiderHoneycomb.super.visibilityListener.onVisibilityChange(true);
                visible2 = true;
            }
        }
    };

    public SystemUiHiderHoneycomb(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);

        showFlags = View.SYSTEM_UI_FLAG_VISIBLE;
        hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        flagMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;


        // Bit 2 adds fullscreen layout to both sets, but adds actual status-bar hiding to
        // hideFlags only.
        if ((super.flags & 2) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Mask 6 matches bit 2 or bit 4. For example, flags 4 gives hideFlags LOW_PROFILE plus
        // both navigation flags and flagMask LOW_PROFILE|HIDE_NAVIGATION, and flags 2 also takes
        // this branch.
        if ((super.flags & 6) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flagMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void hide() {
        super.view.setSystemUiVisibility(hideFlags);
    }

    @Override
    public boolean isVisible() {
        return visible2;
    }

    @Override
    public void setup() {
        super.view.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
    }

    @Override
    public void show() {
        super.view.setSystemUiVisibility(showFlags);
    }
}
