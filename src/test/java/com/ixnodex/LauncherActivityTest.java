/*
 * Runs the launcher-to-Main start-up against a local MockWebServer whose dispatcher answers the
 * start requests by path. setUp points ApiConfig at the server and creates the CookieSyncManager
 * instance; tearDown restores the addresses through MainHost.stopServer. Each test calls launch to
 * open LauncherActivity, take the intent it starts and build Main from it. It then advances the
 * main looper's clock with MainHost.waitForClock until the expected screen state holds.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.tplatform.fragment.FragmentMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.core.ApiConfig;
import ixnodex.osd.common.pntsdk.ActionManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 프로그램 시작: 런처가 Main 을 열고, 스플래시와 시작 요청(로컬 MockWebServer)이 끝나면 첫 화면을 보여 준다.
 * startsToTheMall 은 첫 화면의 글자를 출력하고 target/start-screen.png 로 저장한다.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherActivityTest {

    /**
     * Created in setUp and shut down in tearDown, so each test has its own server.
     */
    private MockWebServer server;
    /** 버전 확인 응답의 업데이트 종류 */
    private volatile String updateType = "NONE";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Requests are told apart by path prefix; any other path gets an empty JSON object, so
        // unexpected calls still receive a valid body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = "{}";
                if (path.startsWith("/getECUpdateType")) {
                    // updateType is read when the request arrives, so a test that sets it before
                    // launching changes this answer.
                    body = "{\"resultCode\":\"0000\",\"marketVersion\":\"99.0\",\"updateType\":\"" + updateType + "\"}";
                } else if (path.startsWith("/fnGetServiceInfo")) {
                    body = "{\"resultCode\":\"0000\",\"advertiseAgreeYn\":\"Y\"}";
                } else if (path.startsWith("/getGatePageInfo")) {
                    body = "{\"result\":\"0000\",\"resultDataDate\":\"20261217\",\"resultDataService\":[]}";
                } else if (path.startsWith("/updateAgree")) {
                    body = "{\"resultCode\":\"0000\"}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        // 기기에서는 WebView 가 만들어지면 CookieSyncManager.getInstance() 가 허용된다 (Robolectric 은 createInstance 가 먼저)
        CookieSyncManager.createInstance(ApplicationProvider.getApplicationContext());
        ApiConfig.BASE_URL = ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        // stopServer also resets the app's address settings, so later tests don't reach this
        // stopped server.
        MainHost.stopServer(server);
    }

    @Test
    public void firstRunShowsThePermissionThenTheConsentPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof KRApplication);
        Main main = launch(new Intent(app, LauncherActivity.class));
        assertTrue(main.getLastFragment() instanceof FragmentMain);
        // Up to 30 s of real time is allowed while the clock moves on 100 ms per step, until the
        // pager replaces the splash.
        MainHost.waitForClock(30000, () -> main.binding.viewPagerLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.binding.viewSplashLayout.getVisibility());
        // Page 0 is the permission page; its OK button moves the pager to page 1, the consent
        // page.
        assertEquals(0, main.binding.viewPagerLayout.getCurrentItem());

        View root = main.getWindow().getDecorView();
        System.out.println("First screen: " + main.getTitle());
        printTexts(root);
        // The path is relative to the working directory, and writing fails if target is missing
        // there.
        saveScreen(root, new File("target/start-screen.png"));

        main.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.binding.viewPagerLayout.getCurrentItem());
        // instantiateItem returns the adapter's fragment for page 1, so its own OK button can be
        // checked.
        Fragment consent = (Fragment) main.binding.viewPagerLayout.getAdapter().instantiateItem(main.binding.viewPagerLayout, 1);
        assertTrue(consent.requireView().findViewById(R.id.btnOk).isShown());
    }

    @Test
    public void pushBundleGivenToTheLauncherOpensItsLink() {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle push = new Bundle();
        // The bundle carries only a link; Main is expected to announce it with a broadcast whose
        // action comes from ActionManager and to leave both splash and pager hidden.
        push.putString("link", "http://127.0.0.1:8080/event");
        Main main = launch(new Intent(app, LauncherActivity.class).putExtra("PUSH", push));

        String action = ActionManager.notibroadcastreceiveraction(app);
        MainHost.waitForClock(30000, () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction())));
        assertEquals(View.GONE, main.binding.viewSplashLayout.getVisibility());
        assertEquals(View.GONE, main.binding.viewPagerLayout.getVisibility());
    }

    @Test
    public void forceUpdateAnswerShowsItsDialog() {
        updateType = "FORCE_UPDATE";
        Main main = launch(new Intent(ApplicationProvider.getApplicationContext(), LauncherActivity.class));
        MainHost.waitForClock(30000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.force_update_msg), shadowOf(dialog).getMessage().toString());
        assertEquals(main.getString(R.string.force_negative_msg), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Two more seconds of clock still leave the splash showing, so the forced update stops the
        // start from going on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, main.binding.viewSplashLayout.getVisibility());
    }

    @Test
    public void backKeyWaitsOnSplashAndPager() {
        Main main = launch(new Intent(ApplicationProvider.getApplicationContext(), LauncherActivity.class));
        // Back on the splash leaves Main open, and after the pager shows, a second back leaves it
        // open on the pager.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        MainHost.waitForClock(30000, () -> main.binding.viewPagerLayout.getVisibility() == View.VISIBLE);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.binding.viewPagerLayout.getVisibility());
    }

    /** 런처를 열고 런처가 넘긴 인텐트로 Main 을 연다 */
    private static Main launch(Intent intent) {
        // Only create runs on the launcher, which must start Main and finish there; Main is then
        // built from that same intent, so its extras reach Main.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).create().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(Main.class, next).setup().get();
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with all their children, and text views with empty
        // text print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void saveScreen(View root, File file) throws Exception {
        // The bitmap takes the root's laid-out size, which follows the @Config qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

}
