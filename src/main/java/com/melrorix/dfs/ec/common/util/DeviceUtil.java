/*
 * Collects device-level helpers used across the app. getUUID and updateBadgeCount keep their state
 * in the SPUtil preferences file under DEVICE_UUID and BADGE_COUNT, so those values survive
 * restarts but are lost when app data is cleared. deviceInfo builds on getUUID, so its first call
 * anywhere creates the stored ID. The other methods read the display metrics, empty a folder
 * recursively, or compare dotted version strings, and keep no state.
 */
package com.melrorix.dfs.ec.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.melrorix.dfs.ec.common.ECUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";
    private static final String KEY_UUID = "DEVICE_UUID";
    private static final String KEY_BADGE_COUNT = "BADGE_COUNT";

    /**
     * 앱 설치 단위의 기기 식별자. 처음 호출할 때 만들어 저장하고 이후 같은 값을 반환한다.
     */
    public static String getUUID(Context context) {
        String uuid = SPUtil.getSharedPreference(context, KEY_UUID, "");
        // A missing key reads as the empty default, so a first run and a stored empty string both
        // lead to a new random ID.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtil.setSharedPreference(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 기기 정보 (웹뷰 User-Agent, 설정 화면): 앱 버전(appVersion), OS 버전(osVersion), 모델(model), 기기 ID(deviceId)
     */
    public static Map<String, String> deviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("appVersion", ECUtil.getAppVersion(context));
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("deviceId", getUUID(context));
        return info;
    }

    /**
     * Sizes are raw pixels from the resources' display metrics, not dp; divide by metrics.density
     * to convert.
     */
    public static int getScreenWidthInPXs(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeightInPXs(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * 폴더 안의 파일과 하위 폴더를 모두 지운다 (폴더 자체는 남긴다).
     */
    public static void removeFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                removeFiles(file);
            }
            // A failed delete is only logged and the loop goes on. A folder left non-empty by such
            // a failure then fails its own delete too.
            if (!file.delete()) {
                Logger.w(TAG, "removeFiles :: fail " + file.getAbsolutePath());
            }
        }
    }

    /**
     * 저장된 배지 수(BADGE_COUNT)에 count 를 더해 저장하고 런처 아이콘 배지에 반영한다.
     * 배지를 지울 때는 BADGE_COUNT 를 0 으로 저장한 뒤 count 0 으로 호출한다.
     */
    public static void updateBadgeCount(Context context, int count) {
        // The stored count is a running total: stored 3 and count 2 give 5, and count 0 just
        // re-sends the current total.
        int badgeCount = SPUtil.getIntSharedPreference(context, KEY_BADGE_COUNT, 0) + count;
        SPUtil.setSharedPreference(context, KEY_BADGE_COUNT, badgeCount);

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The total is saved before this check, so it stays stored even when no broadcast can be
        // sent.
        if (launchIntent == null || launchIntent.getComponent() == null) {
            Logger.w(TAG, "updateBadgeCount :: no launcher activity");
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    /**
     * 설치된 앱 버전과 마켓 버전을 비교한다 (점으로 나뉜 숫자를 앞에서부터 비교).
     *
     * @return 마켓 버전이 더 높으면 1, 아니면 0, 비교할 수 없으면 -1
     */
    public static int versionUpdateChecker(Context context, String marketVersion) {
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        if (appVersion == null || marketVersion == null) {
            return -1;
        }
        String[] app = appVersion.trim().split("\\.");
        String[] market = marketVersion.trim().split("\\.");
        try {
            // Missing parts count as 0 and the first differing part decides: 1.2 vs 1.2.0 gives 0,
            // and app 1.2.9 vs market 1.10 gives 1 because 10 > 2.
            for (int i = 0; i < Math.max(app.length, market.length); i++) {
                int a = i < app.length ? Integer.parseInt(app[i]) : 0;
                int m = i < market.length ? Integer.parseInt(market[i]) : 0;
                if (m != a) {
                    return m > a ? 1 : 0;
                }
            }
        } catch (NumberFormatException e) {
            Logger.w(TAG, "versionUpdateChecker :: " + appVersion + " / " + marketVersion);
            return -1;
        }
        return 0;
    }
}
