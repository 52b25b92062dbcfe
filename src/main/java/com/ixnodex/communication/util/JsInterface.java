/*
 * Bridges calls from JavaScript in a WebView to the hosting activity. The page can close the
 * service screen, store or clear login data through File_Setting, and show toasts. Each
 * @JavascriptInterface method runs on the WebView's bridge thread, not the UI thread.
 */
package com.ixnodex.communication.util;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.databinding.library.baseAdapters.BR;

import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.communication.CommMainActivity;

import o.b;

import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * Wv JsInterface
 */
public class JsInterface {
    private static final String logTag = BR.A("");

    /**
     * Receives every bridge call and serves as the Context for settings writes and toasts.
     */
    private final CommMainActivity activity;

    public JsInterface(CommMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Always returns an empty string to the calling script.
     */
    @JavascriptInterface
    public String onGetTest() {

        return "";
    }

    /**
     * 닫기
     */
    @JavascriptInterface
    public void goServiceBack() {
        try {

            Logger.d(b.A_6(""), BR.A(""));
            // Bridge calls arrive off the UI thread, so closeService is posted to it; any
            // exception from logging or posting is only printed.
            activity.runOnUiThread(activity::closeService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 로그인 정보 저장
     *
     * @param loginId    ID
     * @param token      토큰
     * @param autoLogIn 자동로그인유무
     */
    @JavascriptInterface
    public void putLoginInfo(String loginId, String token, int autoLogIn) {
        File_Setting.putLoginId(activity, loginId); // 로그인 ID 저장
        File_Setting.putToken(activity, token);
        File_Setting.putAutoLogin(activity, autoLogIn);
    }

    /**
     * 로그아웃
     */
    @JavascriptInterface
    public void logout() {
        File_Setting.putLoginId(activity, "");
        File_Setting.putToken(activity, "");
        // Logout writes empty ID and token and sets the auto-login flag to -1.
        File_Setting.putAutoLogin(activity, -1);
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
