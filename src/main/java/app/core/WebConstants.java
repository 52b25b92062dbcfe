/*
 * Groups string constants into nested classes for extras, scripts, actions, URLs and values, plus
 * two integer request codes and two static string helpers. Each nested class initializes on first
 * use, so its strings are computed by static helpers at that moment. A helper that throws there
 * surfaces as ExceptionInInitializerError.
 */
package app.core;

public class WebConstants {
    /**
     * Extra keys alternate between the KeyCodec and SessionInfo helpers and stay fixed for the
     * life of the process.
     */
    public static class Extra {
        public static final String ACTION = KeyCodec.decode("");

        public static final String URL = SessionInfo.xorDecode("");

        public static final String SERVICE = KeyCodec.decode("");

        public static final String PARAMETER = SessionInfo.xorDecode("");

        public static final String TITLE = KeyCodec.decode("");

        public static final String IS_RELOAD = SessionInfo.xorDecode("");
    }


    public static class Script {
        public static final String BACK_PRESSED = TimerRunner.xorDecode("");
        public static final String RESUME_EVENT = MediaHelper.decodeXorPair("");
        public static final String CHECK_VERSION_RESULT = TimerRunner.xorDecode("");
        public static final String CHECK_NETWORK_RESULT = MediaHelper.decodeXorPair("");
        public static final String CHECK_PERMISSION_RESULT = TimerRunner.xorDecode("");
        public static final String CHECK_PERMISSION_RESULT_LIST = MediaHelper.decodeXorPair("");
        public static final String UPDATE_SCREEN_SIZE = TimerRunner.xorDecode("");
        public static final String UPDATE_VOLUME_LEVEL = MediaHelper.decodeXorPair("");

    }

    public static class Constant {
        // request code
        public static final int REQUEST_SELECT_FILE = 9901;
        public static final int REQUEST_FILE_CHOOSER = 9902;
    }

    public static class Action {
        public static final String SHOW_NATIVE_VIEW = TextUtil.decode("");
        public static final String TERMINATE_SERVICE = BridgeMessages.unscrambleText("");
        public static final String CHECK_VERSION = TextUtil.decode("");
        public static final String CHECK_NETWORK = BridgeMessages.unscrambleText("");
        public static final String CHECK_PERMISSION = TextUtil.decode("");
        public static final String CHECK_PERMISSION2 = BridgeMessages.unscrambleText("");
        public static final String OPEN_LINK = TextUtil.decode("");
        public static final String RESIZE_VIEW = BridgeMessages.unscrambleText("");
        public static final String VOLUME_CONTROL = TextUtil.decode("");
    }

    public static class Url {
        public static final String COUNSELING_WAITING = MediaHelper.decodeXorPair("");
    }

    public static class Value {
        /**
         * Every Value constant comes from XorStringDecoder.xorDecode, unlike the mixed helpers in
         * the other groups.
         */
        public static final String FACE_ON = XorStringDecoder.xorDecode("");
        public static final String CHAT_ON = XorStringDecoder.xorDecode("");
        public static final String LINK = XorStringDecoder.xorDecode("");
        public static final String EXTERN = XorStringDecoder.xorDecode("");
        public static final String PIP = XorStringDecoder.xorDecode("");
        public static final String FULL = XorStringDecoder.xorDecode("");
        public static final String UP = XorStringDecoder.xorDecode("");
        public static final String DOWN = XorStringDecoder.xorDecode("");
        public static final String CURRENT = XorStringDecoder.xorDecode("");
    }

    /**
     * Same walk as the text helper in ItemData, but with keys 1 and 124. It starts from the last
     * index and alternates downward, so for length 4, index 3 uses 1, index 2 uses 124, index 1
     * uses 1 and index 0 uses 124. Character order is kept, and empty input gives an empty string.
     */
    public static String unscrambleString(String text) {
        int len = text.length();
        char[] reversed = new char[len];
        for (int i = len - 1; i >= 0; ) {
            reversed[i] = (char) (text.charAt(i--) ^ 1);
            if (i < 0) break;
            reversed[i] = (char) (text.charAt(i--) ^ 124);
        }
        return new String(reversed);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
