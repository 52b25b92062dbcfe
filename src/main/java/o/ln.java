package o;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class ln {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A_3(String s) {
        return s;
    }
}
