package app.core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class BridgeMessages {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String unscrambleText(String s) {
        return s;
    }
}
