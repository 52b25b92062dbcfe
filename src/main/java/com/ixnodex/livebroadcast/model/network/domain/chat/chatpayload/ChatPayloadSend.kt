package com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload

/**
 * Only chatToken and contentsNo must be given; message fields default empty, msgItem null.
 */
data class ChatPayloadSend (
    var chatToken: String,           // 채팅 토큰
    val contentsNo: String?,   // 컨텐츠 번호
    var msgTpCd: String? = "",       // 메세지 타입 코드

    var msgDscr: String? = "",       //메시지 내용
    var msgItem: ChatPayloadItem? = null      // 매세지 아이템
    )
