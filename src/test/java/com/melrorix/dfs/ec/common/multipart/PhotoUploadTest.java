package com.melrorix.dfs.ec.common.multipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.melrorix.dfs.ec.common.webview.WebResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    // As the tipping and posting uploads call it: the file and the text fields go up in one multipart
    // request with the caller's headers; the answer and the progress up to the whole body come back.
    @Test
    public void uploadsFileAndFieldsAndReturnsTheAnswer() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("image-bytes".getBytes("UTF-8"));
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("file", file);
        params.put("url", "/tip/1");
        long[] sent = new long[1];
        float[] total = new float[1];

        MockWebServer server = new MockWebServer();
        try {
            server.enqueue(new MockResponse().setBody("{\"url\":\"done\"}"));
            server.start();

            WebResult result = PhotoUpload.upload(server.url("/upload").toString(),
                    Collections.singletonMap("Cookie", "sid=1"), params,
                    (num, all) -> {
                        sent[0] = num;
                        total[0] = all;
                    }, ApplicationProvider.getApplicationContext());

            RecordedRequest request = server.takeRequest();
            String body = request.getBody().readUtf8();
            assertEquals("POST", request.getMethod());
            assertEquals("sid=1", request.getHeader("Cookie"));
            assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
            assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
            assertTrue(body.contains("image-bytes"));
            assertTrue(body.contains("name=\"url\"\r\n\r\n/tip/1"));
            assertEquals(200, result.getResultCode());
            assertEquals("done", result.parseJson().get("url").getAsString());
            assertEquals(request.getBodySize(), sent[0]);
            assertEquals(request.getBodySize(), (long) total[0]);
        } finally {
            server.shutdown();
            file.delete();
        }
    }
}
