package ixnodex.osd.common;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class BR {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String a(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String b(String s) {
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
    public static String g(String s) {
        return s;
    }
}
