/*
 * Routes a WebView's page events to an ECBaseControl. When a page starts, the spinner is shown and
 * a composed URL is loaded with default headers. When a page finishes, the spinner stops, control
 * learns the new URL, another composed URL is loaded and cookies are synced. Link taps are sorted
 * by prefix into outside intents, dropped loads or in-view loads. SSL errors show a dialog that
 * always cancels the load, and a failing URL is retried through stopAndLoad once per run of
 * failures.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.WebViewClient;

import java.util.HashMap;

public class WebPageClient extends WebViewClient {

    private final Context context;
    /**
     * Last URL retried by onReceivedError, empty until then. Trace: A fails, so A is reloaded; A
     * fails again, so there is no reload; B fails, so B is reloaded; A fails, so A is reloaded
     * again.
     */
    private String lastUrl = "";
    public ECBaseControl control;
    public WebView webView;

    public WebPageClient(Context aContext, WebView aWebView, ECBaseControl aBaseControl) {
        control = aBaseControl;
        context = aContext;
        webView = aWebView;
    }

    /**
     * Built fresh on each call. ECUtil fills the map using context and the app id from control.
     */
    private HashMap<String, String> buildHeaders() {
        final HashMap<String, String> map = new HashMap<>();
        ECUtil.getWebviewDefaultHeader(context, map, control.getWeChatAppId());
        return map;
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Control is told that the refresh ended, the spinner stopped, the refresh completed and
        // the URL changed, all before the follow-up load below.
        control.webviewRefreshFinish();
        control.stopLoadingSpinner();
        control.onRefreshComplete(url);
        control.changeUrl(url);
        webView.loadUrl(BridgeMessages.unscrambleText("") + ContentsGalleryInfo.xorDecode("") + BridgeMessages.unscrambleText(""));

        // Pushes cookies held in memory to persistent storage so they outlast the process.
        CookieSyncManager.getInstance().sync();

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The spinner started here is stopped in onPageFinished.
        control.startLoadingSpinner();
        webView.loadUrl(BridgeMessages.unscrambleText("") + ContentsGalleryInfo.xorDecode("") + BridgeMessages.unscrambleText(""), buildHeaders());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        int errorCode = error.getErrorCode();

    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        if (ECUtil.isEmpty(view.getUrl())) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int errorCode = errorResponse.getStatusCode();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        String message = "";
        // Each primary SSL error code picks its own message, and any other code falls to the
        // default.
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                message = BridgeMessages.unscrambleText("");
                break;
            case SslError.SSL_EXPIRED:
                message = ContentsGalleryInfo.xorDecode("");
                break;
            case SslError.SSL_IDMISMATCH:
                message = BridgeMessages.unscrambleText("");
                break;
            case SslError.SSL_INVALID:
                message = ContentsGalleryInfo.xorDecode("");
                break;
            case SslError.SSL_NOTYETVALID:
                message = BridgeMessages.unscrambleText("");
                break;
            case SslError.SSL_UNTRUSTED:
                message = ContentsGalleryInfo.xorDecode("");
                break;
            default:
                message = BridgeMessages.unscrambleText("");
        }
        Logger.e(ContentsGalleryInfo.xorDecode(""), BridgeMessages.unscrambleText(""));

        // Without a context no dialog is shown and the handler is not answered.
        if (null == context) return;

        // Destroy된 Activity에서 context를 바로 사용할 경우에 앱이 닫히게 된다.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so the user must press a button. Both buttons call
        // handler.cancel, so the page is refused either way.
        builder.setTitle(ContentsGalleryInfo.xorDecode(""))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(BridgeMessages.unscrambleText(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                })
                .setNegativeButton(ContentsGalleryInfo.xorDecode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
        // Failures to create or show the dialog are caught and ignored.
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity. If
        // no app handles the intent, startActivity throws.
        if (url.startsWith(ContentsGalleryInfo.xorDecode(""))) {
            Intent intent = new Intent(BridgeMessages.unscrambleText(""), Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }


        if (url.startsWith(ContentsGalleryInfo.xorDecode(""))) {
            Intent intent = new Intent(BridgeMessages.unscrambleText(""), Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // URLs with this prefix are swallowed: true is returned and nothing is loaded.
        if (url.startsWith(ContentsGalleryInfo.xorDecode(""))) {

            return true;
        }

        // Every other URL loads in the same view, and returning true stops WebView from also
        // loading it.
        view.loadUrl(url);

        return true;
    }

    /**
     * Stops the current load first so that the retry replaces it rather than racing it, then logs
     * the URL.
     */
    private void stopAndLoad(WebView view, String url) {
        view.stopLoading();
        view.loadUrl(url);
        Logger.d(BridgeMessages.unscrambleText(""), url + ContentsGalleryInfo.xorDecode(""));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            // The loading dialog is dismissed before any retry.
            control.loadingCustomDialogDismiss(1);
            Logger.d(ContentsGalleryInfo.xorDecode(""), errorCode + BridgeMessages.unscrambleText("") + description + ContentsGalleryInfo.xorDecode("") + failingUrl);
            if (!failingUrl.equals(lastUrl)) { // a failing page is loaded again once, not after every failure
                lastUrl = failingUrl;
                stopAndLoad(view, failingUrl);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

}
