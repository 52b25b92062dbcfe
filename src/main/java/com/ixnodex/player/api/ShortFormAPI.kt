/*
 * Declares a Retrofit endpoint that POSTs a short-form list request as the body and emits the
 * parsed response, possibly null, as an RxJava Single.
 */
package com.ixnodex.player.api

import com.ixnodex.player.vo.RequestShortFormList
import com.ixnodex.player.vo.ShortFormInfoResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ShortFormAPI {

    companion object

    @POST("/post/api/productReview/getShortFormList")
    fun getShortFormContent(@Body contentList: RequestShortFormList): Single<ShortFormInfoResponse?>
}
