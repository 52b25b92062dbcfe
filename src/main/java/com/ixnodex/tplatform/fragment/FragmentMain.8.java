package com.ixnodex.tplatform.fragment;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.KRApplication;
import com.ixnodex.util.DispUtils;
import java.net.URL;
import java.util.List;
import java.util.Map;
import app.core.AndroidUiUtils;
import app.core.BiometricAuthHelper;
import app.core.LookupStringsA;
import app.core.PrefsHelper;
import org.json.JSONObject;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private static Context appContext = null;


    private RelativeLayout contentLayout2;

    private View animatedPanel;

    private LinearLayout bottomLayout;

    private String messageText;

    public ECWebView ecwebview;
    private ECWebView talkWebView;


    private View floatingPixelIconView;
    private View floatingPixelAnimView;
    private View bottomMenuView;
    private boolean consultingFlag;
    private boolean topVisibleFlag;
    private boolean backPressFlag;
    private boolean isAtTop;

    private boolean hasNotified;



    @Override
    public void ecCommonCallback(String returnMsg, String params) {
        if (DispUtils.decode("").equals(returnMsg)) {
            PrefsHelper.putBoolean(appContext, LookupStringsA.decode(""), true);
        }
    }

    @Override
    public void executeHistoryBack() {
        String url = (ecwebview!=null && ecwebview.getUrl()!=null) ? ecwebview.getUrl() : DispUtils.decode("");
        Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + url + LookupStringsA.decode(""));
        setNeedCheckBackPress(false);
        this.onBackPressed();
    }

    @Override
    public boolean executeScheme(String action, String params) {

        if(action == null) {
            Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
            return false;
        }

        if(action.equals(DispUtils.decode(""))) {

            int visibility = View.VISIBLE;
            if(isTerminalUrl(params)) {
                Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
            } else {
                Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
                visibility = View.GONE;
            }
            setVisibility(floatingPixelIconView, visibility);

            if(isViewSelected(floatingPixelAnimView) && isViewVisible(floatingPixelAnimView)) {
                setVisibility(floatingPixelAnimView, View.GONE);
            }
            return true;

        } else if(action.equals(LookupStringsA.decode(""))) {

            int visibility = View.VISIBLE;
            if(isTerminalUrl(params)) {
                Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
            } else {
                Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
                visibility = View.GONE;
            }
            setVisibility(floatingPixelIconView, visibility);
            return true;

        } else if(action.equals(DispUtils.decode(""))) {

            String str = null;
            boolean isMainPage = true;
            if(params != null) {
                try {
                    if(ecwebview != null && ecwebview.getUrl() != null)
                    {
                        isMainPage = ecwebview.getUrl().startsWith(ECConstants.MELRORIX_DOMAIN_S);
                    }

                    // The parameters are turned into a URL so that they can be split as a query
                    str = ECConstants.MELRORIX_DOMAIN_S + LookupStringsA.decode("") + action + DispUtils.decode("") + params;

                    URL url = new URL(str);
                    Map<String, String> map = ECUtil.splitQuery(url);

                    if(map.containsKey(LookupStringsA.decode(""))) {
                        String show = map.get(DispUtils.decode(""));

                        boolean isShow = LookupStringsA.decode("").equals(show);
                        consultingFlag = isShow;
                        backPressFlag = isShow;

                        int visibility =  (isShow ) ? View.VISIBLE : View.GONE;

                        Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + action + DispUtils.decode("") + consultingFlag + LookupStringsA.decode("") + visibility);

                        if(isMainPage) {
                            trackEvent(DispUtils.decode(""), LookupStringsA.decode("") + consultingFlag);
                            setVisibility(animatedPanel, visibility);

                        } else {
                            trackEvent(DispUtils.decode(""), LookupStringsA.decode("") + consultingFlag);
                            setVisibility(animatedPanel, visibility);
                            setVisibility(contentLayout2, visibility);
                        }

                    }

                    if(map.containsKey(DispUtils.decode(""))) {
                        String top = map.get(LookupStringsA.decode(""));
                        isAtTop =  DispUtils.decode("").equals(top);

                        topVisibleFlag = isAtTop;

                        int visibility =  (isAtTop ) ? View.VISIBLE : View.GONE;

                        Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + action + LookupStringsA.decode("") + isAtTop + DispUtils.decode("") + visibility);

                        if(isMainPage) {
                            storeValue(LookupStringsA.decode(""), DispUtils.decode("") + isAtTop);
                            setVisibility(bottomMenuView, visibility);

                        } else {
                            trackEvent(LookupStringsA.decode(""), DispUtils.decode("") + consultingFlag);
                            storeValue(LookupStringsA.decode(""), DispUtils.decode(""));
                            setVisibility(bottomMenuView, visibility);
                            setVisibility(bottomLayout, visibility);
                        }
                        if(isAtTop) {
                            handleErrorPage();
                        }
                    }
                } catch (Exception e) {
                    Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + action + LookupStringsA.decode("") + e.getMessage());
                }
            }
            return true;

        } else if(action.equals(DispUtils.decode(""))) {
            applyFlag(false);
            return true;

        } else if(action.equals(LookupStringsA.decode(""))) {
            showPixelArtPage();
            return true;

        } else if(action.equals(DispUtils.decode(""))) {
            String currUrl = talkWebView!=null ? talkWebView.getUrl() : "";
            boolean hasTalkUrl = !ECUtil.isEmpty(currUrl) && !LookupStringsA.decode("").equals(currUrl);
            if(hasTalkUrl) {
                toggleConsultingTalkView(true);
            } else {
                loadScript(DispUtils.decode(""));
            }
            return true;

        } else if(action.equals(LookupStringsA.decode(""))) {
            Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + params);
            try {
                JSONObject jsonObject = new JSONObject(params);
                String screenId = jsonObject.optString(DispUtils.decode(""), "");
                String customParam = jsonObject.optString(LookupStringsA.decode(""), "");
                this.moveToNativeScreen(screenId, customParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if(action.equals(DispUtils.decode(""))) {
            Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + params);
            try {
                JSONObject jsonObject = new JSONObject(params);
                String jsServiceReturnType = jsonObject.optString(LookupStringsA.decode(""), "");

                if (DispUtils.decode("").equals(jsServiceReturnType)) {
                    Logger.i(LookupStringsA.decode(""), DispUtils.decode(""));
                    if (appContext == null) {
                        Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
                        return true;
                    }

                    Application application = getApplication();
                    if (application instanceof KRApplication) {
                        KRApplication db = (KRApplication) application;

                        boolean isActivatedPermission =
                                (ContextCompat.checkSelfPermission(appContext, LookupStringsA.decode(""))
                                        == PackageManager.PERMISSION_GRANTED);
                        boolean isPushAllowed = db.isEnableNotification();

                        boolean blueToothOn = db.isEnableBluetooth();
                        boolean runningBeaconManager = db.isRunningBeaconManager();

                        // Activated only when all four conditions hold
                        String activate;
                        if (isActivatedPermission && isPushAllowed && blueToothOn && runningBeaconManager) {
                            activate = DispUtils.decode("");
                            Logger.v(LookupStringsA.decode(""), DispUtils.decode(""));
                        } else {
                            activate = LookupStringsA.decode("");
                            Logger.v(DispUtils.decode(""), LookupStringsA.decode("")
                                    + isActivatedPermission
                                    + DispUtils.decode("") + isPushAllowed
                                    + LookupStringsA.decode("") + blueToothOn
                                    + DispUtils.decode("") + runningBeaconManager);
                            SPUtil.setSharedPreference(appContext, LookupStringsA.decode(""), "");
                            db.stopBeaconManager();
                        }
                        loadScript(DispUtils.decode("") + activate + LookupStringsA.decode(""));
                    } else {
                        Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (action.equals(DispUtils.decode(""))) {
            Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
            String agreementStatus = "";
            if(appContext==null) {
                Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
            } else {
                String sharedPreference = SPUtil.getSharedPreference(appContext, LookupStringsA.decode(""), "");
                if (TextUtils.isEmpty(sharedPreference)) {
                    Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
                } else {
                    Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + sharedPreference);
                    agreementStatus = sharedPreference;
                }
            }

            loadScript(DispUtils.decode("") + agreementStatus + LookupStringsA.decode(""));
            return true;

        } else if (action.equals(DispUtils.decode(""))) {
            runSchemeAction();
            return true;

        } else if (action.equals(LookupStringsA.decode(""))) {
            prepareViewSwitch(DispUtils.decode(""));
            trackEvent(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(animatedPanel, View.GONE);
            storeValue(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(bottomMenuView, View.VISIBLE);
            trackEvent(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(contentLayout2, View.GONE);
            storeValue(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(bottomLayout, View.VISIBLE);
            completeViewSwitch(LookupStringsA.decode(""));
            return true;

        } else if (action.equals(DispUtils.decode(""))) {
            try {
                Uri uri = Uri.parse(LookupStringsA.decode("") + action + DispUtils.decode("") + params);
                String queryParameter = uri.getQueryParameter(LookupStringsA.decode(""));
                if (TextUtils.isEmpty(queryParameter)) {
                    queryParameter = uri.getQueryParameter(DispUtils.decode(""));
                }
                if (URLUtil.isNetworkUrl(queryParameter)) {
                    changeUrl(queryParameter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (action.equals(LookupStringsA.decode(""))) {
            handleSchemeParams(params);
            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            hasNotified = true;
            if(!AndroidUiUtils.isNullOrEmpty((CharSequence)messageText)) {
                uploadFile(messageText, false);
            }
            return true;
        } else if (action.equals(LookupStringsA.decode(""))) {
            openShortFormPlayer(params);
            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            shareText(params);
            return true;
        } else if (action.equals(LookupStringsA.decode(""))) {
            checkNeedReloadPage(ecwebview);
            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            return requestsReloadPage(ecwebview, params);
        } else if (action.equals(LookupStringsA.decode(""))) {
            BiometricAuthHelper bio = new BiometricAuthHelper(getActivity(), ecwebview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bio.verifyBiometric();
            } else {
                bio.sendAppInfo();
            }

            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            BiometricAuthHelper bio = new BiometricAuthHelper(getActivity(), ecwebview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bio.startAuthentication();
            } else {
                bio.sendAppInfo();
            }

            return true;
        } else if (action.equals(LookupStringsA.decode(""))) {
            BiometricAuthHelper bio = new BiometricAuthHelper(getActivity(), ecwebview);
            bio.sendDeviceInfo();
            return true;
        } else {
            Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + action + DispUtils.decode("") + params);
        }
        return false;
    }

        public boolean fnCallBackPushDeviceRegist(RetrofitCallbackListener<ResultVO> callback) {
            return RetrofitUtil.fnCallBackPushDeviceRegistKR(appContext, callback);
        }

        public void finishActivity() {
        OApplication oApplication = OApplication.getInstance();
        if (oApplication == null) {
            return;
        }

        List<Activity> cordovaActivityList = oApplication.getActivityList();
        if (cordovaActivityList == null) {
            return;
        }

        for (int i = 0; i < cordovaActivityList.size(); i++) {
            Activity activity = cordovaActivityList.get(i);
            String nowActivityName = activity.getLocalClassName();

            if (!DispUtils.decode("").contains(nowActivityName)) {
                if (LookupStringsA.decode("").contains(nowActivityName)) {
                    Intent intent = new Intent();
                    intent.setAction(DispUtils.decode(""));
                    sendBroadcast(intent);
                } else {
                    activity.finish();
                }
            }
        }
    }

}
