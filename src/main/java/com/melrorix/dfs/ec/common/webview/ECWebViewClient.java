/*
 * For each navigation in an EC web view, decides whether the page loads it or the app handles it.
 * It also starts the screen's loading spinner when a page starts loading and stops it, updating
 * the refresh state, when the page finishes. shouldOverrideUrlLoading tests the URL in a fixed
 * order, and the first match wins: empty, app scheme, another service's URL, http(s), then
 * everything else as an external intent. Returning true stops the WebView from loading the URL
 * itself.
 */
package com.melrorix.dfs.ec.common.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixnodex.util.ServiceNavigator;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.net.URISyntaxException;

/**
 * EC 웹뷰의 WebViewClient.
 * <pre>
 * - 앱 스킴 URL       : 화면(ECBaseControl)의 executeScheme(authority, query) 로 보낸다
 * - 다른 서비스의 URL : 그 서비스로 이동한다 (ServiceNavigator)
 * - http / https     : 웹뷰에서 로딩한다 (보조 웹뷰는 메인 웹뷰에서 연다)
 * - 그 밖의 스킴      : 외부 앱으로 넘긴다 (tel:, mailto:, intent: ...)
 * </pre>
 */
public class ECWebViewClient extends WebViewClient {

    private static final String TAG = ECWebViewClient.class.getSimpleName();

    protected Context context;
    protected WebView webView;
    protected ECBaseControl act;

    public ECWebViewClient(Context context, WebView webView, ECBaseControl act) {
        this.context = context;
        this.webView = webView;
        this.act = act;
    }

    /**
     * 이 WebView 를 가진 서비스의 키 (이 서비스의 URL 은 다른 서비스로 넘기지 않는다)
     */
    public String getWebViewOwner() {
        // Owner key given to ServiceNavigator; subclasses can override it to change which URLs
        // stay in this view.
        return "ec";
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Views that are not ECWebViews always show the spinner, and ECWebViews show it only when
        // progress is visible; onPageFinished stops it either way.
        if (!(view instanceof ECWebView) || ((ECWebView) view).isProgressVisible()) {
            act.startLoadingSpinner();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        act.stopLoadingSpinner();
        act.webviewRefreshFinish();
        act.onRefreshComplete(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(TAG, "shouldOverrideUrlLoading :: " + url);
        // A null or empty URL falls through to WebView's default loading.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (ECUrlUtil.isAppScheme(url)) {
            act.executeScheme(uri.getAuthority(), uri.getQuery());
            return true;
        }

        if (ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), getWebViewOwner(), url)) {
            return true;
        }

        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // Main web views and views that are not ECWebViews return false, so WebView loads the
            // page; a secondary view returns true after passing the link to the main one.
            return view instanceof ECWebView && ((ECWebView) view).openInMainWebView(url);
        }

        try {
            // intent: URLs are parsed into an Intent; any other scheme becomes ACTION_VIEW on the
            // raw Uri.
            Intent intent = "intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
            if ("intent".equalsIgnoreCase(scheme)) {
                // Adding BROWSABLE and clearing the component and selector makes the parsed intent
                // resolve only by its action and data, among activities that accept browsable
                // links, rather than naming a target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            act.startActivityEx(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            Logger.e(TAG, "shouldOverrideUrlLoading :: " + url + " : " + e.getMessage());
        }
        return true;
    }
}
