package com.ixnodex.srewards.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import app.core.SystemUiHider;

/**
 * Base flavor of {@link SystemUiHider}. Toggles the activity's window flags
 * instead of using view system UI flags.
 *
 * @see SystemUiHiderHoneycomb
 */
public class SystemUiHiderBase extends SystemUiHider {

	/**
	 * Whether or not the system UI is currently visible. This is a cached value
	 * from calls to {@link #hide()} and {@link #show()}.
	 */
	private boolean visible = true;

	public SystemUiHiderBase(Activity activity, View anchorView, int flags) {
		super(activity, anchorView, flags);
	}

	@Override
	public void setup() {
		if ((mFlags & 1) == 0) {
			mActivity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void hide() {
		if ((mFlags & 2) != 0) {
			mActivity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mOnVisibilityChangeListener.onVisibilityChange(false);

		visible = false;
	}

	@Override
	public void show() {
		if ((mFlags & 2) != 0) {
			mActivity.getWindow().setFlags(
					0,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mOnVisibilityChangeListener.onVisibilityChange(true);

		visible = true;
	}
}
