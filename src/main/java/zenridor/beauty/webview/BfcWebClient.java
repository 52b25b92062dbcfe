package zenridor.beauty.webview;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * BF 웹뷰 도우미.
 */
public class BfcWebClient {

    // 앱 스킴 URL 의 쿼리 파라미터를 브리지 파라미터(이름 → 값)로
    public static Map<String, Object> makeParamFromQueryParameter(Uri uri) {
        Map<String, Object> params = new HashMap<>();
        if (uri == null || uri.isOpaque()) return params;
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
