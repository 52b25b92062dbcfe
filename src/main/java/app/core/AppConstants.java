/*
 * Holds app-wide constants: three string keys produced once at class load by decoding helpers,
 * plus integer positions for the quick menu entries.
 */
package app.core;

import com.ixnodex.tplatform.data.TPMessage;

/**
 * アプリケーション全体で利用する定数定義クラス
 *
 *
 */
public final class AppConstants {

    public final static String KEY_PRIMARY = ConstantText.decodeConstant("");
    public final static String KEY_SECONDARY = ConstantText.decodeConstant("");
    public static final String TPLATFORM_KEY = TPMessage.unscramble("");

    /**
     * The quick menu positions run 0 to 3 with no gaps, so they can index a four-entry list.
     */
    public static final class QUICKMENU_NUM {
        public static final int ONLINE = 0;
        public static final int TPLATFORM = 1;
        public static final int OSD = 2;
        public static final int COMMUNICATION = 3;

    }
}
