/*
 * Retrofit declaration of the BF API. Every call is a POST whose path is the method name relative
 * to the Retrofit base URL, and the argument is sent as the JSON body. Nine calls take a raw
 * JsonObject, while insStory, updMulti, detailLog and postStoryEtcAction take typed VOs. Each
 * returns a Call that the caller still has to enqueue or execute.
 */
package zenridor.beauty.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import zenridor.beauty.vo.BfBaseResultVO;
import zenridor.beauty.vo.BfCallResultVO;
import zenridor.beauty.vo.BfDTListVO;
import zenridor.beauty.vo.BfEtcActionReqVO;
import zenridor.beauty.vo.BfEtcCountsVO;
import zenridor.beauty.vo.BfNickListVO;
import zenridor.beauty.vo.BfSCutListVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfStoryResultVO;
import zenridor.beauty.vo.BfVodListVO;
import zenridor.beauty.vo.StvProdList;

/**
 * BF API (RetrofitUtils 에서 사용). JSON 본문으로 보내며, 경로는 호출 이름과 같다.
 */
public interface BfnRetrofitService {

    @POST("getDTColorInfo")
    Call<BfDTListVO> getDTColorInfo(@Body JsonObject body);

    @POST("addDTColorInfo")
    Call<BfBaseResultVO> addDTColorInfo(@Body JsonObject body);

    @POST("getShortCutList")
    Call<BfSCutListVO> getShortCutList(@Body JsonObject body);

    @POST("getStoryList")
    Call<BfStoryDataVO> getStoryList(@Body JsonObject body);

    @POST("getProdList")
    Call<StvProdList> getProdList(@Body JsonObject body);

    /**
     * insStory and updMulti share body and result types: a story data VO goes in and a story
     * result VO comes back.
     */
    @POST("insStory")
    Call<BfStoryResultVO> insStory(@Body BfStoryDataVO body);

    @POST("updMulti")
    Call<BfStoryResultVO> updMulti(@Body BfStoryDataVO body);

    @POST("selStoryEtcCounts")
    Call<BfEtcCountsVO> selStoryEtcCounts(@Body JsonObject body);

    @POST("selVodList")
    Call<BfVodListVO> selVodList(@Body JsonObject body);

    /**
     * detailLog and postStoryEtcAction take the same request VO but return different result types.
     */
    @POST("detailLog")
    Call<BfBaseResultVO> detailLog(@Body BfEtcActionReqVO body);

    @POST("searchNickName")
    Call<BfNickListVO> searchNickName(@Body JsonObject body);

    @POST("addWishGoods")
    Call<BfCallResultVO> addWishGoods(@Body JsonObject body);

    @POST("postStoryEtcAction")
    Call<BfCallResultVO> postStoryEtcAction(@Body BfEtcActionReqVO body);
}
