/*
 * Shows a popup page in a swipeable WebView, with the URL taken directly from the intent extras.
 * Setup enables cookies and JavaScript and adds a user-agent suffix only when it is missing. A
 * WebViewClient intercepts marker URLs: one kind goes to sendResult, which returns the extracted
 * value with RESULT_OK and finishes, and another kind goes to closePopup. A FlingListener attached
 * to the TPSwipeWebView closes the popup on a long, fast downward fling. finish is overridden so
 * the sendResult, closePopup and fling paths all play the stay/down exit animation.
 */
package com.ixnodex.tplatform.activity;

import util.CommonUtils;
import util.KeyDecoder;
import util.StringSplitter;
import util.UrlDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.dfs.ec.common.BR;
import com.ixnodex.R;
import com.ixnodex.tplatform.ui.TPSwipeWebView;

public class ActivityTPPopupWebView extends AppCompatActivity {

    private TPSwipeWebView          webView;
    /**
     * Null when the intent has no extras, since readIntentUrl assigns it only inside its null
     * check.
     */
    private String                  url;

    private GestureDetectorCompat   gestureDetector = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_popup_webview);

        readIntentUrl();
        initWebView();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition is called right after super.finish so it applies to this exit;
        // any path that calls finish() gets the same slide-down animation.
        overridePendingTransition(R.anim.layout_stay, R.anim.layout_down);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (com.gun0912.tedpermission.a.a_2.a(gestureDetector) == false)
            gestureDetector.onTouchEvent(event);

        // Returns true, so the activity reports every touch event that reaches it as handled.
        return true;
    }

    //----------------------------------------------------------------------------------------------------
    // Common
    //----------------------------------------------------------------------------------------------------
    private void readIntentUrl() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString(BR.a(""));
        }
    }

    //----------------------------------------------------------------------------------------------------
    // WebView
    //----------------------------------------------------------------------------------------------------
    private void initWebView() {
        webView = (TPSwipeWebView) findViewById(R.id.webview_popup_webview);
        // false skips the three zoom settings in setupWebSettings.
        setupWebSettings(webView, false);

        webView.loadUrl(url);
        webView.requestFocus();
    }

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private void setupWebSettings(WebView webview, boolean useZoom) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 3rd Party 쿠키 사용
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);

        String tp_userAgent = webSettings.getUserAgentString();
        if (!tp_userAgent.contains(BR.a(""))) { // UA 문구가 아직 없을 때만 추가
            webSettings.setUserAgentString(tp_userAgent + ixnodex.osd.common.BR.a(""));
        }

        if (useZoom) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixed content 설정: https -> http 리소스 로딩
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Registered on the webView field, which is the same view initWebView passes in as the
        // parameter.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String redirectUrl) {
                boolean bret = false;

                // Any matching marker URL is consumed and never loaded, even when neither branch
                // below acts on it. Every other URL returns false and loads normally.
                if (redirectUrl.contains(KeyDecoder.decode("")) ||
                        redirectUrl.contains(UrlDecoder.decode("")) ||
                        redirectUrl.contains(KeyDecoder.decode("")) ||
                        redirectUrl.contains(UrlDecoder.decode("")) ||
                        redirectUrl.contains(KeyDecoder.decode(""))) {
                    if (redirectUrl.contains(UrlDecoder.decode(""))) {
                        sendResult(redirectUrl);
                    } else if (redirectUrl.contains(KeyDecoder.decode(""))) {
                        closePopup();
                    }
                    bret = true;
                }
                return bret;
            }
        });

        // Gives the detector to the TPSwipeWebView, so FlingListener.onFling can close the popup
        // from a swipe on the page.
        webView.setGestureDetector(new GestureDetector(new FlingListener()));
    }

    // 이벤트 수신처리
    private void sendResult(String dispatchUrl) {
        // 요청값만 필요
        String[] urlList = StringSplitter.split(dispatchUrl, 1);
        // Continues only when the split produces exactly one part; otherwise the popup stays open.
        if (urlList == null || urlList.length != 1) {
            return;
        }

        String result = "";

        for (int i = 0; i < 1; i++) {
            // With a limit of 2, only the first separator splits the text, so the value keeps any
            // later separators.
            String[] vars = urlList[i].split(ixnodex.osd.common.BR.a(""), 2);
            if (vars != null && vars.length == 2) {
                String key = vars[0];
                String value = vars[1];
                if (BR.a("").compareToIgnoreCase(key) == 0) {
                    result = value;
                }
            } else {
                // A part with no separator ends the method without a result.
                return;
            }
        }

        // An empty value leaves the popup open and sets no result.
        if (!CommonUtils.isEmpty(result)) {

            // 닫기
            Intent extras = new Intent();
            extras.putExtra(ixnodex.osd.common.BR.a(""), result);
            setResult(Activity.RESULT_OK, extras);
            finish();
        }
    }

    public void closePopup() {
        // Goes through the overridden finish, so the slide-down transition plays.
        finish();
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distances are MotionEvent pixels, and GestureDetector reports velocity in pixels per
         * second.
         */
        private static final float SWIPE_MIN_DISTANCE           = 300;
        private static final float SWIPE_THRESHOLD_VELOCITY     = 800;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Either event may arrive null; the fling is then ignored.
            if (e1 == null || e2 == null) {
                return false;
            }

            // Multi-finger gestures never close the popup.
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }

            try {
                // swipe vertical? enough distance and velocity?
                if ((e2.getY() - e1.getY()) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

                    finish();
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false reports the fling as unhandled.
            return false;
        }
    }
}
