package com.ixnodex.tplatform.fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.AirportInfoActivity;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.util.DispUtils;
import java.util.List;
import app.core.AndroidUiUtils;
import app.core.CodeResolver;
import app.core.ApiRequestInfo;
import app.core.QueryStringUtil;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private static Context appContext;

    private SlidingMenu slidingMenu;
    private ECWebView categoryWebView;
    private LinearLayout bottomLayout;
    public ECWebView ecwebview;

    private View bottomMenuView;

    private boolean isDirty;

    /* 이벤트, 혜택 메뉴 */
    private EventLayerRecyclerviewAdapter eventAdapter;
    private BenefitLayerRecyclerviewAdapter benefitAdapter;
    private List<EventLayerVO> eventLayerList;
    private List<EventLayerVO> eventLayerList2;

    private SwipeRefreshLayout swipeRefresh;

    private boolean loggedIn;
    private boolean menuLoggedIn;

    public PermissionListener cameraPermissionListener;

    @Override
    public void searchGood() {
        Intent i = new Intent(appContext, FragmentTPSearchGoods.class);
        startFragmentForResult(i, 20003);
    }

    public void searchGoodToPopup() {
        Intent i = new Intent(appContext, FragmentTPSearchGoods.class);
        startFragmentForResult(i, 20004);
    }

    /***************************************************************************************************************************************************************
     * WEB CALLBACK METHOD
     **************************************************************************************************************************************************************/

    @Override
    public void setBottomTabbarLogin() { // 하단메뉴 로그인 상태
        loggedIn = true;
        refreshBottomTabbar();

        final String uid = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.decode(""));
        boolean isFastLogin = SPUtil.getBooleanSharedPreference(appContext, DispUtils.decode(""), false);

        ECUtil.updateBeaconUid(appContext, uid);
        Logger.d(ApiRequestInfo.decode(""), DispUtils.decode("") + SPUtil.getSharedPreference(appContext, ApiRequestInfo.decode(""), DispUtils.decode("")) + ApiRequestInfo.decode("") + SPUtil.getBooleanSharedPreference(appContext, DispUtils.decode(""), false));
        DebugLog.pd(ApiRequestInfo.decode("") + uid);

        if (!ECUtil.isEmpty(uid) && !DispUtils.decode("").equals(uid) && !isFastLogin) {
            if (isDirty) {
                handleDirtyLogin();
            }

            if (fnCallBackPushDeviceRegist(new RetrofitCallbackListener<ResultVO>() {
                @Override
                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ResultVO vo = response.body();
                        if (RetrofitUtil.isResultSuccess(vo.getResultCode())) {
                            RetrofitUtil.pushRegistId(getAppContext(), uid, CodeResolver.decode(""));
                        }
                    }
                }

                @Override
                public void onfail(Call<ResultVO> call, Throwable t) {

                }
            })) {
                RetrofitUtil.pushRegistId(appContext, uid, DispUtils.decode(""));
            }

        } else {
            DebugLog.pd(ApiRequestInfo.decode(""));
        }
    }

    @Override
    public void setBottomTabbarLogout() { // 하단메뉴 로그아웃 상태

        ECUtil.updateBeaconUid(appContext, "");

        Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.decode("")) + DispUtils.decode("") + SPUtil.getBooleanSharedPreference(appContext, ApiRequestInfo.decode(""), false));
        SPUtil.setSharedPreference(appContext, DispUtils.decode(""), "");
        SPUtil.setSharedPreference(appContext, ApiRequestInfo.decode(""), false);
        loggedIn = false;
        refreshBottomTabbar();
        File_Setting.putJsessionID(appContext, "");


        File_Setting.putLoginInfo(appContext, "", "", 0);
    }

    @Override
    public void setNeedCheckBackPress(boolean isNeedCheckBackPress) {
        WebView webView = this.ecwebview;
        String url = webView != null && webView.getUrl() != null ? this.ecwebview.getUrl() : ApiRequestInfo.decode("");
        String message = DispUtils.decode("") + isNeedCheckBackPress + ApiRequestInfo.decode("") + url + DispUtils.decode("");
        if (isNeedCheckBackPress) {
            Logger.i(ApiRequestInfo.decode(""), message);
        } else {
            Logger.v(DispUtils.decode(""), message);
        }
        this.isNeedCheckBackPress = isNeedCheckBackPress;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ecwebview.setProgressVisible(visible);
    }

    /**
     * 이벤트 리스트
     */
    @Override
    public void setLayerEventListData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            eventLayerList = ECUtil.jsonArrayToEventLayerVOList(jsonObject.getJSONArray(ApiRequestInfo.decode("")));
            DebugLog.d(DispUtils.decode("") + eventLayerList.size());
            eventAdapter.setMaxPosition(-1);
            eventAdapter.updateItems(eventLayerList);

            showEventLayer(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 이벤트 팝업
     */
    private boolean filterVisible;

    @Override
    public void setLayerPopup(String visible) {
        filterVisible = !DispUtils.decode("").equalsIgnoreCase(visible);
    }

    /**
     * 이벤트 - 오늘의 혜택 조회 리스트
     */
    @Override
    public void setLayerTodayBenefitListData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            eventLayerList2 = ECUtil.jsonArrayToEventLayerVOList(jsonObject.getJSONArray(DispUtils.decode("")));
            DebugLog.d(ApiRequestInfo.decode("") + eventLayerList2.size());

            benefitAdapter.setMaxPosition(-1);
            benefitAdapter.updateItems(eventLayerList2);

            showBenefitLayer(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIsUploadToWifi(String values) {
        String[] strByKeyValue = QueryStringUtil.splitQuery(values, 1);

        if (strByKeyValue == null || strByKeyValue.length != 1)
            return;

        String lastTime = "";

        int m_nKeyPair = 1;
        for (int i = 0; i < m_nKeyPair; i++) {
            String[] spliteKeyValue = strByKeyValue[i].split(DispUtils.decode(""), 2); //결과는 [key, value]
            if (spliteKeyValue == null || spliteKeyValue.length != 2) {
                return;
            }

            String key = spliteKeyValue[0];
            String value = spliteKeyValue[1];
            if (ApiRequestInfo.decode("").compareToIgnoreCase(key) == 0) {
                lastTime = value;
            }
        }
        if (AndroidUiUtils.isNullOrEmpty((CharSequence) lastTime)) {
            return;
        }
        SPUtil.setSharedPreference(appContext, DispUtils.decode(""), lastTime);
    }

    /**
     * 메인 슬라이딩 메뉴 설정하기
     */
    public void setSlidingMenu() {
        try {
            if (null == slidingMenu) {
                slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenulayout);
                setVisibility(slidingMenu, View.VISIBLE);
                slidingMenu.setMenu(R.layout.view_slidemenu);
                slidingMenu.setMode(0);
                slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
                slidingMenu.setShadowDrawable(R.drawable.shadow);
                slidingMenu.setTouchModeAbove(2);
                slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
                slidingMenu.setFadeDegree(0.8f);
                slidingMenu.setBehindScrollScale(1f);

                categoryWebView = (ECWebView) findViewById(R.id.categoryWebView);
                categoryWebView.setECBaseControl(this);
                categoryWebView.setCategory(R.drawable.small_icon, R.string.app_name, ecwebview);
                menuLoggedIn = loggedIn;
                setClickListener((Button) findViewById(R.id.category_close_button), v -> onCategoryCloseClick(v));
                slidingMenu.setOnOpenedListener(() -> {
                    onSlidingMenuOpened();
                });

                slidingMenu.setOnClosedListener(() -> {
                    releaseResources();
                });
            }
        } catch (Exception e) {
            Logger.e(ApiRequestInfo.decode(""), e.getMessage());
        }
    }

    @Override
    public void setTPFloatingMenu(String url) {
        if (url.contains(DispUtils.decode(""))) {
            swipeRefresh.setProgressViewOffset(false, 100, 250);
        }
        if (!url.contains(ApiRequestInfo.decode("")) && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode("")) && (url.contains(ECConstants.MELRORIX_DOMAIN)
                || url.contains(ApiRequestInfo.decode("")))
                && !ECUrlUtil.isLoginWithTipping(url)) {
            setFloatingMenuVisible(true);
        } else {
            setFloatingMenuVisible(false);
        }
    }

    @Override
    public void showAirportInfo() {
        Intent i = new Intent(appContext, AirportInfoActivity.class);
        startActivityForResult(i, 9003);
    }

    /**
     * 설치된 뱅킹 앱 실행
     */
    @Override
    public void showBankingApp(String str_package) {
        PackageManager manager = getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(str_package);
        if (i != null) {
            startActivity(i);
        } else {
            String[] str_package_list = new String[]{ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode("")};
            for (int idx = 0; idx < str_package_list.length; idx++) {
                i = manager.getLaunchIntentForPackage(str_package_list[idx]);
                if (i != null) {
                    startActivity(i);
                    return;
                }
            }
            try {
                startActivity(new Intent(ApiRequestInfo.decode(""), Uri.parse(DispUtils.decode("") + str_package)));
            } catch (ActivityNotFoundException localActivityNotFoundException) {
                startActivity(new Intent(ApiRequestInfo.decode(""), Uri.parse(DispUtils.decode("") + str_package)));
            }
        }
    }

    /**
     * 바코드 검색 화면 - 권한 확인
     */
    @Override
    public void showBarcodeSearchView() {
        TedPermission.with(appContext).
                setPermissionListener(cameraPermissionListener)
                .setPermissions(DispUtils.decode("")).check();
    }

    /**
     * 알림설정 화면 호출
     */
    @Override
    public void showAppSettingView(boolean isShow) {
        if (isShow) {
            prepareAppSettingView();

            if (null != slidingMenu && true == slidingMenu.isMenuShowing()) {
                slidingMenu.toggle(true);
            }

            if (null != appContext && false == isFinishing() && true == isAdded()) {
                Intent i = new Intent(appContext, AppPushSetting.class);
                startActivityForResult(i, 50000);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
            } else {
                Logger.e(DispUtils.decode(""), ApiRequestInfo.decode(""));
            }
        }
    }

    @Override
    public void searchDetail(String mpSearchWord) {
        Uri parsed_URI = Uri.parse(mpSearchWord);
        if (parsed_URI != null && null != parsed_URI.getQueryParameter(DispUtils.decode(""))) {
            String service_id = parsed_URI.getQueryParameter(ApiRequestInfo.decode(""));
            if (service_id.equals(DispUtils.decode(""))) {
                hideBottomMenu();
                return;
            }
            if (service_id.equals(ApiRequestInfo.decode(""))) {

                if (ecwebview.getUrl() != null && !ecwebview.getUrl().contains(DispUtils.decode(""))) {
                    storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
                    setVisibility(bottomMenuView, View.GONE);
                    openSearchDetail();
                    return;
                }
                storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.VISIBLE);
                storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
                setVisibility(bottomLayout, View.VISIBLE);
            }
        }
    }

}
