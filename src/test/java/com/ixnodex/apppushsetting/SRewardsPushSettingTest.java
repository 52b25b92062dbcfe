/*
 * Opens the rewards push screen against a MockWebServer. The list answer is queued before the
 * screen is built and the update answer is queued after it. Tapping the points button must then
 * produce one /updateTpingSetting request.
 */
package com.ixnodex.apppushsetting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnodex.R;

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
 * 리워즈 푸시 설정: 열 때 서버의 카테고리 설정을 묻고, 카테고리 버튼을 누르면 그 설정을 보낸다.
 * (카테고리 코드와 결과 코드가 숨겨진 문자열이라 서버의 답은 화면에 반영되지 않는다.)
 */
@RunWith(RobolectricTestRunner.class)
public class SRewardsPushSettingTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void aCategoryButtonSendsItsSetting() throws Exception {
        // The empty msgList answers the list request sent on open; the next answer acknowledges
        // the button tap.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\",\"msgList\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        SRewardsPushSetting activity = Robolectric.buildActivity(SRewardsPushSetting.class).setup().get();
        assertTrue(take().getPath().startsWith("/selectTipPingCateList"));
        // Runs any tasks already posted to the main looper before the tap, so the tap happens
        // after the list answer's handling is queued.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.srw_points_btn).performClick();

        RecordedRequest update = take();
        assertTrue(update.getPath(), update.getPath().startsWith("/updateTpingSetting"));
        // Only the presence of the caCode field is checked, not its value.
        assertTrue(update.getBody().readUtf8().contains("caCode="));
    }

    private RecordedRequest take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // A timeout turns into an assertion failure here rather than a null pointer error.
        assertNotNull(request);
        return request;
    }
}
