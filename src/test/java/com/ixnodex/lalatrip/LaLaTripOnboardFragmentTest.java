package com.ixnodex.lalatrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.OnboardingPagerAdapter;

/** The trip onboarding, which the trip screen opens on a first run: five pages; the start button closes it back to the trip screen. */
@RunWith(RobolectricTestRunner.class)
public class LaLaTripOnboardFragmentTest {

    @Test
    public void theTripScreenShowsThePagesOnAFirstRunAndStartClosesThem() {
        // the trip screen stops when Main opens it (see LaLaTripFragmentTest), so a host with Main's startFragment
        ActivityController<SHBaseActivityTest.Host> controller = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup();
        SHBaseActivityTest.Host host = controller.get();
        host.startFragment(new Intent(host, LaLaTripFragment.class));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            LaLaTripOnboardFragment onboarding = (LaLaTripOnboardFragment) host.getLastFragment();

            ViewPager pager = onboarding.findViewById(R.id.lalatrip_onboarding_viewpager);
            OnboardingPagerAdapter adapter = (OnboardingPagerAdapter) pager.getAdapter();
            assertEquals(5, adapter.getCount());
            assertNull(adapter.findItem(5));

            pager.setCurrentItem(4, false);
            onboarding.findViewById(R.id.btn_onboarding_skip).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(host.getLastFragment() instanceof LaLaTripFragment);
        } finally {
            controller.pause().stop().destroy(); // the trip screen leaves the bus
        }
    }
}
