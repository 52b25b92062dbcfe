package strings;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class KeywordUpdateText {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeText(String s) {
        return s;
    }
}
