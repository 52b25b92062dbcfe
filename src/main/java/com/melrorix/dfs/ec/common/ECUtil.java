package com.melrorix.dfs.ec.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.os.ConfigurationCompat;

import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.ECWebView;


import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ECUtil {

    private static final String TAG = "ECUtil";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 앱 언어(지역) 확인

    public static boolean isKr(Context context) {
        return "ko".equals(getLanguage(context));
    }

    public static boolean isCn(Context context) {
        return "zh".equals(getLanguage(context));
    }

    public static boolean isEn(Context context) {
        return "en".equals(getLanguage(context));
    }

    public static boolean isJp(Context context) {
        return "ja".equals(getLanguage(context));
    }

    private static String getLanguage(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        return locale == null ? "" : locale.getLanguage();
    }

    /**
     * 앱 언어의 국가/언어 경로 (예: "kr/ko"). 한국어, 일본어, 영어가 아니면 중국어.
     */
    public static String getContextPath(Context context) {
        String language = isKr(context) || isJp(context) || isEn(context) ? getLanguage(context) : "zh";
        return "kr/" + language;
    }

    // 마켓 앱 버전: 버전 확인 API 가 저장한 마켓 버전 (MARKET_VERSION), 아직 없으면 설치된 앱 버전

    public static String getMarketAppVersionKr() {
        return getMarketAppVersion();
    }

    public static String getMarketAppVersionJp() {
        return getMarketAppVersion();
    }

    public static String getMarketAppVersionEn() {
        return getMarketAppVersion();
    }

    public static String getMarketAppVersionCn() {
        return getMarketAppVersion();
    }

    private static String getMarketAppVersion() {
        Context context = ActivityThread.currentApplication();
        return SPUtil.getSharedPreference(context, "MARKET_VERSION", getAppVersion(context));
    }

    /**
     * 설치된 앱의 버전명 (확인할 수 없으면 "")
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "getAppVersion :: " + e.getMessage());
            return "";
        }
    }

    public static CharSequence fromHtml(String html) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }

    public static int convertPixelToDp(int px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(px / metrics.density);
    }

    /**
     * 네트워크에 연결되어 있지 않으면 알림 다이얼로그를 띄운다.
     */
    public static void checkNetworkStatus(Activity activity, String title, String message, String button, int iconRes) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * 웹이 EC 서버 쿠키(cartCount)에 남긴 장바구니 수 (없거나 숫자가 아니면 -1)
     */
    public static int readCartCount() {
        try {
            return Integer.parseInt(getCookie(null, ECConstants.MELRORIX_DOMAIN_S, "cartCount"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 웹이 EC 서버 쿠키(exchangeRate)에 남긴 환율 (없으면 null)
     */
    public static String getRate() {
        String rate = getCookie(null, ECConstants.MELRORIX_DOMAIN_S, "exchangeRate");
        return isEmpty(rate) ? null : rate;
    }

    public static boolean isWiFiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * URL 의 쿼리를 순서대로 이름=값 맵으로 나눈다 (UTF-8 로 디코딩).
     */
    public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<>();
        String query = url.getQuery();
        if (query == null || query.isEmpty()) {
            return queryPairs;
        }
        for (String pair : query.split("&")) {
            int idx = pair.indexOf("=");
            String key = idx < 0 ? pair : pair.substring(0, idx);
            String value = idx < 0 ? "" : pair.substring(idx + 1);
            queryPairs.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return queryPairs;
    }

    /**
     * content:// Uri 의 실제 파일 경로 (찾지 못하면 Uri 의 경로)
     */
    public static String getRealPath(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getRealPath :: " + e.getMessage());
        }
        return uri.getPath();
    }

    /**
     * WebView 쿠키에서 이름이 name 인 쿠키의 값 (없으면 "")
     */
    public static String getCookie(Context context, String url, String name) {
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies == null) {
            return "";
        }
        for (String cookie : cookies.split(";")) {
            int idx = cookie.indexOf("=");
            if (idx > 0 && cookie.substring(0, idx).trim().equals(name)) {
                return cookie.substring(idx + 1).trim();
            }
        }
        return "";
    }

    public static void setCookie(String url, String name, String value) {
        CookieManager.getInstance().setCookie(url, name + "=" + value);
    }

    /**
     * 로그인한 회원 ID 를 비콘 티켓 전송용으로 저장한다 (로그아웃 시 "").
     */
    public static void updateBeaconUid(Context context, String uid) {
        SPUtil.setSharedPreference(context, "BEACON_UID", uid);
    }

    /**
     * URL 을 외부 브라우저(새 창)로 연다.
     */
    public static void openNewWindowWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "openNewWindowWeb :: " + e.getMessage());
        }
    }

    /**
     * 이미지(Uri 문자열)를 다른 앱으로 공유한다.
     */
    public static void contentsSharing(Activity activity, String imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * 팝업 등 보조 WebView 의 기본 설정 (JavaScript, DOM storage, 화면 맞춤)
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    /**
     * 웹 요청에 붙이는 앱 기본 헤더 (앱 버전, 기기 ID, 위챗 앱 ID) 를 headers 에 넣는다.
     */
    public static void getWebviewDefaultHeader(Context context, Map<String, String> headers, String weChatAppId) {
        headers.put("X-App-Version", getAppVersion(context));
        headers.put("X-Device-Id", DeviceUtil.getUUID(context));
        if (!isEmpty(weChatAppId)) {
            headers.put("X-WeChat-AppId", weChatAppId);
        }
    }

    /**
     * 앱 기본 쿠키 (앱 버전, 기기 ID, 위챗 앱 ID) 를 웹뷰의 domain 쿠키로 넣는다.
     */
    public static void appDefaultCookieCopyToWebview(Context context, String weChatAppId, String domain) {
        setCookie(domain, "appVersion", getAppVersion(context));
        setCookie(domain, "deviceId", DeviceUtil.getUUID(context));
        if (!isEmpty(weChatAppId)) {
            setCookie(domain, "weChatAppId", weChatAppId);
        }
        CookieManager.getInstance().flush();
    }

    /**
     * url (주소 또는 호스트) 의 서버가 domain (호스트, 호스트:포트, 또는 그 주소) 이거나 그 하위 도메인인지.
     * URL 의 경로나 쿼리는 보지 않는다.
     */
    public static boolean isUrlOfDomain(String url, String domain) {
        if (url == null || domain == null) {
            return false;
        }
        if (domain.contains("://")) {
            domain = String.valueOf(Uri.parse(domain).getEncodedAuthority());
        }
        Uri uri = Uri.parse(url.contains("://") ? url : "//" + url);
        String host = domain.contains(":") ? uri.getEncodedAuthority() : uri.getHost();
        if (host == null || domain.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        domain = domain.toLowerCase(Locale.US);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * 다른 서비스에서 EC 화면을 여는 URL: EC 서버 주소에 서비스(system), 메뉴(menu), 화면 값(data) 을 붙인다.
     */
    public static String getOtherServiceUrl(String system, String menu, String data) {
        return Uri.parse(ECConstants.MELRORIX_DOMAIN_S).buildUpon()
                .appendQueryParameter("system", system)
                .appendQueryParameter("menu", menu)
                .appendQueryParameter("data", data)
                .build().toString();
    }

    /**
     * getOtherServiceUrl 에 이전 화면(prev) 을 더한 URL
     */
    public static String getOtherServiceUrlEx(String system, String menu, String data, String prev) {
        return Uri.parse(getOtherServiceUrl(system, menu, data)).buildUpon()
                .appendQueryParameter("prev", prev)
                .build().toString();
    }

    /**
     * 웹뷰에 이전 페이지가 있으면 이동한다.
     *
     * @return 이전 페이지로 이동했으면 true
     */
    public static boolean fnWebviewHistoryBack(ECWebView webView) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * GNB 를 숨기는 페이지 (결제 인증, 외부 결제 서비스)
     */
    public static boolean isGnbHidePage(String url) {
        return ECUrlUtil.isAuthUrl(url) || ECUrlUtil.isExternalServiceUrl(url);
    }

    /**
     * 당겨서 새로고침을 막는 페이지 (결제 인증, 외부 결제 서비스: 다시 요청하면 안 되는 페이지)
     */
    public static boolean isDisableRefresh(String url) {
        return ECUrlUtil.isAuthUrl(url) || ECUrlUtil.isExternalServiceUrl(url);
    }

    /**
     * 웹에서 받은 이벤트 레이어 목록(JSON 배열)을 항목 목록으로 바꾼다. 각 항목의 imgUrl, linkUrl 을 읽는다.
     *
     * @return 배열이 null 이면 null
     */
    public static List<EventLayerVO> jsonArrayToEventLayerVOList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<EventLayerVO> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            list.add(new EventLayerVO(item.optString("imgUrl"), item.optString("linkUrl")));
        }
        return list;
    }
}
