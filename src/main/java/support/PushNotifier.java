package support;

import android.content.Context;
import android.os.Bundle;

import app.core.NotificationHelper;

/**
 * 수신한 푸시를 알림으로 보여 준다 (NotificationHelper: 이미지가 있으면 큰 그림, 없으면 텍스트 알림).
 */
public class PushNotifier extends NotificationHelper {

    public static void show(Context context, Bundle bundle) {
        showImageNotification(context, bundle);
    }
}
