/*
 * Checks the content-translation agreement screen against a MockWebServer. In the first test the
 * screen is opened from the mall screen inside Main. The server records the load of the saved
 * choices and each change sent, and the test checks their order and form fields. The second test
 * answers with HTTP 500 and expects the network failure dialog. The third test needs no server and
 * follows the guide link and both back buttons. The API base URLs must be set before the activity
 * is built, because it sends its first request while being set up.
 */
package com.ixnodex.tplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.fragment.FragmentMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ActivityTippingTranslateSettingTest {

    /**
     * JUnit makes a new instance for each test. In the guide test, which starts no server, this
     * field stays null.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // Stops only a server this test actually started.
        if (server != null) {
            MainHost.stopServer(server);
        }
    }

    @Test
    public void settingFromTheMallLoadsTheChoicesAndSendsAChange() throws Exception {
        // The dispatcher runs on the mock server's thread while the test reads on the main thread,
        // so the list must be safe for concurrent use.
        final List<String> sent = new CopyOnWriteArrayList<>();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/selectContentTranslateAgree")) {
                    // The select request is inserted at index 0, so it is always the first entry,
                    // even if an update arrived before it.
                    sent.add(0, request.getPath());
                    // One saved choice with agreeFlag Y, plus the guide HTML the screen shows.
                    return new MockResponse().setBody("{\"statusVO\":{\"status\":\"\"},\"payloadVO\":{\"agreeVOListVO\":"
                            + "[{\"tgtLangCd\":\"\",\"agreeFlag\":\"Y\"}],\"siteInfoHtml\":\"<p>guide</p>\"}}");
                }
                if (request.getPath().startsWith("/updateContentTranslateAgree")) {
                    // For updates the form body is recorded, since langCode and agreeYn travel
                    // there, not in the path.
                    sent.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"statusVO\":{\"status\":\"\",\"sub\":\"20261217\"}}");
                }
                // All other requests, such as Main's startup calls, go to MainHost.startAnswer. A
                // generic resultCode 0000 answers anything it does not handle.
                MockResponse start = MainHost.startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{\"resultCode\":\"0000\"}");
            }
        });
        server.start();
        // Points the app's API config at the mock server. BASE_URL has its trailing slash removed
        // so paths can be appended to it.
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");

        Main host = MainHost.open();
        ((FragmentMain) host.findFragment(FragmentMain.class)).showContentCopyAgreeSettings();
        // Opening the agreement settings may come after other activities Main started, so intents
        // are drawn until the setting screen's intent appears.
        Intent started = shadowOf(host).getNextStartedActivity();
        while (!ActivityTippingTranslateSetting.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(host).getNextStartedActivity();
        }
        ActivityTippingTranslateSetting setting =
                Robolectric.buildActivity(ActivityTippingTranslateSetting.class, started).setup().get();

        // the language codes are hidden (all empty), so any toggle reads as "all" and sends each language's choice
        setting.findViewById(R.id.contents_translate_cn_btn).performClick();
        // Four entries means the select request plus at least three updates.
        MainHost.waitFor(10000, () -> sent.size() >= 4);
        // first the load of the saved choices, then one change per language
        assertTrue(sent.get(0), sent.get(0).startsWith("/selectContentTranslateAgree?sessionKey="));
        // Index 3 is the last of those updates, a form body that carries both langCode and
        // agreeYn.
        assertTrue(sent.get(3), sent.get(3).contains("langCode=") && sent.get(3).contains("agreeYn="));
    }

    @Test
    public void anErrorAnswerToTheAgreementRequestShowsTheNetworkDialog() throws Exception {
        server = new MockWebServer();
        // Only one response is queued, so the screen's first request gets a 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();

        ActivityTippingTranslateSetting setting =
                Robolectric.buildActivity(ActivityTippingTranslateSetting.class).setup().get();
        // The error dialog appears after the request returns on another thread, so the test waits
        // for it.
        MainHost.waitFor(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(setting.getString(R.string.ec_comm_dialog_fail_network),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void guideLinkOpensTheGuideAndBackCloses() {
        ActivityTippingTranslateSetting setting =
                Robolectric.buildActivity(ActivityTippingTranslateSetting.class).setup().get();
        // Runs the work the screen posted while starting, before the links are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        setting.findViewById(R.id.contents_translate_guide).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(ActivityTippingTranslateGuide.class.getName(), next.getComponent().getClassName());

        ActivityTippingTranslateGuide guide = Robolectric.buildActivity(ActivityTippingTranslateGuide.class, next).setup().get();
        guide.findViewById(R.id.btn_translate_guide_back).performClick();
        assertTrue(guide.isFinishing());

        // The back button of the setting screen finishes it as well.
        setting.findViewById(R.id.app_settiing_navi_back_imagebutton).performClick();
        assertTrue(setting.isFinishing());
    }
}
