package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.util.DispUtils;
import java.util.concurrent.atomic.AtomicReference;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import core.StringUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

// -----------------------------
// CLASS: FragmentMain  (extends FragmentEcMall)
// -----------------------------

/**
 * <pre>
 * FragmentMain.java
 * </pre>
 * description : 메인 프레그먼트 Webview 및 팝업, 하단 화면 등 처리 클래스
 *
 */
public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private WeakRefHandler handler2;
    private Handler handler3;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * <pre>
     * webview layout에 붙이기 위한 웹뷰
     * </pre>
     */
    public ECWebView ecwebview;
    public boolean isFirstLaunch;
    /**
     * <pre>
     * context
     * </pre>
     */
    private static Context appContext;
    private int currentPage;
    /**
     * <pre>
     * bottom layout
     * </pre>
     */
    private LinearLayout bottomLayout;
    private boolean bottomFilterEnabled;

    private boolean consultingFlag;
    /**
     * <pre>
     * 바텀탭 animation view
     * </pre>
     */
    private View animatedPanel;

    private boolean gnbLoaded;

    private RelativeLayout contentLayout2;

    private PullReloadView pullReloadView;

    public void onNewIntent(Intent intent) {
        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
        Logger.d(DispUtils.decode(""), String.valueOf(System.currentTimeMillis() / 1000L));

        Logger.e(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

        boolean isFromPush = intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false);
        String track_parameter = "";

        if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            track_parameter = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }

        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }

        isFirstLaunch = !intent.getBooleanExtra(DispUtils.decode(""), false);
        currentPage = isFirstLaunch ? 1 : 2;

        if (intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false)) {
            if (ecwebview != null) {
                if (ecwebview.getUrl() != null)
                    ecwebview.stopLoading();
            }
        }

        logDebugMessage(DispUtils.decode("") + isFirstLaunch);
        showTPLayout(isFirstLaunch);

        // The webview stays visible only when its current page and the intent's extras call for it
        int visibility;
        String currentUrl = ecwebview.getUrl();

        boolean isExternalAppLaunch = currentUrl != null &&
                !currentUrl.contains(ApiRequestInfo.xorDecode("")) &&
                !currentUrl.contains(DispUtils.decode(""));

        boolean isDirectPageLoad = (intent.hasExtra(ApiRequestInfo.xorDecode("")) ||
                (intent.hasExtra(DispUtils.decode("")) && ecwebview.getUrl() != null && ecwebview.getUrl().equals(intent.getStringExtra(ApiRequestInfo.xorDecode("")))) ||
                intent.hasExtra(DispUtils.decode("")));

        boolean isDomainLink = ((ecwebview.getUrl() != null && !ecwebview.getUrl().contains(ApiRequestInfo.xorDecode(""))) ||
                (ecwebview.getUrl() != null && !ecwebview.getUrl().contains(DispUtils.decode(""))));
        if (isExternalAppLaunch && (isDirectPageLoad || isDomainLink)) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }

        if (isPageReady()) {
            visibility = View.VISIBLE;
        }

        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + (visibility == View.VISIBLE));
        setVisibility(ecwebview, visibility);
        setVisibility(pullReloadView, visibility);
        bottomFilterEnabled = true;

        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(this::refreshMainView, 5000L);

        if (intent.getData() != null && ApiRequestInfo.xorDecode("").equals(intent.getData().getScheme())) {
            String host = intent.getData().getHost();
            Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + host);

            if (DispUtils.decode("").equals(host) || ApiRequestInfo.xorDecode("").equals(host) || DispUtils.decode("").equals(host) || ApiRequestInfo.xorDecode("").equals(host) || DispUtils.decode("").equals(host)) {
                super.schemeHost = host;
                handleBackKey();

            } else if (ApiRequestInfo.xorDecode("").equals(intent.getData().getHost())) {
                closeAllPopups();

                String amp = intent.getData().getQueryParameter(DispUtils.decode(""));
                if (TextUtils.isEmpty(amp)) {
                    amp = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));
                }

                if (amp != null && !"".equals(amp)) {
                    if (!TextUtils.isEmpty(track_parameter) && !amp.contains(DispUtils.decode(""))) {
                        amp = ECTracking.makeUrl(amp, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + amp);
                    }

                    if (ActionManager.isCommDomain(amp)) {
                        Navigator.popNavigatorValue();
                        NavigationManager.quickMenuComm(appContext, amp);

                    } else if (ActionManager.isTripDomain(amp)) {
                        Navigator.popNavigatorValue();
                        NavigationManager.QuickMenuLaLaTrip(appContext, amp, false, null);

                    } else if (ActionManager.isLaViewDomain(amp)) {
                        String finalAmp = amp;

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            loadLaViewUrl(finalAmp);
                        }, 500L);
                    } else if (ActionManager.isMelrorixDomain(amp)) {
                        ecwebview.stopLoading();

                        if (isFromPush) {
                            amp = Navigator.makeLandingParameter(amp);
                        }

                        Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + amp);
                        changeUrl(amp);
                    } else {
                        Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + amp);
                    }
                }
            } else if (DispUtils.decode("").equals(intent.getData().getHost())) {
                closeAllPopups();
                finishActivity();

                String targetUrl = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));

                if (!StringUtil.isNullOrEmpty(targetUrl)) {
                    String userId = intent.getData().getQueryParameter(DispUtils.decode(""));

                    if (StringUtil.isNullOrEmpty(userId)) {
                        return;
                    }

                    handleUrlChange(targetUrl, userId);
                }
            } else if (ApiRequestInfo.xorDecode("").equals(intent.getData().getHost())) {
                DebugLog.d(DispUtils.decode(""));
                String url = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));
                if (!StringUtil.isNullOrEmpty(url)) {

                    if (isFromPush) {
                        url = Navigator.makeLandingParameter(url);
                    }

                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    openPostingService(url);
                }
            }
        }

        if (intent.getExtras() != null) {
            String tpUrl = intent.getStringExtra(DispUtils.decode(""));
            final AtomicReference<Uri> uri = new AtomicReference<>(intent.getData());
            String currentPageKey = intent.getStringExtra(ApiRequestInfo.xorDecode(""));

            Logger.d(DispUtils.decode(""),
                    ApiRequestInfo.xorDecode("") + intent.getExtras() +
                            DispUtils.decode("") + tpUrl +
                            ApiRequestInfo.xorDecode("") + uri +
                            DispUtils.decode("") + currentPageKey);

            boolean isDataShown = false;
            Bundle bundle = intent.getBundleExtra(ApiRequestInfo.xorDecode(""));
            String str1 = "";
            if (bundle != null) {
                str1 = bundle.getString(DispUtils.decode(""), "");
                String urlType = bundle.getString(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                DebugLog.d(ApiRequestInfo.xorDecode("") + urlType);
                if (urlType.equalsIgnoreCase(DispUtils.decode(""))) {
                    String data = bundle.getString(ApiRequestInfo.xorDecode(""), TPConstants.TPLATFORM_HOME_URL);

                    DebugLog.d(DispUtils.decode("") + data);
                    if (StringUtil.isNullOrEmpty(data)) {
                        data = TPConstants.TPLATFORM_HOME_URL;
                    }

                    ecwebview.stopLoading();

                    consultingFlag = true;
                    trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + consultingFlag);

                    intent.putExtra(ApiRequestInfo.xorDecode(""), true);

                    if (!TextUtils.isEmpty(track_parameter) && !data.contains(DispUtils.decode(""))) {
                        data = ECTracking.makeUrl(data, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + data);
                    }

                    if (isFromPush) {
                        data = Navigator.makeLandingParameter(data);
                        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + data);
                    }

                    if (isNeedSentNetFunnel()) {
                        Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                        actNetfunnelHandler(DispUtils.decode(""), data);
                    } else {
                        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                        changeUrl(data);
                    }
                } else if (urlType.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
                    String url = bundle.getString(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

                    DebugLog.d(DispUtils.decode("") + url);
                    DebugLog.d(ApiRequestInfo.xorDecode(""));

                    if (!TextUtils.isEmpty(track_parameter) && !url.contains(DispUtils.decode(""))) {
                        url = ECTracking.makeUrl(url, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + url);
                    }

                    if (isFromPush) {
                        url = Navigator.makeLandingParameter(url);
                        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    }

                    openPostingService(url);
                } else {
                    String data = bundle.getString(DispUtils.decode(""), ApiConfig.DEFAULT_URL);

                    DebugLog.d(ApiRequestInfo.xorDecode("") + data);
                    if (ECUtil.isEmpty(data)) {
                        data = ApiConfig.DEFAULT_URL;
                    }

                    if (!TextUtils.isEmpty(track_parameter) && !data.contains(DispUtils.decode(""))) {
                        data = ECTracking.makeUrl(data, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + data);
                    }

                    if (data.toLowerCase().startsWith(DispUtils.decode(""))) {
                        NavigationManager.quickMenuComm(appContext, data);
                    } else {
                        intent.putExtra(ApiRequestInfo.xorDecode(""), false);

                        ecwebview.stopLoading();

                        if (isFromPush) {
                            data = Navigator.makeLandingParameter(data);
                            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + data);
                        }
                        if (isNeedSentNetFunnel()) {
                            Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + urlType + DispUtils.decode(""));
                            actNetfunnelHandler(ApiRequestInfo.xorDecode(""), data);
                        } else {
                            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + urlType + DispUtils.decode(""));
                            changeUrl(data);
                        }
                    }
                }

                intent.removeExtra(ApiRequestInfo.xorDecode(""));
                intent.setData(null);
            }
            if (tpUrl != null) {
                if (intent.getStringExtra(DispUtils.decode("")) != null) {
                    String url = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
                    String target;
                    if (url != null && !url.isEmpty()) {
                        target = url.substring(url.indexOf(DispUtils.decode("")));
                    } else {
                        target = ApiRequestInfo.xorDecode("");
                    }

                    if (target.toLowerCase().startsWith(DispUtils.decode(""))) {
                        NavigationManager.quickMenuComm(appContext, target);
                        isDataShown = true;

                    } else {
                        ecwebview.stopLoading();

                        String urlString = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
                        if (!TextUtils.isEmpty(track_parameter) && !urlString.contains(DispUtils.decode(""))) {
                            urlString = ECTracking.makeUrl(urlString, track_parameter);
                            Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + urlString);
                        }

                        if (isFromPush) {
                            urlString = Navigator.makeLandingParameter(urlString);
                            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + urlString);
                        }
                        changeUrl(urlString);
                    }

                    intent.setData(null);
                }
            } else if (currentPageKey != null) {
                String newUrl = "";

                if (DispUtils.decode("").equals(currentPageKey)) {
                    newUrl = ApiConfig.BASE_URL + ApiRequestInfo.xorDecode("");
                } else if (DispUtils.decode("").equals(currentPageKey)) {
                    newUrl = ApiConfig.BASE_URL + ApiRequestInfo.xorDecode("");
                }

                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + newUrl);
                ecwebview.stopLoading();

                if (!TextUtils.isEmpty(track_parameter) && !newUrl.contains(DispUtils.decode(""))) {
                    newUrl = ECTracking.makeUrl(newUrl, track_parameter);
                    Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + newUrl);
                }

                if (isFromPush) {
                    newUrl = Navigator.makeLandingParameter(newUrl);
                }
                Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + newUrl);
                changeUrl(newUrl);
                intent.setData(null);
            }

            if (!isDataShown && intent.getStringExtra(DispUtils.decode("")) != null) {
                ecwebview.stopLoading();

                String extraUrl = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + extraUrl);

                if (!TextUtils.isEmpty(track_parameter) && !extraUrl.contains(DispUtils.decode(""))) {
                    extraUrl = ECTracking.makeUrl(extraUrl, track_parameter);
                    Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + extraUrl);
                }

                if (isFromPush) {
                    extraUrl = Navigator.makeLandingParameter(extraUrl);
                }
                Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + extraUrl);
                changeUrl(extraUrl);
            }

            if (uri.get() != null) {
                String host = uri.get().getAuthority();
                String param = uri.get().getQuery();
                if (DispUtils.decode("").equals(host)) {
                    intent.setData(null);
                    changeUrlFromJson(param);
                }
            }

            boolean isShowAnimation = intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false);
            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + isShowAnimation);

            String url = "";
            if (intent.hasExtra(DispUtils.decode(""))) {
                url = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
            }

            if (!TextUtils.isEmpty(url)) {
                boolean isDomain = url.contains(DispUtils.decode(""));

                if (!isDomain) {
                    ecwebview.stopLoading();
                }

                boolean isHome = !url.contains(ApiRequestInfo.xorDecode(""));
                logDebugMessage(DispUtils.decode("") + isHome + ApiRequestInfo.xorDecode("") + url);

                showTPLayout(isHome);

                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);

                if (url.contains(DispUtils.decode(""))) {
                    trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    setVisibility(contentLayout2, View.GONE);
                    storeValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    setVisibility(bottomLayout, View.GONE);
                    trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    setVisibility(animatedPanel, View.GONE);
                }

                if (isDomain) {
                    uri.set(Uri.parse(url));

                    String communication = uri.get().getQueryParameter(ApiRequestInfo.xorDecode(""));
                    String flagString = uri.get().getQueryParameter(DispUtils.decode(""));
                    String destination = uri.get().getQueryParameter(ApiRequestInfo.xorDecode(""));

                    if (flagString == null || destination == null) {
                        return;
                    }

                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + destination);
                    String loadUrl = ECUtil.getOtherServiceUrl(communication, flagString, destination);

                    if (!TextUtils.isEmpty(track_parameter) && !loadUrl.contains(DispUtils.decode(""))) {
                        loadUrl = ECTracking.makeUrl(loadUrl, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + loadUrl);
                    }

                    goOtherService(communication, flagString, loadUrl, isShowAnimation);
                    return;
                }

                int delay = isPageReady() ? 0 : 200;
                String finalUrl = url;
                String finalTrackParameter = track_parameter;
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> navigateUrl(finalUrl, finalTrackParameter, isFromPush, intent), delay);
            }

            int delay = intent.getIntExtra(DispUtils.decode(""), 0);

            if (delay > 0) {

                if (isShowAnimation) {
                    if (TextUtils.isEmpty(url)) {
                        ecwebview.stopLoading();
                        reloadWithDelay(delay, isFromPush, track_parameter);
                    }

                    intent.removeExtra(ApiRequestInfo.xorDecode(""));
                    intent.removeExtra(DispUtils.decode(""));
                    intent.setData(null);
                }
            }

            isFirstLaunch = !intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false);

            boolean isMainPage = !isFirstLaunch && TextUtils.isEmpty(str1);

            if (isMainPage) {
                Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

                new Handler().postDelayed(this::checkStartupState, 500L);
            } else {
                Logger.w(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            }
        }
        Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
    }

}
