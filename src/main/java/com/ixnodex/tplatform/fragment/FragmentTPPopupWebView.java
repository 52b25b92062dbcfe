/*
 * Shows a popup web page whose URL arrives unchanged in the fragment arguments, and closes it in
 * response to page navigations or a downward swipe. onLayoutCreate reads the URL, configures the
 * swipe-aware web view and loads it, then makes the container view consume its touches. The
 * WebViewClient intercepts URLs that contain marker strings. One kind carries a single key-value
 * parameter that becomes an OK result before closing, and another closes the popup with no result.
 * A gesture listener attached to the web view ends the popup on a fast downward fling.
 */
package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.view.GestureDetectorCompat;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.R;
import com.ixnodex.tplatform.ui.TPSwipeWebView;

import app.core.AndroidUiUtils;
import util.StringPool;
import util.StringSource;
import util.StringStore;
import util.StringTable;
import app.core.QueryStringUtil;

public class FragmentTPPopupWebView extends SHBaseFragment {

    private String url;
    private GestureDetectorCompat gestureDetector = null;
    /**
     * configureWebView reaches the view through this field, so loadWebView must assign it before
     * calling that method.
     */
    private TPSwipeWebView webView;

    @Override
    public void onLayoutCreate() {
        readUrlArgument();
        loadWebView();
        // Returns true for every touch, so the container consumes all of them; events are
        // forwarded only while gestureDetector is non-null.
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    @Override
    public void onLayoutDestroy() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_popup_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void configureWebView(WebView webView, boolean builtinZoomControls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        String ua = webSettings.getUserAgentString();

        // The suffix is appended only when the current agent string lacks a given marker.
        if (ua.contains(StringTable.decode(""))==false)webSettings.setUserAgentString(ua + StringPool.decode(""));

        // Skipped here, since loadWebView passes false.
        if (builtinZoomControls) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }

        // Only available from API 21, like the cookie setting above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        this.webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         boolean bReturn = false;
                                         // Any listed marker cancels the load by returning true;
                                         // unmatched URLs load normally.
                                         if (url.contains(StringStore.decode("") ) ||
                                                 url.contains(StringSource.decode("")) ||
                                                 url.contains(StringStore.decode("")) ||
                                                 url.contains(StringSource.decode("")) ||
                                                 url.contains(StringStore.decode("")))
                                         {
                                             // A result URL sets the result and closes, and the
                                             // other marker closes with no result. Remaining
                                             // matches are only blocked.
                                             if(url.contains(StringSource.decode(""))) handleResultUrl(url);
                                             else if(url.contains(StringStore.decode(""))) backPopup();
                                             bReturn = true;
                                         }
                                         return bReturn;
                                     }
                                 }
        );

        // The detector is handed to the swipe web view, and its onFling below can close the popup.
        this.webView.setGestureDetector(new GestureDetector(new TPGestureDetector()));
    }

    /**
     * Needs exactly one query parameter, split at its first separator into key and value. A wrong
     * count, a missing separator, a key that does not match ignoring case, or an empty value
     * returns without closing.
     */
    private void handleResultUrl(String response) {
        String[] paramsArray1 = QueryStringUtil.splitQuery(response, 1);
        if (paramsArray1 == null || paramsArray1.length != 1) {
            return;
        }

        String resultStr = "";
        for (int i = 0; i < 1; i++) {
            String[] split = paramsArray1[i].split(StringPool.decode(""), 2);
            if (split == null || split.length != 2)
                return;
            String key = split[0];
            String val = split[1];
            if (StringTable.decode("").compareToIgnoreCase(key) == 0) {
                resultStr = val;
            }
        }

        if (AndroidUiUtils.isEmpty(resultStr)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(StringPool.decode(""), resultStr);
        // The result is set before backPopup closes the fragment, so the caller receives it.
        setResult(Activity.RESULT_OK, intent);
        backPopup();
    }

    private void finishPopup() {
        finishFragment();
    }

    private void loadWebView() {
        webView = (TPSwipeWebView) findViewById(R.id.webview_popup_webview);
        configureWebView(webView, false);
        webView.loadUrl(url);
        webView.requestFocus();
    }

    /**
     * Closes the popup; both the close-marker URL and a successful result URL end here.
     */
    public void backPopup() {
        finishPopup();
    }
    private void readUrlArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Used as given, with no host prefix; it stays null when there are no arguments.
            url = bundle.getString(StringTable.decode(""));
        }
    }

    /**
     * Closes the popup on a downward fling; returning false for other flings leaves them to
     * default handling.
     */
    private class TPGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 != null && e2 != null) {
                // Multi-pointer gestures are ignored, so a pinch cannot close the popup.
                if (e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1) {
                    try {
                        //상하 터치
                        float spanY = e2.getY() - e1.getY();
                        // Y grows downward, so spanY is positive only for a downward swipe, and
                        // both more than 300 px of travel and more than 800 px/s are required.
                        // Example: from y=100 to y=450 at 1200 px/s gives spanY 350 and closes;
                        // the same swipe at 600 px/s, or any upward swipe, does not.
                        if (spanY > 300.0F && Math.abs(velocityY) > 800) {
                            finishPopup();
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return false;
        }
    }

}
