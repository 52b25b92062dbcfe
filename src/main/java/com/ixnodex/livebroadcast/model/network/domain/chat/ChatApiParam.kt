/*
 * Mutable chat query parameters: the user, chat token and content number, a search start and end
 * date, and the message types to include.
 */
package com.ixnodex.livebroadcast.model.network.domain.chat

/**
 * The message type list starts empty but mutable, so callers can add to it directly.
 */
data class ChatApiParam(
    var userKey: String? = null,
    var chatToken: String? = null,
    var contentsNo: String? = null, // 콘텐츠 번호
    var stDttm: String? = null, // 검색시작일
    var edDttm: String? = null, // 검색종료일
    var msgTpItems: MutableList<String>? = ArrayList()
)
