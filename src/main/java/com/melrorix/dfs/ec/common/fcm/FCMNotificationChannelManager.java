/*
 * Creates the beacon notification channel inside a channel group named after the app. Below
 * Android 8.0, where notification channels do not exist, it does nothing.
 */
package com.melrorix.dfs.ec.common.fcm;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixnodex.R;

/**
 * 알림 채널 관리 (Android 8.0 이상). 앱의 채널은 그룹 "IxnoDex" 에 속한다.
 */
public class FCMNotificationChannelManager {

    private static final String GROUP_ID = "IxnoDex";
    private static final String CHANNEL_BEACON = "beacon";

    /**
     * 비콘 티켓 알림 채널("beacon")을 만든다. 이미 있으면 이름과 설명만 갱신된다.
     */
    public static void createBeaconChannel(Context context, String name, String description) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The group is created before the channel so setGroup can refer to GROUP_ID. Creating the
        // same group and channel ids again updates them instead of adding duplicates.
        manager.createNotificationChannelGroup(
                new NotificationChannelGroup(GROUP_ID, context.getString(R.string.app_name)));

        NotificationChannel channel = new NotificationChannel(CHANNEL_BEACON, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        channel.setGroup(GROUP_ID);
        manager.createNotificationChannel(channel);
    }
}
