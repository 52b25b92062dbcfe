package com.ixnodex.livebroadcast.view.watchlive.chatutils

import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody

import io.reactivex.disposables.Disposable

/**
 * Callbacks from ChatManager. Each callReceive method handles one msgTpCd of incoming chat
 * messages.
 */
interface ChatListener {

    fun chatOpened()
    /**
     * Fires on every close that happens before the first successful open, so it may be called more
     * than once.
     */
    fun chatFirstConnectFail()

    /**
     * Takes every Rx subscription ChatManager creates; the implementer owns disposing them.
     */
    fun callAddToDisposable(disposable : Disposable)
    fun callResetChatSubscriptions()

    fun callReceiveChatTalk10(chatPayloadBody: ChatPayloadBody)     // 채팅 메세지 수신 CHAT_TALK_10
    fun callReceiveChatChnl(chatPayloadBody: ChatPayloadBody)       // 방송 채널정보 수신 CHAT_CHNL_10 / CHAT_CHNL_90
    fun callReceiveChatCnt10(chatPayloadBody: ChatPayloadBody)      // 좋아요/장바구니 수량 수신 CHAT_CNT_10
    fun callReceiveChatLive10(chatPayloadBody: ChatPayloadBody)     // 채팅 상품 정보 갱신 수신 CHAT_LIVE_10
    fun callReceiveChatLive20(chatPayloadBody: ChatPayloadBody)     // 채팅 이벤트 오픈 수신 CHAT_LIVE_20
    fun callReceiveChatLive30(chatPayloadBody: ChatPayloadBody)     // 채팅 설문 오픈 수신 CHAT_LIVE_30
    fun callReceiveChatLive40(chatPayloadBody: ChatPayloadBody)     // 채팅 쿠폰 오픈 수신 CHAT_LIVE_40
    fun callReceiveChatLive50(chatPayloadBody: ChatPayloadBody)     // 채팅 구매 데이터 수신 CHAT_LIVE_50
    fun callReceiveChatUser4x(chatPayloadBody: ChatPayloadBody, muteYn: String)     // 채팅 차단 수신 Y CHAT_USER_40 / 채팅 차단 해제 수신 N CHAT_USER_49
    fun callReceiveChatTkn10(chatPayloadBody: ChatPayloadBody)      // 채팅 토큰 갱신 수신 CHAT_TKN_10
    fun callReceiveChatBroad10()        // 방송 시작 수신 CHAT_BROAD_10
    fun callReceiveChatBroad90()        // 방송 종료 수신 CHAT_BROAD_90
}
