package com.ixnodex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 시작 작업(스플래시 이미지, 서비스 정보, 광고 동의, 앱 버전)이 끝나면 스플래시를 닫고
 * 첫 실행은 권한 화면, 이후 실행은 몰, 푸시로 열리면 푸시를 연다. (Main 이 빌드되기 전까지 테스트용 화면에서)
 */
@RunWith(RobolectricTestRunner.class)
public class MallSplashActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = "{}";
                if (path.startsWith("/getECUpdateType")) {
                    body = "{\"resultCode\":\"0000\",\"marketVersion\":\"1.0\",\"updateType\":\"NONE\"}";
                } else if (path.startsWith("/fnGetServiceInfo")) {
                    body = "{\"resultCode\":\"0000\",\"advertiseAgreeYn\":\"Y\"}";
                } else if (path.startsWith("/getGatePageInfo")) {
                    body = "{\"result\":\"0000\",\"resultDataDate\":\"20261217\",\"resultDataService\":[]}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        // 앱 객체(KRApplication)가 하듯 Firebase 를 시작한다: 서버가 없으니 토큰 요청은 실패한다
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext());
        ApiConfig.apiBaseUrl = server.url("/").toString();
        Host.url = ApiConfig.apiBaseUrl;
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void firstRunShowsThePermissionScreenAfterTheSplash() {
        Host host = Robolectric.buildActivity(Host.class).create().start().resume().get();
        waitFor(() -> host.permissionAgreement != null);

        assertFalse(host.permissionAgreement);
        assertFalse(host.mallReady);
        assertEquals(View.GONE, host.splash.getVisibility());
    }

    @Test
    public void laterRunGoesStraightToTheMall() {
        SPUtil.setSharedPreference(ApplicationProvider.getApplicationContext(), "GUIDE_DISPLAY", true);
        Host host = Robolectric.buildActivity(Host.class).create().start().resume().get();
        waitFor(() -> host.mallReady);

        assertEquals(null, host.permissionAgreement);
        assertEquals(View.GONE, host.splash.getVisibility());
    }

    @Test
    public void pushLaunchOpensThePush() {
        Bundle push = new Bundle();
        push.putString("link", "http://127.0.0.1:8080/event");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Host.class).putExtra("PUSH", push);
        Host host = Robolectric.buildActivity(Host.class, intent).create().start().resume().get();
        waitFor(() -> host.pushOpened != null);

        assertEquals("http://127.0.0.1:8080/event", host.pushOpened.getString("link"));
        assertFalse(host.mallReady);
        assertEquals(null, host.permissionAgreement);
    }

    /** 응답 콜백(OkHttp 스레드)과 지연 실행을 기다리며 메인 루퍼의 시계를 앞으로 돌린다 (최대 5초) */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
    }

    /** Main 대신 시작 작업을 돌리는 화면: 결과만 기록한다 */
    public static class Host extends MallSplashActivity {
        static String url;
        View splash;
        volatile boolean mallReady;
        volatile Boolean permissionAgreement;
        volatile Bundle pushOpened;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            splash = new View(this);
            setContentView(splash);
            initSplashView(splash);
        }

        @Override
        public String getBaseUrl() {
            return url;
        }

        @Override
        public void pushOpenWithBundle(Bundle bundle) {
            pushOpened = bundle;
        }

        @Override
        public void onReadyMall() {
            mallReady = true;
        }

        @Override
        public void showPermissionScreen(boolean showAgreement) {
            permissionAgreement = showAgreement;
        }

        @Override
        public int[] getFragLayoutArrayIds() {
            return new int[0];
        }

        @Override
        public int getFragContainerId() {
            return 0;
        }
    }
}
