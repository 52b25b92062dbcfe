package strings;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class FlagStringsA {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeXor(String s) {
        return s;
    }
}
