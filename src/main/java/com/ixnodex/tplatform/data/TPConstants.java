package com.ixnodex.tplatform.data;

import android.app.ActivityThread;

import com.ixnodex.R;

import app.core.ApiConfig;
import okhttp3.HttpUrl;

/**
 * T 플랫폼 서버 주소 목록. 서버는 앱 설정(R.string.ec_server_url)에서 읽고, setURL 로 바꿀 수 있다.
 * 서버의 경로는 숨겨져 있으므로 각 주소는 서버 주소 그대로이다. 서버가 숨겨진 주소는 서버 설정 아래의 경로로 한다.
 */
public class TPConstants {

	public static String HOSTS_TP;

	public static String TPLATFORM_HOME_URL;
	public static String TPLATFORM_FEED_URL;
	public static String TPLATFORM_MY_MENU_URL;
	public static String TPLATFORM_MY_NEWS_URL;
	public static String TPLATFORM_MY_SHOP_URL;
	public static String TPLATFORM_SEARCH_REVIEW_URL;
	public static String TPLATFORM_TOTAL_SEARCH_URL;

	public static String TPLATFORM_PRODUCT_ID_URL;
	public static String TPLATFORM_UPLOAD_REVIEW_URL;
	public static String TPLATFORM_REVIEW_DETAIL_URL;
	public static String TPLATFORM_REVIEW_CHECK_URL;
	public static String TPLATFORM_REGISTER_FILES_URL;
	public static String TPLATFORM_REGISTER_GOOD_URL;
	public static String TPLATFORM_UPLOAD_QUESTION_URL;
	public static String TPLATFORM_UPLOAD_QUESTION_TYPE_URL;
	public static String TPLATFORM_QUESTION_DETAIL_URL;
	public static String TPLATFORM_ENQUIRY_CHECK_URL;
	public static String TPLATFORM_UPLOAD_VOTE_URL;
	public static String TPLATFORM_VOTE_DETAIL_URL;
	public static String TPLATFORM_POLL_CHECK_URL;
	public static String TPLATFORM_TOUR_AREA_URL;
	public static String TPLATFORM_SEARCH_GOODS_URL;
	public static String TPLATFORM_GOODS_CHECK_URL;

	public static String S3_UPLOAD_IMAGE_URL;
	// 동영상 버킷 이름과 썸네일 접미사 (숨겨진 값)
	public static String BUCKET_VIDEO_NAME = "";
	public static String BUCKET_VIDEO_NAME_OUTPUT = "";
	public static String S3_UPLOAD_VIDEO_THUMB = "";

	static {
		setURL(0, ActivityThread.currentApplication().getString(R.string.ec_server_url));
	}

	/** 서버 종류(type)와 서버 주소로 모든 주소를 다시 만든다. */
	public static void setURL(int type, String serverUrl) {
		// 서버가 숨겨지고 경로만 남은 주소는 서버 설정(ApiConfig.apiBaseUrl) 아래의 경로로 (RetrofitUtil.getService 와 같이)
		if (!serverUrl.startsWith("http")) {
			serverUrl = HttpUrl.get(ApiConfig.getApiBaseUrl(ActivityThread.currentApplication())).resolve(serverUrl).toString().replaceAll("/$", "");
		}
		HOSTS_TP = serverUrl;

		TPLATFORM_HOME_URL = serverUrl;
		TPLATFORM_FEED_URL = serverUrl;
		TPLATFORM_MY_MENU_URL = serverUrl;
		TPLATFORM_MY_NEWS_URL = serverUrl;
		TPLATFORM_MY_SHOP_URL = serverUrl;
		TPLATFORM_SEARCH_REVIEW_URL = serverUrl;
		TPLATFORM_TOTAL_SEARCH_URL = serverUrl;

		TPLATFORM_PRODUCT_ID_URL = serverUrl;
		TPLATFORM_UPLOAD_REVIEW_URL = serverUrl;
		TPLATFORM_REVIEW_DETAIL_URL = serverUrl;
		TPLATFORM_REVIEW_CHECK_URL = serverUrl;
		TPLATFORM_REGISTER_FILES_URL = serverUrl;
		TPLATFORM_REGISTER_GOOD_URL = serverUrl;
		TPLATFORM_UPLOAD_QUESTION_URL = serverUrl;
		TPLATFORM_UPLOAD_QUESTION_TYPE_URL = serverUrl;
		TPLATFORM_QUESTION_DETAIL_URL = serverUrl;
		TPLATFORM_ENQUIRY_CHECK_URL = serverUrl;
		TPLATFORM_UPLOAD_VOTE_URL = serverUrl;
		TPLATFORM_VOTE_DETAIL_URL = serverUrl;
		TPLATFORM_POLL_CHECK_URL = serverUrl;
		TPLATFORM_TOUR_AREA_URL = serverUrl;
		TPLATFORM_SEARCH_GOODS_URL = serverUrl;
		TPLATFORM_GOODS_CHECK_URL = serverUrl;

		S3_UPLOAD_IMAGE_URL = serverUrl;
	}
}
