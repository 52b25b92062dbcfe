package com.melrorix.dfs.ec.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 현재 일시를 주어진 형식으로 반환 (예: "yyyyMMdd" -> "20240131").
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
