/*
 * Describes one live broadcast decoded by Gson from uppercase JSON keys, and implements
 * Serializable so an instance can pass through Java object serialization.
 */
package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Some parameters lack defaults, so Kotlin emits no no-arg constructor; Gson then builds instances
 * without running it, so missing keys yield null even in non-null fields. LIVEST/LIVEED are
 * scheduled times, while liveStartDate and liveEndDate map the LIVEREAL keys.
 */
data class LiveInfo (
    @SerializedName("LIVE_NOTICE")
    var liveNotice: String? = "",
    @SerializedName("PUID")
    val puid: String,
    @SerializedName("NICK_NAME")
    val nickName: String,
    @SerializedName("CONTENTS_NO")
    val contentsNo: String,
    @SerializedName("PROFILE_PATH")
    val profilePath: String,
    @SerializedName("CONTENTS_CD")
    val contentsCD: String,
    @SerializedName("TITLE")
    val title: String,
    @SerializedName("SUB_TITLE")
    val subTitle: String? = "",
    @SerializedName("CONTENTS_URL")
    val contentsURL: String? = "",
    @SerializedName("LIVEST_DATE")
    val livestDate: String? = "",
    @SerializedName("LIVEED_DATE")
    val liveedDate: String? = "",
    @SerializedName("LIVEREALST_DATE")
    val liveStartDate: String,
    @SerializedName("LIVEREALED_DATE")
    val liveEndDate: String
):Serializable
