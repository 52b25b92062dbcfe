/*
 * Gson fills this pair from the RESULT_CODE and RESULT_MSG keys of a reply.
 */
package com.ixnodex.livebroadcast.model.network.response

import com.google.gson.annotations.SerializedName

data class BaseResponse(
    @SerializedName("RESULT_CODE") val resultCode: String,
    @SerializedName("RESULT_MSG") val resultMsg: String
)
