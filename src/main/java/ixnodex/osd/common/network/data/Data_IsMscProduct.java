package ixnodex.osd.common.network.data;

import org.json.JSONObject;

/**
 * Answer of the product check: "Y" when the code is a product, and its product id.
 */
public class Data_IsMscProduct {

    private final String isMscProduct;
    private final String mscProductId;

    public Data_IsMscProduct(JSONObject json) {
        isMscProduct = json.optString("isMscProduct");
        mscProductId = json.optString("mscProductId");
    }

    public String getIsMscProduct() {
        return isMscProduct;
    }

    public String getMscProductId() {
        return mscProductId;
    }
}
