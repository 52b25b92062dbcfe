package com.ixnodex.player.vo

import java.io.Serializable

/**
 *  콘텐츠 레이어 정보
 **/
data class LayerInfo(
    var type: String?    = "",
    var name: String?     = "",
    var xPos: Float,
    var yPos: Float,
    var zPos: Float,
    var angle: Float,
    var fontSize: Float,
    var fontColor: String? = ""
):Serializable
