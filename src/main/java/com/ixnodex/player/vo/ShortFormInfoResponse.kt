/*
 * Wraps a status and a nullable list of short-form entries.
 */
package com.ixnodex.player.vo

data class ShortFormInfoResponse(
    val status: StatusInfo,
    val payload: ArrayList<ShortFormInfo>? = arrayListOf())
