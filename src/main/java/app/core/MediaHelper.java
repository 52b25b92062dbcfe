/*
 * Static helpers for media screens: they turn durations into clock-style text, put separators into
 * compact timestamp strings, and load an image URL into an ImageView through Glide. Format
 * patterns and separators come from decode methods in other classes.
 */
package app.core;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 미디어 관련 유틸리티 클래스
 */
public class MediaHelper {


    // 뒤에서부터 두 글자씩 서로 다른 키로 XOR 하여 문자열 복원
    public static String decodeXorPair(String input) {
        // Same pairing as the other restorers, keyed 0x43 for the last character of each pair
        // counted from the end and 0x47 for the one before it.
        char[] result = new char[input.length()];
        for (int i = input.length() - 1; i >= 0; i--) {
            result[i] = (char) (input.charAt(i) ^ 0x43);
            i--;
            if (i < 0) break;
            result[i] = (char) (input.charAt(i) ^ 0x47);
        }
        return new String(result);
    }

    /**
     * 밀리초 단위 시간을 시, 분, 초 형식 문자열로 변환
     */
    public static String formatDurationMillis(long millis) {
        // Integer division drops leftover milliseconds: 3,725,000 ms gives 3725 s, split into 1 h,
        // 2 min and 5 s, so the three-value pattern is used, while 125,000 ms gives 0 h and the
        // two-value pattern with 2 and 5.
        int totalSeconds = (int) (millis / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(LookupStringsA.decode(""), hours, minutes, seconds);
        } else {
            return String.format(LogHelper.decode(""), minutes, seconds);
        }
    }

    /**
     * 초 단위 시간을 시, 분, 초 형식 문자열로 변환
     */
    public static String formatDurationSeconds(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds / 60) % 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(LogHelper.decode(""), hours, minutes, secs);
        } else {
            return String.format(LookupStringsA.decode(""), minutes, secs);
        }
    }

    /**
     * 타임스탬프 문자열 사이에 구분자를 넣어 날짜/시간 형식으로 변환
     */
    public static String formatTimestamp(String timestamp) {
        // Null gives an empty string, and inputs shorter than 8 characters are returned unchanged.
        if (timestamp == null) return "";

        // Splits into pieces of 4, 2, 2, 2 and 2 characters plus the rest, so "ABCDEFGHIJKLMN"
        // becomes ABCD, EF, GH, IJ, KL and MN with a separator between each.
        if (timestamp.length() >= 12) {
            return timestamp.substring(0, 4) + LookupStringsA.decode("") +
                    timestamp.substring(4, 6) + LogHelper.decode("") +
                    timestamp.substring(6, 8) + LookupStringsA.decode("") +
                    timestamp.substring(8, 10) + LogHelper.decode("") +
                    timestamp.substring(10, 12) + LookupStringsA.decode("") +
                    timestamp.substring(12);
        }

        // For 8 to 11 characters only three parts are made: 4, then 2, then the remainder.
        if (timestamp.length() >= 8) {
            return timestamp.substring(0, 4) + LogHelper.decode("") +
                    timestamp.substring(4, 6) + LookupStringsA.decode("") +
                    timestamp.substring(6);
        }

        return timestamp;
    }

    /**
     * 이미지 로딩 유틸리티
     */
    public static void loadImage(Context context, String url, int errorResId, ImageView imageView) {
        // Glide loads asynchronously, shows errorResId if the request fails, and center-crops the
        // result to the view.
        Glide.with(context)
                .load(url)
                .error(errorResId)
                .centerCrop()
                .into(imageView);
    }
 
  

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }
}
