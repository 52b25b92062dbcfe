/*
 * Collects the arrSearchTxt strings in array order; a missing array gives an empty list.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Search words shown by the search widgets.
 */
public class WidgetSearchTxtRes {

    private final ArrayList<String> arrSearchTxt = new ArrayList<>();

    public WidgetSearchTxtRes(JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray("arrSearchTxt");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // getString turns a number into its text, so [1, "a"] gives "1" and "a".
                arrSearchTxt.add(array.getString(i));
            }
        }
    }

    public ArrayList<String> getArrSearchTxt() {
        return arrSearchTxt;
    }
}
