/*
 * Declares the app's HTTP endpoints as Retrofit methods; each one returns a Call that RetrofitUtil
 * either enqueues itself or hands back unsent. The paths have no leading slash, so Retrofit
 * resolves them under the base URL given to DefaultRestClient, which getService makes end in '/'.
 * GET endpoints send their arguments as query parameters, and @FormUrlEncoded POST endpoints send
 * them as form fields. Retrofit leaves out any parameter whose value is null.
 */
package ixnodex.common.retrofit;

import com.melrorix.dfs.ec.common.gate.GatePageAdminResultVO;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;

import ixnodex.common.retrofit.vo.AlarmSettingItemVO;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.KeywordListVO;
import ixnodex.common.retrofit.vo.ProdInfoVO;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.SelectContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateTypeVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 앱 공통 API (RetrofitUtil 에서 사용). 경로는 호출 이름과 같다.
 */
public interface RetrofitService {

    // 스플래시 / 게이트 / 앱 버전
    @GET("getSplashImage")
    Call<SplashImageVO> getSplashImage();

    /**
     * Its nested ResultData type is the one AdminDownloadUtil.downloadGateFile takes to fetch the
     * left and right images.
     */
    @GET("getGatePage")
    Call<GatePageAdminResultVO> getGatePage();

    @GET("getGatePageInfo")
    Call<GatePageInfoListVO> getGatePageInfo();

    @GET("getTippingBanner")
    Call<MainPopupRes> getTippingBanner();

    /**
     * checkNewVersionUpdate reads resultCode and marketVersion from this response.
     */
    @GET("getECUpdateType")
    Call<UpdateTypeVO> getECUpdateType();

    @FormUrlEncoded
    @POST("fnGateWebLog")
    Call<ResponseBody> fnGateWebLog(@Field("pushCsnCtt") String pushCsnCtt, @Field("dicAbout") String dicAbout);

    // 푸시 단말 등록 / 수신 확인
    @FormUrlEncoded
    @POST("pushDeviceRegist")
    Call<ResultVO> pushDeviceRegist(@Field("deviceId") String deviceId, @Field("token") String token,
                                    @Field("appId") String appId);

    /**
     * Sends a user id together with the device id; RetrofitUtil saves PUSH_IS_REGIST_ID when the
     * result succeeds.
     */
    @FormUrlEncoded
    @POST("pushRegistId")
    Call<ResultVO> pushRegistId(@Field("deviceId") String deviceId, @Field("userId") String userId,
                                @Field("appId") String appId);

    /**
     * pushOpenConfirm and pushReceiveConfrim send the same four fields; only the path differs.
     */
    @FormUrlEncoded
    @POST("pushOpenConfirm")
    Call<ResultVO> pushOpenConfirm(@Field("deviceId") String deviceId, @Field("pushSeq") String pushSeq,
                                   @Field("pushMobileSeq") String pushMobileSeq, @Field("appId") String appId);

    /**
     * The path string has to match the server exactly, so its spelling is kept as written.
     */
    @FormUrlEncoded
    @POST("pushReceiveConfrim")
    Call<ResultVO> pushReceiveConfrim(@Field("deviceId") String deviceId, @Field("pushSeq") String pushSeq,
                                      @Field("pushMobileSeq") String pushMobileSeq, @Field("appId") String appId);

    /**
     * page is sent as a string query value; RetrofitUtil returns this Call without sending it.
     */
    @GET("selectTPingPushList")
    Call<PushListVO> selectTPingPushList(@Query("deviceId") String deviceId, @Query("appId") String appId,
                                         @Query("serviceId") String serviceId, @Query("page") String page);

    // 광고성 푸시 동의
    @FormUrlEncoded
    @POST("updateAgree")
    Call<ResultVO> updateAgree(@Field("deviceId") String deviceId, @Field("advertiseAgreeYn") String advertiseAgreeYn,
                               @Field("appId") String appId);

    @GET("fnGetServiceInfo")
    Call<AlarmSettingItemVO> fnGetServiceInfo(@Query("deviceId") String deviceId, @Query("appId") String appId,
                                              @Query("serviceId") String serviceId);

    // 키워드 알림
    @GET("selectPushKeywordList")
    Call<KeywordListVO> selectPushKeywordList(@Query("deviceId") String deviceId, @Query("appId") String appId,
                                              @Query("serviceId") String serviceId, @Query("keyCd") String keyCd);

    @FormUrlEncoded
    @POST("updatePushKeyword")
    Call<ResultVO> updatePushKeyword(@Field("deviceId") String deviceId, @Field("appId") String appId,
                                     @Field("serviceId") String serviceId, @Field("keywordCode") String keywordCode,
                                     @Field("notiAgreeYn") String notiAgreeYn);

    // 카테고리 알림 (티핑 / S리워즈 / 스팟)
    @GET("selectTipPingCateList")
    Call<CateListVO> selectTipPingCateList(@Query("deviceId") String deviceId, @Query("appId") String appId,
                                           @Query("serviceId") String serviceId);

    /**
     * updateTpingSetting and updateSpotSetting take the same fields, and only the path decides
     * which setting changes.
     */
    @FormUrlEncoded
    @POST("updateTpingSetting")
    Call<ResultVO> updateTpingSetting(@Field("deviceId") String deviceId, @Field("caCode") String caCode,
                                      @Field("receiveYN") String receiveYN, @Field("appId") String appId);

    @FormUrlEncoded
    @POST("updateSpotSetting")
    Call<ResultVO> updateSpotSetting(@Field("deviceId") String deviceId, @Field("caCode") String caCode,
                                     @Field("receiveYN") String receiveYN, @Field("appId") String appId);

    // 번역 서비스 동의
    @GET("selectContentTranslateAgree")
    Call<SelectContentCopyAgreeVO> selectContentTranslateAgree(@Query("sessionKey") String sessionKey);

    /**
     * Agreement is keyed by sessionKey, while the push endpoints use the device id.
     */
    @FormUrlEncoded
    @POST("updateContentTranslateAgree")
    Call<UpdateContentCopyAgreeVO> updateContentTranslateAgree(@Field("sessionKey") String sessionKey,
                                                               @Field("langCode") String langCode,
                                                               @Field("agreeYn") String agreeYn);

    // 비콘
    @FormUrlEncoded
    @POST("fnSendBeaconInfo")
    Call<ResultVO> fnSendBeaconInfo(@Field("userId") String userId, @Field("minor") String minor);

    // VTO
    @FormUrlEncoded
    @POST("fnSendVtoWebLog")
    Call<ResponseBody> fnSendVtoWebLog(@Header("User-Agent") String userAgent, @Field("actionType") String actionType,
                                       @Field("webLogType") String webLogType);

    /**
     * The return type is RetrofitUtil's package-private VtoColorListVO, which this interface can
     * use because both types are in the same package.
     */
    @GET("fnSendGetColorList")
    Call<RetrofitUtil.VtoColorListVO> fnSendGetColorList(@Query("productCode") String productCode,
                                                         @Query("storeCode") String storeCode);

    // 상품 정보
    @GET("getProdInfo")
    Call<ProdInfoVO> getProdInfo(@Query("productCode") String productCode, @Query("prodId") String prodId,
                                 @Query("storeCode") String storeCode, @Query("shortFormYn") String shortFormYn);
}
