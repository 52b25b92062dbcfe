package core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class RequestStrings {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
