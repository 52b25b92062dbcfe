package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.ixnodex.R;

/**
 * Addresses of the shop's web pages and APIs. They are read from the app's setting R.string.ec_server_url
 * when the application starts (init); each address is that server, the shop's own paths being hidden.
 */
public final class ApiConfig {

    public static String BASE_URL = "";
    public static String baseUrl = "";
    public static String mainUrl = "";
    public static String homeUrl = "";
    public static String shopUrl = "";
    public static String searchBaseUrl = "";
    public static String apiBaseUrl = "";
    public static String apiPrefix = "";
    public static String altBaseUrl = "";
    public static String melrorixBaseUrl = "";
    public static String gnbPageUrl = "";
    public static String step02Layout = "";
    public static String DEFAULT_URL = "";
    public static String CART_URL = "";

    /** The API address; read from the setting the first time it is asked for. */
    public static String getApiBaseUrl(Context context) {
        if (TextUtils.isEmpty(apiBaseUrl)) {
            init(context);
        }
        return apiBaseUrl;
    }

    public static void init(Context context) {
        String server = context.getString(R.string.ec_server_url);

        BASE_URL = server;
        baseUrl = server;
        mainUrl = server;
        homeUrl = server;
        shopUrl = server;
        searchBaseUrl = server;
        apiBaseUrl = server;
        apiPrefix = server;
        altBaseUrl = server;
        melrorixBaseUrl = server;
        gnbPageUrl = server;
        step02Layout = server;
        DEFAULT_URL = server;
        CART_URL = server;

        ApiConstants.init(server);
        core.SpotConfig.init(server);
    }
}
