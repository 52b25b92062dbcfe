/*
 * Runs the push-consent retry activity against a MockWebServer. setUp points the static API base
 * URL at the server and tearDown clears it, so each test sends its requests to its own server.
 */
package com.ixnodex.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixnodex.R;
import com.ixnodex.gate.GatePageActivity;
import com.melrorix.dfs.ec.common.ECPreferences;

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
 * 광고성 푸시 동의 재확인: 등록된 단말이면 고른 동의를 서버에 보내고 게이트 화면으로 간다.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseAppPushRetryActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the static base URL keeps later tests from calling a server that has already
        // shut down.
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void theAnswerIsSentAndTheGateOpens() throws Exception {
        // Queued before the activity starts, so the consent update taken below receives the
        // success code.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        AdvertiseAppPushRetryActivity activity = Robolectric.buildActivity(AdvertiseAppPushRetryActivity.class).setup().get();
        // Marks the device as registered before the click, so the registered path is the one
        // exercised.
        ECPreferences.put(activity, "PUSH_IS_REGIST", true);

        activity.findViewById(R.id.btnOk).performClick();

        // Waits up to five seconds in case the request goes out off the main thread; null means
        // nothing was sent.
        RecordedRequest agree = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(agree);
        assertEquals("/updateAgree", agree.getPath());
        // The next started activity is the gate, and the retry screen finishes itself after
        // launching it.
        assertEquals(GatePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
