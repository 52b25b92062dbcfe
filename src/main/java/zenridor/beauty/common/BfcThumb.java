package zenridor.beauty.common;

/**
 * 서버가 준 사진 / 영상 / 썸네일 경로를 읽을 수 있는 주소로 만든다.
 * 방금 올린 스토리는 변환 전이므로 올린 곳(입력 버킷, TP 서버)의 원본을 읽는다.
 */
public class BfcThumb {

    private static boolean useAwsInputBucket = false;

    public static void setUseAwsInputBucket(boolean use) {
        useAwsInputBucket = use;
    }

    public static String photoPath(String path) {
        return mediaPath(path);
    }

    // quality: 변환된 영상의 접미사 (없으면 원본)
    public static String videoPath(String path, String quality) {
        String p = CmStr.toStr(path);
        if (!useAwsInputBucket && !CmStr.isEmpty(quality)) p = insertSuffix(p, quality);
        return mediaPath(p);
    }

    // 영상 경로에서 썸네일 경로: 확장자 앞에 suffix, replaceExt 이면 확장자를 ext 로
    public static String thumbnailPath(String path, String suffix, String ext, boolean replaceExt) {
        String p = CmStr.toStr(path);
        if (CmStr.isEmpty(p)) return "";
        int dot = p.lastIndexOf('.');
        String base = dot > p.lastIndexOf('/') ? p.substring(0, dot) : p;
        String oldExt = dot > p.lastIndexOf('/') ? p.substring(dot) : "";
        return mediaPath(base + CmStr.toStr(suffix) + (replaceExt ? CmStr.toStr(ext) : oldExt));
    }

    private static String insertSuffix(String p, String suffix) {
        int dot = p.lastIndexOf('.');
        return dot > p.lastIndexOf('/') ? p.substring(0, dot) + suffix + p.substring(dot) : p + suffix;
    }

    private static String mediaPath(String path) {
        String p = CmStr.toStr(path);
        if (CmStr.isEmpty(p) || p.contains("://") || p.startsWith("/")) return p;
        return useAwsInputBucket ? BfApiURL.makeTpApiUrl(p) : BfApiURL.makeTpUrl_domain(p);
    }
}
