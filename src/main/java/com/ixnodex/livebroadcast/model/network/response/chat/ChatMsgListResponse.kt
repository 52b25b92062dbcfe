/*
 * Chat message-list reply whose nullable items default to an empty list when built in code.
 */
package com.ixnodex.livebroadcast.model.network.response.chat

import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody

data class ChatMsgListResponse (
    val resCode: String,
    val resMessage: String,
    val items: List<ChatPayloadBody>? = ArrayList(),
    )
