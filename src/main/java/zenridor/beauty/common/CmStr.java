package zenridor.beauty.common;

/**
 * 문자열 변환 유틸. null 은 빈 문자열 / 0 으로 본다.
 */
public class CmStr {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // Editable, CharSequence, Map 값 등을 문자열로
    public static String toStr(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    // View.getTag() 결과나 숫자 문자열을 int 로. 숫자가 아니면 0
    public static int toInt(Object obj) {
        if (obj == null) return 0;
        if (obj instanceof Number) return ((Number) obj).intValue();
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
