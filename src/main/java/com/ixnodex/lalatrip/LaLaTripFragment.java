/*
 * Hosts a trip web screen in a child LaLaTripWebFragment and acts as its native side: Otto bus
 * subscriptions receive bridge events from the page and either answer through a JavaScript
 * callback or hand the event to the child. On creation it picks a start path, attaches the child,
 * may show a splash, then opens onboarding on first run or enters the Netfunnel queue, whose end
 * schedules the splash to hide. A server-driven main popup runs from a bridge request through a
 * background fetch, a handler message, web view setup and a page-finished callback to a slide-in
 * animation. Back presses pass through popup, tutorial, landing and multi-step history checks.
 */
package com.ixnodex.lalatrip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.perf.FirebasePerformance;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netfunnel.api.ContinueData;
import com.netfunnel.api.Netfunnel;
import com.netfunnel.api.Property;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.NetfunnelDialog;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.POSTException;
import com.melrorix.dfs.ec.common.protocol.data.ClosePopupDataItem;
import com.melrorix.dfs.ec.common.protocol.data.ImageDataItem;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.protocol.network.SimpleRequest;
import com.melrorix.dfs.ec.common.protocol.network.URLRequestHandler;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.ProgressBarAnimation;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseInterfaceEvent;
import com.ixnodex.Main;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.lalatrip.web.LaLaTripWebFragment;
import com.ixnodex.lalatrip.web.LaLaTripWebView;
import com.ixnodex.lalatrip.web.PopupWebFragment;
import com.ixnodex.shillatalk.fragment.FragmentWebView;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.ixnodex.vto.util.VtoHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import app.core.ApiConstants;
import app.core.BridgeMessages;
import app.core.GnbClickListener;
import app.core.JsWebViewClient;
import app.core.JsonDialogHolder;
import app.core.MediaHelper;
import app.core.AppUtils;
import app.core.PickerConfig;
import app.core.RecordEntry;
import app.core.XorStringDecoder;
import app.core.ConstantStrings;

import org.json.JSONException;
import org.json.JSONObject;

import zenridor.beauty.common.DevUtils;
import zenridor.beauty.webview.IWebJsBridge;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.utils.OUtils;

/**
 * Implements several callback roles at once: view clicks for the popup close controls, GNB menu
 * clicks forwarded from the child web fragment, IOnHandlerMessage so the WeakRefHandler can call
 * back when popup data has arrived, and IWebJsBridge so the popup's JsWebViewClient can report
 * finished page loads here.
 */
public class LaLaTripFragment extends LaLaTripBaseFragment implements View.OnClickListener, GnbClickListener, IOnHandlerMessage
        , IWebJsBridge
{

    private static final String TAG = LaLaTripFragment.class.getSimpleName();

    /**
     * Request codes for screens opened from this fragment. Results from fragments arrive through
     * onFragmentResult and results from activities through onActivityResult, and both end in the
     * same switch in onActivityResult.
     */
    private static final int REQUEST_SELLER_TALK = 5000;
    private static final int REQUEST_FRIEND_TALK = 5001;
    private static final int REQUEST_POPUP_WEB = 6002;
    private static final int REQUEST_ONBOARDING = 6003;
    private static final int REQUEST_APP_PUSH_SETTING = 7000;

    /**
     * Static, so it is shared by every instance and readable from elsewhere. It holds the last
     * path segment of the GNB menu URL for which a performance trace was most recently started.
     */
    public static String currentTracingGnbMenu = "";

    /**
     * Created once and then reused. Almost every bus subscriber dereferences it, so it is assigned
     * in onLayoutCreate before the bus registration.
     */
    private LaLaTripWebFragment webFragment;
	private RelativeLayout mainPopupLayout;
    private LaLaTripWebView mainPopupWebView;
    private LinearLayout mainPopupContentLayout;
    /**
     * Written by the background fetch thread and read on the main thread in setupMainPopup,
     * showMainPopup and hideMainPopup. The handler message is sent only after the field has been
     * assigned.
     */
    private MainPopupRes mainPopupRes;

    /**
     * Start path read from the launching intent or the fragment arguments. It stays null when
     * neither carries it, and then the child fragment is built without a path.
     */
    private String initialPath = null;

    /**
     * Both values are taken from the last AddPopup bridge message. tripUrl is the address the
     * background fetch requests, and popupViewType selects which stored hide-until date applies.
     */
    private String popupViewType;
    private String tripUrl;

    /**
     * Pixel sizes measured in initMainPopupWebView. They are converted to dp and sent as request
     * headers with the popup fetch.
     */
    private int statusBarHeight;
    private int gnbHeight;
    private int gnbMenuHeight;
    private float displayDensity;
    /**
     * Created before the fetch thread starts, so the thread can post its completion message to it.
     */
    private WeakRefHandler weakHandler;

    /**
     * Created fresh by each showMainPopup. It carries the countdown updates and the auto-hide;
     * hideMainPopup clears everything queued on it.
     */
    private Handler popupTimerHandler;
    /**
     * Delays clearing the popup until its 300 ms slide-out animation has finished.
     */
    private Handler hideHandler = new Handler();

    /**
     * Created on first use and kept for later popups. Its bridge is set to this fragment on every
     * init, which routes webPageFinished here.
     */
    private JsWebViewClient webClient;

    //Netfunnel
    private RelativeLayout netfunnelWrapper;
    /**
     * The wait screen's six digit boxes come in pairs: Count0 and Count1 show hours, Count2 and
     * Count3 minutes, and Count4 and Count5 seconds. The Netfunnel handler fills them.
     */
    private TextView netfunnelCurrentWaitCount;
    private TextView netfunnelWaitTimeSecond;
    private ProgressBar netfunnelProgressBar;
    private TextView netfunnelCount0;
    private TextView netfunnelCount1;
    private TextView netfunnelCount2;
    private TextView netfunnelCount3;
    private TextView netfunnelCount4;
    private TextView netfunnelCount5;
    private View splashView;

    @Override
    public int getLayoutId() {

        return R.layout.lalatrip_fragment;
    }

    @Override
    public boolean isSingleInstanceMode() {

        // Reported as true so the host treats this fragment as single-instance.
        return true;
    }

    @Override
    public void onLayoutRestart(Bundle bundle) {
        super.onLayoutRestart(bundle);

        // Restart is passed on to the child web fragment when one exists.
        if (webFragment != null) {
            webFragment.onLayoutRestart(bundle);
        }
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
    }

    @Override
    public void onLayoutCreate() {
        Activity activity = getActivity();
        // A null activity yields a null intent, so the argument bundle is checked next.
        Intent startIntent = activity == null ? null : activity.getIntent();
        Bundle arguments = getArguments();

        // The launching intent wins over the fragment arguments when both carry the start path. An
        // argument value is used only when it is non-null.
        if (startIntent != null && startIntent.hasExtra(PickerConfig.unscramble(""))) {
            initialPath = startIntent.getStringExtra(MediaHelper.decodeXorPair(""));
        } else if (arguments != null && arguments.getString(PickerConfig.unscramble(""), null) != null) {
            initialPath = arguments.getString(MediaHelper.decodeXorPair(""), null);
        }
        // The child is built before BusProvider registration, because subscribers such as
        // getDeviceId dereference webFragment without a null check.
        initWebFragment(initialPath);
		BusProvider.getInstance().register(this);

		mainPopupLayout = (RelativeLayout) findViewById(R.id.lalatrip_mainpopup);

        splashView = findViewById(R.id.splashTr);
        // The splash is hidden first and shown only when loadingSplashImage finds a usable image.
        // That method needs splashView assigned, hence the order.
        hideSplashView();
        if (loadingSplashImage()) {
            showSplashView();
        }

		attachWebFragment();

        // The preference defaults to true, so on the first launch the onboarding screen opens and
        // the flag is cleared at once. The early return skips initNetfunnel here; it runs later
        // from onActivityResult, and only when onboarding finishes with RESULT_OK.
        if (SPUtil.getBooleanSharedPreference(getContext(), PickerConfig.unscramble(""), true)) {
			startFragmentForResult(LaLaTripOnboardFragment.class, REQUEST_ONBOARDING);
            SPUtil.setSharedPreference(getContext(), MediaHelper.decodeXorPair(""), false);
            return;
        }

        initNetfunnel();
    }

    @Override
    public void onLayoutDestroy() {
        // Pairs with the register call in onLayoutCreate, so bridge events stop reaching a
        // destroyed layout.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception, such as the IllegalStateException that CookieSyncManager.getInstance
        // throws when no instance was created, is ignored, so cookie syncing never blocks the
        // pause.
        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        try {
            // Cookie syncing restarts before the superclass resume runs, and failures are ignored
            // as in onPause.
            CookieSyncManager.getInstance().startSync();
        } catch (Exception e) {
        }
        super.onResume();
    }

    /**
     * Creates the child fragment only when none exists. The GNB listener and the current arguments
     * are applied on every call.
     */
    private void initWebFragment(String path) {

        if (webFragment == null) {
            if (path == null) {
                webFragment = LaLaTripWebFragment.newInstance();
            } else {
                webFragment = LaLaTripWebFragment.newInstance(path);
            }
        }

        webFragment.setOnGnbClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            webFragment.setArguments(bundle);
        }
    }

    private void attachWebFragment() {

        if (webFragment == null) {
            initWebFragment(initialPath);
        }

        // Adds the child into the web view container through the child fragment manager. commit is
        // asynchronous, so the child's views are not available immediately after this call.
        getChildFragmentManager().beginTransaction().add(R.id.f_lalatrip_webview, webFragment).commit();
    }

    @Override
    public NavigatorValue getNavigatorValue() {

        return NavigatorValue.TRIP;
    }

    /**
     * Runs on a plain worker thread because the fetch is a blocking network call. A false result,
     * meaning no context, finishes the fragment. Success posts message 1000, whose value
     * handleMessage does not inspect. Any exception, including the POSTException the loader
     * throws, is swallowed, so the popup simply never appears.
     */
    private final Runnable fetchPopupTask = new Runnable() {
        @Override
        public void run() {

            try {
                boolean hasPopup = loadMainPopupFromServer();
                if (!hasPopup) {
                    finishFragment();
                    return;
                }
                weakHandler.sendEmptyMessage(1000);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Must run before the fetch thread starts: the thread reads the measured sizes for its headers
     * and posts to weakHandler. The popup web view gets its client and setup here, and
     * setupMainPopup later loads a URL into it.
     */
    private void initMainPopupWebView() {

        Context context = getContext();
        if(context == null) {
            statusBarHeight = 0;
        } else {
            // The status bar height is measured only on Lollipop and later; otherwise, or without
            // a context, it is 0 and the header sends 0.
            statusBarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? OUtils.getStatusBarHeight(getContext()) : 0;
        }

        // getDimension returns pixels; the cast truncates any fraction. Density comes from the
        // system display metrics and is used by pxToDp.
        gnbHeight = (int)getResources().getDimension(R.dimen.lalatrip_gnb_height);
        gnbMenuHeight = (int)getResources().getDimension(R.dimen.lalatrip_gnb_menu_height);
        displayDensity = Resources.getSystem().getDisplayMetrics().density;

        weakHandler = new WeakRefHandler(this);

        mainPopupWebView = (LaLaTripWebView) mainPopupLayout.findViewById(R.id.mainPopupWebView);

        if(webClient == null) {

            webClient = new JsWebViewClient();
        }

        webClient.setBridge(this);
        mainPopupWebView.setWebViewClient(webClient);
        mainPopupWebView.setupWebView(getActivity(), true);

        // Load the main popup data off the main thread
        Thread fetchPopupThread = new Thread(fetchPopupTask);
        // The thread is not kept, and nothing cancels it if the fragment goes away while the
        // request is running.
        fetchPopupThread.start();
    }

    /**
     * The menu item's key is a URL. When it has at least two path segments and a trace already
     * exists, that shared trace is replaced by a new one tagged with the last two segments in
     * lowercase. For example, a path of /trip/Main yields "trip" and "main". The child always
     * switches to the key afterwards, even when tracing fails with IllegalStateException.
     */
    @Override
    public void onClickGnbMenu(RecordEntry item, int position) {

        Uri uri = Uri.parse(item.key);
        if(uri != null && uri.getPathSegments().size() > 1) {
            if( FragmentMain.ecTrace != null) {
                try {
                    FragmentMain.ecTrace = FirebasePerformance.getInstance().newTrace(MediaHelper.decodeXorPair(""));
                    FragmentMain.ecTrace.start();
                    FragmentMain.ecTrace.putAttribute(PickerConfig.unscramble("") + uri.getPathSegments().get(uri.getPathSegments().size() - 2).toLowerCase() + MediaHelper.decodeXorPair("") + uri.getPathSegments().get(uri.getPathSegments().size() - 1).toLowerCase(), PickerConfig.unscramble(""));
                    DebugLog.d(MediaHelper.decodeXorPair("") + uri.getPathSegments().get(uri.getPathSegments().size() - 2).toLowerCase() + PickerConfig.unscramble("") + uri.getPathSegments().get(uri.getPathSegments().size() - 1).toLowerCase() + MediaHelper.decodeXorPair(""));
                    currentTracingGnbMenu = uri.getLastPathSegment();
                } catch(IllegalStateException e) {

                }
            }
        }
        webFragment.changePath(item.key);
    }

    @Override
    public void onClickGnbLogo(@NonNull String url) {

    }

    @Override
    public void onClickGnbSearch(@NonNull String url) {

    }

    @Override
    public void onClickGnbMyPage(@NonNull String url) {

    }

    @Override
    public void onClickGnbDim() {

    }

    /**
     * Returns true when the press was consumed. The checks run in a fixed order: missing child,
     * tutorial, visible popup, landing parameter, navigator service back, multi-step history back,
     * single-step history back, and finally app exit at the navigator top.
     */
    @Override
    public boolean onBackPressed() {

		if (webFragment == null) {
			return false;
		} else if (isShowTutorialScreen()) {
			closeTutorialScreen();
			return true;
		}
        if (isViewVisible(mainPopupLayout)) {

            // Closing the popup with back never records a hide-until date.
            hideMainPopup(false);
            return true;
        }

        WebView nestedWebView = webFragment.getWebView();
        // The URL is empty only when there is no web view; getUrl itself may still return null,
        // which the check below handles.
        String url = nestedWebView != null ? nestedWebView.getUrl() : "";

        // On a landing URL while the floating frame is minimized, a broadcast is sent. The press
        // is consumed unless the URL contains a given marker; if it does, handling continues with
        // the steps below.
        if (Navigator.hasLandingParameter(url) && FragmentMain.isFloatingFrameMinimized()) {
            Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
            sendBroadcast(new Intent(PickerConfig.unscramble("")));
            if (url == null || !url.contains(MediaHelper.decodeXorPair(""))) return true;
        }

        // When the navigator handles the back press, it is always consumed. The fragment also
        // finishes if the trip web stack is now empty.
        if(NavigatorManager.goBackService(getActivity(), nestedWebView)) {

            Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
            if(Navigator.isTripWebEmpty()) {
                Logger.w(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
                finishFragment();
            }
        } else {
            // Multi-step jumps over payment, terms and external-service pages take priority over a
            // plain one-step goBack.
            if (handleWebBackNavigation(nestedWebView)) {
                return true;
            }

            if(nestedWebView != null) {
                if(nestedWebView.canGoBack()) {
                    Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
                    nestedWebView.goBack();
                    return true;
                }
            }

            // At the navigator top with the Main activity, the app exit flow runs. Any other
            // activity gets false so the caller can handle the press.
            if(Navigator.isNavigatorTop()) {
                Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
                FragmentActivity activity = getActivity();
                if (activity instanceof Main) {
                    ((Main) activity).appExitProcess();
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        // The close button and the dimmed background close without saving anything. The
        // close-range control also stores a hide-until date derived from the popup's cookie day
        // count.
        switch (v.getId()){
            case R.id.mainPopupClose :
            case R.id.mainPopupLayout:
				hideMainPopup(false);
				break;
            case R.id.mainPopupCloseRange:
				hideMainPopup(true);
                break;
        }
    }

    @Override
    public void onClickPopupBtn() {

        // Reopens the popup flow with the tripUrl from the last AddPopup message.
        initMainPopupWebView();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped for every request code. This includes onboarding, so
        // Netfunnel starts from here only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELLER_TALK:
            case REQUEST_FRIEND_TALK:
                Logger.e(TAG, PickerConfig.unscramble("") + resultCode + MediaHelper.decodeXorPair("") + data);
                if(data != null) {
                    // The talk screens can return a path, which is then loaded in the trip web
                    // view.
                    String path = data.getStringExtra(PickerConfig.unscramble(""));
                    webFragment.changePath(path);
                }
                break;
            case REQUEST_POPUP_WEB:
				break;
            case REQUEST_ONBOARDING:
                initNetfunnel();
                break;
            case REQUEST_APP_PUSH_SETTING:
                // The push settings screen asks for a refresh through a boolean extra. The trip
                // page then loads the push setting refresh URL.
                if (data != null && data.getBooleanExtra(MediaHelper.decodeXorPair(""), false)) {
                    webFragment.changePath(ApiConstants.pushSettingRefreshUrl);
                }
                break;
            default:
                break;
        }
	}

    /**
     * Loads the path from a new intent in the existing child. When the path is non-empty and a
     * tracking parameter is present, ECTracking adds the parameter to the URL first. The path is
     * passed on even when empty.
     */
    public void onNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra(MediaHelper.decodeXorPair("")) && webFragment != null) {
            String path = intent.getStringExtra(PickerConfig.unscramble(""));
            if (!TextUtils.isEmpty(path) && intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                path = ECTracking.makeUrl(path, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
                Logger.d(ECTracking.LOG_TAG, MediaHelper.decodeXorPair("") + path);
            }
            webFragment.changePath(path);
        }
    }

	/**
	 * Answers the page by building a JSON object with the request identifier and the device UUID.
	 * The object is formatted into a JavaScript callback string and run in the trip web view; the
	 * other get handlers follow the same pattern.
	 */
	@Subscribe
	public void getDeviceId(BridgeMessages.GetDeviceId msg) {

		String sendData = DeviceUtil.getUUID(getContext());
		Logger.d(TAG, MediaHelper.decodeXorPair("")+sendData);

		JsonObject obj = new JsonObject();
        obj.addProperty(PickerConfig.unscramble(""), msg.identifier);
        obj.addProperty(MediaHelper.decodeXorPair(""), sendData);

		Gson gson = new Gson();
		String data = gson.toJson(obj);

		String callBackJs = String.format(PickerConfig.unscramble(""), data);
		webFragment.loadJavascript(callBackJs);
	}

	@Subscribe
	public void getWifiStatusYn(BridgeMessages.GetWifiStatusYn msg) {

		String defaultStatus = PickerConfig.unscramble("");
		// Without a context the default status is returned. Otherwise the network type is compared
		// with one constant and mapped to one of two answer values.
		String wifiStatus = getContext() != null
				? AppUtils.getNetworkType(getContext()).equals(MediaHelper.decodeXorPair("")) ? PickerConfig.unscramble("") : MediaHelper.decodeXorPair("")
				: defaultStatus;

		JsonObject obj = new JsonObject();
		obj.addProperty(PickerConfig.unscramble(""), msg.identifier);
		obj.addProperty(MediaHelper.decodeXorPair(""), wifiStatus);

		Gson gson = new Gson();
		String data = gson.toJson(obj);

		String callBackJs = String.format(PickerConfig.unscramble(""), data);
		webFragment.loadJavascript(callBackJs);
	}

	@Subscribe
	public void setUserId(BridgeMessages.SetUserId msg) {

        // This handler and the others below that only delegate pass the bridge event straight to
        // the child web fragment, which does the work.
        webFragment.setUserId(msg);
	}
	@Subscribe
	public void onScrollWebView(ConstantStrings.Move event) {

        webFragment.showActionTop(event);
	}
	@Subscribe
	public void onChangePath(ConstantStrings.ChangePath event) {

        webFragment.onChangePath(event);
	}

	@Subscribe
	public void onChangeVisibility(XorStringDecoder.ChangeVisiblity event) {

		//Not used on LALATRIP
	}

	@Subscribe
	public void onSetPullToRefresh(BridgeMessages.SetPullToRefresh msg) {

        webFragment.onSetPullToRefresh(msg);
	}
	@Subscribe
	public void onOpenMenu(BridgeMessages.OpenMenu msg) {

        webFragment.onOpenMenu(msg);
	}
	@Subscribe
	public void onDimmedWithFloatingStatus(BridgeMessages.DimmedWithFloatingStatus msg) {

		//Not used on LALATRIP
	}
	@Subscribe
	public void onMoveOtherService(BridgeMessages.MoveOtherService msg) {

        webFragment.onMoveOtherService(msg);
	}

	@Subscribe
	public void onGoGatePage(BridgeMessages.GoGatePage msg) {

		webFragment.onGoGatePage(msg);
	}

	@Subscribe
	public void onServiceBack(ECBaseInterfaceEvent.ServiceBack msg) {

		// Goes through the activity's back handling, which may reach this fragment's onBackPressed
		// through the host.
		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	@Subscribe
	public void onRemovePopup(BridgeMessages.RemovePopup msg) {

        // Calls this fragment's back handling directly, so depending on state it may close the
        // popup or the tutorial, or step back in web history.
        onBackPressed();
	}

	/**
	 * Ignores the request while another fragment sits on top of the base activity. Otherwise it
	 * stores the view type and URL and reads the stored hide-until value for that view type. If
	 * that value equals today's formatted date, or parses to a time after now, the page is told
	 * through JavaScript that the popup stays hidden; in every other case the fetch starts.
	 */
	@Subscribe
	public void onAddPopup(BridgeMessages.AddPopup msg) {

        SHBaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            SHBaseFragment topFragment = baseActivity.getLastFragment();
            if (topFragment != null && !(topFragment instanceof LaLaTripFragment)) {
                Logger.e(TAG, MediaHelper.decodeXorPair("") + topFragment.getClass().getSimpleName());
                return;
            }
        }

		popupViewType = msg.viewType;
        tripUrl = msg.url;

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PickerConfig.unscramble(""), Locale.getDefault());
		String currentDate = simpleDateFormat.format(cal.getTime());

        String offset = MediaHelper.decodeXorPair("");
		String popupCookieValue;
		if(offset.equals(popupViewType)) {

            popupCookieValue = SPUtil.getSharedPreference(getContext(), PickerConfig.unscramble(""));
        } else if(MediaHelper.decodeXorPair("").equals(popupViewType)) {
			popupCookieValue = SPUtil.getSharedPreference(getContext(), PickerConfig.unscramble(""));
        } else {
            // Unknown view types get an empty value. It neither equals today's string nor parses,
            // so the popup is fetched.
            popupCookieValue = "";
        }
		// The popup was closed until today or a later day
		Date hiddenUntil = simpleDateFormat.parse(popupCookieValue, new ParsePosition(0));
		if(currentDate.equals(popupCookieValue) || (hiddenUntil != null && hiddenUntil.after(cal.getTime()))) {

            webFragment.loadJavascript(MediaHelper.decodeXorPair(""));
        } else {

            initMainPopupWebView();
        }
	}

    @Subscribe
    public void onSendEventUrl(BridgeMessages.SendEventUrl msg) {

        String url = msg.url;
        Logger.d(TAG, MediaHelper.decodeXorPair("")+url);

        // The event URL opens in the main web view, and the popup layout disappears at once, with
        // no animation and no stored hide date.
        webFragment.changePath(url);
        mainPopupLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Requests started with startFragmentForResult report back here and share the same result
        // switch.
        onActivityResult(requestCode, resultCode, data);
    }

	@Subscribe
	public void onEmployeeBar(BridgeMessages.EmployeeBar msg) {

		//Not used on LALATRIP
	}
	@Subscribe
	public void onGetUserLocation(BridgeMessages.GetUserLocation msg) {

        webFragment.onGetUserLocation(msg);
	}
	@Subscribe
	public void onChangeBar(BridgeMessages.ChangeBar msg) {

		//Not used on LALATRIP
	}
	@Subscribe
	public void onChangeFloatingBar(BridgeMessages.ChangeFloatingBar msg) {

        webFragment.onChangeFloatingBar(msg);
	}

    /**
     * Any message from the WeakRefHandler means popup data is ready; its what value is not
     * checked.
     */
    @Override
    public void handleMessage(Message msg) {

        setupMainPopup();
    }

    /**
     * Works in two independent parts. First, when the use flag matches, it styles and sizes the
     * popup and loads its URL; the load later triggers webPageFinished, which shows the popup.
     * Second, it saves the close-popup data to preferences, clearing five keys when that data is
     * absent, rejected or fails to process.
     */
    private void setupMainPopup() {

        Context context = getBaseContext();
        if (context == null) {
            Logger.d(TAG, MediaHelper.decodeXorPair(""));
            finishFragment();
            return;
        }

        if (mainPopupRes == null) {
            Logger.d(TAG, PickerConfig.unscramble(""));
            finishFragment();
            return;
        }

		try {
			// The use flag is compared ignoring case. Any exception in this part, such as a
			// non-numeric width, skips the rest of the styling and the URL load, but the
			// preference part still runs.
			if (MediaHelper.decodeXorPair("").equalsIgnoreCase(mainPopupRes.getUseYn())) {

				RelativeLayout mainPopupLayout2 = (RelativeLayout) mainPopupLayout.findViewById(R.id.mainPopupLayout);
				try {
					// The click listener is set before the colour is parsed, so a bad colour
					// string, which makes Color.parseColor throw, still leaves the background
					// closable.
					mainPopupLayout2.setOnClickListener(this);
					mainPopupLayout2.setBackgroundColor(Color.parseColor(PickerConfig.unscramble("")));
				} catch(Exception e) {}

				mainPopupLayout.findViewById(R.id.mainPopupClose).setOnClickListener(this);

				mainPopupLayout.findViewById(R.id.mainPopupCloseRange).setOnClickListener(this);

				RelativeLayout dimLayoutBg = mainPopupLayout.findViewById(R.id.mainPopupDimLayout);
				try {
					dimLayoutBg.setBackgroundColor(Color.parseColor(MediaHelper.decodeXorPair("")));
					dimLayoutBg.setVisibility(View.VISIBLE);
				} catch(Exception e) {}

				mainPopupContentLayout = (LinearLayout) mainPopupLayout.findViewById(R.id.mainPopupContentLayout);

				// Alpha 0x00 makes the web view fully transparent, so the dim layer shows through
				// around the page content.
				mainPopupWebView.setBackgroundColor(0x00FFFFFF);

				TextView popupTxt = (TextView)mainPopupLayout.findViewById(R.id.mainPopupCloseRangeTxt);
				popupTxt.setVisibility(View.VISIBLE);
				// An empty day count leaves the label's existing text. A count equal to one
				// constant uses the one-day text; any other count is formatted into the range
				// text.
				if (!"".equals(mainPopupRes.getCookieValidDays())) {
					if (PickerConfig.unscramble("").equals(mainPopupRes.getCookieValidDays())) {
						popupTxt.setText(getString(R.string.main_popup_close_one_day));
					} else {
						popupTxt.setText(getString(R.string.main_popup_close_range_day, mainPopupRes.getCookieValidDays()));
					}
				}

				// The height is the screen height in pixels minus 50 dp. For example, a 2400 px
				// screen at density 3 gives 2400 − 150 = 2250 px.
				int popupHeight = Math.round(DeviceUtil.getScreenHeightInPXs(context)) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

				// The server gives the width in dp. For example, "320" at density 3 becomes 960
				// px. Centering keeps the narrower box in the middle.
				int popupWidth = DevUtils.dpToPx(context, Float.parseFloat(mainPopupRes.getWidth()));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mainPopupContentLayout.getLayoutParams());
				params.width = popupWidth;
				params.height = popupHeight;
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				mainPopupContentLayout.setLayoutParams(params);
				mainPopupContentLayout.requestLayout();

				mainPopupWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				LinearLayout contentRoundLayout = mainPopupLayout.findViewById(R.id.mainPopupContentRoundLayout);
				if(contentRoundLayout != null) {
					contentRoundLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				// One substring is removed from the server URL before loading.
				String url = mainPopupRes.getUrl().replace(MediaHelper.decodeXorPair(""), "");
                mainPopupWebView.loadUrl(url);

				Logger.d(TAG, PickerConfig.unscramble("")+mainPopupWebView.getUrl());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

        try {
            // Store the close popup data in the shared preferences
            ClosePopupDataItem closePopupDataItem = mainPopupRes.getClosePopupDataItem();
            // Without close-popup data, the five related preference keys are emptied so stale
            // image and date data is not reused.
            if (closePopupDataItem == null) {
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
                SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), "");
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
                SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), "");
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
                return;
            }
            // A matching result stores the start and end dates. It also stores three parallel
            // lists of image, size and URL for the entries whose format matches a constant. Each
            // list is saved as List.toString, e.g. "[a, b]", or "[]" when none match.
            if (PickerConfig.unscramble("").equals(closePopupDataItem.getResult())) {
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), closePopupDataItem.getStartDate());
                SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), closePopupDataItem.getEndDate());

                ArrayList<ImageDataItem> arrImageDataItem = closePopupDataItem.getArrImageDataItem();

                ArrayList<String> arrPopupImgItem = new ArrayList<>();
                ArrayList<String> arrPopupImgSizeItem = new ArrayList<>();
                ArrayList<String> arrPopupUrlItem = new ArrayList<>();
                for (int i = 0; i < arrImageDataItem.size(); i++) {
                    if (MediaHelper.decodeXorPair("").equalsIgnoreCase(arrImageDataItem.get(i).getFormat())) {
                        arrPopupImgItem.add(arrImageDataItem.get(i).getImage());
                        arrPopupImgSizeItem.add(arrImageDataItem.get(i).getImageSize());
                        arrPopupUrlItem.add(arrImageDataItem.get(i).getUrl());
                    }
                }
                SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), arrPopupImgItem.toString());
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), arrPopupImgSizeItem.toString());
                SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), arrPopupUrlItem.toString());
            } else {
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
                SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), "");
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
                SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), "");
                SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
            }
        } catch (Exception e) {
            SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), "");
            SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
            SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), "");
            SPUtil.setSharedPreference(context, MediaHelper.decodeXorPair(""), "");
            SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), "");
        }
	}

	/**
	 * Cancels the countdown and auto-hide, then slides the popup content down and clears the page
	 * 300 ms later. If the popup views were never set up, it only hides the layout. A visible
	 * popup first gets its hide-until date saved when isClickCookie is set, and the page is
	 * notified through JavaScript that the popup closed.
	 */
	public void hideMainPopup(boolean isClickCookie) {

		if(popupTimerHandler != null)
			popupTimerHandler.removeCallbacksAndMessages(null);

		if(hideHandler == null) {
			hideHandler = new Handler();
		}

		// The hide view was never set up when setupMainPopup did not run, for example because the
		// fetch failed; hiding the outer layout is then enough.
		if (mainPopupWebView == null || mainPopupContentLayout == null) {
			setVisibility(mainPopupLayout, View.GONE);
			return;
		}

		if (mainPopupLayout.getVisibility() == View.VISIBLE) {

			try {
				// Remember until which day the popup stays hidden
				if (isClickCookie && mainPopupRes != null) {
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MediaHelper.decodeXorPair(""), Locale.getDefault());

					// The stored date is today plus the cookie day count minus one. With "3" it is
					// two days ahead, and with "1" it is today, which onAddPopup's equality check
					// then treats as hidden. A non-numeric count throws and is only logged.
					cal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(mainPopupRes.getCookieValidDays()) - 1);
					String offTime = simpleDateFormat.format(cal.getTime());

					if(PickerConfig.unscramble("").equals(popupViewType)) {
						SPUtil.setSharedPreference(getContext(), MediaHelper.decodeXorPair(""), offTime);
					} else if(PickerConfig.unscramble("").equals(popupViewType)) {
						SPUtil.setSharedPreference(getContext(), MediaHelper.decodeXorPair(""), offTime);
					}

					Logger.d(TAG, PickerConfig.unscramble("")+offTime);
				}
			} catch (Exception e) {
				Logger.e(TAG, MediaHelper.decodeXorPair("")+ e.getMessage());
				e.printStackTrace();
			}

			webFragment.loadJavascript(PickerConfig.unscramble(""));
		}

		// The Y offset goes from 0 to 1.0 of the view's own height, so the content slides down out
		// of place. setFillAfter keeps it there until the layout is hidden.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setFillAfter(true);
		animation.setDuration(300);
		mainPopupContentLayout.startAnimation(animation);
		// The delay matches the animation duration, so the page is cleared only after the
		// slide-out has finished.
		hideHandler.postDelayed(() -> {
            // Clear the popup once the slide-out animation has finished
            clearMainPopupWebView();
        }, 300);
	}

    private void clearMainPopupWebView() {

        // An empty load replaces the popup page, so the next popup does not briefly show old
        // content before hiding the layout.
        mainPopupWebView.loadUrl("");
        mainPopupLayout.setVisibility(View.GONE);
    }

	@Subscribe
	public void onOpenSellerTalk(BridgeMessages.OpenSellerTalk msg) {

		// Opens the seller chat web screen with the seller, operator, product and customer values
		// from the bridge message. Its result may carry a path that onActivityResult loads.
		Intent inappIntent = new Intent(getActivity(), FragmentWebView.class);
		inappIntent.putExtra(MediaHelper.decodeXorPair(""), PickerConfig.unscramble(""));
		inappIntent.putExtra(MediaHelper.decodeXorPair(""), msg.sellerID);
		inappIntent.putExtra(PickerConfig.unscramble(""), msg.operatorID);
		inappIntent.putExtra(MediaHelper.decodeXorPair(""), msg.productKey);
        inappIntent.putExtra(PickerConfig.unscramble(""), msg.custID);
		startFragmentForResult(inappIntent, REQUEST_SELLER_TALK);
	}

	@Subscribe
	public void onOpenFriendTalk(BridgeMessages.OpenFriendTalk msg) {

        // Builds a tracking referrer from the trip essay and mate codes and passes it, along with
        // the page URL, to the friend talk web screen.
        String referrer = ECTracking.makeParameter(ECTracking.TRACK_CD_TRIP_ESSAY, ECTracking.TRACK_CD_TRIP_MATE);
        Logger.i(ECTracking.LOG_TAG, MediaHelper.decodeXorPair("")+ referrer);

        Intent inappIntent = new Intent(getActivity(), FragmentWebView.class);
        inappIntent.putExtra(ECTracking.TRACK_PARAMETER, referrer);
        inappIntent.putExtra(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
        inappIntent.putExtra(PickerConfig.unscramble(""), msg.url);
		startFragmentForResult(inappIntent, REQUEST_FRIEND_TALK);
	}

	@Subscribe
	public void onOpenGallery(BridgeMessages.OpenGallery msg) {

		Logger.i(TAG, PickerConfig.unscramble(""));
	}

	@Subscribe
	public void onOpenSetting(BridgeMessages.OpenSetting msg) {

		Intent intent = new Intent(getActivity(), AppPushSetting.class);
		// Started as an activity, not as a fragment, so the result returns through the fragment's
		// activity-result path with REQUEST_APP_PUSH_SETTING.
		startActivityForResult(intent, REQUEST_APP_PUSH_SETTING);
	}

	@Subscribe
	public void onOpenWindowPopup(BridgeMessages.OpenWindowPopup msg) {

        openPopupWebUrl(msg.url);
	}

    private void openPopupWebUrl(String windowUrl) {

        // An empty URL is ignored. Only URLs that start with a given prefix open in
        // PopupWebFragment; others are dropped silently.
        if(TextUtils.isEmpty(windowUrl)) { return; }

        if (windowUrl.startsWith(MediaHelper.decodeXorPair(""))) {
            Intent intent = new Intent(getContext(), PopupWebFragment.class);
            intent.putExtra(PickerConfig.unscramble(""), windowUrl);
			startFragmentForResult(intent, REQUEST_POPUP_WEB);
        }
    }

	@Subscribe
	public void getWifiVideoPlayYn(BridgeMessages.GetWifiVideoPlayYn msg) {

        // The stored video play setting is sent back unchanged, with a constant used as the
        // default when none is stored.
        String videoPlayYn = SPUtil.getSharedPreference(getContext(), PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
        JsonObject obj = new JsonObject();
        obj.addProperty(PickerConfig.unscramble(""), msg.identifier);
        obj.addProperty(MediaHelper.decodeXorPair(""), videoPlayYn);

        Gson gson = new Gson();
        String data = gson.toJson(obj);

        String callBackJs = String.format(PickerConfig.unscramble(""), data);
        webFragment.loadJavascript(callBackJs);
	}

	@Subscribe
	public void getWifiVideoUploadYn(BridgeMessages.GetWifiVideoUploadYn msg) {

        String videoUploadYn = SPUtil.getSharedPreference(getContext(), PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
        // The stored upload setting is mapped to one of two answer values: a match with one
        // constant gives the first value, and anything else, including the default, gives the
        // second.
        String sendData = PickerConfig.unscramble("").equals(videoUploadYn) ? MediaHelper.decodeXorPair("") : PickerConfig.unscramble("");

        JsonObject obj = new JsonObject();
        obj.addProperty(MediaHelper.decodeXorPair(""), msg.identifier);
        obj.addProperty(PickerConfig.unscramble(""), sendData);

        Gson gson = new Gson();
        String data = gson.toJson(obj);

        String callBackJs = String.format(MediaHelper.decodeXorPair(""), data);
        webFragment.loadJavascript(callBackJs);

	}

	@Override
	public void postMessage(String bridgeName, String funcName, Map<String, Object> params) {

		//Not used on LALATRIP
	}

	@Override
	public void webAppWebviewClose() {

		//Not used on LALATRIP
	}

	// Converts a pixel value into dp using the display density
	private int pxToDp(float value) {

		// Divides by the display density and rounds. For example, 72 px at density 3.0 gives 24
		// dp.
		return Math.round(value / displayDensity);
	}

    /**
     * Reads the whole response body as text in the named charset and parses it as JSON. Any
     * failure is logged and returns null.
     */
    private JSONObject parseResponse(SimpleRequest request) {

        JSONObject result = null;
        String strResult = "";

        try {

            InputStream inputStream = request.getInputStream();

            strResult = HPRequest.convertStreamToString2(inputStream, MediaHelper.decodeXorPair(""));
            Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair("")+strResult);

            result = new JSONObject(strResult);
        } catch (Exception e) {
            Logger.e(PickerConfig.unscramble(""), MediaHelper.decodeXorPair("")+strResult);
        }
        return result;
    }

    /**
     * Runs on the fetch thread and returns false only when there is no context. It sends the
     * device UUID and the status bar and GNB sizes in dp as headers, reads the response right
     * after addRequest returns, and stores the parsed MainPopupRes. Request, JSON and all other
     * errors, including a null parse result failing at toString, are rethrown as POSTException
     * with different first arguments.
     */
    private boolean loadMainPopupFromServer() throws POSTException {

        Context context = getContext();
        if (context == null) return false;

        try {
            URLRequestHandler requestHandler = URLRequestHandler.getHandler(context.getCacheDir().getPath());
            requestHandler.setContext(context);

            Map<String, String> requestHeader = new HashMap<>();
            requestHeader.put(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
            requestHeader.put(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
            requestHeader.put(PickerConfig.unscramble(""), DeviceUtil.getUUID(context));
            requestHeader.put(MediaHelper.decodeXorPair(""), String.valueOf(pxToDp(statusBarHeight)));
            requestHeader.put(PickerConfig.unscramble(""), String.valueOf(pxToDp(gnbHeight)));
            requestHeader.put(MediaHelper.decodeXorPair(""), String.valueOf(pxToDp(gnbMenuHeight)));

            SimpleRequest simpleRequest = new SimpleRequest();
            simpleRequest.setURL(tripUrl);
            simpleRequest.setRequestType(0);
            simpleRequest.setRequestContentsType(2);
            simpleRequest.setProtocol(1);
            simpleRequest.setMethod(PickerConfig.unscramble(""));
            simpleRequest.addHeader = requestHeader;
            requestHandler.addRequest(simpleRequest);

             JSONObject joParam = parseResponse(simpleRequest);
             Logger.d(TAG, MediaHelper.decodeXorPair("")+joParam.toString());

            mainPopupRes = new MainPopupRes(joParam);
            return true;
        } catch (RequestException e) {
            e.printStackTrace();
            throw new POSTException(PickerConfig.unscramble(""), e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            throw new POSTException(MediaHelper.decodeXorPair(""), e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new POSTException(PickerConfig.unscramble(""), e.getMessage());
        }
    }

    private void autoHideMainPopup() {

        // Called by the timer, so the auto-close never saves a hide-until date.
        hideMainPopup(false);
    }


    /**
     * Slides the content in from one height above its place over 300 ms and makes the layout
     * visible. When a time limit is set, the popup auto-hides after that many seconds and a
     * countdown runs on the close label.
     */
    private void showMainPopup() {

        if (mainPopupContentLayout != null) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setFillAfter(true);
            animation.setDuration(300);
            mainPopupContentLayout.startAnimation(animation);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainPopupContentLayout.getLayoutParams();
            popupTimerHandler = new Handler();
            if (mainPopupRes != null && mainPopupRes.getTimeLimit() != 0) {
                popupTimerHandler.postDelayed(this::autoHideMainPopup, mainPopupRes.getTimeLimit() * 1000);
                // Count down the remaining seconds on the close text
                for (int i = (mainPopupRes.getTimeLimit()); i > 0; i--) {
                    int nowTime = i;
                    popupTimerHandler.postDelayed(() -> updateCloseCountdown(nowTime), (mainPopupRes.getTimeLimit()-i)*1000);
                }
                // Timed popups replace the sized, centered params from setupMainPopup with
                // full-size params and 30 px side margins.
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(30, 0, 30, 0);
                mainPopupContentLayout.setLayoutParams(params);
            } else {
                mainPopupContentLayout.setLayoutParams(params);
            }
        }

        if (mainPopupLayout != null) {
            mainPopupLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void webPageFinished(WebView webView, String url) {
		// Called by JsWebViewClient for each finished popup page. Every URL except one constant
		// value triggers showMainPopup, so showing depends on the load started in setupMainPopup.
		if (!PickerConfig.unscramble("").equals(url)) {
			Logger.d(TAG, MediaHelper.decodeXorPair("")+url);
			showMainPopup();
		}
    }


    public void showSplashView() {
        setVisibility(splashView, View.VISIBLE);
    }

    public void hideSplashView() {
        setVisibility(splashView, View.GONE);
    }

    /**
     * Decides whether to show the splash and loads its images. The shown flag is set before any
     * other check, so the splash is attempted at most once while that preference stays set, even
     * when no image is found. It returns true only when the splash data is in date range, both
     * image URLs are present, and at least one of the two files already exists on disk.
     */
    public boolean loadingSplashImage() {
        Context context = getContext();
        if (context == null || splashView == null) {
            return false;
        }

        final boolean checkedSplash = SPUtil.getBooleanSharedPreference(context, MediaHelper.decodeXorPair(""), false);
        if (checkedSplash) {
            Logger.v(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
            return false;
        } else {
            SPUtil.setSharedPreference(context, PickerConfig.unscramble(""), true);
            Logger.v(MediaHelper.decodeXorPair(""), PickerConfig.unscramble(""));
        }

        String splashDir = MediaHelper.decodeXorPair("");
        String logoImage = "";
        String logoTextImage = "";
        try {
            SplashImageVO.SplashImage splashImage = AdminDownloadUtil.getSplashImage(context, splashDir);
            Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair("")+splashImage);
            if (splashImage == null) {
                Logger.w(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
                return false;
            }

            // Empty dates become 0. An empty end date therefore always fails the range test below,
            // while an empty start date never blocks it.
            long startDate = !"".equals(splashImage.getStartDate()) ? Long.parseLong(splashImage.getStartDate()) : 0;
            long endDate = !"".equals(splashImage.getEndDate()) ? Long.parseLong(splashImage.getEndDate()) : 0;
            long today = Long.parseLong(DateUtil.getCurrentDate(PickerConfig.unscramble("")));

            // Dates compare as numbers. For example, with a start of 100, an end of 200 and today
            // 150, the splash is allowed; today 201 rejects it.
            if (startDate > today || today > endDate) {
                Logger.i(MediaHelper.decodeXorPair(""), PickerConfig.unscramble(""));
                return false;
            }

            for (SplashImageVO.SplashImageInfo item : splashImage.getResult()) {
                if (MediaHelper.decodeXorPair("").equalsIgnoreCase(item.getFormat())) {
                    logoImage = item.getImage();
                } else if (PickerConfig.unscramble("").equalsIgnoreCase(item.getFormat())) {
                    logoTextImage = item.getImage();
                }
            }

            Logger.d(MediaHelper.decodeXorPair(""), PickerConfig.unscramble("")+logoImage);
            Logger.d(MediaHelper.decodeXorPair(""), PickerConfig.unscramble("")+logoTextImage);
            if ("".equals(logoImage) || "".equals(logoTextImage)) {
                return false;
            }

            // The file name is the text after the last '/'. A URL without '/' keeps its whole text
            // as the name.
            String logoImageName = logoImage.substring(logoImage.lastIndexOf('/') + 1);
            String logoTextImageName = logoTextImage.substring(logoTextImage.lastIndexOf('/') + 1);
            String saveDirPath = this.getDir(MediaHelper.decodeXorPair("")+splashDir, Context.MODE_PRIVATE).getAbsolutePath();
            String saveFilePath = saveDirPath + PickerConfig.unscramble("") + logoImageName;
            String saveFilePath2 = saveDirPath + PickerConfig.unscramble("") + logoTextImageName;

            File imageFile = new File(saveFilePath);
            File imageFile2 = new File(saveFilePath2);
            // One present file is enough. Each image view is then shown or hidden on its own,
            // depending on whether its own file exists.
            if (!imageFile.exists() && !imageFile2.exists()) {
                return false;
            }

            Logger.d(MediaHelper.decodeXorPair(""), PickerConfig.unscramble("")+saveFilePath);
            Logger.d(MediaHelper.decodeXorPair(""), PickerConfig.unscramble("")+saveFilePath2);
            ImageView logoImageView = splashView.findViewById(R.id.splashLogoTr);
            if (logoImageView != null) {
                if (imageFile.exists()) {
                    setVisibility(logoImageView, View.VISIBLE);
                    Glide.with(context).load(imageFile).into(logoImageView);
                } else {
                    setVisibility(logoImageView, View.GONE);
                }
            }

            ImageView lognTextImageView = splashView.findViewById(R.id.splashLogoTxtTr);
            if (lognTextImageView != null) {
                if (imageFile2.exists()) {
                    setVisibility(lognTextImageView, View.VISIBLE);
                    Glide.with(context).load(imageFile2).into(lognTextImageView);
                } else {
                    setVisibility(lognTextImageView, View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onSplashDelayElapsed() {
        Logger.i(MediaHelper.decodeXorPair(""), PickerConfig.unscramble(""));

        // Runs two seconds after postSplashHide, on the main looper.
        hideSplashView();
    }

    /**
     * Steps back in the web history, skipping intermediate pages of payment, terms and external service flows.
     */
    private boolean handleWebBackNavigation(WebView nestedWebView) {

        // Returns true when it moved the history itself. False lets onBackPressed fall back to a
        // single goBack or to the later steps. There must be at least one earlier entry.
        if (nestedWebView == null || !nestedWebView.canGoBack()) return false;

        String tripBaseUrl = ApiConstants.tripBaseUrl;
        // host part of the trip base url
        String basicTripUrl = tripBaseUrl.replace(PickerConfig.unscramble(""), "").replace(MediaHelper.decodeXorPair(""), "");

        WebBackForwardList history = nestedWebView.copyBackForwardList();

        int currentIndex = history.getCurrentIndex();

        if (currentIndex < 1) return false;

        int prevIndex = currentIndex - 1;
        String itemUrl = history.getItemAtIndex(prevIndex).getUrl();
        if (itemUrl == null) return false;

        String currentUrl = nestedWebView.getUrl() != null ? nestedWebView.getUrl() : "";
        String melrorixPayUrl = ApiConfig.melrorixBaseUrl;

        // In the trip registration payment flow, it scans back from two entries before the current
        // one for the first URL starting with the open tag, counting one step per entry. For
        // example, with the current index 5, index 3 not matching and index 2 matching, the count
        // goes −1, −2, −3 and the jump lands on index 2. With no match at all, the count reaches
        // −currentIndex, which lands on index 0.
        if (ECUrlUtil.isTripRegPayUrl(melrorixPayUrl, tripBaseUrl, currentUrl, itemUrl)) {
            Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair(""));
            String openTag = tripBaseUrl + PickerConfig.unscramble("");
            int findIndex       = currentIndex - 2;
            int backStepCount   = -1;

            while (0 <= findIndex) {
                WebHistoryItem item = history.getItemAtIndex(findIndex);
                backStepCount--;

                String url = item.getUrl();
                if (TextUtils.isEmpty(url) || !url.startsWith(openTag)) {
                    findIndex--;
                    continue;
                }

                // A matched entry with one of the two suffixes costs an extra step, and so does an
                // entry just before it with those suffixes. In the example above, this changes −3
                // to −4 or −5.
                if (url.endsWith(MediaHelper.decodeXorPair("")) || url.endsWith(PickerConfig.unscramble(""))) backStepCount--;

				if(findIndex > 0) {
					String nextUrl = history.getItemAtIndex(findIndex - 1).getUrl();
					if (nextUrl.endsWith(MediaHelper.decodeXorPair("")) || nextUrl.endsWith(PickerConfig.unscramble(""))) backStepCount--;
				}
				break;
            }
            if (backStepCount < 0) {
                Logger.d(MediaHelper.decodeXorPair(""), PickerConfig.unscramble("")+backStepCount);
                nestedWebView.goBackOrForward(backStepCount);
                return true;
            }
            return false;
        }

        boolean isMelrorixPay = ECUrlUtil.isMelrorixPayUrl(melrorixPayUrl, currentUrl);
        boolean isExternalService = ECUrlUtil.isExternalServiceUrl(currentUrl);
        // Pay and external pages step back two entries unless a case below changes the count. A
        // result of 0 means no jump.
        int backStepCount = -2;

        if (!isExternalService && !isMelrorixPay) {
            // Outside pay and external pages, only a trip terms page whose previous entry ends
            // with one of two suffixes jumps back two. Everything else is left to the caller.
            if (ECUrlUtil.isMelrorixTermsUrl(tripBaseUrl, currentUrl)) {
                String prevUrl = history.getItemAtIndex(prevIndex).getUrl();
                if (prevUrl.endsWith(PickerConfig.unscramble("")) || prevUrl.endsWith(MediaHelper.decodeXorPair(""))) {
                    Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair("") + -2);
                    nestedWebView.goBackOrForward(-2);
                    return true;
                }
            }
            return false;
        }

        Logger.d(MediaHelper.decodeXorPair(""), PickerConfig.unscramble(""));
        // A pay terms page steps one back when the previous entry is not a trip terms page,
        // otherwise two. One more step is added when the entry two back ends with a suffix. For
        // example, a non-terms previous entry plus a suffixed entry before it gives −2.
        if (ECUrlUtil.isMelrorixTermsUrl(melrorixPayUrl, currentUrl)) {
            if (!ECUrlUtil.isMelrorixTermsUrl(tripBaseUrl, history.getItemAtIndex(prevIndex).getUrl())) {
                backStepCount = -1;
            }
            if (currentIndex >= 2) {
                String url = history.getItemAtIndex(currentIndex - 2).getUrl();
                if (url.endsWith(MediaHelper.decodeXorPair("")) || url.endsWith(PickerConfig.unscramble(""))) {
                    backStepCount--;
                }
            }
        } else if (ECUrlUtil.isMelrorixTermsUrl(tripBaseUrl, currentUrl)) {
            if (!history.getItemAtIndex(prevIndex).getUrl().endsWith(MediaHelper.decodeXorPair(""))) {
                backStepCount = -1;
            }
        } else if (ECUrlUtil.isRedirectUrl(currentUrl)) {
            if (!ECUrlUtil.isNeedGoBackTwice(currentUrl)) {
                backStepCount = 0;
            }
        } else if (ECUrlUtil.isExternalServiceUrl(currentUrl)) {
            String prevPrevUrl;
            // The default two-step jump is kept only when the current URL contains one marker and
            // the entry two back contains another. Otherwise the walk below runs.
            if (!currentUrl.contains(PickerConfig.unscramble(""))
                    || currentIndex < 2
                    || (prevPrevUrl = history.getItemAtIndex(currentIndex - 2).getUrl()) == null
                    || !prevPrevUrl.contains(MediaHelper.decodeXorPair(""))) {
                backStepCount = 0;
            }

            if (backStepCount == 0) {
                // Walk back to the last trip page, skipping redirect and auth pages
                for (int i = prevIndex; i >= 0; i--) {
                    WebHistoryItem item = history.getItemAtIndex(i);
                    backStepCount--;
                    String url = item.getUrl();
                    if (TextUtils.isEmpty(url)) { continue; }

                    Uri itemUri = Uri.parse(url);
                    if (itemUri == null) { continue; }
                    String itemHost = itemUri.getHost();
                    if (itemHost != null && itemHost.equals(basicTripUrl)) {
                        String last = itemUri.getLastPathSegment();
                        if (ECUrlUtil.isRedirectPage(last) || ECUrlUtil.isAuthUrl(url)) {
                            backStepCount--;
                            if (ECUrlUtil.isNeedCheckOpenTag(last) && (i > 0)
                                    && ECUrlUtil.isContainOpenTag(history.getItemAtIndex(i - 1).getUrl())) {
                                backStepCount--;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            // Reached only for a pay URL that matched none of the cases above; no jump is made.
            backStepCount = 0;
        }

        if (backStepCount < 0) {
            Logger.d(PickerConfig.unscramble(""), MediaHelper.decodeXorPair("") + backStepCount);
            nestedWebView.goBackOrForward(backStepCount);
            return true;
        }
        return false;
    }

    private void initTutorialScreen() {

        tutorialLayout = findViewById(R.id.viewTutorialLayout);

        View targetView = findViewById(R.id.viewTutorialAnchor);
        showTutorialScreen(targetView, 145.5f, 8.5f);
    }

//Start Netfunnel

    private boolean netfunnelRunning = false;
    /**
     * When isNeedSentNetFunnel allows it, binds the wait-screen views, configures the shared
     * default Netfunnel Property with port 80, a timeout of 2 and no retry, and starts the queue.
     * Otherwise it goes straight to the splash hide, which the Netfunnel path does only after its
     * final event.
     */
    private void initNetfunnel() {

        if (isNeedSentNetFunnel())  {
            netfunnelWrapper = (RelativeLayout)findViewById(R.id.tripNetfunnelWrapper);
            netfunnelCurrentWaitCount = (TextView)findViewById(R.id.tripNetfunnelCurrentWaitCount);
            netfunnelWaitTimeSecond = (TextView)findViewById(R.id.tripNetfunnelCurrentWaitTimeSecond);
            netfunnelProgressBar = (ProgressBar)findViewById(R.id.tripNetfunnelProgressBar);
            netfunnelCount0 = (TextView)findViewById(R.id.tripNetfunnelCount0);
            netfunnelCount1 = (TextView)findViewById(R.id.tripNetfunnelCount1);
            netfunnelCount2 = (TextView)findViewById(R.id.tripNetfunnelCount2);
            netfunnelCount3 = (TextView)findViewById(R.id.tripNetfunnelCount3);
            netfunnelCount4 = (TextView)findViewById(R.id.tripNetfunnelCount4);
            netfunnelCount5 = (TextView)findViewById(R.id.tripNetfunnelCount5);
            TextView underLine = (TextView)findViewById(R.id.tripNetfunnelUnderLine);
            underLine.setText(Html.fromHtml(getResources().getString(R.string.netfunnel_trip_04)));

            Property property = Property.getDefaultInstance();
            property.setProtocol(MediaHelper.decodeXorPair(""));
            property.setHost(PickerConfig.unscramble(""));
            property.setPort(80);
            property.setTimeout(2);
            property.setRetry(0);

            startNetfunnel();

        } else {
            scheduleSplashHide();
        }

    }

    private void scheduleSplashHide() {

        postSplashHide();
    }

    // Hides the splash view after two seconds if it is still shown
    private void postSplashHide() {
        // Only a visible splash gets a timer. The hide is posted to the main looper, so it runs
        // there even if this was called from elsewhere.
        if (!isViewVisible(splashView)) return;
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashDelayElapsed, 2000L);
    }

    /**
     * Replaces the close-range label text with the remaining seconds. It does nothing when the
     * popup layout or label is gone.
     */
    private void updateCloseCountdown(int nowTime) {
        if (mainPopupLayout == null) {
            return;
        }
        TextView closeCountdownText = (TextView)mainPopupLayout.findViewById(R.id.mainPopupCloseRangeTxt);
        if (closeCountdownText != null) {
            closeCountdownText.setText(getString(R.string.main_popup_close_range_sec, nowTime));
        }
    }

    private void startNetfunnel() {

        // The sent state is updated before the running check, so it is recorded even when a queue
        // is already active.
        updateSentNetFunnel();

        String contextId = PickerConfig.unscramble("");
        Logger.i(MediaHelper.decodeXorPair(""), PickerConfig.unscramble(""));

        // netfunnelRunning blocks a second BEGIN while one queue is active. It is cleared only
        // after a final event has been handled without an exception.
        if (netfunnelRunning) {
            Logger.v(MediaHelper.decodeXorPair(""), PickerConfig.unscramble(""));
            return;
        }

        Logger.i(MediaHelper.decodeXorPair(""), PickerConfig.unscramble("")+contextId);
        netfunnelRunning = true;
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The dialog is shown as BEGIN starts. Events arrive on the main looper with the event
        // code in message.what and the Netfunnel instance in message.obj.
        Netfunnel.BEGIN(MediaHelper.decodeXorPair(""), contextId, NetfunnelDialog.Show(context), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                try {
                    Netfunnel.EvnetCode eventCode = Netfunnel.EvnetCode.toEnum(message.what);
                    Netfunnel netfunnel = (Netfunnel) message.obj;

                    Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString("")+eventCode);

                    // Continue events only update the wait screen and return, so the dialog stays
                    // open and the queue keeps running. ContinueInterval events are only logged.
                    if (eventCode.isContinue()) {
                        ContinueData continueData = netfunnel.getContinueData();
                        if (eventCode == Netfunnel.EvnetCode.ContinueInterval) {
                            Logger.d(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else {
                            String infoMessage = VtoHelper.unscramble("")+continueData.getCurrentWaitTimeSecond() + JsonDialogHolder.unscrambleString("") + continueData.getCurrentWaitPercent() + VtoHelper.unscramble("") + continueData.getCurrentWaitCount() + JsonDialogHolder.unscrambleString("");
                            Logger.d(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString("")+infoMessage);
                            setVisibility(netfunnelWrapper, View.VISIBLE);
                            DecimalFormat decimalFormat = new DecimalFormat(VtoHelper.unscramble(""));
                            float waitTimeSec = continueData.getCurrentWaitTimeSecond();
                            // A positive UI limit caps the displayed wait. For example, with a
                            // limit of 600 and a reported 900 seconds, 600 is shown.
                            if (netfunnel.getProperty().getUiWaitTimeLimit() > 0 && continueData.getCurrentWaitTimeSecond() > netfunnel.getProperty().getUiWaitTimeLimit()) {
                                waitTimeSec = netfunnel.getProperty().getUiWaitTimeLimit();
                            }
                            // Waits longer than 60 minutes show a text instead of a number
                            int waitTimeMin = ((int) Math.ceil(waitTimeSec / 60.0f));
                            if (waitTimeMin > 60) {
                                netfunnelWaitTimeSecond.setText(R.string.netfunnel_many_text);
                            } else {
                                netfunnelWaitTimeSecond.setText(decimalFormat.format(waitTimeMin));
                            }
                            // Splits the wait into hours, minutes and seconds. For example, 3725 s
                            // gives 1, 2 and 5. A one-character part gets a prefix. Each part
                            // fills its pair of digit boxes only when its final string is exactly
                            // two characters; otherwise those boxes keep their previous text.
                            String hours = String.valueOf(TimeUnit.SECONDS.toHours((long) waitTimeSec));
                            if (hours.length() == 1) hours = JsonDialogHolder.unscrambleString("")+hours;
                            String minutes = String.valueOf(TimeUnit.SECONDS.toMinutes((long)waitTimeSec) % 60);
                            if (minutes.length() == 1) minutes = VtoHelper.unscramble("")+minutes;
                            String seconds = String.valueOf(TimeUnit.SECONDS.toSeconds((long)waitTimeSec) % 60);
                            if (seconds.length() == 1) seconds = JsonDialogHolder.unscrambleString("")+seconds;
                            String number;
                            if (hours.length() == 2) {
                                number = String.valueOf(hours.charAt(0));
                                netfunnelCount0.setText(number);
                                number = String.valueOf(hours.charAt(1));
                                netfunnelCount1.setText(number);
                            }
                            if (minutes.length() == 2) {
                                number = String.valueOf(minutes.charAt(0));
                                netfunnelCount2.setText(number);
                                number = String.valueOf(minutes.charAt(1));
                                netfunnelCount3.setText(number);
                            }
                            if (seconds.length() == 2) {
                                number = String.valueOf(seconds.charAt(0));
                                netfunnelCount4.setText(number);
                                number = String.valueOf(seconds.charAt(1));
                                netfunnelCount5.setText(number);
                            }
                            // The waiting count is capped the same way by its own UI limit. Above
                            // 2000 people, a text replaces the number.
                            int waitCount = continueData.getCurrentWaitCount();
                            if (netfunnel.getProperty().getUiWaitCountLimit() > 0 && continueData.getCurrentWaitCount() > netfunnel.getProperty().getUiWaitCountLimit()) {
                                waitCount = netfunnel.getProperty().getUiWaitCountLimit();
                            }
                            if (waitCount > 2000) {
                                netfunnelCurrentWaitCount.setText(R.string.netfunnel_many_person_text);
                            } else {
                                netfunnelCurrentWaitCount.setText(decimalFormat.format(waitCount));
                            }

                            // The bar animates from its current progress to the new wait percent
                            // over 500 ms instead of jumping.
                            ProgressBarAnimation anim = new ProgressBarAnimation(netfunnelProgressBar, netfunnelProgressBar.getProgress(), continueData.getCurrentWaitPercent());
                            anim.setDuration(500);
                            netfunnelProgressBar.startAnimation(anim);
                        }
                        return;
                    }

                    // Every non-continue event closes the dialog. Success, blocking and stop
                    // events are only logged by type, and then the wrapper is hidden, the session
                    // ends and the running flag is cleared.
                    NetfunnelDialog.Close();

                    if (eventCode.isSuccess()) {
                        if (eventCode == Netfunnel.EvnetCode.Success) {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else if (eventCode == Netfunnel.EvnetCode.NotUsed) {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else if (eventCode == Netfunnel.EvnetCode.Bypass) {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else if (eventCode == Netfunnel.EvnetCode.ErrorBypass) {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else if (eventCode == Netfunnel.EvnetCode.ExpressNumber) {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString("")+eventCode);
                        }
                    } else if (eventCode.isBlocking()) {
                        if (eventCode == Netfunnel.EvnetCode.Block) {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else if (eventCode == Netfunnel.EvnetCode.IpBlock) {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                        } else {
                            Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString("")+eventCode);
                        }
                    } else if (eventCode.isStop()) {
                        Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString("")+eventCode);
                    } else {
                        Logger.i(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString("")+eventCode);
                    }
                    setVisibility(netfunnelWrapper, View.GONE);
                    Netfunnel.END();
                    netfunnelRunning = false;
                } catch (Exception e) {
                    Logger.e(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString("")+e.getMessage());
                    // After an exception, only the wrapper is hidden; END and the flag reset are
                    // not reached.
                    setVisibility(netfunnelWrapper, View.GONE);
                }
                Logger.v(VtoHelper.unscramble(""), JsonDialogHolder.unscrambleString(""));
                // Reached after every final event and after any exception, so the splash hide is
                // scheduled once the queue is finished or has failed.
                scheduleSplashHide();
            }
        });
    }
}
