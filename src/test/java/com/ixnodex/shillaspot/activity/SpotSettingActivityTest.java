/*
 * Checks the spot alarm settings screen against a MockWebServer: the category list is requested
 * while the activity starts, the Wi-Fi row writes to local preferences, and the like-alarm rows
 * send updates to the server. The server's responses are queued in the order the activity asks for
 * them, so the number of enqueued responses must match the number of requests.
 * ApiConfig.apiBaseUrl is static and shared with the activity, so it is set before the activity is
 * built and cleared after the test.
 */
package com.ixnodex.shillaspot.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.MainHost;
import com.melrorix.dfs.ec.common.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import app.core.PrefConstants;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** 스팟 알림 설정: 서버의 카테고리 상태를 읽고, Wi-Fi 설정은 기기에 저장하며 알림 설정은 서버에 보낸다. */
@RunWith(RobolectricTestRunner.class)
public class SpotSettingActivityTest {

    /**
     * Fresh per test; its queued responses answer the activity's requests first in, first out.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Must happen before the activity is built, because the list request goes out during
        // setup.
        ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static base URL so it doesn't keep pointing at this test's server once that
        // server is shut down.
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void settingsAreReadSavedAndSent() throws Exception {
        // First response answers the category list request; the second answers the first update.
        server.enqueue(json("{\"resultCode\":\"\",\"msgList\":[{\"caCode\":\"\",\"receiveYN\":\"\"}]}"));
        server.enqueue(json("{\"resultCode\":\"\"}"));
        // setup() runs create, start and resume, which is when the list request is sent.
        SpotSettingActivity activity = Robolectric.buildActivity(SpotSettingActivity.class).setup().get();
        // The same device id the activity puts into its requests.
        String deviceId = DeviceUtil.getUUID(activity);

        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        // startsWith rather than equals, so any parameters after the device id don't affect the
        // check.
        assertTrue(list.getPath(), list.getPath().startsWith("/selectTipPingCateList?deviceId=" + deviceId));
        // The latest dialog is the loading dialog for the list request, and it stops showing once
        // the response has been handled.
        MainHost.waitFor(5000, () -> !ShadowDialog.getLatestDialog().isShowing());
        // A response the activity could not handle would show up here as the activity finishing.
        assertFalse(activity.isFinishing());

        RecyclerView rows = activity.findViewById(R.id.list_alarm_setting);
        // RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);

        // Wi-Fi 업로드(1번 줄)는 기기에 저장된다
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_setting_toggle).performClick();
        // Any entry in the preferences file shows the Wi-Fi toggle was stored locally; it must not
        // send a request, or the next takeRequest would receive it instead of the update.
        assertTrue(activity.getSharedPreferences(PrefConstants.PREFERENCE_NAME, Context.MODE_PRIVATE).getAll().size() > 0);

        // 좋아요 알림(4번 줄)은 서버에 보낸다
        rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_setting_toggle).performClick();
        // Waits up to 5 s; this can only be the request from row 4.
        RecordedRequest update = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(update);
        assertTrue(update.getPath().startsWith("/updateSpotSetting"));
        // Form-encoded body with deviceId first and caCode after it.
        assertTrue(update.getBody().readUtf8().startsWith("deviceId=" + deviceId + "&caCode="));
        MainHost.waitFor(5000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // 서버가 실패로 답해도 로딩 창은 닫힌다
        server.enqueue(new MockResponse().setResponseCode(500));
        // The 500 response is queued before the click, so it is waiting when the request arrives.
        rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_setting_toggle).performClick();
        // Captured right after the click so the check below watches this loading dialog and not
        // one opened later.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/updateSpotSetting"));
        MainHost.waitFor(5000, () -> !loading.isShowing());
    }

    /**
     * Sets the JSON content type on each canned response.
     */
    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

}
