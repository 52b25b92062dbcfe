package ixnodex.osd.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.util.DateUtil;

import ixnodex.osd.common.sharedpre.File_Setting;

public class OUtils {

    /**
     * 상태바 높이(px). 시스템 리소스에 값이 없으면 0.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 광고성 푸시 수신 동의/거부 결과를 처리 일자와 함께 알린다.
     */
    public static void showPushToast(Context context, boolean isAgree) {
        String date = DateUtil.getCurrentDate("yyyy.MM.dd");
        String msg = context.getString(isAgree ? R.string.push_toast_agree_msg : R.string.push_toast_disagree_msg, date);
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 디버그 빌드에서만 크롬 원격 디버깅(WebView)을 켠다.
     */
    public static void chromeDebug(Activity activity) {
        if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 배지에 표시할 숫자. 숫자가 아니면 "", 99 를 넘으면 "+99".
     */
    public static String countBadgeDigit(String count) {
        int value;
        try {
            value = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return "";
        }
        return value > 99 ? "+99" : String.valueOf(value);
    }

    /**
     * 웹뷰가 받은 back key 를 화면(activity)의 뒤로 가기 처리로 넘긴다.
     */
    public static void setOSDGuideBackPress(Activity activity, WebView webView) {
        webView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.onBackPressed();
            }
            return true;
        });
    }

    /**
     * 웹뷰에 client 를 붙이고 url 을 연다. withAppParam 이면 앱 접속 파라미터(uiel=Mobile, isAppConnect=Y)를 붙인다.
     */
    public static void webviewGetPlusUrl(Activity activity, WebView webView, WebViewClient client, String url, boolean withAppParam) {
        String loadUrl = url;
        if (withAppParam) {
            loadUrl = Uri.parse(url).buildUpon()
                    .appendQueryParameter("uiel", "Mobile")
                    .appendQueryParameter("isAppConnect", "Y")
                    .build().toString();
        }
        webView.setWebViewClient(client);
        webView.loadUrl(loadUrl);
    }

    /**
     * 저장된 로그인 세션(JSESSIONID)을 url 의 쿠키로 넣고 url 을 연다.
     */
    public static void webviewUrlLogin(Activity activity, WebView webView, WebViewClient client, String url, boolean withAppParam) {
        CookieManager.getInstance().setCookie(url, "JSESSIONID=" + File_Setting.getJsessionID(activity));
        webviewGetPlusUrl(activity, webView, client, url, withAppParam);
    }
}
