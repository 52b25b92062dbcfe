/*
 * Shows the launch screen and decides where the app goes next. If it is started with a push bundle
 * extra while the main or gate screen already exists, it passes that bundle straight to
 * PushBundleHandler and does nothing else. Otherwise it sends three network requests. The
 * splash-image and gate-page requests only refresh or clear cached downloads. The update-type
 * request alone drives navigation: it either shows an update dialog or calls proceedToNextScreen.
 * proceedToNextScreen clears session cookies and, after a 200 ms delay, routes to a permission
 * screen, a stored quick menu or the gate page.
 */
package com.ixnodex;

import support.ActionDecoder;
import support.AppConfig;
import support.CancelLogDecoder;
import support.ClickLogDecoder;
import support.ExtraKeyDecoder;
import support.GateLogDecoder;
import support.PushBundleHandler;
import support.SplashTextDecoder;
import support.StringDecoder;
import support.TextDecoder;
import support.UriDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;

import com.android.shared.util.text.SharedTextDecoder;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.gate.GatePageAdminResultVO;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.apppushsetting.PushSettingHelper;
import com.ixnodex.fcm.FcmTextDecoder;
import com.ixnodex.gate.GatePageActivity;
import com.ixnodex.permission.AdvertiseAppPushRetryActivity;
import com.ixnodex.permission.PermissionCheckActivity;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.CustomSharePreferenceUtil;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RestrofitCallbackListener;
import ixnodex.common.retrofit.vo.UpdateTypeVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;

/**
 * Holds no state between launches other than the static fromSplash flag, which is set only on the
 * gate-page route.
 */
public class SplashActivity extends Activity {

    /** set when the splash opens the gate page; the gate then starts the mall itself */
    public static boolean fromSplash = false;

    /**
     * appContext and activity both point to this instance; the context serves preferences, strings
     * and intents, and the activity serves the dialog builder and finish calls.
     */
    private Context appContext;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        activity = this;

        // Both conditions must hold for the shortcut. A push extra on a cold start falls to the
        // else branch and is handled later, in the delayed runnable of proceedToNextScreen. On
        // this shortcut path the splash layout is never set and no request is sent.
        if(getIntent().hasExtra(ExtraKeyDecoder.decode(""))  && (null != Main.instance() || null != GatePageActivity.getInstance())){
            DebugLog.d(SharedTextDecoder.decode(""));
            PushBundleHandler.handle(getIntent().getBundleExtra(ExtraKeyDecoder.decode("")), this);
        }else{
            // The splash-image outcome never affects navigation. One result code downloads the
            // returned splash list, another clears the stored splash map, and any other code or a
            // failure is only logged.
            RetrofitUtil.getSplashImage(AppConfig.apiParam, new RestrofitCallbackListener<SplashImageVO>() {
                @Override
                public void onResponse(Call<SplashImageVO> call, Response<SplashImageVO> response) {
                    if (response.isSuccessful()) {
                        SplashImageVO responseResult = response.body();
                        DebugLog.d(SplashTextDecoder.decode("")+ responseResult.toString());

                        if(TextDecoder.decode("").equals(responseResult.getResult())){

                            AdminDownloadUtil.downloadSplashFile(appContext, responseResult.getSplashList());

                        }else if(SplashTextDecoder.decode("").equals(responseResult.getResult())){
                            CustomSharePreferenceUtil sp = new CustomSharePreferenceUtil();
                            sp.removeSplashMap(appContext);
                        }
                    } else {
                        try {
                            // An unsuccessful response has no body, so the raw error body is read
                            // as UTF-8 for the log. An IOException from that read is caught here,
                            // so it cannot escape the callback.
                            DebugLog.d(TextDecoder.decode("") + response.errorBody().source().readUtf8());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onfail(Call<SplashImageVO> call, Throwable t) {
                    DebugLog.d(SplashTextDecoder.decode("") + t.getMessage());
                    t.printStackTrace();
                }
            });

            // Gate content is downloaded only when the result code matches. Mismatches, HTTP
            // errors and failures are just logged, and navigation goes on regardless.
            RetrofitUtil.getGatePage(AppConfig.apiParam, new RestrofitCallbackListener<GatePageAdminResultVO>() {
                @Override
                public void onResponse(Call<GatePageAdminResultVO> call, Response<GatePageAdminResultVO> response) {
                    if (response.isSuccessful()) {
                        GatePageAdminResultVO responseResult = response.body();
                        DebugLog.d(GateLogDecoder.decode("")+ responseResult.toString());

                        if(StringDecoder.decode("").equals(responseResult.getResult())){
                            AdminDownloadUtil.downloadGateFile(appContext, responseResult.getResultdata());
                        }
                    } else {
                        try {
                            DebugLog.d(GateLogDecoder.decode("") + response.errorBody().source().readUtf8());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onfail(Call<GatePageAdminResultVO> call, Throwable t) {
                    DebugLog.d(StringDecoder.decode("") + t.getMessage());
                    t.printStackTrace();
                }
            });

            // This callback decides the next step. With a matching result code and both versions
            // present, the market version is stored. If versionUpdateChecker then returns 1, the
            // update type picks a forced dialog, an optional dialog, or plain continuation. Any
            // other outcome, for example a checker result of 0, reaches the log at the end and
            // proceeds.
            RetrofitUtil.getECUpdateType(appContext, AppConfig.apiParam, new RestrofitCallbackListener<UpdateTypeVO>() {
                @Override
                public void onResponse(Call<UpdateTypeVO> call, Response<UpdateTypeVO> response) {
                    if (response.isSuccessful()) {
                        UpdateTypeVO responseResult = response.body();
                        DebugLog.d(FcmTextDecoder.decode("")+ responseResult.toString());

                        if(StringDecoder.decode("").equals(responseResult.getResultCode())){
                            String marketVersion = responseResult.getMarketVersion();
                            String eramVersion = responseResult.getUpdateType();
                            // An empty value skips both the stored market version and the
                            // comparison, so a partial answer never blocks startup.
                            if (ECUtil.isEmpty(marketVersion) || ECUtil.isEmpty(eramVersion)) {
                                proceedToNextScreen();
                                return;
                            }
                            // The market version is saved before the comparison, so it is kept
                            // even when no update is due.
                            SPUtil.setSharedPreference(appContext, FcmTextDecoder.decode(""), marketVersion);

                            if (DeviceUtil.versionUpdateChecker(appContext, marketVersion) == 1) {
                                if(StringDecoder.decode("").equals(eramVersion)){
                                    showUpdateDialog(true);
                                    return;
                                }else if(FcmTextDecoder.decode("").equals(eramVersion)){
                                    showUpdateDialog(false);
                                    return;
                                }else{
                                    proceedToNextScreen();
                                    return;
                                }
                            }
                        }
                    }
                    // Reached by an HTTP error, a mismatched result code, or a checker result
                    // other than 1.
                    DebugLog.d(StringDecoder.decode(""));

                    proceedToNextScreen();
                }

                @Override
                public void onfail(Call<UpdateTypeVO> call, Throwable t) {
                    // A network failure still continues to the next screen, so the user is never
                    // left on the splash without a response.
                    proceedToNextScreen();
                    DebugLog.d(FcmTextDecoder.decode("") + t.getMessage());
                    t.printStackTrace();
                }
            });
        }
    }


    /**
     * isForce picks the message and the negative label; the positive label is the same in both
     * modes. The final flag is captured by the negative-button listener to choose between closing
     * and continuing.
     */
    private void showUpdateDialog(boolean isForce){
        String message;
        String positiveBtnMsg;
        String negativeBtnMsg;
        final boolean forceUpdateCheck;

        if(isForce){
            message = appContext.getString(R.string.force_update_msg);
            positiveBtnMsg = appContext.getString(R.string.force_positive_msg);
            negativeBtnMsg = appContext.getString(R.string.force_negative_msg);
            forceUpdateCheck = true;
        }else{
            message = appContext.getString(R.string.choice_update_msg);
            positiveBtnMsg = appContext.getString(R.string.force_positive_msg);
            negativeBtnMsg = appContext.getString(R.string.non_force_negative_msg);
            forceUpdateCheck = false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(appContext.getString(R.string.app_name))
                .setIcon(R.drawable.small_icon)
                .setMessage(message)
                .setPositiveButton(positiveBtnMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The target URI is the decoded prefix followed by this app's package
                        // name, opened with the decoded action. The splash then finishes, so the
                        // app resumes from scratch after the update.
                        appContext.startActivity(new Intent(ActionDecoder.decode(""),
                                Uri.parse(UriDecoder.decode("") + appContext.getPackageName())));
                        activity.finish();
                    }
                })

                .setNegativeButton(negativeBtnMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DebugLog.d(ClickLogDecoder.decode(""));
                        /** force UPDATE **/
                        if(forceUpdateCheck){
                            // A forced update leaves no way forward: declining closes the splash
                            // without navigating anywhere.
                            activity.finish();
                        }else{
                            // Declining an optional update continues exactly as if no update were
                            // due.
                            proceedToNextScreen();
                        }
                    }
                })

                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // CANCEL event
                        DebugLog.d(CancelLogDecoder.decode(""));
                    }
                });

        /** onKey 이벤트 (검색 버튼 처리) **/
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Returning true consumes every key event, the back key included. Together with
            // setCanceledOnTouchOutside(false), this leaves the two buttons as the only way out of
            // the dialog.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Called once per launch from one of the update-check branches or the optional-update dialog.
     * The layout is set only here, so the splash stays blank until the update check settles.
     */
    private void proceedToNextScreen(){
        RetrofitUtil.checkNewVersionUpdate(appContext);

        setContentView(R.layout.activity_splash);
        ECPreferences.put(appContext, SharedTextDecoder.decode(""), false);

        CookieManager cookieManager = CookieManager.getInstance();
        // Guards the cookie removal in case getInstance yields no manager.
        if(null != cookieManager){
            cookieManager.removeSessionCookie();
        }
        // The Handler binds to the calling thread's looper. The 200 ms delay keeps the splash
        // layout visible briefly before routing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A push extra present at this point takes priority over the permission and menu
                // checks.
                if(getIntent().hasExtra(TextDecoder.decode(""))){
                    PushBundleHandler.handle(getIntent().getBundleExtra(PushSettingHelper.decode("")), appContext);
                }else{
                    // The return skips finish() below, so the splash stays under the permission
                    // screen; the same holds for the push-retry screen.
                    if(!SPUtil.getBooleanSharedPreference(appContext, TextDecoder.decode(""), false)){
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, PermissionCheckActivity.class));
                        return;
                    }else if(!SPUtil.getBooleanSharedPreference(appContext, PushSettingHelper.decode(""), false)){
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this, AdvertiseAppPushRetryActivity.class));
                        return;
                    }else{
                        PushSettingHelper.applySettings(appContext);

                        // 메뉴 분기
                        int menu = SPUtil.getIntSharedPreference(appContext, TextDecoder.decode(""), 4);
                        String dicAbout = "";
                        String menuName = "";

                        // The menu is read with a default of 4, so an unset preference routes to
                        // the gate page. For example, a stored 1 opens the TP quick menu and sends
                        // a web log, while a stored 7 opens the EC quick menu without a log.
                        switch (menu){
                            case 0:
                                NavigationManager.quickMenuEC(SplashActivity.this, false);
                                menuName = PushSettingHelper.decode("");
                                break;
                            case 1:
                                NavigationManager.quickMenuTP(SplashActivity.this, false);
                                menuName = TextDecoder.decode("");
                                break;
                            case 4:
                                // Set before navigating, so the gate screen can see it on launch;
                                // this case leaves menuName empty, so no web log is sent.
                                fromSplash = true;
                                NavigationManager.goGatePage(appContext, 4, true);
                                break;
                            // Unknown values fall back to the EC quick menu, but no menu name is
                            // set, so no web log follows.
                            default:
                                NavigationManager.quickMenuEC(SplashActivity.this, false);
                                break;
                        }

                        // The web log goes out only when case 0 or case 1 assigned a menu name.
                        if(!menuName.equals("")) {
                            String pushCsnCtt = menuName;
                            dicAbout = PushSettingHelper.decode("");
                            // 퀵 메뉴 성공 시 => 웹로그 쌓기
                            RetrofitUtil.fnGateWebLog(appContext, pushCsnCtt, dicAbout, ECConstants.GATE_WEB_LOG_BASE_URL);
                        }
                    }
                }

                // Reached after the push handoff or the menu routing, so the splash is removed
                // behind the next screen.
                finish();
            }
        }, 200L);
    }


}
