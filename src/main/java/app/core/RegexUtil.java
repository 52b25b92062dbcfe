/*
 * Holds pattern fragments decoded once at class load, plus helpers that run a regular expression
 * over a source string and collect matched groups passed through UrlTitleFetcher.cleanText. Each
 * helper compiles its pattern on every call, so an invalid pattern throws PatternSyntaxException
 * at the call rather than at load.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    public static final String attrEnd;
    public static final String attrPattern;
    public static final String attrStart;
    public static final String closeTagEnd;
    public static final String closeTagEndPattern;
    public static final String closeTagStart;
    public static final String closeTagStartPattern;
    public static final String openTagEnd;
    public static final String openTagEndPattern;
    public static final String openTagStart;
    public static final String openTagStartPattern;

    static {
        openTagStart = UrlParser.decodeText("");
        openTagStartPattern = ApiRequestInfo.xorDecode("");
        closeTagStart = UrlParser.decodeText("");
        closeTagStartPattern = ApiRequestInfo.xorDecode("");
        openTagEnd = UrlParser.decodeText("");
        openTagEndPattern = ApiRequestInfo.xorDecode("");
        closeTagEnd = UrlParser.decodeText("");
        closeTagEndPattern = ApiRequestInfo.xorDecode("");
        attrStart = UrlParser.decodeText("");
        attrPattern = ApiRequestInfo.xorDecode("");
        attrEnd = UrlParser.decodeText("");
    }

    /**
     * Collects, for each match in source order, cleaned group 3 followed by raw group 4; the
     * pattern must define at least four groups, or Matcher.group throws IndexOutOfBoundsException.
     */
    public static List<String> extractPairs(String source, String pattern) {
        List<String> resultList = new ArrayList<>();
        Matcher m = Pattern.compile(pattern).matcher(source);
        while (m.find()) {
            // Inserting at index 0 of an empty builder puts the cleaned text first, so the entry
            // reads cleaned group 3 then group 4.
            resultList.add(new StringBuilder().insert(0, UrlTitleFetcher.cleanText(m.group(3))).append(m.group(4)).toString());
        }
        return resultList;
    }

    /**
     * Only the first match counts; without a match, cleanText is applied to the empty string and
     * that result is returned.
     */
    public static String extractGroup(String source, String pattern, int groupIndex) {
        Matcher m = Pattern.compile(pattern).matcher(source);
        String value = "";
        if (m.find()) {
            value = m.group(groupIndex);
        }
        return UrlTitleFetcher.cleanText(value);
    }

    /**
     * Returns one cleaned entry per match, in source order, or an empty list when nothing matches.
     */
    public static List<String> extractGroupList(String source, String pattern, int groupIndex) {
        List<String> resultList = new ArrayList<>();
        Matcher m = Pattern.compile(pattern).matcher(source);
        while (m.find()) {
            resultList.add(UrlTitleFetcher.cleanText(m.group(groupIndex)));
        }
        return resultList;
    }

    /**
     * Builds the same group 3 plus group 4 strings as extractPairs.
     */
    public static List<String> extractKeyValues(String source, String pattern) {
        List<String> resultList = new ArrayList<>();
        Matcher m = Pattern.compile(pattern).matcher(source);
        while (m.find()) {
            resultList.add(new StringBuilder().insert(0, UrlTitleFetcher.cleanText(m.group(3))).append(m.group(4)).toString());
        }
        return resultList;
    }
}
