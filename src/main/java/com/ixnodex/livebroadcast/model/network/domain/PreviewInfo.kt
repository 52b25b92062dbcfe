package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 프리뷰 정보
 */
data class PreviewInfo (
        @field:SerializedName("CONTENTSPV_NO") val contentspvNo: String,
        @field:SerializedName("THUMBNAIL_PATH") val thumbnailPath: String,
        @field:SerializedName("VOD_PATH") val vodUrl: String? = ""
) : Serializable
