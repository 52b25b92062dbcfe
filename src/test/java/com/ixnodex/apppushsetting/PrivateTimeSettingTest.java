package com.ixnodex.apppushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 방해금지 시간: 고른 시작 시간을 저장하고, 저장된 시간과 같은 시간은 안내 후 받지 않는다.
 * (설정 이름이 숨겨진 문자열이라 시와 분이 한 이름에 저장되어 분이 남는다.)
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateTimeSettingTest {

    @Test
    public void aNewStartTimeIsSavedAndTheSavedTimeIsRefused() {
        PrivateTimeSetting activity = Robolectric.buildActivity(PrivateTimeSetting.class).setup().get();
        // 저장된 값이 없으면 기본 시간 (21:00 - 8:00) 을 저장한다
        assertEquals(0, SPUtil.getIntSharedPreference(activity, "", -1));

        choose(activity, 0, 0);
        assertEquals(activity.getString(R.string.private_setting_same_time_message), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        choose(activity, 22, 30);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(30, SPUtil.getIntSharedPreference(activity, "", -1));
    }

    private static void choose(PrivateTimeSetting activity, int hour, int minute) {
        activity.findViewById(R.id.appSettingPrivateTimeStart).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
