/*
 * Builds the list from the arrRecommendShopDataItem array in order, one RecommendShopDataItem per
 * element; a missing array leaves the list empty.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Recommended shop list: title rows and products.
 */
public class RecommendShopDataRes {

    private final ArrayList<RecommendShopDataItem> arrRecommendShopDataItem = new ArrayList<>();

    public RecommendShopDataRes(JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("arrRecommendShopDataItem");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object element makes getJSONObject throw JSONException, so one bad row
                // fails the whole list.
                arrRecommendShopDataItem.add(new RecommendShopDataItem(array.getJSONObject(i)));
            }
        }
    }

    public ArrayList<RecommendShopDataItem> getArrRecommendShopDataItem() {
        return arrRecommendShopDataItem;
    }
}
