/*
 * Builds eleven string constants once, when the class is first initialized. Each is the result of
 * passing a string literal to a static helper: the odd-numbered constants use
 * RecordEntry.xorDecode and the even-numbered ones use UrlTitleFetcher.decodeXor. Nothing else is
 * computed here, so each value depends entirely on those two helpers.
 */
package app.core;

public class EncryptedConstants {


    public static final String constantOne = RecordEntry.xorDecode("");
    public static final String constantTwo =  UrlTitleFetcher.decodeXor("");
    public static final String constantThree =  RecordEntry.xorDecode("");
    public static final String constantFour =  UrlTitleFetcher.decodeXor("");
    public static final String constantFive =  RecordEntry.xorDecode("");
    public static final String constantSix =  UrlTitleFetcher.decodeXor("");
    public static final String constantSeven =  RecordEntry.xorDecode("");
    public static final String constantEight =  UrlTitleFetcher.decodeXor("");
    public static final String constantNine =  RecordEntry.xorDecode("");
    public static final String constantTen =  UrlTitleFetcher.decodeXor("");
    public static final String constantEleven = RecordEntry.xorDecode("");

}
