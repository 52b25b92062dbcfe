package app.core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class PermissionNameDecoder {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeName(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodePermission(String s) {
        return s;
    }
}
