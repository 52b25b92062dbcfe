package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieSyncManager;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.util.DispUtils;
import app.core.AndroidUiUtils;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private String pendingUrl;
    public ECWebView ecwebview;
    private static Context appContext;

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        DebugLog.d(DispUtils.decode(""));
        CookieSyncManager.getInstance().startSync();
        if (getActivity() == null) {
            return;
        }

        // 인텐트
        Intent intent = getActivity().getIntent();

        // 스킴과 호스트가 일치하면 포스팅 서비스 수행
        if (intent.getData() != null && ApiRequestInfo.xorDecode("").equals(intent.getData().getScheme())) {
            Uri strReturnUrl = intent.getData();
            if (DispUtils.decode("").equals(strReturnUrl.getHost())) {
                DebugLog.d(ApiRequestInfo.xorDecode(""));
                String url = strReturnUrl.getQueryParameter(DispUtils.decode(""));

                DebugLog.d(ApiRequestInfo.xorDecode("") + url);

                if (!AndroidUiUtils.isNullOrEmpty(url)) {
                    openPostingService(url);
                    intent.setData(null);
                }
            }
        }

        if (intent.getExtras() != null) {
            String retUrl = intent.getStringExtra(DispUtils.decode("")); // 바로이동될 주소
            Uri strReturnUrl = intent.getData(); // 앱링크를 통한 이동될 주소
            String goTab = intent.getStringExtra(ApiRequestInfo.xorDecode("")); // 탭이동정보
            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + intent.getExtras() + DispUtils.decode("") + retUrl
                    + ApiRequestInfo.xorDecode("") + strReturnUrl + DispUtils.decode("") + goTab);
            if (intent.getBundleExtra(ApiRequestInfo.xorDecode("")) != null) {

                // 바로이동될 주소
                if (retUrl != null) {
                    DebugLog.d(DispUtils.decode(""));
                    String last = getActivity().getIntent().getStringExtra(ApiRequestInfo.xorDecode(""));
                    if (last != null) {
                        String lastUrl = getActivity().getIntent().getStringExtra(DispUtils.decode(""));
                        DebugLog.d(ApiRequestInfo.xorDecode(""));
                        String checkUrl;
                        if (lastUrl != null && !lastUrl.isEmpty()) {
                            checkUrl = lastUrl.substring(lastUrl.indexOf(DispUtils.decode("")));
                        } else
                            checkUrl = ApiRequestInfo.xorDecode("");

                        if (checkUrl.toLowerCase().startsWith(DispUtils.decode(""))) {
                            //퀵메뉴 수행이면 각각의 퀵메뉴에 맞섯 수행..
                            NavigationManager.quickMenuComm(appContext, checkUrl);
                        } else {
                            DebugLog.d(ApiRequestInfo.xorDecode(""));
                            DebugLog.d(DispUtils.decode("") + lastUrl);
                            ecwebview.stopLoading();

                            if (isNeedSentNetFunnel() == true) {
                                Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + lastUrl);
                                actNetfunnelHandler(ApiRequestInfo.xorDecode(""), lastUrl);
                            } else {
                                changeUrl(lastUrl);
                                DebugLog.d(DispUtils.decode("") + lastUrl);
                            }

                        }
                        getActivity().getIntent().setData(null);
                    }
                } // END : 바로이동될 주소

                // 탭 이동
                else if (goTab != null) {
                    String retpageinfo;
                    if (ApiRequestInfo.xorDecode("").equals(goTab)) {
                        retpageinfo = ApiConfig.baseUrl + DispUtils.decode("");
                    } else if (ApiRequestInfo.xorDecode("").equals(goTab)) {
                        retpageinfo = ApiConfig.baseUrl + DispUtils.decode("");
                    } else {
                        retpageinfo = "";
                    }
                    Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + retpageinfo);
                    ecwebview.stopLoading();
                    changeUrl(retpageinfo);
                    getActivity().getIntent().setData(null);
                }

                // authority 에 따라 분기
                if(strReturnUrl != null) {
                    String scheme = strReturnUrl.getAuthority();
                    String query = strReturnUrl.getQuery();

                    if(ApiRequestInfo.xorDecode("").equals(scheme)) {
                        getActivity().getIntent().setData(null);
                        changeUrlFromJson(query);
                    } else if(DispUtils.decode("").equals(scheme)) {
                        String mode = strReturnUrl.getQueryParameter(ApiRequestInfo.xorDecode(""));
                        String gUrl = strReturnUrl.getQueryParameter(DispUtils.decode(""));

                        if(!AndroidUiUtils.isNullOrEmpty(mode)&&!AndroidUiUtils.isNullOrEmpty(gUrl)) {
                            handleUrlChange(mode, gUrl);
                            getActivity().getIntent().setData(null);
                        } else {
                            getActivity().getIntent().setData(null);
                            changeUrlFromJson(query);
                        }
                    }
                }
            }


            // 대기 중인 URL이 있으면 처리
            if (!AndroidUiUtils.isNullOrEmpty(pendingUrl)) {
                D_5();
            }

            if (intent.hasExtra(ApiRequestInfo.xorDecode(""))) {
                intent.removeExtra(DispUtils.decode(""));
                intent.setData(null);
            }
        }
    }

}
