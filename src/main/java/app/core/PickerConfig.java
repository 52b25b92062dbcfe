/*
 * Holds a picker configuration that Gson fills from the JSON keys openType, maxLength and accept,
 * plus static string helpers. toString formats the three fields with a format string from
 * AndroidUiUtils.decodeTextKey, which must take an int, a string and an int in that order.
 * unscramble XORs every character with 0x55, walking from the end two characters per pass, so
 * applying it twice returns the input; empty input gives "".
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class PickerConfig {

    @SerializedName(value = "openType")
    public int openType;

    @SerializedName(value = "maxLength")
    public int maxLength;

    @SerializedName(value = "accept")
    public String accept;

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.US, AndroidUiUtils.decodeTextKey(""), this.openType, this.accept, this.maxLength);
    }

    public static String unscramble(String value) {
        int len = value.length();
        char[] charArray = new char[len];
        for (int i = len - 1; i >= 0; ) {
            charArray[i] = (char) (value.charAt(i--) ^ 0x55);
            if (i < 0) {
                break;
            }
            charArray[i] = (char) (value.charAt(i--) ^ 0x55);
        }
        return new String(charArray);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }
}
