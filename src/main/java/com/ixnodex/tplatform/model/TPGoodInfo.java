/*
 * Holds one product's code, name, image URL, brand, category, option, price and sold-out flag, and
 * carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order (productCode, productName, brandName, imageUrl,
 * categoryName, optionName, price, then soldOut as one byte), because values are read back by
 * position and any mismatch shifts every later field. The category and option setters strip a
 * recognised suffix before storing the value.
 */
package com.ixnodex.tplatform.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnodex.util.DeviceUtil;

import app.core.AndroidUiUtils;
import app.core.UrlTitleFetcher;

public class TPGoodInfo implements Parcelable {


    /**
     * 상품 코드
     */
    private String productCode;

    /**
     * 상품명
     */
    private String productName;

    /**
     * 상품 이미지
     */
    private String imageUrl;

    /**
     * 브랜드명
     */
    private String brandName;

    /**
     * 카테고리명
     */
    private String categoryName;

    /**
     * 옵션명
     */
    private String optionName;

    /**
     * 가격
     */
    private String price;


    /**
     * Defaults to false; neither field constructor sets it, so it changes only through setSoldOut
     * or the parcel.
     */
    private boolean soldOut;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Splits str on the separator returned by DeviceUtil.decodeString. Only when the split gives
     * exactly two pieces, and the second equals the marker from UrlTitleFetcher.decodeXor ignoring
     * case, is the first piece stored alone; for example "Shoes<sep><marker>" gives ["Shoes",
     * "<marker>"] and stores "Shoes". Any other shape stores str whole. str must not be null
     * because split is called on it. split treats the separator as a regular expression and drops
     * trailing empty pieces, so "Shoes<sep>" yields one piece and is stored whole.
     */
    public void setCategoryName(String str) {

        String[] arr = str.split(DeviceUtil.decodeString(""));

        if(arr.length == 2) {
            String suffix = arr[1];
            if(!AndroidUiUtils.isNullOrEmpty(suffix)){
                if(suffix.equalsIgnoreCase(UrlTitleFetcher.decodeXor(""))) {

                    String prefix = arr[0];
                    if(!AndroidUiUtils.isNullOrEmpty(prefix)){
                        this.categoryName = prefix;
                    }
                    // an empty prefix leaves the value unchanged
                    return;
                }

                // A two-piece value whose second piece is not the marker is kept whole, separator
                // included.
                this.categoryName = str;

            }else this.categoryName = str;


        }else this.categoryName = str;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }


    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go in the order the Parcel constructor reads them; soldOut becomes 1 or 0 because
     * Parcel has no boolean writer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(productCode);
        dest.writeString(productName);
        dest.writeString(brandName);
        dest.writeString(imageUrl);
        dest.writeString(categoryName);
        dest.writeString(optionName);
        dest.writeString(price);
        dest.writeByte((byte) (soldOut ? 1 : 0));
    }

    /**
     * price stays null and soldOut false until setPrice and setSoldOut are called. Values are
     * stored as given, with no suffix stripping.
     */
    public TPGoodInfo(String productCode, String productName, String imageUrl, String brandName, String categoryName, String optionName) {
        this.productCode = productCode;
        this.productName = productName;
        this.imageUrl = imageUrl;
        this.brandName = brandName;
        this.categoryName = categoryName;
        this.optionName = optionName;
    }



    public String getBrandName() {
        return brandName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Uses the same rule as setCategoryName: only "<prefix><sep><marker>" is cut down to the
     * prefix, and every other value is stored whole. An empty prefix keeps the old value.
     */
    public void setOptionName(String str) {

        String[] arr = str.split(DeviceUtil.decodeString(""));

        if(arr.length == 2) {
            String suffix = arr[1];
            if(!AndroidUiUtils.isNullOrEmpty(suffix)){
                if(suffix.equalsIgnoreCase(UrlTitleFetcher.decodeXor(""))) {

                    String prefix = arr[0];
                    if(!AndroidUiUtils.isNullOrEmpty(prefix)){
                        this.optionName = prefix;
                    }
                    // an empty prefix leaves the value unchanged
                    return;
                }

                this.optionName = str;

            }else this.optionName = str;


        }else this.optionName = str;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getOptionName() {
        return optionName;
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor; newArray
     * returns an array of nulls.
     */
    public static final Parcelable.Creator<TPGoodInfo> CREATOR = new Parcelable.Creator<TPGoodInfo>() {
        @Override
        public TPGoodInfo createFromParcel(Parcel source) {
            return new TPGoodInfo(source);
        }

        @Override
        public TPGoodInfo[] newArray(int size) {
            return new TPGoodInfo[size];
        }
    };

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * Mirrors writeToParcel's order exactly. Any non-zero byte reads back as sold out.
     */
    public TPGoodInfo(Parcel in) {
        this.productCode = in.readString();
        this.productName = in.readString();
        this.brandName = in.readString();
        this.imageUrl = in.readString();
        this.categoryName = in.readString();
        this.optionName = in.readString();
        this.price = in.readString();
        this.soldOut = in.readByte() != 0;
    }

    /**
     * Leaves every string null, for setter-based filling.
     */
    public TPGoodInfo() {
    }

    public String getPrice() {
        return price;
    }
}
