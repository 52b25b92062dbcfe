/*
 * Opens SpotFragment through Main.startFragment, the same way Main opens it, and drives its web
 * bridge. One test checks the loaded home page and the WebView settings. The other tests push a
 * second SpotFragment for a result, return a URL to the opener, and check which activities the
 * bridge starts. Each test starts its own server in setUp and stops it in tearDown, so tests share
 * no server state.
 */
package com.ixnodex.shillaspot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.gate.GatePageActivity;
import com.ixnodex.shillaspot.activity.SpotSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockWebServer;

import core.SpotConfig;

/**
 * 스팟: 스팟 화면이 홈 페이지를 띄운다; 웹 브릿지가 결과 화면을 열고 받은 주소를 띄우며 설정 화면과 게이트 화면을 연다.
 * 화면은 Main 이 스팟 동작(quickmenuspot)으로 여는 것처럼 Main 의 startFragment 로 연다.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotFragmentTest {

    /**
     * Used to read R.string.ec_server_url for comparison with SpotConfig.homeUrl.
     */
    private Application app;
    private Main host;
    private MockWebServer server;

    @Before
    public void openSpot() throws Exception {
        // Paired with MainHost.stopServer in tearDown.
        server = MainHost.startServer();
        app = ApplicationProvider.getApplicationContext();
        host = MainHost.open();
        // The Intent names the fragment class rather than an activity, as Main's own calls do.
        host.startFragment(new Intent(host, SpotFragment.class));
        // Runs the pending fragment transaction so getLastFragment returns the new SpotFragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    @Test
    public void spotOpensAndLoadsItsHomePage() {
        assertTrue(host.getLastFragment() instanceof SpotFragment);
        SpotFragment spot = (SpotFragment) host.getLastFragment();
        assertEquals(app.getString(R.string.ec_server_url), SpotConfig.homeUrl);
        // Robolectric's WebView records the loaded URL without fetching it.
        assertEquals(SpotConfig.homeUrl, shadowOf(spot.getWebview()).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, spot.getWebview().getSettings().getMixedContentMode());
    }

    @Test
    public void bridgeOpensAPageForItsResultAndTheSettings() {
        SpotFragment spot = (SpotFragment) host.getLastFragment();
        String page = SpotConfig.homeUrl + "/list";
        // The bridge pushes a new SpotFragment for the given page; idling the looper commits it.
        spot.webBridge.openUrlForResult(page);
        shadowOf(Looper.getMainLooper()).idle();
        SpotFragment opened = (SpotFragment) host.getLastFragment();
        // A separate instance, so the opener stays underneath and can later receive the result.
        assertNotSame(spot, opened);
        assertEquals(page, shadowOf(opened.getWebview()).getLastLoadedUrl());

        // 열린 페이지가 돌려준 주소를 여는 화면이 띄운다
        String answer = SpotConfig.homeUrl + "/item?id=7";
        // The opened fragment is removed and the opener loads the returned URL.
        opened.webBridge.returnUrlResult(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(spot, host.getLastFragment());
        assertEquals(answer, shadowOf(spot.getWebview()).getLastLoadedUrl());

        // Drains activity starts queued earlier, so the next getNextStartedActivity returns only
        // what openScreen starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        // The empty-string argument makes the bridge start SpotSettingActivity.
        spot.webBridge.openScreen("");
        assertEquals(SpotSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bridgeGoesToTheGatePage() {
        SpotFragment spot = (SpotFragment) host.getLastFragment();
        // Drains earlier starts so that only goGateHome's intents are checked.
        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        spot.webBridge.goGateHome();
        Intent started;
        boolean gate = false;
        // goGateHome may start more than one intent, so every one is checked; intents without a
        // component are skipped rather than dereferenced.
        while ((started = shadowOf(host).getNextStartedActivity()) != null) {
            gate |= started.getComponent() != null && GatePageActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(gate);
    }
}
