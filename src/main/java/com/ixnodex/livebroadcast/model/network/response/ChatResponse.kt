/*
 * Holds a chat sender's name and message; auth defaults to empty and color to zero.
 */
package com.ixnodex.livebroadcast.model.network.response

data class ChatResponse(val name: String, val msg: String, val auth: String = "", val color: Int = 0)
