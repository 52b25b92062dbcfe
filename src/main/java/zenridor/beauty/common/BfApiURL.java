package zenridor.beauty.common;

import com.melrorix.dfs.ec.common.ECConstants;

/**
 * BF / TP 서버 주소. 기본값은 앱 설정(R.string.ec_server_url)의 서버이고,
 * 메인 화면이 setServiceInfo 로 TP 주소, 언어코드, 서버 주소를 넘기면 그 값을 쓴다.
 * Retrofit 기본 URL 로 쓰이므로 도메인은 "/" 로 끝난다.
 */
public class BfApiURL {

    public static String BF_TpBaseDomain = withSlash(ECConstants.MELRORIX_DOMAIN_S);
    public static String BF_StvBaseDomain = withSlash(ECConstants.MELRORIX_DOMAIN_S);

    private static String langCd = "";

    public static void setServiceInfo(String tpDomain, String lang, String serverUrl) {
        if (!CmStr.isEmpty(tpDomain)) BF_TpBaseDomain = withSlash(tpDomain);
        langCd = CmStr.toStr(lang);
        if (!CmStr.isEmpty(serverUrl)) BF_StvBaseDomain = withSlash(serverUrl);
    }

    public static String getLangCd() {
        return langCd;
    }

    // TP 웹 페이지 주소 (경로)
    public static String makeTpUrl(String path) {
        return join(BF_TpBaseDomain, path);
    }

    // TP API 주소 (경로)
    public static String makeTpApiUrl(String path) {
        return join(BF_TpBaseDomain, path);
    }

    // 서버가 준 링크: 도메인이 있으면 그대로, 경로만 있으면 TP 도메인을 붙인다
    public static String makeTpUrl_domain(String url) {
        String s = CmStr.toStr(url);
        if (s.startsWith("http://") || s.startsWith("https://")) return s;
        return join(BF_TpBaseDomain, s);
    }

    private static String withSlash(String domain) {
        String s = CmStr.toStr(domain);
        return s.endsWith("/") ? s : s + "/";
    }

    private static String join(String domain, String path) {
        String p = CmStr.toStr(path);
        while (p.startsWith("/")) p = p.substring(1);
        return withSlash(domain) + p;
    }
}
