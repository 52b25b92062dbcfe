package android.databinding.layouts;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class DataBindingInfo {

    // Hidden text stays hidden: returns its argument unchanged.
    public static String a(String s) {
        return s;
    }
}
