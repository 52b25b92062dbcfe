/*
 * Shows web content's fullscreen view, such as video, above the whole activity window.
 * onShowCustomView wraps the view in a black holder added to the window's decor view, turns on
 * FLAG_FULLSCREEN, and records the callback and the current requested orientation.
 * onHideCustomView undoes each step. The fields customView, fullScreenContainer,
 * customViewCallback and originalOrientation carry this state between the two calls, so a show
 * must come before its hide. The activity comes from the inherited act field.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebChromeClient;

public class FullScreenChromeClient extends ECWebChromeClient {
    private View customView;
    private FrameLayout fullScreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private Context context;
    private int viewId;
    private int index;

    /**
     * The id argument is stored in viewId and the viewId argument is stored in index. Both are
     * also passed on to the superclass.
     */
    public FullScreenChromeClient(Context context, WebView view, int id, int viewId, ECBaseControl ecBaseControl) {
        super(context, view, id, viewId, ecBaseControl);
        this.context = context;
        this.viewId = id;
        this.index = viewId;
    }

    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and keeps the window's other flags. When leaving
     * fullscreen, it also makes the system UI visible again on the custom view, if one is still
     * held.
     */
    private void setFullScreen(boolean fullScreen) {
        Window window = act.getSelfActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (fullScreen) { //Go fullscreen
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else { //Quit fullscreen
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (customView != null)
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        // The changed flags take effect only once the attributes are written back to the window.
        window.setAttributes(layoutParams);
    }

    private static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private static final String TAG = FullScreenChromeClient.class.getSimpleName();
    private int originalOrientation;

    @Override
    public void onHideCustomView() {
        // Returns early when nothing is shown, so a repeated or unmatched hide does nothing.
        if (customView == null)
            return;

        setFullScreen(false);

        FrameLayout decorView = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
        // The container is detached and the fields are cleared before the callback runs. With
        // customView set back to null, a later onShowCustomView is accepted.
        decorView.removeView(fullScreenContainer);
        fullScreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        act.getSelfActivity().setRequestedOrientation(originalOrientation);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        // Only one custom view is shown at a time. A second request is refused by at once
        // reporting it as hidden through its own callback.
        if (customView != null)
        {
            callback.onCustomViewHidden();
            return;
        }

        // The orientation is saved here so that onHideCustomView can restore it.
        originalOrientation = act.getSelfActivity().getRequestedOrientation();
        FrameLayout decorView = (FrameLayout) act.getSelfActivity().getWindow().getDecorView();
        fullScreenContainer = new FullScreenChromeClient.fullScreenHolder(context);
        fullScreenContainer.addView(view, FULLSCREEN_PARAMS);
        decorView.addView(fullScreenContainer, FULLSCREEN_PARAMS);
        customView = view;
        setFullScreen(true);
        customViewCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is not used; this overload behaves the same as the
        // two-argument version.
        onShowCustomView(view, callback);
    }

    /**
     * A black full-size frame that holds the custom view.
     */
    static private class fullScreenHolder extends FrameLayout
    {

        public fullScreenHolder(Context context)
        {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        /**
         * Returning true consumes touches that its child does not handle, so they never reach the
         * views underneath.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event)
        {
            return true;
        }
    }

}
