/*
 * Checks that TakSettingActivity reads the talk settings with a token derived from the stored talk
 * session, shows the login warning for the canned answer, and saves a toggled row to the server.
 * Two responses are queued before the activity is built: one for getNotification and one for
 * setNotification, consumed in that order. The static API base URL is pointed at the mock server
 * before the activity starts and cleared afterwards.
 */
package com.ixnodex.shillatalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.ixnodex.R;
import com.ixnodex.MainHost;
import com.melrorix.dfs.ec.common.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** 톡 알림 설정: 톡 세션을 암호화해 설정을 묻고(로그인이 아니면 경고), 바꾼 설정을 서버에 저장한다. */
@RunWith(RobolectricTestRunner.class)
public class TakSettingActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set before the activity is built, since it sends the read request during setup.
        ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the static base URL from pointing at a server that has been shut down.
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void settingsAreAskedWithTheSealedSessionAndSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // 톡 페이지가 세션을 숨은 이름("")으로 저장해 둔다
        SPUtil.setSharedPreference(app, "", "talk-session-7");
        // "N" under the empty-string key is the answer that leads to the login warning checked
        // below; the empty object answers the save.
        server.enqueue(json("{\"\":\"N\"}"));
        server.enqueue(json("{}"));
        TakSettingActivity activity = Robolectric.buildActivity(TakSettingActivity.class).setup().get();

        RecordedRequest read = server.takeRequest(5, TimeUnit.SECONDS);
        // Exact path match, so query parameters would fail it.
        assertEquals("/lalatalk/intfc/getNotification", read.getPath());
        // The token travels as a JSON field under the empty-string key.
        String token = JsonParser.parseString(read.getBody().readUtf8()).getAsJsonObject().get("").getAsString();
        assertFalse(token.isEmpty());
        // Non-empty and without the raw session text, so the session is transformed before it is
        // sent.
        assertFalse(token.contains("talk-session-7"));
        // Waits for a dialog that has a message view, since the loading dialog may be the latest
        // first.
        MainHost.waitFor(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals(activity.getString(R.string.msg_login_warning),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        RecyclerView rows = activity.findViewById(R.id.list_alarm_setting);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Row 3's toggle sends the save request.
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_setting_toggle).performClick();

        RecordedRequest save = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(save);
        assertEquals("/lalatalk/intfc/setNotification", save.getPath());
        // The loading dialog for the save closes once the empty answer is handled.
        MainHost.waitFor(5000, () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sets a JSON content type on each canned response.
     */
    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

}
