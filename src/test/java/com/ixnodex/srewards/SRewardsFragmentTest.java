package com.ixnodex.srewards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rewards screen opened as Main opens it (startFragment): it loads the rewards page of the server setting. */
@RunWith(RobolectricTestRunner.class)
public class SRewardsFragmentTest {

    @Test
    public void opensAndLoadsTheRewardsPage() {
        // Main itself stops in its mall screen under test (FragmentMain's start), so a host with the same startFragment
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        host.startFragment(new Intent(host, SRewardsFragment.class));
        shadowOf(Looper.getMainLooper()).idle();

        SRewardsFragment rewards = (SRewardsFragment) host.getLastFragment();
        WebView webView = rewards.findViewById(R.id.webview);
        assertEquals(host.getString(R.string.ec_server_url), shadowOf(webView).getLastLoadedUrl());
    }
}
