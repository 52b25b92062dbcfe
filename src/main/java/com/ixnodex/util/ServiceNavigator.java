package com.ixnodex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;

/**
 * 서비스 사이의 이동. 다른 서비스 화면의 URL 은 앱의 메인 화면으로 보내고, 메인 화면이 URL 로 서비스를 찾아 연다.
 * Hidden-string helper too: hidden text stays hidden, so the decode methods return their argument unchanged.
 */
public final class ServiceNavigator {

    private static final String TAG = "ServiceNavigator";

    /**
     * url 이 fromService 가 아닌 다른 서비스의 화면이면 그 서비스로 이동한다.
     *
     * @return 다른 서비스로 이동했으면 true (웹뷰는 url 을 로딩하지 않는다)
     */
    public static boolean checkGoOtherServiceUrl(Context context, String fromService, String url) {
        String toService = CommonServiceNavigator.checkGoOtherServiceUrl(url);
        if (toService == null || toService.equals(fromService)) {
            return false;
        }
        goOtherService(context, fromService, toService, url);
        return true;
    }

    /**
     * 다른 서비스의 화면(url)을 앱의 메인 화면에서 연다.
     */
    public static void goOtherService(Context context, String fromService, String toService, String url) {
        Logger.i(TAG, "goOtherService :: " + fromService + " -> " + toService + " : " + url);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e(TAG, "goOtherService :: " + e.getMessage());
        }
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
}
