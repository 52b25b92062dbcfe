package com.ixnodex.tplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTippingTranslateSettingTest {

    @Test
    public void guideLinkOpensTheGuideAndBackCloses() {
        ActivityTippingTranslateSetting setting =
                Robolectric.buildActivity(ActivityTippingTranslateSetting.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        setting.findViewById(R.id.contents_translate_guide).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(ActivityTippingTranslateGuide.class.getName(), next.getComponent().getClassName());

        ActivityTippingTranslateGuide guide = Robolectric.buildActivity(ActivityTippingTranslateGuide.class, next).setup().get();
        guide.findViewById(R.id.btn_translate_guide_back).performClick();
        assertTrue(guide.isFinishing());

        setting.findViewById(R.id.app_settiing_navi_back_imagebutton).performClick();
        assertTrue(setting.isFinishing());
    }
}
