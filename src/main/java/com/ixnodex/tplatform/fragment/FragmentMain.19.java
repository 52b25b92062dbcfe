package com.ixnodex.tplatform.fragment;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.protocol.data.RecommendShopDataRes;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.RecommendShopAdapter;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTippingTranslateGuide;
import com.ixnodex.tplatform.activity.ActivityTippingTranslateSetting;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import app.core.AndroidUiUtils;
import app.core.QueryStringUtil;
import app.core.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    /**
     * 추천매장용 Webview
     */
    private ECWebView recommendShopWebView;

    /**
     * 추천매장 따라가기 제목 Textview
     */
    private TextView countText;

    /**
     * 추천매장 따라가기 리스트
     */
    private ListView listView;

    /**
     * 메인 WebView
     */
    private ECWebView ecWebView;

    /**
     * 추천매장 따라가기 리스트 어댑터
     */
    private RecommendShopAdapter recommendShopAdapter;

    /**
     * 추천매장 따라가기 리스트 Header (로그인 상태)
     */
    private View recommendHeaderView;

    /**
     * 추천매장 따라가기 리스트 Header (로그인 버튼 포함)
     */
    private View recommendLoginHeaderView;

    /**
     * 추천매장 따라가기 리스트 Footer
     */
    private View recommendFooterView;

    /**
     * 추천매장 따라가기 레이아웃 - 슬라이드 애니메이션 대상
     */
    private RelativeLayout errorLayout;

    /**
     * 추천매장 스크롤뷰
     */
    private ScrollView recommendScrollView;

    /**
     * 추천매장 리스트
     */
    private RecommendShopDataRes recommendShopData;

    /**
     * 슬라이드 메뉴
     */
    private SlidingMenu slidingMenu;

    /**
     * 하단 메뉴 뷰
     */
    private View bottomMenuView;

    /**
     * 하단 메뉴 레이아웃
     */
    private LinearLayout bottomLayout;

    private boolean backPressFlag;

    private RelativeLayout contentLayout2;

    /**
     * 파일 업로드 경로
     */
    private String defaultUploadDir;

    /**
     * 하단 메뉴 선택을 했을시 code 값
     */
    private String bottomMenuCode;

    /**
     * 높이 애니메이션 대상 뷰
     */
    private View animatedPanel;

    private boolean bGNBLoaded;

    /**
     * 추천매장 슬라이드 지연 실행용 Handler
     */
    public Handler handler;

    private boolean isAlertShowing;

    private boolean filterLayoutShowing;

    private boolean bottomFilterEnable;
    private boolean bottomFilterShowing;

    private boolean readPermissionGranted;

    private boolean writePermissionGranted;

    public PermissionListener photoPermissionListener;

    public PermissionListener videoPermissionListener;

    private static TPPopupWebView popupWebView;

    private static Context appContext;

    /**
     * 팝업 웹뷰 표시
     * @param data
     */
    @Override
    public void showPopupWebview(String data){

                String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

                if (arrParams == null || arrParams.length != 1)
                    {
                         return;
                    }

                String resultUrl = "";
                for (String param : arrParams)
                {
                    String[] keyValue = param.split(DispUtils.decode(""), 2);
                    if (keyValue == null || keyValue.length != 2)
                    {
                        return;
                    }
                    if (StringDecoder.decode("").compareToIgnoreCase(keyValue[0]) == 0)
                    {
                        resultUrl = keyValue[1];
                    }
                }


                if (!AndroidUiUtils.isNullOrEmpty(resultUrl))
                {

                    trackEvent(DispUtils.decode(""), StringDecoder.decode(""));

                    setVisibility(contentLayout2, View.GONE);
                    Logger.d(DispUtils.decode(""), StringDecoder.decode(""));
                    hideWebContent();

                    setGateMode(false);

                    popupWebView.clearHistory();
                    popupWebView.loadUrl(resultUrl);
                    setVisibility(popupWebView, View.VISIBLE);

                }


    }

    /**
     * 필터 레이아웃 표시 여부 처리
     * @param isShow
     */
    @Override
    public void showFilterLayout(boolean isShow) {
        try {
            if(isShow){
                filterLayoutShowing = true;

                if(isCurrentPageHome()){
                    return;
                }

                if(backPressFlag){
                    if(!isAlertShowing) {
                        bGNBLoaded = true;

                        ValueAnimator anim = ValueAnimator.ofInt(animatedPanel.getMeasuredHeight(), 0);
                        anim.addUpdateListener(valueAnimator -> {
                            applyAnimatedHeight(valueAnimator);
                        });

                        anim.setDuration(200);
                        anim.start();
                    }
                }

                if(bottomFilterEnable && !bottomFilterShowing) {

                    ValueAnimator anim = ValueAnimator.ofInt(bottomMenuView.getMeasuredHeight(), 0);
                    anim.addUpdateListener(valueAnimator -> {
                        onSecondaryHeightChanged(valueAnimator);

                    });
                    anim.setDuration(200);
                    anim.start();
                }
            }
            else{
                filterLayoutShowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            handleErrorPage();
        }
    }

    /**
     * 하단 중간 메뉴 코드 보고 이벤트 처리
     * @param data
     */
    @Override
    public void showBottomMenu(String data){


        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(StringDecoder.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (DispUtils.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            return;
        }

        bottomMenuCode = resultUrl;

        if(StringDecoder.decode("").equalsIgnoreCase(bottomMenuCode)){

            storeValue(DispUtils.decode(""), StringDecoder.decode(""));
            setVisibility(bottomLayout, View.GONE);

            storeValue(DispUtils.decode(""), StringDecoder.decode(""));
            setVisibility(bottomMenuView, View.GONE);

        }else if(DispUtils.decode("").equalsIgnoreCase(bottomMenuCode)){

            trackEvent(StringDecoder.decode(""), DispUtils.decode(""));

            setVisibility(contentLayout2, View.GONE);

            storeValue(StringDecoder.decode(""), DispUtils.decode(""));
            setVisibility(bottomLayout, View.GONE);

            storeValue(StringDecoder.decode(""), DispUtils.decode(""));
            setVisibility(bottomMenuView, View.GONE);

            setGateMode(false);
        }
        else{
            if (!bottomLayout.isShown())
            {
                storeValue(StringDecoder.decode(""), DispUtils.decode(""));
                setVisibility(bottomLayout, View.VISIBLE);
                storeValue(StringDecoder.decode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.VISIBLE);

            }

            // 각각의 View 에 이벤트 처리
            selectTab(bottomMenuCode);
        }
    }

    /**
     * 게이트 메뉴 표시
     */
    @Override
    public void showGateMenu(){

        trackEvent(StringDecoder.decode(""), DispUtils.decode(""));
        setVisibility(contentLayout2, View.VISIBLE);
        storeValue(StringDecoder.decode(""), DispUtils.decode(""));
        setVisibility(bottomLayout, View.VISIBLE);
        storeValue(StringDecoder.decode(""), DispUtils.decode(""));
        setVisibility(bottomMenuView, View.VISIBLE);

        logDebugMessage(StringDecoder.decode(""));
        isECWebGnbVisible(false);

        setGateMode(true);
    }

    /**
     * 창 표시 여부를 웹뷰에 전달
     * @param isShow
     */
    @Override
    public void showHideWindowEvent(boolean isShow)
    {
        String state = isShow ? DispUtils.decode("") : StringDecoder.decode("");
        String script = DispUtils.decode("") + state + StringDecoder.decode("");
        ecWebView.loadUrl(script);
    }

    /**
     * 저장소 권한 확인 후 사진 선택 화면 호출
     * @param data
     */
    @Override
    public void showPhotoLibrary(String data)
    {

        if(ContextCompat.checkSelfPermission(appContext, DispUtils.decode("")) == PackageManager.PERMISSION_DENIED) {
            readPermissionGranted = false;
        }

        if(!readPermissionGranted){
            showStorageReadPermission();
            return;
        }
        else{
            if(ContextCompat.checkSelfPermission(appContext, StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
                writePermissionGranted = false;
            }

            if(!writePermissionGranted){
                showStorageWritePermission();
            }

        }

        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(DispUtils.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (StringDecoder.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (!AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            defaultUploadDir = resultUrl;
        }
        if(AndroidUiUtils.isNullOrEmpty(defaultUploadDir))
        {
            defaultUploadDir = DispUtils.decode("");
        }


        Intent choiceIntent = new Intent(appContext, ActivityTPPhotoGallery.class);
        choiceIntent.putExtra(StringDecoder.decode(""), false);
        startActivityForResult(choiceIntent, 20001);


    }

    @Override
    public void showSRewardsActivity(String data)
    {
        String controller = DispUtils.decode("");
        String command = StringDecoder.decode("");
        String paramter = data;
        String nonSecurityURL = ECUtil.getOtherServiceUrl(controller, command, paramter);
        NavigationManager.quickMenuSRewards(appContext, nonSecurityURL);
    }

    public void showStorageReadPermission(){
        TedPermission.with(appContext)
                .setPermissionListener(photoPermissionListener)
                 .setPermissions(DispUtils.decode(""))
                .check();
    }

    public void showStorageVideoPermission(){
        TedPermission.with(appContext)
                .setPermissionListener(videoPermissionListener)
                .setPermissions(StringDecoder.decode(""))
                .check();
    }

    @Override
    public void showContentCopyAgreeGuide() {
		PushPortalUtil.startActivity(appContext, ActivityTippingTranslateGuide.class);
	}

	@Override
	public void showContentCopyAgreeSettings() {
		PushPortalUtil.startActivity(appContext, ActivityTippingTranslateSetting.class);
	}

    /**
     * 알림 / 설정 화면 전환 Interface
     * @param backPressFlag
     */
    @Override
    public void showPushSettingView(final boolean backPressFlag)
    {
        if(!backPressFlag)return;

        showAppSettingView(true);
    }

    /**
     * 미디어 플레이어 화면 호출
     * @param data
     */
    @Override
    public void showMediaPlayer(String data)
    {


        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(StringDecoder.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (DispUtils.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            return;
        }

        Intent intent = new Intent(appContext, FragmentTPMediaPlayer.class);
        intent.putExtra(StringDecoder.decode(""), resultUrl);
        startFragmentForResult(intent, 20007);
    }

    /**
     * 기본 앱으로 미디어 재생
     * @param data
     */
    @Override
    public void showNativePlayer(String data)
    {


        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(StringDecoder.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (DispUtils.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            return;
        }

        Intent mediaintent = new Intent(StringDecoder.decode(""));
        mediaintent.setDataAndType(Uri.parse(resultUrl), DispUtils.decode(""));
        startActivity(mediaintent);

    }

    /**
     * 추천매장 데이터 처리
     * 9000 : 저장된 데이터 확인 후 요청, 9001 : 저장된 데이터 표시, 9002 : 실패
     * @param state
     */
    @Override
    public void showRecommendShop(int state)
    {
        if (state == 9000) {
            String savedValue1 = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "");
            String savedValue2 = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");
            String currentValue1 = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "");
            String currentValue2 = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");

            // 오늘 저장된 데이터이고 조건이 같으면 저장된 데이터 사용
            if (SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "")
                    .equalsIgnoreCase(DateUtil.getCurrentDate(StringDecoder.decode("")))
                    && savedValue1.equals(currentValue1) && savedValue2.equals(currentValue2)) {
                showRecommendShop(9001);
                return;
            }
            recommendShopWebView.loadUrl(DispUtils.decode(""));
            return;
        }

        if (state == 9001) {
            String savedData = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");
            String titlePrefix = "";
            try {
                JSONObject object = new JSONObject(savedData);
                String resultCode = object.getString(DispUtils.decode(""));
                object.getString(StringDecoder.decode(""));

                try {
                    titlePrefix = object.getString(DispUtils.decode(""));
                } catch (Exception e) {
                }

                if (StringDecoder.decode("").equals(resultCode)) {
                    recommendShopData = new RecommendShopDataRes(object);
                } else {
                    Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
                    showRecommendShopView(false);
                }
            } catch (JSONException e) {
                Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
                showRecommendShopView(false);
            }

            if (recommendShopData != null && recommendShopData.getArrRecommendShopDataItem().size() > 0) {
                if (!"".equals(titlePrefix)) {
                    countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                    setTextValue(countText, titlePrefix
                            + getString(com.ixnodex.R.string.recommend_title_bridge)
                            + DispUtils.decode("")
                            + getString(com.ixnodex.R.string.recommend_title));
                } else {
                    countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    setTextValue(countText, getString(com.ixnodex.R.string.recommend_title));
                }

                String loginState = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");
                listView.removeHeaderView(recommendHeaderView);
                listView.removeHeaderView(recommendLoginHeaderView);
                listView.removeFooterView(recommendFooterView);

                if (DispUtils.decode("").equalsIgnoreCase(loginState)) {
                    listView.addHeaderView(recommendHeaderView, null, false);
                    listView.addFooterView(recommendFooterView, null, false);
                } else {
                    listView.addHeaderView(recommendLoginHeaderView, null, false);
                    setClickListener((LinearLayout) recommendLoginHeaderView.findViewById(com.ixnodex.R.id.recommendTitleLogin),
                            view -> onRecommendLoginClick(view));
                }

                listView.setAdapter(recommendShopAdapter);
                recommendShopAdapter.addAllItems(recommendShopData.getArrRecommendShopDataItem());
                recommendShopAdapter.notifyDataSetChanged();
                setVisibility(recommendScrollView, View.GONE);
                setVisibility(listView, View.VISIBLE);
                return;
            }

            Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
            showRecommendShopView(false);
            return;
        }

        if (state == 9002) {
            Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
            showRecommendShopView(false);
        }
    }

    public void showRecommendShopView(boolean isShow) {

        //추천 매장 따라가기 보기
        if(isShow && errorLayout.getVisibility() == View.GONE){

            // 추천 매장 보이기 및 숨기기 처리 관련 작업
            int nDelay = 0;

            // 열려있는 경우
            if(isPanelVisible()) {
                hidePanel();
                nDelay = 400;
            }

            // 슬라이딩 메뉴가 열린 경우 닫음
            if(slidingMenu!=null&&slidingMenu.isMenuShowing()){
                slidingMenu.toggle(true);
                nDelay = 400;
            }

            if(countText != null && recommendScrollView != null && listView != null){
                countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                setTextValue(countText, getString(com.ixnodex.R.string.recommend_title));

                setVisibility(recommendScrollView, View.VISIBLE);
                setVisibility(listView, View.GONE);
            }


            handler.postDelayed(()->{
                animateSlideIn2();
            }, nDelay);
            return;
        }

        if(!isShow && isViewVisible(errorLayout)) {

                Logger.d(StringDecoder.decode(""), DispUtils.decode(""));

                showWebContent();

                TranslateAnimation anim = new TranslateAnimation(
                        0,
                        errorLayout.getWidth(),
                        0,
                        0);
                anim.setDuration(200);
                errorLayout.startAnimation(anim);

                setVisibility(errorLayout, View.GONE);
        }
    }

}
