/*
 * Hosts one WebView that shows the web service pages and connects them to native features.
 * onCreate configures the WebView, cookies, a JavaScript interface, extra request headers and the
 * allowed-domain list, then picks a start URL from the intent (falling back to the landing URL)
 * and may show a date-limited splash image. UriWebViewClient routes each navigation: command URLs
 * go through web2app and handleSpecialCommand, allowed-domain URLs load in place or through an
 * intent, and other URLs go to openExternalApp. Back presses, the back button and the page's back
 * command all lead to handleBackNavigation, which reads the pendingGoBack flag that page commands
 * and page starts set or clear.
 */
package com.ixnodex.communication;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import app.core.WebChromeHelper;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.R;
import com.ixnodex.communication.util.JsInterface;
import com.ixnodex.util.DeviceUtil;
import com.ixnodex.util.FirebaseUtils;
import com.ixnodex.util.ServiceNavigator;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.core.NotificationHelper;
import app.core.UiHelper;
import app.core.Credentials;
import app.core.ConstantStrings;
import app.core.ItemData;
import app.core.MediaEntry;
import app.core.UrlTitleFetcher;
import app.core.BiometricAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.utils.OUtils;

public class CommMainActivity extends FragmentActivity {
    private static final String baseTag = Credentials.decodeString("");
    private Context activityContext;
    /**
     * Static, so every instance and every static helper shares it; each onCreate overwrites it
     * with the newest activity's WebView.
     */
    public static WebView webView;
    public RelativeLayout splashLayout;
    private String landingUrl;
    /**
     * Set true by one web2app command and cleared on every page start, on another web2app command
     * and before in-app URL handling; while true, back runs a page script instead of navigating.
     */
    public boolean pendingGoBack = false;
    /**
     * Reset to false on each resume; onPageFinished injects the login script on the landing URL
     * only while this is false.
     */
    public boolean loginScriptDone = false;
    /**
     * Last store value taken from an intent extra; onNewIntent compares the new extra against it
     * to choose between loading the store page and reloading the current page.
     */
    public String pendingExtra = "";
    /**
     * Cleared when the main-thread handler receives a message whose what is 0.
     */
    public boolean loadPending;
    public Handler handler;
    /**
     * Headers sent with the landing, store and allowed-domain loads; the loads for bottom_wb03 and
     * bottom_wb04 and the script URLs are sent without them.
     */
    public Map<String, String> extraHeaders;
    /**
     * Filled from R.array.valid_url in onCreate; isValidUrl matches URLs against these entries.
     */
    public String[] validUrlPrefixes;

    /**
     * bottom_wb01 returns to the current landing URL and bottom_wb02 runs the same back logic as
     * the hardware back key; the other three load fixed URLs.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bottom_wb01:
                    webView.loadUrl(getLandingUrl(CommMainActivity.this), extraHeaders);
                    break;
                case R.id.bottom_wb02:
                    tryHandleBack(CommMainActivity.this);
                    break;
                case R.id.bottom_wb03:
                    webView.loadUrl(ConstantStrings.getConstant(""));
                    break;
                case R.id.bottom_wb04:
                    webView.loadUrl(MediaEntry.decodeValue(""));
                    break;
                case R.id.bottom_wb05:
                    webView.loadUrl(ConstantStrings.getConstant(""), extraHeaders);
                    break;
            }
        }
    };

    /**
     * Must run after setContentView, because findViewById returns null before the layout is
     * inflated.
     */
    private void bindButtonClicks() {
        findViewById(R.id.bottom_wb01).setOnClickListener(buttonClickListener);
        findViewById(R.id.bottom_wb02).setOnClickListener(buttonClickListener);
        findViewById(R.id.bottom_wb03).setOnClickListener(buttonClickListener);
        findViewById(R.id.bottom_wb04).setOnClickListener(buttonClickListener);
        findViewById(R.id.bottom_wb05).setOnClickListener(buttonClickListener);
    }

    /**
     * Returns the context stored in onCreate; it is null if read before onCreate has run.
     */
    public static Context getActivityContext(CommMainActivity activity)
    {
        return activity.activityContext;
    }

    @Override
    public void finish()
    {
        // Turns off the exit animation, then delays the real finish by 1100 ms on the current
        // thread's looper; each call to finish posts another delayed finishNow.
        overridePendingTransition(0, 0);
        Handler delay = new Handler();
        delay.postDelayed(this::finishNow, 1100L);
    }

    // The page's close command (JsInterface.goServiceBack)
    public void closeService()
    {
        finish();
    }

    /**
     * Bypasses the delayed override and closes the activity at once; only the posted callback in
     * finish calls it.
     */
    private void finishNow()
    {
        super.finish();
    }

    /**
     * Posted one second after a splash image is shown, so the splash covers the first page load.
     */
    private void hideSplash()
    {
        splashLayout.setVisibility(View.GONE);
    }
    /**
     * Fire-and-forget wrapper; the null callback means the script's result is dropped.
     */
    public void evaluateScript(String script) {
        evaluateJavascript(script, null);
    }



    @Override
    public void attachBaseContext(Context base) {
        // On API 17 and later the base context is wrapped in a configuration context built from
        // its own configuration; older versions attach the application context instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            Context newContext = base.createConfigurationContext(base.getResources().getConfiguration());
            super.attachBaseContext(newContext);
        }else{
            super.attachBaseContext(base.getApplicationContext());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FirebaseUtils.enter(ItemData.unscrambleText(""));
        Logger.i(Credentials.decodeString(""), ItemData.unscrambleText(""));
        OApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_comm_main);
        // Starts cookie syncing before any page loads; onResume restarts it and onPause stops it.
        CookieSyncManager.getInstance().startSync();
        bindButtonClicks();
        // The static field is replaced here, so later static calls act on this activity's WebView.
        webView = findViewById(R.id.webview);
        // Set before any page loads, because the client callbacks read it through
        // getActivityContext.
        activityContext = this;
        webView.setWebChromeClient(new CustomWebChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        // With LOAD_NO_CACHE every page is fetched from the network and the HTTP cache is never
        // used.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName(Credentials.decodeString(""));
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Mixed-content mode exists only from API 21; on older versions the WebView's default
        // mixed-content handling applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes JsInterface to page scripts under the given name; closeService is one of the
        // methods it reaches.
        webView.addJavascriptInterface(new JsInterface(this), ItemData.unscrambleText(""));
        webView.setNetworkAvailable(true);
        webView.setWebViewClient(new UriWebViewClient());

        CookieManager cookieManager = CookieManager.getInstance();
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());

        // Third-party cookies are enabled only above API 21, that is from API 22.
        if (cookieManager != null && Build.VERSION.SDK_INT > 21) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            cookieSyncManager.sync();
        }
        // Must be loaded before the isValidUrl check below; with a null or empty array every URL
        // is treated as invalid.
        validUrlPrefixes = getResources().getStringArray(R.array.valid_url);
        extraHeaders = new HashMap<>();
        extraHeaders.put(Credentials.decodeString(""), ItemData.unscrambleText(""));
        // Runs on the main looper, so messages sent from any thread update loadPending on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                if(msg.what == 0)
                {
                    loadPending = false;
                }
            }
        };
        Navigator.pushNavigatorValue(NavigatorValue.INFO);
        // Default landing URL; onNewIntent can later replace it, and the back button and
        // onPageFinished compare against the current value.
        landingUrl = getString(R.string.webServicePath);
        Intent intent = getIntent();
        String beaconCode = "";
        String url;
        String landingParameter;
        // An optional tracking code; when present it is added to whichever URL is finally chosen.
        if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            beaconCode = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }
        url = intent.getStringExtra(Credentials.decodeString(""));
        // Without a URL extra, a store-code extra that differs from a fixed value selects the
        // store main page, and every other case falls back to the landing URL.
        if (url == null || "".equals(url))
        {
            String revivalStoreCode = getIntent().getStringExtra(Credentials.decodeString(""));
            if (getIntent().hasExtra(ItemData.unscrambleText("")) && !revivalStoreCode.equals(Credentials.decodeString("")))
            {
                url = getString(R.string.webServicePathStoreMain);
                if (!TextUtils.isEmpty(beaconCode)) {
                    url = ECTracking.makeUrl(url, beaconCode);
                    Logger.d(ECTracking.LOG_TAG, Credentials.decodeString("") + url);
                }
                landingParameter = Navigator.makeLandingParameter(url);
                Logger.i(ItemData.unscrambleText(""), Credentials.decodeString("") + landingParameter);
                webView.loadUrl(landingParameter, extraHeaders);
                // Remembered so that onNewIntent reloads instead of reloading the store page when
                // the same code arrives again.
                pendingExtra = revivalStoreCode;

            }
            else
            {
                url = landingUrl;
                if (!TextUtils.isEmpty(beaconCode)) {
                    url = ECTracking.makeUrl(url, beaconCode);
                    Logger.d(ECTracking.LOG_TAG, ItemData.unscrambleText("") + url);
                }
                landingParameter = Navigator.makeLandingParameter(url);
                Logger.i(Credentials.decodeString(""), ItemData.unscrambleText("") + landingParameter);
                webView.loadUrl(landingParameter, extraHeaders);
            }
        }
        else
        {
            // A URL outside the allowed domains is replaced by the landing URL, so an intent
            // cannot open an arbitrary site; the tracking code is added after this check and
            // applies to the fallback too.
            if (!isValidUrl(url)) {
                url = landingUrl;
            }
            if (!TextUtils.isEmpty(beaconCode)) {
                url = ECTracking.makeUrl(url, beaconCode);
                Logger.d(ECTracking.LOG_TAG, ItemData.unscrambleText("") + url);
            }
            landingParameter = Navigator.makeLandingParameter(url);
            Logger.i(Credentials.decodeString(""), ItemData.unscrambleText("") + landingParameter);
            webView.loadUrl(landingParameter, extraHeaders);
        }
        // Assigned only after the first load has started; showSplashImage and hideSplash both
        // depend on it.
        splashLayout = findViewById(R.id.splash);
        showSplashImage(this);
        OUtils.setOSDGuideBackPress(this, webView);
    }

    @Override
    public void onDestroy() {
        // Paired with FirebaseUtils.enter in onCreate.
        FirebaseUtils.exit(Credentials.decodeString(""));
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();

        // A reload action from NavigatorManager keeps the current page as it is and skips all URL
        // handling.
        if (NavigatorManager.inforeload(this).equals(action))
        {
            Logger.d(ItemData.unscrambleText(""), Credentials.decodeString(""));
            return;
        }
        String url;
        String landingParameter;
        Navigator.pushNavigatorValue(NavigatorValue.INFO);
        String beaconCode = "";
        if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            beaconCode = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }
        url = intent.getStringExtra(ItemData.unscrambleText(""));
        String newExtra = intent.getStringExtra(Credentials.decodeString(""));
        if (url == null || "".equals(url)) {
            // Example: if pendingExtra is "A", a new intent carrying "B" loads the store page and
            // stores "B"; one carrying "A" again falls to the next branch and only reloads the
            // current page.
            if (intent.hasExtra(Credentials.decodeString("")) && !pendingExtra.equals(newExtra))
            {
                pendingExtra = newExtra;
                url = getString(R.string.webServicePathStoreMain);
                if (!TextUtils.isEmpty(beaconCode)) {
                    url = ECTracking.makeUrl(url, beaconCode);
                    Logger.d(ECTracking.LOG_TAG, ItemData.unscrambleText("") + url);
                }
                landingParameter = Navigator.makeLandingParameter(url);
                Logger.i(Credentials.decodeString(""), ItemData.unscrambleText("") + landingParameter);
                webView.loadUrl(landingParameter, extraHeaders);
            }
            else if (intent.hasExtra(Credentials.decodeString("")))
            {
                Logger.i(Credentials.decodeString(""), ItemData.unscrambleText(""));
                webView.reload();
            }
            else
            {
                // With no store extra, the landing URL is reset to the service path and the
                // remembered store code is cleared, so the next store intent always loads.
                url = getString(R.string.webServicePath);
                landingUrl = url;
                pendingExtra = "";
                if (!TextUtils.isEmpty(beaconCode)) {
                    url = ECTracking.makeUrl(url, beaconCode);
                    Logger.d(ECTracking.LOG_TAG, ItemData.unscrambleText("") + url);
                }
                landingParameter = Navigator.makeLandingParameter(url);
                Logger.i(Credentials.decodeString(""), ItemData.unscrambleText("") + landingParameter);
                webView.loadUrl(landingParameter, extraHeaders);
            }
        }
        else {
            // Same domain check as in onCreate: a URL outside the allowed domains falls back to
            // the current landing URL.
            if (!isValidUrl(url)) {
                url = landingUrl;
            }
            if (!TextUtils.isEmpty(beaconCode)) {
                url = ECTracking.makeUrl(url, beaconCode);
                Logger.d(ECTracking.LOG_TAG, ItemData.unscrambleText("") + url);
            }
            landingParameter = Navigator.makeLandingParameter(url);
            Logger.i(Credentials.decodeString(""), ItemData.unscrambleText("") + landingParameter);
            webView.loadUrl(landingParameter, extraHeaders);
        }
    }

    @Override
    public void onResume()
    {
        // Suppresses the transition animation when the activity comes back to the front.
        overridePendingTransition(0, 0);
        super.onResume();
        // Lets the login script run again when the landing page next finishes loading.
        loginScriptDone = false;
        OUtils.setOSDGuideBackPress(this, webView);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops cookie syncing while the activity is in the background; onResume starts it again.
        CookieSyncManager.getInstance().stopSync();
    }

    /**
     * Used both for the main WebView and for child windows created in onCreateWindow, so popups
     * follow the same URL rules.
     */
    private class UriWebViewClient extends WebViewClient
    {
        /**
         * When Navigator reports a landing parameter in the URL, loads a fixed URL into the view;
         * it runs on both page start and page finish, so it can fire twice for one page.
         */
        private void fnCustomHistoryBack(WebView view, String url)
        {
            Uri callUri = Uri.parse(url);
            if (callUri != null)
            {
                try {
                    if (Navigator.hasLandingParameter(url)) {
                        Logger.i(UiHelper.decodeString(""), DeviceUtil.decodeString(""));
                        view.loadUrl(UiHelper.decodeString(""));
                    }
                } catch (UnsupportedOperationException e) {
                    Logger.e(DeviceUtil.decodeString(""), UiHelper.decodeString("") + e.getMessage());
                }
            }
        }

        private void web2app(String url) {
            Uri callUri = Uri.parse(url);
            String cmd = callUri.getAuthority();
            String params = callUri.getQuery();
            if (ECUrlUtil.isSpecialScheme(cmd)) {
                Logger.i(UiHelper.decodeString(""),
                        DeviceUtil.decodeString("") + cmd + UiHelper.decodeString("") + params);
                handleSpecialCommand(cmd, params);
            } else if (DeviceUtil.decodeString("").equals(cmd)) {
                NavigationManager.goGatePage(CommMainActivity.this, 9);
            } else if (UiHelper.decodeString("").equals(cmd)) {
                // The current URL is only logged; a fixed string stands in when the WebView has no
                // URL.
                String currentUrl = null;
                if (webView != null && webView.getUrl() != null) {
                    currentUrl = webView.getUrl();
                } else {
                    currentUrl = DeviceUtil.decodeString("");
                }
                Logger.i(UiHelper.decodeString(""),
                        DeviceUtil.decodeString("") + currentUrl + UiHelper.decodeString(""));
                pendingGoBack = true;
            } else if (DeviceUtil.decodeString("").equals(cmd)) {
                String currentUrl = null;
                if (webView != null && webView.getUrl() != null) {
                    currentUrl = webView.getUrl();
                } else {
                    currentUrl = UiHelper.decodeString("");
                }
                Logger.d(DeviceUtil.decodeString(""),
                        UiHelper.decodeString("") + currentUrl + DeviceUtil.decodeString(""));
                pendingGoBack = false;
                // The flag is cleared first, so handleBackNavigation skips the page-script branch
                // and really navigates back.
                tryHandleBack(CommMainActivity.this);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Order matters: the history check and the onWebPageEnd hook run before the login
            // injection, and the cookie sync comes last.
            Logger.d(UiHelper.decodeString(""), DeviceUtil.decodeString("") + url);
            fnCustomHistoryBack(view, url);
            onWebPageEnd();
            // Matches only the exact landing URL (ignoring case), not the wrapped
            // landing-parameter form.
            if (!loginScriptDone && url.equalsIgnoreCase(getLandingUrl(CommMainActivity.this))) {
                String mStoreId = "";
                String mSellerId = "";
                String mAutoLogin;
                mStoreId = File_Setting.getLoginId(getActivityContext(CommMainActivity.this));
                mSellerId = File_Setting.getToken(getActivityContext(CommMainActivity.this));
                // The auto-login setting counts as on only when it equals 1; any other value
                // selects the other flag string.
                if (File_Setting.getAutoLogin(getActivityContext(CommMainActivity.this)) == 1) {
                    mAutoLogin = UiHelper.decodeString("");
                } else {
                    mAutoLogin = DeviceUtil.decodeString("");
                }
                if (loginScriptDone == false) {
                    // The login script is built only when both the stored login id and the token
                    // are non-empty; otherwise a different fixed script is loaded.
                    if ( mStoreId != null && !mStoreId.isEmpty() && mSellerId != null && !mSellerId.isEmpty())
                    {
                        webView.loadUrl(DeviceUtil.decodeString("") + mStoreId
                                + UiHelper.decodeString("") + mSellerId
                                + DeviceUtil.decodeString(
                                "") + mAutoLogin + UiHelper.decodeString(""));

                        // The bus event is posted 100 ms after the script is loaded, giving the
                        // page a moment to process it.
                        Handler mHandLogin = new Handler();
                        mHandLogin.postDelayed(() -> {
                            BusProvider.getInstance().post(DeviceUtil.decodeString(""));
                        }, 100);
                    }
                    else{
                        webView.loadUrl(UiHelper.decodeString(""));
                    }
                    loginScriptDone = false;
                }
            }
            // Flushes cookies after every finished page so the session survives a restart.
            CookieSyncManager.getInstance().sync();
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            Logger.v(DeviceUtil.decodeString(""),
                    UiHelper.decodeString("") + url + DeviceUtil.decodeString("")
            );
            // Cleared on every new page, so a back-script request armed on an earlier page does
            // not apply to this one.
            pendingGoBack = false;
            // URLs belonging to another service are reversed with goBack, and the rest of the
            // start handling is skipped.
            if (ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), UiHelper.decodeString(""), url))
            {
                view.goBack();
                return;
            }
            fnCustomHistoryBack(view, url);
            onWebPageStart();
            Logger.d(DeviceUtil.decodeString(""), url);
            // Commands are also handled here, because shouldOverrideUrlLoading is not invoked for
            // loads started by loadUrl.
            if (url.contains(DeviceUtil.decodeString("")))
            {
                web2app(url);
            }
        }

        /**
         * Returning true stops the WebView from loading the URL itself; each branch that handles
         * the URL natively returns true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Logger.d(UiHelper.decodeString(""), DeviceUtil.decodeString("") + url);
            if (ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), UiHelper.decodeString(""), url))
            {
                return true;
            }
            // Any of four command markers sends the URL to web2app instead of loading it.
            if (url.contains(DeviceUtil.decodeString("")) ||
                    url.contains(UiHelper.decodeString("")) ||
                    url.contains(DeviceUtil.decodeString("")) ||
                    url.contains(UiHelper.decodeString("")))
            {
                web2app(url);
                return true;
            }
            else
            {
                if (url.contains(DeviceUtil.decodeString("")))
                {
                    NavigationManager.quickMenuSRewards(getActivityContext(CommMainActivity.this),url);
                    return true;
                }
                else if(CommonUtil.isProcessIntent(getActivityContext(CommMainActivity.this), url))
                {
                    Logger.d(UiHelper.decodeString(""), DeviceUtil.decodeString("") + url);
                    return true;
                }
                Logger.v(UiHelper.decodeString(""), DeviceUtil.decodeString(""));
                pendingGoBack = false;
                try {
                    if (isValidUrl(url))
                    {
                        Logger.d(UiHelper.decodeString(""), DeviceUtil.decodeString(""));
                        // Allowed-domain URLs with one marker and without another are passed to
                        // another activity through an action intent, reordered to the front; all
                        // other allowed URLs load here with the extra headers.
                        if (!url.contains(UiHelper.decodeString("")) && url.contains(DeviceUtil.decodeString("")))
                        {
                            Intent intent = new Intent(ActionManager.ecaction(CommMainActivity.this));
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra(UiHelper.decodeString(""), url);
                            intent.putExtra(DeviceUtil.decodeString(""), UiHelper.decodeString(""));
                            intent.putExtra(DeviceUtil.decodeString(""), UiHelper.decodeString(""));
                            getActivityContext(CommMainActivity.this).startActivity(intent);
                        }
                        else
                        {
                            view.loadUrl(url, extraHeaders);
                        }
                    }
                    else
                    {
                        // URLs outside the allowed domains are handed to another app.
                        openExternalApp(url);
                    }
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Splits the cookie header into pairs and each pair into name and value at the first separator
     * only, so later separators stay inside the value; a repeated name keeps the last value.
     * Returns "" when there are no cookies or JSON building fails.
     */
    public static String getCookiesAsJson(Context context, String url)
    {
        try
        {
            CookieSyncManager.createInstance(context);
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null && !"".equals(cookies))
            {
                JSONObject cookieObject = new JSONObject();

                String[] splitCookie = cookies.split(ItemData.unscrambleText(""));
                for (String split : splitCookie) {
                    String[] cookieValue = split.split(Credentials.decodeString(""), 2);
                    cookieObject.put(cookieValue[0].trim(), cookieValue[1]);
                }

                return cookieObject.toString();
            }
        }
        catch (JSONException jsone)
        {

        }

        return "";
    }
    @Override
    public void onBackPressed() {
        // Falls back to the default back behavior only when the custom handling reports that it
        // did nothing.
        if (!tryHandleBack()) {
            super.onBackPressed();
        }
    }

    private boolean tryHandleBack() {
        return handleBackNavigation();
    }

    /**
     * Routes page console output to the log, creates popup windows, and shows native dialogs for
     * JavaScript alerts and confirms.
     */
    public class CustomWebChromeClient extends WebChromeClient
    {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {
            Logger.e(UrlTitleFetcher.decodeXor(""), consoleMessage.message() + NotificationHelper.decode("") + consoleMessage.lineNumber() + UrlTitleFetcher.decodeXor("") + consoleMessage.sourceId());
            // Returning true marks the message as handled, so the WebView does not log it again.
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean arg1, boolean arg2, Message resultMsg)
        {
            // The popup is a child view of the main WebView and uses the same client, so its links
            // are routed like those of the main page.
            WebView newWebview = new WebView(CommMainActivity.getActivityContext(CommMainActivity.this));
            newWebview.setWebViewClient(new UriWebViewClient());
            newWebview.getSettings().setJavaScriptEnabled(true);

            webView.addView(newWebview);

            // Handing the new view through the transport and sending the message completes the
            // window request; without sendToTarget the page waits forever.
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport)resultMsg.obj;
            webViewTransport.setWebView(newWebview);
            resultMsg.sendToTarget();

            return true;
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(NotificationHelper.decode(""))
                        .setMessage(message)
                        .setIcon(R.drawable.small_icon)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
            }catch(Exception exx)
            {
                result.confirm();
            }
            return true;
        }
        @Override
        public void onCloseWindow(WebView view) {
            WebChromeHelper.removeChildWindow(view);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            try {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(UrlTitleFetcher.decodeXor(""))
                        .setMessage(message)
                        .setIcon(R.drawable.small_icon)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> result.confirm())
                        .setNegativeButton(android.R.string.cancel,
                                (dialog, which) -> {
                                    result.cancel();
                                })
                        .create()
                        .show();

            }catch(Exception exx)
            {
            }
            return true;
        }
    }

    /**
     * Empty hook called at every page start; subclasses can override it.
     */
    public void onWebPageStart() {
    }

    /**
     * Empty hook called at every page finish, before the login injection.
     */
    public void onWebPageEnd() {
    }

    public void onClick(View view) {

    }

    /**
     * Returns the current landing URL, which onNewIntent can replace.
     */
    public static String getLandingUrl(CommMainActivity context) {
        return ((CommMainActivity) context).landingUrl;
    }

    public boolean handleBackPress()
    {
        // NavigatorManager gets the first chance to go back; after that, finish is called if
        // Navigator's info page stack is empty.
        if (NavigatorManager.goBackService(this, webView))
        {
            Logger.d(ItemData.unscrambleText(""), Credentials.decodeString(""));

            // 웹뷰 페이지 스택이 비었다면 앱을 종료한다.
            if (Navigator.isInfoWebEmpty())
            {
                Logger.w(ItemData.unscrambleText(""), Credentials.decodeString(""));
                finish();
            }
        }
        else
        {
            // Otherwise the WebView history is used; with no history, the gate page opens with
            // code -1 when there is no info content or the service back fails.
            if (webView.canGoBack())
            {
                Logger.d(ItemData.unscrambleText(""), Credentials.decodeString(""));
                webView.goBack();
            }
            else if (!Navigator.isInfoWebContent(null) || !NavigatorManager.goBackService(this))
            {
                Logger.e(ItemData.unscrambleText(""), Credentials.decodeString(""));
                NavigationManager.goGatePage(this, - 1);
            }
        }
        return true;
    }
    /**
     * Static entry used by the bottom back button and by web2app; it runs the same logic as the
     * hardware back key.
     */
    public static boolean tryHandleBack(CommMainActivity context)
    {
        return ((CommMainActivity) context).handleBackNavigation();
    }

    /**
     * Reads splash metadata for one subdirectory and shows two images only inside their date
     * range; a missing record, an image format that is not found, a missing file or any exception
     * hides the splash at once.
     */
    private void showSplashImage(Context context){
        String imgSubDirNm = ItemData.unscrambleText("");
        DebugLog.d(Credentials.decodeString("") + imgSubDirNm);

        SplashImageVO.SplashImage splashImageInfo;
        try {
            splashImageInfo = AdminDownloadUtil.getSplashImage(context, imgSubDirNm);
            if(splashImageInfo == null){
                splashLayout.setVisibility(View.GONE);
                return;
            }
            String startDayStr = splashImageInfo.getStartDate();
            String lastDayStr = splashImageInfo.getEndDate();

            // An empty date string leaves the bound at 0, so an empty end date hides the splash
            // unless the current value is 0 or less.
            long startDay = 0;
            long lastDay = 0;
            if(!"".equals(startDayStr))
                startDay = Long.parseLong(startDayStr);

            if(!"".equals(lastDayStr))
                lastDay = Long.parseLong(lastDayStr);

            long currentDay = Long.parseLong(DateUtil.getCurrentDate(ItemData.unscrambleText("")));

            // The range is inclusive on both ends: with start 5 and end 9, a current value of 7 or
            // 9 shows the splash and 10 hides it.
            if(startDay <= currentDay && lastDay >= currentDay){
                String topImagePath = "";
                String toImagePath = "";
                // Picks the top and bottom image by format; if several entries share a format, the
                // last one wins.
                for(SplashImageVO.SplashImageInfo data : splashImageInfo.getResult()){
                    if(Credentials.decodeString("").equalsIgnoreCase(data.getFormat())){
                        topImagePath = data.getImage();
                    }else if(ItemData.unscrambleText("").equalsIgnoreCase(data.getFormat())){
                        toImagePath = data.getImage();
                    }
                }

                if("".equals(topImagePath) || "".equals(toImagePath)){
                    splashLayout.setVisibility(View.GONE);
                    return;
                }

                //이미지 파일명 추출
                String topImgFileNameNext = topImagePath.substring(topImagePath.lastIndexOf('/') + 1);
                String toImgFileNameNext = toImagePath.substring(toImagePath.lastIndexOf('/') + 1);

                // Both files are looked up in the app-private directory that getDir returns; they
                // must already exist there, as nothing is fetched here.
                String topImgFILE_PATH = getDir(Credentials.decodeString("")+imgSubDirNm, Context.MODE_PRIVATE).getAbsolutePath() + ItemData.unscrambleText("") + topImgFileNameNext;
                String topImgToImgFILE_PATH = getDir(Credentials.decodeString("")+imgSubDirNm, Context.MODE_PRIVATE).getAbsolutePath() + ItemData.unscrambleText("") + toImgFileNameNext;
                File topImageFile = new File(topImgFILE_PATH);
                File toImageFile = new File(topImgToImgFILE_PATH);

                if(topImageFile.exists() && toImageFile.exists()){
                    DebugLog.d(Credentials.decodeString("")+topImgFILE_PATH);
                    DebugLog.d(ItemData.unscrambleText("")+topImgToImgFILE_PATH);
                    ImageView splashLogo = findViewById(R.id.splashLogo);
                    ImageView splashLabelImage = findViewById(R.id.splashLogoTxt);
                    splashLogo.setImageURI(Uri.parse(topImgFILE_PATH));
                    splashLabelImage.setImageURI(Uri.parse(topImgToImgFILE_PATH));
                    new Handler().postDelayed(this::hideSplash, 1000);
                }else{
                    splashLayout.setVisibility(View.GONE);
                }
            }else{
                splashLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            splashLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the command is recognized and handled, and false for a null or unknown
     * command.
     */
    public boolean handleSpecialCommand(String cmd, String param) {
        if (cmd == null) {
            Logger.d(Credentials.decodeString(""), ItemData.unscrambleText(""));
            return false;
        }
        Context context = activityContext;
        String storeIdJust = "";
        if (cmd.equals(Credentials.decodeString(""))) {
            Logger.d(ItemData.unscrambleText(""), Credentials.decodeString(""));
            if (context == null) {
                Logger.d(ItemData.unscrambleText(""), Credentials.decodeString(""));
            } else {
                String name = ItemData.unscrambleText("");
                // Reads a stored value from shared preferences; when it is missing or there is no
                // context, an empty string is passed into the script.
                String sharedPreference = SPUtil.getSharedPreference(context, name, "");
                if (android.text.TextUtils.isEmpty(sharedPreference))
                    Logger.d(Credentials.decodeString(""), ItemData.unscrambleText(""));
                else {
                    Logger.d(Credentials.decodeString(""), ItemData.unscrambleText("") + sharedPreference);
                    storeIdJust = sharedPreference;
                }
            }
            evaluateScript(Credentials.decodeString("") + storeIdJust + ItemData.unscrambleText(""));
            return true;
        } else if (cmd.equals(Credentials.decodeString(""))) {
            BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(CommMainActivity.this, webView);

            // Biometric checks run on API 23 and later; older devices only receive the app info.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                biometricAuthHelper.verifyBiometric();
            } else {
                biometricAuthHelper.sendAppInfo();
            }
            return true;
        } else if (cmd.equals(ItemData.unscrambleText(""))) {
            BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(CommMainActivity.this, webView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                biometricAuthHelper.startAuthentication();
            } else {
                biometricAuthHelper.sendAppInfo();
            }
            return true;
        } else if (cmd.equals(Credentials.decodeString(""))) {
            BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(CommMainActivity.this, webView);
            biometricAuthHelper.sendDeviceInfo();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing for a null or empty script or when there is no WebView; otherwise wraps the
     * script in fixed text and runs it. WebView methods must be called on the UI thread.
     */
    public void evaluateJavascript(String unwrappedScript, @Nullable ValueCallback<String> resultCallback)
    {
        if (unwrappedScript == null || unwrappedScript.isEmpty() || webView == null)
        {
            return;
        }

        unwrappedScript = Credentials.decodeString("") + unwrappedScript + ItemData.unscrambleText("");
        Logger.w(Credentials.decodeString(""), ItemData.unscrambleText("") + unwrappedScript + Credentials.decodeString(""));

        webView.evaluateJavascript(unwrappedScript, resultCallback);
    }

    /**
     * Returns true as soon as the URL matches the domain of one allowed entry, and false when the
     * list is null, empty or has no match.
     */
    public boolean isValidUrl(String url) {
        if (validUrlPrefixes != null && validUrlPrefixes.length > 0) {
            for (String prefix : validUrlPrefixes) {
                if (ECUtil.isUrlOfDomain(url, prefix))
                    return true;
            }
        }
        return false;
    }

    /**
     * Builds the intent from a fixed action and the parsed URI and adds this app's package name as
     * an extra; if no app can handle it, the exception is caught and the URL is dropped.
     */
    public void openExternalApp(String url) {
        try {
            Intent intent = new Intent(ItemData.unscrambleText(""), Uri
                    .parse(url));
            intent.addCategory(Credentials.decodeString(""));
            intent.putExtra(ItemData.unscrambleText(""),getPackageName());
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    private boolean handleBackNavigation() {
        // While the flag is set, back loads a page script instead of navigating and counts as
        // handled; the flag stays set until the next page start.
        if (pendingGoBack) {
            String script = ItemData.unscrambleText("");
            Logger.d(Credentials.decodeString(""), ItemData.unscrambleText("") + script);
            if (webView != null) {
                webView.loadUrl(script);
                return true;
            }
        }
        if (handleBackPress()) {
            return true;
        }
        // When the page is under the service path or has no history, the gate page opens with code
        // -1 and false is returned, so onBackPressed also runs the default back handling.
        if (webView.getUrl()!=null){
            if (webView.getUrl().contains(getString(R.string.webServicePath))  || !webView.canGoBack()) {
                NavigationManager.goGatePage(this, -1);
                return false;
            }
        }
        webView.goBack();
        return true;
    }

}
