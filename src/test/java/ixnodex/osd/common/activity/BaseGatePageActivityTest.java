/*
 * Robolectric tests of the gate page screen against a local MockWebServer. They use a minimal Host
 * subclass whose host URL points at that server. One test serves banners and services and checks
 * how they are split between adapters and what a click on a service opens. The other test makes
 * the request fail and checks that the list saved in preferences is shown instead. Each test
 * queues its response before building the activity, then waits for the activity's initialized
 * flag.
 */
package ixnodex.osd.common.activity;

import com.ixnodex.MainHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.test.core.app.ApplicationProvider;

import ixnodex.common.retrofit.PreferenceGatePlatform;
import ixnodex.common.retrofit.vo.GateServiceVO;

import ixnodex.osd.common.R;
import ixnodex.osd.common.pntsdk.ActionManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = OApplication.class)
public class BaseGatePageActivityTest {

    /**
     * The field is static so that the nested Host's getHostUrl can reach it; setUp replaces it
     * with a fresh server for each test.
     */
    private static MockWebServer server;

    /** the app's GatePageActivity stops when created: its live broadcast client's base URL is hidden text */
    public static class Host extends BaseGatePageActivity {
        @Override public void initViewBinding(ViewDataBinding viewDataBinding) { }
        /**
         * The server root is used as the host, so the gate info request arrives at the server as
         * "/getGatePageInfo".
         */
        @Override public String getHostUrl() { return server.url("/").toString(); }
        @Override public String getPackageLocation() { return ""; }
        @Override public Activity getGateActivity() { return this; }
        @Override public Class<?> getLocationSettingClass() { return Activity.class; }
        @Override public boolean useOldSettingUi() { return false; }
        @Override public Class<?> getSettingClass() { return Activity.class; }
        /**
         * Registers the screen with the application, as the only environment setup the test host
         * does.
         */
        @Override public void initEnvironment() { OApplication.getInstance().addActivity(this); }
        @Override public boolean initSplashCheck() { return true; }
        @Override public boolean onProcessCommand(String command, Bundle param) { return false; }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheServersBannersAndServicesAndOpensTheChosenService() throws Exception {
        String mall = "http://127.0.0.1:8080/kr/ko/main";
        // The answer has result "0000" and three entries: one "GATE MAIN BANNER", one "GATE
        // SERVICE" with a link to the mall, and one "GATE SERVICE" with gateType 5 and no link.
        server.enqueue(new MockResponse().setBody("{\"result\":\"0000\",\"resultDataService\":["
                + "{\"type\":\"GATE MAIN BANNER\",\"name\":\"Sale\",\"urlLink\":\"" + mall + "\"},"
                + "{\"type\":\"GATE SERVICE\",\"name\":\"Shop\",\"urlLink\":\"" + mall + "\"},"
                + "{\"type\":\"GATE SERVICE\",\"name\":\"Live\",\"gateType\":5}]}"));

        Host activity = Robolectric.buildActivity(Host.class).create().start().resume().get();
        // Waits up to 5 seconds for the request and checks that it asked for the gate page info.
        assertEquals("/getGatePageInfo", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Waits up to 5000 ms for the activity to mark itself initialized, then idles the main
        // looper so the adapters are filled before they are read.
        MainHost.waitFor(5000, () -> activity.initialized);
        shadowOf(Looper.getMainLooper()).idle();

        // The single main banner entry goes to the banner adapter, the two "GATE SERVICE" entries
        // go to listService, and nothing goes to the second service adapter.
        assertEquals(1, activity.mainBannerViewAdapter.getCount());
        RecyclerView services = activity.findViewById(R.id.listService);
        assertEquals(2, services.getAdapter().getItemCount());
        assertEquals(0, activity.serviceIconViewAdapter2.getItemCount());

        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        services.measure(0, 0);
        services.layout(0, 0, 320, 400);
        services.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // The first service, "Shop", has a urlLink, so clicking it starts the mall action with
        // that URL as the intent data.
        assertEquals(ActionManager.ecaction(activity), opened.getAction());
        assertEquals(mall, opened.getDataString());
    }

    @Test
    public void aFailedRequestShowsTheSavedServices() throws Exception {
        // One "GATE SERVICE2" entry is stored in preferences before the activity starts, standing
        // for a list kept from an earlier run.
        List<GateServiceVO> saved = new Gson().fromJson("[{\"type\":\"GATE SERVICE2\",\"name\":\"Trip\"}]",
                new TypeToken<ArrayList<GateServiceVO>>() {}.getType());
        new PreferenceGatePlatform().setGateServiceList(ApplicationProvider.getApplicationContext(), saved);
        // A 500 answer makes the gate request fail.
        server.enqueue(new MockResponse().setResponseCode(500));

        Host activity = Robolectric.buildActivity(Host.class).create().start().resume().get();
        MainHost.waitFor(5000, () -> activity.initialized);
        // After the failure the saved entry fills the second service adapter, and the first
        // adapter stays empty.
        assertEquals(1, activity.serviceIconViewAdapter2.getItemCount());
        assertEquals("Trip", activity.serviceIconViewAdapter2.getItem(0).getName());
        assertEquals(0, activity.serviceIconViewAdapter.getItemCount());
    }
}
