/*
 * A WebView whose constructors only call the superclass, so setWebSetting must be called before
 * use. That call applies all settings, attaches the page and chrome clients, and registers a
 * TakJavascript object that wraps the given bridge.
 */
package com.ixnodex.shillatalk.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.core.MediaHelper;

public class TakWebView extends WebView {
    private TakJavascript mJsInterface;


    public TakWebView(Context context){
        super(context);
    }

    /**
     * Later calls override earlier ones on the same WebSettings, so the final state comes from the
     * last call of each setter. For example, app cache ends up disabled.
     */
    public void setWebSetting(IWebJsBridge iWebJsBridge) {
        WebSettings webSet = getSettings();
        // Android O 이상 AutoFill 설정
        if (Build.VERSION.SDK_INT >= 26) {
            this.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
        }

        this.setNetworkAvailable(true);

        //웹뷰, 웹 셋팅
        webSet.setJavaScriptEnabled(true);          // Javascript 활성화
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);
        webSet.setLoadWithOverviewMode(true);       // 자동 스케일 조정
        webSet.setBlockNetworkImage(false);
        webSet.setAllowContentAccess(true);
        webSet.setDomStorageEnabled(true);
        webSet.setAppCacheEnabled(true);
        // -1 equals WebSettings.LOAD_DEFAULT, so normal cache rules decide between the cache and
        // the network.
        webSet.setCacheMode(-1);
        webSet.setDatabaseEnabled(true);
        webSet.setAllowFileAccess(true);
        webSet.setSupportMultipleWindows(true);
        // CookieSyncManager.getInstance requires that createInstance has already run in this
        // process, or it throws IllegalStateException.
        CookieSyncManager.getInstance().sync();

        //디바이스 구형에 따른 웹 셋팅
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // NARROW_COLUMNS stays in effect below API 19, or if switching to TEXT_AUTOSIZING throws,
        // since the exception is swallowed.
        if ( android.os.Build.VERSION.SDK_INT >= 19) {//안드로이드 버전이 4.4이상일때에만 적용
            try{webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);}catch(Exception e){}
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed Content 허용
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Safe Browsing 활성화
            webSet.setSafeBrowsingEnabled(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 미디어 재생 시 사용자 동작 필요
            webSet.setMediaPlaybackRequiresUserGesture(true);
        }

        // setAllowFileAccess above still lets file URLs load, while these calls stop their scripts
        // from reading other files or other origins.
        this.getSettings().setAllowFileAccessFromFileURLs(false);
        this.getSettings().setAllowUniversalAccessFromFileURLs(false);

        webSet.setJavaScriptEnabled(true);
        webSet.setBuiltInZoomControls(false);
        webSet.setAppCacheEnabled(false);
        // Pins text scale at 100 percent, so the page's font sizes apply unchanged.
        webSet.setTextZoom(100);

        // 웹클라이언트 지정
        setWebViewClient(new TakWebClient(getContext()));

        // 크롬클라이언트 지정
        setWebChromeClient(new WebChromeClient());

        // Kept in a field so the bridge object stays referenced for as long as the view is.
        mJsInterface = new TakJavascript(iWebJsBridge);
        // Page scripts reach the bridge under the name that MediaHelper.decodeXorPair returns. A
        // newly added interface becomes visible only to pages loaded after this call.
        this.addJavascriptInterface(mJsInterface, MediaHelper.decodeXorPair(""));
    }

    public TakWebView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public TakWebView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }
}
