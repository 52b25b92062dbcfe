package com.tsengvn.typekit;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Stand-in for the Typekit font helper (com.tsengvn:typekit, on the old support library and not served
 * here): the one call the app makes, a typeface read from the app's assets.
 */
public class Typekit {

    public static Typeface createFromAsset(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }
}
