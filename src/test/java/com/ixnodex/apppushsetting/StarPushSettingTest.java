/*
 * Checks that the star category screen shows the server's saved choices and keeps the all-switch
 * in step with its categories. Three answers are queued up front: the category list, then one
 * acknowledgment for each of the two taps. Callbacks change button images from OkHttp threads, so
 * every check polls the images rather than idling the looper.
 */
package com.ixnodex.apppushsetting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import com.ixnodex.R;
import com.ixnodex.MainHost;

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
 * 카테고리 푸시 설정 화면: 서버에 저장된 값을 보여 주고, 바꾼 값을 서버에 보내 저장한다.
 * 화면은 창에 붙이지 않는다 (JVM 의 Retrofit 은 OkHttp 스레드에서 콜백을 부른다).
 */
@RunWith(RobolectricTestRunner.class)
public class StarPushSettingTest {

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
    public void starSettingShowsTheServersCategoriesAndSendsEachToggle() throws Exception {
        // EVENT and POINT are on and SURVEY is off, so not every category is on and the all-switch
        // must show off.
        server.enqueue(json("{\"resultCode\":\"0000\",\"msgList\":[{\"caCode\":\"EVENT\",\"receiveYN\":\"Y\"},"
                + "{\"caCode\":\"POINT\",\"receiveYN\":\"Y\"},{\"caCode\":\"SURVEY\",\"receiveYN\":\"N\"}]}"));
        server.enqueue(json("{\"resultCode\":\"0000\"}"));
        server.enqueue(json("{\"resultCode\":\"0000\"}"));

        // The activity is not made visible, which keeps the images readable while callbacks change
        // them off the main thread.
        StarPushSetting activity = Robolectric.buildActivity(StarPushSetting.class).create().start().resume().get();
        ImageButton all = activity.findViewById(R.id.star_push_all_btn);
        ImageButton event = activity.findViewById(R.id.star_event_btn);
        ImageButton survey = activity.findViewById(R.id.star_survey_btn);

        // The service is chosen in the query string, which is why the check uses contains.
        assertTrue(take("/selectTipPingCateList").getPath().contains("serviceId=STAR"));
        ImageButton point = activity.findViewById(R.id.star_point_btn);
        MainHost.waitFor(5000, () -> isOn(event) && isOn(point) && isOff(survey) && isOff(all));

        // 꺼진 카테고리를 켜면 서버에 보내고, 모든 카테고리가 켜져 전체도 켜진다
        survey.performClick();
        // SURVEY was off, so tapping it sends Y.
        assertTrue(take("/updateTpingSetting").getBody().readUtf8().contains("caCode=SURVEY&receiveYN=Y"));
        // With SURVEY on, all three categories are on, so the all-switch turns on.
        MainHost.waitFor(5000, () -> isOn(all));

        // 전체를 끄면 모든 카테고리가 꺼진다
        all.performClick();
        // The all-switch was on, so tapping it sends ALL with N.
        assertTrue(take("/updateTpingSetting").getBody().readUtf8().contains("caCode=ALL&receiveYN=N"));
        // Turning the all-switch off turns every category off, including the ones the server had
        // on.
        MainHost.waitFor(5000, () -> isOff(event) && isOff(survey) && isOff(all));
    }

    private static boolean isOn(ImageButton button) {
        // While an image is being swapped, resId gives 0 and both isOn and isOff are false, so the
        // waits keep polling instead of misreading.
        return resId(button) == R.drawable.push_on;
    }

    private static boolean isOff(ImageButton button) {
        return resId(button) == R.drawable.push_off;
    }

    // 콜백 스레드가 이미지를 바꾸는 중이면 drawable 이 잠시 null 이다
    private static int resId(ImageButton button) {
        android.graphics.drawable.Drawable drawable = button.getDrawable();
        // 0 never matches a real resource id, so a missing drawable compares unequal to both
        // push_on and push_off.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private RecordedRequest take(String path) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request for " + path, request);
        // startsWith lets a path with a query string match the bare path.
        assertTrue(request.getPath(), request.getPath().startsWith(path));
        return request;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

}
