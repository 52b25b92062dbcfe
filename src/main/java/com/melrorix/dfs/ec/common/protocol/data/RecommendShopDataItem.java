/*
 * Holds one row of the recommendation list as the server sent it. Every field is read with
 * optString or optInt, so missing keys give empty strings or 0 and no absent key makes the
 * constructor fail. Prices and badge flags stay text: nothing is parsed, formatted or checked
 * here, so whatever shows a row decides how isTitle, the flags and the price strings are read.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONObject;

/**
 * One row of the recommended shop list: a title row of a recommendation type, or a product with
 * its prices and badges ("Y"/"N" flags).
 */
public class RecommendShopDataItem {

    private String isTitle;
    /**
     * optInt accepts numeric strings such as "2" and falls back to 0 when the key is missing or
     * not numeric, so 0 cannot be told apart from an absent type.
     */
    private int type;
    private String brandName;
    private String prodName;
    private String prodCode;
    private String prodImgUrl;
    /**
     * The prices are kept as the server's text with no parsing, so an absent price is an empty
     * string rather than 0.
     */
    private String salePrice;
    private String discountPrice;
    private String exchangePrice;
    private String viewDiscount;
    private String gift;
    private String hotSale;
    private String coupon;
    private String newProduct;
    private String time3;
    private String time5;

    public RecommendShopDataItem(JSONObject json) {
        isTitle = json.optString("isTitle");
        type = json.optInt("type");
        brandName = json.optString("brandName");
        prodName = json.optString("prodName");
        prodCode = json.optString("prodCode");
        prodImgUrl = json.optString("prodImgUrl");
        salePrice = json.optString("salePrice");
        discountPrice = json.optString("discountPrice");
        exchangePrice = json.optString("exchangePrice");
        viewDiscount = json.optString("viewDiscount");
        gift = json.optString("gift");
        hotSale = json.optString("hotSale");
        coupon = json.optString("coupon");
        newProduct = json.optString("newProduct");
        time3 = json.optString("time3");
        time5 = json.optString("time5");
    }

    public String getIsTitle() {
        return isTitle;
    }

    public int getTYPE() {
        return type;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdImgUrl() {
        return prodImgUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getExchangePrice() {
        return exchangePrice;
    }

    public String getViewDiscount() {
        return viewDiscount;
    }

    public String getGift() {
        return gift;
    }

    public String getHotSale() {
        return hotSale;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getNewProduct() {
        return newProduct;
    }

    public String getTime3() {
        return time3;
    }

    public String getTime5() {
        return time5;
    }
}
