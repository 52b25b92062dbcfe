/*
 * Hosts a WebView screen inside a fragment and uses Google Fit data in it. initWebView sets up the
 * WebView's settings, user agent, cookies and extra headers, then loads a start URL or one taken
 * from the intent or arguments. UriWebViewClient routes navigations by prefix or keyword: to other
 * apps, native screens, an ad offerwall, the fitness permission flow or the WebView itself. The
 * Google Fit reads are asynchronous; their results are collected in the shared StepData and handed
 * to the page once the completion counter reaches its target. initWebView runs from onLayoutCreate
 * and must run before onNewIntent or any WebView callback, since those use webView, appContext,
 * startUrl and extraHeaders.
 */
package com.ixnodex.star;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core.WebChromeHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.RecordingClient;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.style.ApStyleManager;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.apppushsetting.StarPushSetting;
import com.ixnodex.srewards.util.JsInterface;
import com.ixnodex.tplatform.data.TPMessage;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.ixnodex.util.ServiceNavigator;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import support.ChromeStrings;
import support.DailyStepErrors;
import support.DailyStepStrings;
import support.DailyTotalErrors;
import support.DailyTotalStrings;
import support.FitnessMessages;
import support.FitnessStrings;
import support.HistoryStrings;
import support.HostConstants;
import support.LinkConstants;
import support.RecordingStrings;
import support.SettingCrypto;
import support.StarMessages;
import support.StarStrings;
import support.StepData;
import support.WebClientStrings;

import org.apache.commons.lang3.StringEscapeUtils;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.utils.OUtils;

/**
 * Fragment the navigator identifies as NavigatorValue.STAR. It uses the activity_star_main layout
 * and reports single-instance mode by returning true from isSingleInstanceMode.
 */
public class StarFragment extends SHBaseFragment {

    /**
     * Simple class name used as the log tag; getLogTag returns the same value to the listener and
     * client classes.
     */
    private static final String TAG = StarFragment.class.getSimpleName();

    /**
     * Created in initWebView. Nearly every callback, listener and back handler reads it, so none
     * of them may run before onLayoutCreate.
     */
    public WebView webView;
    /**
     * Pending file-chooser callback, held from onShowFileChooser until onActivityResult handles
     * request code 0. A callback still pending when a new chooser opens is answered with null
     * first, so the earlier request does not hang.
     */
    public ValueCallback filePathCallback;
    /**
     * Application context captured in initWebView. getAppContext exposes it, and it starts
     * activities with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs.
     */
    private Context appContext;
    /**
     * Read from the starWebServicePathRun string resource in initWebView. It is the URL used when
     * no URL is supplied and the page cleared of history is empty.
     */
    private String startUrl;
    /**
     * URL taken from the bundle extra in onNewIntent. The delayed Runnable reads this field when
     * it fires, so a newer value set within the one-second delay is the one that loads.
     */
    public String pendingUrl;
    /**
     * Static, so getFragmentContext works without an instance. Every initWebView call overwrites
     * it, and it is shared by all instances of the class.
     */
    private static Context fragmentContext;

    /**
     * Domains from the star_valid_url array resource. isAllowedUrl checks them only after the
     * fixed domains fail to match.
     */
    public String[] validUrls;
    /**
     * Headers sent with the loadUrl calls that pass this map. initWebView creates the map with one
     * entry before the first load.
     */
    public Map<String, String> extraHeaders;
    /**
     * Clears the throttled flag when it receives a message whose what is 0. Other message codes
     * are ignored.
     */
    public Handler resetHandler;
    /**
     * Reset to false on every layout resume.
     */
    public boolean pageLoading = false;
    public boolean throttled;
    /**
     * Set in onNewIntent from a query parameter of the incoming URL. getQueryParameter returns
     * null when that parameter is absent, so this can change from "" to null.
     */
    public String queryValue = "";

    /**
     * Static cache for id(): the UUID is fetched once and reused by every instance after that.
     */
    private static String deviceId = null;
    /**
     * Decoded once, when the class is loaded.
     */
    private final static String lookupKey = StarStrings.decode("");

    /**
     * Collects today's steps, distance and move minutes, the per-period step values and the mid
     * for one loadStepHistory run; loadStepsIfDone turns it into a URL parameter.
     */
    private final StepData stepData = new StepData();
    /**
     * Counts the Fit reads that have reported back. loadStepHistory resets it to 0 and
     * loadStepsIfDone increments it.
     */
    private int completedCount = 0;
    /**
     * Target for completedCount: the number of date ranges plus two, one for today's step total
     * and one for today's distance and move-minutes read.
     */
    private int expectedCount = 0;

    /**
     * Set to true by onReceivedError and to false by onPageStarted. onBackPressed uses it to
     * choose plain WebView back navigation over the full back logic.
     */
    private boolean loadError = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_main;
    }

    @Override
    public boolean isSingleInstanceMode() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records through Google Fit at creation, but only if the last signed-in account already
        // holds the fitness permissions; no permission prompt is shown from here.
        super.onCreate(savedInstanceState);
        Log.e(TAG, StarMessages.decode(""));
        // The same four data types are requested in every FitnessOptions built in this class.
        // hasPermissions is checked against this set, so adding a type here and not in the other
        // builders would make the permission checks disagree.
        final FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .addDataType(DataType.TYPE_MOVE_MINUTES)
                        .addDataType(DataType.TYPE_DISTANCE_DELTA)
                        .build();

        // GoogleSignIn.hasPermissions is false when there is no signed-in account, so without an
        // earlier sign-in, subscribing is left to the fitness links handled by UriWebViewClient.
        if (getContext() != null && GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(getContext()),
                fitnessOptions)) {
            subscribe();
        }
    }

    @Override
    public void onLayoutCreate() {
        // Everything the later callbacks rely on (webView, appContext, startUrl, extraHeaders,
        // validUrls) is created here.
        initWebView();
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        // Any exception from stopping cookie sync is swallowed, so pausing the layout cannot fail
        // because of it.
        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        Log.d(StarStrings.decode(""), StarMessages.decode(""));
        // Restarts the cookie sync stopped in onLayoutPause, disables the transition animation
        // with (0, 0), and marks no page as loading.
        CookieSyncManager.getInstance().startSync();
        overridePendingTransition(0, 0);
        pageLoading = false;
    }

    @Override
    public void onLayoutDestroy() {

    }

    /**
     * Re-targets the existing WebView when a new intent arrives. Fitness recording is started
     * first if the permissions are already granted. The URL is then chosen in this order: a
     * non-empty URL string extra loads at once; else a bundle extra's URL loads after one second;
     * else a landing request loads startUrl; else the current page reloads. A tracking parameter
     * is added in all four cases, the landing parameter in the first three.
     */
    public void onNewIntent(Intent intent) {
        final FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                        .addDataType(DataType.TYPE_MOVE_MINUTES)
                        .addDataType(DataType.TYPE_DISTANCE_DELTA)
                        .build();

        if (getContext() != null && GoogleSignIn.hasPermissions(
                GoogleSignIn.getLastSignedInAccount(getContext()),
                fitnessOptions)) {
            subscribe();
        }

        if (intent != null) {
            // Both extras are optional: isLanding defaults to false, and a missing tracking extra
            // gives an empty string, so the TextUtils.isEmpty checks below skip tracking.
            boolean isLanding = intent.getBooleanExtra(StarMessages.decode(""), false);
            String trackParam;
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                trackParam = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
            } else {
                trackParam = "";
            }
            DebugLog.d(StarStrings.decode(""));
            String webUrl = intent.getStringExtra(StarMessages.decode(""));
            intent.getStringExtra(StarStrings.decode(""));

            if (webUrl != null && !"".equals(webUrl)) {
                Log.i(StarMessages.decode(""), StarStrings.decode("") + webUrl);
                Uri uri = Uri.parse(webUrl);
                // The two query parameters read here are only logged, apart from queryValue being
                // stored in the field.
                queryValue = uri.getQueryParameter(StarMessages.decode(""));
                String queryParameter = uri.getQueryParameter(StarStrings.decode(""));
                Log.d(StarMessages.decode(""), StarStrings.decode("") + queryValue + StarMessages.decode("") + queryParameter);

                // Tracking is added before the landing parameter in every branch, so
                // makeLandingParameter always receives the URL with tracking already appended.
                if (!TextUtils.isEmpty(trackParam)) {
                    webUrl = ECTracking.makeUrl(webUrl, trackParam);
                    Logger.d(ECTracking.LOG_TAG, StarStrings.decode("") + webUrl);
                }
                if (isLanding) {
                    webUrl = Navigator.makeLandingParameter(webUrl);
                    Logger.d(StarMessages.decode(""), StarStrings.decode("") + webUrl);
                }
                webView.loadUrl(webUrl, extraHeaders);
            } else if (intent.getBundleExtra(StarMessages.decode("")) != null) {
                // unescapeHtml4 turns HTML entities such as &amp; back into plain characters
                // before the tracking and landing parameters are added.
                pendingUrl = StringEscapeUtils.unescapeHtml4(intent.getBundleExtra(StarStrings.decode("")).getString(StarMessages.decode("")));
                Log.i(StarStrings.decode(""), StarMessages.decode("") + pendingUrl);

                if (!TextUtils.isEmpty(trackParam)) {
                    pendingUrl = ECTracking.makeUrl(pendingUrl, trackParam);
                    Logger.d(ECTracking.LOG_TAG, StarStrings.decode("") + pendingUrl);
                }
                if (isLanding) {
                    pendingUrl = Navigator.makeLandingParameter(pendingUrl);
                    Logger.d(StarMessages.decode(""), StarStrings.decode("") + pendingUrl);
                }

                // The Handler uses the looper of the calling thread. The load runs 1000 ms later
                // with whatever pendingUrl and extraHeaders hold at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(pendingUrl, extraHeaders);
                    }
                }, 1000L);
            } else if (isLanding) {
                // With no URL supplied but a landing request, the landing parameter is built on
                // top of startUrl with tracking added.
                String url = startUrl;
                if (!TextUtils.isEmpty(trackParam)) {
                    url = ECTracking.makeUrl(url, trackParam);
                    Logger.d(ECTracking.LOG_TAG, StarMessages.decode("") + url);
                }
                String landingUrl = Navigator.makeLandingParameter(url);
                Logger.d(StarStrings.decode(""), StarMessages.decode("") + landingUrl);
                webView.loadUrl(landingUrl, extraHeaders);
            } else {
                String url;
                // Reloads what is on screen. If the WebView has no URL yet (ECUtil.isEmpty),
                // startUrl is used instead.
                if (ECUtil.isEmpty(webView.getUrl())) {
                    url = startUrl;
                } else {
                    url = webView.getUrl();
                }
                if (!TextUtils.isEmpty(trackParam)) {
                    url = ECTracking.makeUrl(url, trackParam);
                    Logger.d(ECTracking.LOG_TAG, StarStrings.decode("") + url);
                }
                webView.loadUrl(url, extraHeaders);
            }

            // Shows the animated tutorial overlay when the stored flag reads true, which is also
            // the default when nothing is stored, and then stores false so later intents skip it.
            if (SPUtil.getBooleanSharedPreference(appContext, StarMessages.decode(""), true)) {
                ImageView tutorialCharacterView = findViewById(R.id.tutorial_character);
                // Glide plays the raw GIF in the overlay's image view; hideTutorial clears this
                // request when the overlay closes.
                Glide.with(this).asGif().load(R.raw.tutorial_character_jam).into(tutorialCharacterView);
                findViewById(R.id.tutorial_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.tutorial_close).setOnClickListener(view -> hideTutorial(tutorialCharacterView, view));
                SPUtil.setSharedPreference(appContext, StarStrings.decode(""), false);
            }
        }
    }

    /**
     * Builds the WebView in a fixed order: context fields, chrome client, settings, user agent, JS
     * bridge and client, cleared history and cache, cookie policy, headers and reset handler, then
     * the first load and swipe-to-refresh. The contexts must be set before DeviceUtil.deviceInfo
     * and JsInterface use them.
     */
    private void initWebView() {

        // Default URL, used when neither the intent nor the arguments supply one.
        startUrl = getString(R.string.starWebServicePathRun);

        // Set before DeviceUtil.deviceInfo below, which receives this context.
        fragmentContext = getContext();
        webView = findViewById(zenridor.beauty.R.id.webview);
        appContext = getApplicationContext();
        // The chrome client handles console output, popup windows, JS alert and confirm dialogs,
        // and file choosers.
        webView.setWebChromeClient(new CustomWebChromeClient());

        //초기세팅
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired and goes to
        // the network only on a cache miss. Because clearCache(true) runs further down, the first
        // load after setup still comes from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDefaultTextEncodingName(StarMessages.decode(""));
        webView.getSettings().setAllowFileAccess(true);
        // A text zoom of 100 keeps page text at 100 percent whatever the system font scale is.
        webView.getSettings().setTextZoom(100);

        // WebView debugging is only switched on from KitKat (API 19) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            OUtils.chromeDebug(getActivity());
        }

        // Device value for the user agent: taken from the device info map when the checked key is
        // present, otherwise a fixed default string.
        Map<String, String> devInfo = DeviceUtil.deviceInfo(fragmentContext);
        String deviceValue = devInfo.containsKey(StarStrings.decode(""))
                ? devInfo.get(StarMessages.decode("")) : StarStrings.decode("");
        String head_UserAgent = webView.getSettings().getUserAgentString();
        // The original user agent is kept as the prefix, and fixed strings around the device value
        // are appended to it, so servers still see the normal WebView agent.
        String device_info = head_UserAgent + StarMessages.decode("") + deviceValue + StarStrings.decode("");
        webView.getSettings().setUserAgentString(device_info);

        Log.i(StarMessages.decode(""), StarStrings.decode("") + webView.getSettings().getUserAgentString());

        // Mixed-content mode exists from Lollipop (API 21), so the call is guarded. Compatibility
        // mode lets some insecure subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes a JsInterface bound to the hosting activity to page scripts under a fixed name.
        webView.addJavascriptInterface(new JsInterface(getActivity()), StarMessages.decode(""));

        webView.setNetworkAvailable(true);
        webView.setWebViewClient(new UriWebViewClient());

        int currentAPIVersion = Build.VERSION.SDK_INT;
        CookieManager cookieManager = CookieManager.getInstance();// getting cookieManager

        // Empties the back list and the cache, disk files included because of the true argument,
        // so each setup starts without earlier history or cached pages.
        webView.clearHistory();
        webView.clearCache(true);

        // The check is strictly greater than LOLLIPOP. On API 21 itself neither cookie call is
        // made; from API 22 cookies and third-party cookies are accepted for this WebView.
        if (cookieManager != null && currentAPIVersion > android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        validUrls = getResources().getStringArray(R.array.star_valid_url);
        extraHeaders = new HashMap<>();
        // One fixed header is sent with every load that passes extraHeaders.
        extraHeaders.put(StarStrings.decode(""), StarMessages.decode(""));

        // Bound to the looper of the thread running initWebView; only a message with what == 0
        // lifts the throttle.
        resetHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    throttled = false;
                }
            }
        };

        //웹 주소 지정
        Intent intent = getActivity().getIntent();
        // URL precedence: the bundle extra's unescaped URL first, then a non-null fragment
        // argument, then the plain intent string extra. If the bundle exists but holds no URL,
        // unescapeHtml4 returns null and startUrl is used below.
        Bundle arguments = getArguments();
        String webUrl = intent.getStringExtra(StarStrings.decode(""));
        Bundle bundle = intent.getBundleExtra(StarMessages.decode(""));
        if (bundle != null) {
            webUrl = StringEscapeUtils.unescapeHtml4(bundle.getString(StarStrings.decode("")));
        } else if (arguments != null && arguments.getString(StarMessages.decode(""), null) != null) {
            webUrl = arguments.getString(StarStrings.decode(""), null);
        }

        // ECUtil.isEmpty covers the cases where no source supplied a URL, and the start URL is
        // loaded instead.
        if (!ECUtil.isEmpty(webUrl)) {
            Log.i(StarMessages.decode(""), StarStrings.decode("") + webUrl);

        } else {
            Log.i(StarMessages.decode(""), StarStrings.decode("") + startUrl);
            webUrl = startUrl;
        }

        // On first setup, landing and tracking come only from fragment arguments; onNewIntent
        // reads them from intent extras instead.
        String trackParam = "";
        boolean isLanding = false;
        Bundle landingBundle = getArguments();
        if (landingBundle != null) {
            isLanding = landingBundle.getBoolean(StarMessages.decode(""), false);
            trackParam = landingBundle.getString(ECTracking.TRACK_PARAMETER, "");
        }

        if (!TextUtils.isEmpty(trackParam)) {
            webUrl = ECTracking.makeUrl(webUrl, trackParam);
            Logger.d(ECTracking.LOG_TAG, StarStrings.decode("") + webUrl);
        }
        if (isLanding) {
            webUrl = Navigator.makeLandingParameter(webUrl);
            Logger.d(StarMessages.decode(""), StarStrings.decode("") + webUrl);
        }

        Log.i(StarMessages.decode(""), StarStrings.decode("") + webUrl);
        webView.loadUrl(webUrl, extraHeaders);
        // Pull-to-refresh reloads the page and hides the spinner at once, without waiting for the
        // reload to finish.
        final SwipeRefreshLayout mSwipeRefreshLayout = findViewById(R.id.swipeContainer);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        webView.reload();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }

    /**
     * Hides the tutorial overlay and clears the Glide request, which stops the GIF and frees the
     * image view.
     */
    private void hideTutorial(ImageView tutorialCharacterView, View view) {
        findViewById(R.id.tutorial_layout).setVisibility(View.GONE);
        Glide.with(this).clear(tutorialCharacterView);
    }

    /**
     * Returns the fragment's WebView, not a fragment instance.
     */
    public WebView getInstance() {
        return webView;
    }

    /**
     * Chrome client that shows page dialogs natively, hosts popup windows as child views of
     * webView, and bridges file choosers to onActivityResult.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            android.util.Log.e(ChromeStrings.decode(""), cm.message() + TPMessage.decode("") + cm.lineNumber() + ChromeStrings.decode("") + cm.sourceId());
            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Builds the popup WebView with the application context, adds it as a child view of
            // the main WebView, and hands it to the caller through the WebViewTransport carried in
            // resultMsg. sendToTarget completes the window creation.
            WebView newWebView = new WebView(getAppContext(StarFragment.this));

            webView.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            return false;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog cannot be cancelled, so only OK resolves the alert. If building or
            // showing it throws, the result is confirmed anyway, so the page script waiting on the
            // alert is released.
            try {
                android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(view.getContext());
                adb.setTitle(TPMessage.decode(""))
                        .setMessage(message)
                        .setIcon(R.drawable.small_icon)
                        .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } catch (Exception e) {
                result.confirm();
            }

            return true;
        };

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK calls confirm, so the page's confirm() returns true; Cancel calls cancel, so it
            // returns false.
            android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(view.getContext());
            adb.setTitle(ChromeStrings.decode(""))
                    .setMessage(message)
                    .setIcon(R.drawable.small_icon)
                    .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();

            return true;
        };

        @Override
        public void onCloseWindow(WebView window) {
            // Removing the closed popup is left to WebChromeHelper.
            WebChromeHelper.removeChildWindow(window);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser (WebView webView, ValueCallback callback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i(TPMessage.decode(""), ChromeStrings.decode(""));
            // Answers an earlier pending chooser with null before storing the new callback, so
            // only one callback is outstanding.
            if(filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }

            filePathCallback = callback;

            // Starts the picker activity with request code 0; onActivityResult matches that code.
            // Returning true tells the WebView the app handles the chooser.
            Intent intent = new Intent(TPMessage.decode(""));
            intent.addCategory(ChromeStrings.decode(""));
            intent.setType(TPMessage.decode(""));
            startActivityForResult(intent, 0);
            return true;
        }
    }

    /**
     * Routes page navigations. Returning true from shouldOverrideUrlLoading stops the WebView
     * loading the URL itself; returning false lets it load normally.
     */
    private class UriWebViewClient extends WebViewClient {
        /**
         * Checks run in this order: other-service URLs; landing-parameter rewrite; two prefixes
         * that launch view intents; an intent-URI prefix; a keyword group with its own branches; a
         * second intent-scheme prefix with a store fallback; and finally the allowed-domain check.
         * The first match decides the outcome, and most paths return true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d(WebClientStrings.decode(""), PushPortalUtil.decode("") + url);

            // A URL another service takes over is consumed here, before any cookie copying.
            boolean isHandled = ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), WebClientStrings.decode(""), url);
            if (isHandled) {

                return true;
            }

            // Copies the app's default cookies into the WebView, with startUrl as argument, and
            // syncs them before any branch below loads a page.
            ECUtil.appDefaultCookieCopyToWebview(getFragmentContext(), "", startUrl);
            CookieSyncManager.getInstance().sync();

            // URL of the page shown before this navigation; the final branch reads its query
            // parameters.
            Uri current = Uri.parse(webView.getUrl());
            // When a query parameter of the target URL carries a landing marker, the URL is
            // rebuilt with makeLandingParameter and loaded directly instead of the original.
            if (Navigator.hasLandingParameter(Uri.parse(url).getQueryParameter(PushPortalUtil.decode("")))) {
                url = Navigator.makeLandingParameter(url);
                view.loadUrl(url);
                return true;
            }

            // URLs with this prefix, and with the next one, go to an external activity through a
            // view-style intent. FLAG_ACTIVITY_NEW_TASK is needed because the application context,
            // not an activity, starts it.
            if (url.startsWith(WebClientStrings.decode(""))) {
                Intent intent = new Intent(PushPortalUtil.decode(""), Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppContext(StarFragment.this).startActivity(intent);
                return true;
            }

            if (url.startsWith(WebClientStrings.decode(""))) {
                Intent intent = new Intent(PushPortalUtil.decode(""), Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppContext(StarFragment.this).startActivity(intent);
                return true;
            }

            // Parses an intent URI. Adding CATEGORY_BROWSABLE and clearing the component and
            // selector restricts resolution to activities that accept browsable implicit intents.
            // If nothing resolves, the fallback URL extra is loaded only when isAllowedUrl passes.
            if (url.startsWith(WebClientStrings.decode(""))) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                        return true;
                    } else {
                        String fallbackUrl = intent.getStringExtra(PushPortalUtil.decode(""));
                        if (fallbackUrl != null && isAllowedUrl(fallbackUrl)) {
                            view.loadUrl(fallbackUrl);
                            Log.d(getLogTag(), WebClientStrings.decode("") + fallbackUrl);
                            return true;
                        }
                        Log.e(getLogTag(), PushPortalUtil.decode(""));
                    }
                } catch (URISyntaxException e) {
                    Log.e(getLogTag(), WebClientStrings.decode(""), e);
                }
                // Reached when no activity resolves and there is no allowed fallback, or when
                // parsing failed. Any path that reaches the end of this block shows the toast and
                // consumes the URL.
                Toast.makeText(getAppContext(StarFragment.this), R.string.kakaoInstall, Toast.LENGTH_SHORT).show();
                return true;
            }
            // If the URL contains any of these markers, it is handled by the first inner branch
            // whose own marker it contains, and the method ends with the final return true unless
            // that branch returns earlier.
            if(url.contains(PushPortalUtil.decode("")) ||
                    url.contains(WebClientStrings.decode("")) ||
                    url.contains(PushPortalUtil.decode("")) ||
                    url.contains(WebClientStrings.decode("")) ||
                    url.contains(PushPortalUtil.decode(""))) {
                // Offerwall branch. It runs only when the URL carries a user id. It sets that id
                // on the ad SDK, registers a listener that reloads the page when the offerwall
                // closes, replaces the custom style, then opens the legacy offerwall.
                if (url.contains(WebClientStrings.decode(""))) {
                            String userId = Uri.parse(url).getQueryParameter(PushPortalUtil.decode(""));
                            Log.d(WebClientStrings.decode(""), PushPortalUtil.decode("") + userId);
                            if(userId != null) {
                                IgawAdpopcorn.setUserId(getFragmentContext(), userId);
                                final FragmentActivity activity = getActivity();

                                IgawAdpopcorn.setEventListener(activity, new IAdPOPcornEventListener() {
                                    @Override
                                    public void OnClosedOfferWallPage() {

                                        webView.reload();
                                    }

                                    @Override
                                    public void OnAgreePrivacy() {

                                    }
                                });
                                // Clears the previous custom style before building the new map, so
                                // no entries from an earlier setting survive.
                                ApStyleManager.clearCustomOfferwallStyle();

                                // Style values handed to ApStyleManager. Color.parseColor throws
                                // IllegalArgumentException for a string it cannot parse, which
                                // would end this handler with that exception before the offerwall
                                // opens.
                                HashMap<String, Object> sample_styleData = new HashMap<String, Object>();

                                sample_styleData.put(WebClientStrings.decode(""), PushPortalUtil.decode(""));
                                sample_styleData.put(WebClientStrings.decode(""), -1);
                                sample_styleData.put(PushPortalUtil.decode(""), Color.parseColor(WebClientStrings.decode("")));
                                sample_styleData.put(PushPortalUtil.decode(""), Boolean.FALSE);

                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), -1);
                                sample_styleData.put(PushPortalUtil.decode(""), Color.parseColor(WebClientStrings.decode("")));

                                sample_styleData.put(PushPortalUtil.decode(""),  -1);
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), -1);
                                sample_styleData.put(PushPortalUtil.decode(""), Color.parseColor(WebClientStrings.decode("")));

                                sample_styleData.put(PushPortalUtil.decode(""), Color.parseColor(WebClientStrings.decode("")));
                                sample_styleData.put(PushPortalUtil.decode(""), Color.parseColor(WebClientStrings.decode("")));
                                sample_styleData.put(PushPortalUtil.decode(""), 0);

                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));

                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));

                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), Color.parseColor(PushPortalUtil.decode("")));
                                sample_styleData.put(WebClientStrings.decode(""), -1);

                                sample_styleData.put(PushPortalUtil.decode(""), Color.parseColor(WebClientStrings.decode("")));
                                sample_styleData.put(PushPortalUtil.decode(""), Color.parseColor(WebClientStrings.decode("")));
                                sample_styleData.put(PushPortalUtil.decode(""), R.drawable.zenridor_circular_progress_bar);

                                // The style is applied before openLegacyOfferWall, so the
                                // offerwall opens with it.
                                ApStyleManager.setCustomOfferwallStyle(sample_styleData);

                                IgawAdpopcornExtension.openLegacyOfferWall(activity);
                            }
                }
                else if (url.contains(WebClientStrings.decode(""))) {
                    Log.d(PushPortalUtil.decode(""), WebClientStrings.decode(""));
                    // Opens the push-setting screen through PushPortalUtil, using the fragment
                    // context.
                    PushPortalUtil.startActivity(getFragmentContext(), StarPushSetting.class);
                }
                else if (url.contains(PushPortalUtil.decode(""))) {
                    // Starts the app push settings for a result with request code 50000 and a
                    // slide-in animation.
                    Intent intent = new Intent(getAppContext(StarFragment.this), AppPushSetting.class);
                    startActivityForResult(intent, 50000);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                }
                else if (url.contains(WebClientStrings.decode(""))) {
                    // Sends the user to the gate page with argument 3.
                    NavigationManager.goGatePage(getFragmentContext(), 3);
                }
                else if (url.contains(PushPortalUtil.decode(""))) {
                    // Passes the device UUID back to the page by loading a URL built around it and
                    // a fixed value.
                    String uuid = DeviceUtil.getUUID(getAppContext(StarFragment.this));
                    String valuePart = WebClientStrings.decode("");
                    String devicePart = uuid + WebClientStrings.decode("") + PushPortalUtil.decode("");
                    Log.d(PushPortalUtil.decode(""), WebClientStrings.decode("") + devicePart + PushPortalUtil.decode("") + valuePart + WebClientStrings.decode(""));
                    webView.loadUrl(PushPortalUtil.decode("") + devicePart + WebClientStrings.decode("") + valuePart + PushPortalUtil.decode(""));
                }
                else if (url.contains(WebClientStrings.decode(""))) {

                    // Fitness branch. With the inner marker present, the daily step count is shown
                    // only if permissions already exist. Otherwise the dates and mid parameters
                    // drive a permission request or a history load.
                    final FitnessOptions fitnessOptions =
                            FitnessOptions.builder()
                                    .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                                    .addDataType(DataType.TYPE_MOVE_MINUTES)
                                    .addDataType(DataType.TYPE_DISTANCE_DELTA)
                                    .build();

                    if (url.indexOf(PushPortalUtil.decode("")) > -1) {
                        Log.d(WebClientStrings.decode(""),PushPortalUtil.decode(""));
                        if(getContext() != null && GoogleSignIn.hasPermissions(
                                GoogleSignIn.getLastSignedInAccount(getContext()),
                                fitnessOptions)) {
                            showDailySteps();
                        }
                    } else {
                        String dates, mid;

                        // dates holds one or more ranges that loadStepHistory splits by a
                        // separator; mid is optional and is stored only when non-null.
                        dates = Uri.parse(url).getQueryParameter(WebClientStrings.decode(""));
                        mid = Uri.parse(url).getQueryParameter(PushPortalUtil.decode(""));

                        if (getActivity() != null && getContext() != null) {
                            if (!GoogleSignIn.hasPermissions(
                                    GoogleSignIn.getLastSignedInAccount(getContext()),
                                    fitnessOptions)) {
                                // After a fresh grant, onActivityResult calls subscribe and
                                // showDailySteps, not loadStepHistory, so the dates from this URL
                                // are not read in that case.
                                GoogleSignIn.requestPermissions(
                                        getActivity(),
                                        REQUEST_CODE_FIT_PERMISSION_GOOGLE,
                                        GoogleSignIn.getLastSignedInAccount(getContext()),
                                        fitnessOptions);
                            } else {
                                subscribe();
                                loadStepHistory(dates, mid);
                            }
                        }
                    }
                }
                else if (url.contains(WebClientStrings.decode(""))) {
                    // Redirect branch, for URLs carrying none of the three excluded markers. If
                    // the URL is allowed, its redirect parameter goes to another service, loads in
                    // the WebView when it is on the main domain under either prefix and lacks two
                    // markers, or is left to the WebView (false). A disallowed URL goes to an
                    // external app.
                    if(    !url.contains(PushPortalUtil.decode("")) &&
                            !url.contains(WebClientStrings.decode("")) &&
                            !url.contains(PushPortalUtil.decode(""))) {
                        if (isAllowedUrl(url)) {
                            String redirectUrl = Uri.parse(url).getQueryParameter(PushPortalUtil.decode(""));
                            if (redirectUrl == null) {
                                // Without a redirect parameter, returning false lets the WebView
                                // load the original URL itself.
                                return false;
                            }

                            Log.d(WebClientStrings.decode(""), PushPortalUtil.decode("") + redirectUrl);
                            String svcNmStr = WebClientStrings.decode("");

                            String otherServiceUrl = CommonServiceNavigator.checkGoOtherServiceUrl(redirectUrl);
                            String serviceUrl = redirectUrl;
                            if (otherServiceUrl != null) {
                                serviceUrl = otherServiceUrl;

                                goOtherService(svcNmStr, serviceUrl, redirectUrl);
                            } else if ((redirectUrl.startsWith(PushPortalUtil.decode("") + ECConstants.MELRORIX_DOMAIN)
                                    || redirectUrl.startsWith(WebClientStrings.decode("") + ECConstants.MELRORIX_DOMAIN))
                                    && !(redirectUrl.contains(PushPortalUtil.decode("")) || redirectUrl.contains(WebClientStrings.decode("")))) {

                                view.loadUrl(redirectUrl);
                            } else {
                                return false;
                            }

                        } else {
                            Log.d(PushPortalUtil.decode(""), WebClientStrings.decode("") + url);
                            // Takes everything from five characters past the start of the marker;
                            // for example, if the marker begins at index 20, the external URL
                            // starts at index 25.
                            String externUrl = url.substring(url.indexOf(PushPortalUtil.decode("")) + 5);
                            startExternalApp(externUrl);
                            return true;
                        }
                    }
                    else {
                        // Loads the target parameter only when it is allowed. Any exception is
                        // swallowed, and the method then returns true at its end, so the original
                        // URL is not loaded in either case.
                        try {
                            Uri uri = Uri.parse(url);
                            String targetUrl = uri.getQueryParameter(WebClientStrings.decode(""));
                            if (isAllowedUrl(targetUrl)) {
                                view.loadUrl(targetUrl);
                            }
                        } catch (Exception e) { }
                    }
                }
                else if (url.contains(WebClientStrings.decode(""))) {
                    // Forwards the service name and the two URL parameters to goOtherService; any
                    // of them is null when the parameter is absent.
                    Uri parsedUri = Uri.parse(url);
                    String svcNmStr = parsedUri.getQueryParameter(PushPortalUtil.decode(""));
                    String terUrl = parsedUri.getQueryParameter(WebClientStrings.decode(""));
                    String bizUrl = parsedUri.getQueryParameter(PushPortalUtil.decode(""));

                    goOtherService(svcNmStr, terUrl, bizUrl);
                }
                else if (url.contains(WebClientStrings.decode(""))) {
                    // Runs the fragment's back logic with override set, which skips the in-WebView
                    // history step.
                    if(handleBackOf(StarFragment.this, true)) {
                        return true;
                    }
                    if( webView.getUrl() != null) {
                        String queryParameter = Uri.parse(webView.getUrl()).getQueryParameter(PushPortalUtil.decode(""));
                        if( queryParameter != null ) {
                            if (WebClientStrings.decode("").equals(queryParameter) || PushPortalUtil.decode("").equals(queryParameter)) {
                                Intent intent = new Intent(getFragmentContext(), FragmentMain.class);
                                intent.putExtra(WebClientStrings.decode(""), queryParameter);
                                openFragment(StarFragment.this, intent);
                                return true;
                            } else if ( PushPortalUtil.decode("").equals(queryParameter) ) {
                                NavigationManager.QuickMenuLaLaTrip(getFragmentContext(), url, false, null);
                                return true;
                            }
                        }
                    }
                    NavigationManager.goGatePage(getFragmentContext(), -1);
                }
            }
            else if( url.startsWith(WebClientStrings.decode("")) ) {
                Intent intent;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException exception) {
                    return false;
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                String pckgName = intent.getPackage();
                if (getAppContext(StarFragment.this).getPackageManager().resolveActivity(intent, 0) == null) {
                    if (pckgName != null) {
                        Uri uri = Uri.parse(PushPortalUtil.decode("") + pckgName);
                        Intent intent2 = new Intent(WebClientStrings.decode(""), uri);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            getAppContext(StarFragment.this).startActivity(intent2);
                        } catch (ActivityNotFoundException e) {
                            Log.e(PushPortalUtil.decode(""), url + WebClientStrings.decode("") + e.getMessage());
                            return false;
                        } catch (AndroidRuntimeException re) {
                        }
                    }
                } else {
                    getAppContext(StarFragment.this).startActivity(intent);
                }
            } else {
                // When the current page carries this query parameter, the new load is stopped and
                // re-routed through ECUtil.getOtherServiceUrl, using that parameter, a code
                // parameter and the requested URL.
                if (!(ECUtil.isEmpty(current.getQueryParameter(PushPortalUtil.decode(""))))) {
                    DebugLog.d(WebClientStrings.decode("") + url);
                    String terUrl = current.getQueryParameter(PushPortalUtil.decode(""));
                    String code = current.getQueryParameter(WebClientStrings.decode(""));
                    String externUrl = url;
                    webView.stopLoading();
                    webView.loadUrl(ECUtil.getOtherServiceUrl(terUrl, code, externUrl));
                    return true;
                }
                try {
                    // An allowed URL loads with extraHeaders; a disallowed one goes to
                    // startExternalApp. Any exception in this block returns false, so the WebView
                    // then loads the URL itself.
                    if (isAllowedUrl(url)) {
                        Log.d(PushPortalUtil.decode(""), WebClientStrings.decode("") + url);
                        view.loadUrl(url, extraHeaders);
                        // On the fitness page, the first visit with no signed-in account and no
                        // stored consent shows an explanation dialog. Otherwise the permissions
                        // are requested, or recording starts if they are already granted.
                        if (url.indexOf(PushPortalUtil.decode("")) > -1) {
                            final FitnessOptions fitnessOptions =
                                    FitnessOptions.builder()
                                            .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                                            .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                                            .addDataType(DataType.TYPE_MOVE_MINUTES)
                                            .addDataType(DataType.TYPE_DISTANCE_DELTA)
                                            .build();

                            // Consent flag stored by the dialog's positive button; the default ""
                            // means no answer was stored.
                            String storedValue = PreferenceManager.getDefaultSharedPreferences(getFragmentContext()).getString(WebClientStrings.decode(""), "");

                            if(getActivity() != null && getContext() != null) {

                                //1. 구글핏 최초 접근 메시지 보여주기
                                if (GoogleSignIn.getLastSignedInAccount(getContext()) == null
                                        && (storedValue == null || "".equals(storedValue))) {
                                    new AlertDialog.Builder(getFragmentContext())
                                            .setTitle(R.string.googleFitTitle)
                                            .setMessage(R.string.googleFitContent)
                                            .setPositiveButton(android.R.string.yes, new android.content.DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getFragmentContext()).edit();
                                                    editor.putString(com.melrorix.dfs.ec.common.BR.g(""), com.melrorix.dfs.ec.common.BR.g(""));
                                                    // commit writes the flag synchronously, before the
                                                    // permission request starts.
                                                    editor.commit();

                                                    if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()), fitnessOptions)) {
                                                        GoogleSignIn.requestPermissions(getActivity(), REQUEST_CODE_FIT_PERMISSION_GOOGLE, GoogleSignIn.getLastSignedInAccount(getContext()), fitnessOptions);
                                                    } else {
                                                        subscribe();
                                                    }
                                                }
                                            })
                                            .setCancelable(false)
                                            .setIcon(R.drawable.small_icon)
                                            .show();
                                } else if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()), fitnessOptions)) {
                                    GoogleSignIn.requestPermissions(getActivity(), REQUEST_CODE_FIT_PERMISSION_GOOGLE, GoogleSignIn.getLastSignedInAccount(getContext()), fitnessOptions);
                                } else {
                                    subscribe();
                                }
                            }
                        }
                        return true;
                    } else {
                        Log.d(PushPortalUtil.decode(""), WebClientStrings.decode("") + url);
                        startExternalApp(url);
                        return true;
                    }
                } catch (Exception e) {
                    Log.d(PushPortalUtil.decode(""), e.toString());
                    return false;
                }
            }

            return true;
        }

        /**
         * Whenever the URL carries the landing parameter, loads a fixed URL. It runs at both page
         * start and page finish.
         */
        private void fnCustomHistoryBack(WebView view, String url) {
            Uri uri = Uri.parse(url);

            if(uri != null) {
                try {
                    if(Navigator.hasLandingParameter(url)) {
                        view.loadUrl(WebClientStrings.decode(""));
                    }
                } catch (UnsupportedOperationException e) {
                    Log.e(PushPortalUtil.decode(""), WebClientStrings.decode("") + e.getMessage());
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            // Url 스킴 검사
            if(ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), PushPortalUtil.decode(""), url)) {
                // POP하면서 로딩중단
                view.goBack();
                return;
            }

            fnCustomHistoryBack(view, url);
            // Clears the error flag at the start of each page load that continues, so a past
            // failure stops affecting back handling.
            setLoadError(StarFragment.this, false);
            Log.d(WebClientStrings.decode(""), PushPortalUtil.decode("") + url + WebClientStrings.decode("") + getStartUrl(StarFragment.this));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fnCustomHistoryBack(view, url);
            Log.d(PushPortalUtil.decode(""), WebClientStrings.decode("") + url);
            // Flushes cookies set by the finished page to storage.
            CookieSyncManager.getInstance().sync();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Marks the load as failed so onBackPressed switches to plain WebView back navigation.
            setLoadError(StarFragment.this, true);
        }
    }

    /**
     * Subscribes to cumulative step recording. It does nothing without an attached activity and a
     * signed-in account; the result is only logged.
     */
    public void subscribe() {
        if(getActivity() != null && getContext() != null) {
            // 구글 핏 데이터 구독 신청
            if (GoogleSignIn.getLastSignedInAccount(getContext()) != null) {
                // The recording client is created once and kept, with the account that was signed
                // in at that moment.
                if (recordingClient == null) {
                    recordingClient = Fitness.getRecordingClient(getActivity(),
                            GoogleSignIn.getLastSignedInAccount(getContext()));
                }

                recordingClient.subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                        .addOnCompleteListener(
                                new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            Log.i(getLogTag(), RecordingStrings.decode(""));
                                        } else {
                                            Log.w(getLogTag(), SettingCrypto.decode(""), task.getException());
                                        }
                                    }
                                });
            }
        }
    }

    // Intentionally empty.
    private void reserved(){
    }

    /**
     * Static entry point that UriWebViewClient uses to run handleBack.
     */
    public static boolean handleBackOf(StarFragment fragment, boolean override) {
        return fragment.handleBack(override);
    }

    /**
     * Back steps in order: close the tutorial; let the navigator go back a service; when override
     * is false, jump back through the WebView history; a second navigator check; otherwise open
     * the gate page. Returns true on every path.
     */
    private boolean handleBack (boolean override) {

        // An open tutorial overlay takes the back press before any navigation.
        if(findViewById(R.id.tutorial_layout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.tutorial_layout).setVisibility(View.GONE);
            return true;
        }
        FragmentActivity activity = getActivity();
        // Once the navigator has gone back a service and the star web stack is empty, the fragment
        // is finished after a delay.
        if ( NavigatorManager.goBackService(activity, webView) ) {
            Logger.d(StarStrings.decode(""), StarMessages.decode(""));
            if(Navigator.isStarWebEmpty()) {
                Logger.w(StarStrings.decode(""), StarMessages.decode(""));
                finishFragmentDelay();
            }
        }
        else if ( !override && webView.canGoBack() ) {
            Logger.d( StarStrings.decode(""), StarMessages.decode("") );

            // Counts how many entries to go back: one, plus each entry directly before the current
            // one whose URL contains the marker. For example, with current index 4, entries 3 and
            // 2 marked and entry 1 unmarked, count becomes 3.
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            int count = 1;
            if(null != mWebBackForwardList) {
                int mCount = mWebBackForwardList.getSize();
                int currentIndex = mWebBackForwardList.getCurrentIndex();
                if(mCount > 0) {
                    count = 1;
                    int backIndex = currentIndex - 1;
                    while(backIndex >= 0) {
                        String mBackRecoed = mWebBackForwardList.getItemAtIndex(backIndex).getUrl();
                        if(mBackRecoed.indexOf(StarStrings.decode("")) > -1) {
                            count += 1;
                            backIndex -= 1;
                        } else {
                            break;
                        }
                    }
                }
            }
            Logger.d( StarMessages.decode(""), StarStrings.decode("") + count );

            // On pages under STAR_BASE_DOMAIN, the count goes into a loaded URL instead of moving
            // the native history; elsewhere goBackOrForward(-count) is used, for example -3 to
            // reach entry 1.
            if( webView.getUrl().startsWith(ECConstants.STAR_BASE_DOMAIN) ) {
                webView.loadUrl( StarMessages.decode("") + count + StarStrings.decode("") );
            }
            else
                webView.goBackOrForward(-count);

        }
        else if ( Navigator.isStarWebContent(null) && NavigatorManager.goBackService(activity) ){
            // Handled by goBackService.
        }
        else {
            // No other step applied, so the user goes to the gate page with argument -1.
            Logger.e( StarMessages.decode(""), StarStrings.decode("") );

            // Go Gate Page
            NavigationManager.goGatePage(getFragmentContext(), -1);
        }

        return true;
    }

    /**
     * Static accessor that the nested classes use for the application context set in initWebView.
     */
    public static Context getAppContext(StarFragment starFragment) {
        return starFragment.appContext;
    }

    /**
     * null until initWebView has run on some instance.
     */
    public static Context getFragmentContext() {
        return fragmentContext;
    }

    /**
     * Caches the UUID on the first call; later calls return the cached value and ignore their
     * context argument.
     */
    public String id(Context context)
    {
        if (deviceId == null)
            deviceId = DeviceUtil.getUUID(context);

        return deviceId;
    }

    public static String getLogTag()
    {
        return TAG;
    }

    public static String getStartUrl(StarFragment starFragment)
    {
        return starFragment.startUrl;
    }

    public void finish () {
        // Sets the transition animation to none (0, 0).
        overridePendingTransition(0,0);
    }

    public static void openFragment(StarFragment context,  Intent intent) {
        // Starts the target fragment through the given instance's startFragment.
        context.startFragment(intent);
    }

    /**
     * True when the URL belongs to one of four fixed domains. Otherwise, for either of two
     * prefixes, a query parameter is taken out of the URL and checked against validUrls; the fixed
     * domains are not checked again for that inner URL. With an empty or null validUrls the answer
     * is false.
     */
    public boolean isAllowedUrl(String url) {
        if(
                ECUtil.isUrlOfDomain(url, ECConstants.MELRORIX_DOMAIN)
                || ECUtil.isUrlOfDomain(url, StarMessages.decode(""))
                || ECUtil.isUrlOfDomain(url, HostConstants.ALLOWED_HOST)
                || ECUtil.isUrlOfDomain(url, LinkConstants.ALLOWED_HOST)
        ) {
            return true;
        }

        if( url.startsWith(StarStrings.decode("")) ||  url.startsWith(StarMessages.decode("")) ) {
            url = Uri.parse(url).getQueryParameter(StarStrings.decode(""));
        }

        if ((validUrls != null) && (validUrls.length > 0) ) {
            for (int i = 0; i < validUrls.length; i++) {
                if (ECUtil.isUrlOfDomain(url, validUrls[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Opens the URL in another app through an intent with one category and this app's package name
     * as an extra. Any exception, such as ActivityNotFoundException when nothing handles it, is
     * swallowed and nothing happens.
     */
    public void startExternalApp(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(StarMessages.decode(""), uri);
            intent.addCategory(StarStrings.decode(""));
            intent.putExtra(StarMessages.decode(""), getPackageName());

            startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void goOtherService(String svcNmStr, String terUrl, String bizUrl) {
        // Prefers the static fragment context, which may belong to the last instance set up, and
        // uses this fragment's context when it is null.
        Context context = getFragmentContext();
        if( context == null ) {
            context = getContext();
        }

        ServiceNavigator.goOtherService( context, svcNmStr, terUrl, bizUrl );
    }

    @Override
    public NavigatorValue getNavigatorValue()
    {
        return NavigatorValue.STAR;
    }
    /**
     * Request code for every Google Fit permission request in this class; onActivityResult checks
     * it to continue after a grant.
     */
    private static final int REQUEST_CODE_FIT_PERMISSION_GOOGLE = 4097;

    /**
     * Created lazily by subscribe and kept after that.
     */
    public RecordingClient recordingClient = null;

    /**
     *  일 단위의 기간에 대한 걸음수(만보기) 합계 구하깅
     */
    public void showDailySteps() {

        // Reads today's total of step deltas. An empty data set counts as 0, otherwise the steps
        // field of the first data point is used. The total is handed to the page by loading a URL
        // that embeds it; a failure is only logged.
        Log.i(TAG, StarStrings.decode(""));

        Fitness.getHistoryClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext()))
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(
                        new OnSuccessListener<DataSet>() {
                            @Override
                            public void onSuccess(DataSet dataSet) {
                                long total = dataSet.isEmpty()
                                        ? 0
                                        : dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();

                                Log.i(getLogTag(), DailyStepStrings.decode("") + total + BR.g(""));

                                webView.loadUrl(DailyStepStrings.decode("") + total + BR.g(""));
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.w(getLogTag(), DailyStepErrors.decode(""), e);
                            }
                        });
    }

    /**
     * Static accessor the Fit listeners use to reach stepData.
     */
    public static StepData getStepData(StarFragment starFragment) {
        return starFragment.stepData;
    }

    /**
     * Starts n + 2 asynchronous Fit reads for n date ranges: today's step total, one aggregated
     * step read per range, and one distance and move-minutes read for today. Each successful read
     * calls loadStepsIfDone once. A read that fails, or that returns neither buckets nor data
     * sets, does not call it.
     */
    public void loadStepHistory(final String date, String mid) {

        // Restarts counting, so this run needs all of its own completions before the result URL
        // loads.
        completedCount = 0;

        Log.i(TAG, StarStrings.decode("") + date);
        // String.split treats the separator as a regular expression; each piece is one range
        // holding a start and an end value.
        final String[] datesDetail = date.split(StarMessages.decode(""));

        if(mid != null) {
            stepData.setMid( mid ) ;
        }

        // For example, three ranges give an expectedCount of 5.
        expectedCount = datesDetail.length + 2;

        Fitness.getHistoryClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext()))
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(
                        new OnSuccessListener<DataSet>() {
                            @Override
                            public void onSuccess(DataSet dataSet) {
                                long total = dataSet.isEmpty()
                                        ? 0
                                        : dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();

                                Log.i(getLogTag(), DailyTotalStrings.decode("") + total);

                                // Stores today's total, counting an empty data set as 0, and
                                // records one completion.
                                getStepData(StarFragment.this).setTodaySteps(total);
                                loadStepsIfDone();
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.w(getLogTag(), DailyTotalErrors.decode(""), e);
                            }
                        });

        Log.i(TAG, StarStrings.decode("") + date);

        final DataSource[] ds = new DataSource[datesDetail.length];
        final long[] startTimes = new long[datesDetail.length];
        final long[] endTimes = new long[datesDetail.length];

        // Sizes the period storage to the number of ranges before setPeriod fills it by index.
        stepData.initPeriods( datesDetail.length );

        for (int idx = 0; idx < datesDetail.length; idx++) {
            // Each range reads a derived step-delta stream that a named app package and stream
            // name identify.
            ds[idx] = new DataSource.Builder()
                    .setAppPackageName(StarMessages.decode(""))
                    .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                    .setType(DataSource.TYPE_DERIVED)
                    .setStreamName(StarStrings.decode(""))
                    .build();


            // Splits each range at a separator into start and end. Long.parseLong throws
            // NumberFormatException if either part is not all digits. The two numbers go into the
            // period map used below to match data points.
            String startDate = datesDetail[idx].substring(0, datesDetail[idx].indexOf(StarMessages.decode("")));
            String endDate = datesDetail[idx].substring(datesDetail[idx].indexOf(StarStrings.decode("")) + 1);
            final Map<String, Long> datePos = new HashMap<>();
            datePos.put(StarMessages.decode(""), Long.parseLong(startDate));
            datePos.put(StarStrings.decode(""), Long.parseLong(endDate));

            stepData.setPeriod(idx, datePos);

            // Parses the same start and end strings into Dates; Calendar then only converts them
            // to epoch milliseconds for the request.
            Date sDate = null, eDate = null;
            try {
                sDate = new SimpleDateFormat(StarMessages.decode("")).parse(startDate);
                eDate = new SimpleDateFormat(StarStrings.decode("")).parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar startCal = Calendar.getInstance();
            startCal.setTime(sDate);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(eDate);
            startTimes[idx] = startCal.getTimeInMillis();
            endTimes[idx] = endCal.getTimeInMillis();
        }

        for (int idx = 0; idx < datesDetail.length; idx++) {

            // Aggregates the range's steps into one-day buckets, covering start to end in
            // milliseconds.
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .aggregate(ds[idx], DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .bucketByTime(1, TimeUnit.DAYS)
                    .setTimeRange(startTimes[idx], endTimes[idx], TimeUnit.MILLISECONDS)
                    .build();

            Fitness.getHistoryClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext()))
                    .readData(readRequest)
                    .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                        @Override
                        public void onSuccess(DataReadResponse dataReadResponse) {
                            // Responses arrive either as buckets or as flat data sets, and both
                            // paths do the same work. Each data point's start time is formatted as
                            // digits, and its steps value goes to the first period whose start is
                            // less than or equal to that date and whose end is greater.
                            if (dataReadResponse.getBuckets().size() > 0) {
                                Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g("") + dataReadResponse.getBuckets().size());
                                for (Bucket bucket : dataReadResponse.getBuckets()) {
                                    List<DataSet> dataSets = bucket.getDataSets();
                                    for (DataSet dataSet : dataSets) {
                                        Log.i(TAG, HistoryStrings.decode("") + dataSet.getDataType().getName());
                                        SimpleDateFormat dateFormat = new SimpleDateFormat(androidx.databinding.library.baseAdapters.BR.g(""));
                                        SimpleDateFormat selectDate = new SimpleDateFormat(HistoryStrings.decode(""));

                                        Map<String,Long>[] datePos = stepData.getPeriods();

                                        for (DataPoint dp : dataSet.getDataPoints()) {
                                            Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g(""));
                                            Log.i(TAG, HistoryStrings.decode("") + dp.getDataType().getName());
                                            Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g("") + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                                            Log.i(TAG, HistoryStrings.decode("") + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));

                                            // Formatted start date of the point, compared with the
                                            // stored period bounds.
                                            Long stepDate = Long.parseLong(selectDate.format(dp.getStartTime(TimeUnit.MILLISECONDS)));

                                            for (Field field : dp.getDataType().getFields()) {
                                                Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g("") + field.getName() + HistoryStrings.decode("") + dp.getValue(field));
                                                if (androidx.databinding.library.baseAdapters.BR.g("").equals(field.getName())) {
                                                    Log.i(TAG, HistoryStrings.decode("") + datePos.length);

                                                    // The period is found by date, not by the request
                                                    // index, so with overlapping ranges the earliest
                                                    // listed match gets the value. For example, with
                                                    // start 10 and end 13, a point dated 12 matches and
                                                    // one dated 13 does not.
                                                    for(int loop = 0; loop < datePos.length; loop++) {
                                                        Map<String,Long> posChk = datePos[loop];
                                                        if ((stepDate >= posChk.get(androidx.databinding.library.baseAdapters.BR.g(""))) && (stepDate < posChk.get(HistoryStrings.decode("")))) {
                                                            getStepData(StarFragment.this).setPeriodSteps(loop, dp.getValue(field).asInt());
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g(""));
                                    }
                                }
                                // One completion per response, however many buckets it held.
                                loadStepsIfDone();
                            } else if (dataReadResponse.getDataSets().size() > 0) {

                                Log.i(TAG, HistoryStrings.decode("") + dataReadResponse.getDataSets().size());
                                for (DataSet dataSet : dataReadResponse.getDataSets()) {
                                    Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g("") + dataSet.getDataType().getName());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat(HistoryStrings.decode(""));
                                    SimpleDateFormat selectDate = new SimpleDateFormat(androidx.databinding.library.baseAdapters.BR.g(""));

                                    Map<String,Long>[] datePos = stepData.getPeriods();

                                    for (DataPoint dp : dataSet.getDataPoints()) {
                                        Log.i(TAG, HistoryStrings.decode(""));
                                        Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g("") + dp.getDataType().getName());
                                        Log.i(TAG, HistoryStrings.decode("") + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                                        Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g("") + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));

                                        // Same matching as the bucket path: the formatted start
                                        // date is compared with each period's start and end.
                                        Long stepDate = Long.parseLong(selectDate.format(dp.getStartTime(TimeUnit.MILLISECONDS)));

                                        for (Field field : dp.getDataType().getFields()) {
                                            Log.i(TAG, HistoryStrings.decode("") + field.getName() + androidx.databinding.library.baseAdapters.BR.g("") + dp.getValue(field));
                                            if (HistoryStrings.decode("").equals(field.getName())) {
                                                Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g("") + datePos.length);

                                                for(int loop = 0; loop < datePos.length; loop++) {
                                                    Map<String,Long> posChk = datePos[loop];
                                                    Log.i(TAG, HistoryStrings.decode("") + stepDate + androidx.databinding.library.baseAdapters.BR.g("") + posChk.get(HistoryStrings.decode("")) + androidx.databinding.library.baseAdapters.BR.g("") + posChk.get(HistoryStrings.decode("")));

                                                    if ((stepDate >= posChk.get(androidx.databinding.library.baseAdapters.BR.g(""))) && (stepDate < posChk.get(HistoryStrings.decode("")))) {
                                                        getStepData(StarFragment.this).setPeriodSteps(loop, dp.getValue(field).asInt());
                                                        break;
                                                    }
                                                }

                                            }
                                        }



                                    }
                                    Log.i(TAG, androidx.databinding.library.baseAdapters.BR.g(""));
                                }

                                // One completion for the flat data-set response as well.
                                loadStepsIfDone();

                            }
                        }
                    });
        }

        Log.i(TAG, StarMessages.decode(""));
        // Builds today's window by appending two fixed suffixes to today's formatted date and
        // parsing both with one pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StarStrings.decode(""));
        String dateNow = simpleDateFormat.format(new Date());

        Date stDate = null, edDate = null;
        try {
            stDate = new SimpleDateFormat(StarMessages.decode("")).parse(dateNow + StarStrings.decode(""));
            edDate = new SimpleDateFormat(StarMessages.decode("")).parse(dateNow + StarStrings.decode(""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(stDate);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(edDate);

        Log.i(TAG, StarMessages.decode("") + stDate);
        Log.i(TAG, StarStrings.decode("") + edDate);

        long getStartTime = startCal.getTimeInMillis();
        long getEndTime = endCal.getTimeInMillis();


        // One request aggregates distance and move minutes per day over today's window, so it adds
        // a single completion.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_MOVE_MINUTES, DataType.AGGREGATE_MOVE_MINUTES)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(getStartTime, getEndTime, TimeUnit.MILLISECONDS)
                .build();

        Fitness.getHistoryClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext()))
                .readData(readRequest)
                .addOnSuccessListener (new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        if (dataReadResponse.getBuckets().size() > 0) {
                            Log.i(TAG, FitnessMessages.decode("") + dataReadResponse.getBuckets().size());
                            for (Bucket bucket : dataReadResponse.getBuckets()) {
                                List<DataSet> dataSets = bucket.getDataSets();
                                for (DataSet dataSet : dataSets) {
                                    Log.i(TAG, FitnessStrings.decode("") + dataSet.getDataType().getName());
                                    SimpleDateFormat dateFormat = new SimpleDateFormat(FitnessMessages.decode(""));
                                    for (DataPoint dp : dataSet.getDataPoints()) {
                                        Log.i(TAG, FitnessStrings.decode(""));
                                        Log.i(TAG, FitnessMessages.decode("") + dp.getDataType().getName());
                                        Log.i(TAG, FitnessStrings.decode("") + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                                        Log.i(TAG, FitnessMessages.decode("") + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
                                        for (Field field : dp.getDataType().getFields()) {
                                            Log.i(TAG, FitnessStrings.decode("") + field.getName() + FitnessMessages.decode("") + dp.getValue(field));
                                            if (FitnessStrings.decode("").equals(field.getName())) {
                                                // Distance arrives as a float and is cut to a whole
                                                // number by longValue; for example, 1234.9 is stored
                                                // as 1234.
                                                stepData.setTodayDistance(Float.valueOf(dp.getValue(field).asFloat()).longValue());
                                            } else if (FitnessMessages.decode("").equals(field.getName())) {
                                                // Move minutes are read as an int and widened to
                                                // long.
                                                stepData.setTodayMoveMinutes((long) dp.getValue(field).asInt());
                                            }
                                        }
                                    }
                                }
                            }
                            loadStepsIfDone();
                        } else if (dataReadResponse.getDataSets().size() > 0) {
                            Log.i(TAG, FitnessStrings.decode("") + dataReadResponse.getDataSets().size());
                            for (DataSet dataSet : dataReadResponse.getDataSets()) {
                                Log.i(TAG, FitnessMessages.decode("") + dataSet.getDataType().getName());
                                SimpleDateFormat dateFormat = new SimpleDateFormat(FitnessStrings.decode(""));
                                for (DataPoint dp : dataSet.getDataPoints()) {
                                    Log.i(TAG, FitnessMessages.decode(""));
                                    Log.i(TAG, FitnessStrings.decode("") + dp.getDataType().getName());
                                    Log.i(TAG, FitnessMessages.decode("") + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                                    Log.i(TAG, FitnessStrings.decode("") + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
                                    for (Field field : dp.getDataType().getFields()) {
                                        Log.i(TAG, FitnessMessages.decode("") + field.getName() + FitnessStrings.decode("") + dp.getValue(field));
                                        if (FitnessMessages.decode("").equals(field.getName())) {
                                            stepData.setTodayDistance(dp.getValue(field).asInt());
                                        } else if (FitnessStrings.decode("").equals(field.getName())) {
                                            stepData.setTodayMoveMinutes((long) dp.getValue(field).asInt());
                                        }
                                    }
                                }
                            }
                            loadStepsIfDone();
                        }
                    }
                });
    }

    /**
     * Called once by each successful Fit read. The URL is loaded only when the counter equals
     * expectedCount: with expectedCount 5, the fifth call loads it and a sixth would not load it
     * again.
     */
    public void loadStepsIfDone() {
        completedCount++;

        Log.i(TAG, StarMessages.decode("") + completedCount + StarStrings.decode("") + expectedCount);

        Log.i(TAG, StarMessages.decode("") + stepData.getTodaySteps());
        Log.i(TAG, StarStrings.decode("") + stepData.getTodayDistance());
        Log.i(TAG, StarMessages.decode("") + stepData.getTodayMoveMinutes());
        Log.i(TAG, StarStrings.decode("") + stepData.getPeriodCount());
        Log.i(TAG, StarMessages.decode("") + stepData.getMid());
        Log.i(TAG, StarStrings.decode("") + stepData.toParameter());

        if (completedCount == expectedCount) {
            stepData.setCompleted( true );

            // Marks the data complete and hands it, with the cached device id, to the page in one
            // loaded URL.
            webView.loadUrl( StarMessages.decode("") + stepData.toParameter() + StarStrings.decode("") + id(fragmentContext) + StarMessages.decode("") );
        }
    }

    /**
     * Static setter used by UriWebViewClient; it returns the value just stored.
     */
    public static boolean setLoadError(StarFragment starFragment, boolean isLoadError) {
        starFragment.loadError = isLoadError;
        return isLoadError;
    }

    @Override
    public boolean onBackPressed() {
        Log.d(StarMessages.decode(""), StarStrings.decode("") + webView.getUrl() + StarMessages.decode("") + loadError);
        // After a failed load, back goes to the previous WebView page if there is one, otherwise
        // to the full back logic; the press is consumed either way.
        if( loadError ) {
            if ( webView.canGoBack() ) {
                webView.goBack();
            } else {
                handleBack(false);
            }
            return true;
        }
        else {
            // Without a load error, handleBack(false) runs; it returns true on every path, so this
            // method reports the press as consumed.
            if( handleBack(false) ) {
                return true;
            }
            else {
                String url = webView.getUrl();
                if ( url != null ) {
                    Uri currentUri = Uri.parse(webView.getUrl());
                    String queryParameter = currentUri.getQueryParameter(StarStrings.decode(""));

                    if ( queryParameter != null ) {
                        if( StarMessages.decode("").equals(queryParameter) || StarStrings.decode("").equals(queryParameter) ) {
                            Intent intent = new Intent(StarFragment.getFragmentContext(), FragmentMain.class);
                            intent.putExtra(StarMessages.decode(""), queryParameter);
                            startFragment(intent);
                            return true;
                        }
                        else if ( StarStrings.decode("").equals(queryParameter) ) {
                            NavigationManager.QuickMenuLaLaTrip(StarFragment.getFragmentContext(), url, false, null);
                            return true;
                        }
                        else if ( StarMessages.decode("").equals(queryParameter) && NavigatorManager.goBackService(getActivity(), webView) ){
                            Logger.d(StarStrings.decode(""), StarMessages.decode(""));
                            if(Navigator.isSpotWebEmpty()) {
                                Logger.w(StarStrings.decode(""), StarMessages.decode(""));
                                finishFragment();
                            }
                        }

                    }
                }

                if (webView.canGoBack()) {
                    webView.loadUrl(StarStrings.decode(""));
                    if(webView.getUrl() != null && !webView.getUrl().startsWith(StarMessages.decode("")))
                        webView.goBack();
                } else {
                    NavigationManager.goGatePage(StarFragment.getFragmentContext(), -1);
                }
            }
        }
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.d( StarMessages.decode(""), StarStrings.decode("") + webView.getUrl() );

        // The back key is consumed even when the WebView has no history to go back to.
        if(keyCode == KeyEvent.KEYCODE_BACK) {

            if( webView.canGoBack()) {
                webView.goBack();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        Log.e(TAG,StarStrings.decode("") + resultCode + StarMessages.decode("") + -1);

        // Request code 0 is the file chooser. A resultCode of -1 is Activity.RESULT_OK. On API 21
        // and above, FileChooserParams.parseResult extracts the chosen URIs; below that, the
        // intent's data URI is wrapped in an array.
        if(requestCode == 0) {
            if (resultCode == -1) {
                if (Build.VERSION.SDK_INT >= 21)
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));

                else {
                    Uri uri = intent.getData();
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                }
                filePathCallback = null;
            }

            //The request which cancels the file select by clicking Back key of mobile terminal or selecting No file selected" is processed.
            else{
                // On cancel, the page receives null so its file input can reset.
                if (filePathCallback != null)
                    filePathCallback.onReceiveValue(null);
            }
        }

        // 구글 계정 연동.
        if (requestCode == REQUEST_CODE_FIT_PERMISSION_GOOGLE
                && resultCode == -1) {
            // Once permission is granted, the permissions are checked again. If some are still
            // missing, they are requested again; otherwise recording starts and today's step count
            // is sent to the page.
            Log.e(TAG,StarStrings.decode(""));
            final FitnessOptions fitnessOptions =
                    FitnessOptions.builder()
                            .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                            .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                            .addDataType(DataType.TYPE_MOVE_MINUTES)
                            .addDataType(DataType.TYPE_DISTANCE_DELTA)
                            .build();

            if(getActivity() != null && getContext() != null) {
                if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()), fitnessOptions)) {
                    GoogleSignIn.requestPermissions(
                            getActivity(),
                            REQUEST_CODE_FIT_PERMISSION_GOOGLE,
                            GoogleSignIn.getLastSignedInAccount(getContext()),
                            fitnessOptions);
                } else {
                    subscribe();
                    showDailySteps();
                }
            }
        }
    }
};
