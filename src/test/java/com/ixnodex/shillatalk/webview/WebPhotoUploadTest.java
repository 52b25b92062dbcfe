/*
 * Posts one photo and a JSON part through WebPhotoUpload.upload to a MockWebServer and checks the
 * multipart request, the progress callback and the returned WebResult. A second call against the
 * shut-down server checks that a connection failure comes back as ERR_APP_EXCEPTION rather than as
 * a thrown exception. upload returns only after the exchange, so the recorded request and the
 * result can be read right after the call.
 */
package com.ixnodex.shillatalk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The talk upload: photos and the JSON part go as one multipart POST; the server's answer and failures come back as WebResult. */
@RunWith(RobolectricTestRunner.class)
public class WebPhotoUploadTest {

    @Test
    public void photosAndParametersArePostedAndTheAnswerReturned() throws Exception {
        MockWebServer server = new MockWebServer();
        // Queued before start; only the first upload gets it.
        server.enqueue(new MockResponse().setBody("{\"result\":\"ok\"}"));
        server.start();
        File photo = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 2048 zero bytes make a real file to upload.
            out.write(new byte[2048]);
        }
        Map<String, Object> params = new HashMap<>();
        // Files go as a File array under "files", the JSON object under "json".
        params.put("files", new File[] {photo});
        params.put("json", new JSONObject().put("custId", "C1"));
        // A one-element array, because the lambda cannot assign to a local variable.
        long[] sent = {0};

        WebResult result = WebPhotoUpload.upload(server.url("/upload").toString(), null, params, (transferred, total) -> sent[0] = transferred);

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"files\"; filename=\"photo.jpg\""));
        assertTrue(body.contains("{\"custId\":\"C1\"}"));
        // The last progress value equals the whole request body size, so progress counts the full
        // multipart body.
        assertEquals(request.getBodySize(), sent[0]);
        assertTrue(result.isRetOK());
        assertEquals("{\"result\":\"ok\"}", result.getResultData());

        server.shutdown();
        // A null progress listener is accepted, and the closed server makes the connection fail.
        WebResult failed = WebPhotoUpload.upload(server.url("/upload").toString(), null, params, null);
        assertEquals(WebResult.ERR_APP_EXCEPTION, failed.getResultCode());
    }
}
