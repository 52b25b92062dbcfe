package com.melrorix.dfs.ec.common.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.melrorix.dfs.ec.common.ECConstants;

import java.util.Arrays;
import java.util.List;

/**
 * URL 이 앱의 어느 서비스 화면인지 찾는다.
 * 서비스 화면은 앱 서버(ECConstants.MELRORIX_DOMAIN)에서 서비스 키로 시작하는 경로에 있다 (예: /ltrip/...).
 */
public class CommonServiceNavigator {

    /** 서비스 키 (EC, 팁핑, 여행, TV) */
    private static final List<String> SERVICE_KEYS = Arrays.asList("ec", "tipping", "ltrip", "ltv");

    /**
     * @return url 이 속한 서비스의 키, 서비스 화면이 아니면 null
     */
    public static String checkGoOtherServiceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (!ECConstants.MELRORIX_DOMAIN.equalsIgnoreCase(uri.getEncodedAuthority())) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !SERVICE_KEYS.contains(segments.get(0))) {
            return null;
        }
        return segments.get(0);
    }
}
