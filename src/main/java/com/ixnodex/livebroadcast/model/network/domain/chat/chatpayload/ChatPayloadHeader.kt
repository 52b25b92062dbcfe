/*
 * Wraps one non-null header string in a data class compared by value.
 */
package com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload

data class ChatPayloadHeader(
    val header: String
)
