package com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload

/**
 * Every field is nullable and mutable with a null default, so an instance may carry any subset of
 * values.
 */
data class ChatPayloadItem(
    var realUserCnt : Int? = null,
    var sumUserCnt : Int? = null,
    var loginUserCnt : Int? = null,
    var liveiconCnt : Int? = null,
    var sumCartCnt : Int? = null,
    var reportCnt : Int? = null,
    var liveicon : Int? = null,
    var sumCart : Int? = null,
    var report : Int? = null,
    var prodId: String? = null,                 // 상품 ID
    var eventShowYn: String? = null,            // 이벤트 노출 여부
    var bannerShowYn: String? = null,           // 배너 노출 여부
    var userCntYn: String? = null,              // 접속자 수 노출여부
    var liveiconCntYn: String? = null,          // 라이브 아이콘 수 노출 여부
    var cartCntYn: String? = null,              // 카트 수 노출 여부
    var liveNotice: String? = null,             // 방송 공지사항
    var targetUserKey: String? = null           // 대상 사용자 키
) {
    /**
     * Resets all fields to null, leaving the instance equal to ChatPayloadItem() for reuse; a new
     * field must be added here too or it survives the reset.
     */
    fun clear () {
        realUserCnt = null
        sumUserCnt = null
        loginUserCnt = null
        liveiconCnt = null
        sumCartCnt = null
        reportCnt = null
        liveicon = null
        sumCart = null
        report = null
        prodId = null
        eventShowYn = null
        bannerShowYn = null
        userCntYn = null
        liveiconCntYn = null
        cartCntYn = null
        liveNotice = null
        targetUserKey = null
    }
}
