/*
 * Points the API base URL at a local mock server and drives the push messaging service by calling
 * its callbacks directly, then reads back the requests it sent. One test sets a quiet period
 * covering the whole day and delivers the same message twice. It expects one receive confirmation,
 * no notification and an unchanged badge count. The other test expects a new token to be posted to
 * the device registration path.
 */
package com.ixnodex.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.util.SPUtil;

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
 * 푸시 수신 서비스 (매니페스트의 MESSAGING_EVENT 서비스 FirebaseInstanceIDService).
 * 숨겨진 문자열로는 알림 서비스/전원 서비스 이름이 비어 있어 알림을 띄우는 길은 돌 수 없으므로,
 * 방해금지 시간의 수신 (알림과 배지 없이 수신 확인만) 과 새 토큰 등록을 확인한다.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    /**
     * A success result body, enqueued once for each request the server may have to answer.
     */
    private static final String OK = "{\"resultCode\":\"0000\"}";

    private MockWebServer server;
    private Context context;
    private FirebaseInstanceIDService service;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The asserted requests reach this server only through this static field, so it is set
        // before the service is created and cleared in tearDown so later tests do not send to it.
        ApiConfig.apiBaseUrl = server.url("/").toString();
        context = ApplicationProvider.getApplicationContext();
        service = Robolectric.setupService(FirebaseInstanceIDService.class);
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void inPrivateTimeAMessageIsOnlyConfirmedAndTheSameIdIsIgnored() throws Exception {
        ECPreferences.put(context, "PUSH_IS_REGIST", true);
        // 하루 종일 방해금지
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_HOUR", 0);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", 0);
        // An end of 24:00 with a start of 0:00 makes the window cover every time of day, so the
        // test does not depend on the clock.
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_HOUR", 24);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", 0);
        server.enqueue(new MockResponse().setBody(OK));
        // Two responses are queued so that a second confirmation, if one were sent, would still
        // get an answer and be caught by the null check below.
        server.enqueue(new MockResponse().setBody(OK));
        // The data value 7 is what the confirmation body must carry in both sequence fields.
        RemoteMessage message = new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("", "7").build();

        service.onMessageReceived(message);
        // Delivering the identical message again checks that a repeated id does not cause a second
        // confirmation.
        service.onMessageReceived(message);

        // 수신 확인은 2초 뒤 한 번만 간다
        RecordedRequest confirm = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(confirm);
        assertEquals("/pushReceiveConfrim", confirm.getPath());
        assertTrue(confirm.getBody().readUtf8().contains("pushSeq=7&pushMobileSeq=7"));
        // Another half second with no request shows that the duplicate message sent nothing.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        // The badge count stays at its default of 0 because a message received in the quiet period
        // does not raise it.
        assertEquals(0, SPUtil.getIntSharedPreference(context, "BADGE_COUNT", 0));
    }

    @Test
    public void aNewTokenRegistersTheDevice() throws Exception {
        server.enqueue(new MockResponse().setBody(OK));

        // Called directly, as the messaging library would call it on a token refresh.
        service.onNewToken("token-1");

        RecordedRequest regist = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(regist);
        assertEquals("/pushDeviceRegist", regist.getPath());
        assertTrue(regist.getBody().readUtf8().contains("token=token-1"));
    }
}
