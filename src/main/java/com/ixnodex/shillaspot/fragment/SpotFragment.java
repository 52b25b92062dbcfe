/*
 * Shows a web page in a WebView inside a fragment and implements ECBaseControl, passing itself to
 * SpotWebChromeClient, SpotWebInterface and SpotWebViewClient. doCreateView picks the start URL
 * from fragment arguments, from a bundle in the host activity's intent, or from
 * SpotConfig.homeUrl. It then configures the WebView, writes device and app cookies for
 * SpotConfig.cookieDomainUrl, and loads the page with the headers from makeHeader. Later results
 * from other screens steer the same WebView or hand picked files to mUploadMessages. A location
 * listener sends coordinates into the page when flags on webBridge allow it, and most
 * ECBaseControl methods here have empty bodies or return fixed values.
 */
package com.ixnodex.shillaspot.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.library.baseAdapters.BR;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.ixnodex.util.ServiceNavigator;

import java.util.HashMap;
import java.util.Map;

import app.core.ApiConstants;
import app.core.LogHelper;
import app.core.SessionInfo;
import core.SpotConfig;
import app.core.SpotWebChromeClient;
import app.core.SpotWebInterface;
import app.core.SpotWebViewClient;
import app.core.StringXorDecoder;
import core.TextDecoder;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.utils.OUtils;

/**
 * The fragment is also the ECBaseControl target that the WebView clients and the JavaScript bridge
 * are built with in doCreateView.
 */
public class SpotFragment extends SHBaseFragment implements ECBaseControl {

    private static final String spotTag = TakInterfaceEvent.decodeText("");

    /**
     * Start URL chosen in doCreateView. onNewIntent puts it in front of the path it reads, so it
     * must be set before an intent arrives.
     */
    private String baseUrl;
    /**
     * Last URL or path received from another screen through onFragmentResult or onNewIntent.
     * getLoadUrl exposes it.
     */
    private String loadUrl;
    /**
     * Static, so it is shared by every instance. doCreateView sets it from getContext(), and
     * makeHeader, goOtherService, registerPushDevice and the permission dialog read it.
     */
    private static Context context;
    private Context appContext;
    private String defaultUrl;
    private WebView webView;
    public SpotWebInterface webBridge;
    /**
     * Status bar height in pixels. It is recomputed on each cookie copy and each header build, and
     * it stays 0 below API 21.
     */
    private static int statusBarHeight = 0;

    // 웹뷰 관련 Param
    public ValueCallback<Uri[]> mUploadMessages;
    /**
     * Request codes that onActivityResult compares against to tell a plain file-chooser result
     * from the multi-pick path.
     */
    public final int FILECHOOSER_NORMAL_REQ_CODE = 111;
    public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 112;
    /**
     * When true and the current page is under homeUrl, onBackPressed runs a call in the page
     * instead of doing nothing.
     */
    public boolean mIsBackPressedByWeb;

    /**
     * Starts false. onLayoutResume reloads the home page through webBridge only when this is true.
     */
    private boolean needsRefresh = false;

    // GPS 관련
    public LocationManager locationManager;
    /**
     * Created lazily in doCreateView. The listener is removed in onLayoutDestroy, or after the
     * first fix while a push registration is pending.
     */
    public LocationListener spotLocationListener;

    //보안
    public String[] validUrl ;


    /**
     * Writes a set of cookies for url through ECUtil.setCookie: constant values, the status bar
     * height in dp, the device UUID joined with fixed text, the device model, the app versionName,
     * and a market version chosen by locale. If the package lookup throws, the stack trace is
     * printed and no cookie is set, because the version is read before the first setCookie call.
     */
    public static void appDefaultCookieCopyToWebview(Context context, String url) {
        try {
            LogHelper.logDebug(SessionInfo.xorDecode(""),  url);
            final PackageManager pm = context.getPackageManager();
            final PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            final String appVersion  = packageInfo.versionName;

            // Below API 21 the height is taken as 0, so the cookie written from it also reads 0.
            statusBarHeight = (Build.VERSION.SDK_INT < 21) ? 0 : OUtils.getStatusBarHeight(context);

                ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
                ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
                // Sent in dp rather than pixels. For example, a 72 px status bar at density 3.0
                // becomes 24.
                ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), String.valueOf(getOriginDp(statusBarHeight)));
                ECUtil.setCookie(url, SessionInfo.xorDecode(""), DeviceUtil.getUUID(context) + TakInterfaceEvent.decodeText("") + SessionInfo.xorDecode(""));
                ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
                ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), Build.MODEL);
                ECUtil.setCookie(url, SessionInfo.xorDecode(""), appVersion);
                ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));

                // Only one locale branch runs, checked in the order Kr, Jp, En. The Cn market
                // version is the fallback when none of them match.
                if (ECUtil.isKr(context)) {
                    ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), ECUtil.getMarketAppVersionKr());
                    ECUtil.setCookie(url, SessionInfo.xorDecode(""), DeviceUtil.getUUID(context) + TakInterfaceEvent.decodeText("") + SessionInfo.xorDecode(""));

                } else if (ECUtil.isJp(context)) {
                    ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), ECUtil.getMarketAppVersionJp());
                    ECUtil.setCookie(url, SessionInfo.xorDecode(""), DeviceUtil.getUUID(context) + TakInterfaceEvent.decodeText("") + SessionInfo.xorDecode(""));

                } else if (ECUtil.isEn(context)) {
                    ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), ECUtil.getMarketAppVersionEn());
                    ECUtil.setCookie(url, SessionInfo.xorDecode(""), DeviceUtil.getUUID(context) + TakInterfaceEvent.decodeText("") + SessionInfo.xorDecode(""));
                } else {
                    ECUtil.setCookie(url, TakInterfaceEvent.decodeText(""), ECUtil.getMarketAppVersionCn());
                    ECUtil.setCookie(url, SessionInfo.xorDecode(""), DeviceUtil.getUUID(context) + TakInterfaceEvent.decodeText("") + SessionInfo.xorDecode(""));
                }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed answers to ECBaseControl queries: no splash, no activity returned, and activity type
     * 0.
     */
    @Override
    public boolean getSplashFlag() {
        return false;
    }

    @Override
    public Activity getSelfActivity() {
        return null;
    }

    @Override
    public int getActivityType() {
        return 0;
    }

    /**
     * The ECBaseControl actions from here down to getLocaleString have empty bodies, so calls into
     * them have no effect on this screen.
     */
    @Override
    public void showMediaPlayer(String Url) {}

    @Override
    public void toggleConsultingTalkView(boolean isShow) {}

    @Override
    public void toggleConsultingTalkNewIC(boolean isNew) {}

    @Override
    public void copyBankNumToClipboard(String copyText) {
    }

    @Override
    public void showAirportInfo() {}

    @Override
    public void showContentCopyAgreeGuide() {}

    @Override
    public void showBankingApp(String bankingNum) {}

    @Override
    public void startLoadingSpinner() {}

    @Override
    public void stopLoadingSpinner() {}
    @Override
    public void setProgressVisible(boolean val) {}


    @Override
    public void onVerifyChecked(boolean success, String message) {}

    @Override
    public boolean isSingleInstanceMode() {
        return false;
    }

    @Override
    public String getWeChatAppId() {
        return null;
    }

    @Override
    public void callLongPressMenu(String str, int tpShareEnableGubun) {
    }

    @Override
    public void hideTPMenu() { }

    @Override
    public void hideTPBottomMenu() { }

    @Override
    public void showTPLayout(boolean isShow) { }

    @Override
    public void stopScrollNKeyDown(boolean isStop) { }

    @Override
    public void setDelayCartCount() { }

    @Override
    public void setStatusBarTransparent(boolean isTransparent) { }

    @Override
    public void closeTpTopMenu() { }

    @Override
    public void showBarcodeSearchView() { }

    @Override
    public void showTPTopMenu() { }

    @Override
    public void isECWebGnbVisible(boolean isVisible) { }

    @Override
    public void hideCategory() { }

    @Override
    public void transGnb(String url, boolean show, boolean isScrollBottom, boolean isGnbInserted, boolean scrollLock, boolean statusBarColor) { }

    @Override
    public void changeUrl(String url) {
    }

    @Override
    public void setGnbSearchTxt(String str, String str2) {
    }

    @Override
    public void showPopupWebview(String url) {
    }

    @Override
    public void backPopupWebview() {
    }

    @Override
    public void loadUrlAdditionalHttpHeaders(String url) {
    }

    @Override
    public void openPopUpWebViewTop(String url) {
    }

    @Override
    public void closePopupWebview(String args) {
    }

    @Override
    public void contentsSharing(String detailUrl) {
    }


    @Override
    public void setCartCount(int count) {

    }

    @Override
    public void webviewRefreshFinish() {
    }

    @Override
    public void viewPosition(String url) {
    }

    @Override
    public void setNeedCheckBackPress(boolean needCheck) {
    }

    @Override
    public void updateMyNewsNum(String url) {
    }

    @Override
    public void watchLalaTv(Uri uri) {
    }

    @Override
    public void webviewRefreshEnabled(boolean isEnabled) {
    }

    @Override
    public void addStringForDevLogView(String str) {
    }

    /**
     * Converts pixels to dp using the system display density, rounding to the nearest whole
     * number. For example, 63 px at density 2.625 gives 24.
     */
    public static int getOriginDp(float pxValue)
    {
        return Math.round(pxValue / Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onRefreshComplete(String val) {
    }

    @Override
    public void setMelrorixStaff(boolean value) {

    }

    @Override
    public void goGateMainLanding() {

    }

    @Override
    public void showSRewardsActivity(String value) {

    }

    @Override
    public void goToGateWay() {

    }

    @Override
    public void goToCnApp() {

    }

    @Override
    public void goToWholesaleView() {

    }

    @Override
    public void setBuyProduct(String productID, Double price) {

    }

    @Override
    public void setExchangeRate() {

    }

    @Override
    public void searchDetail(String value) {

    }

    @Override
    public void hideBottomMenu() {

    }

    @Override
    public void showBottomMenu(String value) {

    }

    @Override
    public void hideMainPopup(boolean isHide) {

    }

    @Override
    public void goDetailGoodToEC(String goodsId) {

    }

    @Override
    public void showPhotoLibrary(String param) {

    }

    @Override
    public void showVideoLibrary(String param) {

    }

    @Override
    public void openMenu() {

    }

    @Override
    public void goSearch() {

    }

    @Override
    public void blackCustomer(String value) {

    }

    @Override
    public void bridgeNativeLink(String value) {

    }

    @Override
    public void fnTipping(String value) {

    }

    @Override
    public void hideSplashRelativeLayout() {

    }

    /**
     * Returns null for every key, so no localized text comes from this screen.
     */
    @Override
    public String getLocaleString(String key) {
        return null;
    }

    @Override
    public void toastMsg(String value) {

    }

    @Override
    public void searchGood() {

    }

    /**
     * Handles results from fragments started from here. For request code 3, the URL extra is
     * stored first; result 31 then reloads the current page, 32 loads the stored URL with headers,
     * and 30 or any other code only logs. Request code 3 always returns early, so the generic path
     * below never runs for it.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode("") + requestCode + TakInterfaceEvent.decodeText("") + resultCode);

        if (requestCode == 3)  {
            if (data != null) {
                // When data is null, loadUrl keeps whatever value it already had, and the 32
                // branch uses that value.
                loadUrl = data.getStringExtra(SessionInfo.xorDecode(""));
            }
            if (resultCode == 30) {
                LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
            } else if (resultCode == 31) {
                LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
                webView.reload();
            } else if (resultCode == 32 && loadUrl != null) {
                LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode("") + loadUrl);
                webView.loadUrl(loadUrl, makeHeader());
            } else {
                LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
            }
            return;
        }

        // Any other request code reads a different URL extra. With null data, loadUrl becomes null
        // and nothing loads.
        loadUrl = data != null ? data.getStringExtra(TakInterfaceEvent.decodeText("")) : null;
        if (loadUrl != null) {
            webView.loadUrl(loadUrl, makeHeader());
        }
    }

    public void onNewIntent(Intent intent) {
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));

        if (intent.getExtras() != null) {
            LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
            Bundle gvalue = intent.getBundleExtra(TakInterfaceEvent.decodeText(""));
            if (gvalue != null) {
                loadUrl = gvalue.getString(SessionInfo.xorDecode(""));
            } else  {
                loadUrl = intent.getStringExtra(TakInterfaceEvent.decodeText(""));
            }
            webView.loadUrl(baseUrl + loadUrl, makeHeader());
        }
    }

    /**
     * All setup is delegated to doCreateView.
     */
    @Override
    public void onLayoutCreate() {
        doCreateView();
    }

    /**
     * Builds the screen in this order: choose baseUrl, attach the chrome client, apply settings,
     * add the bridge and view client, clear history and cache, enable cookies, copy app cookies,
     * prepare location objects, then load baseUrl. The load comes last so every setting and cookie
     * is in place for the first request.
     */
    public void doCreateView() {
        defaultUrl  = SpotConfig.cookieDomainUrl;
        Intent scheme = getActivity().getIntent();
        String paramUrl = null;
        // Fragment arguments take priority. The activity intent's bundle is read only when there
        // are no arguments at all.
        if (getArguments() != null) {
            if( getArguments() .getString(SessionInfo.xorDecode(""))!= null){
                paramUrl = getArguments().getString(TakInterfaceEvent.decodeText(""));
            } else if (getArguments().getBoolean(SessionInfo.xorDecode(""), false)) { // self gate 진입시 처리.
                LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
                paramUrl = SpotConfig.homeUrl;
            }
        } else if (scheme.getExtras() != null) { // Deep link 객체를 getBundleExtra로 읽는 케이스
            Bundle gvalue = scheme.getBundleExtra(TakInterfaceEvent.decodeText(""));
            if (gvalue != null) {
                LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText(""));
                paramUrl = gvalue.getString(SessionInfo.xorDecode(""));
            }
        }

        // A null or empty paramUrl falls back to SpotConfig.homeUrl.
        if(!TextUtils.isEmpty(paramUrl)){
            baseUrl = paramUrl;
        }else{
            baseUrl = SpotConfig.homeUrl;
        }

        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), baseUrl);

        // WebView 객체 생성 및 초기화
        context = getContext();
        webView = (WebView) findViewById(R.id.webview);

        appContext = getApplicationContext();
        // Falls back to the fragment context when there is no application context, so the clients
        // and the bridge still receive a context.
        if (appContext == null) appContext = getContext();

        // 웹뷰에서 alert 표시 시
        webView.setWebChromeClient(new SpotWebChromeClient(appContext, context, webView, R.drawable.small_icon, R.string.app_name, this, this));

        // App cache, JavaScript, DOM storage, and content and file access are all turned on before
        // the page loads. Zoom is supported off, and the on-screen zoom controls are hidden
        // further down.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are stale. Because
        // clearCache(true) runs later in this method, the first load after creation still goes to
        // the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDefaultTextEncodingName(SessionInfo.xorDecode(""));
        webView.getSettings().setDisplayZoomControls(false);
        // Appends a fixed suffix to the current user agent. Each run of doCreateView on the same
        // WebView appends it again.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + TakInterfaceEvent.decodeText(""));
        LogHelper.logInfo(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText("") + webView.getSettings().getUserAgentString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load inside secure pages on API
            // 21 and up.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 자바스크립트 Jsinterface 추가 및 webview client 지정
        webBridge = new SpotWebInterface(appContext, context, this);
        // The page reaches the bridge under the name passed here. The bridge is added before the
        // view client is set and before the first load, so it is present from the first page.
        webView.addJavascriptInterface(webBridge, SessionInfo.xorDecode(""));
        webView.setNetworkAvailable(true);
        webView.setWebViewClient(new SpotWebViewClient(appContext, context, webView, this, this));

        // long click 이벤트 소비
        webView.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's default text selection and
        // context menu never start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //히스토리 초기화
        webView.clearHistory();

        // 캐시 모두 제거
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
        webView.clearCache(true);

        // cookie 설정값
        if (CookieManager.getInstance() != null && Build.VERSION.SDK_INT > 21) {
            // Third-party cookies are enabled only when the SDK level is above 21, that is, from
            // API 22.
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Cookies are written for defaultUrl (SpotConfig.cookieDomainUrl), not for baseUrl. They
        // are set before the load so the first request carries them.
        appDefaultCookieCopyToWebview(context, defaultUrl);

        // 보안 관련
        validUrl = getResources().getStringArray(R.array.spot_valid_url);


        // GPS 관련
        if (spotLocationListener == null) spotLocationListener = new SpotFragment.SpotLocationListener();
        // Both objects are created only if still null, so running doCreateView again reuses them.
        // No location updates are requested here.
        if (locationManager == null) locationManager = (LocationManager) getSystemService(TakInterfaceEvent.decodeText(""));

        // SINGLE_COLUMN is set first and then replaced by TEXT_AUTOSIZING on API 19 and up. If
        // that call throws, the stack trace is printed and SINGLE_COLUMN stays.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }   catch(Exception e)  {
                e.printStackTrace();
            }
        }
        // App cache size, smooth transition and database path are set only on the old API levels
        // where these settings apply.
        if (Build.VERSION.SDK_INT < 18) {
            webView.getSettings().setAppCacheMaxSize(Long.MAX_VALUE);
        }
        if (Build.VERSION.SDK_INT < 17) {
            webView.getSettings().setEnableSmoothTransition(true);
        }
        if (Build.VERSION.SDK_INT > 16) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 16) {
            // Pages loaded from file URLs may not read other files or other origins, even though
            // general file access is on.
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT < 19) {
            webView.getSettings().setDatabasePath(context.getDir(SessionInfo.xorDecode(""), Context.MODE_PRIVATE).getPath());
        }

        // view load
        webView.loadUrl(baseUrl, makeHeader());

    }

    /**
     * Builds the extra HTTP headers sent with each loadUrl in this class: two constant entries,
     * the status bar height in dp, and the device UUID joined with fixed text. Any exception is
     * caught, and the map is returned with whatever entries were added before it, possibly none.
     */
    public Map<String, String> makeHeader()
    {
        Map<String, String> header = new HashMap<String, String>();
        try{
            // Relies on the static context, so doCreateView must have set it first.
            statusBarHeight = (Build.VERSION.SDK_INT < 21 ) ? 0 : OUtils.getStatusBarHeight(context);

            header.put(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
            header.put(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
            header.put(TakInterfaceEvent.decodeText(""), String.valueOf(getOriginDp(statusBarHeight)));
            header.put(SessionInfo.xorDecode(""), DeviceUtil.getUUID(context) + TakInterfaceEvent.decodeText("") + SessionInfo.xorDecode(""));
        }catch(Exception e)
        {
        }

        return header;
    }

    /**
     * goHome is not read. Both steps always run: the current service is closed, then the gate page
     * opens with code 12.
     */
    public void goShlllaGateHome(boolean goHome){
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));

        // 스팟 화면 종료.
        NavigatorManager.goBackService(getActivity());
        // 게이트 메인페이지로 이동.
        NavigationManager.goGatePage(getContext(), 12);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_spot_main;
    }

    /**
     * Public wrapper so code holding this fragment can close it through finishFragment.
     */
    public void finish() {
        finishFragment();
    }

    @Override
    public void loadingCustomDialogShow(int i) {
    }

    @Override
    public void loadingCustomDialogDismiss(int i) {
    }

    /**
     * Accessors for the WebView and the two URLs this fragment tracks.
     */
    public WebView getWebview() {
        return webView;
    }

    public String getBaseURL() {
        return baseUrl;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    @Override
    public void onLayoutRestart(Bundle savedInstanceState) {
        super.onLayoutRestart(savedInstanceState);
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText(""));
    }

    /**
     * Resumes cookie syncing, which onLayoutPause and onPause stop.
     */
    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText("") + needsRefresh);
        if (needsRefresh) {
            webBridge.reloadHome();
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * Any exception from stopSync is ignored so the pause still completes. onPause below does the
     * same, so both paths may stop syncing.
     */
    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception e) {
        }
    }

    /**
     * Removes the location listener when the layout is destroyed so no more fixes reach this
     * fragment.
     */
    @Override
    public void onLayoutDestroy() {
        // GPS 리스너 해제
        if (locationManager != null) locationManager.removeUpdates(spotLocationListener);
    }


    @Override
    public NavigatorValue getNavigatorValue() {

        return NavigatorValue.SPOT;
    }

    /**
     * goToECView, the login callbacks and the tab bar updates below only log.
     */
    @Override
    public void goToECView() {
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText(""));
    }

    @Override
    public void loginResultOnPageFinished(String result, String url) {
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode("") + result + TakInterfaceEvent.decodeText("") + url);
    }

    @Override
    public void loginY(String value) {
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode("") + value);
    }

    @Override
    public void loginN() {
    }

    @Override
    public void setBottomTabbarLogin() {
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode(""));
    }

    @Override
    public void setBottomTabbarLogout() {
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText(""));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception e) {
        }
    }

    /**
     * Routes to another service by serviceCode or by URL, and the first match wins. The first
     * branch (a code, or a URL on MELRORIX_DOMAIN) opens FragmentMain with the URL and two boolean
     * extras. The second (another code, or a URL containing fixed text) also adds an int extra of
     * 2. The third sends lalaTrip URLs to QuickMenuLaLaTrip, and any other input has no effect.
     */
    @Override
    public void goOtherService(String serviceName, String serviceCode, String url) {
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText("") + url + SessionInfo.xorDecode("") + serviceName + TakInterfaceEvent.decodeText("") + serviceCode);
        if (SessionInfo.xorDecode("").equals(serviceCode) || ECUtil.isUrlOfDomain(url, ECConstants.MELRORIX_DOMAIN)) {
            // Falls back to the fragment context when the static context has not been set.
            Context contexOther = context;
            if (contexOther == null) {
                contexOther = getContext();
            }
            Intent intent = new Intent(contexOther, FragmentMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(TakInterfaceEvent.decodeText(""), url);
            intent.putExtra(SessionInfo.xorDecode(""), true);
            intent.putExtra(TakInterfaceEvent.decodeText(""), false);
            // Goes through startFragment, which in this class only forwards to the base
            // implementation.
            startFragment(intent);
        } else if (SessionInfo.xorDecode("").equals(serviceCode) || url.contains(TakInterfaceEvent.decodeText(""))) {
            Context contexOther = context;
            if (contexOther == null) {
                contexOther = getContext();
            }
            Intent intent = new Intent(contexOther, FragmentMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(SessionInfo.xorDecode(""), 2);
            intent.putExtra(TakInterfaceEvent.decodeText(""), url);
            intent.putExtra(SessionInfo.xorDecode(""), true);
            startFragment(intent);
        } else if (TakInterfaceEvent.decodeText("").equals(serviceCode) || url.contains(ApiConstants.lalaTripDomain)) {
            NavigationManager.QuickMenuLaLaTrip(context, url, false, null);
        } else {
            SessionInfo.xorDecode("").equals(serviceCode);
        }
    }

    @Override
    public void gobackOtherService(String serviceName, String serviceCode, String url) {
    }

    @Override
    public void showTpTopMenu(String url) {
    }

    @Override
    public void showGateMenu() {
    }

    /**
     * Formats url into a fixed template and loads the result as given, without the makeHeader
     * headers. onBackPressed and SpotLocationListener send their page calls through here.
     */
    private void loadFormattedUrl(String url) {
        String js = String.format(TakInterfaceEvent.decodeText(""), url);
        LogHelper.logDebug(SessionInfo.xorDecode(""), js);
        webView.loadUrl(js);
    }


    /**
     * Always returns true, so back is reported as handled in every case. Under homeUrl, it posts a
     * page call only when mIsBackPressedByWeb is set and otherwise does nothing. Elsewhere it
     * steps back in WebView history, and at the first history entry nothing happens.
     */
    @Override
    public boolean onBackPressed() {
        if(webView.getUrl().startsWith(SpotConfig.homeUrl)){
            if(mIsBackPressedByWeb){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFormattedUrl(TakApiResult.decodeString(""));
                    }
                });
            }
        }
        else
        {
            if(webView.canGoBack()){
                webView.goBack();
            }
        }
        return true;
    }

    /**
     * When the current page URL lacks a fixed marker, a nested Intent extra is read from the given
     * intent. A two-element string array and a true flag are put on that nested Intent before the
     * outer intent is started for a result.
     */
    @Override
    public void startActivityForResultEx(Intent intent, int requestCode)
    {
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText("") + requestCode + SessionInfo.xorDecode("") + webView.getUrl());
        if(!webView.getUrl().contains(TakInterfaceEvent.decodeText(""))) {
            Intent sns = intent.getParcelableExtra(SessionInfo.xorDecode(""));

            String[] eventType = new String[2];
            eventType[0] = SessionInfo.xorDecode("");
            eventType[1] = TakInterfaceEvent.decodeText("");
            sns.putExtra(TakInterfaceEvent.decodeText(""), eventType);
            sns.putExtra(SessionInfo.xorDecode(""), true);
        }

        startActivityForResult(intent, requestCode);
    }


    /**
     * Never starts anything and returns false for every request.
     */
    @Override
    public boolean startActivityIfNeededEx(Intent intent, int requestCode)
    {
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode("") + requestCode);
        return false;
    }

    /**
     * Answers a pending file chooser in mUploadMessages and then clears it, so each callback gets
     * at most one answer. Other OK results cancel a pending callback with null. A cancel with
     * request code 50000 returns early and leaves the callback pending, and result codes other
     * than OK and cancel leave it untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText("") + requestCode + SessionInfo.xorDecode("") + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILECHOOSER_NORMAL_REQ_CODE) {
                if (mUploadMessages == null) return;

                // With null data this passes a one-element array holding null, not a null array.
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                mUploadMessages.onReceiveValue(new Uri[] { result });
                mUploadMessages = null;
            } else if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
                if (mUploadMessages == null) return;

                // Greater than LOLLIPOP means API 22 and up. This path uses parseResult for a
                // single pick and ClipData for several picks.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (data.getData() != null) {
                        mUploadMessages.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    } else if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        if(clipData != null) {
                            // Copies every picked item, so three chosen files give a three-element
                            // array in the order ClipData lists them.
                            Uri[] uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                uris[i] = Uri.parse(clipData.getItemAt(i).getUri().toString());
                            }
                            mUploadMessages.onReceiveValue(uris);
                        }else{
                            mUploadMessages.onReceiveValue(null);
                        }
                    } else {
                        mUploadMessages.onReceiveValue(null);
                    }
                    mUploadMessages = null;
                } else {
                    // Before API 22, the multi-pick code receives a single URI wrapped in an
                    // array.
                    Uri[] result = (data == null || resultCode != Activity.RESULT_OK) ? null : new Uri[]{data.getData()};
                    mUploadMessages.onReceiveValue(result);
                    mUploadMessages = null;
                }
            } else if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(null);
                mUploadMessages = null;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Returning here keeps mUploadMessages as it is for this request code.
            if(requestCode == 50000)
            {
                return;
            }
            if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(null);
                mUploadMessages = null;
            }
        }
    }


    @Override
    public void openPostingToEC(String url) {
    }


    @Override
    public void openPosting(String s) {
    }


    @Override
    public void setLayerPopup(String s) {
    }


    @Override
    public void setMainPopupContentHeight(int i, int i1) {
    }


    @Override
    public void ecCommonCallback(String id, String msg) {
    }


    /**
     * Returns null for every id.
     */
    @Override
    public String ecCommonGetString(String id) {
        return null;
    }


    @Override
    public void snsLogin(String type) {
    }

    @Override
    public void checkAfterLoginTalk() {
        LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText("")) ;
    }


    @Override
    public void changeECAndTP(String tag)
    {
    }


    @Override
    public void webBfcmStart(String url)
    {
    }

    @Override
    public void showAppSettingView(boolean onTop) {

    }

    @Override
    public void showFilterLayout(boolean onTop) {

    }

    @Override
    public void setLayerEventListData(String str) {

    }

    @Override
    public void setLayerTodayBenefitListData(String str) {

    }

    @Override
    public void showAppSettingView(boolean forGuide, boolean isScroll) {

    }

    @Override
    public void goConsultingTalk(String scheme, String receiverKey) {

    }

    @Override
    public void showRecommendShop(int type){

    }

    @Override
    public void setTPFloatingMenu(String setting){
    }

    @Override
    public void goBack() {

    }

    @Override
    public void startActivityEx(Intent intent) {

    }

    /**
     * Both fragment starters only forward to the base class. goOtherService depends on
     * startFragment.
     */
    @Override
    public void startFragment(Intent aIntent) {
        super.startFragment(aIntent);
    }

    @Override
    public void startFragmentForResult(Intent intent, int requestCode) {
        super.startFragmentForResult(intent, requestCode);
    }

    @Override
    public void setIsUploadToWifi(String isUpload) {

    }

    @Override
    public void getIsUploadToWifi() {

    }

    @Override
    public void executeHistoryBack(){

    }

    @Override
    public void showPushSettingView(boolean forGuide) {

    }

    @Override
    public void getPushSettingView() {

    }

    @Override
    public void showNativePlayer(String Url) {

    }

    @Override
    public void showContentCopyAgreeSettings() {

    }

    /**
     * @Method 설명 : 음성 검색창 보기
     */
    @Override
    public void showVoiceSearchView() {

    }

    @Override
    public void showHideWindowEvent(boolean flag) {

    }

    @Override
    public void countCartToTp(String cartCnt) {

    }

    /**
     * Reports every scheme as not handled.
     */
    @Override
    public boolean executeScheme(String method, String param){
        return false;
    }

    /**
     * Forwards to the KR push device registration call with the static context and returns its
     * result.
     */
    private boolean registerPushDevice(RetrofitCallbackListener<ResultVO> callback) {
        return RetrofitUtil.fnCallBackPushDeviceRegistKR(context, callback);
    }

    /**
     * Each fix is sent into the page through runLoadUrl. When GPS is enabled on webBridge it uses
     * one template. When a push registration is pending it uses another, then stops updates and
     * clears the pending flag, so that message goes out once per registration. Both can fire for
     * the same fix.
     */
    private class SpotLocationListener implements LocationListener{
        @Override
        public void onLocationChanged(Location location) {

            // Logs both webBridge flags together with the coordinates before acting on them.
            LogHelper.logDebug(BR.b(""), String.format(TextDecoder.decode(""),
                    webBridge.isGpsEnabled(), webBridge.isPushRegistered(),
                    location.getLatitude(), location.getLongitude()));

            if (webBridge.isGpsEnabled()) {
                runLoadUrl(SpotFragment.this, String.format(BR.b(""), location.getLatitude(), location.getLongitude()));
            }

            if (webBridge.isPushRegistered()) {
                runLoadUrl(SpotFragment.this, String.format(TextDecoder.decode(""), location.getLatitude(), location.getLongitude()));

                // GPS 데이터가 들어왔음으로 GPS 리스너 해제 및 플래그값 초기화
                removeGPSListener();
                webBridge.setPushRegisteredFlag(false);

            }
        }

        /**
         * Status and provider changes are ignored, so only actual fixes have an effect.
         */
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }

    /**
     * @Method 설명 : GPS 위치정보 획득 리스너 해제
     */
    public void removeGPSListener() {
        // Does nothing when no LocationManager was obtained.
        if (locationManager != null)
            locationManager.removeUpdates(spotLocationListener);
    }

    /**
     * Static helper that forwards to the fragment's private loadFormattedUrl. It does not switch
     * threads, and WebView calls must run on the UI thread.
     */
    public static void runLoadUrl(SpotFragment fragment, String url) {
        fragment.loadFormattedUrl(url);
    }

    /**
     * If any permission is denied, shows a dialog that cannot be cancelled; its OK button opens a
     * settings screen for this package, and the method returns. With all permissions granted,
     * request code 1 starts location updates and code 2 toggles them through webBridge. Either
     * happens only when the first two permission names match fixed values.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        LogHelper.logDebug(TakInterfaceEvent.decodeText(""), SessionInfo.xorDecode("") + requestCode + TakInterfaceEvent.decodeText("") + permissions + SessionInfo.xorDecode("") + grantResults);

        boolean checkOk = true;
        // Stops at the first denial. An empty grantResults array leaves checkOk true and is
        // treated as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                checkOk = false;
                break;
            }
        }

        if (!checkOk) {
            try {
                String message = TakInterfaceEvent.decodeText("");

                // Built on the static context. Any exception while building or showing the dialog
                // is ignored.
                new android.app.AlertDialog.Builder(context).setTitle(SessionInfo.xorDecode(""))
                        .setMessage(message).setIcon(R.drawable.small_icon)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Targets a URI made from a fixed scheme and this package name.
                                // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may
                                // not be an activity.
                                Intent permissionSettingIntent = new Intent(ServiceNavigator.decode(""), Uri.fromParts(StringXorDecoder.decode(""), getPackageName(), null));
                                permissionSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(permissionSettingIntent);
                            }
                        }).setCancelable(false).create().show();

            } catch (Exception ex) {
            }

            return;
        }

        // Codes 1 and 2 differ only in the bridge call made after the same permission-name check.
        // Other codes are only logged.
        if (requestCode == 1) {
            if (permissions[0].equals(TakInterfaceEvent.decodeText("")) && permissions[1].equals(SessionInfo.xorDecode(""))) {
                if (webBridge != null) {
                    webBridge.requestLocationUpdates2();
                }
            }
        } else if (requestCode == 2) {
            if (permissions[0].equals(TakInterfaceEvent.decodeText("")) && permissions[1].equals(SessionInfo.xorDecode(""))) {
                if (webBridge != null) {
                    webBridge.toggleLocationUpdates(TakInterfaceEvent.decodeText(""));
                }
            }
        } else {
            LogHelper.logDebug(SessionInfo.xorDecode(""), TakInterfaceEvent.decodeText("") + requestCode);
        }
    }

}
