package o;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class b {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A_6(String s) {
        return s;
    }

    // The one call that is not hidden text: an empty-text check.
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
