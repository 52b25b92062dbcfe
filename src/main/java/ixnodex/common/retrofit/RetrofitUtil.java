package ixnodex.common.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.gate.GatePageAdminResultVO;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.ArrayList;

import static app.core.ApiConfig.getApiBaseUrl;
import ixnodex.common.retrofit.vo.AlarmSettingItemVO;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.KeywordListVO;
import ixnodex.common.retrofit.vo.ProdInfoVO;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.SelectContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateTypeVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.vto.callback.VtoItemsListener;
import ixnodex.osd.common.vto.vo.VtoColorItem;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 앱 공통 API 호출
 * URL 을 받는 호출은 그 주소로, Context 만 받는 호출은 ApiConfig.apiBaseUrl (설정 R.string.ec_server_url) 로 보낸다.
 * 결과는 메인 스레드에서 리스너(onResponse / onfail)로 전달한다.
 */
public class RetrofitUtil {

    private static final String RESULT_SUCCESS = "0000";

    // 국내(KR) 푸시 앱 ID (MallSplashActivity 와 같은 값)
    public static final String PUSH_APP_ID_KR = "YOUR_FCM_APP_ID";

    /** 결과 코드가 성공인지 */
    public static boolean isResultSuccess(String resultCode) {
        return RESULT_SUCCESS.equals(resultCode);
    }

    /** 결과(result)가 성공인지 */
    public static boolean isResultOK(String result) {
        return RESULT_SUCCESS.equals(result);
    }

    /***************************************************************************
     * 스플래시 / 게이트 / 앱 버전
     ***************************************************************************/

    public static void getSplashImage(String baseUrl, RetrofitCallbackListener<SplashImageVO> listener) {
        enqueue("getSplashImage", getService(baseUrl).getSplashImage(), listener);
    }

    public static void getGatePage(String baseUrl, RetrofitCallbackListener<GatePageAdminResultVO> listener) {
        enqueue("getGatePage", getService(baseUrl).getGatePage(), listener);
    }

    public static void getGatePageInfo(String baseUrl, RetrofitCallbackListener<GatePageInfoListVO> listener) {
        enqueue("getGatePageInfo", getService(baseUrl).getGatePageInfo(), listener);
    }

    public static void getTippingBanner(String baseUrl, RetrofitCallbackListener<MainPopupRes> listener) {
        enqueue("getTippingBanner", getService(baseUrl).getTippingBanner(), listener);
    }

    public static void getECUpdateType(Context context, String baseUrl, RetrofitCallbackListener<UpdateTypeVO> listener) {
        enqueue("getECUpdateType", getService(baseUrl).getECUpdateType(), listener);
    }

    /**
     * 마켓 버전을 다시 조회해서 저장 (MARKET_VERSION)
     */
    public static void checkNewVersionUpdate(Context context) {
        getECUpdateType(context, getApiBaseUrl(context), new RetrofitCallbackListener<UpdateTypeVO>() {
            @Override
            public void onResponse(Call<UpdateTypeVO> call, Response<UpdateTypeVO> response) {
                UpdateTypeVO vo = response.body();
                if (response.isSuccessful() && vo != null && isResultSuccess(vo.getResultCode())
                        && !TextUtils.isEmpty(vo.getMarketVersion())) {
                    SPUtil.setSharedPreference(context, "MARKET_VERSION", vo.getMarketVersion());
                }
            }

            @Override
            public void onfail(Call<UpdateTypeVO> call, Throwable t) {
            }
        });
    }

    /**
     * 게이트 웹로그 (결과는 로그만)
     */
    public static void fnGateWebLog(Context context, String pushCsnCtt, String dicAbout, String baseUrl) {
        enqueue("fnGateWebLog", getService(baseUrl).fnGateWebLog(pushCsnCtt, dicAbout), null);
    }

    /***************************************************************************
     * 푸시 단말 등록 / 수신 확인
     ***************************************************************************/

    /**
     * 단말(FCM 토큰) 등록. 성공하면 PUSH_IS_REGIST 저장
     */
    public static void pushDeviceRegist(Context context, String token, String appId, RetrofitCallbackListener<ResultVO> listener) {
        Call<ResultVO> call = getService(getApiBaseUrl(context)).pushDeviceRegist(DeviceUtil.getUUID(context), token, appId);
        enqueue("pushDeviceRegist", call, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null && isResultSuccess(response.body().getResultCode())) {
                    ECPreferences.put(context, "PUSH_IS_REGIST", true);
                }
                if (listener != null) {
                    listener.onResponse(call, response);
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
                if (listener != null) {
                    listener.onfail(call, t);
                }
            }
        });
    }

    /**
     * 등록된 단말이면 true. 아니면 저장된 토큰으로 등록을 요청하고 (결과는 listener) false
     */
    public static boolean fnCallBackPushDeviceRegistKR(Context context, RetrofitCallbackListener<ResultVO> listener) {
        if (ECPreferences.getValue(context, "PUSH_IS_REGIST", false)) {
            return true;
        }
        pushDeviceRegist(context, ECPreferences.getValue(context, "FCM_TOKEN", ""), PUSH_APP_ID_KR, listener);
        return false;
    }

    /**
     * 로그인 ID 를 단말에 등록. 성공하면 PUSH_IS_REGIST_ID 저장
     */
    public static void pushRegistId(Context context, String userId, String appId) {
        Call<ResultVO> call = getService(getApiBaseUrl(context)).pushRegistId(DeviceUtil.getUUID(context), userId, appId);
        enqueue("pushRegistId", call, new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if (response.isSuccessful() && response.body() != null && isResultSuccess(response.body().getResultCode())) {
                    SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", true);
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {
            }
        });
    }

    /** 푸시 열람 확인 */
    public static Call<ResultVO> pushOpenConfirm(Context context, String pushSeq, String pushMobileSeq, String appId) {
        return getService(getApiBaseUrl(context)).pushOpenConfirm(DeviceUtil.getUUID(context), pushSeq, pushMobileSeq, appId);
    }

    /** 푸시 수신 확인 (결과는 로그만) */
    public static void pushReceiveConfrim(Context context, String pushSeq, String pushMobileSeq, String appId) {
        Call<ResultVO> call = getService(getApiBaseUrl(context)).pushReceiveConfrim(DeviceUtil.getUUID(context), pushSeq, pushMobileSeq, appId);
        enqueue("pushReceiveConfrim", call, null);
    }

    /** 수신 푸시 목록 (페이지) */
    public static Call<PushListVO> selectTPingPushList(Context context, String appId, String serviceId, String page) {
        return getService(getApiBaseUrl(context)).selectTPingPushList(DeviceUtil.getUUID(context), appId, serviceId, page);
    }

    /***************************************************************************
     * 광고성 푸시 동의
     ***************************************************************************/

    public static Call<ResultVO> updateAgree(Context context, String advertiseAgreeYn, String appId) {
        return getService(getApiBaseUrl(context)).updateAgree(DeviceUtil.getUUID(context), advertiseAgreeYn, appId);
    }

    public static Call<AlarmSettingItemVO> fnGetServiceInfo(Context context, String appId, String serviceId) {
        return getService(getApiBaseUrl(context)).fnGetServiceInfo(DeviceUtil.getUUID(context), appId, serviceId);
    }

    /***************************************************************************
     * 키워드 알림
     ***************************************************************************/

    public static Call<KeywordListVO> selectPushKeywordList(Context context, String appId, String serviceId, String keyCd) {
        return getService(getApiBaseUrl(context)).selectPushKeywordList(DeviceUtil.getUUID(context), appId, serviceId, keyCd);
    }

    public static Call<ResultVO> updatePushKeyword(Context context, String appId, String serviceId, String keywordCode, String notiAgreeYn) {
        return getService(getApiBaseUrl(context)).updatePushKeyword(DeviceUtil.getUUID(context), appId, serviceId, keywordCode, notiAgreeYn);
    }

    /***************************************************************************
     * 카테고리 알림 (티핑 / S리워즈 / 스팟)
     ***************************************************************************/

    public static void selectTipPingCateList(Context context, String appId, String serviceId, RetrofitCallbackListener<CateListVO> listener) {
        Call<CateListVO> call = getService(getApiBaseUrl(context)).selectTipPingCateList(DeviceUtil.getUUID(context), appId, serviceId);
        enqueue("selectTipPingCateList", call, listener);
    }

    public static void updateTpingSetting(Context context, String caCode, String receiveYN, String appId, RetrofitCallbackListener<ResultVO> listener) {
        Call<ResultVO> call = getService(getApiBaseUrl(context)).updateTpingSetting(DeviceUtil.getUUID(context), caCode, receiveYN, appId);
        enqueue("updateTpingSetting", call, listener);
    }

    public static void updateSpotSetting(Context context, String caCode, String receiveYN, String appId, RetrofitCallbackListener<ResultVO> listener) {
        Call<ResultVO> call = getService(getApiBaseUrl(context)).updateSpotSetting(DeviceUtil.getUUID(context), caCode, receiveYN, appId);
        enqueue("updateSpotSetting", call, listener);
    }

    /***************************************************************************
     * 번역 서비스 동의
     ***************************************************************************/

    public static void selectContentTranslateAgree(Context context, String sessionKey, RetrofitCallbackListener<SelectContentCopyAgreeVO> listener) {
        enqueue("selectContentTranslateAgree", getService(getApiBaseUrl(context)).selectContentTranslateAgree(sessionKey), listener);
    }

    public static void updateContentTranslateAgree(Context context, String sessionKey, String langCode, String agreeYn,
                                                   RetrofitCallbackListener<UpdateContentCopyAgreeVO> listener) {
        Call<UpdateContentCopyAgreeVO> call = getService(getApiBaseUrl(context)).updateContentTranslateAgree(sessionKey, langCode, agreeYn);
        enqueue("updateContentTranslateAgree", call, listener);
    }

    /***************************************************************************
     * 비콘 / VTO / 상품
     ***************************************************************************/

    /** 가까운 비콘 정보 전송 (암호화된 사용자 ID, minor) */
    public static void fnSendBeaconInfo(String baseUrl, String userId, String minor, RetrofitCallbackListener<ResultVO> listener) {
        enqueue("fnSendBeaconInfo", getService(baseUrl).fnSendBeaconInfo(userId, minor), listener);
    }

    /** VTO 웹로그 (결과는 로그만) */
    public static void fnSendVtoWebLog(String baseUrl, String actionType, String webLogType, String userAgent) {
        enqueue("fnSendVtoWebLog", getService(baseUrl).fnSendVtoWebLog(userAgent, actionType, webLogType), null);
    }

    /**
     * 제품 색상 목록. 실패하면 category "" 와 null 목록을 전달한다.
     */
    public static void fnSendGetColorList(String baseUrl, String productCode, String storeCode, VtoItemsListener listener) {
        enqueue("fnSendGetColorList", getService(baseUrl).fnSendGetColorList(productCode, storeCode),
                new RetrofitCallbackListener<VtoColorListVO>() {
                    @Override
                    public void onResponse(Call<VtoColorListVO> call, Response<VtoColorListVO> response) {
                        VtoColorListVO vo = response.body();
                        if (response.isSuccessful() && vo != null) {
                            listener.onReceiveItems(vo.category == null ? "" : vo.category, vo.items);
                        } else {
                            listener.onReceiveItems("", null);
                        }
                    }

                    @Override
                    public void onfail(Call<VtoColorListVO> call, Throwable t) {
                        listener.onReceiveItems("", null);
                    }
                });
    }

    public static void getProdInfo(String baseUrl, String productCode, String prodId, String storeCode, boolean isShortForm,
                                   RetrofitCallbackListener<ProdInfoVO> listener) {
        Call<ProdInfoVO> call = getService(baseUrl).getProdInfo(productCode, prodId, storeCode, isShortForm ? "Y" : "N");
        enqueue("getProdInfo", call, listener);
    }

    /** 제품 색상 목록 응답 */
    static class VtoColorListVO {
        String category;
        ArrayList<VtoColorItem> items;
    }

    /***************************************************************************
     * 공통
     ***************************************************************************/

    private static RetrofitService getService(String baseUrl) {
        // Retrofit 기본 URL 은 '/' 로 끝나야 한다 (예: .../kr/ko)
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // 서버 부분이 숨겨진(빈) 주소는 서버 설정(ApiConfig) 위의 경로로 본다
        if (HttpUrl.parse(url) == null) url = HttpUrl.get(app.core.ApiConfig.apiBaseUrl).resolve(url).toString();
        return new DefaultRestClient<RetrofitService>(url).getClient(RetrofitService.class);
    }

    /**
     * 비동기 요청. 결과를 로그로 남기고 listener 에 전달 (listener 가 null 이면 로그만)
     */
    public static <T> void enqueue(String name, Call<T> call, RetrofitCallbackListener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                DebugLog.d(">>> response(" + name + ") : " + response.code() + " " + response.body());
                if (listener != null) {
                    listener.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                DebugLog.d(">>> response.error(" + name + ") => " + t.getMessage());
                if (listener != null) {
                    listener.onfail(call, t);
                }
            }
        });
    }
}
