/*
 * Forwards to Logger: the one-argument forms log under the fixed BF tag, and the two-argument
 * forms pass the caller's tag through.
 */
package zenridor.beauty.common;

import com.melrorix.dfs.ec.common.util.Logger;

/**
 * Beauty Finder 로그. 태그가 없으면 BF 태그로 남긴다.
 */
public class CmLog {

    public static final String TAG = "BF";

    public static void d(String msg) { Logger.d(TAG, msg); }
    public static void e(String msg) { Logger.e(TAG, msg); }

    public static void d(String tag, String msg) { Logger.d(tag, msg); }
    public static void e(String tag, String msg) { Logger.e(tag, msg); }
    /**
     * Info level is offered only with an explicit tag.
     */
    public static void i(String tag, String msg) { Logger.i(tag, msg); }
}
