/*
 * Runs the colour diagnosis screens inside Main against a MockWebServer. setUp points both
 * ApiConfig base URLs at the server. Its dispatcher hands requests that MainHost.startAnswer
 * handles straight back, records every other path, keeps the bodies posted to /addDTColorInfo and
 * answers all else with two questions of two empty choices each. The first test goes from the
 * start fragment, through the question request, to the camera fragment and its preview. The second
 * feeds FragmentDT04Select a prepared bitmap and two questions and taps through every round until
 * the keyword is posted. tearDown resets the navigator list, the login id, the shared bitmap and
 * the server.
 */
package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.google.gson.Gson;
import com.ixnodex.R;
import com.ixnodex.tplatform.fragment.FragmentMain;
import com.melrorix.dfs.ec.common.navigator.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import app.core.ApiConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.vo.BfDTInfoVO;
import zenridor.beauty.vo.TagRepository;

/** The diagnosis test as UrlRouter opens it: start, the server's questions, then the camera step. */
@RunWith(RobolectricTestRunner.class)
public class BeautyDiagnosisTest {

    private MockWebServer server;
    /**
     * These lists are copy-on-write because MockWebServer runs the dispatcher on its own threads
     * while the test reads them on the main thread.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /**
     * Bodies posted to /addDTColorInfo, in the order they arrive.
     */
    private final List<String> keyword = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Start-up requests are answered before anything is recorded, so paths holds only
                // the diagnosis traffic.
                MockResponse start = MainHost.startAnswer(request);
                if (start != null) return start;
                paths.add(request.getPath());
                if (request.getPath().endsWith("/addDTColorInfo")) {
                    keyword.add(request.getBody().readUtf8());
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"resultCode\":200}");
                }
                // The default answer has two questions, each with two empty choices; the camera
                // test checks for exactly these two questions.
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(
                        "{\"questionList\":[{\"selList\":[{},{}]},{\"selList\":[{},{}]}]}");
            }
        });
        server.start();
        // Both fields get the same server root, apiBaseUrl with its trailing slash and BASE_URL
        // with the slash stripped.
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        Navigator.clearNavigatorList();
        LoginUtils.clearLoginUid(ApplicationProvider.getApplicationContext());
        TagRepository.getInstance().setBackBitmap(null);
        MainHost.stopServer(server);
    }

    @Test
    public void startLoadsTheQuestionsAndOpensTheCamera() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the camera permission the start button asks for (its name stays hidden)
        shadowOf(app).grantPermissions("");
        Main host = MainHost.open();
        // The start fragment takes the login id from its intent, and the assertion below checks
        // that LoginUtils now returns u1.
        host.startFragment(new Intent(host, FragmentDT01Start.class).putExtra("", "u1"));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDT01Start start = (FragmentDT01Start) host.getLastFragment();
        assertEquals("u1", LoginUtils.getLoginUid(app));

        start.findViewById(R.id.dt_btn_start).performClick();
        // The question request goes out on a network thread, so the test polls for up to 10000 ms
        // until the camera fragment is on top.
        MainHost.waitFor(10000, () -> host.getLastFragment() instanceof FragmentDT02Camera);
        assertTrue(paths.toString(), paths.contains("/getDTColorInfo"));
        FragmentDT02Camera camera = (FragmentDT02Camera) host.getLastFragment();
        assertEquals(2, camera.questionList.size());
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch exactly one fragment of type FragmentDT00Base is attached.
        assertEquals(1, host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentDT00Base).count());

        // a device whose one camera faces the front: the preview opens camera 0
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // surfaceCreated is called directly, with no real surface, so that the preview picks a
        // camera from the shadow's one front-facing entry.
        camera.surfaceCreated(null);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, FragmentDT02Camera.getCameraInfo(camera).facing);
    }

    private static BfDTInfoVO question(String item, String left, String right) {
        // Builds the question JSON by plain concatenation, so item must be safe to place inside
        // quotes and left and right must already be valid JSON objects.
        return new Gson().fromJson("{\"itemName\":\"" + item + "\",\"selList\":[" + left + "," + right + "]}", BfDTInfoVO.class);
    }

    private static void tap(FragmentDT04Select select, int button) {
        // taps are taken half a second apart, and the pick lands a moment after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        select.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void drapesArePickedStepByStepAndTheKeywordOpensTheResult() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        LoginUtils.setLoginUid(app, "u1");
        Main host = MainHost.open();
        // the camera's shot and the server's questions, as the camera step hands them on
        TagRepository.getInstance().setBackBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        // Both left choices carry name_1 Warm and name_2 Spring, so whichever left choice wins,
        // the posted keyword is expected to contain WarmSpring.
        ArrayList<BfDTInfoVO> questions = new ArrayList<>();
        questions.add(question("Base", "{\"color\":\"#f0d0c0\",\"name_1\":\"Warm\",\"name_2\":\"Spring\",\"name_3\":\"Light\"}",
                "{\"color\":\"#d0d0f0\",\"name_1\":\"Cool\",\"name_2\":\"Summer\",\"name_3\":\"Mute\"}"));
        questions.add(question("Lip", "{\"color\":\"#e04060\",\"name_1\":\"Warm\",\"name_2\":\"Spring\",\"name_3\":\"Bright\"}",
                "{\"color\":\"#a02040\",\"name_1\":\"Cool\",\"name_2\":\"Winter\",\"name_3\":\"Deep\"}"));
        host.startFragment(new Intent(host, FragmentDT04Select.class).putExtra("", questions));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDT04Select select = (FragmentDT04Select) host.findFragment(FragmentDT04Select.class);

        // each question opens with its step screen, which closes itself after two seconds
        FragmentDT03Step step = (FragmentDT03Step) host.getLastFragment();
        assertTrue(((TextView) step.findViewById(R.id.tv_step)).getText().toString().contains("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(select, host.getLastFragment());

        // Picking the first question's left choice brings up the step screen for the second
        // question.
        tap(select, R.id.btn_left_color);
        assertTrue(host.getLastFragment() instanceof FragmentDT03Step);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(select, R.id.btn_left_color);
        // the final round between the two picks, then the keyword goes to the server and its result page opens
        assertTrue(host.getLastFragment() instanceof FragmentDT03Step);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(select, R.id.btn_left_color);
        // The wait ends only once the keyword body has arrived and the select fragment is gone,
        // because the post and the screen change happen asynchronously.
        MainHost.waitFor(10000, () -> !keyword.isEmpty() && host.findFragment(FragmentDT04Select.class) == null);
        assertTrue(keyword.get(0), keyword.get(0).contains("WarmSpring"));
        // the result page opens in the mall screen
        assertTrue(host.getLastFragment() instanceof FragmentMain);
    }
}
