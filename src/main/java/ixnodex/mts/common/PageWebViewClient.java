package ixnodex.mts.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every page in the web view and reports its start and end to the callback.
 */
public class PageWebViewClient extends WebViewClient {
    private final PageCallback callback;

    public PageWebViewClient(PageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished(url);
    }
}
