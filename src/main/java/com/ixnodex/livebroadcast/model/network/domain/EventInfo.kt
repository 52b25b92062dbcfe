package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

// 이벤트 정보
data class EventInfo(
    // 이벤트 번호
    @SerializedName("EVENTCONTENTS_NO")
    val eventcontentsNo: String,
    // 이벤트 명
    @SerializedName("EVSIGN_NAME")
    val evsignName: String,
    // 이벤트 금액
    @SerializedName("AMOUNT")
    val amount: Int,
    // 이벤트 표출 여부(Y/N)
    @SerializedName("EVENT_SHOW_YN")
    var eventShowYn: String
)
