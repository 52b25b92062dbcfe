/*
 * A WebView for popup pages. setWebView must be called after construction and before loading: it
 * stores baseControl, applies the settings, cookies and user agent, and installs a WebChromeHelper
 * and an inline WebViewClient. The client routes URLs. Those with one prefix are parsed as intent
 * URIs and started or redirected. Those containing any of several markers become commands on
 * baseControl (open top popup, close, back, toast) or a reload through loadUrlParam. Every other
 * URL loads normally. clearHistory is deferred through a flag that onPageFinished consumes, and
 * touches go to an optional GestureDetector first.
 */
package com.ixnodex.tplatform.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.WebViewClient;

import java.net.URISyntaxException;

import app.core.AndroidUiUtils;
import app.core.CodeResolver;
import app.core.ConstantStrings;
import app.core.FileUploader;
import app.core.QueryStringUtil;
import app.core.StringPair;
import app.core.WebChromeHelper;

public class TPPopupWebView extends WebView {

    /**
     * Receives every popup command from the WebViewClient. It is set in setWebView, and the client
     * callbacks dereference it, so it must be non-null before any page loads.
     */
    public ECBaseControl baseControl;

    private ProgressBar progressBar = null;

    /**
     * Created in setWebView from this view and the two ids passed there.
     */
    public WebChromeHelper chromeClient;

    private GestureDetector gestureDetector;

    /** clearHistory() 요청 플래그, onPageFinished에서 처리 */
    public boolean isClearHistory = false;

    /**
     * Captured by every constructor. Used for the private getDir paths, the cookie copy, the
     * WebChromeHelper and the package manager lookup.
     */
    private final Context context;

    /**
     * Only records the request. The real WebView.clearHistory runs once, when the next page
     * finishes loading.
     */
    @Override
    public void clearHistory() {
        isClearHistory = true;
    }


    /**
     * viewId and webViewId are used only to build the WebChromeHelper. Calling this twice appends
     * the user agent suffix twice.
     */
    @SuppressLint("NewApi")
    public void setWebView(ECBaseControl baseControl,  int viewId, int webViewId){

        WebSettings set = this.getSettings();

        int setVer = Build.VERSION.SDK_INT; //버전정보 get
        this.baseControl = baseControl;

        this.setInitialScale(100);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);



        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setSaveEnabled(true);
        this.setNetworkAvailable(true);
        set.setCacheMode(WebSettings.LOAD_DEFAULT);              // + 자체 캐시 사용
        set.setJavaScriptEnabled(true);

        set.setJavaScriptCanOpenWindowsAutomatically(true);//새창 자바스크립트를 열어주는 기능
        set.setPluginState(WebSettings.PluginState.ON_DEMAND);
        set.setSupportZoom(true);                               //줌 허용여부
        set.setBuiltInZoomControls(true);                       //확대/축소기능 사용
        set.setDisplayZoomControls(true);                       //확대/축소버튼 사용

        set.setLoadWithOverviewMode(true);                      //화면 크기에 맞추기
        set.setUseWideViewPort(true);                           //넓이 설정값 받을지 여부
        set.setBlockNetworkImage(false);
        set.setLoadsImagesAutomatically(true);



        set.setAllowContentAccess(true);
        set.setDomStorageEnabled(true);                        //localStorage 공간 사용여부 (보안 사용)

        set.setAppCacheEnabled(true);                           //어플리케이션의 캐쉬사용 (보안 사용)
        // 8 * 1024 * 1024 = 8,388,608 bytes. Below JELLY_BEAN_MR2 a later call replaces this with
        // Long.MAX_VALUE, because the last call wins.
        set.setAppCacheMaxSize(8 * 1024 * 1024);
        set.setAppCachePath(context.getDir(CodeResolver.decode(""), Context.MODE_PRIVATE).getPath());
        set.setDatabaseEnabled(true);                           //DB 사용여부 (보안 사용)
        set.setDatabasePath(context.getDir(StringPair.xorDecode(""), Context.MODE_PRIVATE).getPath());

        set.setAllowFileAccess(true);

        set.setSupportMultipleWindows(true);

        set.setRenderPriority(WebSettings.RenderPriority.HIGH);

        /**  기기에 id/password 저장여부 */
        set.setSavePassword(false);

        /** form 데이터를 저장여부 */
        set.setSaveFormData(false);

        /** form 데이터 자동완성 */
        this.clearFormData();

        /** 랜더링 */
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // On KITKAT and later, TEXT_AUTOSIZING replaces NARROW_COLUMNS. If setting it throws, the
        // exception is ignored and NARROW_COLUMNS stays.
        if(setVer >= Build.VERSION_CODES.KITKAT){
            try {
                set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) { }
        }

        /** 버전별 처리 */
        if (setVer < Build.VERSION_CODES.JELLY_BEAN_MR2) {

            set.setAppCacheMaxSize(Long.MAX_VALUE);         //캐시 크키를 늘린다.
        }

        if (setVer < Build.VERSION_CODES.JELLY_BEAN_MR1) {

            /**
             * deprecated in API level 17
             */
            set.setEnableSmoothTransition(true);
        }

        // Strictly greater than JELLY_BEAN means API 17 and up.
        if (setVer > Build.VERSION_CODES.JELLY_BEAN) {
            /**
             * API Level 17
             */
            set.setMediaPlaybackRequiresUserGesture(true);
        }

        if (setVer >= Build.VERSION_CODES.LOLLIPOP) {  // API 21

            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // File URLs may not read other file URLs or other origins on API 16 and up, even though
        // general file access was enabled above.
        if (setVer >= Build.VERSION_CODES.JELLY_BEAN) { // API 16

            set.setAllowFileAccessFromFileURLs(false);
            set.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }

        // Below KITKAT the database path is replaced by the directory from the same getDir name
        // used for the app cache path.
        if (setVer < Build.VERSION_CODES.KITKAT) {
            set.setDatabasePath(context.getDir(CodeResolver.decode(""), Context.MODE_PRIVATE).getPath());
        }


        /* 쿠키를 웹뷰에서 허용 */
        CookieManager cookieManager = CookieManager.getInstance();
        // The condition is strictly greater than LOLLIPOP, so API 21 devices skip this block and
        // keep the default cookie acceptance.
        if(cookieManager != null && setVer > Build.VERSION_CODES.LOLLIPOP){
            cookieManager.setAcceptCookie(true);

            cookieManager.setAcceptThirdPartyCookies(this, true);
        }




        this.chromeClient = new WebChromeHelper(context,this,viewId,webViewId);
        this.setWebChromeClient(chromeClient);



        // Copies the app's default cookies into this WebView. It reads from baseControl, so it
        // must stay after baseControl is assigned.
        ECUtil.appDefaultCookieCopyToWebview(this.context, baseControl.getWeChatAppId() , StringPair.xorDecode(""));


        // Appends a fixed suffix to the platform user agent rather than replacing it.
        String userAgent = this.getSettings().getUserAgentString();
        this.getSettings().setUserAgentString(userAgent + CodeResolver.decode(""));


        this.setWebViewClient(new WebViewClient(){

            // url must be non-null because contains is called on it. When the URL contains the
            // first marker and any one of the listed markers, the TP menu is hidden. The pending
            // history clear is then applied, and finally a JavaScript call is made into the page.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if(url.contains(FileUploader.decodeValue(""))) {
                    if (url.contains(ConstantStrings.decode("")) || url.contains(FileUploader.decodeValue("")) || url.contains(ConstantStrings.decode("") )||
                            url.contains(FileUploader.decodeValue(""))|| url.contains(ConstantStrings.decode("")) ||
                            url.contains(FileUploader.decodeValue(""))|| url.contains(ConstantStrings.decode("")) ||
                            url.contains(FileUploader.decodeValue(""))|| url.contains(ConstantStrings.decode(""))){

                        TPPopupWebView.this.baseControl.hideTPMenu();
                    }
                }

                // The flag is reset first, so each clearHistory request clears once.
                // super.clearHistory is used because this class's override only sets the flag.
                if(isClearHistory) {
                    isClearHistory = false;
                    TPPopupWebView.super.clearHistory();
                }

                super.onPageFinished(view, url);
                AndroidUiUtils.callJavaScript(TPPopupWebView.this, FileUploader.decodeValue(""), ConstantStrings.decode(""));
            }


            // Returning true means the URL was handled here and is not loaded; false lets the
            // WebView load it itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView mview, String url) {


                if(url.startsWith(FileUploader.decodeValue(""))) {

                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                    } catch (URISyntaxException e) {
                        // An unparseable intent URI falls back to normal loading.
                        return false;
                    }

                    String pkName = intent.getPackage();

                    // When no activity resolves the intent and it names a package, a new URI is
                    // built from a fixed prefix plus the package name and opened with a fixed
                    // action instead. If that also fails to start, the error is logged and the URL
                    // falls back to normal loading.
                    if (contextOf(TPPopupWebView.this).getPackageManager().resolveActivity(intent, 0) == null && pkName != null) {
                        // 앱이 폰에 설치 안되있음
                        pkName = ConstantStrings.decode("") + pkName;
                        Uri uri = Uri.parse(pkName);
                        intent = new Intent(FileUploader.decodeValue(""), uri);
                        try {
                            TPPopupWebView.this.baseControl.startActivityEx(intent);
                            return true;
                        } catch (android.content.ActivityNotFoundException ex) {
                            Logger.e(ConstantStrings.decode(""), url + FileUploader.decodeValue("") + ex.getMessage());
                            return false;
                        }
                    }else{
                        /* intent 처리 */

                        if(ConstantStrings.decode("").equalsIgnoreCase(pkName)){
                            // Only for the one package matched above: a category is added, the
                            // task flag is set, and component and selector are cleared so the
                            // system resolves the target itself. A start failure is printed and
                            // the URL still counts as handled.
                            intent.addCategory(FileUploader.decodeValue(""));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            try{
                                TPPopupWebView.this.baseControl.startActivityIfNeededEx(intent, -1);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }

                         return true;
                        }else{
                            // A resolvable intent for any other package is not started here; the
                            // WebView is left to load the raw URL.
                            return false;
                        }
                    }
                }

                else if(url.contains(ConstantStrings.decode("")) || url.contains(FileUploader.decodeValue("")) ||
                        url.contains(ConstantStrings.decode("")) || url.contains(FileUploader.decodeValue("")) ||
                        url.contains(ConstantStrings.decode(""))){

                    // The first matching marker wins, so order matters for a URL that contains
                    // several.
                    if(url.contains(FileUploader.decodeValue(""))){
                        TPPopupWebView.this.baseControl.openPopUpWebViewTop(url);
                    } else if(url.contains(ConstantStrings.decode(""))){
                        loadUrlParam(url);

                    }else if(url.contains(FileUploader.decodeValue(""))){
                        TPPopupWebView.this.baseControl.closePopupWebview(url);
                    }else if(url.contains(ConstantStrings.decode(""))){
                        TPPopupWebView.this.baseControl.backPopupWebview();
                    }else if(url.contains(FileUploader.decodeValue(""))){
                        TPPopupWebView.this.baseControl.toastMsg(url);
                    }else if(url.contains(ConstantStrings.decode(""))){
                        // Back command. When there is history, the previous entry is checked: if
                        // it equals a fixed URL, the popup is backed out through baseControl
                        // instead of returning to that page. With no history, the popup is backed
                        // out as well.
                        if (TPPopupWebView.this.canGoBack()){
                            WebBackForwardList webBackForwardList = TPPopupWebView.this.copyBackForwardList();


                            // The empty default avoids a null when the current index is 0, so the
                            // comparison fails and goBack runs.
                            String historyUrl = "";

                            if(webBackForwardList.getCurrentIndex() > 0){
                                historyUrl = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1).getUrl();
                            }

                            if(historyUrl.equalsIgnoreCase(FileUploader.decodeValue(""))) {
                                TPPopupWebView.this.baseControl.backPopupWebview();
                            }else{
                                TPPopupWebView.this.goBack();
                            }


                        }else{
                            TPPopupWebView.this.baseControl.backPopupWebview();
                        }
                    }
                    // Every URL in this marker group is consumed, even one that matched none of
                    // the inner branches.
                    return true;
                }
                return false;
            }
        });



    }


    /**
     * Loads a URL carried in the query of url. QueryStringUtil.splitQuery(url, 1) must yield
     * exactly one piece. That piece must split into a key and a value, and the key must match a
     * fixed name ignoring case. The value is loaded only if it is non-empty; every other case
     * returns without loading. The loop body runs once, for index 0.
     */
    public void loadUrlParam(String url){

        String[] arrayUrlName = QueryStringUtil.splitQuery(url,1);
        String[]name = null;

        if(null == arrayUrlName || arrayUrlName.length != 1){
            return ;
        }else{
            String key = "";
            String value = "";
            String paramUrl = "";
            for(int i=0;i<1;i++){
                // The limit of 2 keeps any further separators inside the value, so
                // "name<sep>page?a<sep>b" keeps "page?a<sep>b" as the URL to load.
                name = arrayUrlName[i].split(CodeResolver.decode(""),2);
                if(null ==name || name.length != 2){
                    return ;
                }else{
                    key = name[0];
                    value = name[1];

                    if(StringPair.xorDecode("").compareToIgnoreCase(key)==0){
                        paramUrl = value;
                    }
                }
            }

            if(AndroidUiUtils.isNullOrEmpty(paramUrl)){
                return ;
            }

            loadUrl(paramUrl);
        }

    }


    /**
     * Each constructor only stores the context; no settings or clients exist until setWebView
     * runs.
     */
    public TPPopupWebView(Context context) {
        super(context);

        this.context = context;
    }

    public TPPopupWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public TPPopupWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    /**
     * Returns the context captured at construction; the WebViewClient uses it for the package
     * manager lookup.
     */
    public static Context contextOf(TPPopupWebView self) {
        return self.context;
    }



    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The detector sees the event first. If it reports the event consumed, the || short-circuits
     * and the WebView's own scroll and click handling is skipped for that event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(gestureDetector != null) {
            return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }else{
            return super.onTouchEvent(event);
        }
    }


    /* 스와이프 이벤트 등록 */
    public void setGestureDetector(GestureDetector detector) {
        // Passing null restores plain WebView touch handling.
        this.gestureDetector = detector;
    }
}
