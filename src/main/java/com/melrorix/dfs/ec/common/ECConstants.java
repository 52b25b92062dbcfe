package com.melrorix.dfs.ec.common;

import android.app.ActivityThread;
import android.net.Uri;

import com.ixnodex.R;

/**
 * 서버 주소. 앱 설정(R.string.ec_server_url, 예: http://127.0.0.1:8080)에서 읽는다.
 * 처음 사용할 때 읽으므로 Application 이 만들어진 뒤에 사용해야 한다.
 */
public class ECConstants {

    private static final String SERVER_URL = ActivityThread.currentApplication().getString(R.string.ec_server_url);

    /** 서버 호스트 (포트 포함, 스킴 없음) */
    public static final String MELRORIX_DOMAIN = Uri.parse(SERVER_URL).getEncodedAuthority();
    /** 스킴을 포함한 서버 주소 (끝에 "/" 없음) */
    public static final String MELRORIX_DOMAIN_S = SERVER_URL;
    /** 국가/언어 경로("kr/ko")를 붙이는 기본 URL */
    public static final String MELRORIX_SUF_BASE_URL = SERVER_URL + "/";
    public static final String STAR_BASE_DOMAIN = SERVER_URL;
    /** 게이트 웹 로그 API 의 기본 URL */
    public static final String GATE_WEB_LOG_BASE_URL = SERVER_URL + "/";
}
