/*
 * Holds a chat payload reply: optional headers, a required body, and the status as text and
 * number.
 */
package com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload

data class ChatPayloadResponse(
    val headers: ChatPayloadHeader?,
    val body: ChatPayloadBody,
    val statusCode: String,
    val statusCodeValue: Int
)
