package com.ixnodex.lalatrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.OnboardingPagerAdapter;

/** The trip onboarding: five pages; the start button closes it with an OK result for the trip screen. */
@RunWith(RobolectricTestRunner.class)
public class LaLaTripOnboardFragmentTest {

    /** Stands where the trip screen starts the onboarding for a result. */
    public static class Starter extends SHBaseFragment {
        int requestCode, resultCode;

        @Override
        protected int getLayoutId() {
            return R.layout.player_login_fragment;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }
    }

    @Test
    public void showsThePagesAndReportsOkWhenStarted() {
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        host.startFragment(Starter.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        Starter trip = (Starter) host.getLastFragment();

        trip.startFragmentForResult(LaLaTripOnboardFragment.class, 6003);
        shadowOf(Looper.getMainLooper()).idle();
        LaLaTripOnboardFragment onboarding = (LaLaTripOnboardFragment) host.getLastFragment();

        ViewPager pager = onboarding.findViewById(R.id.lalatrip_onboarding_viewpager);
        OnboardingPagerAdapter adapter = (OnboardingPagerAdapter) pager.getAdapter();
        assertEquals(5, adapter.getCount());
        assertNull(adapter.findItem(5));

        pager.setCurrentItem(4, false);
        onboarding.findViewById(R.id.btn_onboarding_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6003, trip.requestCode);
        assertEquals(Activity.RESULT_OK, trip.resultCode);
        assertEquals(trip, host.getLastFragment());
    }
}
