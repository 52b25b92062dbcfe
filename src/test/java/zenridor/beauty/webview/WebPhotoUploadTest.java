/*
 * Uploads a temporary 20000-byte photo to a MockWebServer through WebPhotoUpload. It checks the
 * multipart body, the Cookie header, the parsed JSON answer and the progress callback's last
 * report. It then checks that a failed connection comes back as an error result code instead of an
 * exception.
 */
package zenridor.beauty.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrorix.dfs.ec.common.webview.WebResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
public class WebPhotoUploadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storyPhotoGoesUpAsMultipartWithCookieAndProgress() throws Exception {
        // 20000 zero bytes; only the size matters, for the progress check.
        File photo = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[20000]);
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"path\":\"/up/photo.jpg\"}"));
        server.start();
        try {
            HashMap<String, Object> post = new HashMap<>();
            post.put("file", photo);
            post.put("type", "image");
            // Holds the latest progress report: bytes sent so far and the total.
            final long[] last = {0, 0};
            WebResult result = WebPhotoUpload.upload(server.url("/upload").toString(),
                    Collections.singletonMap("Cookie", "tp=1"), post, (num, total) -> {
                        last[0] = num;
                        last[1] = (long) total;
                    });

            assertEquals(200, result.getResultCode());
            assertEquals("/up/photo.jpg", result.parseJson().get("path").getAsString());
            // the story screen counts a file done when the whole body (the photo and its fields) is sent
            assertTrue(last[1] > 20000);
            // The last report has sent equal to total, so the upload was reported finished.
            assertEquals(last[1], last[0]);
            RecordedRequest request = server.takeRequest();
            assertEquals("tp=1", request.getHeader("Cookie"));
            assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
            String body = request.getBody().readUtf8();
            // The File value becomes a file part named after the map key, with the file's own
            // name.
            assertTrue(body.contains("name=\"file\"; filename=\"photo.jpg\""));
            assertTrue(body.contains("name=\"type\""));
        } finally {
            server.shutdown();
        }
        // no server: the failure comes back as a result, not an exception
        HashMap<String, Object> field = new HashMap<>();
        field.put("type", "image");
        // The server is shut down by now, so connecting to the same address fails and the call
        // returns ERR_APP_EXCEPTION.
        assertEquals(WebResult.ERR_APP_EXCEPTION, WebPhotoUpload.upload(server.url("/upload").toString(), null, field, null).getResultCode());
    }
}
