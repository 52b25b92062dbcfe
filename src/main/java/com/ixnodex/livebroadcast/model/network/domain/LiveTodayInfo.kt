package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

/**
 * 당일 방송 정보
 */
data class LiveTodayInfo (
        @field:SerializedName("CONTENTS_NO") val contentsNo: String,
        @field:SerializedName("STATUS") val status: String,
        @field:SerializedName("LIVEST_DATE") val startDate: String,
        @field:SerializedName("LIVEST_TIME") val startTime: String
)
