/*
 * Hosts the app's fragment screens inside one activity and routes each launch or new intent to the
 * fragment it names. Intents are rewritten first, by unwrapping a nested link or turning a
 * recognised service address into an action. They are then sent either to a reload restore, which
 * returns early, or to a quick-menu screen chosen by action, or to a screen chosen by a substring
 * of the data URL. A floating overlay managed by FloatingFrameManager is driven by a receiver that
 * exists only between onResume and onPause. A separate activity-result launcher collects an image
 * for VtoUtil, and a static instance lets other code reach the live activity.
 */
package com.ixnodex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.zenridor.beauty.FragmentBfcWebView;
import com.zenridor.beauty.FragmentCommDetail;
import com.zenridor.beauty.FragmentListViewer;
import com.zenridor.beauty.FragmentPhotoViewer;
import com.zenridor.beauty.FragmentVideoViewer;
import com.zenridor.beauty.FragmentWebzineViewer;
import com.ixnodex.apppushsetting.AppBeaconTicketSetting;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.cs.fragment.CSMainFragment;
import com.ixnodex.databinding.ActivityMainBinding;
import com.ixnodex.lalatrip.LaLaTripFragment;
import com.ixnodex.livebroadcast.view.webhybrid.WebviewFragment;
import com.ixnodex.mall.MallPermissionActivity;
import com.ixnodex.shillaspot.fragment.SpotFragment;
import com.ixnodex.srewards.SRewardsFragment;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.ixnodex.util.FirebaseUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.ApiConfig;
import core.CurrencyUnit;
import app.core.FloatingFrameManager;
import core.IntentConstants;
import app.core.PushMessageHandler;
import core.StringTable;
import app.core.UrlRouter;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.vto.callback.VtoImageSelectListener;
import ixnodex.osd.common.vto.util.VtoIntentMaker;
import ixnodex.osd.common.vto.util.VtoUtil;

/**
 * Activity that owns the fragment containers, the floating overlay and the image-picking launcher;
 * only one instance is meant to stay alive, enforced in onCreate.
 */
public class Main extends MallPermissionActivity implements View.OnClickListener {

    /******************************************************************************************
     * singleton
     */
    private static Main instance;

    /**
     * Returns the most recently created Main, which is set in onCreate and cleared in onDestroy
     * only if it still points at the dying activity; callers can get null before the first
     * creation or after the last destruction.
     */
    public static Main instance() {
        return instance;
    }

    /******************************************************************************************
     * field
     */
    private final String TAG = Main.class.getSimpleName();

    /**
     * Filled by DataBindingUtil in onCreate and null before that; its splash and view-pager
     * layouts are handed to the base class right after it is set.
     */
    public ActivityMainBinding binding;

    /**
     * Reset to false at the start of every onCreate and set to true when the launch intent's data
     * is replaced by a nested link or when handleDynamicLink first sees a link; once true,
     * handleDynamicLink returns early.
     */
    private boolean fromDynamicLink = false;

    /**
     * On API 17 and above the base context is a configuration context built from the incoming
     * context's current configuration; below that the application context is attached instead, so
     * resources then come from the application.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.attachBaseContext(newBase.createConfigurationContext(newBase.getResources().getConfiguration()));
            return;
        }
        super.attachBaseContext(newBase.getApplicationContext());
    }

    /**
     * The base URL comes straight from ApiConfig and is never null, matching the NonNull contract
     * of the overridden method.
     */
    @Override
    @NonNull
    public String getBaseUrl() {
        return ApiConfig.BASE_URL;
    }

    /******************************************************************************************
     * Lifecycle
     */
    private boolean memoryTrimmed = false;

    /**
     * onCreate runs in a fixed order: crash reporting, then super.onCreate, the WebView data
     * directory, the layout, replacing any older instance, the splash and pager, deriving the
     * background flag, the dynamic-link request, rewriting the intent, starting the main fragment,
     * reload restore, quick-menu routing, data-URL routing and finally the application lifecycle
     * callbacks.
     */
    @Override
    public void onCreate(@Nullable Bundle icicle) {

        try {
            if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
                String deviceInfo = CurrencyUnit.decode("");
                String s = ixnodex.osd.common.BR.b("");
                deviceInfo = deviceInfo + CurrencyUnit.decode("") + ECUtil.getAppVersion(this)
                        + ixnodex.osd.common.BR.b("") + "" + CurrencyUnit.decode("") + "";
                Logger.vv(ixnodex.osd.common.BR.b(""), s);
                Logger.ee(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b("") + deviceInfo);
                Logger.vv(CurrencyUnit.decode(""), s);
            }
        } catch (Exception ignore) {}

        // Crash collection is enabled only in non-debug builds; this is set before super.onCreate
        // so that anything thrown during base-class setup is already covered by the chosen
        // setting.
        FirebaseUtils.setCrashlyticsCollection(!OApplication.DEBUG);
        FirebaseUtils.enter(ixnodex.osd.common.BR.b(""));
        Logger.d(TAG, CurrencyUnit.decode(""));
        super.onCreate(icicle);

        // From API 28 a WebView data directory cannot be shared by two processes of one app, so
        // when this activity runs in a process whose name differs from the package name, the
        // process name becomes the directory suffix; this must happen before any WebView is
        // created in the process, which is why it comes before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            try {
                String processName = getProcessName(this);
                String packageName = getPackageName();
                Logger.d(ixnodex.osd.common.BR.b("") , CurrencyUnit.decode("") + packageName + ixnodex.osd.common.BR.b("") + processName);
                if(packageName != null && !packageName.equals(processName)){
                    Logger.i(CurrencyUnit.decode("") , ixnodex.osd.common.BR.b("") + processName);
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception ignore) {}
        }


        // A boolean preference is written as true on every creation of the activity.
        SPUtil.setSharedPreference(this, CurrencyUnit.decode(""), true);

        Logger.d(TAG, ixnodex.osd.common.BR.b("") + getIntent().getAction());

        // The layout is inflated through data binding; the binding's splash and pager views are
        // used immediately below, so this call must precede initSplashView and setViewPager.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        DebugLog.d(CurrencyUnit.decode("") + getIntent().hasExtra(ixnodex.osd.common.BR.b("")));

        // a previous instance that was not started from outside is removed
        if (instance != null && !getIntent().hasExtra(CurrencyUnit.decode(""))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removing the older task happens before the static field is overwritten, so the check
            // still sees the previous activity rather than this one.
            instance.finishAndRemoveTask();
        }

        // From here on instance() returns this activity; onDestroy of the replaced activity will
        // not clear it because it only clears when the field still equals itself.
        instance = this;

        // A failed splash image load is only printed, so the splash and pager setup below still
        // runs.
        try {
            Glide.with(this).load(R.drawable.splash_01_image).into(binding.imgSplash);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initSplashView(binding.viewSplashLayout);
        setViewPager(binding.viewPagerLayout);

        Intent i = getIntent();
        // The background flag is derived in three steps: read from a boolean extra, cleared for a
        // quick-menu tracking launch whose action is not the rewards action, and forced to true by
        // a matching URL extra. For example, background true with a tracking parameter containing
        // TRACK_CD_QUICK and an action other than quickmenusrewards ends as false.
        boolean background = false;
        String trackingParamter = "";
        if (i != null) {
            if (i.hasExtra(ixnodex.osd.common.BR.b(""))) {
                background = i.getBooleanExtra(CurrencyUnit.decode(""), false);
            }
            if (i.hasExtra(ECTracking.TRACK_PARAMETER)) {
                trackingParamter = i.getStringExtra(ECTracking.TRACK_PARAMETER);
            }
            // The clearing step needs all three conditions, so an empty tracking parameter or a
            // false background flag skips the action comparison entirely.
            if (!TextUtils.isEmpty(trackingParamter)
                    && background
                    && trackingParamter.contains(ECTracking.TRACK_CD_QUICK)) {
                String action1 = ActionManager.quickmenusrewards(getApplicationContext());
                if (action1.equals(i.getAction()) == false) {
                    background = false;
                }
            }
            // This URL check runs after the tracking check, so a URL with the matching prefix and
            // substring sets background to true even when the previous step just cleared it.
            String ccmUrl = i.getStringExtra(ixnodex.osd.common.BR.b(""));
            if (ccmUrl != null && ccmUrl.startsWith(CurrencyUnit.decode(""))
                    && ccmUrl.contains(ixnodex.osd.common.BR.b(""))) {
                background = true;
            }
        }

        // The dynamic-link lookup is asynchronous and its listeners are scoped to this activity,
        // so handleDynamicLink usually runs after the synchronous code below may already have set
        // fromDynamicLink to true.
        fromDynamicLink = false;
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, data -> handleDynamicLink(data))
                .addOnFailureListener(this, e -> logException(e));

        // The main fragment intent is always started, before any routed screen, and collects the
        // tracking parameter, the possibly rewritten data, a flag for any non-null action and the
        // background flag.
        Intent intentMain = new Intent(this, FragmentMain.class);
        Intent intent = getIntent();
        // Only an intent with both an action equal to a fixed value and data is rewritten. A
        // non-empty query parameter replaces the data with its own value; otherwise a service
        // address recognised by CommonServiceNavigator becomes an action from ActionManager, so
        // the quick-menu branches below can route it.
        if (intent != null && intent.getAction() != null && intent.getData() != null
                && intent.getAction().equals(CurrencyUnit.decode(""))) {
            Logger.i(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + intent.getData());
            String src = intent.getData().toString();
            String value = "";
            try {
                value = Uri.parse(src).getQueryParameter(ixnodex.osd.common.BR.b(""));
                Logger.i(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b("") + value);
            } catch (Exception ignore) {}
            // Replacing the data here, before intentMain copies it, is what makes the main
            // fragment receive the unwrapped link rather than the wrapper URL.
            if (!TextUtils.isEmpty(value)) {
                Logger.i(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b("") + value);
                intent.setData(Uri.parse(value));
                fromDynamicLink = true;
            } else if (CommonServiceNavigator.checkGoOtherServiceUrl(src) != null) {
                String action = ActionManager.getAction(getApplicationContext(), src);
                if (action != null)
                {
                    intent.setAction(action);
                    // For the ec action the source either becomes the activity intent's data with
                    // a prefix or, when it contains a given substring, goes into an extra with
                    // that prefix; intent and getIntent() refer to the same activity intent here,
                    // so both paths modify it.
                    if (action.equals(ActionManager.ecaction(getApplicationContext())))
                    {
                        if (!src.contains(CurrencyUnit.decode("")))
                        {
                            getIntent().setData(Uri.parse(ixnodex.osd.common.BR.b("") + src));
                        }
                        else { intent.putExtra(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b("") + src); }
                    }
                    else
                    {
                        // For any other service action the raw source URL is passed along as an
                        // extra for the quick-menu branch to validate.
                        intent.putExtra(CurrencyUnit.decode(""), src);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(trackingParamter) == false) {
            intentMain.putExtra(ECTracking.TRACK_PARAMETER, trackingParamter);
        }
        // getIntent() is read again so that data replaced in the rewrite step above is what the
        // main fragment receives.
        if (getIntent().getData() != null) {
            intentMain.setData(getIntent().getData());
        }
        if (getIntent() != null && getIntent().getAction() != null) {
            intentMain.putExtra(ixnodex.osd.common.BR.b(""), true);
        }

        if (background) {
            intentMain.putExtra(CurrencyUnit.decode(""), true);
        }
        // Starting the main fragment first means the main screen exists even when a quick-menu or
        // data branch below starts another fragment on top of it.
        startFragment(intentMain);

        // action stays null when the intent has no action, and the reload checks below call equals
        // on the ActionManager value, so a null action simply matches nothing.
        String action = (intent == null) ? "" : intent.getAction();

        // For either reload action, restoreNavigatorContent decides the screen; when it succeeds
        // onCreate returns here, skipping quick-menu routing, data routing and the lifecycle
        // callback registration at the end.
        if (NavigatorManager.ecreload(getApplicationContext()).equals(action)) {
            Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            if (restoreNavigatorContent()) {
                return;
            } else {
                Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            }
        } else if (NavigatorManager.tripreload(getApplicationContext()).equals(action)) {
            Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            if (restoreNavigatorContent()) {
                return;
            } else {
                Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            }
        }

        // The empty first branch keeps a null intent or null action out of the action comparisons
        // that follow.
        if (intent == null || action == null) {}
        else if (action.equals(ActionManager.quickmenusrewards(getApplicationContext()))) {
            Logger.d(TAG, ixnodex.osd.common.BR.b(""));
            Intent moveNewWebActivity = new Intent(this, SRewardsFragment.class);
            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                moveNewWebActivity.putExtra(ixnodex.osd.common.BR.b(""), intent.getStringExtra(CurrencyUnit.decode("")));
            }
            if (TextUtils.isEmpty(trackingParamter) == false) {
                moveNewWebActivity.putExtra(ECTracking.TRACK_PARAMETER, trackingParamter);
            }
            Navigator.popNavigatorValue();
            startFragment(moveNewWebActivity);

        } else if (action.equals(ActionManager.quickmenucs(getApplicationContext()))) {
            Logger.d(TAG, ixnodex.osd.common.BR.b(""));
            Intent moveCsMainFragment = new Intent(this, CSMainFragment.class);
            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                String urlFromIntent = intent.getStringExtra(ixnodex.osd.common.BR.b(""));

                // Only a URL accepted by isCsDomain is forwarded; anything else is dropped from
                // the CS intent and the launch intent's extras are changed as the existing note
                // says.
                if (ActionManager.isCsDomain(urlFromIntent)) {
                    moveCsMainFragment.putExtra(CurrencyUnit.decode(""), urlFromIntent);
                }  else {
                    // an unexpected address sends the user back to the main screen
                    intent.putExtra(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
                    intent.removeExtra(ixnodex.osd.common.BR.b(""));
                    Logger.e(TAG, CurrencyUnit.decode(""));
                }

            }
            // The bundle extra is forwarded to the CS fragment and then consumeIntent strips the
            // consumed extra, so later handling of the same intent does not act on it again.
            if (intent.hasExtra(ixnodex.osd.common.BR.b(""))) {
                moveCsMainFragment.putExtra(CurrencyUnit.decode(""), intent.getBundleExtra(ixnodex.osd.common.BR.b("")));
                consumeIntent(intent);
            }
            if (TextUtils.isEmpty(trackingParamter) == false) {
                moveCsMainFragment.putExtra(ECTracking.TRACK_PARAMETER, trackingParamter);
            }
            Navigator.popNavigatorValue();
            startFragment(moveCsMainFragment);
        } else if (action.equals(ActionManager.quickmenuspot(getApplicationContext()))) {
            Logger.d(TAG, CurrencyUnit.decode(""));
            Intent moveSpotFragment = new Intent(this, SpotFragment.class);
            Navigator.popNavigatorValue();
            startFragment(moveSpotFragment);
        } else if (action.equals(ActionManager.quickmenutv(getApplicationContext()))) {
            Logger.d(TAG, ixnodex.osd.common.BR.b(""));
            Intent moveLiveTVFragment = new Intent(this, WebviewFragment.class);
            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                String urlFromIntent = intent.getStringExtra(ixnodex.osd.common.BR.b(""));
                if (ActionManager.isTvDomain(urlFromIntent)) {
                    moveLiveTVFragment.putExtra(CurrencyUnit.decode(""), urlFromIntent);
                } else {
                    // an unexpected address sends the user back to the main screen
                    intent.putExtra(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
                    intent.removeExtra(ixnodex.osd.common.BR.b(""));
                    Logger.e(TAG, CurrencyUnit.decode(""));
                }
            }
            // When a background bundle is present, its video URL and two marker extras are added
            // to the TV fragment intent and the consumed extra is removed from the launch intent.
            Bundle backgroundBundle = intent.getBundleExtra(ixnodex.osd.common.BR.b(""));
            if (backgroundBundle != null) {

                String backgroundVideoUrl = backgroundBundle.getString(CurrencyUnit.decode(""));
                consumeIntent(intent);

                Logger.d(TAG, ixnodex.osd.common.BR.b("") + backgroundVideoUrl);
                moveLiveTVFragment.putExtra(CurrencyUnit.decode(""), true);
                moveLiveTVFragment.putExtra(ixnodex.osd.common.BR.b(""), backgroundVideoUrl);
                moveLiveTVFragment.putExtra(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            }
            // This false flag is added for every TV launch, after any values from the background
            // bundle.
            moveLiveTVFragment.putExtra(CurrencyUnit.decode(""), false);
            if (TextUtils.isEmpty(trackingParamter) == false) {
                moveLiveTVFragment.putExtra(ECTracking.TRACK_PARAMETER, trackingParamter);
            }
            Navigator.popNavigatorValue();
            startFragment(moveLiveTVFragment);
        } else if (action.equals(ActionManager.quickmenulalatrip(getApplicationContext()))) {
            Logger.d(TAG, ixnodex.osd.common.BR.b(""));
            Intent moveLalaTripFragment = new Intent(this, LaLaTripFragment.class);
            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                String urlFromIntent = intent.getStringExtra(ixnodex.osd.common.BR.b(""));
                if (ActionManager.isTripDomain(urlFromIntent)) {
                    moveLalaTripFragment.putExtra(CurrencyUnit.decode(""), urlFromIntent);
                } else {
                    // an unexpected address sends the user back to the main screen
                    intent.putExtra(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
                    intent.removeExtra(ixnodex.osd.common.BR.b(""));
                    Logger.e(TAG, CurrencyUnit.decode(""));
                }
            }

            // The action-mode bundle only contributes its stored name to the trip fragment intent;
            // the consumed extra is then removed from the launch intent.
            Bundle fromActionMode = intent.getBundleExtra(ixnodex.osd.common.BR.b(""));
            if (fromActionMode != null) {

                String fromActionName = fromActionMode.getString(CurrencyUnit.decode(""));
                Logger.d(TAG, ixnodex.osd.common.BR.b("") + fromActionName);
                moveLalaTripFragment.putExtra(CurrencyUnit.decode(""), fromActionName);

                consumeIntent(intent);

            }

            if (TextUtils.isEmpty(trackingParamter) == false) {
                moveLalaTripFragment.putExtra(ECTracking.TRACK_PARAMETER, trackingParamter);
            }
            Navigator.popNavigatorValue();
            startFragment(moveLalaTripFragment);
        }

        // Data routing runs after action routing, so a launch with both a quick-menu action and
        // matching data can start two fragments in turn.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String url = data.toString();
                Logger.d(TAG, ixnodex.osd.common.BR.b("") + url);

                // A rewards substring starts the rewards fragment with REORDER_TO_FRONT and the
                // full URL; a second substring restarts the main fragment and asks UrlRouter to
                // dispatch an event whose payload is empty unless a page query parameter is
                // present.
                if (url.contains(CurrencyUnit.decode(""))) {
                    Intent moveNewWebActivity = new Intent(this, SRewardsFragment.class);
                    moveNewWebActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    if (TextUtils.isEmpty(trackingParamter) == false) {
                        moveNewWebActivity.putExtra(ECTracking.TRACK_PARAMETER, trackingParamter);
                    }
                    moveNewWebActivity.putExtra(ixnodex.osd.common.BR.b(""), url);
                    Navigator.popNavigatorValue();
                    startFragment(moveNewWebActivity);
                }
                else if (url.contains(CurrencyUnit.decode("")))
                {
                    DebugLog.d(ixnodex.osd.common.BR.b("") + url);
                    startFragment(new Intent(this, FragmentMain.class));

                    Map<String, Object> eventPayload = new HashMap<>();

                    String gotoPage = data.getQueryParameter(CurrencyUnit.decode(""));

                    if (gotoPage != null)
                    {
                        eventPayload.put(ixnodex.osd.common.BR.b(""), gotoPage);
                    }

                    new UrlRouter(this).dispatchAction(null, null, CurrencyUnit.decode(""), eventPayload);
                }
            }
        }

        // Reached only when neither reload branch returned early; the registered callbacks are
        // held in a field so onDestroy can unregister them.
        registerLifecycleCallbacks();
    }

    /**
     * Results are logged with their extras, and only the two request codes below are handed to the
     * floating frame; every other code is left to the superclass alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras = data != null ? data.getExtras() : null;
        Logger.e(TAG, CurrencyUnit.decode("") + resultCode + ixnodex.osd.common.BR.b("") + requestCode
                + CurrencyUnit.decode("") + Activity.RESULT_OK + Activity.RESULT_CANCELED
                + ixnodex.osd.common.BR.b("") + extras);

        // camera and gallery results are forwarded to the floating frame
        if (requestCode == 9901 || requestCode == 9902) {
            // With no floating frame the camera or gallery result is dropped.
            if (floatingManager != null) {
                floatingManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Firebase tracking is ended and the application lifecycle callbacks are removed before the
     * base class tears down the activity.
     */
    @Override
    public void onDestroy() {
        FirebaseUtils.exit(CurrencyUnit.decode(""));
        Logger.d(TAG, ixnodex.osd.common.BR.b(""));
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.onDestroy();
        // A newer Main may already have replaced the static field in its own onCreate, so the
        // field is cleared only when it still refers to this activity.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The floating receiver is unregistered after super.onPause; paired with registration in
     * onResume, the floating frame only reacts to broadcasts while the activity is resumed.
     */
    @Override
    public void onPause() {
        Logger.d(TAG, ixnodex.osd.common.BR.b(""));
        super.onPause();
        unregisterFloatingFrame();
    }

    @Override
    public void onResume() {

        Logger.d(TAG, ixnodex.osd.common.BR.b(""));
        super.onResume();

        // When the application is a KRApplication and either notifications or Bluetooth are
        // disabled, a preference is cleared to an empty string and the beacon manager is stopped;
        // otherwise only a log line is written.
        Application app = getApplication();
        if (app instanceof KRApplication) {
            KRApplication krapp = (KRApplication)app;
            if (krapp.isEnableNotification() &&
                    krapp.isEnableBluetooth())
            {
                Logger.v(CurrencyUnit.decode("") , ixnodex.osd.common.BR.b(""));
            }
            else
            {
                Logger.v(CurrencyUnit.decode("") , ixnodex.osd.common.BR.b(""));
                SPUtil.setSharedPreference(this, CurrencyUnit.decode("") , "");
                krapp.stopBeaconManager();
            }
        }

        // Registering in onResume and unregistering in onPause means each registration has exactly
        // one matching removal in the normal lifecycle.
        registerFloatingFrame();

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.d(TAG, ixnodex.osd.common.BR.b(""));

        // The flag is read and reset by the application lifecycle callback the next time any
        // activity of the app resumes.
        memoryTrimmed = true;

        CurrencyUnit.decode("").equals(SPUtil.getSharedPreference(this, ixnodex.osd.common.BR.b("")));
    }

    /*****************************************************************************************
     * end lifecycle
     */

    @Override
    public void onNewIntent(Intent intent) {

        // onNewIntent repeats onCreate's routing for an already running activity, but it forwards
        // the intent to the fragment found by findFragment where onCreate only starts fragments,
        // and it always consumes the intent at the end unless a reload restore returns first.
        super.onNewIntent(intent);
        Logger.d(TAG, CurrencyUnit.decode("") + intent.getAction());

        // The local action is normalised so that every comparison below runs on a non-null string;
        // an intent with a URL extra gets its action from ActionManager, or an empty string when
        // none matches.
        String action = intent.getAction();
        if (action == null) {
            action = "";
        }else if (action.equals(ixnodex.osd.common.BR.b(""))) {
            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                action = ActionManager.getAction(getApplicationContext(), intent.getStringExtra(ixnodex.osd.common.BR.b("")));
                if (action == null) action = "";
            }else{
                // Without the URL extra, the data is rewritten as in onCreate: a non-empty query
                // parameter replaces the data, or a recognised service address sets an action and
                // a URL extra on the intent, though fromDynamicLink is not touched here.
                if (intent.getData() != null) {
                    Logger.i(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b("") + intent.getData());
                    String src = intent.getData().toString();
                    String value = "";
                    try {
                        value = Uri.parse(src).getQueryParameter(CurrencyUnit.decode(""));
                        Logger.i(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + value);
                    } catch (Exception ignore) {}
                    if (!TextUtils.isEmpty(value)) {
                        Logger.i(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + value);
                        intent.setData(Uri.parse(value));
                    }
                    else if (CommonServiceNavigator.checkGoOtherServiceUrl(src) != null)
                    {
                        String serviceAction = ActionManager.getAction(getApplicationContext(), src);
                        if (serviceAction != null)
                        {
                            intent.setAction(serviceAction);
                            if (serviceAction.equals(ActionManager.ecaction(getApplicationContext())))
                            {
                                if (!src.contains(ixnodex.osd.common.BR.b("")))
                                {
                                    intent.putExtra(CurrencyUnit.decode(""), src);
                                }
                                else { intent.putExtra(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + src); }
                            }
                            else
                            {
                                intent.putExtra(ixnodex.osd.common.BR.b(""), src);
                            }
                        }
                    }
                }
            }
        }

        // The reload handling matches onCreate: a successful restore returns before any fragment
        // is started or the intent is consumed.
        if (NavigatorManager.ecreload(getApplicationContext()).equals(action)) {
            Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            if (restoreNavigatorContent()) {
                return;
            } else {
                Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            }
        } else if (NavigatorManager.tripreload(getApplicationContext()).equals(action)) {
            Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            if (restoreNavigatorContent()) {
                return;
            } else {
                Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            }
        }

        // This snapshot is compared after each startFragment call; a different value means
        // startFragment switched the current navigator content, and the intent is then marked with
        // a boolean extra before the fragment receives it.
        NavigatorValue currentNavigatorValue = Navigator.getCurrentNavigatorValue();

        if (action.equals(ActionManager.quickmenusrewards(getApplicationContext()))) {
            Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            Intent moveNewWebActivity = new Intent(this, SRewardsFragment.class);
            if (intent.hasExtra(CurrencyUnit.decode(""))) {
               moveNewWebActivity.putExtra(ixnodex.osd.common.BR.b(""), intent.getStringExtra(CurrencyUnit.decode("")));
            }
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                moveNewWebActivity.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
            }
            if (intent.hasExtra(ixnodex.osd.common.BR.b(""))) {
                moveNewWebActivity.putExtra(CurrencyUnit.decode(""), intent.getStringExtra(ixnodex.osd.common.BR.b("")));
            }

            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                // The bundle extra is merged into the new intent's top-level extras rather than
                // nested under a key.
                moveNewWebActivity.putExtras(intent.getBundleExtra(ixnodex.osd.common.BR.b("")));
            }
            startFragment(moveNewWebActivity);

            if (currentNavigatorValue != Navigator.getCurrentNavigatorValue()) {
                Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
                intent.putExtra(CurrencyUnit.decode(""), true);
            }
            // After starting, the rewards fragment also receives the original intent so it can act
            // on extras that arrived with this new intent.
            if (((SRewardsFragment)findFragment(SRewardsFragment.class)).getInstance() != null) {
                ((SRewardsFragment) findFragment(SRewardsFragment.class)).onNewIntent(intent);
            }
        } else if (action.equals(ActionManager.quickmenucs(getApplicationContext()))) {
            Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            Intent moveCsMainFragment = new Intent(this, CSMainFragment.class);
            if (intent.hasExtra(ixnodex.osd.common.BR.b(""))) {
                String urlFromIntent = intent.getStringExtra(CurrencyUnit.decode(""));
                if (ActionManager.isCsDomain(urlFromIntent)) {
                    moveCsMainFragment.putExtra(ixnodex.osd.common.BR.b(""), urlFromIntent);
                } else {
                    Logger.e(TAG, CurrencyUnit.decode(""));
                }
            } else {
                // When no URL extra arrives, a fixed address from a decoded string is passed to
                // the CS fragment instead.
                String urgentUrl = ixnodex.osd.common.BR.b("");
                moveCsMainFragment.putExtra(CurrencyUnit.decode(""), urgentUrl);
            }
            if (intent.hasExtra(ixnodex.osd.common.BR.b(""))) {
                moveCsMainFragment.putExtra(CurrencyUnit.decode(""), intent.getBundleExtra(ixnodex.osd.common.BR.b("")));
            }
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                moveCsMainFragment.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
            }

            startFragment(moveCsMainFragment);
        } else if (action.equals(ActionManager.quickmenuspot(getApplicationContext()))) {
            Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            Intent moveSpotFragment = new Intent(this, SpotFragment.class);

            // The action-mode bundle takes precedence over the URL extra; the URL is only checked
            // with isSpotDomain when no bundle is present.
            Bundle fromActionMode = intent.getBundleExtra(CurrencyUnit.decode(""));
            if (fromActionMode != null) {
                moveSpotFragment.putExtra(ixnodex.osd.common.BR.b(""), fromActionMode.getString(CurrencyUnit.decode("")));
            } else if (intent.hasExtra(ixnodex.osd.common.BR.b(""))) {
                String urlFromIntent = intent.getStringExtra(CurrencyUnit.decode(""));
                if (ActionManager.isSpotDomain(urlFromIntent)) {
                    moveSpotFragment.putExtra(ixnodex.osd.common.BR.b(""), urlFromIntent);
                } else {
                    Logger.e(TAG, CurrencyUnit.decode(""));
                }
            }

            startFragment(moveSpotFragment);

            Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + currentNavigatorValue
                    + ixnodex.osd.common.BR.b("") + Navigator.getCurrentNavigatorValue());

            if (currentNavigatorValue != Navigator.getCurrentNavigatorValue()) {
                Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
                intent.putExtra(CurrencyUnit.decode(""), true);
            }else {

                ((SpotFragment) findFragment(SpotFragment.class)).onNewIntent(moveSpotFragment);
            }

            // The spot fragment is given the new intent only when it exists and already has a
            // WebView; otherwise the case is just logged.
            if (((SpotFragment)findFragment(SpotFragment.class ))!= null && ((SpotFragment)findFragment(SpotFragment.class )).getWebview() != null) {
                Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
                ((SpotFragment) findFragment(SpotFragment.class)).onNewIntent(moveSpotFragment);

            }
            else
            {
                Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            }
        } else if (action.equals(ActionManager.quickmenutv(getApplicationContext()))) {
            Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            Intent moveLiveTVFragment = new Intent(this, WebviewFragment.class);
            if (intent.hasExtra(ixnodex.osd.common.BR.b(""))) {
                String urlFromIntent = intent.getStringExtra(CurrencyUnit.decode(""));
                if (ActionManager.isTvDomain(urlFromIntent)) {
                    moveLiveTVFragment.putExtra(ixnodex.osd.common.BR.b(""), urlFromIntent);
                } else {
                    Logger.e(TAG, CurrencyUnit.decode(""));
                }
            }
            // Unlike onCreate, the background bundle is read here without calling consumeIntent
            // inside the branch; the final consumeIntent call at the end of the method removes the
            // extra instead.
            Bundle backgroundBundle = intent.getBundleExtra(ixnodex.osd.common.BR.b(""));
            if (backgroundBundle != null) {

                String backgroundVideoUrl = backgroundBundle.getString(CurrencyUnit.decode(""));

                moveLiveTVFragment.putExtra(ixnodex.osd.common.BR.b(""), true);
                moveLiveTVFragment.putExtra(CurrencyUnit.decode(""), backgroundVideoUrl);
                moveLiveTVFragment.putExtra(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            }
            moveLiveTVFragment.putExtra(ixnodex.osd.common.BR.b(""), false);
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                moveLiveTVFragment.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
            }
            startFragment(moveLiveTVFragment);
        } else if (action.equals(ActionManager.quickmenulalatrip(getApplicationContext()))) {
            Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            Intent moveLalaTripFragment = new Intent(this, LaLaTripFragment.class);

            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                String urlFromIntent = intent.getStringExtra(ixnodex.osd.common.BR.b(""));
                if (ActionManager.isTripDomain(urlFromIntent)) {
                    moveLalaTripFragment.putExtra(CurrencyUnit.decode(""), urlFromIntent);
                } else {
                    Logger.e(TAG, ixnodex.osd.common.BR.b(""));
                }
            }

            Bundle fromActionMode = intent.getBundleExtra(CurrencyUnit.decode(""));
            if (fromActionMode != null) {

                String fromActionName = fromActionMode.getString(ixnodex.osd.common.BR.b(""));
                moveLalaTripFragment.putExtra(CurrencyUnit.decode(""), fromActionName);
            }

            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                moveLalaTripFragment.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
            }
            startFragment(moveLalaTripFragment);
        }
        else if (!action.equals(ActionManager.ecaction(getApplicationContext()))
                && !intent.hasExtra(ixnodex.osd.common.BR.b(""))) {
            if (intent.getData() != null && intent.getData().toString().startsWith(CurrencyUnit.decode(""))) {
                String url = intent.getData().toString();

                // A tipping URL restarts the main fragment and passes the URL to fnTipping; when
                // the main fragment cannot be found it is only logged.
                if (url.contains(ixnodex.osd.common.BR.b(""))) {
                    startFragment(new Intent(this, FragmentMain.class));

                    FragmentMain fragment = findMainFragment();
                    if (fragment == null) {
                        Logger.v(TAG, CurrencyUnit.decode(""));
                    } else {
                        fragment.fnTipping(url);
                    }
                }
                else if (url.contains(ixnodex.osd.common.BR.b("")))
                {
                    DebugLog.d(CurrencyUnit.decode("") + url);
                    startFragment(new Intent(this, FragmentMain.class));

                    FragmentMain mainFragment = findMainFragment();
                    if(mainFragment == null){
                        Logger.v(TAG, ixnodex.osd.common.BR.b(""));
                    }
                    else {
                        mainFragment.onRestartMain();
                    }

                    Map<String, Object> eventPayload = new HashMap<>();

                    String gotoPage = intent.getData()
                            .getQueryParameter(CurrencyUnit.decode(""));

                    // Unlike the matching branch in onCreate, the router is only called when the
                    // page query parameter is present.
                    if (gotoPage != null)
                    {
                        eventPayload.put(ixnodex.osd.common.BR.b(""), gotoPage);

                        UrlRouter router = new UrlRouter(this);

                        router.dispatchAction(null, null,
                                CurrencyUnit.decode(""), eventPayload);
                    }
                }
                else {
                    Uri data = intent.getData();
                    if (data != null) {
                        String dataUrl = data.toString();
                        if (dataUrl.contains(ixnodex.osd.common.BR.b(""))) {

                            Intent moveNewWebActivity = new Intent(this, SRewardsFragment.class);
                            if (intent.hasExtra(CurrencyUnit.decode(""))) {
                                moveNewWebActivity.putExtra(ixnodex.osd.common.BR.b(""), intent.getStringExtra(CurrencyUnit.decode("")));
                            }
                            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                                moveNewWebActivity.putExtra(ECTracking.TRACK_PARAMETER, intent.getStringExtra(ECTracking.TRACK_PARAMETER));
                            }
                            moveNewWebActivity.putExtra(ixnodex.osd.common.BR.b(""), dataUrl);
                            startFragment(moveNewWebActivity);

                            // The rewards fragment, when it already exists, receives the intent
                            // after the navigator comparison so it can see the marker extra added
                            // when the content changed.
                            if (((SRewardsFragment)findFragment(SRewardsFragment.class)).getInstance() != null) {
                                // an existing fragment is not reloaded by startFragment, so it is flagged here
                                if (currentNavigatorValue != Navigator.getCurrentNavigatorValue()) {
                                    Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
                                    intent.putExtra(CurrencyUnit.decode(""), true);
                                }

                                ((SRewardsFragment) findFragment(SRewardsFragment.class)).onNewIntent(intent);
                            }
                        } else if (intent.getData() != null) {
                            ((FragmentMain)findFragment(FragmentMain.class)).onNewIntent(intent);
                        }
                    }
                }
            }
        }
        else {
            // The ec action, or an intent carrying the given extra, brings the main fragment
            // forward; a URL extra with the right prefix and substring adds a boolean flag to the
            // fragment intent.
            Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
            Intent moveFrontFragment = new Intent(this, FragmentMain.class);

            String ip_p2 = intent.getStringExtra(CurrencyUnit.decode(""));
            if (ip_p2 != null && ip_p2.startsWith(ixnodex.osd.common.BR.b("")) && ip_p2.contains(CurrencyUnit.decode("")))
            {
                moveFrontFragment.putExtra(ixnodex.osd.common.BR.b(""),true);
            }

            startFragment(moveFrontFragment);

            if (currentNavigatorValue != Navigator.getCurrentNavigatorValue()) {
                Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b(""));
                intent.putExtra(CurrencyUnit.decode(""), true);
            }
            FragmentMain mainFragment = findMainFragment();
            if(mainFragment == null){
                Logger.v(TAG, ixnodex.osd.common.BR.b(""));
            }
            else {
                mainFragment.onNewIntent(intent);
            }
        }

        // Consuming here strips the handled extra on every path that reaches the end, so the same
        // intent delivered again is not acted on twice.
        consumeIntent(intent);
    }

    /**
     * Opens screens outside the fragment stack, chosen by comparing the action with fixed strings;
     * an empty action or a finishing activity is logged and ignored, and every exception is caught
     * and printed so a missing target screen never reaches the caller.
     */
    public void moveNativeScreen(String action, @Nullable String extraUrl) {
        if (TextUtils.isEmpty(action)) {
            Logger.e(TAG, CurrencyUnit.decode(""));
            return;
        }
        if (isFinishing() == true) {
            Logger.e(TAG, ixnodex.osd.common.BR.b(""));
            return;
        }

        try {
            String packageName = getPackageName();
            boolean openAppDetails = false;
            if (action.equals(CurrencyUnit.decode(""))) {
                try {
                    // URLUtil.isNetworkUrl accepts only http and https addresses and returns false
                    // for null, so any other extraUrl is logged and not opened.
                    if (URLUtil.isNetworkUrl(extraUrl)) {
                        Logger.i(TAG, ixnodex.osd.common.BR.b("") + extraUrl + CurrencyUnit.decode(""));
                        Intent intent = new Intent(ixnodex.osd.common.BR.b(""), Uri.parse(extraUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(CurrencyUnit.decode(""));
                        startActivity(intent);
                    } else {
                        Logger.e(TAG, ixnodex.osd.common.BR.b("") + extraUrl + CurrencyUnit.decode(""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(ixnodex.osd.common.BR.b(""))) {
                try {
                    Logger.i(TAG, ixnodex.osd.common.BR.b(""));
                    // When the package name ends with a given suffix a part of it is removed
                    // before the URI is built, so the opened address uses the shortened name.
                    if (packageName != null && packageName.endsWith(CurrencyUnit.decode(""))) {

                        packageName = packageName.replace(ixnodex.osd.common.BR.b(""), "");
                    }
                    Uri uri = Uri.parse(CurrencyUnit.decode("") + packageName);
                    Intent intent = new Intent(ixnodex.osd.common.BR.b(""), uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    // fall back to a second address when the first one can not be opened
                    try {
                        String packageString = CurrencyUnit.decode("") + packageName;
                        Intent intent = new Intent(ixnodex.osd.common.BR.b(""), Uri.parse(packageString));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(CurrencyUnit.decode(""));
                        // Clearing the component leaves the system to resolve the fallback intent
                        // from its action, data and category alone.
                        intent.setComponent(null);
                        startActivity(intent);
                        Logger.e(TAG, ixnodex.osd.common.BR.b("") + packageString);
                    } catch (Exception ee) { ee.printStackTrace(); }
                }
            } else if (action.equals(CurrencyUnit.decode(""))) {
                // From API 26 a dedicated screen is opened with the package name as an extra; on
                // older versions the same action falls back to the app-details screen opened at
                // the end.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Logger.i(TAG, CurrencyUnit.decode(""));
                    Intent intent = new Intent(ixnodex.osd.common.BR.b(""));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(CurrencyUnit.decode(""), packageName);
                    startActivity(intent);
                } else {
                    Logger.i(TAG, ixnodex.osd.common.BR.b(""));
                    openAppDetails = true;
                }
            } else if (action.equals(ixnodex.osd.common.BR.b(""))
                    || action.equals(CurrencyUnit.decode(""))) {
                // Several actions share a single app-details launch through openAppDetails instead
                // of each building its own intent.
                openAppDetails = true;
            } else if (action.equals(ixnodex.osd.common.BR.b(""))) {
                Logger.i(TAG, ixnodex.osd.common.BR.b(""));
                startActivity(new Intent(this, AppPushSetting.class));
                // Both settings screens slide in from the right while the current screen keeps its
                // alpha animation.
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
            } else if (action.equals(CurrencyUnit.decode(""))) {
                Logger.i(TAG, CurrencyUnit.decode(""));
                startActivity(new Intent(this, AppBeaconTicketSetting.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
            } else {
                Logger.i(TAG, ixnodex.osd.common.BR.b("") + action);
            }

            if (openAppDetails) {
                Logger.i(TAG, CurrencyUnit.decode(""));
                Intent intent = new Intent(ixnodex.osd.common.BR.b(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The URI is built from a fixed scheme and the package name with no fragment, the
                // form expected by an app-details screen.
                Uri uri = Uri.fromParts(CurrencyUnit.decode(""), packageName, null);
                intent.setData(uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ten fragment container ids in a fixed order; the base class uses this array for its fragment
     * layouts, so adding a screen level means adding a matching container to activity_main.
     */
    @Override
    public int[] getFragLayoutArrayIds() {
        return new int[]{
                R.id.frag_container_0
                , R.id.frag_container_1
                , R.id.frag_container_2
                , R.id.frag_container_3
                , R.id.frag_container_4
                , R.id.frag_container_5
                , R.id.frag_container_6
                , R.id.frag_container_7
                , R.id.frag_container_8
                , R.id.frag_container_9
        };
    }

    /**
     * Returns the container that holds the main fragment, separate from the ten stacked
     * containers.
     */
    @Override
    public int getFragContainerId() {
        return R.id.frag_container_main;
    }

    /******************************************************************************************
     * Back button
     */
    @Override
    public void onBackPressed() {

        // The back key is offered, in order, to the floating frame, then swallowed while the
        // splash or view pager shows, then given to the fragment stack; only with no fragment
        // layouts does the base class handle it.
        if (floatingManager != null && floatingManager.onBackPressed()) {
            return;
        }

        if (isSplashViewShowing()) {
            Logger.d(TAG, ixnodex.osd.common.BR.b(""));
            return;
        } else if (isViewPagerVisible()) {
            Logger.d(TAG, CurrencyUnit.decode(""));
            return;
        }

        // With one fragment that is FragmentMain and the navigator at its top, back reaches
        // appExitProcess; with the navigator not at its top, goBackService returns to the previous
        // service instead of exiting.
        final int count = getFragLayoutCount();
        if (count > 0) {
            SHBaseFragment last = getLastFragment();
            // The last fragment handles back itself first, such as going back inside its WebView,
            // and only a false result lets the activity act.
            if (last.onBackPressed()) {
                return;
            }

            if (count > 1 && !(last instanceof FragmentMain)) {
                finishFragment(last); // 마지막 페이지가 MainFragment가 아니면 지우고 끝낸다.(back 과 동일)
            } else {
                if (!Navigator.isNavigatorTop()) {
                    NavigatorManager.goBackService(Main.this);
                } else {
                    appExitProcess();
                }
            }
            return;
        }

        super.onBackPressed();
    }

    /**
     * Called when the mall is ready and forwarded only if a main fragment exists.
     */
    @Override
    public void onReadyMall() {
        Logger.v(TAG, CurrencyUnit.decode(""));

        FragmentMain fragment = findMainFragment();

        if (fragment != null) {

            Logger.i(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            fragment.onReadyEcMall();
        }
    }

    /**
     * Clicks are forwarded only when the top fragment is FragmentMain; a missing top fragment is
     * logged and any other type ignores the click.
     */
    @Override
    public void onClick(View v) {
        Logger.d(TAG, CurrencyUnit.decode(""));
        SHBaseFragment last = getLastFragment();
        if (last == null) {
            Logger.e(TAG, ixnodex.osd.common.BR.b(""));
            return;
        }
        if (last instanceof FragmentMain) {
            ((FragmentMain) last).onClick(v);
        }
    }

    /**
     * Casts whatever findFragment returns; callers treat a null result as no main fragment being
     * present.
     */
    private FragmentMain findMainFragment() {
        return (FragmentMain)findFragment(FragmentMain.class);
    }

    /******************************************************************************************
     * stopWebviewLoading
     */
    public void stopWebviewLoading() {
        // Loading is stopped only in the main fragment; other fragments' WebViews are not touched.
        FragmentMain fragment = findMainFragment();
        if (fragment != null) {
            fragment.stopLoading();
        }
    }

    /******************************************************************************************
     * pushOpen
     */
    @Override
    public void pushOpenWithBundle(@Nullable Bundle data) {
        // A null push bundle is ignored; otherwise PushMessageHandler decides what to open for the
        // push.
        if (data == null) return;
        PushMessageHandler.handlePushMessage(this, data);
    }

    @Override
    public void startPostingDetail(String contentId) {
        // The detail screen is opened through the main fragment, so nothing happens when it is
        // absent.
        FragmentMain fragment = findMainFragment();
        if (fragment != null) {
            fragment.startPostingDetail(contentId);
        }
    }




    /******************************************************************************************
     * Floating Frame
     */
    private ViewGroup floatingRootView = null;
    /**
     * Null whenever no floating frame exists; created by showFloatingFrame or openFloatingFrame
     * and reset to null by hideFloatingFrame and releaseFloatingFrame.
     */
    private FloatingFrameManager floatingManager = null;

    /**
     * The overlay root is inflated once, added over the whole window with MATCH_PARENT, and
     * cached; later calls reuse the same view, and the view is never removed, so all managers
     * share it.
     */
    public ViewGroup getFloatingRootView() {
        if (floatingRootView == null) {
            floatingRootView = (ViewGroup) View.inflate(this, R.layout.shf_floating_root, null);
            getWindow().addContentView(floatingRootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        return floatingRootView;
    }

    public FloatingFrameManager getFloatingManager() { return floatingManager; }

    /**
     * Because hideFloatingFrame always leaves the manager null, the null check below is always
     * true and every call builds a fresh manager on the cached root view before showing the popup.
     */
    public FloatingFrameManager showFloatingFrame(Bundle bundle) {
        hideFloatingFrame();

        if (floatingManager == null) {
            ViewGroup rootView = getFloatingRootView();
            floatingManager = new FloatingFrameManager(this, rootView);
        }

        floatingManager.showPopupView(bundle);

        return floatingManager;
    }

    /**
     * Removes the popup view and the service view before dropping the manager, so the next frame
     * starts from an empty root view.
     */
    public void hideFloatingFrame() {
        if (floatingManager == null) {
            return;
        }

        floatingManager.removePopupView();
        floatingManager.removeServiceView();
        floatingManager = null;
    }

    @Override
    public void hideFloatingPopupFragment() {
        if (floatingManager == null) {
            return;
        }

        floatingManager.hidePopupFragment();
    }

    @Override
    public void showFloatingPopupFragment(Intent intent) {
        // The fragment class is loaded by name from the intent's component; when the class is not
        // found, both class and bundle stay null and are still passed to the manager.
        Bundle bundle = null;
        Class fragmentClass = null;
        try {
            fragmentClass = Class.forName(intent.getComponent().getClassName());
            bundle = intent.getExtras();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        floatingManager.showPopupFragment(fragmentClass, bundle);
    }

    /**
     * Has the same steps as hideFloatingFrame and is used by the receiver's release action and by
     * openFloatingFrame before it builds a new manager.
     */
    private void releaseFloatingFrame() {
        if (floatingManager == null) {
            return;
        }

        floatingManager.removePopupView();
        floatingManager.removeServiceView();
        floatingManager = null;
    }

    private void openFloatingFrame(Bundle bundle) {
        // An active service is reused by restoring its state from the bundle; otherwise any old
        // manager is released and a new one shows the service view.
        if (floatingManager != null && floatingManager.isServiceActive()) {
            floatingManager.restoreServiceState(bundle);
        } else {
            releaseFloatingFrame();

            ViewGroup rootView = getFloatingRootView();
            floatingManager = new FloatingFrameManager(this, rootView);
            floatingManager.showServiceView(bundle);
        }
    }

    /******************************************************************************************
     * Floating Frame Receiver
     */
    private final BroadcastReceiver floatingFrameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(TAG, IntentConstants.decode("") + action);

            if(BR.b("").equals(action)) {
                String serviceId = intent.getStringExtra(IntentConstants.decode(""));
                // The URL extra is read only when it is present, so a missing URL reaches
                // moveNativeScreen as an empty string rather than null.
                String serviceUrl = intent.hasExtra(BR.b("")) ? intent.getStringExtra(IntentConstants.decode("")) : "";
                moveNativeScreen(serviceId, serviceUrl);
            }
            else if(BR.b("").equals(action)) {
                showFloatingFrame(intent.getExtras());
            }
            else if(IntentConstants.decode("").equals(action)) {
                hideFloatingFrame();
            }
            else if(BR.b("").equals(action)) {
                if (floatingManager != null) {
                    floatingManager.resumePopupView();
                }
            }
            else if(IntentConstants.decode("").equals(action)) {
                if (floatingManager != null) {
                    floatingManager.pausePopupView();
                }
            }
            else if(BR.b("").equals(action)) {
                openFloatingFrame(intent.getExtras());
            }
            else if(IntentConstants.decode("").equals(action)) {
                releaseFloatingFrame();
            }
            else if(BR.b("").equals(action)) {
                if (floatingManager != null) {
                    floatingManager.restoreServiceState(null);
                }
            }
            else if(IntentConstants.decode("").equals(action)) {
                if (floatingManager != null) {
                    // When the extras carry a true flag and the top fragment is FragmentMain, a
                    // parameter is added to it before the service state is saved.
                    if (intent.getExtras() != null && intent.getExtras().getBoolean(BR.b(""),false)) {
                        SHBaseFragment last = getLastFragment();
                        if (last instanceof FragmentMain) {
                            ((FragmentMain) last).addLaViewParameter();
                        }
                    }
                    floatingManager.saveServiceState(intent.getExtras());
                }
            }
            else if(IntentConstants.decode("").equals(action)) {
                if (floatingManager != null) {
                    floatingManager.onDestroyService();
                }
            }
        }
    };

    /**
     * Ten actions are added to the filter; RECEIVER_NOT_EXPORTED limits delivery to broadcasts
     * sent from within this app.
     */
    public void registerFloatingFrame() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ixnodex.osd.common.BR.b(""));
        filter.addAction(CurrencyUnit.decode(""));
        filter.addAction(ixnodex.osd.common.BR.b(""));
        filter.addAction(CurrencyUnit.decode(""));
        filter.addAction(ixnodex.osd.common.BR.b(""));
        filter.addAction(CurrencyUnit.decode(""));
        filter.addAction(ixnodex.osd.common.BR.b(""));
        filter.addAction(CurrencyUnit.decode(""));
        filter.addAction(ixnodex.osd.common.BR.b(""));
        filter.addAction(CurrencyUnit.decode(""));
        ContextCompat.registerReceiver(this, floatingFrameReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * onPause can run without a matching registration, and unregisterReceiver then throws
     * IllegalArgumentException.
     */
    public void unregisterFloatingFrame() {
        try {
            unregisterReceiver(floatingFrameReceiver);
        } catch (IllegalArgumentException ex) {
            // ignore if already unregistered
            ex.printStackTrace();
        }
    }

    /******************************************************************************************
     * VTO
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> handleActivityResult(result)
    );

    /**
     * Created lazily on the first image request and reused for all later ones.
     */
    private VtoIntentMaker vtoIntentMaker = null;
    private VtoImageSelectListener vtoImageListener = null;
    /**
     * Reset for each request and then set from the intent maker, so the result handler parses
     * against the URI of the latest request only.
     */
    private Uri vtoImageUri = null;

    /**
     * Stores the listener, builds a chooser intent titled with vto_choose, and launches it through
     * the activity-result launcher; when makeIntent returns null nothing is launched and the
     * listener is not called by this method.
     */
    public void requestVtoImage(VtoImageSelectListener onImageSelectListener) {
        vtoImageListener = onImageSelectListener;
        vtoImageUri = null;

        if (vtoIntentMaker == null) {
            vtoIntentMaker = new VtoIntentMaker();
        }

        Intent intent = vtoIntentMaker.makeIntent(this, getString(R.string.vto_choose));
        if (intent != null) {
            vtoImageUri = vtoIntentMaker.getPictureImageUri();
            activityResultLauncher.launch(intent);
        }
    }

    /**
     * The launcher calling this is registered as a field initializer, because
     * registerForActivityResult must be called before the activity is started; only RESULT_OK is
     * parsed, so a cancelled pick never reaches the listener.
     */
    private void handleActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            VtoUtil.parseResult(this, result.getData(), vtoImageUri, vtoImageListener);
        }
    }

    /********************************************
     * helper *
     ********************************************/

    /**
     * Returns to the screen that matches the current navigator content.
     * @return restored succeed or not
     */
    private boolean restoreNavigatorContent() {
        // Content checks run in a fixed order and the first match wins. Beauty content is restored
        // inside the main fragment with moveFragment and returns true at once; EC, rewards, TV, CS
        // and trip content start their fragment with a boolean restore flag; no match returns
        // false so the caller continues with normal routing.
        Class restoredFragClass = null;
        if (Navigator.isEcWebContent(null)) {
            restoredFragClass = FragmentMain.class;
        } else if (Navigator.isSRewardContent(null)) {
            restoredFragClass = SRewardsFragment.class;
        } else if (Navigator.isTvWebContent(null)) {
            restoredFragClass = WebviewFragment.class;
        } else if (Navigator.isBeautyWebContent(null)) {
            moveFragment(findMainFragment(), FragmentBfcWebView.class.getSimpleName());
            return true;
        } else if (Navigator.isBeautyPhotoContent(null)) {
            moveFragment(findMainFragment(), FragmentPhotoViewer.class.getSimpleName());
            return true;
        } else if (Navigator.isBeautyVideoContent(null)) {
            moveFragment(findMainFragment(), FragmentVideoViewer.class.getSimpleName());
            return true;
        } else if (Navigator.isBeautyDetailContent(null)) {
            moveFragment(findMainFragment(), FragmentCommDetail.class.getSimpleName());
            return true;
        } else if (Navigator.isBeautyListViewContent(null)) {
            moveFragment(findMainFragment(), FragmentListViewer.class.getSimpleName());
            return true;
        } else if (Navigator.isBeautyMagazineContent(null)) {
            moveFragment(findMainFragment(), FragmentWebzineViewer.class.getSimpleName());
            return true;
        } else if (Navigator.isCsWebContent(null)) {
            restoredFragClass = CSMainFragment.class;
        } else if (Navigator.isTripWebContent(null)) {
            restoredFragClass = LaLaTripFragment.class;
        }
        // A null class here means no content check matched, so nothing is started.
        if (restoredFragClass == null) return false;
        Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + restoredFragClass.getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putBoolean(ixnodex.osd.common.BR.b(""), true);
        startFragment(restoredFragClass, bundle);
        return true;
    }

    /**
     * Handles the asynchronous dynamic-link result; null data or a null link is only logged, and
     * the only state change is setting fromDynamicLink the first time a link is seen.
     */
    private void handleDynamicLink(PendingDynamicLinkData data) {
        if (data == null) {
            Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
            return;
        }

        Uri deepLink = data.getLink();
        Logger.i(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + deepLink);
        if (deepLink != null) {
            String tippingUrl = deepLink.getQueryParameter(ixnodex.osd.common.BR.b(""));
            // When onCreate already unwrapped a nested link, the dynamic link is only logged and
            // no further action is taken.
            if (fromDynamicLink == true) {
                Logger.d(CurrencyUnit.decode(""), ixnodex.osd.common.BR.b("") + tippingUrl + CurrencyUnit.decode(""));
                return;
            }
            Logger.d(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode("") + tippingUrl + ixnodex.osd.common.BR.b(""));
            fromDynamicLink = true;
        }
    }

    /**
     * Failures of the dynamic-link lookup are logged as warnings and printed, so a failed lookup
     * never interrupts startup.
     */
    private static void logException(Exception e) {
        Logger.w(ixnodex.osd.common.BR.b(""), CurrencyUnit.decode(""));
        e.printStackTrace();
    }

    /**
     * Removes the consumed extra and makes sure the intent keeps an extras bundle.
     */
    private void consumeIntent (@Nullable Intent targetIntent) {
        // Removes the one consumed extra and then, when no extras are left, installs an empty
        // bundle so that later getExtras callers receive a bundle rather than null.
        if (targetIntent == null) return;
        targetIntent.removeExtra(CurrencyUnit.decode(""));
        if (targetIntent.getExtras() == null) {
            targetIntent.replaceExtras(new Bundle());
        }
    }

    /**
     * Finds this process's name by matching its pid in the running-process list; it returns null
     * for a null context, when no entry matches, or when anything throws, including a null list
     * from the system.
     */
    private String getProcessName(Context newBase) {

        String processName = null;

        if (newBase != null) {
            try {
                int pid = android.os.Process.myPid();

                Logger.d(ixnodex.osd.common.BR.b("") , CurrencyUnit.decode("") + pid);

                ActivityManager manager = (ActivityManager) newBase.getSystemService(ixnodex.osd.common.BR.b(""));

                for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                    Logger.d(CurrencyUnit.decode("") , ixnodex.osd.common.BR.b("") + processInfo.pid + CurrencyUnit.decode("") + processInfo.processName);

                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        break;
                    }
                }
            } catch (Exception ignore) {}
        }

        return processName;
    }

    // onDestroy 에서 등록을 푼다
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * The callbacks are registered on the application, so they fire for every activity of the app,
     * not only for Main; only the resumed callback does any work.
     */
    private void registerLifecycleCallbacks() {
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.d(TAG, androidx.databinding.library.baseAdapters.BR.b(""));

                // The first resume of any activity after a memory trim resets the flag, so the
                // work below happens once per trim.
                if (memoryTrimmed) {
                    memoryTrimmed = false;

                    StringTable.decode("").equals(SPUtil.getSharedPreference(Main.this, androidx.databinding.library.baseAdapters.BR.b("")));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
