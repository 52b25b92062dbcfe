package app.core;

/** Preferences of the spot settings screen. */
public final class PrefConstants {

    public static final String PREFERENCE_NAME = "spot_setting";
    // value read when a setting was never saved
    public static final String DEFAULT_PREF_VALUE = "";
}
