// Stand-in for the AdPopcorn offer-wall SDK (an ad service no registry serves): no offer wall is shown.
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;

import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

public class IgawAdpopcorn {

    static String userId;
    static IAdPOPcornEventListener eventListener;

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void setEventListener(Activity activity, IAdPOPcornEventListener listener) {
        eventListener = listener;
    }
}
