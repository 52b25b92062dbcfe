/*
 * Holds one request record that Gson fills from the "identifier", "param" and "option" JSON keys,
 * together with static string helpers. toString formats identifier, option and param in that
 * order, and the nested Parameter's toString formats key and then url.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.databinding.library.baseAdapters.BR;

import com.google.gson.annotations.SerializedName;

public class ApiRequestInfo {

    @SerializedName("identifier")
    public String identifier;
    @SerializedName("param")
    public Parameter param;
    @SerializedName("option")
    public PickerConfig option;

    @Override
    @NonNull
    public String toString() {
        return String.format(BR.b(""), identifier, option, param);
    }

    // 뒤에서부터 두 개의 키로 번갈아 XOR하여 문자열을 복원한다.
    public static String xorDecode(String word) {
        int sum = word.length();
        char[] crypted = new char[sum];

		// Walks backward in pairs, so the last character and every second one before it use key
		// 0x79 and the rest use 0x18. For example, length 3 gives index 2 and index 0 with 0x79
		// and index 1 with 0x18. An empty string skips the loop and returns empty.
		for (int i = sum-1; i >= 0; i--) {
			crypted[i] = (char)(word.charAt(i) ^ 0x79);
			// This decrement moves to the partner index. On odd lengths the break ends the loop
			// after index 0 has been written.
			if (--i < 0)
			    break;
			crypted[i] = (char)(word.charAt(i) ^ 0x18);
        }
        return new String(crypted);
    }

    public static class Parameter {
		@Override
		@NonNull
		public String toString() {
			return String.format(UrlParser.decodeText(""), key, url);
		}

        @SerializedName("key")
        public String key;
        @SerializedName("url")
        public String url;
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
