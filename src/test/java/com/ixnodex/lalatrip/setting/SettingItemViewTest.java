/*
 * Builds the custom setting row from an attribute set holding a text resource and a color
 * resource. It checks that the inner text view shows the resolved string and color. It also checks
 * that clicking the inner toggle reaches the listener set on the row, with the row as the clicked
 * view.
 */
package com.ixnodex.lalatrip.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingItemViewTest {

    @Test
    public void showsItsTextAndHandsTheToggleClickOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.settingItemText, "@string/tp_video_player_close")
                .addAttribute(R.attr.settingItemTextColor, "@color/lalatrip_gnb_menu_text_color")
                .build();
        SettingItemView item = new SettingItemView(activity, attrs);
        // A one-element array lets the lambda record the clicked view, because captured locals
        // must be effectively final.
        View[] clicked = new View[1];
        item.setOnClickListener(v -> clicked[0] = v);

        TextView text = item.findViewById(R.id.tv_setting_item);
        assertEquals("Close", text.getText().toString());
        // Compared as a full ARGB int, alpha included.
        assertEquals(0xFF212121, text.getCurrentTextColor());

        item.findViewById(R.id.iv_setting_toggle).performClick();
        // The toggle's click is passed on as the row's own click, so the listener receives the row
        // rather than the toggle.
        assertSame(item, clicked[0]);
    }
}
