/*
 * Reads three fields from the mall popup answer with opt getters, so it never throws
 * JSONException. Missing strings become empty, and a missing or non-numeric time becomes 0.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONObject;

/**
 * Popup common to the mall: the brand popup page, seconds before it opens and its web log address.
 */
public class MallPopupRes {

    private String brandPopupUrl;
    private int brandActivationTime;
    private String brandWebLogUrl;

    public MallPopupRes(JSONObject json) {
        brandPopupUrl = json.optString("brandPopupUrl");
        // optInt also converts a numeric string, so "5" is read as 5.
        brandActivationTime = json.optInt("brandActivationTime");
        brandWebLogUrl = json.optString("brandWebLogUrl");
    }

    public String getBrandPopupUrl() {
        return brandPopupUrl;
    }

    public int getBrandActivationTime() {
        return brandActivationTime;
    }

    public String getBrandWebLogUrl() {
        return brandWebLogUrl;
    }

    @Override
    public String toString() {
        return "MallPopupRes{brandPopupUrl=" + brandPopupUrl + ", brandActivationTime=" + brandActivationTime
                + ", brandWebLogUrl=" + brandWebLogUrl + "}";
    }
}
