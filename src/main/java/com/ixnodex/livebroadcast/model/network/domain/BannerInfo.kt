package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by upper-case JSON key; an absent key gives null, not the "N" default.
 */
data class BannerInfo(
    //노출할 배너 명
    @SerializedName("BANNER_NAME")
    val bannerName: String?,
    //배너 원본 이미지
    @SerializedName("BANNER_FILE_PATH")
    val bannerFilePath: String?,
    //이동할 경로
    @SerializedName("BANNER_MOVE_PATH")
    val bannerMovePath: String?,
    //배너 노출 여부 (Y/N)
    @SerializedName("BANNER_SHOW_YN")
    var bannerShowYn: String? = "N"
)
