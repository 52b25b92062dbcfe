/*
 * Holds broadcast counters and their show flags, filled by Gson from the uppercase JSON keys named
 * in each annotation.
 */
package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys absent from the JSON leave counts at 0 and the Y/N show
 * flags at "Y".
 */
data class FeedbackInfo (
    @SerializedName("SUMVIEW_CNT")
    var sumviewCnt: Int = 0,
    @SerializedName("VIEW_CNT")
    var realViewCnt: Int = 0,
    @SerializedName("LIVEICON_CNT")
    var liveiconCnt: Int = 0,
    @SerializedName("SUMCART_CNT")
    var sumcartCnt: Int = 0,

    @SerializedName("USER_CNT_YN")
    var sumviewCntShowYn: String = "Y",
    @SerializedName("LIVEICON_CNT_YN")
    var liveiconCntShowYn: String = "Y",
    @SerializedName("CART_CNT_YN")
    var sumcartCntShowYn: String = "Y"
)
