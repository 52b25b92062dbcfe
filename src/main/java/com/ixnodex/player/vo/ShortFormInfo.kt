/*
 * Holds one short-form video entry: its text, video and thumbnail URLs, creator details, a
 * required non-null product and an optional layer list.
 */
package com.ixnodex.player.vo

data class ShortFormInfo(
    val contentId: String?,
    val contentTitle: String?,
    val contentText: String?,
    val videoUrl: String?,
    val videoThumbUrl: String?,
    val createId: String?,
    val createDate: String?,
    val nickName: String?,
    val profileImageUrl: String?,
    val product: ProductInfo,
    val layerList: ArrayList<LayerInfo>? = arrayListOf()
)
