/*
 * Null-safe emptiness check: true for null or a zero-length string, false for whitespace.
 */
package core;

/** String helpers. */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
