/*
 * Exposes @JavascriptInterface methods that page JavaScript calls to navigate, store or clear
 * login data, send a push token, show toasts and toggle a floating button. Persistent values go
 * through File_Setting, and UI events go out through SRewardsJsListener. showToggleMenu and
 * smartreceipt use that listener directly, so setJsListener must run before the page calls them.
 */
package com.ixnodex.srewards.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.util.Logger;

import app.core.ApiConfig;
import app.core.BridgeMessage;
import app.core.SessionInfo;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * JavaScript Interface Class
 * WebView에서 호출되는 Action을 정의
 */
public class JsInterface {

    private static final String LOG_TAG = SessionInfo.xorDecode("");
    private SRewardsJsListener jsListener;
    /**
     * Written only by showToggleMenu and passed on to the listener. Nothing here reads it back.
     */
    private boolean floatingButtonOn = false;

    private final Activity activity;

    public JsInterface(Activity activity){
        this.activity = activity;
    }

    public SRewardsJsListener getJsListener(){
        return jsListener;
    }

    /**
     * 
     * @param serviceCode - 메뉴 서비스 코드
     * @param linkUrl - Url
     */
    @JavascriptInterface
    public void changeService(String serviceCode, String linkUrl){
        Logger.i(BridgeMessage.xorDecode(""), SessionInfo.xorDecode("") + serviceCode);

        // Two service codes open the EC screen at a URL built from linkUrl, and a third opens it
        // with no URL. Any other code returns without action, and a null serviceCode throws.
        if( serviceCode.equals(BridgeMessage.xorDecode(""))
                || serviceCode.equals(SessionInfo.xorDecode(""))){
            // String.split reads its argument as a regular expression, and arrLink[1] needs at
            // least two parts. Otherwise an ArrayIndexOutOfBoundsException is thrown.
            String[] arrLink = linkUrl.split(BridgeMessage.xorDecode(""));
            // If linkUrl splits into [a, b], the target is ApiConfig.BASE_URL, then a fixed
            // segment, then b. Any parts after b are dropped.
            String baseUrl = ApiConfig.BASE_URL + SessionInfo.xorDecode("") + arrLink[1];
            NavigationManager.QuickMenuEC(activity, false, baseUrl, null);
        }
        else if(serviceCode.equals(BridgeMessage.xorDecode("")))
            NavigationManager.QuickMenuEC(activity, false, null, null);
        else return;
    }

    /**
     * 로그아웃 처리
     * 1. 로그인아이디 제거
     * 2. Access Token 제거
     * 3. Auto Login 값 제거
     */
    @JavascriptInterface
    public void logout(){
        // Clears login state by storing empty strings and an auto-login value of -1.
        File_Setting.putLoginId(activity, "");
        File_Setting.putToken(activity,"");
        File_Setting.putAutoLogin(activity, -1);
    }

    /**
     * 로그인 정보 처리
     * @params
     * loginID - 로그인 아이디
     * acToken - Access Token
     * autoLoginFlag - AutoLogin 사용 여부
     */
    @JavascriptInterface
    public void putLoginInfo(String loginID, String acToken, int autoLoginFlag){
        // Stores the page's values as given, with no checks, in the same three settings that
        // logout resets.
        File_Setting.putLoginId(activity, loginID);
        File_Setting.putToken(activity, acToken);
        File_Setting.putAutoLogin(activity, autoLoginFlag);
    }

    @JavascriptInterface
    public void setPushRegistId(String pushRegistId){
        Logger.d(SessionInfo.xorDecode(""), BridgeMessage.xorDecode(""));
        Logger.d(SessionInfo.xorDecode(""), BridgeMessage.xorDecode("") + pushRegistId);

        // 토큰을 서버로 전송
        RetrofitUtil.pushRegistId(activity, pushRegistId, SessionInfo.xorDecode("") );
    }

    @JavascriptInterface
    public void showGatePage(){
        Logger.d(BridgeMessage.xorDecode(""), SessionInfo.xorDecode(""));
        NavigationManager.goGatePage(activity, 8);
    }

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showToggleMenu(String toggle){

        Logger.d(BridgeMessage.xorDecode(""), SessionInfo.xorDecode("") + toggle + BridgeMessage.xorDecode(""));

        // A value matching neither constant leaves floatingButtonOn and the listener untouched.
        if(toggle.equals(SessionInfo.xorDecode(""))){
            floatingButtonOn = true;
            jsListener.floatingButtonState(floatingButtonOn);
        }
        else if (toggle.equals(BridgeMessage.xorDecode(""))) {
            floatingButtonOn = false;
            jsListener.floatingButtonState(floatingButtonOn);
        }
    }

    @JavascriptInterface
    public void smartreceipt() {
        // Only forwards to the listener. Capturing the receipt happens in the host.
        jsListener.callCaptureReceipt();
    }

    public void setJsListener(SRewardsJsListener jsListener) {
        this.jsListener = jsListener;
    }

    @JavascriptInterface
    public String onGetTest(){
        return "";
    }

    @JavascriptInterface
    public void goServiceBack(){
        try {
            // Bridge calls arrive off the UI thread, so the back press is posted to the UI thread.
            // Exceptions are printed and swallowed.
            activity.runOnUiThread(activity::onBackPressed);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host screen to receive toggle-button state and receipt-capture requests
     * from the page.
     */
    public interface SRewardsJsListener{
        void floatingButtonState(Boolean toggle);
        void callCaptureReceipt();
    }
}
