/*
 * Handles incoming FCM messages, running a device-registration check first on every message. A
 * data message is converted to a Bundle and rejected when either of two required values is empty
 * or when its push id equals the last id saved in shared preferences; otherwise that id becomes
 * the new saved id. When RPushUtil.checkPrivateTiem returns false, it shows the notification,
 * wakes the screen if it is off and raises the badge count by 1. Every accepted message then gets
 * a receipt confirmation through RetrofitUtil two seconds later on a Timer thread.
 */
package com.ixnodex.fcm;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.util.DeviceUtil;

import java.util.Timer;
import java.util.TimerTask;

import support.PushNotifier;
import support.PushStrings;
import support.PrefKeyStrings;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.utils.RPushUtil;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Runs before any filtering, so it happens even for messages that are dropped afterwards.
        PushPortalUtil.checkDeviceRegistAndOSPushUseYNAndRetryReceive(this);

        // If notifications are disabled for the app, the payload is ignored entirely and no
        // receipt confirmation is sent.
        boolean canNotify = NotificationManagerCompat.from(this).areNotificationsEnabled();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0 && canNotify) {
            DebugLog.d(BR.decode("")+remoteMessage.getData().toString());

            Bundle extras = RPushUtil.mapToBundle(remoteMessage.getData());

            String pushMobileSeq = extras.getString(BR.decode(""));
            final String pushId = extras.getString(PushStrings.decode(""));

            // Both values are required by the duplicate check and the confirmation, so a message
            // missing either one ends here without a confirmation.
            if(ECUtil.isEmpty(pushMobileSeq)
                    || ECUtil.isEmpty(pushId)
                    )
            {
                DebugLog.d(PushStrings.decode(""));
                return;
            }

            String beforeSeq = SPUtil.getSharedPreference(this, BR.decode(""), PushStrings.decode(""));

            // Only the single most recent id is compared: for ids A, B, A the second A is accepted
            // because the stored id is then B.
            if(beforeSeq.equals(pushId))
            {
                DebugLog.d(BR.decode("")+pushId
                        +PushStrings.decode("")+beforeSeq);
                //푸시 재수신 금지
                return;
            }
            // Stored before any display, so the next message with this id returns at the duplicate
            // check.
            SPUtil.setSharedPreference(this, BR.decode(""), pushId);

            DebugLog.d(PushStrings.decode("")+extras.getString(BR.decode(""), PushStrings.decode("")));

            DebugLog.d(BR.decode("")+RPushUtil.checkPrivateTiem(this));

            final Context context = this;

            // checkPrivateTiem is evaluated again here, separately from the log call above. When
            // it returns true the notification and badge are skipped, but the confirmation below
            // still runs.
            if( !RPushUtil.checkPrivateTiem(this) ){

                wakeScreenIfOff(extras);
                DeviceUtil.updateBadgeCount(this,1);
            }

            //타이머를 사용한다.
            Timer timer = new Timer();
            // A new Timer runs the confirmation on its own background thread after 2000 ms, using
            // the captured context and the final pushId and pushMobileSeq.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //푸시 수신 확인
                    RetrofitUtil.pushReceiveConfrim(context, pushId, pushMobileSeq, PrefKeyStrings.decode(""));
                    return;
                }
            }, 2000);
        }
    }

    /**
     * Always shows the notification for the bundle; the wake locks are taken only when the screen
     * is off.
     */
    private void wakeScreenIfOff(Bundle notification) {

        PushNotifier.show(this, notification);

        PowerManager powerManager = ((PowerManager) this.getApplicationContext().getSystemService(PushStrings.decode("")));
        boolean isScreenOn = powerManager.isScreenOn();
        if (!isScreenOn) {
            // ACQUIRE_CAUSES_WAKEUP is OR'd into the level so that acquiring the lock wakes the
            // device, and the class name serves as the lock tag. The 10000 ms timeout releases the
            // lock automatically.
            PowerManager.WakeLock wl = ((PowerManager) powerManager).newWakeLock(805306394 | PowerManager.ACQUIRE_CAUSES_WAKEUP, this.getClass().getName());
            wl.acquire(10000);
            // A partial wake lock keeps the CPU running for the same 10 seconds.
            PowerManager.WakeLock wl_cpu = ((PowerManager) powerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            wl_cpu.acquire(10000);
        }
    }
}
