package util;

/** URL / 파일 경로 도우미 */
public class UrlUtil {

    /** 마지막 경로 조각의 확장자 (점 포함, 예: ".jpg"); 없으면 "" */
    public static String getFileExtension(String path) {
        if (path == null) return "";
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) end = query;
        String name = path.substring(path.lastIndexOf('/', end - 1) + 1, end);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }
}
