package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.core.AndroidUiUtils;
import core.IntentConstants;
import app.core.ProgressDialog;
import app.core.QueryStringUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.util.DispUtils;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private LinearLayout bottomLayout;
    private RelativeLayout contentLayout2;
    private String cookieValue2;
    private String cachedUrl;
    private View animatedPanel;
    private View bottomMenuView;
    private boolean loggedIn;
    private ProgressDialog loadingDialog;
    public boolean isLogged;
    public ECWebView ecwebview;

    private static Context appContext;


    @Override
    public void isECWebGnbVisible(final boolean visible) {
        logDebug(new StringBuilder().insert(0, DispUtils.decode("")).append(visible).toString());
        if(visible) {
            printLog(IntentConstants.decode(""), DispUtils.decode(""));
            setVisibility(contentLayout2, View.GONE);
            printTrace(IntentConstants.decode(""), DispUtils.decode(""));
            setVisibility(bottomLayout , View.GONE);
            printTrace(IntentConstants.decode(""), DispUtils.decode(""));
            setVisibility(bottomMenuView, View.GONE);

            try {
                final String url = ecwebview.getUrl();
                if(url != null && (ECUtil.isGnbHidePage(url) || isGnbHiddenScreen())) {
                    printLog(IntentConstants.decode(""), DispUtils.decode(""));
                    setVisibility(animatedPanel, View.GONE);
                    return;
                }
            } catch(final Exception e) {
                Logger.e(IntentConstants.decode(""), e.getMessage());
            }
        }
    }

    public void loadScript(final String script) {
        loadScript(script, null);
    }


    @Override
    public void loadUrlAdditionalHttpHeaders(String url) {
        NavigationManager.quickMenuComm(appContext, url);
    }

    @Override
    public void loadingCustomDialogDismiss(int id) {
        if(id == 1) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadingCustomDialogShow(int id) {
        if(id == 1) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void loginN() {
        if(isLogged) {
            AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.decode(""), new Object[0]);
        }
        isLogged = false;
        loggedIn = false;
        setBottomTabbarLogout();
    }

        @Override
        public void loginResultOnPageFinished(String type , String info){
            saveLoginInfo(type , info);
        }

        @Override
        public void loginY(final String url) {
            DebugLog.d(new StringBuilder().insert(0, IntentConstants.decode("")).append(url).toString());
            String[] params = QueryStringUtil.splitQuery(url, 4);
            if(params == null || params.length != 4) {
                params = QueryStringUtil.splitQuery(url, 3);
                if(params == null || params.length != 3) {
                    return;
                }
            }

            String loginResult = DispUtils.decode("");
            String redirectUrl = "";
            for(int i = 0 ; i < params.length ; i++) {
                final String[] temp = params[i].split(IntentConstants.decode(""), 2);
                if(temp == null || temp.length != 2) {
                    return;
                }
                if(i == 0) {
                    String key = temp[0];
                    String value = temp[1];
                    int compare = DispUtils.decode("").compareToIgnoreCase(key);
                    if (compare == 0) { // 결과 값이 일치하면
                        cookieValue2 = value;
                    }
                } else if(i == 1) {
                    final String key = temp[0];
                    final String value = temp[1];
                    final int compare = IntentConstants.decode("").compareToIgnoreCase(key);
                    if (compare == 0) { // 결과 값이 일치하면
                        loginResult = value;
                    }
                } else if(i == 2) {
                    final String key = temp[0];
                    final String value = temp[1];
                    final int compare = DispUtils.decode("").compareToIgnoreCase(key);
                    if (compare == 0) { // 결과 값이 일치하면
                        redirectUrl = value;
                    }
                } else if(i == 3) {
                    final String key = temp[0];
                    final String value = temp[1];
                    if(IntentConstants.decode("").equals(key)) {
                        cachedUrl = value;
                    }
                }
            }


            loggedIn = true;
            setBottomTabbarLogin();

            SPUtil.setSharedPreference(appContext, DispUtils.decode(""), cookieValue2);

            if(IntentConstants.decode("").equalsIgnoreCase(loginResult)) {
                if(isLogged) {
                    AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), new Object[0]);
                }
                isLogged = false;
                return;
            }

            if(IntentConstants.decode("").equalsIgnoreCase(loginResult)) {
                ecwebview.loadUrl(redirectUrl);
            }


        }
}
