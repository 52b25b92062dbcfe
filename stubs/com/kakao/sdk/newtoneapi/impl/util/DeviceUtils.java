package com.kakao.sdk.newtoneapi.impl.util;

import android.content.Context;

/** Stand-in for the Kakao "Newtone" speech SDK's device checks (vendor repository only). */
public class DeviceUtils {

    /** every device counts as supported; the missing engine shows up as a failed recognition */
    public static boolean isSupportedDevice() {
        return true;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
