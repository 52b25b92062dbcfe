package core;

/** Addresses of the spot service's pages: the server of R.string.ec_server_url (set by ApiConfig.init), its own paths being hidden. */
public final class SpotConfig {

    public static String homeUrl = "";
    public static String cookieDomainUrl = "";

    public static void init(String server) {
        homeUrl = server;
        cookieDomainUrl = server;
    }
}
