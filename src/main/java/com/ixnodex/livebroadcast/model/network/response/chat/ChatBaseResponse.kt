/*
 * Smallest chat reply, holding only a result code and its message.
 */
package com.ixnodex.livebroadcast.model.network.response.chat

data class ChatBaseResponse(
    val resCode: String,
    val resMessage: String)
