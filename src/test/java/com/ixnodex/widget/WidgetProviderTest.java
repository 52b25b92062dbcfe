/*
 * Robolectric tests of the search bar home-screen widgets and of the extension widget's config
 * screen. assertButtonsOpenMain creates a widget through the shadow AppWidgetManager, which keeps
 * the inflated view, then clicks its root and voice buttons and expects each to start Main. The
 * update test serves search words from a MockWebServer whose address replaces ApiConfig.BASE_URL
 * only for that test, delivers the update broadcast straight to one provider, and waits for the
 * view flipper to fill. The config test checks that the seek bar sets the preview alpha, that
 * confirm stores the value, broadcasts to WidgetProviderExtension and finishes with RESULT_OK, and
 * that reopening and confirming keeps it.
 */
package com.ixnodex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.R;
import com.ixnodex.MainHost;
import com.melrorix.dfs.ec.common.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 검색바 위젯: onUpdate 가 위젯 화면을 만들고, 위젯과 음성 버튼이 메인 화면을 연다. 갱신 방송을 받으면 서버의 인기 검색어를 보여 준다.
 * (확장 위젯은 숨겨진 색 문자열로 Color.parseColor 가 실패해 화면을 만들 수 없다.)
 * 확장 위젯 설정 화면: 고른 투명도를 저장하고 확장 위젯에 갱신을 보낸다.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Test
    public void searchBarWidgetsOpenTheMainScreenFromEachButton() {
        // The plain and transparent variants share the same button ids and are checked the same
        // way.
        assertButtonsOpenMain(WidgetProviderSearchBar.class, R.layout.widget_search_bar);
        assertButtonsOpenMain(WidgetProviderSearchBarTrans.class, R.layout.widget_search_bar_trans);
    }

    @Test
    public void anUpdateBroadcastShowsTheServersSearchWords() throws Exception {
        MockWebServer server = new MockWebServer();
        // Every request gets the same body, so the test does not depend on how many requests the
        // provider makes.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"resultCode\":\"0000\",\"arrSearchTxt\":[\"lipstick\",\"perfume\"]}");
            }
        });
        server.start();
        // BASE_URL is static, so its value is saved here and put back in finally, keeping later
        // tests away from the shut-down server.
        String savedBaseUrl = ApiConfig.BASE_URL;
        ApiConfig.BASE_URL = "http://" + server.getHostName() + ":" + server.getPort();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            // createWidget runs the provider for a new id and keeps the resulting view, which
            // getViewFor returns below.
            int widgetId = widgets.createWidget(WidgetProviderSearchBar.class, R.layout.widget_search_bar);
            // 시스템이 위젯에 갱신 방송을 전하듯 (Robolectric 은 같은 동작의 다른 위젯에도 보내므로 직접 전한다)
            WidgetProviderSearchBar provider = new WidgetProviderSearchBar();
            provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));

            ViewGroup flipper = widgets.getViewFor(widgetId).findViewById(R.id.mViewFlipper);
            // The words arrive through a network callback; two flipper children show that both
            // words were added.
            MainHost.waitFor(10000, () -> flipper.getChildCount() >= 2);
            // The provider asked for the search words at the root of the base URL.
            assertEquals("/getWidgetSearchTxt", server.takeRequest(1, TimeUnit.SECONDS).getPath());
            assertEquals(2, flipper.getChildCount());
            // The children keep the server's order, so the second holds perfume.
            assertEquals("perfume", ((TextView) flipper.getChildAt(1).findViewById(R.id.mSearchTxt)).getText().toString());
        } finally {
            ApiConfig.BASE_URL = savedBaseUrl;
            server.shutdown();
        }
    }

    @Test
    public void configScreenSavesTheChosenAlphaAndTellsTheExtensionWidget() {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityConfigWidget config = Robolectric.buildActivity(ActivityConfigWidget.class).setup().get();
        SeekBar seekBar = config.findViewById(R.id.mSeekBar);

        // 끌어서 놓은 값이 미리보기 배경에 보이고, 확인으로 저장된다
        seekBar.setProgress(40);
        // The test calls the listener's stop-tracking callback itself, as releasing the thumb
        // would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 40 shows as alpha 0.6 on the preview background: 1 minus 40 over 100.
        assertEquals(0.6f, ((RelativeLayout) config.findViewById(R.id.mBackground)).getAlpha(), 0.001f);
        config.findViewById(R.id.mConfirm).performClick();

        // 숨겨진 키 (확장 위젯이 배경 투명도를 읽는 키와 같다)
        assertEquals(40, SPUtil.getIntSharedPreference(app, "", 0));
        // The first broadcast sent is the update aimed at WidgetProviderExtension by component.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(WidgetProviderExtension.class.getName(), sent.getComponent().getClassName());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertTrue(config.isFinishing());

        // 다시 열어 끌지 않고 확인하면 저장된 값이 그대로 남는다
        Robolectric.buildActivity(ActivityConfigWidget.class).setup().get().findViewById(R.id.mConfirm).performClick();
        // A new config screen confirmed without touching the seek bar leaves 40 stored, so
        // confirming does not reset the stored value.
        assertEquals(40, SPUtil.getIntSharedPreference(app, "", 0));
    }

    private static void assertButtonsOpenMain(Class<? extends AppWidgetProvider> provider, int layout) {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

        int widgetId = widgets.createWidget(provider, layout);
        View view = widgets.getViewFor(widgetId);

        // 검색어 버튼의 주소는 숨겨진 인코딩 이름으로 만들 수 없어 연결되지 않는다
        for (int id : new int[] {R.id.mRootLayout, R.id.mSearchVoiceBtn}) {
            view.findViewById(id).performClick();
            // getNextStartedActivity takes each started intent off the queue, so each button is
            // checked against its own intent.
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The provider's simple name is the failure message, so a missing start names the
            // widget that failed.
            assertNotNull(provider.getSimpleName(), opened);
            assertEquals(Main.class.getName(), opened.getComponent().getClassName());
        }
    }
}
