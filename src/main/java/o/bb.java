package o;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class bb {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String g_7(String s) {
        return s;
    }
}
