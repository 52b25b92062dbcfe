/*
 * Exercises the push setting screens that the AppPushSetting menu opens. open() taps a menu row,
 * takes the intent the menu started and builds that screen from it, so each screen gets exactly
 * what the menu passes. Each test queues its JSON answers in request order, and take() checks each
 * recorded request's path prefix in turn. setUp marks the device as registered, so every row opens
 * its screen at once. tearDown removes any app-wide loading dialog and detaches the server.
 */
package com.ixnodex.apppushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.lalatrip.setting.AlarmSettingActivity;
import com.ixnodex.MainHost;
import com.melrorix.dfs.ec.common.ECPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 앱 푸시 설정 메뉴가 여는 설정 화면들: 메뉴의 줄을 눌러 받은 intent 로 화면을 열고, 토글한 설정을 서버에 보낸다.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPushSettingScreensTest {

    /**
     * A minimal success answer, used where a screen needs only an acknowledgment or an empty list.
     */
    private static final String OK = "{\"resultCode\":\"0000\"}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        // 등록된 단말: 메뉴는 화면을 바로 연다
        ECPreferences.put(ApplicationProvider.getApplicationContext(), "PUSH_IS_REGIST", true);
    }

    @After
    public void tearDown() throws Exception {
        // 화면이 띄운 로딩 창은 앱 전체에 하나라 다음 테스트로 넘기지 않는다
        OProgressDialogManager.getInstance().dismiss(null);
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    @Test
    public void licenceRowShowsTheOpenSourceLicences() {
        LicenseSetting licence = open(R.id.app_setting_open_license_view_btn, LicenseSetting.class);

        String text = ((TextView) licence.findViewById(R.id.appSettingLicenseTxt)).getText().toString();
        // Passing the text as the message makes a failure show what the licence view actually
        // held.
        assertTrue(text, text.contains("Apache License"));
    }

    @Test
    public void csAndBroadcastScreensSendAndKeepTheirToggles() throws Exception {
        // The first answer lists KNOW_LIKE as receiving; the second acknowledges the toggle sent
        // below.
        server.enqueue(json("{\"resultCode\":\"0000\",\"msgList\":[{\"caCode\":\"KNOW_LIKE\",\"receiveYN\":\"Y\"}]}"));
        server.enqueue(json(OK));
        CSPushSetting cs = open(R.id.app_setting_cs_btn, CSPushSetting.class);
        // The list is asked for with serviceId in the query, so only the path's contents can show
        // which service the screen asked for.
        assertTrue(take("/selectTipPingCateList").getPath().contains("serviceId=CS"));
        ImageButton knowLike = cs.findViewById(R.id.cs_push_know_like_btn);
        MainHost.waitFor(5000, () -> isOn(knowLike));

        knowLike.performClick();
        // Tapping a button that is on sends the opposite value: KNOW_LIKE was Y, so the form body
        // carries receiveYN=N.
        assertTrue(take("/updateTpingSetting").getBody().readUtf8().contains("caCode=KNOW_LIKE&receiveYN=N"));
        MainHost.waitFor(5000, () -> !isOn(knowLike));

        // 방송 화면은 전체 설정 하나뿐: 서버에 꺼져 있으면 꺼진 채로 보이고, 누르면 켠다
        BroadcastPushSetting broadcast = open(R.id.app_setting_broadcast_btn, BroadcastPushSetting.class);
        // The broadcast list request is taken before its answer is queued. MockWebServer's default
        // queue dispatcher holds the request until the enqueue on the next line.
        assertTrue(take("/selectTipPingCateList").getPath().contains("serviceId=BROADCAST"));
        server.enqueue(json("{\"resultCode\":\"0000\",\"msgList\":[{\"caCode\":\"ALL\",\"receiveYN\":\"N\"}]}"));
        ImageButton all = broadcast.findViewById(R.id.broadcast_push_all_btn);
        // The server said N, so isOn would never become true; the test waits for any image to be
        // set and then checks that it is the off one.
        MainHost.waitFor(5000, () -> all.getDrawable() != null);
        assertFalse(isOn(all));

        server.enqueue(json(OK));
        all.performClick();
        // An off button sends Y when tapped.
        assertTrue(take("/updateTpingSetting").getBody().readUtf8().contains("caCode=ALL&receiveYN=Y"));
        MainHost.waitFor(5000, () -> isOn(all));
    }

    /** 티핑 화면: 카테고리 코드가 숨겨진 문자열이라 어느 버튼이든 빈 코드로 보낸다 (결과 코드도 숨겨져 답은 반영되지 않는다). */
    @Test
    public void tippingToggleIsSent() throws Exception {
        server.enqueue(json(OK));
        server.enqueue(json(OK));
        TippingPushSetting tipping = open(R.id.app_setting_tipping_btn, TippingPushSetting.class);
        take("/selectTipPingCateList");

        tipping.findViewById(R.id.tping_push_like_btn).performClick();
        assertTrue(take("/updateTpingSetting").getBody().readUtf8().contains("caCode=&receiveYN="));
    }

    /** 키워드 화면: 목록의 결과 코드가 숨겨진 문자열이라 목록은 그려지지 않고, 전체 토글만 보낸다. */
    @Test
    public void keywordAllToggleIsSent() throws Exception {
        server.enqueue(json(OK));
        server.enqueue(json(OK));
        KeywordPushSetting keyword = open(R.id.app_setting_keyword_btn, KeywordPushSetting.class);
        take("/selectPushKeywordList");

        keyword.findViewById(R.id.keyword_benefit_chg_all_button).performClick();
        assertTrue(take("/updatePushKeyword").getBody().readUtf8().contains("keywordCode=&notiAgreeYn="));
    }

    /** 알림 설정: 줄이 숨겨진 이름으로 구별되어 어느 줄이든 전체 토글처럼 세 카테고리를 보낸다 (결과 코드도 숨겨져 목록의 답은 화면을 닫는다). */
    @Test
    public void alarmToggleSendsTheCategories() throws Exception {
        // Four answers: one for the list and three for the category updates that a single tap
        // sends.
        for (int i = 0; i < 4; i++) {
            server.enqueue(json(OK));
        }
        AlarmSettingActivity alarm = open(R.id.app_setting_r_btn, AlarmSettingActivity.class);
        take("/selectTipPingCateList");
        RecyclerView list = alarm.findViewById(R.id.list_alarm_setting);

        // getChildAt only sees rows already laid out, so the list must show at least four rows or
        // this throws.
        list.getChildAt(3).findViewById(R.id.iv_setting_toggle).performClick();
        for (int i = 0; i < 3; i++) {
            assertTrue(take("/updateTpingSetting").getBody().readUtf8().contains("caCode=&receiveYN="));
        }
    }

    /** 메뉴의 줄을 누르고, 메뉴가 시작한 intent 로 화면을 연다 */
    private <T extends Activity> T open(int rowId, Class<T> screen) {
        // A fresh menu is built on each call; setup() runs it through to a visible, resumed state.
        AppPushSetting menu = Robolectric.buildActivity(AppPushSetting.class).setup().get();
        menu.findViewById(rowId).performClick();
        // getNextStartedActivity removes the intent it returns; if the row started nothing, it is
        // null and the next line throws.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static boolean isOn(ImageButton button) {
        // A missing image counts as off. Otherwise the resource id Robolectric recorded for the
        // drawable is compared with push_on.
        return button.getDrawable() != null && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.push_on;
    }

    private RecordedRequest take(String path) throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request for " + path, request);
        // startsWith lets paths with a query string, such as ?serviceId=CS, match the bare path
        // given here.
        assertTrue(request.getPath(), request.getPath().startsWith(path));
        return request;
    }

    private static MockResponse json(String body) {
        // The JSON content type is set on every answer built by this helper.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

}
