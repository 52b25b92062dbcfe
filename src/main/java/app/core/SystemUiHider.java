package app.core;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ixnodex.communication.util.SystemUiHiderBase;
import com.ixnodex.communication.util.SystemUiHiderHoneycomb;

/**
 * A utility class that helps with showing and hiding system UI such as the
 * status bar and navigation/system bar. This class uses backward-compatibility
 * techniques described in <a href=
 * "http://developer.android.com/training/backward-compatible-ui/index.html"> Creating Backward-Compatible UIs</a>
 * to ensure that devices running any version of Android OS are supported. More
 * specifically, there are separate implementations of this abstract class: for
 * newer devices, {@link SystemUiHiderHoneycomb} will be used, while for older
 * devices {@link SystemUiHiderBase}. The
 * {@link #getInstance} factory method
 * should be used to acquire an instance of the appropriate class.
 */
public abstract class SystemUiHider {

  /**
   * Whether or not the system UI should be auto-hidden after
   * {@link #FLAG_FULLSCREEN} is set.
   */
  public static final int FLAG_FULLSCREEN = 0x2;

  /**
   * Whether or not the system UI should be hidden with navigation if available
   */
  public static final int FLAG_HIDE_NAVIGATION = FLAG_FULLSCREEN | 0x4;

  /**
   * If set, this makes the activity display full screen in older version of the android OS.
   */
  public static final int FLAG_LAYOUT_IN_SCREEN_OLDER_DEVICES = 0x1;

  /**
   * The view to hide on certain system UI visibility changes.
   */
  public View view;

  public Activity activity;

  /**
   * The current visibility callback.
   */
  public OnVisibilityChangeListener visibilityListener = sDummyListener;

  /**
   * The flags to pass to {@link View#setSystemUiVisibility(int)}.
   */
  public int flags;

  public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
    if (listener == null) {
      listener = sDummyListener;
    }

    visibilityListener = listener;
  }

  public static SystemUiHider getInstance(Activity context, View anchorView,
      int flags) {
    int currentApiVersion = android.os.Build.VERSION.SDK_INT;

    // API 11 (Honeycomb)
    if (currentApiVersion >= 11) {
      return new SystemUiHiderHoneycomb(context, anchorView, flags);
    } else {
      return new SystemUiHiderBase(context, anchorView, flags);
    }
  }

  public SystemUiHider(Activity activity, View anchorView, int flags) {
    this.activity = activity;
    view = anchorView;
    this.flags = flags;
  }

  public abstract void setup();

  public abstract boolean isVisible();

  public abstract void hide();

  public abstract void show();

  public void toggle() {
    if (isVisible()) {
      hide();
    } else {
      show();
    }
  }

  public static interface OnVisibilityChangeListener {
    /**
     * Called when the UI visibility changes.
     *
     * @param visible True if the system UI is visible.
     */
    public void onVisibilityChange(boolean visible);
  }

  private static OnVisibilityChangeListener sDummyListener = new OnVisibilityChangeListener() {
    @Override
    public void onVisibilityChange(boolean visible) {
    }
  };
}
