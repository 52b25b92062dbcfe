/*
 * Drives the push setting menu through create, start and resume, and flips the stored
 * PUSH_IS_REGIST flag between two taps. A registered device gets its screen at once. An
 * unregistered one first sends /pushDeviceRegist with the stored token, then /updateAgree, and
 * only then opens the screen. Both helpers idle the main looper while they poll, so callbacks
 * posted there can run and move the flow on.
 */
package com.ixnodex.apppushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.ECPreferences;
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
 * 앱 푸시 설정 메뉴: 단말이 등록되어 있으면 설정 화면을 바로 열고, 아니면 등록과 광고성 동의 전송 뒤에 연다.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPushSettingTest {

    /**
     * The minimal success answer is enough to let both registration steps proceed.
     */
    private static final String OK = "{\"resultCode\":\"0000\"}";

    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        // The application context gives the same preferences store the menu reads.
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void menuOpensItsScreenOnceTheDeviceIsRegistered() throws Exception {
        AppPushSetting activity = Robolectric.buildActivity(AppPushSetting.class).create().start().resume().get();

        // The flag is written after the menu is created, so for this to pass the menu must read it
        // when the row is tapped.
        ECPreferences.put(context, "PUSH_IS_REGIST", true);
        activity.findViewById(R.id.app_setting_tipping_btn).performClick();
        assertEquals(TippingPushSetting.class.getName(), nextStarted(activity).getComponent().getClassName());

        ECPreferences.put(context, "PUSH_IS_REGIST", false);
        ECPreferences.put(context, "FCM_TOKEN", "token-1");
        // Answers for the registration and then the consent request, in that order.
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(OK));
        activity.findViewById(R.id.app_setting_advertise_btn).performClick();

        // The device is registered before consent is sent, and consent goes out as N, for example
        // advertiseAgreeYn=N.
        assertTrue(take("/pushDeviceRegist").getBody().readUtf8().contains("token=token-1"));
        assertTrue(take("/updateAgree").getBody().readUtf8().contains("advertiseAgreeYn=N"));
        assertEquals(AdvertisingPushSetting.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private RecordedRequest take(String path) throws InterruptedException {
        // 콜백은 메인 스레드에서 돈다
        RecordedRequest request = null;
        // Up to 50 rounds of 100 ms, about 5 seconds. Each round first idles the main looper so a
        // pending callback can send the next request.
        for (int i = 0; i < 50 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no request for " + path, request);
        // The path is compared exactly, so a query string on either request fails this check.
        assertEquals(path, request.getPath());
        return request;
    }

    /** 콜백에서 여는 화면을 기다린다 (최대 5초) */
    private static Intent nextStarted(AppPushSetting activity) {
        // The deadline is wall-clock time, checked once per looper idle.
        long deadline = System.currentTimeMillis() + 5000;
        Intent intent;
        // Each call removes the intent it returns, so a started screen is reported only once.
        while ((intent = shadowOf(activity).getNextStartedActivity()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return intent;
    }
}
