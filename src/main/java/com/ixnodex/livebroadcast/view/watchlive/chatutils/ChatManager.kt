/*
 * Connects to a STOMP chat server over an OkHttp WebSocket. Each incoming topic message is parsed
 * into a ChatPayloadBody and routed by its msgTpCd to the matching ChatListener callback, and
 * outgoing chat events are sent as JSON. connectStomp must run first: it subscribes to lifecycle
 * events and the subscribe topic before opening the connection. Every Rx subscription it or
 * chatSend creates is handed to the listener through callAddToDisposable. One mutable
 * ChatPayloadSend envelope and one shared ChatPayloadItem are reused for every send, and the
 * envelope's token is replaced when a token-refresh message arrives.
 */
package com.ixnodex.livebroadcast.view.watchlive.chatutils

import android.annotation.SuppressLint
import android.net.Uri

import com.google.gson.GsonBuilder
import com.ixnodex.livebroadcast.model.network.domain.ChatInfo
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadItem
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadResponse
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadSend
import com.ixnodex.livebroadcast.utils.LiveContentsCd
import com.ixnodex.livebroadcast.utils.with

import ixnodex.common.setting.DebugLog

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader

class ChatManager(
        private val chatInfo: ChatInfo,
        private val chatToken: String,
        val contentsNo: String,
        val chatListener: ChatListener) {

    /**
     * Built once at construction against chatEchoURL plus "/websocket"; nothing connects until
     * connectStomp calls connect.
     */
    private val mStompClient: StompClient? = Stomp.over(Stomp.ConnectionProvider.OKHTTP, chatInfo.chatEchoURL + "/websocket")

    private val mGson = GsonBuilder().create()

    /**
     * Single envelope reused by every chatSend. Its msgTpCd, msgDscr and msgItem are overwritten
     * on each send, and chatToken may be swapped by a TKN_10 message.
     */
    private var chatPayloadSend = ChatPayloadSend(chatToken, contentsNo)

    /**
     * Filled by connectStomp on each call; reconnectionStomp clears it first so the userKey and
     * token headers are not added a second time.
     */
    private val headers = ArrayList<StompHeader>()

    /**
     * Shared item cleared and refilled by the sendChat methods that carry an item. chatSend
     * serializes it before returning, so the next clear only affects later sends.
     */
    val vo = ChatPayloadItem()

    /**
     * Stays true until the first OPENED event. While it is true, each CLOSED event reports
     * chatFirstConnectFail; once it is false, later reopenings do not call chatOpened again.
     */
    private var isFirstStartApp = true             // 최초 접속 여부

    /**
     * 채팅 수신
     */
    @SuppressLint("CheckResult")
    private fun chatReceive(chatPayloadBody: ChatPayloadBody) {

        DebugLog.d("chatReceive msgTpcd : $chatPayloadBody")

        // Compared against LiveContentsCd values in order; a code matching none of them, including
        // null, is ignored with no callback.
        val msgTpCd = chatPayloadBody.msgTpCd
        if (msgTpCd == LiveContentsCd.TALK_10.value) {                      // 톡, 이모지 수신

            chatListener.callReceiveChatTalk10(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.CHNL_10.value ||
                msgTpCd == LiveContentsCd.CHNL_90.value) {      // 방송 채널정보 수신 CHNL_10/CHNL_90

            chatListener.callReceiveChatChnl(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.CNT_10.value) {            // 좋아요/장바구니 수량 수신

            chatListener.callReceiveChatCnt10(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.LIVE_10.value) {           // 채팅 상품 정보 갱신 수신

            chatListener.callReceiveChatLive10(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.LIVE_20.value) {           // 채팅 이벤트 오픈 수신

            chatListener.callReceiveChatLive20(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.LIVE_30.value) {           // 채팅 설문 오픈 수신

            chatListener.callReceiveChatLive30(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.LIVE_40.value) {           // 채팅 쿠폰 오픈 수신

            chatListener.callReceiveChatLive40(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.LIVE_50.value) {           // 채팅 구매 데이터 수신

            chatListener.callReceiveChatLive50(chatPayloadBody)

        } else if (msgTpCd == LiveContentsCd.USER_40.value) {          // 채팅 차단 수신

            // USER_40 and USER_49 share one callback and are told apart by the muteYn flag "Y" or
            // "N".
            chatListener.callReceiveChatUser4x(chatPayloadBody, "Y")

        } else if (msgTpCd == LiveContentsCd.USER_49.value) {           // 채팅 차단 해제 수신

            chatListener.callReceiveChatUser4x(chatPayloadBody, "N")

        } else if (msgTpCd == LiveContentsCd.TKN_10.value) {           // 채팅 토큰 갱신 수신 TKN_10

            // The new token is adopted only if the message's oldChatToken matches the one in use.
            // For example, with current "a", a message with old "a" and new "b" gives "b", while
            // old "x" keeps "a". A null newChatToken skips both the update and the callback.
            val oldChatToken = chatPayloadSend.chatToken

            chatPayloadBody.newChatToken?.let { it ->

                this.chatPayloadSend.chatToken = if (oldChatToken == chatPayloadBody.oldChatToken) {
                    it
                } else {
                    oldChatToken
                }

                chatListener.callReceiveChatTkn10(chatPayloadBody)
            }

        } else if (msgTpCd == LiveContentsCd.BROAD_10.value) {         // 방송 시작 수신

            chatListener.callReceiveChatBroad10()

        } else if (msgTpCd == LiveContentsCd.BROAD_90.value) {         // 방송 종료 수신

            chatListener.callReceiveChatBroad90()

        }
    }

    private fun chatSend(msgTpCd: String?, msgDscr: String? = null, msgItem: ChatPayloadItem? = null) {  // 메시지 전송

        // All three fields are set on every call, so fields the caller omits are reset to null
        // instead of keeping the previous send's values.
        chatPayloadSend.msgItem = msgItem

        chatPayloadSend.msgTpCd = msgTpCd

        chatPayloadSend.msgDscr = msgDscr

        val msg = mGson.toJson(chatPayloadSend)

        DebugLog.d("send Msg : $msg")

        mStompClient?.let {
            // When not connected, the already serialized message is dropped without retry.
            if (!it.isConnected) return

            getUriPath(chatInfo.chatSendURL).let { url ->
                DebugLog.d("chatSendURL : $url")
                // Success or error is only logged; the disposable goes to the listener so its
                // owner can dispose it.
                it.send(url, msg).with().subscribe(
                        {
                            DebugLog.d("STOMP echo send successfully")
                        }, { throwable ->
                    DebugLog.d("Error send STOMP echo $throwable")
                }
                ).also { disposable ->
                    chatListener.callAddToDisposable(disposable)
                }
            }
        }
    }

    /**
     * URL에서 path 부분만 추출
     */
    private fun getUriPath(str: String): String? {

        DebugLog.d("str : $str")

        val uri: Uri = Uri.parse(str)

        // Keeps only the path component of the configured URL, dropping scheme, host, port and
        // query, so send and topic receive a destination like /x/y rather than a full URL.
        return uri.path
    }

    fun chatDisConnection() {

        // Subscriptions are reset even when the client is already disconnected; disconnect itself
        // runs only when connected.
        chatListener.callResetChatSubscriptions()

        mStompClient?.let { stompClient ->

            if (!stompClient.isConnected) return

            stompClient.disconnect()
        }
    }

    @SuppressLint("CheckResult")
    fun connectStomp() {

        headers.add(StompHeader("userKey", chatInfo.userKey))
        // The token sent is the envelope's current one, so a reconnect after TKN_10 uses the
        // refreshed token.
        headers.add(StompHeader("chatToken ", chatPayloadSend.chatToken))

        mStompClient?.let { stompClient ->

            stompClient.withClientHeartbeat(1000).withServerHeartbeat(1000)

            // Existing subscriptions are dropped before the new lifecycle and topic subscriptions
            // are made, so a reconnect does not leave duplicate handlers.
            chatListener.callResetChatSubscriptions()

            // Lifecycle and topic streams are subscribed before connect at the end of this method,
            // so events from this connection are observed from its start.
            stompClient.lifecycle()
                    .with().doOnNext {
                        DebugLog.d("doOnNext:$it")
                    }.doOnError {
                        DebugLog.d("doOnError:$it")
                    }.doOnComplete {
                        DebugLog.d("complete")
                    }.subscribe({
                        when (it.type) {
                            LifecycleEvent.Type.OPENED -> {
                                DebugLog.d("Stomp connection opened")

                                if (isFirstStartApp) {     // 최초 접속시에만
                                    chatListener.chatOpened()
                                    isFirstStartApp = false
                                }
                            }
                            LifecycleEvent.Type.ERROR -> {
                                DebugLog.d("Stomp connection error " + it.exception.message)
                            }
                            LifecycleEvent.Type.CLOSED -> {
                                DebugLog.d("Stomp connection closed")

                                // A close before any successful open counts as a failed first
                                // connect; closes after that are only logged.
                                if (isFirstStartApp) {
                                    chatListener.chatFirstConnectFail()
                                }
                            }
                            LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> {
                                DebugLog.d("Stomp failed server heartbeat")
                            }
                        }
                    }, {
                        DebugLog.d("Error on subscribe topic $it")
                    }).also {
                        chatListener.callAddToDisposable(it)
                    }

            // 구독 주소 가져오기
            getUriPath(chatInfo.chatSubscribeURL).let { url ->

                DebugLog.d("subscribeUrl : $url")

                stompClient.topic(url)
                        .with().subscribe({ topicMessage ->

                            DebugLog.d("Received " + topicMessage.payload)

                            var chatPayloadBody: ChatPayloadBody

                            DebugLog.d("topicMessage.payload.contains(\"headers\") && topicMessage.payload.contains(\"body\") : ${topicMessage.payload.contains("headers") && topicMessage.payload.contains("body")}")

                            DebugLog.d("json : ${topicMessage.payload}")

                            // json형태 따라서 2가지 대응
                            try {
                                // Handles two payload shapes. Text containing both "headers" and
                                // "body" is read as ChatPayloadResponse and its body is used;
                                // anything else is read directly as ChatPayloadBody.
                                chatPayloadBody = if (topicMessage.payload.contains("headers") && topicMessage.payload.contains("body")) {
                                    mGson.fromJson(topicMessage.payload, ChatPayloadResponse::class.java).body
                                } else {
                                    mGson.fromJson(topicMessage.payload, ChatPayloadBody::class.java)
                                }
                            } catch (e: Exception) {
                                DebugLog.d("Error on parse topic message $e")
                                // A payload that fails to parse is logged and skipped; returning
                                // from the lambda keeps the topic subscription alive for later
                                // messages.
                                return@subscribe
                            }

                            // 메시지 회신
                            chatReceive(chatPayloadBody)

                        }, { throwable ->
                            DebugLog.d("Error on subscribe topic $throwable")
                        }).also { disposable ->
                            chatListener.callAddToDisposable(disposable)
                        }
            }

            stompClient.connect(headers)
        }
    }

    /** 연결이 끊긴 경우 재접속 **/
    fun reconnectionStomp() {

        mStompClient?.let {

            // Runs only when the client reports disconnected. It clears headers, disconnects to
            // release the old session, then connectStomp re-subscribes and reconnects with the
            // current token.
            if (!it.isConnected) {

                headers.clear()

                it.disconnect()

                connectStomp()
            }
        }
    }

    /**
     * 방송 시작 10
     */
    fun sendChatBroad10() {
        chatSend(LiveContentsCd.BROAD_10.value)
    }

    /**
     * 방송 종료 90
     */
    fun sendChatBroad90() {
        chatSend(LiveContentsCd.BROAD_90.value)
    }

    /**
     * 좋아요/장바구니/신고 개수 10
     */
    fun sendChatCnt10(liveiconCnt: Int? = null, sumCart: Int? = null, reportCnt: Int? = null) {

        // Counts left null after clear stay null, so only the supplied counts are filled in the
        // sent item.
        vo.clear()

        vo.liveiconCnt = liveiconCnt
        vo.sumCartCnt = sumCart
        vo.reportCnt = reportCnt

        chatSend(LiveContentsCd.CNT_10.value, null, vo)
    }

    /**
     * 채팅 하트비트 10 - 소켓이 죽었는지 살았는지 확인하기 위한 요청
     */
    fun sendChatHrtbt10() {
        // If the socket is down, chatSend drops the heartbeat and reconnectionStomp then
        // reconnects; when connected, reconnectionStomp does nothing.
        chatSend(LiveContentsCd.HRTBT_10.value)

        reconnectionStomp()
    }

    /**
     * 채팅 상품 정보 갱신 10
     */
    fun sendChatLive10(prodId: String) {

        vo.clear()

        vo.prodId = prodId

        chatSend(LiveContentsCd.LIVE_10.value, null, vo)
    }

    /**
     * 채픗 이벤트 20
     */
    fun sendChatLive20(eventShowYn: String) {
        vo.clear()

        vo.eventShowYn = eventShowYn

        chatSend(LiveContentsCd.LIVE_20.value, null, vo)
    }

    /**
     * 채팅 메시지 전송 10
     */
    fun sendChatTalk10(msgDscr: String) {

        // Text goes in msgDscr with no item, so msgItem in the envelope is reset to null.
        chatSend(LiveContentsCd.TALK_10.value, msgDscr, null)

    }

}
