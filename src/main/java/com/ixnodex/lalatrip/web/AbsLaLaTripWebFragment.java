/*
 * Base web fragment that answers the ECBaseControl bridge and LocationListener callbacks for a
 * screen whose WebView a subclass provides. Only a few callbacks act: getLocaleString maps a key
 * to one of several stored or decoded strings, goOtherService opens FragmentMain with a service
 * URL, and the three start-activity wrappers launch intents unless the fragment is finishing. The
 * rest have empty bodies or return fixed values, so subclasses override whichever ones their page
 * needs.
 */
package com.ixnodex.lalatrip.web;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.ixnodex.tplatform.fragment.FragmentMain;

import ixnodex.osd.common.view.BaseNativeFragment;
import stringcodec.StringDecoder;
import stringcodec.StringUnscrambler;

public abstract class AbsLaLaTripWebFragment extends BaseNativeFragment implements LocationListener, ECBaseControl {

    /**
     * Empty by default and not reassigned in this class; it is what both getWeChatAppId and the
     * first key of getLocaleString return.
     */
    private String weChatAppId = "";

    /**
     * Decoded once when the fragment is constructed and handed back by the last branch of
     * getLocaleString.
     */
    private String defaultLocale = StringDecoder.decode("");

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Each concrete fragment supplies the WebView it hosts; nothing in this class calls it.
     */
    public abstract WebView getWebView();

    /**
     * The four LocationListener callbacks have empty bodies, so location and provider changes are
     * ignored unless a subclass overrides them.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public Activity getSelfActivity() {
        return null;
    }

    @Override
    public String getLocaleString(String key) {
        // Compares the key against decoded constants in order and returns the value of the first
        // branch that matches; a key matching none falls through to an empty string.
        if (StringDecoder.decode("").equals(key)) {
            return weChatAppId;
        } else if (StringUnscrambler.decode("").equals(key)) {
            return StringDecoder.decode("");
        } else if (StringUnscrambler.decode("").equals(key)) {
            return StringDecoder.decode("");
        } else if (StringUnscrambler.decode("").equals(key)) {
            return defaultLocale;
        }

        return "";
    }

    @Override
    public String getWeChatAppId() {
        return weChatAppId;
    }

    @Override
    public void goOtherService(String param, String param2, String param3) {
        // Builds an intent for FragmentMain carrying the URL that ECUtil.getOtherServiceUrl
        // derives from the three parameters, and opens it through startFragment instead of
        // startActivity.
        Intent intent = new Intent(getContext(), FragmentMain.class);
        intent.putExtra(StringUnscrambler.decode(""), ECUtil.getOtherServiceUrl(param, param2, param3));
        // The boolean extra is true when param3 contains a decoded marker; a null param3 would
        // throw a NullPointerException on contains.
        intent.putExtra(StringDecoder.decode(""), param3.contains(StringUnscrambler.decode("")));
        startFragment(intent);
    }

    @Override
    public void startActivityEx(Intent intent) {
        // Drops the launch silently when isFinishing reports true; the caller gets no signal that
        // nothing started.
        if (isFinishing()) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void startActivityForResultEx(Intent intent, int i) {
        // Same finishing guard as startActivityEx; the request code i is passed through unchanged.
        if (isFinishing()) {
            return;
        }
        startActivityForResult(intent, i);
    }

    @Override
    public boolean startActivityIfNeededEx(Intent intent, int i) {
        // Returns false when finishing; otherwise the result is whatever startActivityIfNeeded
        // returns.
        if (isFinishing()) {
            return false;
        }
        return startActivityIfNeeded(intent, i);
    }

    /**
     * From here on the bridge callbacks for navigation, menus, popups, login and media have empty
     * bodies, so a call from the page does nothing unless a subclass overrides it.
     */
    @Override
    public void goGateMainLanding() {

    }

    @Override
    public void goSearch() {

    }

    @Override
    public void onLayoutCreate() {

    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public void searchGood() {

    }

    @Override
    public void viewPosition(String s) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void snsLogin(String s) {

    }

    @Override
    public void ecCommonCallback(String s, String s2) {

    }

    @Override
    public void changeUrl(String s) {

    }

    @Override
    public void goToGateWay() {

    }

    @Override
    public void goToECView() {

    }

    @Override
    public void goToCnApp() {

    }

    @Override
    public void gobackOtherService(String param, String param2, String param3) {

    }

    @Override
    public void blackCustomer(String s) {

    }

    @Override
    public void countCartToTp(String s) {

    }

    @Override
    public void toastMsg(String s) {

    }

    @Override
    public void updateMyNewsNum(String s) {

    }

    @Override
    public void copyBankNumToClipboard(String s) {

    }

    @Override
    public void startLoadingSpinner() {

    }

    @Override
    public void stopLoadingSpinner() {

    }

    @Override
    public void fnTipping(String s) {

    }

    @Override
    public void setExchangeRate() {

    }

    @Override
    public void setIsUploadToWifi(String s) {

    }

    @Override
    public void setBuyProduct(String s, Double aDouble) {

    }

    @Override
    public void loadingCustomDialogShow(int i) {

    }

    @Override
    public void loadingCustomDialogDismiss(int i) {

    }

    @Override
    public void openPopUpWebViewTop(String s) {

    }

    @Override
    public void openMenu() {

    }

    @Override
    public void setBottomTabbarLogin() {

    }

    @Override
    public void setBottomTabbarLogout() {

    }

    @Override
    public void setCartCount(int i) {

    }

    @Override
    public void setProgressVisible(boolean b) {

    }

    @Override
    public void setGnbSearchTxt(String s, String s1) {

    }

    @Override
    public void changeECAndTP(String s) {

    }

    @Override
    public void contentsSharing(String s) {

    }

    @Override
    public void showPopupWebview(String s) {

    }

    @Override
    public void openPosting(String s) {

    }

    @Override
    public boolean getSplashFlag() {
        return false;
    }

    @Override
    public void stopScrollNKeyDown(boolean b) {

    }

    @Override
    public void isECWebGnbVisible(boolean b) {

    }

    @Override
    public int getActivityType() {
        return 0;
    }

    @Override
    public void showHideWindowEvent(boolean b) {

    }

    @Override
    public void watchLalaTv(Uri uri) {

    }

    @Override
    public void showSRewardsActivity(String s) {

    }

    @Override
    public void setMainPopupContentHeight(int i, int i1) {

    }

    @Override
    public void webviewRefreshEnabled(boolean b) {

    }

    @Override
    public void setLayerPopup(String s) {

    }

    @Override
    public void webviewRefreshFinish() {

    }

    @Override
    public void hideMainPopup(boolean b) {

    }

    @Override
    public void showNativePlayer(String s) {

    }

    @Override
    public void showPhotoLibrary(String s) {

    }

    /**
     * Despite the get prefix, this and getPushSettingView return nothing and do nothing here.
     */
    @Override
    public void getIsUploadToWifi() {

    }

    @Override
    public void getPushSettingView() {

    }

    @Override
    public void setTPFloatingMenu(String s) {

    }

    @Override
    public void goDetailGoodToEC(String s) {

    }

    @Override
    public void showVideoLibrary(String s) {

    }

    @Override
    public void loginN() {

    }

    @Override
    public void showPushSettingView(boolean b) {

    }

    @Override
    public void showAppSettingView(boolean b) {

    }

    @Override
    public void onRefreshComplete(String s) {

    }

    @Override
    public void loadUrlAdditionalHttpHeaders(String s) {

    }

    @Override
    public void goToWholesaleView() {

    }

    @Override
    public void showContentCopyAgreeGuide() {

    }

    @Override
    public void showContentCopyAgreeSettings() {

    }

    @Override
    public void onVerifyChecked(boolean b, String s) {

    }

    @Override
    public void callLongPressMenu(String s, int i) {

    }

    @Override
    public void toggleConsultingTalkNewIC(boolean b) {

    }

    @Override
    public void checkAfterLoginTalk() {

    }

    @Override
    public void loginY(String s) {

    }

    @Override
    public String ecCommonGetString(String s) {
        return null;
    }

    @Override
    public void goConsultingTalk(String type, String data) {

    }

    @Override
    public void showBottomMenu(String s) {

    }

    @Override
    public void toggleConsultingTalkView(boolean b) {

    }

    @Override
    public void showVoiceSearchView() {

    }

    @Override
    public void backPopupWebview() {

    }

    @Override
    public void setDelayCartCount() {

    }

    @Override
    public void openPostingToEC(String s) {

    }

    @Override
    public void closePopupWebview(String s) {

    }

    @Override
    public void showMediaPlayer(String s) {

    }

    @Override
    public void showTPLayout(boolean b) {

    }

    @Override
    public void showTPTopMenu() {

    }

    @Override
    public void showBankingApp(String s) {

    }

    @Override
    public void showTpTopMenu(String s) {

    }

    @Override
    public void hideTPMenu() {

    }

    @Override
    public void hideTPBottomMenu() {

    }

    @Override
    public void showFilterLayout(boolean b) {

    }

    @Override
    public void closeTpTopMenu() {

    }

    @Override
    public void setLayerEventListData(String s) {

    }

    @Override
    public void showBarcodeSearchView() {

    }

    @Override
    public void showRecommendShop(int i) {

    }

    @Override
    public void showAirportInfo() {

    }

    @Override
    public void hideCategory() {

    }

    @Override
    public void hideBottomMenu() {

    }

    @Override
    public void setMelrorixStaff(boolean b) {

    }

    /**
     * Two-flag overload, separate from the single-flag showAppSettingView above; a subclass must
     * override each one it uses.
     */
    @Override
    public void showAppSettingView(boolean b, boolean b1) {

    }

    @Override
    public void loginResultOnPageFinished(String s, String s1) {

    }

    @Override
    public void showGateMenu() {

    }

    @Override
    public void hideSplashRelativeLayout() {

    }

    /**
     * Takes one string and five flags from the bridge and ignores all of them in the base class.
     */
    @Override
    public void transGnb(String s, boolean b, boolean b1, boolean b2, boolean b3, boolean b4) {

    }

    /**
     * Last bridge callback; empty, so strings sent for a dev log view are dropped unless
     * overridden.
     */
    @Override
    public void addStringForDevLogView(String s) {

    }

}
