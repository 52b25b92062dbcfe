package o;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class ib {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A_6(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String g(String s) {
        return s;
    }
}
