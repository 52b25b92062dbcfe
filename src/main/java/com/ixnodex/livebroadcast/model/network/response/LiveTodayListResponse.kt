/*
 * Gson maps a reply holding a result code, a message and a list of live entries.
 */
package com.ixnodex.livebroadcast.model.network.response

import com.google.gson.annotations.SerializedName
import com.ixnodex.livebroadcast.model.network.domain.LiveTodayInfo

/**
 * The livetodaylist list is nullable, so callers must handle a reply that lacks it.
 */
data class LiveTodayListResponse(
        @SerializedName("RESULT_CODE") val resultCode: String,
        @SerializedName("RESULT_MSG") val resultMessage: String,
        @SerializedName("livetodaylist") val liveTodayList: List<LiveTodayInfo>?
)
