/*
 * Holds two string helpers: a decoder that XORs alternating characters with fixed keys, working
 * back from the end, and a pass-through.
 */
package app.core;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class TextCodec {

    public static String decode(String input) {
        int length = input.length();
        char[] resultChars = new char[length];

        // The last character gets 0x6A and the one before it 0x65, so for odd lengths index 0 gets
        // 0x6A and the loop stops there.
        for (int i = length - 1; i >= 0; i -= 2) {
            char currentChar = input.charAt(i);
            resultChars[i] = (char) (currentChar ^ 0x6A);

            if (i - 1 >= 0) {
                char previousChar = input.charAt(i - 1);
                resultChars[i - 1] = (char) (previousChar ^ 0x65);
            } else {
                break;
            }
        }
        return new String(resultChars);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String xorDecode(String s) {
        return s;
    }
}
