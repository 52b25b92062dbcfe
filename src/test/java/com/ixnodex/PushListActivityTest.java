/*
 * Checks PushListActivity against a MockWebServer with queued answers: the first fills the push
 * list, the second answers the open confirmation. setUp points ApiConfig.apiBaseUrl at the server
 * and tearDown clears it. The tests wait with MainHost.waitFor for the adapter or view state
 * instead of asserting right after resume.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import ixnodex.osd.common.pntsdk.ActionManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PushListActivityTest {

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
    public void showsTheServersPushesAndOpensOne() throws Exception {
        // Answers are served in queue order. The first push has an empty openYN and the second has
        // Y, so only the first shows its unread badge.
        server.enqueue(json("{\"resultCode\":\"\",\"pushVOList\":["
                + "{\"pushSeq\":\"1\",\"pushMobileSeq\":\"10\",\"openYN\":\"\",\"linkURL\":\"http://127.0.0.1/a\",\"title\":\"Sale\",\"message\":\"Today only\"},"
                + "{\"pushSeq\":\"2\",\"pushMobileSeq\":\"20\",\"openYN\":\"Y\",\"linkURL\":\"http://127.0.0.1/b\",\"title\":\"Notice\",\"message\":\"Read\"}]}"));
        server.enqueue(json("{\"resultCode\":\"\"}"));

        // 화면에 붙이지 않는다: JVM 의 Retrofit 은 OkHttp 스레드에서 콜백을 부른다
        PushListActivity activity = Robolectric.buildActivity(PushListActivity.class).create().start().resume().get();
        // takeRequest blocks for up to five seconds until the list request arrives.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/selectTPingPushList"));

        RecyclerView list = activity.findViewById(R.id.notified_recyclerview);
        MainHost.waitFor(5000, () -> list.getAdapter() != null);
        // The activity is not attached to a window, so the list is measured and laid out by hand
        // at 480x800 to create its child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Sale", ((TextView) first.findViewById(R.id.push_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.push_badge).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.push_badge).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.impty_notified).getVisibility());

        // 아직 열지 않은 푸시를 누르면 열람 확인을 보내 배지를 지우고, 메인 화면을 열고 목록을 닫는다
        first.performClick();
        // The second queued answer serves this confirmation; its form body carries the first
        // push's pushSeq 1 and pushMobileSeq 10.
        RecordedRequest confirm = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(confirm);
        assertEquals("/pushOpenConfirm", confirm.getPath());
        assertTrue(confirm.getBody().readUtf8().contains("pushSeq=1&pushMobileSeq=10"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionManager.ecaction(activity), opened.getAction());
        // The flags must equal REORDER_TO_FRONT exactly, not merely contain it.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, opened.getFlags());
        assertTrue(activity.isFinishing());
        View badge = first.findViewById(R.id.push_badge);
        // The badge is checked by waiting, since it may clear only after the confirmation answer
        // arrives.
        MainHost.waitFor(5000, () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void emptyListShowsTheEmptyView() throws Exception {
        // An empty pushVOList should replace the list with the empty view.
        server.enqueue(json("{\"resultCode\":\"\",\"pushVOList\":[]}"));

        PushListActivity activity = Robolectric.buildActivity(PushListActivity.class).create().start().resume().get();
        // Waits for the list request to reach the server before waiting on the view.
        server.takeRequest(5, TimeUnit.SECONDS);

        View empty = activity.findViewById(R.id.impty_notified);
        MainHost.waitFor(5000, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.notified_recyclerview).getVisibility());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

}
