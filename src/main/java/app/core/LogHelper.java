/*
 * Wraps each Logger level so that every message is prefixed with the file and method of the code
 * that logged it, found from the current thread's stack. It also holds a decoder that XORs
 * characters with keys chosen by their position.
 */
package app.core;

import com.melrorix.dfs.ec.common.util.Logger;

public class LogHelper {

    public static void logInfo(String tag, String msg) {
        Logger.i(tag, withCallerInfo(msg));
    }

    public static void logVerbose(String tag, String msg) {
        Logger.v(tag, withCallerInfo(msg));
    }

    public static void logWarning(String tag, String msg) {
        Logger.w(tag, withCallerInfo(msg));
    }

    public static void logError(String tag, String msg) {
        Logger.e(tag, withCallerInfo(msg));
    }

    public static void logDebug(String tag, String msg) {
        Logger.d(tag, withCallerInfo(msg));
    }

    /**
     * Walks backward in pairs from the last character: that one is XORed with 0x59 and the one
     * before it with 0x16, so the key depends on distance from the end, not from the start.
     */
    public static String decode(String encodedString) {
        int length = encodedString.length();
        char[] decodedChars = new char[length];

        for (int index = length - 1; index >= 0; index -= 2) {
            decodedChars[index] = (char) (encodedString.charAt(index) ^ 0x59);
            if (index - 1 >= 0) {
                decodedChars[index - 1] = (char) (encodedString.charAt(index - 1) ^ 0x16);
            } else {
                break;
            }
        }
        return new String(decodedChars);
    }

    private static String withCallerInfo(String msg) {
        // Index 4 is counted from the top of the stack, so the right caller is named only when
        // this is reached directly from one of the log methods above; a wrapper in between would
        // shift the frame.
        final StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        if (caller != null) {
            return StringTriple.decodeString("") + caller.getFileName().replace(StringTriple.decodeString(""), "") + StringTriple.decodeString("") + caller.getMethodName() + StringTriple.decodeString("") + msg;
        }
        return "";
    }
}
