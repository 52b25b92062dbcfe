/*
 * Runs PhotoUpload.upload against a MockWebServer. setUp points ApiConfig.apiBaseUrl at the
 * server, and tearDown shuts the server down and empties that static field again. The test writes
 * a small file to the cache, queues one JSON response, uploads with headers and params, then
 * checks the returned code and JSON, the recorded request and the final progress callback.
 */
package com.melrorix.dfs.ec.common.multipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.webview.WebResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.core.ApiConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The field is static and must be set before the upload, because the empty address passed
        // below resolves to it.
        ApiConfig.apiBaseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Reset so no later test reaches a server that has been shut down.
        ApiConfig.apiBaseUrl = "";
    }

    @Test
    public void sendsThePhotoWithItsCookieAndReportsProgressToTheEnd() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("JPEGDATA".getBytes("UTF-8"));
        }
        // A single queued response, served to the single upload request.
        server.enqueue(new MockResponse().setBody("{\"path\":\"/up/photo.jpg\"}"));

        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "sid=1");
        // A header with an empty name; the upload still returns 200 with it present.
        headers.put("", "hidden header name");
        HashMap<String, Object> params = new HashMap<>();
        // A File value is sent as a file part named after the file, and a String as a plain value;
        // the body checks below look for both.
        params.put("file", photo);
        params.put("type", "review");
        // An array because the lambda can only capture effectively final locals: index 0 holds the
        // bytes sent, index 1 the total.
        final long[] last = new long[2];
        // the posting screens' upload address is hidden (empty): it is the API server's
        WebResult result = PhotoUpload.upload("", headers, params, (sent, total) -> {
            last[0] = sent;
            last[1] = (long) total;
        }, context);

        assertEquals(200, result.getResultCode());
        assertEquals("/up/photo.jpg", result.parseJson().get("path").getAsString());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("sid=1", request.getHeader("Cookie"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("filename=\"photo.jpg\""));
        assertTrue(body.contains("JPEGDATA"));
        assertTrue(body.contains("review"));
        assertTrue(last[1] > 0);
        // The last progress call reports all bytes sent: sent equals a positive total.
        assertEquals(last[1], last[0]);
    }
}
