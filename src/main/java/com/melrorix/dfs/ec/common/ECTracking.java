package com.melrorix.dfs.ec.common;

/**
 * 유입 경로 트래킹. 화면 사이에는 TRACK_PARAMETER 엑스트라로 "trackCd=..." 파라미터를 넘기고,
 * 웹 페이지를 열 때 makeUrl 로 URL 의 쿼리에 붙인다.
 */
public class ECTracking {

    public static final String LOG_TAG = "ECTracking";

    /** Intent / Bundle 엑스트라 키 */
    public static final String TRACK_PARAMETER = "TRACK_PARAMETER";

    public static final String TRACK_CD_GATE = "GATE";
    public static final String TRACK_CD_ICON = "ICON";
    public static final String TRACK_CD_QUICK = "QUICK";
    public static final String TRACK_CD_TRIP_ESSAY = "TRIP_ESSAY";
    public static final String TRACK_CD_TRIP_MATE = "TRIP_MATE";

    private static final String TRACK_CD_NAME = "trackCd";

    /**
     * 유입 위치와 항목 코드로 트래킹 파라미터를 만든다 (예: GATE, ICON -> "trackCd=GATE-ICON").
     */
    public static String makeParameter(String place, String item) {
        return TRACK_CD_NAME + "=" + place + "-" + item;
    }

    /**
     * URL 의 쿼리에 트래킹 파라미터를 붙인다. 파라미터가 비어 있으면 URL 을 그대로 반환한다.
     */
    public static String makeUrl(String url, String parameter) {
        if (url == null || parameter == null || parameter.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + parameter;
    }
}
