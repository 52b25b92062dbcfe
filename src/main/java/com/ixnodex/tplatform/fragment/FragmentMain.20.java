package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.core.AndroidUiUtils;
import app.core.ApiRequestInfo;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.util.DispUtils;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**
 * Mall 모듈 main Fragment 클래스
 *
 */
public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    private static Context appContext;
    private View bottomLayout;
    public ECWebView ecwebview;
    private View bottomMenuView;
    private RelativeLayout totalContentLayout;
    private LinearLayout tpLayout;
    private int currentPage;
    public boolean isFirstLaunch;
    private boolean backPressFlag;
    public PermissionListener cameraHandler;

    public void showStorageWritePermission() {
        TedPermission.with(appContext)
                .setPermissionListener(cameraHandler)
                .setRationaleMessage(getString(com.ixnodex.R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(com.ixnodex.R.string.tp_permission_rationale_message_storage))
                .setPermissions(ApiRequestInfo.xorDecode(""))
                .check();
    }

    /**
     * tp view 의 visivility 를 처리
     *
     * @param isShowBottomMenu boolean
     */
    @Override
    public void showTPLayout(boolean isShowBottomMenu) {
        logDebugMessage(ApiRequestInfo.xorDecode("") + isShowBottomMenu);
        if (isShowBottomMenu) {
            if (isFirstLaunch) {
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(bottomMenuView, View.GONE);
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(totalContentLayout, View.GONE);
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(tpLayout, View.GONE);
            } else {
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            }
            handleErrorPage();
            currentPage = 1;
            String urlString = ecwebview.getUrl();
            if (!AndroidUiUtils.isNullOrEmpty(urlString)) {
                if (urlString.contains(DispUtils.decode("")) || urlString.contains(ApiRequestInfo.xorDecode(""))) {
                    setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    setVisibility(bottomMenuView, View.GONE);
                } else if (urlString.contains(ECConstants.MELRORIX_DOMAIN)) {
                    setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    setVisibility(bottomMenuView, View.GONE);
                } else {
                    if (ECUrlUtil.isExternalServiceUrl(urlString)) {
                        setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                        setVisibility(bottomMenuView, View.GONE);
                    }
                }
            }
            updateMenuState();
            setTopMenuVisible(false);
        } else {
            currentPage = 2;
            String url = ecwebview.getUrl();
            url = url != null ? url : "";
            logDebugMessage(DispUtils.decode("") + url);

            if (url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode(""))) {
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(totalContentLayout, View.GONE);
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(bottomLayout, View.GONE);
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(tpLayout, View.GONE);
            } else {
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(totalContentLayout, View.VISIBLE);
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(bottomLayout, View.VISIBLE);
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(tpLayout, View.VISIBLE);
                logDebugMessage(DispUtils.decode(""));
                isECWebGnbVisible(false);
            }

            if (url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode(""))) {
                setValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                setVisibility(tpLayout, View.GONE);
                setValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.GONE);
                setTopMenuVisible(false);
            } else {
                setValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.VISIBLE);
                setTopMenuVisible(true);
            }
            currentPage = 2;
        }

        updateMenuState();
    }

    /**
     * tp 상단 메뉴 visibility 처리
     */
    @Override
    public void showTPTopMenu() {
        String forwardUrl = ecwebview.getUrl();
        if (AndroidUiUtils.isNullOrEmpty(forwardUrl))
            return;
        if (forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode(""))) {
            putValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

            setVisibility(totalContentLayout, View.GONE);
            backPressFlag = false;
            putValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

        } else if ((forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode(""))) && !isFirstLaunch) {
            putValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

            setVisibility(totalContentLayout, View.VISIBLE);
            backPressFlag = true;
        }
    }
}
