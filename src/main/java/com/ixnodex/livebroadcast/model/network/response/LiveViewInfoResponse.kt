/*
 * Gson builds one reply describing a live view: a result code and message, nested live, chat,
 * feedback, event, banner and VOD sections, and a preview list.
 */
package com.ixnodex.livebroadcast.model.network.response

import com.google.gson.annotations.SerializedName
import com.ixnodex.livebroadcast.model.network.domain.BannerInfo
import com.ixnodex.livebroadcast.model.network.domain.ChatInfo
import com.ixnodex.livebroadcast.model.network.domain.EventInfo
import com.ixnodex.livebroadcast.model.network.domain.FeedbackInfo
import com.ixnodex.livebroadcast.model.network.domain.LiveInfo
import com.ixnodex.livebroadcast.model.network.domain.PreviewInfo
import com.ixnodex.livebroadcast.model.network.domain.VodInfo

/**
 * The event and banner sections are nullable, and bannerInfo is a var, so it can be replaced after
 * parsing. The empty default for previewList applies only when Kotlin code calls the constructor
 * without that argument.
 */
data class LiveViewInfoResponse(
        @SerializedName("RESULT_CODE") val resultCode: String,
        @SerializedName("RESULT_MSG") val resultMsg: String,
        @SerializedName("LIVE_INFO") val liveInfo: LiveInfo,
        @SerializedName("CHAT_INFO") val chatInfo: ChatInfo,
        @SerializedName("FEEDBACK_INFO") val feedbackInfo: FeedbackInfo,
        @SerializedName("EVENT_INFO") val eventInfo: EventInfo?,
        @SerializedName("BANNER_INFO") var bannerInfo: BannerInfo?,
        @SerializedName("VOD_INFO") val vodInfo: VodInfo,

        @SerializedName("PREVIEW_LIST") val previewList: ArrayList<PreviewInfo>? = arrayListOf()
)
