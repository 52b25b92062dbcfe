/*
 * Checks the two gate setting screens through their radio groups and shared preferences. Picking
 * the first start-menu option must store 0 under the start-menu key, replacing the default tag of
 * 4, and the location button must start the location screen. On that screen, picking its single
 * option must store the package location. A second instance must then read it back and show the
 * same option checked.
 */
package com.ixnodex.gate;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.BaseGateLocationSettingActivity;
import ixnodex.osd.common.activity.BaseGateSettingActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GateSettingActivityTest {

    @Test
    public void theChosenStartMenuIsSavedAndTheLocationSettingOpens() {
        GateSettingActivity activity = Robolectric.buildActivity(GateSettingActivity.class).setup().get();
        RadioGroup group = activity.findViewById(R.id.groupGateSetting);
        // mall, tipping, gate; the gate is the default
        assertEquals(3, group.getChildCount());
        // Option values are kept as integer tags on the buttons, and the checked button's tag is
        // 4.
        assertEquals(4, (int) activity.findViewById(group.getCheckedRadioButtonId()).getTag());

        ((RadioButton) group.getChildAt(0)).performClick();
        // The fallback is 4, so a stored 0 can only come from the click; a missing key would read
        // back as 4.
        assertEquals(0, SPUtil.getIntSharedPreference(activity, BaseGateSettingActivity.PREF_START_MENU, 4));

        activity.findViewById(R.id.btnGateLocation).performClick();
        assertEquals(GateLocationSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChosenLocationIsSavedAndShownNextTime() {
        // the one location the screen names is its package location (hidden text: empty)
        GateLocationSettingActivity activity = Robolectric.buildActivity(GateLocationSettingActivity.class).setup().get();
        RadioGroup group = activity.findViewById(R.id.groupGateSetting);
        assertEquals(1, group.getChildCount());
        ((RadioButton) group.getChildAt(0)).performClick();
        // Read with a null default so that an unsaved choice fails the comparison.
        assertEquals(activity.getPackageLocation(), SPUtil.getSharedPreference(ApplicationProvider.getApplicationContext(),
                BaseGateLocationSettingActivity.PREF_LOCATION, null));

        // A new instance has only the saved preference to go by, so its checked button shows that
        // the choice is restored when the screen is created.
        GateLocationSettingActivity again = Robolectric.buildActivity(GateLocationSettingActivity.class).setup().get();
        RadioGroup shown = again.findViewById(R.id.groupGateSetting);
        assertEquals(shown.getChildAt(0).getId(), shown.getCheckedRadioButtonId());
    }
}
