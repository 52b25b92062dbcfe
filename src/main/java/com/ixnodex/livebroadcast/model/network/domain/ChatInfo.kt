package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

/**
 * Gson bypasses the constructor, so absent keys give null even for defaulted or non-null fields;
 * muteYn is a Y/N string.
 */
data class ChatInfo(
    // 사용자 키
    @SerializedName("USER_KEY")
    val userKey: String? = "",
    // 채팅 구독 경로
    @SerializedName("CHAT_URL_SUBSCRIBE")
    val chatSubscribeURL: String,
    // 채팅 에코 경로
    @SerializedName("CHAT_URL_ECHO")
    val chatEchoURL: String,
    // 채팅 메시지를 보내는 경로
    @SerializedName("CHAT_URL_SEND")
    val chatSendURL: String,
    // 채팅 경로
    @SerializedName("CHAT_URL")
    val chatURL: String? = "",
    // 사용자의 채팅 잠금 여부 (Y/N)
    @SerializedName("MUTE_YN")
    var muteYn: String? = "N",
    // 닉네임
    @SerializedName("NICK_NAME")
    val nickName: String
)
