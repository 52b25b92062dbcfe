package strings;

/** Hidden-string constants: hidden text stays hidden, so each value is empty. */
public final class MiscStrings {

    // Hidden text stays hidden.
    public static final String urlPrefix = "";
}
