package app.core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class TextScrambler {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String descramble(String s) {
        return s;
    }
}
