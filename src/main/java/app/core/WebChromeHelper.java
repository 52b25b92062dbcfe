/*
 * Chrome client that serves windows a page opens: onCreateWindow nests a new WebView inside the
 * opener and hands it back through the transport message, and onCloseWindow detaches and destroys
 * it.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebChromeHelper extends WebChromeClient {

    public WeakReference<Activity> activityRef;
    private Context context;
    public WebView webView;

    public WebChromeHelper(Context aContext, WebView aWebView, int width , int height) {
        // The context must be an Activity, otherwise this cast throws.
        activityRef = new WeakReference<>((Activity) aContext);
        webView = aWebView;
        context = aContext;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        removeChildWindow(window);
    }

    // A window that the page opened is nested in its opener (onCreateWindow); when the page closes it, it is taken out.
    public static void removeChildWindow(WebView window) {
        // Only a window nested in a WebView is detached and destroyed, and any other window is
        // left as is.
        if (window.getParent() instanceof WebView) {
            ((WebView) window.getParent()).removeView(window);
            window.destroy();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView miniWebView = new WebView(context);
        view.addView(miniWebView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(miniWebView);
        // The message must be sent for the page to receive the new window, and returning true
        // reports that one was created.
        resultMsg.sendToTarget();

        return true;
    }

}
