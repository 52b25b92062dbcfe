/*
 * Exercises the beauty module's common helpers in one test. It covers SHA-256 hashing, the API key
 * length, how TP addresses are built from the base set by setServiceInfo, query parameter parsing
 * and lenient int parsing. It then makes a real shortcut-list request to a MockWebServer, checking
 * the path and the language code sent and reading the parsed answer. The address checks share
 * static state, so the initial-domain check must come before the first setServiceInfo call.
 */
package zenridor.beauty.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.Response;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfApiBaseVO;
import zenridor.beauty.vo.BfSCutListVO;
import zenridor.beauty.webview.BfcWebClient;

@RunWith(RobolectricTestRunner.class)
public class BfCommonTest {

    @Test
    public void hashesAddressesAndShortcutListFollowTheirRules() throws Exception {
        // SHA-256 test vector
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                CryptoUtils.encodeSha256("abc"));
        // The key has 64 characters, the length of a SHA-256 digest written in hex.
        assertEquals(64, BfApiBaseVO.getTApiKey("IF-TP-K-1-001").length());

        // addresses start from the setting, then follow setServiceInfo
        String setting = ApplicationProvider.getApplicationContext().getString(R.string.ec_server_url);
        // Before any setServiceInfo call the TP domain is the string resource plus a trailing
        // slash.
        assertEquals(setting + "/", BfApiURL.BF_TpBaseDomain);
        BfApiURL.setServiceInfo("http://127.0.0.1:1/tp", "ko", "");
        assertEquals("http://127.0.0.1:1/tp/a/b", BfApiURL.makeTpUrl("/a/b"));
        // A relative name gets a slash between it and the base.
        assertEquals("http://127.0.0.1:1/tp/c", BfApiURL.makeTpUrl_domain("c"));
        // A value that is already a full address is returned unchanged rather than joined to the
        // base.
        assertEquals("http://127.0.0.1:2/x", BfApiURL.makeTpUrl_domain("http://127.0.0.1:2/x"));
        assertEquals("ko", BfApiURL.getLangCd());

        Map<String, Object> params = BfcWebClient.makeParamFromQueryParameter(Uri.parse("app://open?a=1&b=x"));
        assertEquals("1", params.get("a"));
        assertEquals("x", params.get("b"));
        // Text that is not a number gives 0, and surrounding spaces are ignored, so " 7" gives 7.
        assertEquals(0, CmStr.toInt("x"));
        assertEquals(7, CmStr.toInt(" 7"));

        // the shortcut list goes to the TP address with the language code, and its answer is read
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(
                "{\"resultCode\":0,\"list\":[{\"linkUrl\":\"/bf/1\",\"textIconText\":\"BFS\",\"textFontColor\":\"#ffffff\"}]}"));
        server.start();
        try {
            // The base ends in /tp/, so the request below lands on /tp/getShortCutList.
            BfApiURL.setServiceInfo(server.url("/tp/").toString(), "ko", "");
            CountDownLatch latch = new CountDownLatch(1);
            BfSCutListVO[] body = new BfSCutListVO[1];
            RetrofitUtils.getShortCutList(new BfnRetrofitCallbackListener<BfSCutListVO>() {
                @Override
                public void onResponse(Call<BfSCutListVO> call, Response<BfSCutListVO> response) {
                    body[0] = response.body();
                    latch.countDown();
                }

                @Override
                public void onfail(Call<BfSCutListVO> call, Throwable t) {
                    latch.countDown();
                }
            });
            // Waits up to five seconds for the request, then checks its path and that the JSON
            // body carries the language code.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/tp/getShortCutList", request.getPath());
            assertTrue(request.getBody().readUtf8().contains("\"langCd\":\"ko\""));
            // The callback is posted to the main looper, which Robolectric holds paused. The loop
            // idles it and waits 10 ms each turn, about five seconds at most, until the latch is
            // released.
            for (int i = 0; i < 500 && latch.getCount() > 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                latch.await(10, TimeUnit.MILLISECONDS);
            }
            assertEquals(1, body[0].getListCount());
            assertEquals("/bf/1", body[0].getListItem(0).getLinkUrl());
            // getText2Char keeps the first two characters, so "BFS" becomes "BF".
            assertEquals("BF", body[0].getListItem(0).getText2Char());
            // A six-digit colour parses as fully opaque: #ffffff gives 0xffffffff.
            assertEquals(0xffffffff, DevUtils.parseColor(body[0].getListItem(0).getTextFontColor()));
            // Asking for an index past the one-item list gives null rather than throwing.
            assertEquals(null, body[0].getListItem(1));
        } finally {
            server.shutdown();
        }
    }
}
