/*
 * Holds fifteen int constants valued 0 to 14 and a static decode that XORs each character of a
 * string with one of two keys, starting from the last character.
 */
package app.core;

public class XorStrings {

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;

    // Walks from the end, XOR-ing characters alternately with two fixed keys.
    public static String decode(String encodedString) {
        char[] encodedArr = encodedString.toCharArray();
        int len = encodedArr.length;
        // Keys alternate from the end: CODE_14 on the last character and 0x7b on the one before
        // it. A length-3 string therefore uses CODE_14 at indices 2 and 0 and 0x7b at 1. Reads
        // come from the input and writes go to the copy, and since XOR undoes itself, running
        // decode on its output gives back the input.
        for (int i = len - 1; i >= 0;) {
            encodedArr[i] = (char)(encodedString.charAt(i) ^ CODE_14);
            --i;
            // For odd lengths the walk ends after a CODE_14 step; this break stops a write at
            // index -1.
            if (i < 0) break;
            encodedArr[i] = (char)(encodedString.charAt(i) ^ 0x7b);
            --i;
        }
        return new String(encodedArr);
    }
}
