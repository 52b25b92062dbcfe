/*
 * Retrofit interface to the live broadcast API; most calls are form-encoded POSTs whose field
 * names come from the companion constants, and each returns an RxJava Single. The companion also
 * holds the string result codes that callers compare against response codes.
 */
package com.ixnodex.livebroadcast.model.network.api

import com.ixnodex.livebroadcast.model.network.response.BaseResponse
import com.ixnodex.livebroadcast.model.network.response.LiveTodayListResponse
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiveBroadcastInAPI {

    //Get Today List
    @POST("/api/getLiveTodayList")
    fun getLiveTodayList(): Single<LiveTodayListResponse>

    //Get Prod Relation List
    @FormUrlEncoded
    @POST("/api/getProdList")
    fun getProdList(
        @Field(API_PARAM_CONTENT_NO) contentNo: String
    ): Single<ProdListResponse>

    //Get Event Url
    @FormUrlEncoded
    @POST("/api/getSaveOffr")
    fun getEventUrl(
        @Field(API_PARAM_PUID) pUid: String,
        @Field(API_PARAM_EVENT_NO) eventNo: String
    ): Single<BaseResponse>

    //Set Interest
    @FormUrlEncoded
    @POST("/api/setInterestProd")
    fun setInterestProd(
        @Field(API_PARAM_PROD_ID) prodId: String
    ): Single<BaseResponse>

    //Set Report
    @FormUrlEncoded
    @POST("/api/setReport")
    fun setReport(
        @Field(API_PARAM_CONTENT_NO) contentNo: String,
        @Field(API_PARAM_RPREASON_CD) rpCd: String,
        @Field(API_PARAM_RPREASON) rp: String,
        @Field(API_PARAM_LIVE_YN) liveYn: String
    ): Single<BaseResponse>

    //Login API Server
    @POST("/api/getLogInYn")
    fun isLoginApiServer(): Single<BaseResponse>

    //Get Streaming Info
    @FormUrlEncoded
    @POST("/api/getStreamingInfo")
    fun getLiveViewInfo(@Field(API_PARAM_CONTENT_NO) contentNo: String,
                        @Field(API_PARAM_APP_NO) uuid: String
    ): Single<LiveViewInfoResponse>

    //Go Prod View
    @FormUrlEncoded
    @POST("/api/goProdview")
    fun goProdview(
        @Field(API_PARAM_CONTENT_NO) contentNo: String,
        @Field(API_PARAM_PROD_ID) prodId: String,
        @Field(API_PARAM_LIVE_YN) liveYn: String
    ): Single<BaseResponse>

    companion object {
        // Result codes are strings, so callers must compare them as strings, for example "200"
        // rather than the number 200.
        const val API_RESULT_OK = "200"
        const val API_RESULT_CODE_602 = "602"
        const val API_RESULT_MATCHING_OK = "SUCCESS"
        // The chat server reports success with its own code, separate from API_RESULT_OK.
        const val API_CHAT_RESULT_OK = "0000"
        const val API_LOGIN_RESULT_FAIL = "601"


        const val API_RESULT_MSG_SUCCESS = "success"

        // These values are the literal form keys, so getProdList("12") sends the body
        // contentsNo=12.
        const val API_PARAM_CONTENT_NO = "contentsNo"
        const val API_PARAM_PUID = "puid"
        const val API_PARAM_EVENT_NO = "eventNo"
        const val API_PARAM_PROD_ID = "prodId"
        const val API_PARAM_RPREASON_CD = "rpReason_Cd"
        const val API_PARAM_RPREASON = "rpReason"
        const val API_PARAM_LIVE_YN = "liveYn"
        const val API_PARAM_RULE_ID = "ruleId"
        const val API_PARAM_S_KEY = "sKey"
        const val API_PARAM_APP_NO = "appNo"

    }
}
