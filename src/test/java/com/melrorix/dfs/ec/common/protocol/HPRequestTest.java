/*
 * Checks HPRequest's calls against a local MockWebServer: each test queues canned JSON answers,
 * runs the request methods and then reads back what reached the server. setUp must run before any
 * HPRequest call, because it points the static ApiConfig.BASE_URL at the server; tearDown puts the
 * old value back. The tests cover the POST paths, form encoding, JSON mapping into the response
 * data classes, the raw SimpleRequest and URLRequestHandler path, and which exception each kind of
 * failure raises.
 */
package com.melrorix.dfs.ec.common.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.protocol.data.ClosePopupDataItem;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.MallPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.protocol.network.SimpleRequest;
import com.melrorix.dfs.ec.common.protocol.network.URLRequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.core.ApiConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HPRequestTest {

    /**
     * Robolectric's application context, which HPRequest and URLRequestHandler take for their
     * work.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Fresh per test instance; answers are served in the order they are enqueued, so a test's
     * enqueue order must match its call order.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * ApiConfig.BASE_URL is static and shared by every test class, so it is kept here and restored
     * in tearDown.
     */
    private String savedBaseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        savedBaseUrl = ApiConfig.BASE_URL;
        // From here on every HPRequest built in this class sends its requests to the mock server.
        ApiConfig.BASE_URL = base(server);
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.BASE_URL = savedBaseUrl;
        server.shutdown();
    }

    private static String base(MockWebServer server) {
        // Builds the scheme, host and port root, with no trailing slash, so paths such as
        // "/getMainPopup" are appended straight to it.
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    private RecordedRequest taken() throws InterruptedException {
        // Waits up to five seconds so a request sent on another thread still arrives; takeRequest
        // returns null on timeout.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Fails with a clear message instead of letting a null cause a NullPointerException later
        // in the test.
        if (request == null) fail("no request reached the server");
        return request;
    }

    @Test
    public void widgetSearchWordsArePostedForAndRead() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\",\"arrSearchTxt\":[\"bag\",\"perfume\"]}"));

        // The method both sends the request and maps the answer, so the recorded request is
        // checked only after it returns.
        WidgetSearchTxtRes res = new HPRequest(context).getWidgetSearchTxtThread();

        RecordedRequest request = taken();
        assertEquals("POST", request.getMethod());
        assertEquals("/getWidgetSearchTxt", request.getPath());
        // The JSON array comes back as a list that keeps its order.
        assertEquals(Arrays.asList("bag", "perfume"), res.getArrSearchTxt());
    }

    @Test
    public void popupsAreReadWithTheirClosePopupAndBrandData() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\",\"useYn\":\"Y\",\"url\":\"http://p/1\","
                + "\"width\":\"300\",\"height\":\"400\",\"cookieValidDays\":\"7\",\"timeLimit\":5,"
                + "\"closePopupDataItem\":{\"result\":\"Y\",\"startDate\":\"20240101\",\"endDate\":\"20240131\","
                + "\"arrImageDataItem\":[{\"format\":\"jpg\",\"image\":\"i.jpg\",\"imageSize\":\"10\",\"url\":\"http://p/i\"}]}}"));
        // Queued second, so it answers the second call, getMallPopup.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\",\"brandPopupUrl\":\"http://p/b\","
                + "\"brandActivationTime\":3,\"brandWebLogUrl\":\"http://p/log\"}"));

        HPRequest hpRequest = new HPRequest(context);
        MainPopupRes main = hpRequest.getMainPopup();
        MallPopupRes mall = hpRequest.getMallPopup();

        // Requests are taken in arrival order, so the first recorded path belongs to getMainPopup.
        assertEquals("/getMainPopup", taken().getPath());
        assertEquals("/getMallPopup", taken().getPath());
        assertEquals("Y", main.getUseYn());
        // timeLimit is a JSON number and is read as an int, while cookieValidDays is a JSON string
        // and stays a String.
        assertEquals(5, main.getTimeLimit());
        assertEquals("7", main.getCookieValidDays());
        ClosePopupDataItem close = main.getClosePopupDataItem();
        assertEquals("20240131", close.getEndDate());
        assertEquals("i.jpg", close.getArrImageDataItem().get(0).getImage());
        assertEquals("http://p/b", mall.getBrandPopupUrl());
        assertEquals(3, mall.getBrandActivationTime());
    }

    @Test
    public void matchedUidIsPostedAsFormParameters() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"0000\"}"));
        // A result code other than "0000" is expected to come back as false rather than as an
        // exception.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"9999\"}"));

        HPRequest hpRequest = new HPRequest(context);
        // The uid holds a space and an ampersand to check form encoding: "u 1&x" must be sent as
        // "u+1%26x".
        assertTrue(hpRequest.pushPortalMatchedUid("u 1&x", "Y"));
        assertFalse(hpRequest.pushPortalMatchedUid("u2", "N"));

        // Only the first request is taken, so the body checked is the one from the "u 1&x" call.
        RecordedRequest request = taken();
        assertEquals("/pushPortalMatchedUid", request.getPath());
        assertEquals("uid=u+1%26x&premiumYn=Y", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void requestHandlerSendsTheHeadersAndGivesTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"useYn\":\"N\"}"));

        // Drives the lower layer directly: SimpleRequest carries the URL, method, content type and
        // extra headers, and URLRequestHandler sends it.
        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.setURL(base(server) + "/trip/popup");
        simpleRequest.setRequestContentsType(SimpleRequest.CONTENTS_TYPE_JSON);
        simpleRequest.setMethod("GET");
        // Extra headers go in the addHeader map and must reach the server unchanged.
        simpleRequest.addHeader.put("deviceId", "d-1");
        URLRequestHandler handler = URLRequestHandler.getHandler(context.getCacheDir().getPath());
        handler.addRequest(simpleRequest);

        RecordedRequest request = taken();
        assertEquals("GET", request.getMethod());
        assertEquals("d-1", request.getHeader("deviceId"));
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // The answer body is read from the request's stream after the handler has run it.
        assertEquals("{\"useYn\":\"N\"}", HPRequest.convertStreamToString2(simpleRequest.getInputStream(), "UTF-8"));
    }

    @Test
    public void failuresAreReportedAsRequestOrPostExceptions() throws Exception {
        HPRequest hpRequest = new HPRequest(context);

        // An HTTP 500 status, before any JSON is read, must surface as RequestException.
        server.enqueue(new MockResponse().setResponseCode(500));
        try {
            hpRequest.getMainPopup();
            fail("error status");
        } catch (RequestException expected) {
        }

        // A well-formed answer with an error result code must surface as POSTException whose
        // message holds the code.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"9001\",\"resultMsg\":\"closed\"}"));
        try {
            hpRequest.getTpPopup();
            fail("error result code");
        } catch (POSTException expected) {
            assertTrue(expected.getMessage().contains("9001"));
        }

        // A body that is not JSON must also surface as POSTException.
        server.enqueue(new MockResponse().setBody("<html>"));
        try {
            hpRequest.getWidgetSearchTxtThread();
            fail("unreadable answer");
        } catch (POSTException expected) {
        }

        // With the server stopped the connection itself fails, which must surface as
        // RequestException.
        server.shutdown();
        try {
            hpRequest.getMallPopup();
            fail("server down");
        } catch (RequestException expected) {
        }
    }
}
