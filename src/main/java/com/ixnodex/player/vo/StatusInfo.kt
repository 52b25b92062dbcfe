/*
 * Serializable holder for a status message, code and status string.
 */
package com.ixnodex.player.vo

import java.io.Serializable

data class StatusInfo(
    val message: String? = "",
    val code: String? = "",
    val status: String? = ""
):Serializable
