package com.ixnodex.srewards.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * API 11 flavor of {@link app.core.SystemUiHider}. Adds support for visibility
 * change listeners and makes use of Android 3.0's view system UI flags.
 *
 * @see SystemUiHiderBase
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {

	/**
	 * Listener instance provided to {@link View#setOnSystemUiVisibilityChangeListener(android.view.View.OnSystemUiVisibilityChangeListener)}.
	 */
	private View.OnSystemUiVisibilityChangeListener visibilityListener = new View.OnSystemUiVisibilityChangeListener() {
		@Override
		public void onSystemUiVisibilityChange(int vis) {
			if ((vis & triggerMask) != 0) {
				// Below Jelly Bean, also hide the action bar and set the fullscreen window flag
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					mActivity.getActionBar().hide();
					mActivity.getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}

				mOnVisibilityChangeListener.onVisibilityChange(false);
				visible3 = false;
			} else {
				mAnchorView.setSystemUiVisibility(showFlags);
				// Below Jelly Bean, also show the action bar and clear the fullscreen window flag
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					mActivity.getActionBar().show();
					mActivity.getWindow().setFlags(
							0,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}

				mOnVisibilityChangeListener.onVisibilityChange(true);
				visible3 = true;
			}
		}
	};

	/**
	 * Flags for {@link View#setSystemUiVisibility(int)} to use when showing the
	 * system UI.
	 */
	@SuppressLint("InlinedApi")
	private int showFlags = View.SYSTEM_UI_FLAG_VISIBLE;

	/**
	 * Flags for {@link View#setSystemUiVisibility(int)} to use when hiding the
	 * system UI.
	 */
	@SuppressLint("InlinedApi")
	private int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	/**
	 * Flags to test against the first parameter in
	 * {@link android.view.View.OnSystemUiVisibilityChangeListener#onSystemUiVisibilityChange(int)}
	 * to determine the system UI visibility state.
	 */
	private int triggerMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	/**
	 * Whether or not the system UI is currently visible. This is cached from
	 * {@link android.view.View.OnSystemUiVisibilityChangeListener}.
	 */
	private boolean visible3 = true;

	public SystemUiHiderHoneycomb(Activity activity, View anchorView, int flags) {
		super(activity, anchorView, flags);

		if ((mFlags & 2) != 0) {
			// When the screen is in fullscreen mode, set the visibility flags
			// accordingly.
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if ((mFlags & 6) != 0) {
			// When the screen is in hide-navigation mode, set the visibility
			// flags accordingly.
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			triggerMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
	}

	@Override
	public void setup() {
		mAnchorView
				.setOnSystemUiVisibilityChangeListener(visibilityListener);
	}

	@Override
	public boolean isVisible() {
		return visible3;
	}

	@Override
	public void show() {
		mAnchorView.setSystemUiVisibility(showFlags);
	}

	@Override
	public void hide() {
		mAnchorView.setSystemUiVisibility(hideFlags);
	}
}
