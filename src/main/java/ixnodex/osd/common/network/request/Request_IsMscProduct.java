/*
 * Posts the product-check body to the isMscProduct path of the configured base address and turns
 * the JSON answer into a Data_IsMscProduct, which becomes the request's result.
 */
package ixnodex.osd.common.network.request;

import android.content.Context;

import org.json.JSONObject;

import app.core.ApiConfig;
import ixnodex.osd.common.network.data.Data_IsMscProduct;

/**
 * Whether a scanned code is a product of the store (JsonBody.isMscByCode).
 */
public class Request_IsMscProduct extends CommonNT_Request {

    public Request_IsMscProduct(Context context, String body, onConnectionListener listener) {
        super(context, body, listener);
    }

    @Override
    public String getUrl() {
        // The path is appended as is, so BASE_URL must not end in a slash.
        return ApiConfig.BASE_URL + "/isMscProduct";
    }

    @Override
    protected Object parseResult(JSONObject json) {
        // Fields missing from the answer become empty strings through optString instead of
        // throwing.
        return new Data_IsMscProduct(json);
    }
}
