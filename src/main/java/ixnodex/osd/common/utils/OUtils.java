package ixnodex.osd.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;
import android.widget.Toast;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.util.DateUtil;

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
}
