package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

/**
 * 상품정보
 */
data class ProdInfo(
    @SerializedName("service_TYPE")val serviceType: String,
    @SerializedName("SORT_NO") val sortNo: Int,
    @SerializedName("PROD_ID") val prodID: String,
    @SerializedName("BRAND_NAME") val brandName: String,
    @SerializedName("PROD_NAME") val prodName: String,
    @SerializedName("SALES_PRICE_USD_FORMAT") val realPrice: String?,
    @SerializedName("SALES_PRICE_KRW_FORMAT") val realPriceWon: String,
    @SerializedName("DISCOUNT_PRICE_USD_FORMAT") val salePrice: String?,
    @SerializedName("DISCOUNT_PRICE_KRW_FORMAT") val salePriceWon: String,
    @SerializedName("DISCOUNT_RATE") val discountRate: String?,
    @SerializedName("LIVEON_SHOW_YN") var prodShowYn: String,
    @SerializedName("IMG_URL") val prodImgUrl: String,
    @SerializedName("TRIP_PRODUCT_DETAIL_URL") val productTripURL: String?,
    @SerializedName("EC_PRODUCT_DETAIL_URL") val prodDetailURL: String?,
    var position: Int = 0
)
