package com.zenridor.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.melrorix.dfs.ec.common.navigator.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ApiConfig;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.LoginUtils;

/** The diagnosis test as UrlRouter opens it: start, the server's questions, then the camera step. */
@RunWith(RobolectricTestRunner.class)
public class BeautyDiagnosisTest {

    private MockWebServer server;
    private String tpDomain;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                if (start != null) return start;
                paths.add(request.getPath());
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(
                        "{\"questionList\":[{\"selList\":[{},{}]},{\"selList\":[{},{}]}]}");
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
        tpDomain = BfApiURL.BF_TpBaseDomain;
        BfApiURL.BF_TpBaseDomain = server.url("/tp/").toString();
    }

    @After
    public void tearDown() throws Exception {
        BfApiURL.BF_TpBaseDomain = tpDomain;
        ApiConfig.init(ApplicationProvider.getApplicationContext());
        // the mall screen under Main sets the T platform address: back to the configured server
        TPConstants.setURL(0, ApplicationProvider.getApplicationContext().getString(R.string.ec_server_url));
        Navigator.clearNavigatorList();
        LoginUtils.clearLoginUid(ApplicationProvider.getApplicationContext());
        server.shutdown();
    }

    @Test
    public void startLoadsTheQuestionsAndOpensTheCamera() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the camera permission the start button asks for (its name stays hidden)
        shadowOf(app).grantPermissions("");
        Main host = MainHost.open();
        host.startFragment(new Intent(host, FragmentDT01Start.class).putExtra("", "u1"));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDT01Start start = (FragmentDT01Start) host.getLastFragment();
        assertEquals("u1", LoginUtils.getLoginUid(app));

        start.findViewById(R.id.dt_btn_start).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!(host.getLastFragment() instanceof FragmentDT02Camera)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(paths.toString(), paths.contains("/tp/getDTColorInfo"));
        FragmentDT02Camera camera = (FragmentDT02Camera) host.getLastFragment();
        assertEquals(2, camera.questionList.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentDT00Base).count());
    }
}
