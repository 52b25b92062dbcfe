// Stand-in for the Kakao "Newtone" speech SDK, which only the vendor's repository serves.
package com.kakao.sdk.newtoneapi.impl.util;

import android.content.Context;

public class DeviceUtils {

    /** The platform recogniser runs on any device this app supports. */
    public static boolean isSupportedDevice() {
        return true;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
