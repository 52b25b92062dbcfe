package com.ixnodex.shillatalk.webview;

import com.melrorix.dfs.ec.common.util.Logger;

import o.WebTextDecoder;
import o.ResultTextDecoder;

public class WebResult extends com.melrorix.dfs.ec.common.webview.WebResult {

    public WebResult() {
    }

    public WebResult(int resultCode, String resultData) {
        super(resultCode, resultData);
    }

    // XORs characters from the end, alternating the keys 0x43 and 0x5e.
    public static String xorString(String source) {
        final int length = source.length();
        final char[] chars = new char[length];
        for (int i = length - 1; i >= 0; ) {
            chars[i] = (char) (source.charAt(i--) ^ 0x43);
            if (i < 0) {
                break;
            }
            chars[i] = (char) (source.charAt(i--) ^ 0x5e);
        }
        return new String(chars);
    }

    public void dump() {
        Logger.d(ResultTextDecoder.decode("") + getResultCode());
        Logger.d(WebTextDecoder.decode("") + getResultData());
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String b(String s) {
        return s;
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
    public static String g(String s) {
        return s;
    }
}
