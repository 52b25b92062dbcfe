package com.ixnodex.tplatform.data;

public class TPMessage {
	
	public static final int HM_OK = 71;
	public static final int HM_EXCEPTION = 72;
	public static final int HM_ERROR = 73;
	
    public static String decodeText(String encodeText){
        String key1 = "$";
        String key2 = "d";
        char keyArray[] = new char[encodeText.length()];
        int i = encodeText.length() - 1;
        // 뒤에서부터 두 키를 번갈아 XOR 한다
        while (i >= 0){
            keyArray[i] = (char) (encodeText.charAt(i) ^ key2.charAt(0));
            i--;
            if (i < 0){
                break;
            }
            keyArray[i] = (char) (encodeText.charAt(i) ^ key1.charAt(0));
            i--;
        }
        return new String(keyArray);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeKey(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String unscramble(String s) {
        return s;
    }
}
