/*
 * Copies the close-popup fields out of a JSON object, reading missing keys as empty strings. It
 * builds one ImageDataItem for each element of arrImageDataItem, in array order.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The popup shown when the main popup closes: its period and images.
 */
public class ClosePopupDataItem {

    private String result;
    private String startDate;
    private String endDate;
    /**
     * Starts empty and stays empty when the key is missing or is not an array; the getter returns
     * this same list.
     */
    private ArrayList<ImageDataItem> arrImageDataItem = new ArrayList<>();

    public ClosePopupDataItem(JSONObject json) throws JSONException {
        result = json.optString("result");
        startDate = json.optString("startDate");
        endDate = json.optString("endDate");
        JSONArray array = json.optJSONArray("arrImageDataItem");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, which
                // aborts the whole item.
                arrImageDataItem.add(new ImageDataItem(array.getJSONObject(i)));
            }
        }
    }

    public String getResult() {
        return result;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public ArrayList<ImageDataItem> getArrImageDataItem() {
        return arrImageDataItem;
    }
}
