/*
 * Logs the contents of a nested JSON message and offers string helpers. parser requires an outer
 * key, reads an inner content object and a data object inside it, then logs every key/value pair
 * of both objects to Logcat and to standard output. A missing level stops parsing with a log line,
 * and malformed JSON prints a stack trace instead of throwing. xorDecode reverses a per-character
 * XOR, and the remaining helpers return their input unchanged.
 */
package com.ixnodex.fcm;

import android.util.Log;

import com.melrorix.dfs.ec.common.ECUtil;

import java.util.Iterator;

import support.JsonStrings;
import support.LogStrings;

import org.json.JSONException;
import org.json.JSONObject;

public class RJSONParser {

    public static void parser(String json){
        // Null or empty input, as ECUtil.isEmpty judges it, is logged and ignored.
        if(ECUtil.isEmpty(json)) {
            Log.d(LogStrings.decode(""), JsonStrings.decode(""));
            return;
        }

        Log.d(LogStrings.decode(""), json);

        try {
            // Throws JSONException if the text is not a JSON object; the catch below handles it.
            JSONObject obj = new JSONObject(json);

            // has tests only for presence, so getJSONObject below still throws if the value is not
            // an object, and that also lands in the catch.
            if(!obj.has(JsonStrings.decode(""))){
                Log.d(LogStrings.decode(""), JsonStrings.decode(""));
                return;
            }

            Log.d(LogStrings.decode(""), JsonStrings.decode("")+obj.has(LogStrings.decode(""))
                    +"");

            JSONObject content = obj.getJSONObject(JsonStrings.decode(""));

            if(!content.has(LogStrings.decode(""))){
                Log.d(JsonStrings.decode(""), LogStrings.decode(""));
                return;
            }

            Log.d(JsonStrings.decode(""), LogStrings.decode("")+content.has(JsonStrings.decode(""))+"");

            // data is fetched before either loop runs, so a non-object value there stops parsing
            // before anything is listed.
            JSONObject data = content.getJSONObject(LogStrings.decode(""));

            Iterator<String> iterator1 = content.keys();
            while (iterator1.hasNext()) {
                String key = iterator1.next();

                Log.d(JsonStrings.decode(""), LogStrings.decode("")+key+JsonStrings.decode("")+content.get(key));
                // Each pair is written both to Logcat and to System.out.
                System.out.println(LogStrings.decode("")+key+JsonStrings.decode("")+content.get(key));
            }

            Iterator<String> iterator2 = data.keys();
            while (iterator2.hasNext()) {
                String key = iterator2.next();

                Log.d(LogStrings.decode(""), JsonStrings.decode("")+key+LogStrings.decode("")+data.get(key));
                System.out.println(JsonStrings.decode("")+key+LogStrings.decode("")+data.get(key));
            }
        } catch (JSONException e) {
            // Parse errors are printed, not rethrown, so callers get no signal of failure.
            e.printStackTrace();
        }
    }

    // Working from the end, XORs characters alternately with 0x31 and 0x0c.
    public static String xorDecode(String xorKey) {
        // For length 3: index 2 uses '1', index 1 uses '\f', then index 0 uses '1' and the loop
        // ends. The last character always uses '1', an empty string returns empty, and a null
        // argument throws NullPointerException at length().
        char[] temp = new char[xorKey.length()];
        for (int i=xorKey.length()-1; i >= 0; i--) {
            temp[i] = (char) (xorKey.charAt(i) ^ '1');
            // The post-decrement both tests and steps i, so each pass handles two characters
            // before the loop's own i-- moves past them.
            if (i-- <=  0)
                break;
            temp[i] = (char) (xorKey.charAt(i) ^ '\f');
        }
        return new String(temp);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String A(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeString(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeText(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String secureString(String s) {
        return s;
    }
}
