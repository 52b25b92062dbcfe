/*
 * Builds the app's intent action strings by putting the package name in front of each name, and
 * maps a URL to the Main action of its service. getAction tests the URL against the shop host and
 * one path prefix after another. Any other page on that host falls back to the generic ecaction,
 * and a URL on another host gives null. Both the host test and the path test parse the URL again
 * on each call.
 */
package ixnodex.osd.common.pntsdk;

import android.content.Context;
import android.net.Uri;

import com.melrorix.dfs.ec.common.ECConstants;

/**
 * Intent actions of the app (package name + action name) and the checks that tell which
 * service a URL belongs to. Every service runs on the server of the app's setting
 * (ECConstants.MELRORIX_DOMAIN_S); a service is told by its first path segment.
 */
public class ActionManager {

    /**
     * Each path matches only as a whole first segment: "/cs" matches "/cs" and "/cs/faq" but not
     * "/csr".
     */
    private static final String PATH_CS = "/cs";
    private static final String PATH_TV = "/tv";
    private static final String PATH_TRIP = "/trip";
    private static final String PATH_SPOT = "/spot";
    /**
     * getAction never checks /comm or /laview, so such URLs fall through to ecaction.
     */
    private static final String PATH_COMM = "/comm";
    private static final String PATH_LAVIEW = "/laview";
    private static final String PATH_SREWARDS = "/srewards";

    /**
     * For example, the package "a.b" and the name "ecaction" give "a.b.ecaction".
     */
    private static String action(Context context, String name) {
        return context.getPackageName() + "." + name;
    }

    // actions handled by Main
    public static String ecaction(Context context) {
        return action(context, "ecaction");
    }

    public static String quickmenusrewards(Context context) {
        return action(context, "quickmenusrewards");
    }

    public static String quickmenucs(Context context) {
        return action(context, "quickmenucs");
    }

    public static String quickmenuspot(Context context) {
        return action(context, "quickmenuspot");
    }

    public static String quickmenutv(Context context) {
        return action(context, "quickmenutv");
    }

    public static String quickmenulalatrip(Context context) {
        return action(context, "quickmenulalatrip");
    }

    // broadcasts of the positioning service and the OSD screen
    public static String startbroadcastaction(Context context) {
        return action(context, "startbroadcastaction");
    }

    public static String endbroadcastaction(Context context) {
        return action(context, "endbroadcastaction");
    }

    public static String pagechageaction(Context context) {
        return action(context, "pagechageaction");
    }

    public static String branchchangecompletebroadcastaction(Context context) {
        return action(context, "branchchangecompletebroadcastaction");
    }

    public static String geofenceenterbroadcastaction(Context context) {
        return action(context, "geofenceenterbroadcastaction");
    }

    public static String geofenceleavebroadcastaction(Context context) {
        return action(context, "geofenceleavebroadcastaction");
    }

    // page link of a push message
    public static String notibroadcastreceiveraction(Context context) {
        return action(context, "notibroadcastreceiveraction");
    }

    /**
     * The Main action that opens the service of the URL, or null when the URL belongs to none.
     */
    public static String getAction(Context context, String url) {
        // The paths do not overlap, so at most one of these branches matches; the order matters
        // only in that the host fallback comes last.
        if (isCsDomain(url)) {
            return quickmenucs(context);
        } else if (isTvDomain(url)) {
            return quickmenutv(context);
        } else if (isTripDomain(url)) {
            return quickmenulalatrip(context);
        } else if (isSpotDomain(url)) {
            return quickmenuspot(context);
        } else if (isServiceUrl(url, PATH_SREWARDS)) {
            return quickmenusrewards(context);
        } else if (isMelrorixDomain(url)) {
            return ecaction(context);
        }
        return null;
    }

    public static boolean isCsDomain(String url) {
        return isServiceUrl(url, PATH_CS);
    }

    public static boolean isTvDomain(String url) {
        return isServiceUrl(url, PATH_TV);
    }

    public static boolean isTripDomain(String url) {
        return isServiceUrl(url, PATH_TRIP);
    }

    public static boolean isSpotDomain(String url) {
        return isServiceUrl(url, PATH_SPOT);
    }

    public static boolean isCommDomain(String url) {
        return isServiceUrl(url, PATH_COMM);
    }

    public static boolean isLaViewDomain(String url) {
        return isServiceUrl(url, PATH_LAVIEW);
    }

    /** Any page of the shop's server. */
    public static boolean isMelrorixDomain(String url) {
        if (url == null) {
            return false;
        }
        // The authority includes any port or user info, so "host:8443" does not equal a bare
        // domain. A URL without a scheme has a null authority and returns false. Case is ignored
        // in the comparison.
        String host = Uri.parse(url).getEncodedAuthority();
        return host != null && host.equalsIgnoreCase(ECConstants.MELRORIX_DOMAIN);
    }

    private static boolean isServiceUrl(String url, String path) {
        if (!isMelrorixDomain(url)) {
            return false;
        }
        // getPath excludes the query and fragment, so "/cs?x=1" still matches "/cs".
        String urlPath = Uri.parse(url).getPath();
        return urlPath != null && (urlPath.equals(path) || urlPath.startsWith(path + "/"));
    }
}
