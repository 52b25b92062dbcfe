/*
 * Holds a decoded product-list reply: a result code and message plus the product and live-on
 * lists, which Gson fills from the upper-case keys named below.
 */
package com.ixnodex.livebroadcast.model.network.response

import com.google.gson.annotations.SerializedName
import com.ixnodex.livebroadcast.model.network.domain.LiveOnInfo
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo

data class ProdListResponse (
    @SerializedName("RESULT_CODE")
    val resultCode: String,
    @SerializedName("RESULT_MSG")
    val resultMsg: String,

    @SerializedName("PROD_LIST")
    val prodList: List<ProdInfo>,
    @SerializedName("LIVEON_LIST")
    val liveOnList: List<LiveOnInfo>
)
