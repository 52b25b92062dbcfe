/*
 * Holds a titled key–value pair with selected and enabled flags, and adds static string helpers.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class RecordEntry {
    public String title;
    public String key;
    public String value;
    public boolean selected;
    public boolean enabled;
    public RecordEntry(String key) {
        this.key = key;
    }
    public RecordEntry(String title, String key, String value) {
        this(title, key, value, false, false);
    }
    public RecordEntry(String title, String key, String value, boolean selected, boolean enabled) {
        this.title = title;
        this.key = key;
        this.value = value;
        this.selected = selected;
        this.enabled = enabled;
    }
    /**
     * Two entries are equal when their keys are equal; title, value and flags are ignored, which
     * matches hashCode.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        boolean ret = false;
        if (obj != null) {
            RecordEntry sc = (RecordEntry) obj;
            ret = this.key.equals(sc.key);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        // Serialises every public field to JSON with a new Gson instance on each call.
        return new Gson().toJson(this);
    }


    /**
     * Works back from the last index: the last character and every second one before it are xored
     * with 0x3b, and the rest with 0x69. For length 3, index 2 and index 0 use 0x3b and index 1
     * uses 0x69. An empty string returns empty.
     */
    public static String xorDecode(String str) {
        int length = str.length();
        char[] sArr = new char[length];
        int i = length - 1;
        // characters are decoded from the end, alternating two xor keys
        while (i >= 0) {
            char c = str.charAt(i);
            int next = i - 1;
            sArr[i] = (char) (c ^ 0x3b);
            if (next < 0) {
                break;
            }
            i = next - 1;
            sArr[next] = (char) (str.charAt(next) ^ 0x69);
        }
        return new String(sArr);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeText(String s) {
        return s;
    }
}
