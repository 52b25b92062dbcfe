package app.core;

/**
 * Addresses of the trip service and its menu pages, on the server that ApiConfig reads from the app's setting.
 * The shop's own page paths and parameter name are not part of this app, so they stay empty.
 */
public final class ApiConstants {

    public static String BASE_URL = "";
    public static String baseUrl = "";
    public static String webUrl = "";
    public static String hostUrl = "";
    public static String tripBaseUrl = "";
    public static String lalaTripDomain = "";
    public static String defaultHomeUrl = "";
    public static String alternateHomeUrl = "";
    public static String pushSettingRefreshUrl = "";

    // menu pages of the trip service
    public static String configValue34 = "";
    public static String configValue35 = "";
    public static String configValue40 = "";
    public static String configValue41 = "";
    public static String configValue42 = "";
    public static String configValue43 = "";
    public static String configValue44 = "";
    public static String configValue45 = "";
    public static String configValue46 = "";
    public static String configValue47 = "";
    public static String configValue48 = "";
    public static String configValue49 = "";
    public static String configValue54 = "";
    public static String configValue56 = "";

    public static String PLID = "";

    static void init(String server) {
        BASE_URL = server;
        baseUrl = server;
        webUrl = server;
        hostUrl = server;
        tripBaseUrl = server;
        lalaTripDomain = server;
        defaultHomeUrl = server;
        alternateHomeUrl = server;
        pushSettingRefreshUrl = server;
    }
}
