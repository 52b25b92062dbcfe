package com.melrorix.dfs.ec.common.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.net.URISyntaxException;

public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * PendingIntent 플래그에 FLAG_IMMUTABLE 을 더한다 (API 23 이상, Android 12 부터 필수).
     */
    public static int getPendingIntentFlag(int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flag | PendingIntent.FLAG_IMMUTABLE;
        }
        return flag;
    }

    /**
     * 다이얼로그 등을 띄울 수 있는 Context 인지 확인 (null, 종료 중이거나 종료된 Activity 는 false).
     */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * intent: 스킴 URL 이면 해당 앱을 실행하고, 앱이 없으면 마켓의 앱 페이지로 이동한다.
     *
     * @return intent: URL 을 처리했으면 true
     */
    public static boolean isProcessIntent(Context context, String url) {
        if (url == null || !url.startsWith("intent:")) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (URISyntaxException e) {
            Logger.e(TAG, "isProcessIntent :: " + e.getMessage());
            return false;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String packageName = intent.getPackage();
            if (packageName == null) {
                return false;
            }
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            try {
                context.startActivity(market);
            } catch (ActivityNotFoundException ignored) {
                Logger.e(TAG, "isProcessIntent :: no market app");
            }
        }
        return true;
    }
}
