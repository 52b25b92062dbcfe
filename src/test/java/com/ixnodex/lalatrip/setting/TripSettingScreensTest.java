/*
 * Walks the trip setting screens. Two buttons on the app push settings screen start the essay
 * setting activities, each built from the started intent and checked for its body fragment and for
 * finishing on its back button. The trip settings menu starts the alarm and shortcut settings and
 * finishes on back. The shortcut screen keeps a checkbox choice across new instances, and toggling
 * it twice returns it to unchecked.
 */
package com.ixnodex.lalatrip.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.ixnodex.R;
import com.ixnodex.apppushsetting.AppPushSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import internal.EssaySettingFragment;
import internal.StartTripEssayFragment;

/** The trip's setting screens: the essay settings from the app settings menu, the trip settings menu. */
@RunWith(RobolectricTestRunner.class)
public class TripSettingScreensTest {

    @Test
    public void essaySettingsOpenFromTheAppSettingsWithTheirBodyAndCloseOnBack() {
        AppPushSetting settings = Robolectric.buildActivity(AppPushSetting.class).setup().get();

        settings.findViewById(R.id.app_setting_j_btn).performClick();
        // Built from the intent the button started, so the activity receives whatever extras the
        // settings screen added.
        EssaySettingActivity essay = Robolectric.buildActivity(EssaySettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(essay.getSupportFragmentManager().findFragmentById(R.id.f_essay_setting_body) instanceof EssaySettingFragment);
        essay.findViewById(R.id.iv_setting_back).performClick();
        // Checks isFinishing rather than destruction, because the back click calls finish and
        // Robolectric does not tear the activity down by itself.
        assertTrue(essay.isFinishing());

        settings.findViewById(R.id.app_setting_start_trip_essay_btn).performClick();
        SettingStartTripEssayActivity startTrip = Robolectric.buildActivity(SettingStartTripEssayActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(startTrip.getSupportFragmentManager().findFragmentById(R.id.f_trip_essay_start_setting_body) instanceof StartTripEssayFragment);
        startTrip.findViewById(R.id.app_settiing_navi_back_imagebutton).performClick();
        assertTrue(startTrip.isFinishing());
    }

    @Test
    public void tripSettingsMenuOpensAlarmAndShortcutSettings() {
        // nothing in the program opens the trip settings menu, so it is started by itself
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();

        menu.findViewById(R.id.layout_alarm_setting).performClick();
        // Each started intent is read right after its click, so every intent is matched to the row
        // that started it.
        assertEquals(AlarmSettingActivity.class.getName(), next(menu).getComponent().getClassName());
        menu.findViewById(R.id.layout_shortcut_setting).performClick();
        assertEquals(HotkeySettingActivity.class.getName(), next(menu).getComponent().getClassName());
        menu.findViewById(R.id.iv_setting_back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aShortcutChoiceIsShownAgainOnTheNextVisit() {
        HotkeySettingActivity first = Robolectric.buildActivity(HotkeySettingActivity.class).setup().get();
        // A row click alone toggles and stores the choice; the checkbox itself is never touched.
        first.findViewById(R.id.layout_my_flight_info).performClick();

        HotkeySettingActivity second = Robolectric.buildActivity(HotkeySettingActivity.class).setup().get();
        // A fresh instance must show the stored choice, which checks that the value is read when
        // the screen is created.
        assertTrue(((CheckBox) second.findViewById(R.id.ck_my_flight_info)).isChecked());
        second.findViewById(R.id.layout_my_flight_info).performClick();

        HotkeySettingActivity third = Robolectric.buildActivity(HotkeySettingActivity.class).setup().get();
        // The second click stored the opposite value, so the choice is a toggle rather than a
        // one-way set.
        assertFalse(((CheckBox) third.findViewById(R.id.ck_my_flight_info)).isChecked());
    }

    /**
     * Pops the oldest started intent not yet read, or null when none is left.
     */
    private static Intent next(SettingActivity menu) {
        return shadowOf(menu).getNextStartedActivity();
    }
}
