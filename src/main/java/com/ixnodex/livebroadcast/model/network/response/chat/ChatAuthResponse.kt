/*
 * Chat auth reply pairing a result code and message with one chat item.
 */
package com.ixnodex.livebroadcast.model.network.response.chat

import com.ixnodex.livebroadcast.model.network.domain.chat.ChatItemInfo

data class ChatAuthResponse (
    val resCode: String,
    val resMessage: String,
    val item: ChatItemInfo
    )
