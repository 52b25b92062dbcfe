/*
 * Retrofit interface with one GET to a caller-supplied full URL, returned as a Call for the raw
 * string body.
 */
package com.ixnodex.livebroadcast.model.network.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface StreamAPI {
    //request Live Streaming info
    @GET
    fun getHlsStreamingInfo(@Url requestUrl: String): Call<String>
}
