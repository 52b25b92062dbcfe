/*
 * Pairs a required chat token with an optional name that defaults to empty when omitted in Kotlin.
 */
package com.ixnodex.livebroadcast.model.network.domain.chat

data class ChatItemInfo (
    val chatToken: String,
    val chatName: String? = ""
)
