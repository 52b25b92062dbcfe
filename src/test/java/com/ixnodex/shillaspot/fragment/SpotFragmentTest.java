package com.ixnodex.shillaspot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.shillaspot.activity.SpotSettingActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import core.SpotConfig;

/**
 * 스팟: 스팟 화면이 홈 페이지를 띄운다; 웹 브릿지가 결과 화면을 열고 받은 주소를 띄우며 설정 화면을 연다.
 * Main 은 스팟 동작(quickmenuspot)으로 startFragment(SpotFragment) 하지만, Main 의 시작이 FragmentMain 에서 멈추는
 * 동안(FragmentMain 의 몫) 화면은 테스트 호스트에서 Main 과 같은 startFragment 로 연다.
 */
@RunWith(RobolectricTestRunner.class)
public class SpotFragmentTest {

    private Application app;
    private SHBaseActivityTest.Host host;

    @Before
    public void openSpot() {
        app = ApplicationProvider.getApplicationContext();
        host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        host.startFragment(new Intent(host, SpotFragment.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spotOpensAndLoadsItsHomePage() {
        assertTrue(host.getLastFragment() instanceof SpotFragment);
        SpotFragment spot = (SpotFragment) host.getLastFragment();
        assertEquals(app.getString(R.string.ec_server_url), SpotConfig.homeUrl);
        assertEquals(SpotConfig.homeUrl, shadowOf(spot.getWebview()).getLastLoadedUrl());
    }

    @Test
    public void bridgeOpensAPageForItsResultAndTheSettings() {
        SpotFragment spot = (SpotFragment) host.getLastFragment();
        String page = SpotConfig.homeUrl + "/list";
        spot.webBridge.openUrlForResult(page);
        shadowOf(Looper.getMainLooper()).idle();
        SpotFragment opened = (SpotFragment) host.getLastFragment();
        assertNotSame(spot, opened);
        assertEquals(page, shadowOf(opened.getWebview()).getLastLoadedUrl());

        // 열린 페이지가 돌려준 주소를 여는 화면이 띄운다
        String answer = SpotConfig.homeUrl + "/item?id=7";
        opened.webBridge.returnUrlResult(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(spot, host.getLastFragment());
        assertEquals(answer, shadowOf(spot.getWebview()).getLastLoadedUrl());

        while (shadowOf(host).getNextStartedActivity() != null) {
        }
        spot.webBridge.openScreen("");
        assertEquals(SpotSettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
