/*
 * Defines integer status codes 0 through 14 and static string helpers. unscramble walks from the
 * last character, XORing it with 0x57, the next lower one with 0x1c, and so on alternately. The
 * key therefore depends on distance from the end: for length 3, indices 2, 1 and 0 use 0x57, 0x1c
 * and 0x57. Applying it twice restores the input.
 */
package app.core;

/**
 * StatusCodes
 * Class defining statuses codes
 */
public class StatusCodes {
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

    public static String unscramble(String value) {
        int len = value.length();
        char[] charArray = new char[len];
        for (int i = len - 1; i >= 0; ) {
            charArray[i] = (char) (value.charAt(i--) ^ 0x57);
            if (i < 0) {
                break;
            }
            charArray[i] = (char) (value.charAt(i--) ^ 0x1c);
        }
        return new String(charArray);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
