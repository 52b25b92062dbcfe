// Stand-in for the AdPopcorn offer-wall SDK (an ad service no registry serves): no offer wall is shown.
package com.igaworks.adpopcorn.style;

import java.util.HashMap;

public class ApStyleManager {

    private static final HashMap<String, Object> customStyle = new HashMap<>();

    public static void clearCustomOfferwallStyle() {
        customStyle.clear();
    }

    public static void setCustomOfferwallStyle(HashMap<String, Object> style) {
        customStyle.putAll(style);
    }
}
