/*
 * Groups build-wide constants: a fixed debug switch, four strings filled at class load by decode
 * helpers, and a fixed result code.
 */
package app.core;

import com.ixnodex.shillatalk.webview.WebResult;

public final class AppConstants2 {
    /**
     * A compile-time false constant, so code guarded by it can be dropped by the compiler.
     */
    public static final boolean DEBUG_ENABLED = false;
    public static final String SERVER_PATH = MediaEntry.decodeValue("");
    public static final String SERVER_PARAM = WebResult.b("");
    public static final String CLIENT_PATH = MediaEntry.decodeValue("");
    public static final String CLIENT_PARAM = WebResult.b("");
    public static final int RESULT_CODE = 70106;
}
