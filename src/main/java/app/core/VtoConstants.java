/*
 * Groups shared constants: a byte size limit, sixteen consecutive integer codes and twenty-four
 * strings. The limit and the codes are compile-time constants, so other classes inline their
 * values and must be recompiled after a change. The strings are computed when the class is first
 * initialized, alternating between VtoHelper.unscramble and MenuItem.unscrambleString.
 */
package app.core;

import com.ixnodex.vto.util.VtoHelper;

public class VtoConstants {
    /**
     * The product is computed in int arithmetic as 1073741824 and then widened to double. Raising
     * the last factor to 2048 with the same int literals would overflow before the widening.
     */
    public static final double SIZE_LIMIT_BYTES = 1024 * 1024 * 1024;  // 1GB
    /**
     * Each code's value equals its suffix, from 50 through 65.
     */
    public static final int CODE_50 = 50;
    public static final int CODE_51 = 51;
    public static final int CODE_52 = 52;
    public static final int CODE_53 = 53;
    public static final int CODE_54 = 54;
    public static final int CODE_55 = 55;
    public static final int CODE_56 = 56;
    public static final int CODE_57 = 57;
    public static final int CODE_58 = 58;
    public static final int CODE_59 = 59;
    public static final int CODE_60 = 60;
    public static final int CODE_61 = 61;
    public static final int CODE_62 = 62;
    public static final int CODE_63 = 63;
    public static final int CODE_64 = 64;
    public static final int CODE_65 = 65;

    /**
     * Odd-numbered texts come from VtoHelper and even-numbered ones from MenuItem. An exception in
     * either call during initialization fails the class with ExceptionInInitializerError.
     */
    public static final String VTO_TEXT_1 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_2 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_3 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_4 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_5 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_6 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_7 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_8 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_9 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_10 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_11 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_12 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_13 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_14 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_15 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_16 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_17 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_18 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_19 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_20 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_21 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_22 = MenuItem.unscrambleString("");
    public static final String VTO_TEXT_23 = VtoHelper.unscramble("");
    public static final String VTO_TEXT_24 = MenuItem.unscrambleString("");
}
