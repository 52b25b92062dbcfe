/*
 * Holds one video's status flags, thumbnail and stream addresses, filled by Gson from upper-case
 * JSON keys; Serializable lets the whole object travel through Java serialization.
 */
package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With no no-argument constructor, Gson skips Kotlin defaults, so a missing HLS_URL or VOD_URL
 * arrives as null, not empty.
 */
data class VodInfo(
    @SerializedName("VOD_CFAIL_YN")
    val vodCfailYn: String,
    @SerializedName("LIVE_YN")
    val liveYn: String,
    @SerializedName("VOD_REEDIT_YN")
    val vodReeditYn: String,
    @SerializedName("THUMBNAIL_PATH")
    val thumbnailPath: String?,
    @SerializedName("HLS_URL")
    val hlsUrl: String? = "",
    @SerializedName("VOD_URL")
    val vodUrl: String? = ""
): Serializable
