package com.ixnodex.util;

/**
 * Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged.
 * The device members (UUID, screen size, badge, files) come from the common DeviceUtil.
 */
public final class DeviceUtil extends com.melrorix.dfs.ec.common.util.DeviceUtil {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String g(String s) {
        return s;
    }
}
