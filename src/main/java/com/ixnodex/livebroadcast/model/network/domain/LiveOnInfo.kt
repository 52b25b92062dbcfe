/*
 * Pairs a product ID with a start and end second, read by Gson from uppercase keys.
 */
package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

data class LiveOnInfo (
    @SerializedName("START_SEC")
    val startSec: Int,
    @SerializedName("END_SEC")
    val endSec: Int,
    @SerializedName("PROD_ID")
    val prodId: String
)
