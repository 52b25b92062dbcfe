package com.ixnodex.apppushsetting;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class PushPortalUtil {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String getWxName(String s) {
        return s;
    }
}
