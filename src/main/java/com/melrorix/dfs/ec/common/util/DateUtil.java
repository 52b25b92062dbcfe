package com.melrorix.dfs.ec.common.util;

import android.app.ActivityThread;
import android.content.Context;

import com.ixnodex.R;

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

    /**
     * 트랜스포인트 버튼 표시 기간인지: 오늘(yyyyMMdd)이 설정의 시작일과 종료일 사이 (둘 다 포함).
     * 기간 설정(R.string.trans_point_start_date / trans_point_end_date)이 비어 있으면 false.
     */
    public static boolean isTransPointEnabled() {
        Context context = ActivityThread.currentApplication();
        String start = context.getString(R.string.trans_point_start_date);
        String end = context.getString(R.string.trans_point_end_date);
        if (start.isEmpty() || end.isEmpty()) {
            return false;
        }
        String today = getCurrentDate("yyyyMMdd");
        return start.compareTo(today) <= 0 && today.compareTo(end) <= 0;
    }
}
