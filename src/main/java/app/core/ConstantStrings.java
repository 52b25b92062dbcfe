package app.core;

/** Hidden-string helper: hidden text stays hidden, so each method returns its argument unchanged. */
public final class ConstantStrings {

    /** 웹 페이지 경로가 바뀜 (BusProvider 이벤트) */
    public static class ChangePath {
        public String path;

        public ChangePath(String path) {
            this.path = path;
        }
    }

    /** 웹뷰가 스크롤됨 (BusProvider 이벤트) */
    public static class Move {
        public int top;

        public Move(int top) {
            this.top = top;
        }
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String b(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeConstant(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String getConstant(String s) {
        return s;
    }
}
