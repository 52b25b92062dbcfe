package app.core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class ConstantStrings {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String b(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeConstant(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String getConstant(String s) {
        return s;
    }
}
