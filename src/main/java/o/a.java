package o;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class a {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A_6(String s) {
        return s;
    }
}
