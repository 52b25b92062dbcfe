/*
 * Walks the permission and advertising-consent pages in two hosts, the standalone permission
 * activity and Main's own view pager. Both run against a MockWebServer whose URL setUp puts into
 * the static API base. Each test clicks through the permission page to the consent page and
 * answers it. It then checks the saved preference, the form body of the /updateAgree request and
 * where the flow goes next: the gate activity for the standalone activity, or a hidden pager for
 * Main.
 */
package com.ixnodex.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import ixnodex.osd.common.activity.NavigationManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    @Test
    public void okShowsTheConsentPageWhichSavesAndSendsTheRefusalThenGoesOn() throws Exception {
        PermissionCheckActivity activity = Robolectric.buildActivity(PermissionCheckActivity.class).setup().get();
        ECPreferences.put(activity, "PUSH_IS_REGIST", true);
        // A single queued success answer, taken by the consent update below.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        // instantiateItem on the pager's adapter returns the page object for position 0, which
        // should be the permission fragment.
        Object permission = activity.binding.viewPager.getAdapter().instantiateItem(activity.binding.viewPager, 0);
        assertTrue(permission instanceof AppAccessPermissionFragment);

        // OK on the permission page shows the consent page
        ((Fragment) permission).requireView().findViewById(R.id.btnOk).performClick();
        // Idle so the page change triggered by the click has happened before the current item is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        // Cancel on the consent page is the refusal; it is found through the activity because the
        // consent page is part of its view tree.
        activity.findViewById(R.id.btnCancel).performClick();

        assertEquals("N", SPUtil.getSharedPreference(activity, "APP_ADVERTISE_AGREE", ""));
        assertTrue(SPUtil.getBooleanSharedPreference(activity, "GUIDE_DISPLAY", false));
        RecordedRequest agree = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(agree);
        assertEquals("/updateAgree", agree.getPath());
        // The refusal goes into the form body as advertiseAgreeYn=N, matching the N just saved.
        assertTrue(agree.getBody().readUtf8().contains("advertiseAgreeYn=N"));

        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixnodex.gate.GatePageActivity", gate.getComponent().getClassName());
        // The gate gets menu index 0; the -1 default would show that the extra was missing.
        assertEquals(0, gate.getIntExtra(NavigationManager.EXTRA_MENU_INDEX, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theConsentInMainIsSavedAndSentThenTheMallGoesOn() throws Exception {
        // Main makes several startup requests, so a dispatcher answers those through MainHost and
        // answers every other path with success.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{\"resultCode\":\"0000\"}");
            }
        });
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
        Main main = MainHost.open();
        ECPreferences.put(main, "PUSH_IS_REGIST", true);
        // the permission page leads to the consent page
        main.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of Main's pager is the consent page. Its own OK button is looked up because
        // the permission page has a button with the same id.
        View consent = ((Fragment) main.binding.viewPagerLayout.getAdapter()
                .instantiateItem(main.binding.viewPagerLayout, 1)).requireView();
        consent.findViewById(R.id.btnOk).performClick();

        assertEquals("Y", SPUtil.getSharedPreference(main, "APP_ADVERTISE_AGREE", ""));
        RecordedRequest agree;
        // Startup requests can arrive before the consent update, so requests are taken until
        // /updateAgree appears. Each take waits up to five seconds, and a null fails the test.
        do {
            agree = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(agree);
        } while (!agree.getPath().equals("/updateAgree"));
        // The acceptance is sent as advertiseAgreeYn=Y.
        assertTrue(agree.getBody().readUtf8().contains("advertiseAgreeYn=Y"));
        // the pages close and the mall's ready step runs, which stops on a hidden key (README "Hidden strings")
        assertThrows(ClassCastException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)));
        // The pager is hidden even though idling threw partway through the step that follows.
        assertEquals(View.GONE, main.binding.viewPagerLayout.getVisibility());
    }
}
