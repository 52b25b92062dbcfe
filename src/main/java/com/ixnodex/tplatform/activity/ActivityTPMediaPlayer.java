/*
 * Shows a media page in a WebView whose address is a base media URL followed by a file name taken
 * from the launching intent. onCreate reads that name first and then sets up and loads the
 * WebView. Two seconds after loading starts, a script is run in the page, and the back key also
 * runs a script instead of closing the screen. The WebViewClient stops navigation to a set of
 * marker URLs: one kind goes to dispatchUrl, which returns the extracted value with RESULT_OK and
 * finishes, and another goes to openLink, which passes the extracted value to CommonUtils.openUrl.
 */
package com.ixnodex.tplatform.activity;

import util.AppUrls;
import util.CommonUtils;
import util.RequestHelper;
import util.StringDecoder;
import util.StringSplitter;
import util.TextDecoder;
import util.UrlDecoder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DynamicUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnodex.R;

public class ActivityTPMediaPlayer extends AppCompatActivity {

    /**
     * Assigned in initWebView; onBackPressed and the delayed script both use it, so they depend on
     * onCreate having run.
     */
    private WebView mediaWebView;

    /**
     * Stays null when the intent has no extras, because readIntentUrl only assigns it inside its
     * null check.
     */
    private String   url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_activity_media_player);

        // Must run before initWebView, which loads url.
        readIntentUrl();
        initWebView();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the back key does not close the activity here;
        // the page's script gets the event instead.
        CommonUtils.callScript(mediaWebView, DynamicUtil.a(""));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void readIntentUrl() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String fileName = extras.getString(DynamicUtil.a(""));
            // If the extra is missing, getString returns null, and string concatenation then
            // appends the text "null" to the base URL.
            url = AppUrls.MEDIA_URL + fileName;
        }
    }

    private void initWebView() {
        mediaWebView = (WebView) findViewById(R.id.webview_media_player);
        setupWebSettings(mediaWebView, false);

        mediaWebView.loadUrl(url);
        mediaWebView.requestFocus();

        // The script is posted to the WebView's own queue and runs on the UI thread 2000 ms after
        // loadUrl is called, whether or not the page has finished loading.
        mediaWebView.postDelayed(new Runnable() {

            @Override
            public void run() {
                CommonUtils.callScript(mediaWebView, TextDecoder.decode(""));
            }
        }, 2000);
    }

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private void setupWebSettings(WebView webview, boolean isUseZoom) {

        // setAcceptThirdPartyCookies exists only from API 21, which is why it is behind the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 3rd Party 쿠키 사용
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);

        String useragent = webSettings.getUserAgentString();
        // The suffix is added without checking for it, so every call to this method makes the user
        // agent longer.
        webSettings.setUserAgentString(useragent + StringDecoder.decode(""));

        if (isUseZoom) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixed content 설정: https -> http 리소스 로딩
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Registered on the mediaWebView field rather than the webview parameter; initWebView
        // passes that same field, so both refer to one view.
        mediaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String redirectUrl) {
                boolean bret = false;

                // Returning true for any marker URL keeps the WebView from loading it. Only two of
                // those markers lead to an action, so the others are swallowed silently. URLs that
                // match no marker return false and load as usual.
                if (redirectUrl.contains(UrlDecoder.decode("")) ||
                        redirectUrl.contains(RequestHelper.decode("")) ||
                        redirectUrl.contains(UrlDecoder.decode("")) ||
                        redirectUrl.contains(RequestHelper.decode("")) ||
                        redirectUrl.contains(UrlDecoder.decode(""))) {
                    if (redirectUrl.contains(RequestHelper.decode(""))) {
                        dispatchUrl(redirectUrl);
                    } else if (redirectUrl.contains(UrlDecoder.decode(""))) {
                        openLink(redirectUrl);
                    }
                    bret = true;
                }
                return bret;
            }
        });
    }

    // 이벤트 수신처리
    private void dispatchUrl(String dispatchUrl) {
        // 요청값만 필요
        String[] urlList = StringSplitter.split(dispatchUrl, 1);
        // Continues only when the split produces exactly one part.
        if (urlList == null || urlList.length != 1) {
            return;
        }

        String result = "";

        for (int i = 0; i < 1; i++) {
            // With a limit of 2, only the first separator splits the text, so the value keeps any
            // later separators.
            String[] vars = urlList[i].split(StringDecoder.decode(""), 2);
            if (vars != null && vars.length == 2) {
                String key = vars[0];
                String value = vars[1];
                if (DynamicUtil.a("").compareToIgnoreCase(key) == 0) {
                    result = value;
                }
            } else {
                // A part with no separator ends the method without setting a result.
                return;
            }
        }

        // An empty result leaves the activity open with no result set.
        if (CommonUtils.isEmpty(result)) {
            String message = StringDecoder.decode("");
        } else {
            // 닫기
            Intent extras = new Intent();
            extras.putExtra(DynamicUtil.a(""), result);
            setResult(Activity.RESULT_OK, extras);
            finish();
        }
    }

    // Web에서 링크 누를 경우 실행처리.
    public void openLink(String dispatchUrl) {
        // 요청값만 필요
        String[] urlList = StringSplitter.split(dispatchUrl, 1);
        // Uses the same single-part check as dispatchUrl, so a malformed link opens nothing.
        if (urlList == null || urlList.length != 1) {
            return;
        }

        String result = "";

        for (int i = 0; i < 1; i++) {
            String[] vars = urlList[i].split(DynamicUtil.a(""), 2);
            if (vars != null && vars.length == 2) {
                String key = vars[0];
                String value = vars[1];
                if (StringDecoder.decode("").compareToIgnoreCase(key) == 0) {
                    result = value;
                }
            } else {
                return;
            }
        }
        // The activity stays open after a non-empty value is handed on for opening.
        if (!CommonUtils.isEmpty(result)) {
            CommonUtils.openUrl(this, result);
        }
    }
}
