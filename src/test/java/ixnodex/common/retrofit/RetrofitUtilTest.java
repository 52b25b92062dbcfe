/*
 * Tests RetrofitUtil and TakApiClient calls against a MockWebServer, checking both the request
 * each call sends and how the result reaches the caller. Each test queues canned responses in the
 * order of its calls, makes the call, and then uses assertRequest to take the next recorded
 * request and check its method, path with query, and often its form body. Calls that take only a
 * Context use ApiConfig.apiBaseUrl, which setUp points at the server root; the others get an
 * explicit base URL. Results arrive through Recorder or ColourReceiver latches, through stored
 * preferences, or through synchronous execute(). Expected bodies embed the deviceId read in setUp.
 */
package ixnodex.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import app.core.TakApiClient;
import com.google.gson.JsonObject;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.MainHost;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import ixnodex.common.retrofit.vo.AlarmSettingItemVO;
import ixnodex.common.retrofit.vo.CateListVO;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.KeywordListVO;
import ixnodex.common.retrofit.vo.ProdInfoVO;
import ixnodex.common.retrofit.vo.PushListVO;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.SelectContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateContentCopyAgreeVO;
import ixnodex.common.retrofit.vo.UpdateTypeVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.osd.common.vto.vo.VtoColorItem;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Call;
import retrofit2.Response;

/**
 * RetrofitUtil 의 API 호출을 MockWebServer 로 확인한다: 보내는 요청(경로, 메서드, 파라미터, 헤더)과
 * 결과가 리스너에 전달되는 방식 (성공, 오류 상태, 실패한 호출).
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {

    /**
     * A resultCode of "0000" is what the tests and the code treat as success.
     */
    private static final String OK = "{\"resultCode\":\"0000\",\"resultMsg\":\"ok\"}";

    private MockWebServer server;
    private Context context;
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        context = ApplicationProvider.getApplicationContext();
        // Context 만 받는 호출의 서버 주소 (앱에서는 설정 ec_server_url)
        ApiConfig.apiBaseUrl = server.url("/").toString();
        // The device id is read once so that expected bodies contain the same value the calls
        // send.
        deviceId = DeviceUtil.getUUID(context);
    }

    @After
    public void tearDown() throws Exception {
        // The static address is cleared once the server stops, so a test that skips setUp does not
        // reach this server's port.
        ApiConfig.apiBaseUrl = "";
        server.shutdown();
    }

    // ---------------------------------------------------------------- splash / gate / version

    @Test
    public void splashGateAndVersionAreReadFromTheGivenBaseUrl() throws Exception {
        String base = server.url("/kr/ko").toString();
        // The three responses are served in turn to the splash, gate and version calls below, so
        // the calls must run in that order.
        server.enqueue(json("{\"result\":\"0000\",\"splashList\":[{\"serviceType\":\"04\",\"startDate\":\"20240101\","
                + "\"endDate\":\"20991231\",\"result\":[{\"format\":\"splashBG\",\"image\":\"http://h/bg.png\"}]}]}"));
        server.enqueue(json("{\"result\":\"0000\",\"resultDataDate\":\"20240102\",\"resultDataService\":[{\"sortNo\":2},{\"sortNo\":1}]}"));
        server.enqueue(json("{\"resultCode\":\"0000\",\"marketVersion\":\"9.9.9\",\"updateType\":\"FORCE_UPDATE\"}"));

        Recorder<SplashImageVO> splash = new Recorder<>();
        RetrofitUtil.getSplashImage(base, splash);
        // takeRequest blocks until the call reaches the server, so checking the request before
        // awaiting the listener is safe.
        assertRequest("GET", "/kr/ko/getSplashImage");
        SplashImageVO.SplashImage image = splash.await().body().getSplashList().get(0);
        assertEquals("04", image.getServiceType());
        assertEquals("http://h/bg.png", image.getResult().get(0).getImage());

        Recorder<GatePageInfoListVO> gate = new Recorder<>();
        RetrofitUtil.getGatePageInfo(base, gate);
        assertRequest("GET", "/kr/ko/getGatePageInfo");
        GatePageInfoListVO gateInfo = gate.await().body();
        assertEquals("20240102", gateInfo.getResultDataDate());
        // Only the count is checked; the sortNo values come back as sent, 2 then 1.
        assertEquals(2, gateInfo.getResultDataService().size());

        Recorder<UpdateTypeVO> version = new Recorder<>();
        RetrofitUtil.getECUpdateType(context, base, version);
        assertRequest("GET", "/kr/ko/getECUpdateType");
        assertEquals("FORCE_UPDATE", version.await().body().getUpdateType());

        // Queued after the first three responses have been used, so it answers the tipping banner
        // call.
        server.enqueue(json("{\"useYn\":\"Y\",\"url\":\"http://h/tip\",\"timeLimit\":3}"));
        Recorder<MainPopupRes> tipping = new Recorder<>();
        RetrofitUtil.getTippingBanner(base, tipping);
        assertRequest("GET", "/kr/ko/getTippingBanner");
        assertEquals("http://h/tip", tipping.await().body().getUrl());
    }

    @Test
    public void talkUserConditionIsPostedAsJson() throws Exception {
        server.enqueue(json("{\"resCode\":\"0000\"}"));
        JsonObject condition = new JsonObject();
        condition.addProperty("userSeq", "7");
        Recorder<TakApiResult> listener = new Recorder<>();
        // TakApiClient sends to apiBaseUrl, so its path starts at the server root.
        TakApiClient.sendRequest(context, condition, listener);
        RecordedRequest request = assertRequest("POST", "/lalatalk/intfc/updateUserCondition");
        // The body is the JsonObject serialised as it is, not form fields.
        assertEquals("{\"userSeq\":\"7\"}", request.getBody().readUtf8());
        assertEquals("0000", listener.await().body().getResCode());
    }

    @Test
    public void newVersionCheckStoresTheMarketVersion() throws Exception {
        server.enqueue(json("{\"resultCode\":\"0000\",\"marketVersion\":\"9.9.9\",\"updateType\":\"RECOMMEND_UPDATE\"}"));

        // This call takes no listener, so its result is seen only through the MARKET_VERSION
        // preference polled below.
        RetrofitUtil.checkNewVersionUpdate(context);

        assertRequest("GET", "/getECUpdateType");
        MainHost.waitFor(5000, () -> "9.9.9".equals(SPUtil.getSharedPreference(context, "MARKET_VERSION", "")));
    }

    @Test
    public void errorStatusAndFailedCallReachTheListener() throws Exception {
        // A 500 status still goes to onResponse, which is why await, which requires that no
        // failure was recorded, succeeds here.
        server.enqueue(new MockResponse().setResponseCode(500));
        Recorder<SplashImageVO> error = new Recorder<>();
        RetrofitUtil.getSplashImage(server.url("/").toString(), error);
        Response<SplashImageVO> response = error.await();
        assertFalse(response.isSuccessful());
        assertEquals(500, response.code());

        // Dropping the connection makes the call fail, so onfail runs and no response is stored.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        Recorder<UpdateTypeVO> failed = new Recorder<>();
        RetrofitUtil.getECUpdateType(context, server.url("/").toString(), failed);
        assertNotNull(failed.awaitFailure());
        assertNull(failed.response);
    }

    @Test
    public void gateWebLogPostsTheMenuAndItsArea() throws Exception {
        server.enqueue(json(OK));

        // This base URL ends in a slash and the request path is "/log/fnGateWebLog", so the method
        // name is appended to it.
        RetrofitUtil.fnGateWebLog(context, "EC", "QUICK", server.url("/log/").toString());

        RecordedRequest request = assertRequest("POST", "/log/fnGateWebLog");
        // The menu is sent as pushCsnCtt and the area as dicAbout.
        assertEquals("pushCsnCtt=EC&dicAbout=QUICK", request.getBody().readUtf8());
    }

    // ---------------------------------------------------------------- push device

    @Test
    public void deviceIsRegisteredOnceWithTheStoredToken() throws Exception {
        // Marks the device as not registered and stores the token the registration must send.
        ECPreferences.put(context, "PUSH_IS_REGIST", false);
        ECPreferences.put(context, "FCM_TOKEN", "token-1");
        server.enqueue(json(OK));

        Recorder<ResultVO> listener = new Recorder<>();
        // false means a registration request was sent; the second call below returns true and the
        // request count stays at 1.
        assertFalse(RetrofitUtil.fnCallBackPushDeviceRegistKR(context, listener));

        RecordedRequest request = assertRequest("POST", "/pushDeviceRegist");
        // The body carries the device id, the token stored in FCM_TOKEN, and the fixed appId value
        // that the call supplies.
        assertEquals("deviceId=" + deviceId + "&token=token-1&appId=YOUR_FCM_APP_ID", request.getBody().readUtf8());
        assertEquals("0000", listener.await().body().getResultCode());
        // 등록된 단말이면 요청 없이 true
        assertTrue(RetrofitUtil.fnCallBackPushDeviceRegistKR(context, new Recorder<>()));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedRegistrationIsNotStoredAndANullListenerIsAllowed() throws Exception {
        ECPreferences.put(context, "PUSH_IS_REGIST", false);
        server.enqueue(json("{\"resultCode\":\"9999\"}"));
        // The first response (9999) answers the first registration and the second (OK) answers the
        // one made with no listener.
        server.enqueue(json(OK));

        Recorder<ResultVO> listener = new Recorder<>();
        RetrofitUtil.pushDeviceRegist(context, "token-2", "app", listener);
        assertEquals("9999", listener.await().body().getResultCode());
        // A non-"0000" result leaves PUSH_IS_REGIST false.
        assertFalse(ECPreferences.getValue(context, "PUSH_IS_REGIST", false));

        // 스플래시/토큰 갱신은 리스너 없이 등록한다
        RetrofitUtil.pushDeviceRegist(context, "token-3", "app", null);
        assertRequest("POST", "/pushDeviceRegist");
        assertRequest("POST", "/pushDeviceRegist");
        MainHost.waitFor(5000, () -> ECPreferences.getValue(context, "PUSH_IS_REGIST", false));
    }

    @Test
    public void loginIdAndPushConfirmationsCarryTheDevice() throws Exception {
        server.enqueue(json(OK));
        server.enqueue(json(OK));
        server.enqueue(json(OK));
        server.enqueue(json("{\"resultCode\":\"0000\",\"pushVOList\":[{\"pushSeq\":\"7\",\"pushMobileSeq\":\"70\","
                + "\"openYN\":\"N\",\"linkURL\":\"http://h/event\"}]}"));

        // pushRegistId takes no listener; its success is checked through the PUSH_IS_REGIST_ID
        // preference.
        RetrofitUtil.pushRegistId(context, "user-1", "app");
        assertEquals("deviceId=" + deviceId + "&userId=user-1&appId=app",
                assertRequest("POST", "/pushRegistId").getBody().readUtf8());
        MainHost.waitFor(5000, () -> SPUtil.getBooleanSharedPreference(context, "PUSH_IS_REGIST_ID", false));

        // execute() runs the call on the test thread and returns the Response directly.
        assertEquals("0000", RetrofitUtil.pushOpenConfirm(context, "7", "70", "app").execute().body().getResultCode());
        assertEquals("deviceId=" + deviceId + "&pushSeq=7&pushMobileSeq=70&appId=app",
                assertRequest("POST", "/pushOpenConfirm").getBody().readUtf8());

        RetrofitUtil.pushReceiveConfrim(context, "8", "80", "app");
        assertEquals("deviceId=" + deviceId + "&pushSeq=8&pushMobileSeq=80&appId=app",
                assertRequest("POST", "/pushReceiveConfrim").getBody().readUtf8());

        PushListVO list = RetrofitUtil.selectTPingPushList(context, "app", "svc", "2").execute().body();
        // The query parameters are expected in this order: deviceId, appId, serviceId, page.
        assertRequest("GET", "/selectTPingPushList?deviceId=" + deviceId + "&appId=app&serviceId=svc&page=2");
        assertEquals("http://h/event", list.getPushVOList().get(0).getLinkURL());
    }

    // ---------------------------------------------------------------- agreement / keyword / category settings

    @Test
    public void advertiseAgreementIsReadAndUpdated() throws Exception {
        server.enqueue(json("{\"resultCode\":\"0000\",\"advertiseAgreeYn\":\"Y\"}"));
        server.enqueue(json(OK));

        AlarmSettingItemVO info = RetrofitUtil.fnGetServiceInfo(context, "YOUR_FCM_APP_ID", "ecom_app_kr_fcm").execute().body();
        assertRequest("GET", "/fnGetServiceInfo?deviceId=" + deviceId + "&appId=YOUR_FCM_APP_ID&serviceId=ecom_app_kr_fcm");
        assertEquals("Y", info.getAdvertiseAgreeYn());

        // The Response is not checked here; only the form body sent is compared.
        RetrofitUtil.updateAgree(context, "N", "app").execute();
        assertEquals("deviceId=" + deviceId + "&advertiseAgreeYn=N&appId=app",
                assertRequest("POST", "/updateAgree").getBody().readUtf8());
    }

    @Test
    public void keywordsAreListedAndSwitched() throws Exception {
        server.enqueue(json("{\"resultCode\":\"0000\",\"adverAgreeYn\":\"N\",\"keywordVOList\":"
                + "[{\"keyCd\":\"CHG\",\"keywordCode\":\"K1\",\"keyword\":\"sale\",\"notiAgreeYn\":\"Y\",\"adverYn\":\"Y\"}]}"));
        server.enqueue(json(OK));

        KeywordListVO list = RetrofitUtil.selectPushKeywordList(context, "app", "svc", "CHG").execute().body();
        assertRequest("GET", "/selectPushKeywordList?deviceId=" + deviceId + "&appId=app&serviceId=svc&keyCd=CHG");
        assertEquals("K1", list.getKeywordVOList().get(0).getKeywordCode());

        // Switching a keyword sends its code and the new notiAgreeYn value, along with the device,
        // app and service.
        RetrofitUtil.updatePushKeyword(context, "app", "svc", "K1", "N").execute();
        assertEquals("deviceId=" + deviceId + "&appId=app&serviceId=svc&keywordCode=K1&notiAgreeYn=N",
                assertRequest("POST", "/updatePushKeyword").getBody().readUtf8());
    }

    @Test
    public void categorySettingsAreListedAndSwitched() throws Exception {
        server.enqueue(json("{\"resultCode\":\"0000\",\"msgList\":[{\"caCode\":\"ALL\",\"receiveYN\":\"Y\"}]}"));
        server.enqueue(json(OK));
        server.enqueue(json(OK));

        Recorder<CateListVO> list = new Recorder<>();
        RetrofitUtil.selectTipPingCateList(context, "app", "svc", list);
        assertRequest("GET", "/selectTipPingCateList?deviceId=" + deviceId + "&appId=app&serviceId=svc");
        assertEquals("Y", list.await().body().getMsgList().get(0).getReceiveYN());

        Recorder<ResultVO> tipping = new Recorder<>();
        // Tipping and spot settings send the same field names, caCode and receiveYN, and differ
        // only in path.
        RetrofitUtil.updateTpingSetting(context, "REVIEW", "N", "app", tipping);
        assertEquals("deviceId=" + deviceId + "&caCode=REVIEW&receiveYN=N&appId=app",
                assertRequest("POST", "/updateTpingSetting").getBody().readUtf8());
        assertEquals("0000", tipping.await().body().getResultCode());

        Recorder<ResultVO> spot = new Recorder<>();
        RetrofitUtil.updateSpotSetting(context, "WIFI", "Y", "app", spot);
        assertEquals("deviceId=" + deviceId + "&caCode=WIFI&receiveYN=Y&appId=app",
                assertRequest("POST", "/updateSpotSetting").getBody().readUtf8());
        assertEquals("0000", spot.await().body().getResultCode());
    }

    @Test
    public void translationAgreementIsReadAndUpdatedWithTheSession() throws Exception {
        server.enqueue(json("{\"statusVO\":{\"status\":\"OK\"},\"payloadVO\":{\"siteInfoHtml\":\"<p/>\","
                + "\"agreeVOListVO\":[{\"tgtLangCd\":\"en\",\"agreeFlag\":\"Y\"}]}}"));
        server.enqueue(json("{\"statusVO\":{\"status\":\"OK\",\"sub\":\"20240102\"}}"));

        Recorder<SelectContentCopyAgreeVO> select = new Recorder<>();
        // The session key goes in the query string for the read and in the form body for the
        // update below.
        RetrofitUtil.selectContentTranslateAgree(context, "session-1", select);
        assertRequest("GET", "/selectContentTranslateAgree?sessionKey=session-1");
        assertEquals("en", select.await().body().getPayloadVO().getAgreeVOListVO().get(0).getTgtLangCd());

        Recorder<UpdateContentCopyAgreeVO> update = new Recorder<>();
        RetrofitUtil.updateContentTranslateAgree(context, "session-1", "en", "N", update);
        assertEquals("sessionKey=session-1&langCode=en&agreeYn=N",
                assertRequest("POST", "/updateContentTranslateAgree").getBody().readUtf8());
        assertEquals("20240102", update.await().body().getStatusVO().getSub());
    }

    // ---------------------------------------------------------------- beacon / try-on / product

    @Test
    public void nearestBeaconIsSentToTheCountryPath() throws Exception {
        server.enqueue(json("{\"result\":\"0000\"}"));

        Recorder<ResultVO> listener = new Recorder<>();
        // Beacon data goes to the given country base; the user id and beacon minor are sent as
        // form fields.
        RetrofitUtil.fnSendBeaconInfo(server.url("/kr/ko").toString(), "enc-user", "12", listener);

        assertEquals("userId=enc-user&minor=12", assertRequest("POST", "/kr/ko/fnSendBeaconInfo").getBody().readUtf8());
        // isResultOK accepts "0000" from the result field.
        assertTrue(RetrofitUtil.isResultOK(listener.await().body().getResult()));
    }

    @Test
    public void tryOnLogCarriesTheUserAgentAndColoursReachTheTryOnScreen() throws Exception {
        String base = server.url("/vto").toString();
        server.enqueue(json(OK));
        server.enqueue(json("{\"category\":\"Lip\",\"items\":[{\"barcode\":\"880\",\"name\":\"Red\",\"color_r\":200}]}"));
        server.enqueue(new MockResponse().setResponseCode(404));

        // The fourth argument is sent as the User-Agent header, not in the body.
        RetrofitUtil.fnSendVtoWebLog(base, "VTO_START", "B1_P1", "agent/1.0");
        RecordedRequest log = assertRequest("POST", "/vto/fnSendVtoWebLog");
        assertEquals("agent/1.0", log.getHeader("User-Agent"));
        assertEquals("actionType=VTO_START&webLogType=B1_P1", log.getBody().readUtf8());

        ColourReceiver colours = new ColourReceiver();
        // Colours come back through the VtoItemsListener, whose latch is polled because the result
        // arrives on another thread.
        RetrofitUtil.fnSendGetColorList(base, "P1", "S1", colours);
        assertRequest("GET", "/vto/fnSendGetColorList?productCode=P1&storeCode=S1");
        MainHost.waitFor(5000, () -> colours.latch.getCount() == 0);
        assertEquals("Lip", colours.category);
        assertEquals("880", colours.items.get(0).getBarcode());
        // The JSON field color_r is read through getColorRed.
        assertEquals(200, colours.items.get(0).getColorRed());

        // 오류 상태면 빈 카테고리와 null 목록 (화면은 종료 안내)
        ColourReceiver none = new ColourReceiver();
        // The queued 404 answers this call, so the listener gets "" and null.
        RetrofitUtil.fnSendGetColorList(base, "P2", "S1", none);
        MainHost.waitFor(5000, () -> none.latch.getCount() == 0);
        assertEquals("", none.category);
        assertNull(none.items);
    }

    @Test
    public void productInfoIsAskedForAShortFormPost() throws Exception {
        server.enqueue(json("{\"resultInfo\":[{\"brandName\":\"Brand\",\"productNameForDisp\":\"Cream\",\"img210X210\":\"http://h/p.png\"}]}"));

        Recorder<ProdInfoVO> listener = new Recorder<>();
        // Passing true is sent as shortFormYn=Y.
        RetrofitUtil.getProdInfo(server.url("/").toString(), "P1", "ID1", "S1", true, listener);

        assertRequest("GET", "/getProdInfo?productCode=P1&prodId=ID1&storeCode=S1&shortFormYn=Y");
        assertEquals("Cream", listener.await().body().getResultInfo().get(0).getProductNameForDisp());
    }

    // ---------------------------------------------------------------- helpers

    private static MockResponse json(String body) {
        // The JSON content type is set on each canned body.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private RecordedRequest assertRequest(String method, String path) throws InterruptedException {
        // Takes the next request in arrival order and waits up to five seconds; null means the
        // call never reached the server.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request for " + path, request);
        assertEquals(method, request.getMethod());
        assertEquals(path, request.getPath());
        return request;
    }

    /** 결과를 기록하는 리스너 */
    private static class Recorder<T> extends RetrofitCallbackListener<T> {
        /**
         * A single count is released by either onResponse or onfail, whichever runs.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * volatile because the callbacks may run on a different thread from the test that reads
         * the fields.
         */
        volatile Response<T> response;
        volatile Throwable failure;

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            this.response = response;
            latch.countDown();
        }

        @Override
        public void onfail(Call<T> call, Throwable t) {
            failure = t;
            latch.countDown();
        }

        Response<T> await() throws InterruptedException {
            // Waits up to 5000 ms for a callback; the assertion below then rejects a failed call,
            // while error statuses still count as responses.
            MainHost.waitFor(5000, () -> latch.getCount() == 0);
            assertNull(failure);
            return response;
        }

        /**
         * Returns the failure without asserting on it, so the caller can also check that no
         * response was stored.
         */
        Throwable awaitFailure() throws InterruptedException {
            MainHost.waitFor(5000, () -> latch.getCount() == 0);
            return failure;
        }
    }

    /**
     * Records the category and colour list handed to the try-on listener and releases its latch
     * once.
     */
    private static class ColourReceiver implements ixnodex.osd.common.vto.callback.VtoItemsListener {
        final CountDownLatch latch = new CountDownLatch(1);
        String category;
        ArrayList<VtoColorItem> items;

        @Override
        public void onReceiveItems(String category, ArrayList<VtoColorItem> items) {
            this.category = category;
            this.items = items;
            latch.countDown();
        }
    }
}
