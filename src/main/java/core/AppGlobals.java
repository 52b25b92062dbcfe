package core;

/** Values the whole app shares while it runs. */
public final class AppGlobals {

    /** GNB settings of the mall pages (the pages that keep the native GNB); empty until the server sends them */
    public static String gnbConfig = "";

    private AppGlobals() {
    }
}
