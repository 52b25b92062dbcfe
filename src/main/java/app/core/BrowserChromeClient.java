/*
 * Bridges a WebView's browser callbacks to the hosting FragmentActivity: console output goes to
 * the logger, camera and microphone requests are decided by origin on the UI thread, and file
 * picks are launched as activity results. File pickers store the page's ValueCallback in a field
 * and start an activity with request code 9901 (multi-file, from onShowFileChooser) or 9902
 * (single Uri, from the openChooser methods). The activity must forward its onActivityResult to
 * onChooserResult, which answers the stored callback and clears it, so at most one pick of each
 * kind is pending.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;

public class BrowserChromeClient extends WebChromeClient {
    private static final String FILE_TYPE = PermissionNameDecoder.decodeName("");
    private final FragmentActivity activity;
    /**
     * Pending multi-file callback from onShowFileChooser; it stays set until onChooserResult
     * answers it for request code 9901 or a newer chooser replaces it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Pending single-Uri callback set by the openChooser methods and answered by onChooserResult
     * for request code 9902.
     */
    private ValueCallback<Uri> uploadCallback;

    public BrowserChromeClient(FragmentActivity activity) {
        this.activity = activity;
    }

    // only the shop's own pages get the camera or microphone they ask for
    private static void grantPermission(PermissionRequest request) {
        // String.valueOf turns a null origin into the text "null" rather than throwing, and
        // granting getResources() hands over every resource the page asked for in one call.
        if (ECUtil.isUrlOfDomain(String.valueOf(request.getOrigin()), ECConstants.MELRORIX_DOMAIN)) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            // Any failure while building or writing the log line is swallowed, so a console
            // message cannot crash the page.
            Logger.v(UrlParser.decodeText(""), consoleMessage.message() + PermissionNameDecoder.decodeName("") + consoleMessage.lineNumber() + UrlParser.decodeText("") + consoleMessage.sourceId());
        } catch (Exception unused) {
        }
        // Returning true reports the message as handled, so WebView does not log it itself.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void onPermissionRequest(PermissionRequest request) {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return;
        }
        // The decision is posted to the UI thread; with no activity the method returns without
        // granting or denying.
        fragmentActivity.runOnUiThread(() -> grantPermission(request));
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return false;
        }
        // WebView expects each file callback to be answered once, so a chooser still waiting is
        // answered with null first and that earlier page request ends as cancelled before the new
        // callback is stored.
        ValueCallback<Uri[]> valueCallback = this.filePathCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;
        try {
            // Returning true tells WebView the app now owns the callback; if no activity can
            // handle the chooser intent, the stored callback is dropped and false is returned.
            fragmentActivity.startActivityForResult(fileChooserParams.createIntent(), 9901);
            return true;
        } catch (ActivityNotFoundException unused) {
            this.filePathCallback = null;
            return false;
        }
    }

    /**
     * Stores the single-Uri callback, replacing any pending one, and starts a system chooser under
     * request code 9902 so onChooserResult can route the pick back.
     */
    public void openChooserWithType(ValueCallback uploadMsg, String imageFileString) {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return;
        }
        this.uploadCallback = uploadMsg;
        Intent intent = new Intent(PermissionNameDecoder.decodeName(""));
        intent.addCategory(UrlParser.decodeText(""));
        intent.setType(PermissionNameDecoder.decodeName(""));
        fragmentActivity.startActivityForResult(Intent.createChooser(intent, UrlParser.decodeText("")), 9902);
    }

    /**
     * Builds the same chooser intent as openChooserWithType and routes its result through request
     * code 9902.
     */
    public void openChooserWithAcceptType(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return;
        }
        this.uploadCallback = uploadMsg;
        Intent intent = new Intent(PermissionNameDecoder.decodeName(""));
        intent.addCategory(UrlParser.decodeText(""));
        intent.setType(PermissionNameDecoder.decodeName(""));
        fragmentActivity.startActivityForResult(Intent.createChooser(intent, UrlParser.decodeText("")), 9902);
    }

    public void openChooser(ValueCallback<Uri> uploadMsg) {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            return;
        }
        this.uploadCallback = uploadMsg;
        Intent intent = new Intent(UrlParser.decodeText(""));
        intent.addCategory(PermissionNameDecoder.decodeName(""));
        intent.setType(UrlParser.decodeText(""));
        fragmentActivity.startActivityForResult(Intent.createChooser(intent, PermissionNameDecoder.decodeName("")), 9902);
    }

    public void onChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 9901) {
            ValueCallback<Uri[]> valueCallback = this.filePathCallback;
            if (valueCallback != null) {
                // parseResult turns the result code and intent into a Uri array, giving null when
                // the pick was cancelled, so the page always gets an answer.
                valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            }
            // Cleared after answering, so a later result with the same code cannot reach a
            // callback that was already used.
            this.filePathCallback = null;
            return;
        }
        if (requestCode == 9902) {
            // -1 is Activity.RESULT_OK
            Uri uri = resultCode == -1 && intent != null ? intent.getData() : null;
            // For example, a cancelled pick arrives as resultCode 0, so uri is null and the page
            // receives null.
            ValueCallback<Uri> callback = this.uploadCallback;
            if (callback != null) {
                callback.onReceiveValue(uri);
            }
            this.uploadCallback = null;
        }
    }
}
