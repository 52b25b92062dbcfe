/*
 * Retrofit interface to the chat server; each call POSTs a ChatApiParam as the request body and
 * returns an RxJava Single that emits one parsed response or an error.
 */
package com.ixnodex.livebroadcast.model.network.api

import com.ixnodex.livebroadcast.model.network.domain.chat.ChatApiParam
import com.ixnodex.livebroadcast.model.network.response.chat.ChatAuthResponse
import com.ixnodex.livebroadcast.model.network.response.chat.ChatBaseResponse
import com.ixnodex.livebroadcast.model.network.response.chat.ChatMsgListResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface ChatAPI {
    //Get Chat Token
    @POST("/user/auth")
    fun getChatToken(
        @Body body: ChatApiParam
    ): Single<ChatAuthResponse>

    //Join Channel
    @POST("/channel/joinChannel")
    fun joinChatChannel(
        @Body body: ChatApiParam
    ): Single<ChatBaseResponse>

    //Leave Channel
    @POST("/channel/leaveChannel")
    fun leaveChannel(
        @Body body: ChatApiParam
    ): Single<ChatBaseResponse>

    //Message List
    @POST("/message/listMessages")
    fun getChatMsgList(
        @Body body: ChatApiParam
    ): Single<ChatMsgListResponse>

    companion object {
        // Base URL for the Retrofit instance behind this interface; the endpoint paths start with
        // a slash, so they resolve against the host root.
        const val CHAT_API_URL = "https://livechat.example"
    }
}
