/*
 * Hosts the customer-service web page in a CSWebView inside a SwipeRefreshLayout and acts as the
 * page's ECBaseControl, so bridge requests from the page land in this fragment's overrides.
 * onLayoutCreate wires the views and loads the address from the fragment arguments, falling back
 * to the home page; onLayoutRestart reloads only when new arguments carry that address key. Back
 * requests walk the web history before the fragment closes. A popup opened by showPopupWebview can
 * hand an address back through onActivityResult. Only a handful of requests do work here; the rest
 * return at once, with empty, zero or false results where a value is expected.
 */
package com.ixnodex.cs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnodex.R;
import com.ixnodex.apppushsetting.CSPushSetting;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.cs.activity.CSPopupWebViewActivity;
import com.ixnodex.cs.webview.CSWebView;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;

import app.core.BridgeMessages;
import app.core.RecordEntry;
import core.CurrencyUnit;

/**
 * 고객센터 메인 화면 (Main 의 fragment 스택). 고객센터 웹 페이지를 CSWebView 로 보여주고,
 * 페이지의 요청 중 고객센터에 있는 것(팝업, 푸시 설정, 새로고침, 뒤로)을 처리한다.
 */
public class CSMainFragment extends SHBaseFragment implements ECBaseControl {

    private static final String TAG = CSMainFragment.class.getSimpleName();
    /**
     * Ties showPopupWebview to onActivityResult; a result that comes back with any other request
     * code is ignored there.
     */
    private static final int REQUEST_POPUP = 123456;
    /**
     * Appended to ECConstants.MELRORIX_DOMAIN_S to form the home page, so homeUrl() is that domain
     * followed by "/cs".
     */
    private static final String CS_PATH = "/cs";

    /**
     * Both views stay null until onLayoutCreate runs; changeUrl, ecCommonCallback and the refresh
     * methods use them without a null check, so they must not be called earlier. onBackPressed is
     * the one method that checks webView for null.
     */
    private CSWebView webView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cs_popup_webview;
    }

    @Override
    protected boolean isSingleInstanceMode() {
        return true;
    }

    @Override
    public NavigatorValue getNavigatorValue() {
        return NavigatorValue.CS;
    }

    @Override
    protected void onLayoutCreate() {
        webView = findViewById(R.id.cs_popup_webview);
        // The control is attached and setWebView called before the changeUrl at the end of this
        // method, so the first page loaded already reports its requests to this fragment.
        webView.setECBaseControl(this);
        webView.setWebView();

        refreshLayout = findViewById(R.id.cs_layout_web);
        // A pull only starts a reload; the spinner is cleared when the page calls
        // webviewRefreshFinish, not by this listener.
        refreshLayout.setOnRefreshListener(webView::reload);

        findViewById(R.id.cs_img_replay).setOnClickListener(v -> webView.reload());
        findViewById(R.id.cs_img_shillahome).setOnClickListener(v -> changeUrl(homeUrl()));

        // getArguments() may be null; urlOf then yields the home page.
        changeUrl(urlOf(getArguments()));
    }

    // Main restores or reopens the screen: a given address replaces the page
    @Override
    public void onLayoutRestart(Bundle args) {
        // The address is read first but used only if the arguments hold its key. Without the key,
        // the current page and its history stay as they are; a key holding an empty value loads
        // the home page.
        String url = urlOf(args);
        if (args != null && args.containsKey(CurrencyUnit.decode(""))) {
            changeUrl(url);
        }
    }

    private static String homeUrl() {
        return ECConstants.MELRORIX_DOMAIN_S + CS_PATH;
    }

    // The address Main passes (its key is hidden), else the customer-service home
    private static String urlOf(Bundle args) {
        // Null arguments, a missing key or an empty value all give homeUrl(); any other string is
        // returned as given and loaded without changes.
        String url = args != null ? args.getString(CurrencyUnit.decode("")) : null;
        return TextUtils.isEmpty(url) ? homeUrl() : url;
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void changeUrl(String url) {
        Logger.d(TAG, "load " + url);
        webView.loadUrl(url);
    }

    @Override
    public void showPopupWebview(String url) {
        Intent intent = new Intent(getContext(), CSPopupWebViewActivity.class);
        // The address travels as an intent extra, and calling the fragment's
        // startActivityForResult sends the popup's result back to this fragment's
        // onActivityResult.
        intent.putExtra(BridgeMessages.unscrambleText(""), url);
        startActivityForResult(intent, REQUEST_POPUP);
    }

    // The popup hands back an address for this page (the popup's closing command)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass: the request code, RESULT_OK, non-null data and the expected
        // extra; otherwise the result is dropped and the page stays as it is. The returned text is
        // appended to a fixed prefix and the whole string is loaded into the web view.
        if (requestCode == REQUEST_POPUP && resultCode == Activity.RESULT_OK
                && data != null && data.hasExtra(BridgeMessages.unscrambleText(""))) {
            webView.loadUrl(BridgeMessages.unscrambleText("") + data.getStringExtra(BridgeMessages.unscrambleText("")));
        }
    }

    @Override
    public void showPushSettingView(boolean isAdult) {
        // isAdult is not used. PushPortalUtil.startActivity opens CSPushSetting and adds the
        // slide-in transition when the context is an Activity.
        PushPortalUtil.startActivity(getContext(), CSPushSetting.class);
    }

    @Override
    public void webviewRefreshEnabled(boolean enable) {
        // Lets the page turn pull-to-refresh on or off; refreshLayout must already be set by
        // onLayoutCreate.
        refreshLayout.setEnabled(enable);
    }

    @Override
    public void webviewRefreshFinish() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void goBack() {
        // When no web history is left, the page's back request closes this fragment instead of
        // doing nothing.
        if (!onBackPressed()) {
            finishFragment();
        }
    }

    @Override
    public Activity getSelfActivity() {
        return getActivity();
    }

    @Override
    public String getWeChatAppId() {
        // Requests that expect a value but have no meaning here give a fixed result: an empty
        // string here and in ecCommonGetString and getLocaleString, zero from getActivityType and
        // false from getSplashFlag.
        return "";
    }

    @Override
    public void startActivityEx(Intent intent) {
        // Starting activities through the fragment rather than its host keeps any result routed to
        // this fragment's onActivityResult.
        startActivity(intent);
    }

    @Override
    public void startActivityForResultEx(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean startActivityIfNeededEx(Intent intent, int requestCode) {
        return startActivityIfNeeded(intent, requestCode);
    }

    /**
     * From here on, each request with an empty body is accepted from the page and ignored by this
     * screen.
     */
    @Override
    public void addStringForDevLogView(String message) {
    }

    @Override
    public void backPopupWebview() {
    }

    @Override
    public void blackCustomer(String json) {
    }

    @Override
    public void bridgeNativeLink(String json) {
    }

    @Override
    public void callLongPressMenu(String params, int type) {
    }

    @Override
    public void changeECAndTP(String action) {
    }

    @Override
    public void checkAfterLoginTalk() {
    }

    @Override
    public void closePopupWebview(String userSelectType) {
    }

    @Override
    public void closeTpTopMenu() {
    }

    @Override
    public void contentsSharing(String contents) {
    }

    @Override
    public void copyBankNumToClipboard(String bankNumJsonArr) {
    }

    @Override
    public void countCartToTp(String strCount) {
    }

    @Override
    public void ecCommonCallback(String tag, String param) {
        // the page's callback, as the CS popup screen calls it
        webView.loadUrl(BridgeMessages.unscrambleText("") + tag + RecordEntry.xorDecode("") + param + BridgeMessages.unscrambleText(""));
    }

    @Override
    public String ecCommonGetString(String tag) {
        return "";
    }

    @Override
    public void fnTipping(String providerId) {
    }

    @Override
    public int getActivityType() {
        return 0;
    }

    @Override
    public void getIsUploadToWifi() {
    }

    @Override
    public String getLocaleString(String value) {
        return "";
    }

    @Override
    public void getPushSettingView() {
    }

    @Override
    public boolean getSplashFlag() {
        return false;
    }

    @Override
    public void goConsultingTalk(String accountNumber, String lbxrusrid) {
    }

    @Override
    public void goDetailGoodToEC(String retUrl) {
    }

    @Override
    public void goGateMainLanding() {
    }

    @Override
    public void goOtherService(String strServicKey, String strCountry, String strUrl) {
    }

    @Override
    public void goSearch() {
    }

    @Override
    public void goToCnApp() {
    }

    @Override
    public void goToECView() {
    }

    @Override
    public void goToGateWay() {
    }

    @Override
    public void gobackOtherService(String strServicKey, String strCountry, String strUrl) {
    }

    @Override
    public void hideBottomMenu() {
    }

    @Override
    public void hideCategory() {
    }

    @Override
    public void hideMainPopup(boolean en) {
    }

    @Override
    public void hideSplashRelativeLayout() {
    }

    @Override
    public void hideTPBottomMenu() {
    }

    @Override
    public void hideTPMenu() {
    }

    @Override
    public void loadUrlAdditionalHttpHeaders(String url) {
    }

    @Override
    public void loadingCustomDialogDismiss(int type) {
    }

    @Override
    public void loadingCustomDialogShow(int type) {
    }

    @Override
    public void loginN() {
    }

    @Override
    public void loginResultOnPageFinished(String success, String userInfo) {
    }

    @Override
    public void loginY(String strMsg) {
    }

    @Override
    public void onRefreshComplete(String url) {
    }

    @Override
    public void onVerifyChecked(boolean success, String userInfo) {
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void openPopUpWebViewTop(String url) {
        // Reuses ecCommonCallback with the address as the tag and a fixed string as the param, so
        // the address reaches the page through the same path a callback takes.
        this.ecCommonCallback(url, BridgeMessages.unscrambleText(""));
    }

    @Override
    public void openPosting(String code) {
    }

    @Override
    public void openPostingToEC(String code) {
    }

    @Override
    public void searchDetail(String halftxt) {
    }

    @Override
    public void searchGood() {
    }

    @Override
    public void setBottomTabbarLogin() {
    }

    @Override
    public void setBottomTabbarLogout() {
    }

    @Override
    public void setBuyProduct(String param1, Double param2) {
    }

    @Override
    public void setCartCount(int count) {
    }

    @Override
    public void setDelayCartCount() {
    }

    @Override
    public void setExchangeRate() {
    }

    @Override
    public void setGnbSearchTxt(String strKey, String keyword) {
    }

    @Override
    public void setIsUploadToWifi(String isUpload) {
    }

    @Override
    public void setLayerEventListData(String url) {
    }

    @Override
    public void setLayerPopup(String strURL) {
    }

    @Override
    public void setLayerTodayBenefitListData(String url) {
    }

    @Override
    public void setMainPopupContentHeight(int height, int viewHeight) {
    }

    @Override
    public void setMelrorixStaff(boolean isStaff) {
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void setStatusBarTransparent(boolean showSubGNB) {
    }

    @Override
    public void setTPFloatingMenu(String jsonData) {
    }

    @Override
    public void showAirportInfo() {
    }

    @Override
    public void showAppSettingView(boolean isLogin) {
    }

    @Override
    public void showAppSettingView(boolean isLogin, boolean isAuth) {
    }

    @Override
    public void showBankingApp(String jsonArr) {
    }

    @Override
    public void showBarcodeSearchView() {
    }

    @Override
    public void showBottomMenu(String metaType) {
    }

    @Override
    public void showContentCopyAgreeGuide() {
    }

    @Override
    public void showContentCopyAgreeSettings() {
    }

    @Override
    public void showFilterLayout(boolean show) {
    }

    @Override
    public void showGateMenu() {
    }

    @Override
    public void showHideWindowEvent(boolean isShow) {
    }

    @Override
    public void showMediaPlayer(String videoUrl) {
    }

    @Override
    public void showNativePlayer(String videoUrl) {
    }

    @Override
    public void showPhotoLibrary(String useType) {
    }

    @Override
    public void showRecommendShop(int selectedIndex) {
    }

    @Override
    public void showTPLayout(boolean show) {
    }

    @Override
    public void showTPTopMenu() {
    }

    @Override
    public void showTpTopMenu(String strJsonData) {
    }

    @Override
    public void showVideoLibrary(String useType) {
    }

    @Override
    public void showVoiceSearchView() {
    }

    @Override
    public void stopScrollNKeyDown(boolean disableKeyDown) {
    }

    @Override
    public void toastMsg(String dec) {
    }

    @Override
    public void toggleConsultingTalkNewIC(boolean existMsg) {
    }

    @Override
    public void toggleConsultingTalkView(boolean show) {
    }

    @Override
    public void transGnb(String dataArr, boolean enable2, boolean append, boolean enable1, boolean d, boolean c) {
    }

    @Override
    public void updateMyNewsNum(String numCount) {
    }

    @Override
    public void viewPosition(String cartCode) {
    }

    /**
     * Another ignored request: the given Uri is not opened or stored.
     */
    @Override
    public void watchLalaTv(Uri uri) {
    }

    @Override
    public void webBfcmStart(String strEventJson) {
    }
}
