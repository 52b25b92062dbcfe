package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import com.melrorix.dfs.ec.common.ECBackPressHandler;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.webview.ECWebViewClient;
import com.ixnodex.WholesaleActivity;
import com.ixnodex.livebroadcast.view.webhybrid.WebviewFragment;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DeviceUtil;
import com.ixnodex.util.DispUtils;
import com.ixnodex.util.ServiceNavigator;
import com.squareup.otto.Subscribe;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.regex.Pattern;
import app.core.AndroidUiUtils;
import app.core.StringLookup;
import app.core.ApiConfig;
import app.core.IntentConstants;
import app.core.QueryStringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, ECBaseControl, IOnHandlerMessage {


	private ECBackPressHandler backPressHandler;

    public Activity activity;

    public String baseUrl;
    private String cookieValue;

    public ECWebView ecwebview;
    private ECWebView talkWebView;

    private static TPPopupWebView popupWebView;

    private static Context appContext;

    private SlidingMenu slidingMenu;





    @Override
    public void fnTipping(String param) {
        String callBack = "";
        String url = "";

        // 팝업 Close
        closeAllPopups();

        finishActivity();

        // callback와 resourcePath로 변수를 분리함
        String[] data = QueryStringUtil.splitQuery(param, 2);

        if(data != null){
            if(data.length != 2){
                return;
            }
            for (int i = 0; i < 2; i++) {
                String[] data1 = data[i].split(DispUtils.decode(""), 2);
                if (data1 != null && data1.length == 2) {
                    String at = data1[0];
                    String obj = data1[1];

                    if (i == 0) {
                        if (IntentConstants.xorDecode("").compareToIgnoreCase(at) == 0) {
                            url = obj;
                        }
                    } else if (i == 1) {
                        if (DispUtils.decode("").compareToIgnoreCase(at) == 0) {
                            callBack = obj;
                        }
                    }
                } else {
                    return;
                }
            }
        }else{
            return;
        }

        if(!AndroidUiUtils.isNullOrEmpty(url)) {
            if (!AndroidUiUtils.isNullOrEmpty(url)) {
                if (IntentConstants.xorDecode("").equalsIgnoreCase(callBack)) {
                    if (null != popupWebView) {
                        popupWebView.stopLoading();
                        popupWebView.loadUrl(url);
                    }
                    setVisibility(popupWebView, View.VISIBLE);
                    Logger.d(DispUtils.decode(""), IntentConstants.xorDecode(""));
                    hideWebContent();
                } else {
                    changeUrl(url);
                    Logger.d(DispUtils.decode(""), IntentConstants.xorDecode(""));
                    showWebContent();

                    setVisibility(popupWebView, View.GONE);
                }
            }
        }
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.baseUrl;
    }

    @Override
    public Activity getSelfActivity() {
        DebugLog.d(IntentConstants.xorDecode(""));
        return getActivity();
    }

    public String getCurrentUrl() {
        if (ecwebview != null && ecwebview.getUrl() != null) {
            return ecwebview.getUrl();
        }
        return "";
    }

    @Override
    public void goConsultingTalk(String consultingTalkPath, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            String param = "";
            while (iterator.hasNext()) {
                String key = iterator.next();
                param += key + IntentConstants.xorDecode("") + URLEncoder.encode(jsonObject.getString(key), DispUtils.decode("")) + IntentConstants.xorDecode("");

            }
            param = param.substring(0, param.length() - 1);
            talkWebView.postUrl(consultingTalkPath, param.getBytes());
            toggleConsultingTalkView(true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getWeChatAppId() {
        return cookieValue;
    }

    @Override
    public void goSearch() {
        changeUrl(baseUrl + DispUtils.decode(""));
    }

    @Override
    public NavigatorValue getNavigatorValue() {
        return NavigatorValue.EC_WEB;
    }

    @Subscribe
    public void getPost(String url) {
        if (url.equals(DispUtils.decode("")) || url.equals(IntentConstants.xorDecode(""))) {
            boolean isHorizontal = Boolean.parseBoolean(url);
            showHideWindowEvent(isHorizontal);
        } else if (url.equals(DispUtils.decode(""))) {
            CookieSyncManager.getInstance().sync();
            ecwebview.setWebViewClient(new ECWebViewClient(appContext, ecwebview, FragmentMain.this));
            ecwebview.reload();
        }
    }

    @Override
    public void getPushSettingView() {
        if (isPanelVisible()) {
            hidePanel();
        }
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle(true);
        }
        showPushSettingView(true);
    }

    @Override
    public void goToCnApp() {
        if (isPackageInstalled(DispUtils.decode(""))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getString(com.ixnodex.R.string.app_name))
                    .setMessage(getString(com.ixnodex.R.string.cn_alert_goto_cnapp))
                    .setCancelable(false)
                    .setPositiveButton(IntentConstants.xorDecode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(ServiceNavigator.decode(""));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(DispUtils.decode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getString(com.ixnodex.R.string.app_name))
                    .setMessage(getString(com.ixnodex.R.string.cn_alert_goto_cninstall))
                    .setCancelable(false)
                    .setPositiveButton(IntentConstants.xorDecode(""),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(DeviceUtil.decode(""), Uri.parse(StringLookup.lookup("")));
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(DispUtils.decode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void goDetailGoodToEC(String param) {
        String resourcePath = "";

        String[] data = QueryStringUtil.splitQuery(param, 1);

        if (data != null) {
            if (data.length != 1) {
                return;
            }
            for (int i = 0; i < 1; i++) {
                String[] data1 = data[i].split(IntentConstants.xorDecode(""), 2);

                if (data1 != null && data1.length == 2) {
                    String at = data1[0];
                    String obj = data1[1];

                    if (i == 0) {
                        if (DispUtils.decode("").compareToIgnoreCase(at) == 0) {
                            resourcePath = obj;
                        }
                    }
                } else {
                    return;
                }
            }
        } else {
            return;
        }

        if (AndroidUiUtils.isNullOrEmpty(resourcePath)) {
            return;
        }

        String url = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + resourcePath;

        if (AndroidUiUtils.isNullOrEmpty(url)) {
            return;
        }

        String encodedUrl = "";

        try {
            encodedUrl = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AndroidUiUtils.isNullOrEmpty(encodedUrl)) {
            return;
        }

        ecwebview.loadDataWithBaseURL(null, IntentConstants.xorDecode(""), DispUtils.decode(""), IntentConstants.xorDecode(""), null);

        String url1 = ApiConfig.baseUrl + DispUtils.decode("") + IntentConstants.xorDecode("") + DispUtils.decode("") + IntentConstants.xorDecode("") + DispUtils.decode("") + encodedUrl + IntentConstants.xorDecode("") + DispUtils.decode("");

        ecwebview.loadUrl(url1);
    }

    @Override
    public String getLocaleString(String locale) {
        if (DispUtils.decode("").equals(locale)) {
            return cookieValue;
        } else if (IntentConstants.xorDecode("").equals(locale)) {
            return DispUtils.decode("");
        } else if (IntentConstants.xorDecode("").equals(locale)) {
            return DispUtils.decode("");
        } else if (IntentConstants.xorDecode("").equals(locale)) {
            return DispUtils.decode("");
        }

        return "";
    }

    public boolean getNeedCheckBackPress() {
        return isNeedCheckBackPress;
    }

    @Override
    public void gobackOtherService(String method, String callBack, String resourcePath) {
        Logger.d(IntentConstants.xorDecode(""), DispUtils.decode("") + method + IntentConstants.xorDecode("") + callBack + DispUtils.decode("") + resourcePath);
        if (resourcePath != null && Navigator.hasLandingParameter(resourcePath) && resourcePath.startsWith(IntentConstants.xorDecode(""))) {
            Intent intent = new Intent(DispUtils.decode(""));
            sendBroadcast(intent);
        }
        this.onBackPressed();
    }

    @Override
    public void getIsUploadToWifi() {
        String isUploadToWifi = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), IntentConstants.xorDecode(""));
        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), isUploadToWifi);
    }


    public void goOtherService(String method, String callBack, String resourcePath, boolean isLaunch) {
        if (DispUtils.decode("").equals(callBack)) {
            Intent intent = new Intent((appContext == null) ? getContext() : appContext, WebviewFragment.class);
            intent.putExtra(IntentConstants.xorDecode(""), false);
            intent.putExtra(DispUtils.decode(""), resourcePath);
            intent.putExtra(IntentConstants.xorDecode(""), method);
            intent.putExtra(DispUtils.decode(""), isLaunch);
            intent.putExtra(IntentConstants.xorDecode(""), System.currentTimeMillis());
            startFragment(intent);
        } else {
            ServiceNavigator.goOtherService((appContext == null) ? getContext() : appContext, method, callBack, resourcePath);
        }
    }

    @Override
    public void goBack() {
        String url = (ecwebview.getUrl() == null) ? "" : ecwebview.getUrl();

        boolean isMelrorixPayUrl = ECUrlUtil.isMelrorixPayUrl(ApiConfig.baseUrl, url);
        if (ECUrlUtil.isExternalServiceUrl(url) || isMelrorixPayUrl) {
            Logger.d(IntentConstants.xorDecode(""), DispUtils.decode(""));
            onBackPressed();
            return;
        }else {
            if (isViewVisible(ecwebview)) {
                if (ecwebview.canGoBack()) {
                    ecwebview.goBack();
                    return;
                } else {
                    String historyUrl = ecwebview.getUrl();
                    String rawUrl = null;

                    if (null == historyUrl || historyUrl.isEmpty()) {
                        return;
                    }

                    historyUrl = historyUrl.split(Pattern.quote(IntentConstants.xorDecode("")))[0];

                    if (historyUrl.startsWith(DispUtils.decode(""))) {
                        rawUrl = historyUrl.replace(ApiConfig.altBaseUrl, "");
                    } else {
                        rawUrl = historyUrl.replace(ApiConfig.baseUrl, "");
                    }

                    backPressHandler.handle(ecwebview, rawUrl);
                }
                return;
            } else if (isViewVisible(popupWebView)) {
                WebBackForwardList backList = popupWebView.copyBackForwardList();
                String backUrl = backList.getCurrentIndex() > 0 ? backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl() : "";

                if (backUrl.equalsIgnoreCase(IntentConstants.xorDecode(""))) {
                    backPopupWebview();
                } else {
                    popupWebView.goBack();
                }
                return;
            }

            backPopupWebview();
        }
    }

    @Override
    public void goToWholesaleView() {
        try{
        Intent intent = new Intent(appContext, WholesaleActivity.class);
        startActivity(intent);
        finishFragment();
        }
        catch (Exception e){
            return;
        }

    }

    @Override
    public void goToGateWay() {
        Context context = getBaseContext();

        if(context != null && CommonUtil.isValidContext(context)){
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }
    }
}
