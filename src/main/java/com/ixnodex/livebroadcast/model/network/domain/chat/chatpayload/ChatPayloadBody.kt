/*
 * Holds one chat message's fields; msgTpCd and seekingTime have no defaults and must always be
 * passed, and seekingTime is the only field that can be reassigned.
 */
package com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload

data class ChatPayloadBody(
    val msgSeqno: Int? = 0,
    val chatToken: String? = "",
    val chatName: String? = "",
    val authCd: String? = "",
    val msgTpCd: String,
    val msgDscr: String? = "",
    val msgDttm: String? = "",
    val oldChatToken: String? = "",
    val newChatToken: String? = "",
    val msgItem: ChatPayloadItem? = null,
    var seekingTime: Int?
)
