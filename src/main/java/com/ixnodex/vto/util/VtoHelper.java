/*
 * Holds static helpers: an XOR unscramble, the API base URL taken from ApiConfig, and a decode
 * that returns its input unchanged.
 */
package com.ixnodex.vto.util;

import app.core.ApiConfig;

public class VtoHelper
{
    public static String unscramble(String val)
    {
        int length = val.length();
        char[] result = new char[length];
        // Walks from the end in steps of two, so the key depends on distance from the last
        // character: for length 3, indices 2 and 0 use 0x41 and index 1 uses 0x33. An empty string
        // returns empty.
        for (int i = length-1; i >= 0; i = i-2)
        {
            result[i] = (char)(val.charAt(i) ^ 0x41);
            if (i-1 < 0)    break;
            result[i-1] = (char)(val.charAt(i-1) ^ 0x33);
        }

        return new String(result);
    }

    public static String getBaseUrl()
    {
        return ApiConfig.baseUrl;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
