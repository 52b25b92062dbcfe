/*
 * Drives FragmentMain inside a real Main activity against a MockWebServer. setUp points ApiConfig
 * at the server and clears the navigator list before each test. The dispatcher records every
 * request path and answers startup calls through MainHost.startAnswer, with a generic success for
 * everything else. Each test opens Main through MainHost and then calls fragment methods or fires
 * views, web-view callbacks and touch events. The assertions read shadow state: started intents,
 * loaded URLs, reload counts and view visibility. The last two tests build several Main activities
 * and check how destroying one affects the app's callback list and Main.instance().
 */
package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.WholesaleActivity;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ApiConfig;
import ixnodex.osd.common.sharedpre.File_Setting;
import net.daum.speech.api.VoiceRecoActivity;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Main opens the mall screen first, as the app does after the splash. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest {

    /**
     * A fresh server for each test. It is stopped in tearDown.
     */
    private MockWebServer server;
    /**
     * Every request path, in arrival order. Requests arrive on the server's thread, hence the
     * thread-safe list.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Recorded before answering, so startup requests appear here as well.
                paths.add(path);
                // 시작 작업의 답은 MainHost 가, 그 밖은 성공
                MockResponse start = MainHost.startAnswer(request);
                if (start != null) {
                    return start;
                }
                String body = "{\"resultCode\":\"0000\"}";
                // Any request not part of startup gets JSON with resultCode 0000.
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        // Both URL forms must be set before Main opens, because its startup requests use them.
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
        // 새로 시작한 앱처럼 서비스 이동 기록은 비어 있다
        Navigator.clearNavigatorList();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again afterwards so services visited in this test do not leak into the next test
        // class.
        Navigator.clearNavigatorList();
        // Resets the shadow's record of killed processes so a kill in one test is not seen in the
        // next.
        ShadowProcess.clearKilledProcesses();
        MainHost.stopServer(server);
    }

    @Test
    public void mallScreenOpensInMainAndFetchesItsPopupsFromTheServer() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        // Waits up to 10 seconds until both popup responses have been stored on the fragment.
        MainHost.waitForClock(10000, () -> mall.mainPopupRes != null && mall.mallPopup != null);

        assertTrue(mall.getView().findViewById(R.id.webbody) instanceof ECWebView);
        // The banner path is matched by its ending because it may carry a prefix or a query. The
        // mall popup path is matched exactly.
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.endsWith("/getTippingBanner")));
        assertTrue(paths.toString(), paths.contains("/getMallPopup"));
    }

    @Test
    public void pullingTheMallPageDownReloadsIt() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        PullReloadView pull = mall.getView().findViewById(R.id.viewPullReloadView);
        ECWebView web = mall.getView().findViewById(R.id.webbody);
        // Baseline count, so reloads triggered while opening do not affect the result.
        int before = shadowOf(web).getReloadInvocations();

        // Down at y 0, moves to 100 and then 1500, and up at 1500: a 1500-pixel pull that should
        // produce exactly one reload.
        long t = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));

        assertEquals(before + 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void outsideLinkFromTheMallPageOpensOutsideTheApp() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        ECWebView web = mall.getView().findViewById(R.id.webbody);

        // Returning true means the fragment handled the tel: link itself instead of letting the
        // page load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0212345678"));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:0212345678", started.getDataString());
    }

    @Test
    public void wholesaleOpensFromTheMallLoadsItsHomeAndItsCartButtonOpensTheCart() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);

        // Only starts WholesaleActivity. The test builds that activity from the captured intent
        // below.
        mall.goToWholesaleView();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WholesaleActivity.class.getName(), started.getComponent().getClassName());
        WholesaleActivity wholesale = Robolectric.buildActivity(WholesaleActivity.class, started).setup().get();
        ECWebView web = wholesale.findViewById(R.id.webbody);
        // Two seconds of idle time let delayed posts run before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ApiConfig.BASE_URL, shadowOf(web).getLastLoadedUrl());

        wholesale.findViewById(R.id.bottom_cart).performClick();
        // The cart button replaces the page with ApiConfig.CART_URL in the same web view.
        assertEquals(ApiConfig.CART_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bottomButtonsLoadTheMallHomeAndFeedOnTheServerSetting() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        ECWebView web = mall.getView().findViewById(R.id.webbody);

        // 숨겨진 T 플랫폼 서버는 서버 설정 아래의 주소가 된다
        web.loadUrl("about:blank");
        mall.getView().findViewById(R.id.bottom_wb01_tplatform).performClick();
        assertEquals(TPConstants.TPLATFORM_HOME_URL, shadowOf(web).getLastLoadedUrl());
        // Because the home URL equals BASE_URL, this test follows the mock server's address.
        assertEquals(ApiConfig.BASE_URL, TPConstants.TPLATFORM_HOME_URL);

        web.loadUrl("about:blank");
        mall.getView().findViewById(R.id.bottom_wb02_tplatform).performClick();
        assertEquals(TPConstants.TPLATFORM_FEED_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gnbMessagesFromThePageShowAndHideTheBottomMenus() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        View bottomMenu = mall.getView().findViewById(R.id.webbottom_bg);
        View bottomBar = mall.getView().findViewById(R.id.webbottom_tplatform);
        // Both bars start hidden, so seeing them visible afterwards proves transGnb showed them.
        bottomMenu.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        mall.transGnb(ApiConfig.BASE_URL + "/main", true, false, true, false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        // Passing true here hides both bottom bars at once, with no idle needed.
        mall.isECWebGnbVisible(true);
        assertEquals(View.GONE, bottomMenu.getVisibility());
        assertEquals(View.GONE, bottomBar.getVisibility());
    }

    @Test
    public void pageCallbacksKeepTheLoginShareAnImageAndOpenAnotherService() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);

        // Both values are persisted in File_Setting for Main's context.
        mall.loginResultOnPageFinished("member1", "token1");
        assertEquals("member1", File_Setting.getLoginId(main));
        assertEquals("token1", File_Setting.getToken(main));

        // The share is wrapped in a chooser. The ACTION_SEND intent with the image URI as
        // EXTRA_STREAM sits in EXTRA_INTENT.
        mall.contentsSharing("content://shop/image.png");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse("content://shop/image.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // another service's page opens in this app's own screens
        mall.goOtherService("trip", "kr", "http://127.0.0.1:8080/trip");
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("http://127.0.0.1:8080/trip", other.getDataString());
        // The package is set to this app, so the VIEW intent resolves only to this app's own
        // screens.
        assertEquals(main.getPackageName(), other.getPackage());
    }

    @Test
    public void talkPanelHidesThePageWhileItIsOpen() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        View page = mall.getView().findViewById(R.id.webbody);

        mall.toggleConsultingTalkView(true);
        // One second of idle time lets the panel finish opening before the visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, mall.getView().findViewById(R.id.consultingTalkRootLayout).getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        mall.toggleConsultingTalkView(false);
        // Closing the panel shows the page again at once, without idling the looper.
        assertEquals(View.VISIBLE, page.getVisibility());
    }

    @Test
    public void scrollingToTheBottomShowsTheTopBarAndBackToTheTopSlidesItIn() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        ECWebView web = mall.getView().findViewById(R.id.webbody);
        View topBar = mall.getView().findViewById(R.id.tplatform_top);
        // Loads a page under BASE_URL other than the home page, then hides the top bar so the
        // scroll has to show it.
        web.loadUrl(ApiConfig.BASE_URL + "/goods");
        topBar.setVisibility(View.GONE);

        // The scroll change alone, without idling, makes the top bar visible.
        web.scrollTo(0, 50);

        assertEquals(View.VISIBLE, topBar.getVisibility());

        // back at the top the top bar slides back in
        topBar.setTranslationY(-100f);
        web.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, topBar.getTranslationY(), 0f);
    }

    @Test
    public void voiceButtonWithTheMicrophoneAllowedOpensVoiceSearch() {
        Main main = MainHost.open();
        // The empty loop drains every intent started while Main opened, so the next one comes from
        // the voice button.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // the asked permission's name is hidden (""): allowing it stands for the user's yes
        shadowOf(main.getApplication()).grantPermissions("");

        main.findViewById(R.id.voiceSearchBtn).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceRecoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theMallsOwnPageHidesTheTPlatformBars() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        View topBar = mall.getView().findViewById(R.id.tplatform_top);
        View bottomBar = mall.getView().findViewById(R.id.webbottom_tplatform);
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        mall.changeUrl(ECConstants.MELRORIX_DOMAIN_S + "/main");

        assertEquals(View.GONE, topBar.getVisibility());
        assertEquals(View.GONE, bottomBar.getVisibility());
    }

    @Test
    public void aVideoPickedForThePageShowsTheUploadUntilItIsDone() throws Exception {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        View progress = mall.getView().findViewById(R.id.layout_progress_upload_s3_main);
        // A real temporary file gives the screen an existing video path.
        File video = File.createTempFile("clip", ".mp4");
        // the gallery's extra name is hidden (""), as the screen reads it
        Intent picked = new Intent().putExtra("", video.getPath());

        // Request code 20002 with RESULT_OK and a path is treated as a picked video, as the
        // progress layout now shows.
        mall.onActivityResult(20002, Activity.RESULT_OK, picked);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // the upload task answers on the main looper, one task at a time: no layout pass after the
        // answer reads the shadow's "javascript:" address as the page
        long deadline = System.currentTimeMillis() + 10000;
        // Runs one main-looper task at a time until the progress layout hides, giving up after 10
        // seconds. Thread.yield gives the upload thread time to run.
        while (progress.getVisibility() == View.VISIBLE) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.yield();
        }
        ECWebView web = mall.getView().findViewById(R.id.webbody);
        // The upload result is handed to the page as a javascript: URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));
        video.delete();
    }


    @Test
    public void thePopupPageForgetsItsHistoryOnceTheNextPageFinishes() {
        Main main = MainHost.open();
        FragmentMain mall = (FragmentMain) main.findFragment(FragmentMain.class);
        TPPopupWebView popup = mall.getView().findViewById(R.id.webview_popup_main);

        // The popup's clearHistory sets isClearHistory. The assertions show the real history clear
        // happens in onPageFinished, which then resets the flag.
        popup.clearHistory();
        shadowOf(popup).getWebViewClient().onPageFinished(popup, "http://127.0.0.1:8080/event");

        assertTrue(shadowOf(popup).wasClearHistoryCalled());
        assertFalse(popup.isClearHistory);
    }

    @Test
    public void aMainThatIsCreatedAgainLeavesNoCallbacksOfTheOldOneInTheApp() {
        // This is the application's live list of registered lifecycle callbacks, so later sizes
        // are read from the same list.
        List<?> callbacks = ReflectionHelpers.getField(ApplicationProvider.getApplicationContext(), "mActivityLifecycleCallbacks");
        // One full create-to-destroy cycle. The size after it is the baseline.
        Robolectric.buildActivity(Main.class).setup().pause().stop().destroy();
        int once = callbacks.size();

        Robolectric.buildActivity(Main.class).setup().pause().stop().destroy();

        // An unchanged size after a second full cycle means destroy removes everything that
        // creation added.
        assertEquals(once, callbacks.size());
    }

    @Test
    public void aNewMainStaysTheInstanceWhenTheOneItReplacedIsDestroyedAfterIt() {
        // previous is created first and current second, so current replaces previous as the
        // instance.
        ActivityController<Main> previous = Robolectric.buildActivity(Main.class).setup();
        Main current = Robolectric.buildActivity(Main.class).setup().get();

        // Destroying the older Main afterwards must not clear or replace the newer instance.
        previous.pause().stop().destroy();

        assertSame(current, Main.instance());
    }
}
