/*
 * Hosts a web rewards service in a fragment-owned WebView and bridges it to native features.
 * initWebView configures the WebView, user agent, JavaScript bridge and cookies, then picks a
 * start URL from the activity's extras or the fragment arguments. That URL is checked against an
 * allow-list, decorated with tracking and landing parameters, and loaded with extraHeaders;
 * onNewIntent repeats the same choice for later intents. UriWebViewClient intercepts each
 * navigation, opening other apps, settings screens or biometric helpers, or loading allowed URLs
 * in place, and it injects a login script when the default page finishes. Receipt capture goes
 * from a page callback through captureReceipt, a JavaScript height query, a relayout and a delayed
 * bitmap save, with permissionLauncher retrying after a grant.
 */
package com.ixnodex.srewards;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.core.WebChromeHelper;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.apppushsetting.SRewardsPushSetting;
import com.ixnodex.shillatalk.webview.TakInterfaceEvent;
import com.ixnodex.srewards.util.JsInterface;
import com.ixnodex.util.ServiceNavigator;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import app.core.NotificationHelper;
import app.core.RequestStrings;
import app.core.StringPair;
import app.core.ApiRequestInfo;
import app.core.AppUtils;
import app.core.MediaHelper;
import app.core.BiometricAuthHelper;
import app.core.PickerConfig;
import app.core.TitledText;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * State is shared between the fragment, its two inner clients and its static accessors;
 * defaultUrl, validUrls, extraHeaders and the fragment's WebView are all set in initWebView, so
 * navigation helpers read null or empty values before onLayoutCreate has run.
 */
public class SRewardsFragment extends SHBaseFragment {

    /**
     * Set true by onPageFinished once the default URL has loaded and a login script has been sent,
     * and reset to false on every onLayoutResume.
     */
    public boolean isLoginPageLoaded = false;
    /**
     * Built once in initWebView with a single header entry and passed to most loadUrl calls so
     * that in-app navigations carry it; it stays null until initWebView runs.
     */
    public Map<String, String> extraHeaders;
    /**
     * Object exposed to page script under a fixed interface name; its callbacks arrive through
     * jsListener.
     */
    public JsInterface jsInterface;
    /**
     * Created on the thread that runs initWebView; message code 0 is the only one handled, and it
     * clears isLoading.
     */
    public Handler handler;
    public boolean isLoading;
    public WebView webView;
    /**
     * Domains read from a string-array resource; isValidUrl accepts a URL when it belongs to any
     * one of them.
     */
    public String[] validUrls;
    private ImageView floatingMenuButton;
    /**
     * Holds the bundle-supplied URL from onNewIntent; the delayed Runnable reads this field when
     * it runs, so a newer value written within the one-second delay is the one that gets loaded.
     */
    public String pendingUrl;
    /**
     * The service path string resource; used as the fallback for absent or rejected URLs and as
     * the prefix to which deep-link paths are appended.
     */
    private String defaultUrl;
    /**
     * Filled from getApplicationContext in initWebView, so toasts, child WebViews and new-task
     * activity starts use the application context and not the activity.
     */
    private Context activityContext;
    /**
     * Static, so it is shared by every instance and holds the context of whichever fragment ran
     * initWebView last; getAppContext returns it.
     */
    private static Context fragmentContext;
    private static final String emptyValue = TitledText.xorDecrypt("");
    /**
     * Query value taken from the link URL in onNewIntent; null when that query parameter is
     * absent.
     */
    public String landingParameter = "";
    /**
     * Set just before a settings screen is opened from the page; onLayoutResume clears it and
     * reloads a fixed URL, so the page refreshes once after returning.
     */
    public boolean shouldReload = false;
    public boolean isFloatingMenuVisible = false;
    /**
     * Millisecond timestamp of the last back press that showed the exit toast; a second press
     * within 1500 ms of it ends the app.
     */
    private long lastBackPressTime = 0;
    /**
     * Registered from the constructor because the Activity Result API requires registration before
     * the fragment is created; the result goes to handlePermissionResult.
     */
    public ActivityResultLauncher<String> permissionLauncher;

    /**
     * Callbacks invoked by page script through jsInterface.
     */
    public JsInterface.SRewardsJsListener jsListener = new JsInterface.SRewardsJsListener() {
        @Override
        public void callCaptureReceipt() {
            // Passes the fragment's own WebView, so the JavaScript query and the relayout in
            // captureReceipt act on the same view.
            captureReceipt(webView);
        }

        @Override
        public void floatingButtonState(Boolean isVisible) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Created in initWebView with the activity and the fragment context; captureReceipt uses it to
     * turn the WebView into a bitmap and to store it.
     */
    public RequestStrings captureHelper;

    public SRewardsFragment() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> handlePermissionResult(isGranted));
    }

    /**
     * Maps page-level browser events (console output, new windows, alert and confirm dialogs) onto
     * native views.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks the console message as handled, so WebView does not log it a
            // second time.
            Logger.e(AppUtils.xorDecode(""), consoleMessage.message() + NotificationHelper.decode("")
                    + consoleMessage.lineNumber() + AppUtils.xorDecode("") + consoleMessage.sourceId());
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The child WebView is built on the application context and added as a child view of
            // the main WebView; the transport hands it to the page that asked for the window and
            // sendToTarget completes the request.
            WebView newWebView = new WebView(SRewardsFragment.getFragmentContext(SRewardsFragment.this));
            SRewardsFragment.this.webView.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return false;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(NotificationHelper.decode(""))
                        .setMessage(message)
                        .setIcon(R.drawable.small_icon)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the result is still confirmed so the
                // page's alert call returns instead of hanging.
                result.confirm();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK confirms and Cancel cancels, which makes the page's confirm call return true or
            // false respectively.
            new AlertDialog.Builder(view.getContext())
                    .setTitle(AppUtils.xorDecode(""))
                    .setMessage(message)
                    .setIcon(R.drawable.small_icon)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Closing a child window is delegated to WebChromeHelper.
            WebChromeHelper.removeChildWindow(window);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base fragment; it must contain the webview and
        // floatingmenu_srewards views that initWebView looks up.
        return R.layout.activity_srewards_main;
    }

    @Override
    public boolean isSingleInstanceMode() {
        // Reports this fragment to the base class as single-instance.
        return true;
    }

    @Override
    public NavigatorValue getNavigatorValue() {
        return NavigatorValue.SREWARD;
    }

    @Override
    public void onLayoutCreate() {
        // All WebView setup and the first page load happen here, so the fields that other methods
        // read are only ready after this call.
        initWebView();
    }

    /**
     * On API levels below 21, cookie syncing is started here and stopped in onLayoutPause so that
     * it only runs while the fragment is visible.
     */
    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        Logger.d(PickerConfig.unscramble(""), TitledText.xorDecrypt(""));
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().startSync();
        }
        if (shouldReload) {
            // The flag is cleared before loading, so each set of shouldReload produces exactly one
            // reload.
            shouldReload = false;
            webView.loadUrl(PickerConfig.unscramble(""));
        }
        // Passing 0 for both animations suppresses the transition animation.
        overridePendingTransition(0, 0);
        isLoginPageLoaded = false;
    }

    @Override
    public void onLayoutPause() {
        // Mirrors the start in onLayoutResume; any exception from stopping the sync is ignored so
        // that pausing cannot fail.
        super.onLayoutPause();
        try {
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().stopSync();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLayoutDestroy() {
    }

    /**
     * Checks run in a fixed order: the page-requested back override, then the service navigator,
     * then WebView history, and last the double-press exit. It returns false only on the first
     * press at the root, when the toast is shown, and true in every other path.
     */
    @Override
    public boolean onBackPressed() {
        if (isNeedCheckBackPress) {
            // The flag is set through the setNeedCheckBackPress helpers from page navigations;
            // while it is true, back loads a fixed URL and no other branch runs.
            String loadUrl = TitledText.xorDecrypt("");
            webView.loadUrl(loadUrl);
            return true;
        }
        // When the service navigator handles the back press and Navigator then reports no rewards
        // entries, the fragment is closed after a delay.
        if (NavigatorManager.goBackService(getActivity(), webView)) {
            Logger.d(PickerConfig.unscramble(""), TitledText.xorDecrypt(""));
            if (Navigator.isSRewardEmpty()) {
                Logger.w(PickerConfig.unscramble(""), TitledText.xorDecrypt(""));
                finishFragmentDelay();
            }
        } else if (webView.canGoBack()) {
            Logger.d(PickerConfig.unscramble(""), TitledText.xorDecrypt(""));
            webView.goBack();
        } else if (System.currentTimeMillis() > lastBackPressTime + 1500) {
            int toastLength = 1;
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activityContext, getString(R.string.gate_page_back_pressed), toastLength).show();
            lastBackPressTime = System.currentTimeMillis();
            return false;
        } else if (System.currentTimeMillis() <= lastBackPressTime + 1500) {
            getActivity().moveTaskToBack(true);
            finish();
            // After the task is sent to the back, the app's own process is killed, which ends
            // every activity and all in-memory state.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
        return true;
    }

    /**
     * In the shown body this only turns off the transition animation; closing the screen is left
     * to the caller's other steps.
     */
    public void finish() {
        overridePendingTransition(0, 0);
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK, and the back key is always consumed. Inside the
     * service's base URL the WebView goes back unless it is already exactly at the service path;
     * elsewhere it goes back when history allows. For example, the base URL plus a sub-path goes
     * back one step, while the service path itself stays put. All other keys go to the base class.
     */
    @Override
    @SuppressLint({"NewApi"})
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String logTag = TitledText.xorDecrypt("");
        Logger.d(logTag, PickerConfig.unscramble("") + webView.getUrl());
        int backKeyCode = 4;
        if (keyCode == backKeyCode) {
            int baseUrlResId = R.string.srewardsWebServiceBaseUrl;
            if (webView.getUrl() != null && webView.getUrl().contains(getString(baseUrlResId))) {
                int servicePathResId = R.string.srewardsWebServicePath;
                if (!webView.getUrl().equals(getString(servicePathResId))) {
                    webView.goBack();
                }
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks what to load for a new intent, trying sources in this order: a deep-link data URI with
     * a fixed marker, a link URL extra, a URL in a bundle extra, the landing flag alone, and
     * otherwise the current or default page. Each source applies the tracking parameter first and
     * the landing parameter second, then loads with extraHeaders and stops.
     */
    public void onNewIntent(Intent intent) {
        boolean makeLandingParam;
        String trackingParam;
        if (intent != null) {
            // Flag and tracking value default to false and empty when the intent or the extras are
            // missing.
            makeLandingParam = intent.getBooleanExtra(PickerConfig.unscramble(""), false);
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                trackingParam = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
            } else {
                trackingParam = "";
            }
        } else {
            trackingParam = "";
            makeLandingParam = false;
        }
        Logger.d(TitledText.xorDecrypt(""));
        Uri data = intent.getData();
        if (data != null) {
            String dataUrl = data.toString();
            if (dataUrl.contains(PickerConfig.unscramble(""))) {
                // Takes the part after the first fixed separator and drops its first three
                // characters before appending it to defaultUrl; for example, a part "abc/list"
                // yields defaultUrl + "/list". The data URI must contain that separator, otherwise
                // index 1 is out of range.
                String path = dataUrl.split(TitledText.xorDecrypt(""))[1];
                Logger.d(PickerConfig.unscramble(""),
                        TitledText.xorDecrypt("") + path + PickerConfig.unscramble("") + path.substring(3));
                String targetUrl = defaultUrl + path.substring(3);
                // Tracking is added before the landing parameter, so the landing helper sees the
                // already tracked URL.
                if (!TextUtils.isEmpty(trackingParam)) {
                    targetUrl = ECTracking.makeUrl(targetUrl, trackingParam);
                    Logger.d(ECTracking.LOG_TAG, TitledText.xorDecrypt("") + targetUrl);
                }
                if (makeLandingParam) {
                    targetUrl = Navigator.makeLandingParameter(targetUrl);
                    Logger.d(PickerConfig.unscramble(""), TitledText.xorDecrypt("") + targetUrl);
                }
                webView.loadUrl(targetUrl, extraHeaders);
                return;
            }
        }
        String linkUrl = intent.getStringExtra(PickerConfig.unscramble(""));
        intent.getStringExtra(TitledText.xorDecrypt(""));
        if (linkUrl != null && !"".equals(linkUrl)) {
            Logger.i(PickerConfig.unscramble(""), TitledText.xorDecrypt("") + linkUrl);
            // If the link plus a fixed suffix equals defaultUrl, the link is replaced by
            // defaultUrl itself.
            if (defaultUrl.equals(linkUrl + PickerConfig.unscramble(""))) {
                linkUrl = defaultUrl;
            }
            // Links that fail the scheme or domain check are replaced by defaultUrl, not dropped.
            if (!isAllowedUrl(linkUrl)) {
                linkUrl = defaultUrl;
            }
            Uri uri = Uri.parse(linkUrl);
            // Read after the allow-list check, so it comes from the URL that will actually be
            // loaded.
            landingParameter = uri.getQueryParameter(TitledText.xorDecrypt(""));
            String queryParameter = uri.getQueryParameter(PickerConfig.unscramble(""));
            Logger.d(TitledText.xorDecrypt(""),
                    PickerConfig.unscramble("") + landingParameter + TitledText.xorDecrypt("") + queryParameter);
            if (!TextUtils.isEmpty(trackingParam)) {
                linkUrl = ECTracking.makeUrl(linkUrl, trackingParam);
                Logger.d(ECTracking.LOG_TAG, PickerConfig.unscramble("") + linkUrl);
            }
            if (makeLandingParam) {
                linkUrl = Navigator.makeLandingParameter(linkUrl);
                Logger.d(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + linkUrl);
            }
            webView.loadUrl(linkUrl, extraHeaders);
            return;
        }
        if (intent.getBundleExtra(TitledText.xorDecrypt("")) != null) {
            // HTML entities in the bundled URL are unescaped, for example "&amp;" becomes "&",
            // before the URL is checked and loaded.
            pendingUrl = StringEscapeUtils.unescapeHtml4(intent.getBundleExtra(PickerConfig.unscramble(""))
                    .getString(TitledText.xorDecrypt("")));
            if (!isAllowedUrl(pendingUrl)) {
                pendingUrl = defaultUrl;
            }
            Logger.i(PickerConfig.unscramble(""), TitledText.xorDecrypt("") + pendingUrl);
            if (!TextUtils.isEmpty(trackingParam)) {
                pendingUrl = ECTracking.makeUrl(pendingUrl, trackingParam);
                Logger.d(ECTracking.LOG_TAG, PickerConfig.unscramble("") + pendingUrl);
            }
            if (makeLandingParam) {
                pendingUrl = Navigator.makeLandingParameter(pendingUrl);
                Logger.d(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + pendingUrl);
            }
            // A Handler made with no arguments posts to the current thread's looper; the load runs
            // one second later and reads pendingUrl at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(pendingUrl, extraHeaders);
                }
            }, 1000L);
            return;
        }
        // With no URL supplied, only the landing flag decides; the default URL receives tracking
        // and then the landing parameter.
        if (makeLandingParam) {
            String trackedUrl = defaultUrl;
            if (!TextUtils.isEmpty(trackingParam)) {
                trackedUrl = ECTracking.makeUrl(trackedUrl, trackingParam);
                Logger.d(ECTracking.LOG_TAG, TitledText.xorDecrypt("") + trackedUrl);
            }
            String landingUrl = Navigator.makeLandingParameter(trackedUrl);
            Logger.d(PickerConfig.unscramble(""), TitledText.xorDecrypt("") + landingUrl);
            webView.loadUrl(landingUrl, extraHeaders);
            return;
        }
        String url;
        // With no page loaded yet, the tracked default URL is used; otherwise the current page is
        // reloaded as-is, without tracking or landing parameters.
        if (ECUtil.isEmpty(webView.getUrl())) {
            url = defaultUrl;
            if (!TextUtils.isEmpty(trackingParam)) {
                url = ECTracking.makeUrl(url, trackingParam);
                Logger.d(ECTracking.LOG_TAG, PickerConfig.unscramble("") + url);
            }
        } else {
            url = webView.getUrl();
        }
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Static accessors let the inner client classes read private fields of a given fragment.
     */
    public static String getDefaultUrl(SRewardsFragment fragment) {
        return fragment.defaultUrl;
    }

    /**
     * Returns activityContext, which holds the application context.
     */
    public static Context getFragmentContext(SRewardsFragment fragment) {
        return fragment.activityContext;
    }

    /**
     * Returns the shared static context, which can be null before any fragment has run
     * initWebView.
     */
    public static Context getAppContext() {
        return fragmentContext;
    }

    /**
     * The order matters: defaultUrl and fragmentContext are set before captureHelper needs them,
     * the WebView is configured before the bridge and clients are attached, and validUrls and
     * extraHeaders must exist before the start URL is checked and loaded.
     */
    private void initWebView() {
        defaultUrl = getString(R.string.srewardsWebServicePath);
        // Overwrites the static context that every instance shares.
        fragmentContext = getContext();
        captureHelper = new RequestStrings(getActivity(), fragmentContext);
        webView = (WebView) findViewById(R.id.webview);
        activityContext = getApplicationContext();
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets page script open windows without a user gesture; requests for new windows reach
        // CustomWebChromeClient.onCreateWindow.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE makes every load come from the network, which matches the cache clearing
        // further down.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName(PickerConfig.unscramble(""));
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // A fixed 100 percent text zoom keeps page layout independent of the system font size.
        webView.getSettings().setTextZoom(100);

        // The user agent keeps the WebView's default string and appends a fixed separator plus a
        // platform value from the device info map, or a fixed fallback when the checked key is
        // absent.
        Map<String, String> infoMap = DeviceUtil.deviceInfo(fragmentContext);
        String devicePlatform = infoMap.containsKey(TitledText.xorDecrypt(""))
                ? infoMap.get(PickerConfig.unscramble(""))
                : TitledText.xorDecrypt("");
        String existingUA = webView.getSettings().getUserAgentString();
        String customUA = existingUA + PickerConfig.unscramble("")
                + devicePlatform;
        webView.getSettings().setUserAgentString(customUA);
        Logger.i(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + webView.getSettings().getUserAgentString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure subresources load on secure pages, on API 21
            // and above where the setting exists.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        jsInterface = new JsInterface(getActivity());
        jsInterface.setJsListener(jsListener);
        // From here on, page script can call the JsInterface methods under the fixed interface
        // name.
        webView.addJavascriptInterface(jsInterface, TitledText.xorDecrypt(""));

        webView.setNetworkAvailable(true);
        webView.setWebViewClient(new UriWebViewClient());

        CookieManager cookieManager = CookieManager.getInstance();
        // History and the cache, including disk files, are cleared before the first load, so each
        // setup starts without old pages.
        webView.clearHistory();
        webView.clearCache(true);

        // Third-party cookies are enabled only above API 21; older versions keep WebView's default
        // cookie handling.
        if (cookieManager != null && Build.VERSION.SDK_INT > 21) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        validUrls = getResources().getStringArray(R.array.srewards_valid_url);
        extraHeaders = new HashMap<>();
        String headerKey = PickerConfig.unscramble("");
        // The header map holds a single fixed key and value.
        extraHeaders.put(headerKey, TitledText.xorDecrypt(""));

        // The Handler has no looper argument, so it uses the looper of the thread running
        // initWebView, normally the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    isLoading = false;
                }
            }
        };

        // Start URL priority: the activity's bundle extra, then either of two argument keys, then
        // a plain argument string used only when nothing else gave a URL.
        Intent intent = getActivity().getIntent();
        String url = intent.getStringExtra(PickerConfig.unscramble(""));
        Bundle bundleExtra = intent.getBundleExtra(TitledText.xorDecrypt(""));
        Bundle args = getArguments();

        if (bundleExtra != null) {
            url = StringEscapeUtils.unescapeHtml4(bundleExtra.getString(PickerConfig.unscramble("")));
        } else if (args != null) {
            String checkKey = TitledText.xorDecrypt("");
            String valueKey = PickerConfig.unscramble("");
            if (args.containsKey(checkKey)) {
                url = StringEscapeUtils.unescapeHtml4(args.getString(valueKey));
            } else if (args.containsKey(TitledText.xorDecrypt(""))) {
                url = StringEscapeUtils.unescapeHtml4(
                        args.getString(PickerConfig.unscramble("")));
            }
        }

        // The landing flag and the tracking value come only from the fragment arguments here, not
        // from the activity intent.
        boolean makeLandingParam = false;
        String trackingParam = "";

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (TextUtils.isEmpty(url)) {
                url = arguments.getString(TitledText.xorDecrypt(""), "");
            }
            makeLandingParam = arguments.getBoolean(PickerConfig.unscramble(""), false);
            trackingParam = arguments.getString(ECTracking.TRACK_PARAMETER, "");
        }

        // An empty URL falls back to defaultUrl without the allow-list check; a non-empty URL that
        // fails the check is also replaced by defaultUrl.
        if (url == null || "".equals(url)) {
            Logger.i(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + defaultUrl);
            url = defaultUrl;
        } else {
            if (!isAllowedUrl(url)) {
                url = defaultUrl;
            }
            String resolvedUrl = url;
            Logger.i(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + resolvedUrl);
        }

        // Tracking is applied before the landing parameter, the same order as in onNewIntent.
        if (!TextUtils.isEmpty(trackingParam)) {
            url = ECTracking.makeUrl(url, trackingParam);
            Logger.d(ECTracking.LOG_TAG, TitledText.xorDecrypt("") + url);
        }
        if (makeLandingParam) {
            url = Navigator.makeLandingParameter(url);
            Logger.d(PickerConfig.unscramble(""), TitledText.xorDecrypt("") + url);
        }

        // An argument value containing both fixed markers overrides the URL resolved above: a path
        // is derived from it and loaded in place of that URL.
        Bundle launchBundle = getArguments();
        if (launchBundle != null) {
            String extraKey = PickerConfig.unscramble("");
            String extraUrl = launchBundle.getString(extraKey);
            Logger.d(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + extraUrl);
            String token = TitledText.xorDecrypt("");
            String splitter = PickerConfig.unscramble("");
            if (extraUrl != null && extraUrl.contains(token) && extraUrl.contains(splitter)) {
                // split can return an empty array when the value consists only of the token, hence
                // the length check.
                String[] segments = extraUrl.split(token);
                if (segments.length > 0) {
                    // As in onNewIntent, the part after the splitter loses its first three
                    // characters before it is appended to defaultUrl, so the splitter must appear
                    // in the value.
                    String details = extraUrl.split(splitter)[1];
                    Logger.d(TitledText.xorDecrypt(""),
                            PickerConfig.unscramble("") + details +
                                    TitledText.xorDecrypt("") + details.substring(3));
                    String appended = defaultUrl + details.substring(3);
                    // Any load already in progress is stopped before the derived URL is loaded.
                    webView.stopLoading();
                    if (!TextUtils.isEmpty(trackingParam)) {
                        appended = ECTracking.makeUrl(appended, trackingParam);
                        Logger.d(ECTracking.LOG_TAG, PickerConfig.unscramble("") + appended);
                    }
                    if (makeLandingParam) {
                        appended = Navigator.makeLandingParameter(appended);
                        Logger.d(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + appended);
                    }
                    webView.loadUrl(appended, extraHeaders);
                }
            } else {
                Logger.i(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + url);
                webView.loadUrl(url, extraHeaders);
            }
        } else {
            Logger.i(TitledText.xorDecrypt(""), PickerConfig.unscramble("") + url);
            webView.loadUrl(url, extraHeaders);
        }

        floatingMenuButton = (ImageView) findViewById(R.id.floatingmenu_srewards);
        // Visibility 8 is View.GONE; the floating menu starts hidden, and onPageStarted hides it
        // again on each navigation.
        floatingMenuButton.setVisibility(8);
        isFloatingMenuVisible = false;
    }

    /**
     * Convenience overload for callers that need no result.
     */
    public void loadScript(String script) {
        loadScript(script, null);
    }

    /**
     * Wraps the script between a fixed prefix and suffix and runs it with evaluateJavascript; a
     * null or empty script, or a WebView not yet created, makes this a no-op. The callback may be
     * null, and evaluateJavascript has to be called on the UI thread.
     */
    public void loadScript(String script, @Nullable ValueCallback<String> callback) {
        if (script != null && !script.isEmpty() && webView != null) {
            String scriptTag = PickerConfig.unscramble("");
            String closeTag = TitledText.xorDecrypt("");
            String joined = scriptTag + script + closeTag;
            String logPrefix = PickerConfig.unscramble("");
            String logMessage = TitledText.xorDecrypt("") + joined + PickerConfig.unscramble("");
            Logger.w(logPrefix, logMessage);
            webView.evaluateJavascript(joined, callback);
        }
    }

    /**
     * Records the WebView's current size, asks the page for its content height, grows the view to
     * fit it, then captures and stores the bitmap after a one-second wait. The JavaScript runs on
     * the fragment's WebView field while the layout and capture use the parameter; jsListener
     * passes the field, so both refer to the same view.
     */
    public void captureReceipt(WebView webView) {
        int originalWidth = webView.getWidth();
        int originalHeight = webView.getHeight();

        // One-element array so the callback, which can only capture effectively final variables,
        // can write the computed height.
        final int[] dynamicHeight = {0};
        final float density = getResources().getDisplayMetrics().density;
        final int extraOffset = 200;
        final String js = TitledText.xorDecrypt("");

        // evaluateJavascript must be called on the UI thread, and the bridge callback that starts
        // this method may arrive on another thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SRewardsFragment.this.webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String contentHeight) {
                        // The page result must be a plain integer string, otherwise parseInt
                        // throws. Worked example: "1500" at density 2.0 gives 1500*2 + 200*2 =
                        // 3400 pixels, the content height plus a 200 dp margin.
                        dynamicHeight[0] = (int) (Integer.parseInt(contentHeight) * density + extraOffset * density);
                        webView.layout(0, 0, webView.getMeasuredWidth(), dynamicHeight[0]);

                        // Give the relaid-out page time to render before capturing it
                        new Handler().postDelayed(() -> {
                            // The original width and height are passed along with the enlarged
                            // view.
                            Bitmap bitmap = captureHelper.captureBitmap(webView, originalWidth, originalHeight);
                            if (bitmap != null) {
                                // From API 29 (Q) the bitmap is saved to the gallery directly;
                                // older versions need a runtime permission first.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    captureHelper.saveToGallery(bitmap);
                                } else {
                                    String permission = StringPair.xorDecode("");
                                    if (ContextCompat.checkSelfPermission(requireActivity(), permission)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        captureHelper.saveToFile(bitmap);
                                    } else {
                                        // Without the permission the bitmap is not saved; once the
                                        // request is granted, handlePermissionResult runs the
                                        // whole capture again.
                                        requestStoragePermission();
                                    }
                                }
                            }
                        }, 1000);
                    }
                });
            }
        });
    }

    /**
     * Launches the runtime permission request registered in the constructor; its answer arrives in
     * handlePermissionResult.
     */
    public void requestStoragePermission() {
        String storagePermission = TitledText.xorDecrypt("");
        permissionLauncher.launch(storagePermission);
    }

    /**
     * A grant repeats the full capture, from the height query onward. A denial falls back to
     * ActivityCompat.requestPermissions with request code 100, whose result goes to the activity's
     * onRequestPermissionsResult and not to this launcher.
     */
    private void handlePermissionResult(Boolean isGranted) {
        if (isGranted) {
            captureReceipt(webView);
        } else {
            int permissionCode = 100;
            ActivityCompat.requestPermissions(
                    getActivity(), new String[]{TitledText.xorDecrypt("")}, permissionCode);
        }
    }

    private void clearPendingState() {
    }

    /**
     * Exposes the fragment's WebView, which is null until initWebView has run.
     */
    public WebView getInstance() {
        return webView;
    }

    /**
     * Decides for each navigation whether the WebView loads it, another app or screen handles it,
     * or native code consumes it, and manages login injection and cookie persistence around page
     * loads.
     */
    private class UriWebViewClient extends WebViewClient {

        /**
         * Called from both onPageStarted and onPageFinished. When Navigator reports a landing
         * parameter in the URL, a fixed history-back URL is loaded; an
         * UnsupportedOperationException from that check is logged instead of escaping.
         */
        private void fnCustomHistoryBack(WebView view, String url) {
            String historyBackUrl = MediaHelper.decodeXorPair("");
            String logMessage = MediaHelper.decodeXorPair("");
            String errorPrefix = TakInterfaceEvent.decode("");

            Uri uri = Uri.parse(url);
            if (uri != null) {
                try {
                    if (Navigator.hasLandingParameter(url)) {
                        view.loadUrl(historyBackUrl);
                    }
                } catch (UnsupportedOperationException ex) {
                    Logger.e(errorPrefix, logMessage + ex.getMessage());
                }
            }
        }

        /**
         * After the history check, the URL is normalised and compared with defaultUrl; on a match,
         * a login script carrying the saved credentials is loaded, and cookies are persisted on
         * every finished page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String tag = TakInterfaceEvent.decode("");
            String msg = MediaHelper.decodeXorPair("");
            Logger.d(tag, msg + url);
            fnCustomHistoryBack(view, url);

            // Example: a URL of defaultUrl plus a fixed separator and extra text is split, and
            // when part 0 equals defaultUrl ignoring case, it is treated as the default page.
            if (url.contains(TakInterfaceEvent.decode(""))) {
                String[] parts = url.split(MediaHelper.decodeXorPair(""));
                String baseUrl = parts[0];
                if (SRewardsFragment.getDefaultUrl(SRewardsFragment.this).equalsIgnoreCase(baseUrl)) {
                    url = baseUrl;
                }
            }

            if (url.equalsIgnoreCase(SRewardsFragment.getDefaultUrl(SRewardsFragment.this))) {
                String savedId = File_Setting.getLoginId(SRewardsFragment.getFragmentContext(SRewardsFragment.this));
                String token = File_Setting.getToken(SRewardsFragment.getFragmentContext(SRewardsFragment.this));
                // A stored auto-login value of 1 selects one fixed string; any other value selects
                // the other.
                String autoLogin = File_Setting.getAutoLogin(SRewardsFragment.getFragmentContext(SRewardsFragment.this)) == 1
                        ? TakInterfaceEvent.decode("") : MediaHelper.decodeXorPair("");

                // Credentials are only sent when both the saved id and the token are non-empty;
                // otherwise a different fixed script URL is loaded.
                if (savedId != null && !savedId.isEmpty() && token != null && !token.isEmpty()) {
                    webView.loadUrl(MediaHelper.decodeXorPair("") + savedId + TakInterfaceEvent.decode("") + token
                            + MediaHelper.decodeXorPair("") + autoLogin + TakInterfaceEvent.decode(""));
                } else {
                    webView.loadUrl(TakInterfaceEvent.decode(""));
                }
                isLoginPageLoaded = true;
            }

            // Cookies are written to storage: CookieSyncManager.sync below API 21 and
            // CookieManager.flush from API 21 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }

        /**
         * A URL claimed by another service makes the WebView go back at once; otherwise the
         * history check runs, the floating menu is hidden and the back-press override is cleared
         * for the new page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), TakInterfaceEvent.decode(""), url)) {
                view.goBack();
            } else {
                fnCustomHistoryBack(view, url);
                Logger.d(MediaHelper.decodeXorPair(""), TakInterfaceEvent.decode("") + url
                        + MediaHelper.decodeXorPair("") + SRewardsFragment.getDefaultUrl(SRewardsFragment.this));
                isFloatingMenuVisible = false;
                // Visibility 8 is View.GONE.
                SRewardsFragment.getFloatingMenuButton(SRewardsFragment.this).setVisibility(8);
                SRewardsFragment.setNeedCheckBackPress4(SRewardsFragment.this, false);
            }
        }

        /**
         * Returning true stops the WebView from loading the URL itself, which almost every branch
         * does; only an unparsable intent URI, a failed store launch or an exception during the
         * allow-list load return false. The app's cookies are copied into the WebView and
         * persisted before the URL is examined.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String tag = MediaHelper.decodeXorPair("");
            String msg = TakInterfaceEvent.decode("");
            String serviceKey = MediaHelper.decodeXorPair("");

            Logger.d(tag, msg + url);
            // URLs that ServiceNavigator hands to another service are consumed here without any
            // further checks.
            if (ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), serviceKey, url)) {
                return true;
            }

            Context appContext = SRewardsFragment.getAppContext();
            String baseUrl = SRewardsFragment.getDefaultUrl(SRewardsFragment.this);
            ECUtil.appDefaultCookieCopyToWebview(appContext, "", baseUrl);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }

            // URLs containing any of five fixed markers skip all the handling below and go to the
            // final else, which starts an external activity.
            if (!url.contains(TakInterfaceEvent.decode(""))
                    && !url.contains(MediaHelper.decodeXorPair(""))
                    && !url.contains(TakInterfaceEvent.decode(""))
                    && !url.contains(MediaHelper.decodeXorPair(""))
                    && !url.contains(TakInterfaceEvent.decode(""))) {

                // Flag 1 is Intent.URI_INTENT_SCHEME, so the URL is parsed as an intent URI.
                // Adding CATEGORY_BROWSABLE and clearing component and selector keep the page from
                // naming an explicit target, so only action, data and package decide which app
                // opens.
                if (url.startsWith(TakInterfaceEvent.decode(""))) {
                    try {
                        Intent intent = Intent.parseUri(url, 1);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        Context context = SRewardsFragment.this.getContext();
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            SRewardsFragment.this.startActivity(intent);
                            return true;
                        }
                        // The fallback URL from the intent's extras is loaded only when it passes
                        // isAllowedUrl, so non-http(s) or off-list fallbacks are ignored.
                        String fallbackUrl = intent.getStringExtra(MediaHelper.decodeXorPair(""));
                        if (fallbackUrl != null && isAllowedUrl(fallbackUrl)) {
                            view.loadUrl(fallbackUrl);
                            Logger.d(TakInterfaceEvent.decode(""),
                                    MediaHelper.decodeXorPair("") + fallbackUrl);
                            return true;
                        }
                        Logger.e(TakInterfaceEvent.decode(""), MediaHelper.decodeXorPair(""));
                    } catch (URISyntaxException urlEx) {
                        Logger.e(TakInterfaceEvent.decode(""),
                                MediaHelper.decodeXorPair("") + urlEx);
                    }
                    // Reached when no app resolves and no usable fallback exists, or when parsing
                    // fails; a short toast is shown and the URL is still consumed.
                    Context context = SRewardsFragment.getFragmentContext(SRewardsFragment.this);
                    Toast.makeText(context, R.string.kakaoInstall, 0).show();
                    return true;

                } else if (url.startsWith(TakInterfaceEvent.decode(""))) {
                    // A URL with this prefix is passed as data to an activity for a fixed action,
                    // started in a new task because the context is the application context.
                    Intent telIntent = new Intent(MediaHelper.decodeXorPair(""), Uri.parse(url));
                    telIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SRewardsFragment.getFragmentContext(SRewardsFragment.this).startActivity(telIntent);
                    return true;
                }

                // URLs without any of four further markers are handled as links; URLs with one of
                // them fall through to the marker-specific branches below.
                if (!url.contains(TakInterfaceEvent.decode(""))
                        && !url.contains(MediaHelper.decodeXorPair(""))
                        && !url.contains(TakInterfaceEvent.decode(""))
                        && !url.contains(MediaHelper.decodeXorPair(""))) {

                    // For URLs outside the domain constant that contain a fixed marker, on API 19
                    // and above, a script carrying the device UUID is loaded before the link
                    // handling continues.
                    if (!url.contains(ECConstants.MELRORIX_DOMAIN) && url.contains(TakInterfaceEvent.decode("")) && Build.VERSION.SDK_INT >= 19) {
                        Logger.i(MediaHelper.decodeXorPair(""),
                                TakInterfaceEvent.decode("") + DeviceUtil.getUUID(SRewardsFragment.getFragmentContext(SRewardsFragment.this)));
                        webView.loadUrl(MediaHelper.decodeXorPair("")
                                + DeviceUtil.getUUID(SRewardsFragment.getFragmentContext(SRewardsFragment.this))
                                + TakInterfaceEvent.decode(""));
                    }

                    // Same intent-URI parsing and hardening as above, but with a store fallback:
                    // when nothing resolves and the intent names a package, a fixed store URI plus
                    // that package opens in a new task.
                    if (url.startsWith(MediaHelper.decodeXorPair(""))) {
                        Intent intent;
                        try {
                            intent = Intent.parseUri(url, 1);
                        } catch (URISyntaxException axUriEx) {
                            return false;
                        }
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        String targetPackage = intent.getPackage();
                        if (SRewardsFragment.getFragmentContext(SRewardsFragment.this)
                                .getPackageManager()
                                .resolveActivity(intent, 0) == null) {
                            // When nothing resolves and no package is named, execution reaches
                            // return true and the URL is consumed without opening anything.
                            if (targetPackage != null) {
                                Uri marketUri = Uri.parse(TakInterfaceEvent.decode("") + targetPackage);
                                Intent marketIntent = new Intent(MediaHelper.decodeXorPair(""), marketUri);
                                marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    SRewardsFragment.getFragmentContext(SRewardsFragment.this).startActivity(marketIntent);
                                    return true;
                                } catch (ActivityNotFoundException ex) {
                                    Logger.e(TakInterfaceEvent.decode(""),
                                            url + MediaHelper.decodeXorPair("") + ex.getMessage());
                                    return false;
                                }
                            }
                        } else {
                            try {
                                SRewardsFragment.getFragmentContext(SRewardsFragment.this).startActivity(intent);
                            } catch (AndroidRuntimeException runtimeEx) {
                                // Ignored
                            }
                        }
                        return true;

                    } else {
                        // Ordinary links clear the back-press override; allow-listed ones load in
                        // place with extraHeaders, others go to openExternalApp, and either way
                        // the WebView does not load them itself.
                        SRewardsFragment.setNeedCheckBackPress(SRewardsFragment.this, false);
                        try {
                            if (SRewardsFragment.this.isValidUrl(url)) {
                                Logger.d(TakInterfaceEvent.decode(""),
                                        MediaHelper.decodeXorPair("") + url);
                                view.loadUrl(url, SRewardsFragment.this.extraHeaders);
                                return true;
                            } else {
                                Logger.d(TakInterfaceEvent.decode(""),
                                        MediaHelper.decodeXorPair("") + url);
                                SRewardsFragment.this.openExternalApp(url);
                                return true;
                            }
                        } catch (Exception otherEx) {
                            Logger.d(TakInterfaceEvent.decode(""), otherEx.toString());
                            return false;
                        }

                    }
                } else if (url.contains(TakInterfaceEvent.decode(""))) {
                    // If the registration helper returns true, the push settings screen opens
                    // right away; the asynchronous callback opens it again only on a successful
                    // response whose result code equals a fixed value, and shows an error dialog
                    // otherwise.
                    if (RetrofitUtil.fnCallBackPushDeviceRegistKR(SRewardsFragment.getFragmentContext(SRewardsFragment.this),
                            new RetrofitCallbackListener<ResultVO>() {
                                @Override
                                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                                    if (response.isSuccessful() && ApiRequestInfo.xorDecode("")
                                            .equals(response.body().getResultCode())) {
                                        Intent pushIntent = new Intent(
                                                SRewardsFragment.getAppContext(), SRewardsPushSetting.class);
                                        SRewardsFragment.this.startActivity(pushIntent);
                                    } else {
                                        ECCommDialog.failAPIDialog(
                                                SRewardsFragment.getFragmentContext(SRewardsFragment.this),
                                                R.drawable.small_icon);
                                    }
                                }

                                @Override
                                public void onfail(Call<ResultVO> call, Throwable t) {
                                    ECCommDialog.failAPIDialog(
                                            SRewardsFragment.getFragmentContext(SRewardsFragment.this),
                                            R.drawable.small_icon);
                                }
                            })) {
                        Intent fallbackIntent = new Intent(SRewardsFragment.getAppContext(), SRewardsPushSetting.class);
                        SRewardsFragment.this.startActivity(fallbackIntent);
                    }

                } else if (url.contains(MediaHelper.decodeXorPair(""))) {
                    // Opens the push settings screen with request code 50000 and a slide-in
                    // animation.
                    Intent settingIntent = new Intent(
                            SRewardsFragment.getFragmentContext(SRewardsFragment.this), AppPushSetting.class);
                    SRewardsFragment.this.startActivityForResult(settingIntent, 50000);
                    SRewardsFragment.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);

                } else if (url.contains(TakInterfaceEvent.decode(""))) {
                    Logger.i(MediaHelper.decodeXorPair(""), TakInterfaceEvent.decode(""));
                    // Unlike the previous branch, this one sets shouldReload so the page reloads
                    // when the fragment resumes.
                    SRewardsFragment.this.shouldReload = true;
                    Intent appPushIntent = new Intent(SRewardsFragment.getFragmentContext(SRewardsFragment.this), AppPushSetting.class);
                    SRewardsFragment.this.startActivityForResult(appPushIntent, 50000);
                    SRewardsFragment.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);

                } else if (url.contains(MediaHelper.decodeXorPair(""))) {
                    Logger.i(TakInterfaceEvent.decode(""), MediaHelper.decodeXorPair(""));
                    Uri uri = Uri.parse(url);
                    String queryValue = uri.getQueryParameter(TakInterfaceEvent.decode(""));
                    uri.getQueryParameter(MediaHelper.decodeXorPair(""));
                    if (queryValue != null) {
                        queryValue.equals(TakInterfaceEvent.decode(""));
                    }

                } else if (url.contains(MediaHelper.decodeXorPair(""))) {
                    // The stored preference value, or an empty string when there is no app context
                    // or no stored value, is embedded into a script and run through loadScript.
                    String sharedValue = "";
                    Logger.d(TakInterfaceEvent.decode(""), MediaHelper.decodeXorPair(""));
                    if (SRewardsFragment.getAppContext() == null) {
                        Logger.d(TakInterfaceEvent.decode(""), MediaHelper.decodeXorPair(""));
                    } else {
                        String storedValue = SPUtil.getSharedPreference(SRewardsFragment.getAppContext(), TakInterfaceEvent.decode(""), "");
                        if (TextUtils.isEmpty(storedValue)) {
                            Logger.d(MediaHelper.decodeXorPair(""), TakInterfaceEvent.decode(""));
                        } else {
                            Logger.d(MediaHelper.decodeXorPair(""), TakInterfaceEvent.decode("") + storedValue);
                            sharedValue = storedValue;
                        }
                    }
                    SRewardsFragment.this.loadScript(
                            MediaHelper.decodeXorPair("") + sharedValue + TakInterfaceEvent.decode(""));
                } else if (url.contains(MediaHelper.decodeXorPair(""))) {
                    // While this flag is set, the next onBackPressed loads a fixed URL instead of
                    // navigating back.
                    SRewardsFragment.setNeedCheckBackPress3(SRewardsFragment.this, true);

                } else if (url.contains(TakInterfaceEvent.decode(""))) {
                    // Clears the override first so that the onBackPressed call below takes the
                    // normal back sequence.
                    SRewardsFragment.setNeedCheckBackPress2(SRewardsFragment.this, false);
                    SRewardsFragment.this.onBackPressed();
                }

                // These biometric checks run after whichever marker branch above matched. From API
                // 23 the helper verifies biometrics; earlier versions only send app information.
                if (url.contains(MediaHelper.decodeXorPair(""))) {
                    BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(SRewardsFragment.this.getActivity(), SRewardsFragment.this.webView);
                    if (Build.VERSION.SDK_INT >= 23) {
                        biometricAuthHelper.verifyBiometric();
                    } else {
                        biometricAuthHelper.sendAppInfo();
                    }
                    return true;
                }

                if (url.contains(TakInterfaceEvent.decode(""))) {
                    BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(SRewardsFragment.this.getActivity(), SRewardsFragment.this.webView);
                    if (Build.VERSION.SDK_INT >= 23) {
                        biometricAuthHelper.startAuthentication();
                    } else {
                        biometricAuthHelper.sendAppInfo();
                    }
                } else if (url.contains(MediaHelper.decodeXorPair(""))) {
                    BiometricAuthHelper biometricAuthHelper = new BiometricAuthHelper(SRewardsFragment.this.getActivity(), SRewardsFragment.this.webView);
                    biometricAuthHelper.sendDeviceInfo();
                    return true;
                }
                // Every URL that reaches the end of this branch is consumed, whichever handler
                // ran.
                return true;
            } else {
                // URLs with one of the five excluded markers are handed to an external activity
                // for a fixed action, with the URL as data.
                String extra = MediaHelper.decodeXorPair("");
                Intent browserIntent = new Intent(extra);
                browserIntent.setData(Uri.parse(url));
                SRewardsFragment.this.startActivity(browserIntent);
                return true;
            }
        }
    }

    /**
     * Builds an intent from a fixed action and category with the URL as data, and adds this app's
     * package name under a fixed extra key. Any exception, such as no matching activity, is
     * swallowed, so the call never fails.
     */
    public void openExternalApp(String url) {
        try {
            String action = PickerConfig.unscramble("");
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(action, uri);
            String category = TitledText.xorDecrypt("");
            intent.addCategory(category);
            String extraKey = PickerConfig.unscramble("");
            String packageName = getPackageName();
            intent.putExtra(extraKey, packageName);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private boolean isAllowedUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return isValidUrl(url);
    }

    /**
     * Checks only the domain, not the scheme; returns false while validUrls is null or empty, and
     * true at the first listed domain that ECUtil.isUrlOfDomain accepts.
     */
    public boolean isValidUrl(String str) {
        if (validUrls != null && validUrls.length > 0) {
            for (int i = 0; i < validUrls.length; ++i) {
                if (ECUtil.isUrlOfDomain(str, validUrls[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ImageView getFloatingMenuButton(SRewardsFragment f) {
        return f.floatingMenuButton;
    }

    /**
     * The four setNeedCheckBackPress variants have identical bodies: each assigns the back-press
     * flag of the given fragment and returns the new value, so inner classes can set it through a
     * static call.
     */
    public static boolean setNeedCheckBackPress(SRewardsFragment f, boolean val) {
        return f.isNeedCheckBackPress = val;
    }

    public static boolean setNeedCheckBackPress2(SRewardsFragment f, boolean val) {
        return f.isNeedCheckBackPress = val;
    }

    public static boolean setNeedCheckBackPress3(SRewardsFragment f, boolean val) {
        return f.isNeedCheckBackPress = val;
    }

    public static boolean setNeedCheckBackPress4(SRewardsFragment f, boolean val) {
        return f.isNeedCheckBackPress = val;
    }
}
