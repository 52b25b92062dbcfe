/*
 * Declares every call web content can make on its host screen, so the web-facing code talks to
 * this one type without knowing which Activity or Fragment it is. Most calls take strings as the
 * web passes them and return nothing, and the few that return values answer in the same call.
 * Adding an abstract method forces every implementer to change, while adding a default method does
 * not.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 웹 화면(웹 페이지, 앱 스킴, 웹뷰 클라이언트)에서 네이티브 화면으로 보내는 요청.
 * 웹 화면을 가진 Activity / Fragment 가 구현한다.
 * default 메소드는 일부 화면에만 있는 요청이다 (구현하지 않으면 처리 없음).
 */
public interface ECBaseControl {

    void addStringForDevLogView(String message);

    void backPopupWebview();

    void blackCustomer(String json);

    void bridgeNativeLink(String json);

    void callLongPressMenu(String params, int type);

    void changeECAndTP(String action);

    void changeUrl(String url);

    void checkAfterLoginTalk();

    void closePopupWebview(String userSelectType);

    void closeTpTopMenu();

    void contentsSharing(String contents);

    void copyBankNumToClipboard(String bankNumJsonArr);

    void countCartToTp(String strCount);

    /**
     * ecCommonCallback and ecCommonGetString carry requests by a tag string, so a new tag needs no
     * change to this interface.
     */
    void ecCommonCallback(String tag, String param);

    String ecCommonGetString(String tag);

    /**
     * Default methods do nothing, so a host that needs one of these requests must override it.
     */
    default void executeHistoryBack() {
    }

    /**
     * Returns false unless overridden.
     */
    default boolean executeScheme(String scheme, String contentUrl) {
        return false;
    }

    void fnTipping(String providerId);

    int getActivityType();

    /**
     * Despite its name this returns void, so any answer has to reach the web through another call.
     */
    void getIsUploadToWifi();

    String getLocaleString(String value);

    void getPushSettingView();

    Activity getSelfActivity();

    boolean getSplashFlag();

    String getWeChatAppId();

    void goBack();

    void goConsultingTalk(String accountNumber, String lbxrusrid);

    void goDetailGoodToEC(String retUrl);

    void goGateMainLanding();

    void goOtherService(String strServicKey, String strCountry, String strUrl);

    void goSearch();

    void goToCnApp();

    void goToECView();

    void goToGateWay();

    default void goToWholesaleView() {
    }

    void gobackOtherService(String strServicKey, String strCountry, String strUrl);

    void hideBottomMenu();

    void hideCategory();

    void hideMainPopup(boolean en);

    void hideSplashRelativeLayout();

    void hideTPBottomMenu();

    void hideTPMenu();

    /**
     * This is a setter despite the is prefix, and the default ignores the value.
     */
    default void isECWebGnbVisible(boolean isShow) {
    }

    void loadUrlAdditionalHttpHeaders(String url);

    void loadingCustomDialogDismiss(int type);

    void loadingCustomDialogShow(int type);

    void loginN();

    void loginResultOnPageFinished(String success, String userInfo);

    void loginY(String strMsg);

    void onRefreshComplete(String url);

    void onVerifyChecked(boolean success, String userInfo);

    void openMenu();

    void openPopUpWebViewTop(String url);

    void openPosting(String code);

    void openPostingToEC(String code);

    void searchDetail(String halftxt);

    void searchGood();

    void setBottomTabbarLogin();

    void setBottomTabbarLogout();

    /**
     * param2 is a boxed Double and can be null, so unboxing it without a check throws
     * NullPointerException.
     */
    void setBuyProduct(String param1, Double param2);

    void setCartCount(int count);

    void setDelayCartCount();

    void setExchangeRate();

    void setGnbSearchTxt(String strKey, String keyword);

    void setIsUploadToWifi(String isUpload);

    void setLayerEventListData(String url);

    void setLayerPopup(String strURL);

    void setLayerTodayBenefitListData(String url);

    void setMainPopupContentHeight(int height, int viewHeight);

    void setMelrorixStaff(boolean isStaff);

    default void setNeedCheckBackPress(boolean en) {
    }

    void setProgressVisible(boolean visible);

    void setStatusBarTransparent(boolean showSubGNB);

    void setTPFloatingMenu(String jsonData);

    void showAirportInfo();

    /**
     * Both overloads are abstract, so a host defines each; neither forwards to the other here.
     */
    void showAppSettingView(boolean isLogin);

    void showAppSettingView(boolean isLogin, boolean isAuth);

    void showBankingApp(String jsonArr);

    void showBarcodeSearchView();

    void showBottomMenu(String metaType);

    void showContentCopyAgreeGuide();

    void showContentCopyAgreeSettings();

    void showFilterLayout(boolean show);

    void showGateMenu();

    void showHideWindowEvent(boolean isShow);

    void showMediaPlayer(String videoUrl);

    void showNativePlayer(String videoUrl);

    void showPhotoLibrary(String useType);

    void showPopupWebview(String param);

    void showPushSettingView(boolean isLogin);

    void showRecommendShop(int selectedIndex);

    default void showSRewardsActivity(String url) {
    }

    void showTPLayout(boolean show);

    /**
     * showTPTopMenu and showTpTopMenu differ in case and in parameters, and each is a separate
     * method to implement.
     */
    void showTPTopMenu();

    void showTpTopMenu(String strJsonData);

    void showVideoLibrary(String useType);

    void showVoiceSearchView();

    default void snsLogin(String userSelectType) {
    }

    void startActivityEx(Intent intent);

    void startActivityForResultEx(Intent intent, int requestCode);

    /**
     * Unlike startActivityEx and startActivityForResultEx, this one reports a boolean to the
     * caller.
     */
    boolean startActivityIfNeededEx(Intent intent, int requestCode);

    /**
     * The spinner calls default to no-ops, while loadingCustomDialogShow and
     * loadingCustomDialogDismiss must be implemented.
     */
    default void startLoadingSpinner() {
    }

    default void stopLoadingSpinner() {
    }

    void stopScrollNKeyDown(boolean disableKeyDown);

    void toastMsg(String dec);

    void toggleConsultingTalkNewIC(boolean existMsg);

    void toggleConsultingTalkView(boolean show);

    /**
     * The five booleans are positional; keep the order enable2, append, enable1, d, c when
     * calling.
     */
    void transGnb(String dataArr, boolean enable2, boolean append, boolean enable1, boolean d, boolean c);

    void updateMyNewsNum(String numCount);

    void viewPosition(String cartCode);

    /**
     * Takes a Uri rather than the String most calls use, so callers parse first.
     */
    void watchLalaTv(Uri uri);

    void webBfcmStart(String strEventJson);

    void webviewRefreshEnabled(boolean enabled);

    void webviewRefreshFinish();
}
