/*
 * Holds the RTMP server address and stream key that Gson reads from JSON response fields.
 */
package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

data class ChannelInfo(
    @SerializedName("RTMP_ADDRESS")
    // RTMP 서버 주소
    val rtmpAddress: String,
    // 스트림 키
    @SerializedName("STREAM_KEY")
    val streamKey: String
)
