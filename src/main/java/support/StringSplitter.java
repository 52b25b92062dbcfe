package support;

/**
 * 앱 스킴 URL 의 요청값(? 뒤)을 '&' 로 나눈다. 요청값이 없으면 null.
 */
public final class StringSplitter {

    public static String[] split(String url, int count) {
        if (url == null) return null;
        int q = url.indexOf('?');
        if (q < 0) return null;
        return url.substring(q + 1).split("&", count);
    }
}
