/*
 * Extracts the part of a URL-like string that follows a delimiter and splits it into pieces.
 * splitQuery and splitQueryAll first replace every match of a pattern in the input, then
 * URL-decode the result with a named charset. They then keep only the text after the delimiter,
 * via extractAfterDelimiter, and split it on a separator, into at most n pieces or without limit.
 * Both return null when replacing or decoding throws, or when nothing follows the delimiter. The
 * string fields are computed at class load by DeviceUtil.decode and RJSONParser.decode.
 */
package app.core;

import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.util.DeviceUtil;

import java.net.URLDecoder;

public class QueryStringUtil {

    private static final String deviceString = DeviceUtil.decode("");
    public static final String parserString2 = RJSONParser.decode("");
    public static final String deviceString3 = DeviceUtil.decode("");
    public static final String parserString4 = RJSONParser.decode("");
    public static final String deviceString5 = DeviceUtil.decode("");
    public static final String parserString6 = RJSONParser.decode("");
    public static final String deviceString7 = DeviceUtil.decode("");
    public static final String parserString8 = RJSONParser.decode("");
    public static final String deviceString9 = DeviceUtil.decode("");
    public static final String parserString10 = RJSONParser.decode("");
    public static final String deviceString11 = DeviceUtil.decode("");
    public static final String parserString12 = RJSONParser.decode("");
    public static final String deviceString13 = DeviceUtil.decode("");
    public static final String parserString14 = RJSONParser.decode("");
    public static final String deviceString15 = DeviceUtil.decode("");
    public static final String parserString16 = RJSONParser.decode("");
    public static final String deviceString17 = DeviceUtil.decode("");
    public static final String parserString18 = RJSONParser.decode("");
    public static final String deviceString19 = DeviceUtil.decode("");
    public static final String parserString20 = RJSONParser.decode("");
    public static final String deviceString21 = DeviceUtil.decode("");
    public static final String parserString22 = RJSONParser.decode("");
    public static final String deviceString23 = DeviceUtil.decode("");
    public static final String parserString24 = RJSONParser.decode("");
    public static final String deviceString25 = DeviceUtil.decode("");
    public static final String parserString26 = RJSONParser.decode("");
    public static final String deviceString27 = DeviceUtil.decode("");
    public static final String parserString28 = RJSONParser.decode("");
    public static final String deviceString29 = DeviceUtil.decode("");
    public static final String parserString30 = RJSONParser.decode("");
    public static final String deviceString31 = DeviceUtil.decode("");
    public static final String parserString32 = RJSONParser.decode("");
    public static final String deviceString33 = DeviceUtil.decode("");
    public static final String parserString34 = RJSONParser.decode("");
    public static final String deviceString35 = DeviceUtil.decode("");


    public static String extractAfterDelimiter(String str) {
        // Uses the first occurrence of the delimiter. A null str throws NullPointerException.
        int pos = str.indexOf(RJSONParser.decode(""));
        // A delimiter at index 0, or an absent one (-1), gives an empty string, as does a
        // delimiter in the last position. Exactly one character past pos is skipped: for example,
        // a length-6 input with the delimiter at index 2 returns its last 3 characters.
        if( pos > 0 ) {
            return str.substring(pos + 1, str.length());
        }
        return "";
    }

    public static String[] splitQuery(String query,
                                      int n) {

        String the_query = null;
        try {
            // replaceAll treats its first argument as a regular expression. In the replacement
            // string, $ and backslash are special.
            String the_query_t = query.replaceAll(RJSONParser.decode(""), DeviceUtil.decode(""));
            // URLDecoder.decode throws UnsupportedEncodingException for an unknown charset name
            // and IllegalArgumentException for a malformed % escape. Both are caught below, as is
            // a NullPointerException from a null query.
            the_query = URLDecoder.decode(the_query_t, RJSONParser.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A null return covers both failure and an empty query, so callers must check for null
        // before use.
        String querystring = extractAfterDelimiter(the_query);
        if( querystring.length() <= 0 )
            return null;
        // With n > 0, the result has at most n pieces, and the last piece holds the rest of the
        // string. n = 0 drops trailing empty strings, and a negative n keeps them. For example, n
        // = 2 on three separated pieces returns two.
        String[] keyvalue = querystring.split(DeviceUtil.decode(""), n);
        int count = keyvalue.length;
        return keyvalue;
    }

    public static String[] splitQueryAll(String query) {
        String the_query = null;
        try {
            String the_query_t = query.replaceAll(RJSONParser.decode(""), DeviceUtil.decode(""));
            the_query = URLDecoder.decode(the_query_t, RJSONParser.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        String querystring = extractAfterDelimiter(the_query);
        if( querystring.length() <= 0 )
            return null;
        // This split has no limit, so trailing empty pieces are dropped, as with limit 0.
        String[] keyvalue = querystring.split(DeviceUtil.decode(""));
        return keyvalue;
    }


}
