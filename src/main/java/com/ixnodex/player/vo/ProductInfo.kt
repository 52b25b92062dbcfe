package com.ixnodex.player.vo

import java.io.Serializable

/**
 *  상품 정보
 **/
data class ProductInfo(
    var discountPrice: Double,
    var salePrice: Double,
    var discountPriceWon:Int,
    var salePriceWon:Int,
    var discountRate: Int,
    var brandDisplayName:String? = "",
    var brandId:String? = "",
    var productId:String? = "",
    var productImageUrl:String? = "",
    var productNameForDisp:String? = "",
    var ecProductDetailUrl:String? = "",
    var dcPriceDisp: Boolean
):Serializable
