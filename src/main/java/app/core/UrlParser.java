/*
 * Splits a result string on a decoded separator and keeps the pieces that java.net.URL accepts,
 * either all of them or only the first. decodeText is a standalone character transform that
 * parseUrls does not call.
 */
package app.core;

import com.ixnodex.util.DispUtils;

import java.net.URL;
import java.util.ArrayList;

/**
 * URL一覧のパースに使用するクラス
 *
 * このクラスで結果URL一覧から有効なURLのみを取得できます。
 *
 *
 */
public class UrlParser {
    /** 結果一覧から全URLを取得するパターンを表す識別子(デフォルト値) */
    public static final int MODE_ALL = 0;

    /** 結果一覧から最初のURLのみを取得するパターンを表す識別子 */
    public static final int MODE_FIRST_ONLY = 1;

    /**
     * 結果文字列群からURL一覧を取得します。
     */
    public static ArrayList<String> parseUrls(String result) {
        return parseUrls(result, MODE_ALL);
    }

    /**
     * 結果文字列群からURL一覧を取得します。
     *
     * 有効なURLとして判断できなかった値はURL一覧から除外されます。
     *
     * {@code mode}が{@link #MODE_FIRST_ONLY}の時、全URLではなく最初に見つかったURLのみを返します。
     *
     * URLの判断は{@link URL#URL(String)}で行っています。
     *
     * @param mode 取得パターンの識別子
     * @return URL一覧
     */
    public static ArrayList<String> parseUrls(String result, int mode) {
        // String.split reads the separator as a regular expression and drops trailing empty
        // pieces.
        String splitTag = DispUtils.decodeString("");
        ArrayList<String> urls = new ArrayList<String>();
        String[] uris = result.split(splitTag);

        for (String uri : uris) {
            try {
                // Pieces that URL rejects, such as ones with no known protocol, are skipped; the
                // stored value is the parsed URL's toString.
                URL url = new URL(uri);
                urls.add(url.toString());
            } catch (Exception e) {
                continue;
            }
            // This check runs only after a successful parse, so invalid leading pieces are skipped
            // and the first valid one is returned alone. Any other mode value behaves like
            // MODE_ALL.
            if (mode == MODE_FIRST_ONLY && urls.size() > 0) {
                return urls;
            }
        }
        return urls;
    }


    /**
     * Walks backwards two at a time, XORing index i with 0x30 and index i-1 with 0x4E, so for
     * nonempty input the last character gets 0x30.
     */
    public static String decodeText(String in) {
        char[] out = new char[in.length()];
        for (int i = in.length() - 1; i >= 0; i -= 2) {
            out[i] = (char) (in.charAt(i) ^ 0x30);
            if (i - 1 < 0) break;
            out[i - 1] = (char)(in.charAt(i - 1) ^ 0x4E);
        }
        return new String(out);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
