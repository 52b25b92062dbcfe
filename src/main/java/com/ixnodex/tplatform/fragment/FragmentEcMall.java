package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.popup.OnPopupListener;
import com.melrorix.dfs.ec.common.popup.PopupManager;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.MallPopupRes;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.Main;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.util.FirebaseUtils;
import com.ixnodex.vto.util.VtoHelper;

import app.core.AlertDialogHelper;
import app.core.ApiConfig;
import app.core.BridgeMessage;
import app.core.ItemInfo;
import app.core.JsonDialogHolder;
import app.core.TitledText;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.osd.common.view.BaseNativeFragment;

/**
 * EC Mall용 추상 Fragment 클래스
 */
public abstract class FragmentEcMall extends BaseNativeFragment {

    public MallPopupRes mallPopup = null;  // 쇼핑몰 공통 팝업 데이터
    public MainPopupRes mainPopupRes = null;  // 메인화면 팝업 데이터

    public String ecMallValue = "";

    /**
     * 팝업 요청
     * */
    private void loadPopups() {
        Logger.i(VtoHelper.unscramble(""),
                VtoHelper.unscramble(""));

        // 쇼핑몰 공통 팝업 요청
        mallPopup = null;
        new Thread(this::fetchMallPopup).start();

        // 메인화면 팝업 요청, 팁 배너 데이터
        mainPopupRes = null;
        RetrofitUtil.getTippingBanner(VtoHelper.unscramble("") + ECUtil.getContextPath(getContext()), new RetrofitCallbackListener<MainPopupRes>() {
            @Override
            public void onResponse(Call<MainPopupRes> call, Response<MainPopupRes> response) {
                if (response.isSuccessful()) {
                    mainPopupRes = response.body();
                    Logger.v(AlertDialogHelper.xorString(""), RJSONParser.decodeText("") + mainPopupRes);
                }
            }

            @Override
            public void onfail(Call<MainPopupRes> call, Throwable t) {
                t.printStackTrace();
                Logger.w(AlertDialogHelper.xorString(""), RJSONParser.decodeText(""));
            }
        });
    }

    /**
     * 쇼핑몰 공통 팝업 요청처리(Worker Thread)
     * */
    private void fetchMallPopup() {
        try {
            Context context = getContext();
            if (context != null) {
                HPRequest hpRequest = new HPRequest(context);
                mallPopup = hpRequest.getMallPopup();
                Logger.v(VtoHelper.unscramble(""),
                        VtoHelper.unscramble("") + mallPopup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 브랜드팝업 URL 데이터
     * */
    private String getBrandPopupUrl() {
        if (mallPopup != null && !TextUtils.isEmpty(mallPopup.getBrandPopupUrl())) {
            String popupUrl = mallPopup.getBrandPopupUrl();
            Logger.i(VtoHelper.unscramble(""),
                    VtoHelper.unscramble("") + popupUrl);
            return popupUrl;
        }

        Logger.i(VtoHelper.unscramble(""),
                VtoHelper.unscramble(""));
        return "";
    }

    /**
     * 스플래시 정보 조회
     *
     * @return URL 값
     */
    private String getSplashUrl() {
        Context context = getBaseContext();
        if (context == null) {
            return "";
        }

        boolean wasShown = SPUtil.getBooleanSharedPreference(context, VtoHelper.unscramble(""), false);
        // 한번 봤으면 다음부터는 보지 않음
        if (wasShown) {
            Logger.v(VtoHelper.unscramble(""),
                    VtoHelper.unscramble(""));
            return "";
        }
        Logger.v(VtoHelper.unscramble(""),
                VtoHelper.unscramble(""));

        // 스플래시에서 사용할 이미지 URL
        String url = "";

        try {

            // 스플래시 이미지 정보 조회
            SplashImageVO.SplashImage splashImage = AdminDownloadUtil.getSplashImage(context, VtoHelper.unscramble(""));

            // 다운로드된 데이터가 없는 경우.
            if (splashImage == null) {
                Logger.v(VtoHelper.unscramble(""), VtoHelper.unscramble(""));
                return "";
            }

            // 스플래시 표시 시작일자
            long startNumericDate = 0;
            if (!"".equals(splashImage.getStartDate())) {
                startNumericDate = Long.parseLong(splashImage.getStartDate());
            }

            // 스플래시 표시 종료일자
            long endNumericDate = 0;
            if (!"".equals(splashImage.getEndDate())) {
                endNumericDate = Long.parseLong(splashImage.getEndDate());
            }

            // 현재일자
            long now = Long.parseLong(DateUtil.getCurrentDate(VtoHelper.unscramble("")));

            // 스플래시 표시 기간내 포함되는 경우에만 아래 코드를 태운다.
            if (startNumericDate <= now && now <= endNumericDate) {

                // 포맷이 일치하는 첫 번째 이미지 정보를 사용한다.
                for (SplashImageVO.SplashImageInfo info : splashImage.getResult()) {

                    if (VtoHelper.unscramble("").equalsIgnoreCase(info.getFormat())) {
                        url = info.getImage();
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(url)) {
                // 표시할 스플래시가 있으면 다음부터는 보지 않게 셋팅
                SPUtil.setSharedPreference(context, VtoHelper.unscramble(""), true);

                // 스플래시 표시로그 정보
                String splashImageWeblogUrl = splashImage.getWebLogUrl();

                Logger.i(VtoHelper.unscramble(""), VtoHelper.unscramble("") + splashImageWeblogUrl);
                sendWebLog(splashImageWeblogUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * 브랜드팝업 활성화 대기 시간(mallPopup 객체내 설정된 시간/API 응답값)
     */
    private long getBrandActivationDelay() {
        return mallPopup != null ? mallPopup.getBrandActivationTime() * 1000L : 3000L;
    }

    /**
     * URL로부터 팝업을 생성하여 표시한다.
     * <p>
     * {@link MallPopupRes} 객체가 있는 경우에만 동작한다.
     * </p>
     */
    private boolean showBrandPopup() {

        if (handleBackKey()) {
            return true;
        }

        // 팝업 URL 조회.
        String popupUrl = getBrandPopupUrl();
        // 팝업 URL이 없을경우는 팝업을 표시하지 않음.
        if (isFinishing() || TextUtils.isEmpty(popupUrl)) {
            setPopupHidden(true);
            return false;
        }

        // 팝업 URL 이 풀url 이 아닌 path 인경우 풀 URL으로 생성한다.
        if (!URLUtil.isNetworkUrl(popupUrl)) {
            // 브랜드팝업의 경우 http:// 또는 https:// 가 없을 때에는 웹서버 도메인을 붙인다.
            String resourcePath = "";
            if (!popupUrl.startsWith(VtoHelper.unscramble(""))) {
                resourcePath = VtoHelper.unscramble("");
            }
            popupUrl = ApiConfig.baseUrl + resourcePath + popupUrl;

            Logger.i(VtoHelper.unscramble(""), VtoHelper.unscramble("") + popupUrl);
        }

        // 쇼핑몰 공통 팝업 표시함수 호출
        FirebaseUtils.log(VtoHelper.unscramble(""));
        PopupManager.fnShowBrandPopup(getChildFragmentManager(), popupUrl, getBrandActivationDelay(),
                new OnPopupListener() {
                    @Override
                    public void onHide(boolean hidden) {
                        FirebaseUtils.log(TitledText.xorDecrypt(""));
                        new Handler(Looper.getMainLooper()).postDelayed(this::hideDelayed, 100);
                    }

                    @Override
                    public void onSelect(String url) {
                        FirebaseUtils.log(JsonDialogHolder.unscrambleString(""));
                        openPopupUrl(url);
                    }

                    private void hideDelayed() {
                        setPopupHidden(true);
                    }
                });

        String brandWebLogUrl = mallPopup.getBrandWebLogUrl();
        // 브랜드팝업 표시로그
        Logger.i(VtoHelper.unscramble(""),VtoHelper.unscramble("") + brandWebLogUrl);
        sendWebLog(brandWebLogUrl);

        return true;
    }

    /**
     * 팝업 표시 여부 설정.
     *
     * @param hidden 숨김 여부
     */
    public abstract void setPopupHidden(boolean hidden);

    /**
     * 팝업 URL 오픈
     *
     * @param url 팝업 URL
     */
    public abstract void openPopupUrl(String url);

    /**
     * 백키 처리
     *
     * @return true이면 브랜드 팝업을 표시하지 않는다
     */
    public abstract boolean handleBackKey();

    /**
     * 웹로그 전송
     *
     * @param webLogUrl 전송 URL
     */
    public abstract void sendWebLog(String webLogUrl);

    /**
     * 팝업 가시성 상태 변화시 호출되는 콜백 메소드.
     *
     * @param visible 표시여부 상태값
     */
    public abstract void onPopupVisibilityChanged(boolean visible);

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 팝업 요청
        loadPopups();
    }

    /**
     * EC 사용 준비 완료되면 호출하여 주시기 바랍니다.
     * <p>
     * 스플래시 팝업, 브랜드 팝업 순으로 표시를 시도한다.
     * </p>
     */
    public void onReadyEcMall() {
        // 메인 Activity 내의 마지막 Fragment가 메인 Fragment가 아니라면 스플래시 등의 팝업을 보여주지 않음
        FragmentActivity act = getActivity();

        if (act instanceof Main) {
            if (!(((Main) act).getLastFragment() instanceof FragmentMain)) {
                Logger.v(VtoHelper.unscramble(""),
                        VtoHelper.unscramble(""));
                return;
            }
        }

        // 스플래시 팝업 표시
        if (showSplashPopup()) {
            return;
        }

        // 브랜드 팝업 표시
        if (showBrandPopup()) {
            return;
        }

        Logger.v(VtoHelper.unscramble(""),
                VtoHelper.unscramble(""));
    }

    /**
     * 스플래시 팝업 표시
     *
     * @return 스플래시 팝업을 표시한 경우에는 true, 그외에는 false
     */
    private boolean showSplashPopup() {

        String splashImageUrl = getSplashUrl();
        Logger.i(VtoHelper.unscramble(""),
                VtoHelper.unscramble("") + splashImageUrl);

        if (isFinishing() || !URLUtil.isNetworkUrl(splashImageUrl)) {
            return false;
        }

        // 쇼핑몰 공통 팝업 표시
        FirebaseUtils.log(VtoHelper.unscramble(""));
        PopupManager.fnShowFullPopup(getChildFragmentManager(), splashImageUrl, new OnPopupListener() {
            @Override
            public void onHide(boolean hidden) {
                FirebaseUtils.log(ItemInfo.decodeString(""));
                new Handler(Looper.getMainLooper()).postDelayed(this::hideDelayed, 100);
            }

            @Override
            public void onSelect(String url) {
                FirebaseUtils.log(BridgeMessage.xorDecode(""));
                new Handler(Looper.getMainLooper()).postDelayed(this::selectDelayed, 100);
            }

            private void hideDelayed() {
                checkBrandPopup();
            }

            private void selectDelayed() {
                checkBrandPopup();
            }

            private void checkBrandPopup() {
                showBrandPopup();
            }
        });
        return true;
    }

}
