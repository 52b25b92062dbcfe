package com.ixnodex.tplatform.fragment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.perf.metrics.Trace;
import com.kakao.sdk.newtoneapi.SpeechRecognizerManager;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.R;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import com.ixnodex.util.FirebaseUtils;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.utils.OBtnUtils;
import ixnodex.osd.common.zxing.ec.CaptureActivity;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    public static Trace ecTrace;
    public ECWebView ecwebview;
    public String baseUrl;
    public Activity activity;
    public boolean isFirstLaunch = false;
    private String defaultUrl;
    private String appUrl;
    private boolean loggedIn;
    private boolean isDirty;
    private RelativeLayout eventLayer;
    private View floatingPixelAnimView;
    private ECWebView talkWebView;
    private RelativeLayout consultingTalkLayout;
    private RelativeLayout mainPopupLayout;
    private RelativeLayout appSettingLayout;
    @SuppressLint("HandlerLeak")
    private RelativeLayout pushSettingLayout;
    private static Context appContext;
    private static TPPopupWebView popupWebView;
    private SlidingMenu slidingMenu;
    private WeakRefHandler handler2;

    @Override
    public boolean onBackPressed() {
        if (this.isPixelViewVisible()) {
            this.hidePixelView();
            return true;
        } else if (this.isShowPixelArtPreview()) {
            if (this.isValidPreviewDuration()) {
                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            } else {
                this.hidePixelArtPreview();
            }
            return true;
        } else if (this.isShowPixelArtPage()) {
            this.hidePixelArtPage();
            return true;
        } else if (this.isViewVisible(popupWebView)) {
            this.backPopupWebview();
            return true;
        } else if (this.isViewVisible(this.mainPopupLayout)) {
            this.closePopup(false, true);
            return true;
        } else if (this.isNotPending() && this.isPanelVisible()) {
            this.hidePanel();
            return true;
        } else if (this.slidingMenu != null && this.slidingMenu.isMenuShowing()) {
            this.slidingMenu.toggle(true);
            return true;
        } else if (this.isViewVisible(this.pushSettingLayout)) {
            this.showPushSettingView(false);
            return true;
        } else if (this.isViewVisible(this.eventLayer)) {
            this.setPixelArtEnabled(false);
            return true;
        } else if (this.isViewVisible(this.appSettingLayout)) {
            this.showAppSettingView(false);
            return true;
        } else if (this.isGnbServiceOpened()) {
            this.closeGnbServicePopup(true);
            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            return true;
        } else if (this.getNeedCheckBackPress()) {
            if (this.ecwebview != null) {
                String script = DispUtils.decode("");
                Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + script);
                this.loadScript(script);
                return true;
            }

            this.setNeedCheckBackPress(false);
        }

        if (this.isViewVisible(this.ecwebview)) {
            String url = this.ecwebview.getUrl();
            if (Navigator.hasLandingParameter(url) && this.isFloatingFrameMinimized()) {
                Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                this.sendBroadcast(new Intent(ApiRequestInfo.xorDecode("")));
                if (url == null || !url.contains(DispUtils.decode(""))) {
                    return true;
                }
            }

            if (Navigator.hasLaViewLandingParameter(url) && this.isFloatingServiceMinimized()) {
                if (url != null && !url.contains(ApiRequestInfo.xorDecode("")) && !url.contains(DispUtils.decode(""))) {
                    Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    this.sendBroadcast(new Intent(ApiRequestInfo.xorDecode("")));
                    this.ecwebview.goBack();
                    return true;
                }
            }

            if (url == null || url.isEmpty()) {
                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                return false;
            } else if (Navigator.isNavigatorTop() && Navigator.hasMallHomeParameter(url)) {
                Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                return false;
            } else {
                FragmentActivity fragmentActivity = this.getActivity();
                if (this.canShowPixelArt()) {
                    return true;
                } else if (NavigatorManager.goBackService(fragmentActivity, this.ecwebview)) {
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    return true;
                } else if (!this.ecwebview.canGoBack()) {
                    if (!url.startsWith(this.defaultUrl) && !url.startsWith(this.appUrl)) {
                        String homeUrl = Navigator.makeMallHomeParameter(this.defaultUrl);
                        Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + homeUrl);
                        this.changeUrl(homeUrl);
                        return true;
                    } else {
                        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                        return false;
                    }
                } else {
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    this.ecwebview.goBack();
                    return true;
                }
            }
        } else if (this.isViewVisible(this.consultingTalkLayout)) {
            if (!ECUtil.fnWebviewHistoryBack(this.talkWebView)) {
                this.toggleConsultingTalkView(false);
            }

            return true;
        } else {
            Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            return true;
        }
    }

    @Override
    public void onCaptureActivityResult(Intent data) {
        if (data != null) {
            String shopUrl = data.getStringExtra(DispUtils.decode(""));
            if (shopUrl != null && !shopUrl.isEmpty()) {
                String scanUrl = CaptureActivity.KR_BARCODE_URL + shopUrl;
                this.changeUrl(scanUrl);
            }
        }

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_settiing_navi_back_imagebutton:
                this.showAppSettingView(false);
                break;
            case R.id.push_settiing_navi_back_imagebutton:
                this.showPushSettingView(false);
                break;
            case R.id.push_setting_go_app_setting_btn:
                Intent setting = new Intent(ApiRequestInfo.xorDecode(""));
                setting.setData(Uri.parse(DispUtils.decode("") + this.getPackageName()));
                setting.setFlags(268435456);
                this.startActivityForResult(setting, 0);
                break;
            case R.id.app_setting_go_app_setting_btn:
                Intent setting1 = new Intent(DispUtils.decode(""));
                setting1.setData(Uri.parse(ApiRequestInfo.xorDecode("") + this.getPackageName()));
                setting1.setFlags(268435456);
                this.startActivityForResult(setting1, 0);
                break;
            case R.id.appSettingGoMobileHelpDesk:
                this.showAppSettingView(false);
                this.changeUrl(ApiConfig.apiBaseUrl + DispUtils.decode(""));
                break;
            case R.id.appSettingLoginOutBtn:
                if (this.loggedIn) {
                    this.changeUrl(this.baseUrl + ApiRequestInfo.xorDecode(""));
                    CookieManager.getInstance().removeAllCookie();
                } else {
                    this.changeUrl(this.baseUrl + DispUtils.decode("") + ApiRequestInfo.xorDecode(""));
                }
                this.showAppSettingView(false);
                break;
            case R.id.appSettingCallPhone:
                Uri number = Uri.parse(ApiRequestInfo.xorDecode(""));
                Intent callNumber = new Intent(DispUtils.decode(""), number);
                this.startActivity(callNumber);
                break;
            case R.id.appSettingGoUpdate:
                appContext.startActivity(new Intent(ApiRequestInfo.xorDecode(""), Uri.parse(DispUtils.decode("") + appContext.getPackageName())));
                this.activity.finish();
                break;
            case R.id.barcodeSearchBtn:
                this.showBarcodeSearchView();
                break;
            case R.id.mLayerEventListClose:
                this.setPixelArtEnabled(false);
                break;
            case R.id.mainPopupClose:
            case R.id.mainPopupCloseBtn:
            case R.id.mainPopupLayout:
            case R.id.tpPopupClose:
                this.closePopup(false, true);
                break;
            case R.id.mainPopupCloseRange:
            case R.id.mainPopupCloseRangeNd:
            case R.id.tpPopupCloseRange:
                this.closePopup(true, true);
                break;
            case R.id.voiceSearchBtn:
                this.showVoiceSearchView();
                break;
            case R.id.netfunnelTransPointBtn:
                Intent i = new Intent();
                i.setAction(ApiRequestInfo.xorDecode(""));
                i.setData(Uri.parse(DispUtils.decode("")));
                this.startActivity(i);
                break;
            case R.id.recommendShopCloseBtn:
                this.showRecommendShopView(false);
                break;
            case R.id.imgGnbLogo:
                OBtnUtils.setDelayClick(() -> this.executeTaskReturnTrue());
                break;
            case R.id.search_bar_cancel:
                if (this.ecwebview.canGoBack()) {
                    this.ecwebview.goBack();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.d(ApiRequestInfo.xorDecode(""));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        this.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutCreate() {
        FirebaseUtils.enter(ApiRequestInfo.xorDecode(""));
        this.initViews();
        this.loadShortCutMenu();
    }

    @Override
    public void onLayoutDestroy() {
        FirebaseUtils.exit(ApiRequestInfo.xorDecode(""));
        super.onDestroy();
        if (ecTrace != null) {
            ecTrace.stop();
        }

        SPUtil.setSharedPreference(appContext, DispUtils.decode(""), "");
        SPUtil.setSharedPreference(appContext, ApiRequestInfo.xorDecode(""), "");
        SpeechRecognizerManager.getInstance().finalizeLibrary();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        this.setVisibility(this.floatingPixelAnimView, View.GONE);

        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception ignore) {
        }

    }

    @Override
    public void onLayoutRestart(Bundle params) {
        boolean mobileWebHome = false;
        if (params != null) {
            if (params.getBoolean(ApiRequestInfo.xorDecode(""), false)) {
                if (this.ecwebview != null && this.ecwebview.getUrl() != null) {
                    String url = this.ecwebview.getUrl();
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    if (url != null && url.startsWith(ApiConfig.apiBaseUrl)) {
                        this.logDebugMessage(DispUtils.decode(""));
                        this.isFirstLaunch = true;
                    }

                    this.showTpTopMenu(url);
                    this.ecwebview.reload();
                    return;
                }
            }

            mobileWebHome = params.getBoolean(ApiRequestInfo.xorDecode(""), false);
        }

        String landing = TextUtils.isEmpty(params == null ? "" : params.getString(DispUtils.decode(""))) ? null : params == null ? "" : params.getString(DispUtils.decode(""));
        if (!TextUtils.isEmpty(landing)) {
            if (mobileWebHome) {
                landing = Navigator.makeLandingParameter(landing);
            }

            Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + landing);
            this.changeUrl(landing);
        } else if (params != null) {
            String url = params.getString(ApiRequestInfo.xorDecode(""));
            if (url == null) {
                if (this.ecwebview != null && this.ecwebview.getUrl() != null) {
                    String currentUrl = this.ecwebview.getUrl();
                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + currentUrl);
                    this.showTpTopMenu(currentUrl);
                    this.ecwebview.reload();
                }
            } else {
                if (mobileWebHome) {
                    url = Navigator.makeLandingParameter(url);
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                }

                this.isFirstLaunch = !params.getBoolean(DispUtils.decode(""), false);
                if (this.isFirstLaunch) {
                    this.logDebugMessage(ApiRequestInfo.xorDecode(""));
                    this.showTPLayout(true);
                } else {
                    this.logDebugMessage(DispUtils.decode(""));
                    this.isECWebGnbVisible(false);
                }

                if (URLUtil.isNetworkUrl(url)) {
                    this.reloadWebViewDelayed();
                    Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + url);
                    this.changeUrl(url);
                    if (!this.isFirstLaunch && this.isDirty) {
                        this.reloadPendingUrl();
                    }
                } else if (url.startsWith(ApiRequestInfo.xorDecode(""))) {
                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    this.handleDeepLink(Uri.parse(url));
                }
            }
        }

    }
}
