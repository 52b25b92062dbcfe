/*
 * Web chrome client that answers two page requests for its activity: every position permission
 * prompt is granted at once, and each JavaScript alert becomes a dialog whose OK confirms and
 * whose cancel cancels the page's alert.
 */
package ixnodex.mts.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the MTS screen: the page may use the position, and its alerts show as dialogs of
 * the activity.
 */
public class ActivityChromeClient extends WebChromeClient {
    private final Activity activity;

    public ActivityChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants access for the asking origin; retain false means the grant is not remembered, so
        // the next request prompts again and is granted again.
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A finishing activity cannot show a dialog, so false hands the alert back to the web
        // view's default handling.
        if (activity.isFinishing()) return false;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        // True tells the web view this client will confirm or cancel the result; the dialog's
        // buttons do that.
        return true;
    }
}
