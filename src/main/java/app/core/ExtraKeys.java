package app.core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class ExtraKeys {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String b(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeKey(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decryptKey(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String get(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String getKey(String s) {
        return s;
    }
}
