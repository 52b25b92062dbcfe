package com.ixnodex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.fragment.FragmentMain;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.ApiConfig;
import zenridor.beauty.common.BfApiURL;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Starts Main as a first run does, so that tests open their screens in the program's own host. */
public final class MainHost {

    private MainHost() {
    }

    /** The start-up answers Main needs (no update, advertising agreed, empty gate list); null for other paths. */
    public static MockResponse startAnswer(RecordedRequest request) {
        String path = request.getPath();
        String body;
        if (path.startsWith("/getECUpdateType")) {
            body = "{\"resultCode\":\"0000\",\"marketVersion\":\"1.0\",\"updateType\":\"NONE\"}";
        } else if (path.startsWith("/fnGetServiceInfo")) {
            body = "{\"resultCode\":\"0000\",\"advertiseAgreeYn\":\"Y\"}";
        } else if (path.startsWith("/getGatePageInfo")) {
            body = "{\"result\":\"0000\",\"resultDataDate\":\"20261217\",\"resultDataService\":[]}";
        } else if (path.contains("getTippingBanner") || path.startsWith("/getMallPopup")) {
            body = "{\"resultCode\":\"0000\"}";
        } else {
            return null;
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** A server giving the start-up answers and "0000" to the rest, with the app's addresses pointed at it. */
    public static MockWebServer startServer() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{\"resultCode\":\"0000\"}");
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
        return server;
    }

    /** Puts back the addresses that the server and Main's mall screen moved (API, T platform, beauty) and stops the server. */
    public static void stopServer(MockWebServer server) throws IOException {
        Context context = ApplicationProvider.getApplicationContext();
        ApiConfig.init(context);
        TPConstants.setURL(0, context.getString(R.string.ec_server_url));
        BfApiURL.BF_TpBaseDomain = context.getString(R.string.ec_server_url) + "/";
        server.shutdown();
    }

    /** Main after the splash of a first run: the mall screen stands under the permission page. */
    public static Main open() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        waitForClock(20000, () -> main.findViewById(R.id.viewSplashLayout).getVisibility() == View.GONE
                && main.findFragment(FragmentMain.class) != null);
        return main;
    }

    /** Runs the main looper, where the app's clients answer, until done holds; fails after millis. */
    public static void waitFor(long millis, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    /** As waitFor, moving the main looper's clock on 100 ms at a time so that delayed work runs too. */
    public static void waitForClock(long millis, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
    }
}
