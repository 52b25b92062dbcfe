/*
 * Builds the beacon ticket screen, taps its agree image and expects the need-message alert while
 * the image stays unselected.
 */
package com.ixnodex.apppushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 비콘 티켓 설정: 알림과 블루투스가 꺼져 있으면 켜지 않고 안내한다.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBeaconTicketSettingTest {

    @Test
    public void theTicketStaysOffAndExplainsWhileBluetoothIsOff() {
        AppBeaconTicketSetting activity = Robolectric.buildActivity(AppBeaconTicketSetting.class).setup().get();
        View agree = activity.findViewById(R.id.imgTicketSettingAgree);

        agree.performClick();

        // Robolectric keeps the most recently shown alert; if the click showed none, this is null
        // and the next line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.beacon_ticket_setting_need_message), shadowOf(dialog).getMessage().toString());
        // The agree image must not be selected after the refused tap.
        assertFalse(agree.isSelected());
    }
}
