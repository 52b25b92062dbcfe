/*
 * Runs the splash and intro screens under Robolectric against a MockWebServer. The server's
 * dispatcher records every request path. It answers the version-check path with whatever JSON the
 * test put in versionAnswer, and every other path with an empty JSON object. setUp points both
 * static base URLs at this server before any activity is built, and tearDown undoes that. The
 * splash tests wait for a started screen, a broadcast or a recorded path, while the intro test
 * drives its handler by hand.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.permission.PermissionCheckActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ApiConfig;
import ixnodex.osd.common.pntsdk.ActionManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import support.AppConfig;

/**
 * 예전 시작 화면: 버전 응답 뒤 다음 화면(처음엔 권한 화면)으로 가고, 푸시 번들은 푸시 처리로 넘긴다. Intro 는 Main 으로 넘긴다.
 * (업데이트 창은 숨겨진 글자 비교에 막힌다: README)
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private MockWebServer server;
    /**
     * AppConfig.apiParam is static and outlives the test, so its earlier value is kept here and
     * put back in tearDown.
     */
    private String savedApiParam;
    /**
     * The test thread writes this, but dispatch reads it on MockWebServer's own threads, hence
     * volatile. Each splash test must set it before building the activity.
     */
    private volatile String versionAnswer;
    /**
     * Server threads add to this list while the test thread calls contains on it, so a
     * copy-on-write list keeps the reads free of concurrent-modification errors.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // startsWith lets a version request that carries a query string still get
                // versionAnswer, while /pushOpenConfirm and any other path get an empty object.
                String body = request.getPath().startsWith("/getECUpdateType") ? versionAnswer : "{}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        savedApiParam = AppConfig.apiParam;
        // The chained assignment gives both static base URLs the same server root, which ends in a
        // slash, so relative API paths resolve against this server.
        AppConfig.apiParam = ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.apiParam = savedApiParam;
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void firstRunGoesOnToThePermissionCheck() {
        versionAnswer = "{\"resultCode\":\"0000\",\"marketVersion\":\"1.0\",\"updateType\":\"NONE\"}";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the started intent queued, so getNextStartedActivity on the next line can
        // still take it.
        MainHost.waitForClock(30000, () -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPushBundleIsConfirmedAndSentOnAsThePageLink() {
        versionAnswer = "{\"resultCode\":\"0000\",\"marketVersion\":\"1.0\",\"updateType\":\"NONE\"}";
        Application app = ApplicationProvider.getApplicationContext();
        Bundle push = new Bundle();
        push.putString("", "7");
        // 번들의 추가 이름은 숨겨져 있다 (README)
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("", push)).setup();

        // The expected action is asked from ActionManager for this app rather than written out, so
        // the check follows whatever action string it builds.
        String action = ActionManager.notibroadcastreceiveraction(app);
        MainHost.waitForClock(30000, () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())));
        // contains compares whole strings, so the confirm request must arrive with exactly this
        // path and no query string.
        MainHost.waitForClock(30000, () -> paths.contains("/pushOpenConfirm"));
    }

    @Test
    public void introHandsOverToMain() {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // The message with what 0 only sits on the main looper queue until idle() below runs it,
        // and only after that is the intent for Main started.
        intro.redirectHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Main.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

}
