/*
 * Gathers shared constants: top-level strings plus nested static holder classes for preference
 * keys, fixed values, result codes, request codes, header parameter names and codes. Every string
 * field is computed once, when its class is initialized, by passing a literal to a helper method
 * of another class, so the first read of a field runs that helper. The int and long fields are
 * compile-time constants. Each nested class is static, so its fields are read as
 * AppConstants3.VALUE.X without an instance of the outer class.
 */
package app.core;

import com.ixnodex.vto.util.VtoHelper;

public class AppConstants3 {

    /**
     * The top-level strings alternate between ContentsGalleryInfo.xorDecode and
     * ApiService.xorDecode. ContentsGalleryInfo.xorDecode XORs each character with one of two
     * fixed characters, alternating from the last character backwards, so its output is as long as
     * its input.
     */
    public static final String xorValue1 = ContentsGalleryInfo.xorDecode("");
    public static final String gcValue1 = ApiService.xorDecode("");
    public static final String xorValue2 = ContentsGalleryInfo.xorDecode("");
    private static final String gcValue2 = ApiService.xorDecode("");
    private static final String xorValue3 = ContentsGalleryInfo.xorDecode("");
    private static final String gcValue3 = ApiService.xorDecode("");
    private static final String xorValue4 = ContentsGalleryInfo.xorDecode("");
    private static final String gcValue4 = ApiService.xorDecode("");
    private static final String xorValue5 = ContentsGalleryInfo.xorDecode("");
    public static final String gcValue5 = ApiService.xorDecode("");
    public static final String xorValue6 = ContentsGalleryInfo.xorDecode("");
    /**
     * gcValue6 and xorValue7 are not final, so any code can reassign them at runtime, and readers
     * see whatever was stored last.
     */
    public static String gcValue6 = ApiService.xorDecode("");
    public static String xorValue7 = ContentsGalleryInfo.xorDecode("");


    public static class PREFKEY {

        public static final String PREF_WIFI_UPLOAD_VIDEO = NotificationHelper.decode("");
        public static final String PREF_WIFI_PLAY_VIDEO = UiHelper.decodeString("");
    }

    public static class VALUE {
        public static final String IS_APP_CONNECT = AppUtils.xorDecode("");
        /**
         * Unlike the helper-computed strings beside them, plain int and long constants are inlined
         * by the compiler into the classes that read them.
         */
        public static final int UPDATE_DISTANCE_IN_METER = 0;
        public static final String OS_NAME = SettingModel.xorString("");
        /**
         * 3000L milliseconds is 3 seconds.
         */
        public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 3000L;
        public static final String SATUSBAR_HEIGHT = AppUtils.xorDecode("");
    }

    public static class RESCODE {
        /**
         * The result codes 30, 31 and 32 are distinct, so a receiver can tell them apart in one
         * switch.
         */
        public static final int FINISH = 30;
        public static final int REFRESH = 31;
        public static final int FINISH_GO = 32;
    }

    public static class REQUEST {
        /**
         * Request codes 1 to 3 are distinct from each other and from the result codes above.
         */
        public static final int REQUEST_PERMISSION_LOCATION = 1;
        public static final int REQUEST_PERMISSION_LOCATION_FOR_LISTEN = 2;
        public static final int REQUEST_MULTIFRAGMENT = 3;
        public static final String REQUEST_INTENT_URL =
                XorStringDecoder.xorDecode("");
        public static final String REQUEST_INTENT_WEB_URL = ExtraKeys.decode("");
        public static final String REQUEST_INTENT_PUSH_URL =
                XorStringDecoder.xorDecode("");
    }

    public static class PARAM {
        /**
         * The header names alternate between VtoHelper.unscramble and
         * BridgeMessages.unscrambleText.
         */
        public static final String HEADER_MOBILE_PLATFORM =
                VtoHelper.unscramble("");
        public static final String HEADER_SHP_APP_VERSION = BridgeMessages.unscrambleText("");
        public static final String HEADER_MOBILE_OS_VERSION = VtoHelper.unscramble("");
        public static final String HEADER_MOBILE_OS_NAME = BridgeMessages.unscrambleText("");
        public static final String HEADER_MOBILE_MODEL = VtoHelper.unscramble("");
        public static final String HEADER_MOBILE_CARRIER = BridgeMessages.unscrambleText("");
        public static final String HEADER_SATUSBAR_HEIGHT = VtoHelper.unscramble("");
        public static final String HEADER_DEVICE_UUID = BridgeMessages.unscrambleText("");
        public static final String HEADER_IS_APP_CONNECT = VtoHelper.unscramble("");
    }

    public static class CODE {
        /**
         * These codes alternate between CodeResolver.decode and ApiRequestInfo.xorDecode.
         */
        public static final String ANDROID = CodeResolver.decode("");
        public static final String SK = ApiRequestInfo.xorDecode("");
        public static final String KT = CodeResolver.decode("");
        public static final String OLLEH = ApiRequestInfo.xorDecode("");
        public static final String LG = CodeResolver
                .decode("");
    }

}
