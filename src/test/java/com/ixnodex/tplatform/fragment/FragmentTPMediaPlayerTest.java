package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPMediaPlayerTest {

    @Test
    public void opensThePlayerPageOnTheServerAndBackStaysWithThePage() {
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        // the argument key is hidden (empty)
        host.startFragment(new Intent(host, FragmentTPMediaPlayer.class).putExtra("", "/media/7"));
        shadowOf(Looper.getMainLooper()).idle();

        FragmentTPMediaPlayer player = (FragmentTPMediaPlayer) host.getLastFragment();
        WebView web = player.findViewById(R.id.webview_media_player);
        assertEquals(TPConstants.HOSTS_TP + "/media/7", shadowOf(web).getLastLoadedUrl());
        assertTrue(TPConstants.HOSTS_TP.startsWith(host.getString(R.string.ec_server_url)));

        // back is handed to the page's script; the player stays
        assertTrue(player.onBackPressed());
        assertSame(player, host.getLastFragment());
    }
}
