/*
 * Tests the advertising-consent toggle against a fresh MockWebServer. Opening the screen sends one
 * /updateAgree sync, and the toggle is checked before and after each answer. Responses are queued
 * in the order the screen sends its requests. take() pulls recorded requests in that same order,
 * and a request it does not consume fails the null check at the end of the second test.
 */
package com.ixnodex.apppushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnodex.R;
import com.ixnodex.MainHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 광고성 푸시 설정: 열 때 저장된 동의를 서버와 맞추고, 토글하면 새 동의를 보내며 답이 올 때까지 버튼을 막는다.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingPushSettingTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // ApiConfig.apiBaseUrl is static, so it must point at this server before the activity is
        // built and is cleared in tearDown.
        ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void theToggleSendsTheAgreementAndWaitsForTheAnswer() throws Exception {
        // MockWebServer serves queued responses first in, first out: this one answers the sync
        // sent on open, the next one answers the toggle.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        AdvertisingPushSetting activity = Robolectric.buildActivity(AdvertisingPushSetting.class).setup().get();
        View toggle = activity.findViewById(R.id.advertise_agree_btn);
        // The sync uses the same exact path as the toggle, so the path alone cannot tell the two
        // apart; only their order does.
        assertEquals("/updateAgree", take().getPath());
        MainHost.waitFor(5000, () -> toggle.isClickable());

        toggle.performClick();
        // This is checked right after performClick and before any answer arrives, so the click
        // itself must disable the toggle.
        assertFalse(toggle.isClickable());
        RecordedRequest agree = take();
        assertEquals("/updateAgree", agree.getPath());
        // The form body must carry the advertiseAgreeYn field; its value is not checked here.
        assertTrue(agree.getBody().readUtf8().contains("advertiseAgreeYn="));
        MainHost.waitFor(5000, () -> toggle.isClickable());
    }

    @Test
    public void aToggleBeforeTheFirstSyncSendsOnlyTheNewChoice() throws Exception {
        // The opening sync gets HTTP 500, so the screen has to cope with a failed first sync.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        AdvertisingPushSetting activity = Robolectric.buildActivity(AdvertisingPushSetting.class).setup().get();
        View toggle = activity.findViewById(R.id.advertise_agree_btn);
        take();
        // Even after the failed sync the toggle becomes clickable again.
        MainHost.waitFor(5000, () -> toggle.isClickable());

        // the failed sync leaves its flag unset
        toggle.performClick();
        take();
        MainHost.waitFor(5000, () -> toggle.isClickable());
        // takeRequest returns null if nothing arrives within 500 ms, so any second request caused
        // by the click fails the test.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    private RecordedRequest take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // This turns a 5-second timeout into a clear assertion failure instead of a null pointer
        // error later on.
        assertNotNull(request);
        return request;
    }

}
