/*
 * Reads the four image fields from a JSON object; each missing key becomes an empty string rather
 * than null.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import org.json.JSONObject;

/**
 * One image of the popup shown when the main popup closes.
 */
public class ImageDataItem {

    private String format;
    private String image;
    private String imageSize;
    private String url;

    public ImageDataItem(JSONObject json) {
        format = json.optString("format");
        image = json.optString("image");
        imageSize = json.optString("imageSize");
        url = json.optString("url");
    }

    public String getFormat() {
        return format;
    }

    public String getImage() {
        return image;
    }

    public String getImageSize() {
        return imageSize;
    }

    public String getUrl() {
        return url;
    }
}
