package com.ixnodex.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import ixnodex.osd.common.activity.NavigationManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckActivityTest {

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
    public void theConsentPageSavesAndSendsTheRefusalThenGoesOn() throws Exception {
        PermissionCheckActivity activity = Robolectric.buildActivity(PermissionCheckActivity.class).setup().get();
        ECPreferences.put(activity, "PUSH_IS_REGIST", true);
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        assertTrue(activity.binding.viewPager.getAdapter().instantiateItem(activity.binding.viewPager, 0) instanceof AppAccessPermissionFragment);

        activity.nextFragment(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnCancel).performClick();

        assertEquals("N", SPUtil.getSharedPreference(activity, "APP_ADVERTISE_AGREE", ""));
        assertTrue(SPUtil.getBooleanSharedPreference(activity, "GUIDE_DISPLAY", false));
        RecordedRequest agree = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(agree);
        assertEquals("/updateAgree", agree.getPath());
        assertTrue(agree.getBody().readUtf8().contains("advertiseAgreeYn=N"));

        Intent gate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixnodex.gate.GatePageActivity", gate.getComponent().getClassName());
        assertEquals(0, gate.getIntExtra(NavigationManager.EXTRA_MENU_INDEX, -1));
        assertTrue(activity.isFinishing());
    }
}
