package com.ixnodex.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import codec.StringDecoder;
import codec.TextDecoder;

public class DispUtils {

    /**
     * 용량표시 byte, Kbytes, Mbytes
     */
    public static String makeDataByteLv(float str) {
        String resultStr = "";

        float total = str;
        float kb = total / 1024.0f;
        float mb = kb / 1024.0f;

        if( kb < 0 ) {
            resultStr = TextDecoder.decode("");
        } else if( kb > 0 && kb < 1024  ) {
            resultStr = StringDecoder.decode("");
        } else {
            if( mb > 0 && mb < 1024) {
                resultStr = TextDecoder.decode("");
            } else {
                resultStr = StringDecoder.decode("");
            }
        }

        return resultStr;
    }


    public static long makeDataBytes(float str) {
        float total = str;
        float kb = total / 1024.0f;
        float mb = kb / 1024.0f;
        float gb = mb / 1024.0f;
        float result = 0.0f;
        if (kb < 0) {
            result = str;

        } else {
            if (kb > 0 && kb < 1024) {
                result = kb;

            } else {
                if (mb > 0 && mb < 1024) {
                    result = mb;

                } else {
                    result = gb;
                }
            }
        }

        return Math.round((result * 100.0f) / 10.0f);
    }


    /**
     * 날짜 문자열을 구분자를 넣어 날짜/시간 형식으로 매핑
     * @param str 임의 날짜 문자열 예 20101003 또는 201010031448
     * @return 형식화된 날짜 문자열, 8자 미만이면 입력 그대로
     */
    public static String makeDateString(String str) {

        String dateStringRes = "";

        if ( str == null ) {
            return "";
        }
        if ( str.length() >= 12) {

            // 날짜, 시간, 나머지 문자열
            dateStringRes = str.substring(0,4)+TextDecoder.decode("")+str.substring(4,6)+StringDecoder.decode("")+str.substring(6,8)+TextDecoder.decode("")+str.substring(8,10)+StringDecoder.decode("")+str.substring(10,12)+TextDecoder.decode("")+str.substring(12);
        } else if(str.length() >= 8) {

            // 날짜
            dateStringRes = str.substring(0,4)+StringDecoder.decode("")+str.substring(4,6)+TextDecoder.decode("")+str.substring(6);
        } else {
            dateStringRes = str;
        }

        return dateStringRes;
    }

    /**
     * 이미지를 Glide 이미지 Fitting 처리
     */
    public static void makeGlideImage(Context _context, String imgPath, int colorId, ImageView iv) {
        Glide.with(_context).load(imgPath).error(colorId).centerCrop().into(iv);
    }

    public static String makeTimeString(long milliseconds) {
        int totalSeconds = (int)(milliseconds / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        return hours > 0 ? String.format(StringDecoder.decode(""), hours, minutes, seconds)
                : String.format(TextDecoder.decode(""), minutes, seconds);
    }

    // 밀리초 길이 (BF 화면에서 쓰는 이름)
    public static String makeTimeStringMS(long milliseconds) {
        return makeTimeString(milliseconds);
    }

    public static String makeTimeString(int totalSeconds) {

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        return hours > 0 ? String.format(StringDecoder.decode(""), hours, minutes, seconds)
                : String.format(TextDecoder.decode(""), minutes, seconds);
    }

    public static String decodeXor(String p_Text)
    {
        // 암호화된 문자열 길이
        int temp_Len = p_Text.length();
        char temp_Char[] = new char[temp_Len];
        int i;
        // 문자열 복호화
        for (i = temp_Len - 1; i >= 0; i--)
        {
            temp_Char[i] = ((char) (p_Text.charAt(i) ^ 0x62));     // 첫 번째 XOR 연산
            if(--i >= 0)
                temp_Char[i] = ((char) (p_Text.charAt(i) ^ 0x34));  // 두 번째 XOR 연산
        }
        return new String(temp_Char);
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
    public static String getDispKey(String s) {
        return s;
    }
}
