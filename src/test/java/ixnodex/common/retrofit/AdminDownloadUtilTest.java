/*
 * Tests that AdminDownloadUtil fetches splash and gate images from a MockWebServer and records
 * them in app storage and preferences. The splash test parses a splash list with Gson, downloads
 * its background image, looks the entry up by service type, checks that the file lands in the
 * type's private directory, and then removes it. The gate test stores an old left image, downloads
 * new left and right images, and checks which paths become the backups. The downloads finish on
 * another thread, so waitFor polls for their results for up to five seconds.
 */
package ixnodex.common.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.melrorix.dfs.ec.common.gate.GatePageAdminResultVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * 스플래시 / 게이트 이미지 다운로드 (MockWebServer 의 이미지)
 */
@RunWith(RobolectricTestRunner.class)
public class AdminDownloadUtilTest {

    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void splashIsKeptByServiceTypeWithItsImageUntilRemoved() throws Exception {
        // The three-byte body "png" is why the file check below waits for a length of 3.
        server.enqueue(new MockResponse().setBody("png"));
        SplashImageVO vo = new Gson().fromJson("{\"result\":\"0000\",\"splashList\":[{\"serviceType\":\"04\","
                + "\"startDate\":\"20240101\",\"endDate\":\"20991231\",\"result\":[{\"format\":\"splashBG\","
                + "\"image\":\"" + server.url("/img/bg.png") + "\"}]}]}", SplashImageVO.class);

        AdminDownloadUtil.downloadSplashFile(context, vo.getSplashList());

        // takeRequest returns null after five seconds without a request, and getPath on null then
        // fails the test.
        assertEquals("/img/bg.png", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("20991231", AdminDownloadUtil.getSplashImage(context, "04").getEndDate());
        // Only service type "04" was in the list, so a lookup for "05" finds nothing.
        assertNull(AdminDownloadUtil.getSplashImage(context, "05"));
        // 화면은 "SplashFilePath" + 타입 폴더의 파일을 읽는다
        File image = new File(context.getDir("SplashFilePath04", Context.MODE_PRIVATE), "bg.png");
        // File.length is 0 until the file exists, so the poll waits until the download thread has
        // written all three bytes.
        waitFor(() -> image.length() == 3);

        AdminDownloadUtil.removeSplashFile(context);
        assertFalse(image.exists());
    }

    @Test
    public void gateImagesReplaceTheCurrentOnesWhichBecomeTheBackup() throws Exception {
        PreferenceGatePlatform preference = new PreferenceGatePlatform();
        // The stored path is the current left image; the test expects the download to move it into
        // the left backup.
        preference.setGateImage(context, true, "/old/left.png");
        server.enqueue(new MockResponse().setBody("left"));
        // MockWebServer serves the queued bodies in the order the requests arrive.
        server.enqueue(new MockResponse().setBody("right"));
        GatePageAdminResultVO.ResultData data = new Gson().fromJson("{\"leftImage\":\"" + server.url("/gate/l.png")
                + "\",\"rightImage\":\"" + server.url("/gate/r.png") + "\"}", GatePageAdminResultVO.ResultData.class);

        AdminDownloadUtil.downloadGateFile(context, data);

        // The right image path is the value polled, because it is set only once its download has
        // finished.
        waitFor(() -> preference.getGateImageRight(context).endsWith("r.png"));
        assertTrue(new File(preference.getGateImageLeft(context)).exists());
        assertEquals("/old/left.png", preference.getGateImageLeftBackup(context));
        // There was no right image before, so the right backup is an empty string rather than a
        // path.
        assertEquals("", preference.getGateImageRightBackup(context));
    }

    /** 다운로드 스레드의 결과를 기다린다 (최대 5초) */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is fixed once, five seconds from the first check.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The assertion fails with "timed out" on the first check made after the deadline.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Yields the test thread between checks so the download thread can make progress.
            Thread.yield();
        }
    }
}
