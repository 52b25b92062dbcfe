/*
 * Robolectric tests that send the product check request through HTTPSManager to a MockWebServer.
 * ApiConfig.BASE_URL is pointed at that server for each test and restored afterwards. The check
 * helper blocks on a latch until the request's connection listener reports a flag. The tests then
 * inspect the recorded HTTP request and the parsed result, and check the flag for a success, a
 * server error, an unparsable body and an unreachable server.
 */
package ixnodex.osd.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import ixnodex.osd.common.network.data.Data_IsMscProduct;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.CommonNT_Request.CONNECTION;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_IsMscProduct;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HTTPSManagerTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    /**
     * The request is executed with a Handler on this thread's looper, so it is started in setUp
     * and quit in tearDown.
     */
    private final HandlerThread thread = new HandlerThread("osd-nt");
    private String savedBaseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        thread.start();
        savedBaseUrl = ApiConfig.BASE_URL;
        // BASE_URL is a shared static, so the old value is saved here and put back in tearDown,
        // leaving other tests unaffected.
        ApiConfig.BASE_URL = "http://" + server.getHostName() + ":" + server.getPort();
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.BASE_URL = savedBaseUrl;
        thread.quit();
        server.shutdown();
    }

    /** Runs the product check and returns the request once its listener was called. */
    private CommonNT_Request check(CONNECTION[] flag) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        CommonNT_Request request = new Request_IsMscProduct(context, JsonBody.isMscByCode(context, "BAR_CODE", "880,1,M1,9"), null);
        // The listener stores its flag in the caller's array and releases the latch; an array slot
        // is used because a lambda cannot assign a local variable.
        request.setConnectionListener((c, f, r, msg) -> {
            flag[0] = f;
            done.countDown();
        });
        new HTTPSManager(context, new Handler(thread.getLooper()), false, false).execute(request);
        // The test fails if the listener is not called within 5 seconds.
        assertTrue("listener called", done.await(5, TimeUnit.SECONDS));
        return request;
    }

    @Test
    public void productCheckPostsTheCodeAndReadsTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isMscProduct\":\"Y\",\"mscProductId\":\"P-7\"}"));
        CONNECTION[] flag = new CONNECTION[1];

        CommonNT_Request request = check(flag);

        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", recorded.getMethod());
        assertEquals("/isMscProduct", recorded.getPath());
        // The body is JSON that holds the code type and the code string exactly as they were given
        // to JsonBody.
        JSONObject body = new JSONObject(recorded.getBody().readUtf8());
        assertEquals("BAR_CODE", body.getString("codeType"));
        assertEquals("880,1,M1,9", body.getString("code"));
        assertEquals(CONNECTION.NETWORK_SUCCESS, flag[0]);
        // The answer's "Y" and "P-7" are parsed into a Data_IsMscProduct, which the request holds
        // as its result.
        Data_IsMscProduct result = (Data_IsMscProduct) request.getResult();
        assertEquals("Y", result.getIsMscProduct());
        assertEquals("P-7", result.getMscProductId());
    }

    @Test
    public void serverErrorsAndUnreachableServerAreReported() throws Exception {
        CONNECTION[] flag = new CONNECTION[1];

        server.enqueue(new MockResponse().setResponseCode(503));
        // Each check overwrites slot 0 of the same array, so each assertion sees only the latest
        // call. A 503 answer gives SERVER_FAIL.
        check(flag);
        assertEquals(CONNECTION.SERVER_FAIL, flag[0]);

        server.enqueue(new MockResponse().setBody("not json"));
        check(flag);
        // A 200 answer whose body is not JSON is also reported as SERVER_FAIL.
        assertEquals(CONNECTION.SERVER_FAIL, flag[0]);

        server.shutdown();
        // With the server shut down the connection cannot be made, which is reported as
        // NETWORK_FAIL rather than SERVER_FAIL.
        check(flag);
        assertEquals(CONNECTION.NETWORK_FAIL, flag[0]);
    }
}
