/*
 * Hosts the trip web view inside a fragment. On layout creation it picks a start URL (the one
 * given, or a home URL chosen from stored boolean flags), adds tracking and landing parameters,
 * and loads it. On restart it either derives a URL from the bundle or reloads. Handlers taking
 * BridgeMessages events switch pages, route to other services, store a user id or toggle
 * pull-to-refresh, while executeScheme answers named schemes by running JavaScript or a biometric
 * helper. Native-to-page calls go through loadJavascript, and webView and swipeRefreshLayout are
 * assigned only in onLayoutCreate, so methods using them expect that to have run.
 */
package com.ixnodex.lalatrip.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.melrorix.dfs.ec.common.webview.ECWebChromeClient;
import com.ixnodex.R;
import com.ixnodex.livebroadcast.utils.LBCookieUtilsKt;
import com.ixnodex.livebroadcast.utils.LBUtilsKt;
import com.ixnodex.util.FirebaseUtils;
import com.ixnodex.util.ServiceNavigator;

import java.util.Objects;

import app.core.ApiConfig;
import app.core.ApiConstants;
import app.core.BiometricAuthHelper;
import app.core.BridgeMessages;
import app.core.ConstantStrings;
import app.core.GnbClickListener;
import app.core.GnbMenuViewHolder;
import app.core.ItemData;
import app.core.RecordEntry;
import app.core.XorStringDecoder;

import ixnodex.osd.common.activity.NavigationManager;

public class LaLaTripWebFragment extends AbsLaLaTripWebFragment
        implements GnbMenuViewHolder.Callbacks {
    public static final String TAG = LaLaTripWebFragment.class.getSimpleName();
    /**
     * Assigned in onLayoutCreate; onLayoutRestart returns early while it is still null.
     */
    private LaLaTripWebView webView;
    /**
     * Set only through newInstance(String); when null, onLayoutCreate falls back to a home URL
     * picked from preferences.
     */
    private String startUrl = null;

    /**
     * Starts disabled in onLayoutCreate; onSetPullToRefresh enables it and attaches refreshPage as
     * its listener.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Ends the spinner shown by the swipe gesture; refreshPage schedules it after a delay.
     */
    private void stopRefreshing() {
        this.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Refresh listener that runs a fixed script in the page, then hides the spinner after 500 ms
     * without waiting for the page to report that it finished.
     */
    private void refreshPage() {
        loadJavascript(XorStringDecoder.decode(""));

        new Handler().postDelayed(this::stopRefreshing, 500);
    }

    /**
     * Copies the web view's cookies for its current URL into preferences, skipping the copy when
     * the fragment has no context; watchLalaTv calls it before broadcasting.
     */
    private void syncCookies() {
        final Context ctx = getContext();
        if (ctx != null) {
            LBCookieUtilsKt.cookieToPrefAll(ctx, webView.getUrl());
        }
    }

    public static LaLaTripWebFragment newInstance() {
        return new LaLaTripWebFragment();
    }

    /**
     * The URL is kept in a field rather than in the argument bundle, so only this instance's
     * onLayoutCreate sees it.
     */
    public static LaLaTripWebFragment newInstance(String url) {
        LaLaTripWebFragment fragment = new LaLaTripWebFragment();
        fragment.startUrl = url;

        return fragment;
    }

    public LaLaTripWebFragment() {
    }

    /**
     * Ignores null or empty URLs; otherwise loads through loadUrlInternal with true, unlike the
     * false used for the initial and restart loads.
     */
    public void changePath(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        webView.loadUrlInternal(url, true);
    }

    /**
     * Returns true when the scheme matched one of the handled cases, and false for a null or
     * unmatched scheme.
     */
    @Override
    public boolean executeScheme(String scheme, String query) {
        if (scheme == null) {
            Logger.d(ItemData.unscrambleText(""), XorStringDecoder.decode(""));
            return false;
        }

        Context ctx = getContext();
        if (scheme.equals(ItemData.unscrambleText(""))) {
            Logger.d(XorStringDecoder.decode(""), ItemData.unscrambleText(""));
            // Defaults to empty so the script below still runs, with no id, when there is no
            // context or nothing was saved.
            String userId = "";
            if (ctx == null) {
                Logger.d(XorStringDecoder.decode(""), ItemData.unscrambleText(""));
            } else {
                String savedUserId = SPUtil.getSharedPreference(ctx, XorStringDecoder.decode(""), "");
                if (TextUtils.isEmpty(savedUserId)) {
                    Logger.d(ItemData.unscrambleText(""), XorStringDecoder.decode(""));
                } else {
                    Logger.d(ItemData.unscrambleText(""), XorStringDecoder.decode("") + savedUserId);
                    userId = savedUserId;
                }
            }
            // Builds a script call by splicing the id between a fixed prefix and suffix;
            // loadJavascript then wraps it in its own template.
            loadJavascript(ItemData.unscrambleText("") + userId + XorStringDecoder.decode(""));
            return true;
        } else if (scheme.equals(ItemData.unscrambleText(""))) {
            // API 23 is the first level with the platform fingerprint APIs, so older devices only
            // get app info sent instead of a verification.
            BiometricAuthHelper helper = new BiometricAuthHelper(getActivity(), webView);
            if (Build.VERSION.SDK_INT >= 23) {
                helper.verifyBiometric();
            } else {
                helper.sendAppInfo();
            }
            return true;
        } else if (scheme.equals(XorStringDecoder.decode(""))) {
            // Same version split as the previous branch, but this one starts authentication rather
            // than verification.
            BiometricAuthHelper helper = new BiometricAuthHelper(getActivity(), webView);
            if (Build.VERSION.SDK_INT >= 23) {
                helper.startAuthentication();
            } else {
                helper.sendAppInfo();
            }
            return true;
        } else if (scheme.equals(ItemData.unscrambleText(""))) {
            // Sending device info needs no version check.
            BiometricAuthHelper helper = new BiometricAuthHelper(getActivity(), webView);
            helper.sendDeviceInfo();
            return true;
        }

        return false;
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.baseUrl;
    }

    @Override
    public Activity getSelfActivity() {
        return getActivity();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void webBfcmStart(String url) {

    }

    /**
     * Wraps the script in a format template, logs it, and evaluates it with no result callback, so
     * any value the page returns is discarded.
     */
    public void loadJavascript(String script) {
        script = String.format(ItemData.unscrambleText(""), script);
        Logger.w(XorStringDecoder.decode(""), ItemData.unscrambleText("") + script + XorStringDecoder.decode(""));

        webView.evaluateJavascript(script, null);
    }

    // region GnbMenuViewHolder.Callbacks Methods
    @Override
    public void onClickMenu(RecordEntry entry, int resId) {

    }

    @Override
    public void setStatusBarTransparent(boolean transparent){

    }

    @Override
    public void bridgeNativeLink(String url) {
    }

    public void showActionTop(ConstantStrings.Move event) {
    }

    @Override
    public void searchDetail(String keyword) {

    }

    /**
     * Routes file-chooser results by request code. 111 hands a single Uri to the normal callback,
     * while 112 and 114 parse the result into a Uri array for their callbacks. Each callback is
     * cleared after use so a later result cannot reach it twice, a missing callback makes its
     * branch a no-op, and other codes are ignored.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ECWebChromeClient chromeClient = webView.getChromeClient();
        // Throws right away if the web view has no chrome client, before any request code is
        // checked.
        Objects.requireNonNull(chromeClient);

        if (requestCode == 111) {
            if (chromeClient.filePathCallbackNormal == null) return;
            // A chooser can return no intent, in which case null is passed on.
            Uri result = (intent == null) ? null : intent.getData();
            chromeClient.filePathCallbackNormal.onReceiveValue(result);
            chromeClient.filePathCallbackNormal = null;
        } else if (requestCode == 112) {
            if (chromeClient.filePathCallbackLollipop == null) return;
            chromeClient.filePathCallbackLollipop.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            chromeClient.filePathCallbackLollipop = null;
        } else if (requestCode == 114) {
            if (chromeClient.filePathCallbackCommon == null) return;
            chromeClient.filePathCallbackCommon.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            chromeClient.filePathCallbackCommon = null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result carrying an intent goes further, and changePath then drops an empty
        // URL extra.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String url = intent.getStringExtra(ItemData.unscrambleText(""));
            changePath(url);
        }
    }
    // endregion

    // region fragment overrided methods
    @Override
    public int getGnbLayoutId() {
        return R.id.viewGnbServiceLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lalatrip_fragment_web;
    }

    public void setOnGnbClickListener(@NonNull GnbClickListener listener) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    public void setBackgroundColor(@ColorRes int colorRes) {

    }

    @Override
    public void initGnbServiceView() {

    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        // The cast assumes the host activity is an SHBaseActivity; any other host throws
        // ClassCastException here.
        setBaseActivity((SHBaseActivity) getActivity());

        // Paired with FirebaseUtils.exit in onLayoutDestroy.
        FirebaseUtils.enter(XorStringDecoder.decode(""));

        webView = (LaLaTripWebView) findViewById(R.id.webview);
        webView.setupWithControl(getActivity(), true, this);
        // History and cache are cleared before the first load, so each layout creation starts
        // without earlier pages to go back to.
        webView.clearHistory();
        webView.clearCache(true);

        String url = startUrl;
        // Home selection: the first flag gives the default home and the second the alternate. If
        // neither is set, the first flag is written true, so later runs take the default branch
        // directly.
        if(url == null){
            if(SPUtil.getBooleanSharedPreference(getContext(), ItemData.unscrambleText(""))){
                url = ApiConstants.defaultHomeUrl;
            } else if(SPUtil.getBooleanSharedPreference(getContext(), XorStringDecoder.decode(""))){
                url = ApiConstants.alternateHomeUrl;
            } else {
                SPUtil.setSharedPreference(getContext(), ItemData.unscrambleText(""), true);
                url = ApiConstants.defaultHomeUrl;
            }
        }

        // Tracking is applied before the landing parameter here, so the landing parameter is added
        // to the already tracked URL.
        Bundle arg = getArguments();
        if (arg != null) {
            String param = arg.getString(ECTracking.TRACK_PARAMETER, "");
            if (!TextUtils.isEmpty(param)) {
                url = ECTracking.makeUrl(url, param);
                Logger.d(ECTracking.LOG_TAG, XorStringDecoder.decode("") + url);
            }

            if (arg.getBoolean(ItemData.unscrambleText(""), false)) {
                url = Navigator.makeLandingParameter(url);
                Logger.d(XorStringDecoder.decode(""), ItemData.unscrambleText("") + url);
            }
        }

        // Loaded with false, the same flag the restart path uses, while changePath passes true.
        webView.loadUrlInternal(url, false);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_trip_webview);
        swipeRefreshLayout.setColorSchemeResources(R.color.coral_red);
        // Kept off until the page asks for pull-to-refresh through onSetPullToRefresh.
        swipeRefreshLayout.setEnabled(false);

    }

    @Override
    public void onLayoutDestroy() {
        FirebaseUtils.exit(XorStringDecoder.decode(""));
        super.onLayoutDestroy();
    }

    /**
     * Handles a return to this fragment. When a bundle flag is set and the current URL is known,
     * it goes back if the URL contains a marker and reloads otherwise, then stops. Otherwise a URL
     * comes from the bundle, or is rebuilt from the home flags for landing requests, gets landing
     * and tracking parameters, and is loaded; with no URL the current page reloads.
     */
    @Override
    public void onLayoutRestart(Bundle bundle) {
        super.onLayoutRestart(bundle);

        if (webView == null) return;

        String query = "";
        String url = "";
        boolean isLanding = false;
        if (bundle != null) {
            if (bundle.getBoolean(ItemData.unscrambleText(""), false)) {
                String urlTmp = webView.getUrl();
                if (urlTmp != null) {
                    if (urlTmp.contains(XorStringDecoder.decode(""))) {
                        Logger.d(ItemData.unscrambleText(""), XorStringDecoder.decode(""));
                        // With no history the back step is skipped, and the page stays as it is.
                        if (webView.canGoBack()) webView.goBack();
                    } else {
                        Logger.d(ItemData.unscrambleText(""), XorStringDecoder.decode("") + urlTmp);
                        webView.reload();
                    }

                    return;
                }
            }

            isLanding = bundle.getBoolean(ItemData.unscrambleText(""), false);
            url = bundle.getString(XorStringDecoder.decode(""), "");
            onDimmedWithFloatingStatus(new BridgeMessages.DimmedWithFloatingStatus(0, 0, 0));

            query = bundle.getString(ECTracking.TRACK_PARAMETER, "");
        }

        // Example: landing true, no URL, first flag false and second true gives the alternate home
        // plus the landing parameter. With no URL and landing false, url stays empty and the page
        // reloads below.
        if (TextUtils.isEmpty(url)) {
            if (isLanding) {
                if(SPUtil.getBooleanSharedPreference(getContext(), ItemData.unscrambleText(""))){
                    url = ApiConstants.defaultHomeUrl;
                } else if(SPUtil.getBooleanSharedPreference(getContext(), XorStringDecoder.decode(""))){
                    url = ApiConstants.alternateHomeUrl;
                } else {
                    SPUtil.setSharedPreference(getContext(), ItemData.unscrambleText(""), true);
                    url = ApiConstants.defaultHomeUrl;
                }
                url = Navigator.makeLandingParameter(url);
                Logger.d(XorStringDecoder.decode(""), ItemData.unscrambleText("") + url);
            } else {
                Logger.d(XorStringDecoder.decode(""), ItemData.unscrambleText(""));
            }
        } else if (isLanding) {
            url = Navigator.makeLandingParameter(url);
            Logger.d(XorStringDecoder.decode(""), ItemData.unscrambleText("") + url);
        }

        if (TextUtils.isEmpty(url)) {
            webView.reload();
        } else {
            // Tracking is added after the landing parameter here, the reverse of the order in
            // onLayoutCreate.
            if (!TextUtils.isEmpty(query)) {
                url = ECTracking.makeUrl(url, query);
                Logger.d(ECTracking.LOG_TAG, XorStringDecoder.decode("") + url);
            }

            Logger.d(ItemData.unscrambleText(""), XorStringDecoder.decode("") + url);
            webView.loadUrlInternal(url, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Scrolls to the top for each new path except those containing PLID, which keep their scroll
     * position.
     */
    public void onChangePath(ConstantStrings.ChangePath event) {
        if (!event.path.contains(ApiConstants.PLID)) {
            webView.scrollTo(0, 0);
        }
    }
    // endregion

    // region Handle Service Javascript Event Methods
    public void onChangeBar(BridgeMessages.ChangeBar event) {

    }

    public void onChangeFloatingBar(final BridgeMessages.ChangeFloatingBar event) {

    }

    public void onEmployeeBar(final BridgeMessages.EmployeeBar event) {

    }

    public void onDimmedWithFloatingStatus(final BridgeMessages.DimmedWithFloatingStatus event) {

    }

    public void onOpenMenu(BridgeMessages.OpenMenu event) {

    }

    public void onGetUserLocation(BridgeMessages.GetUserLocation event) {

    }

    /**
     * Returns without navigating when the target or URL is missing. In the first branch, a move
     * from a host page under a fixed prefix to a base URL path stays in this web view through
     * changePath. In the other branch, event.to is replaced by the checked URL when it is
     * non-null. Every remaining case goes to ServiceNavigator.
     */
    public void onMoveOtherService(BridgeMessages.MoveOtherService event) {
        if (event.to == null || TextUtils.isEmpty(event.url)) return;


        // Javascript로 전달받은 Url을 점검한다.
        String url = CommonServiceNavigator.checkGoOtherServiceUrl(event.url);

        if(ItemData.unscrambleText("").equals(event.to) || XorStringDecoder.decode("").equals(url)){
            String url2 = event.url;
            String currentUrl = "";

            if(webView != null) {
                currentUrl = webView.getUrl();
            }

            // Both prefix checks must hold to stay in place; otherwise control falls through to
            // the service navigator below.
            if(currentUrl.startsWith(ApiConstants.hostUrl + ItemData.unscrambleText("")) && url2.startsWith(ApiConfig.baseUrl + XorStringDecoder.decode(""))) {
                changePath(url2);
                return;
            }

        }else if(ItemData.unscrambleText("").equals(event.to)){
            if(url != null) {
                event.to = url;
            }
        }

        ServiceNavigator.goOtherService(getContext(), XorStringDecoder.decode(""), event.to, event.url);
    }

    public void onGoGatePage(BridgeMessages.GoGatePage event) {
        // The event's fields are not read; the gate page is always opened with the value 4.
        NavigationManager.goGatePage(getContext(), 4);
    }

    public void setUserId(BridgeMessages.SetUserId event) {
        // A null or empty id stores a fixed fallback value under the key instead of the incoming
        // value.
        if (TextUtils.isEmpty(event.userId)) {
            SPUtil.setSharedPreference(getContext(), XorStringDecoder.decode(""), ItemData.unscrambleText(""));
        } else {
            SPUtil.setSharedPreference(getContext(), XorStringDecoder.decode(""), event.userId);
        }
    }

    public void onSetPullToRefresh(BridgeMessages.SetPullToRefresh event) {
        // Enabling stops any refresh already showing and attaches refreshPage each time. Disabling
        // leaves the listener attached, but the gesture can no longer trigger it.
        if (event.enabled) {
            swipeRefreshLayout.setEnabled(true);

            if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);

            swipeRefreshLayout.setOnRefreshListener(
                    this::refreshPage
            );
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }
    //endregion

    @Override
    public void setLayerTodayBenefitListData(String station) {

    }

    @Override
    public void watchLalaTv(Uri tvUrl) {
        // Cookies are synced before the intent is built from the URI's query and broadcast.
        syncCookies();

        Intent i = LBUtilsKt.uriQueryToIntent(tvUrl, ItemData.unscrambleText(""));
        sendBroadcast(i);
    }

}
