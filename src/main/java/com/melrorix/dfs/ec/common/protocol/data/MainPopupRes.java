package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen popup: whether it shows, its page and size, how long it stays and for how many days
 * "don't show again" lasts. The field names are the keys of the answer (also for Gson).
 */
public class MainPopupRes {

    private String useYn = "";
    private String url = "";
    private String width = "";
    private String height = "";
    private String cookieValidDays = "";
    private int timeLimit;
    private ClosePopupDataItem closePopupDataItem;

    public MainPopupRes(JSONObject json) throws JSONException {
        useYn = json.optString("useYn");
        url = json.optString("url");
        width = json.optString("width");
        height = json.optString("height");
        cookieValidDays = json.optString("cookieValidDays");
        timeLimit = json.optInt("timeLimit");
        JSONObject closePopup = json.optJSONObject("closePopupDataItem");
        if (closePopup != null) {
            closePopupDataItem = new ClosePopupDataItem(closePopup);
        }
    }

    public String getUseYn() {
        return useYn;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getCookieValidDays() {
        return cookieValidDays;
    }

    /** seconds the popup stays open, 0 for no limit */
    public int getTimeLimit() {
        return timeLimit;
    }

    public ClosePopupDataItem getClosePopupDataItem() {
        return closePopupDataItem;
    }

    @Override
    public String toString() {
        return "MainPopupRes{useYn=" + useYn + ", url=" + url + ", width=" + width + ", height=" + height
                + ", cookieValidDays=" + cookieValidDays + ", timeLimit=" + timeLimit + "}";
    }
}
