/*
 * Drives BfcWebView's JavaScript bridge the way a page would, through the interface registered
 * under BRIDGE_NAME. It checks that calls reach the screen callback only after the main looper
 * runs, that their JSON parameters become a map, and that finished page loads are passed on from
 * the web client. The calls list records every callback in arrival order, and the assertions index
 * into it.
 */
package zenridor.beauty.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BfcWebViewTest {

    @Test
    public void pageCallsReachTheScreenOnTheMainThread() throws Exception {
        final List<String> calls = new ArrayList<>();
        final List<Map<String, Object>> got = new ArrayList<>();
        IWebJsBridge screen = new IWebJsBridge() {
            @Override
            public void postMessage(String bridgeName, String funcName, Map<String, Object> params) {
                calls.add(bridgeName + "/" + funcName);
                got.add(params);
            }

            @Override
            public void webAppWebviewClose() {
                calls.add("close");
            }

            @Override
            public void webPageFinished(WebView view, String url) {
                calls.add("finished " + url);
            }
        };
        BfcWebView web = new BfcWebView(ApplicationProvider.getApplicationContext());
        // Also turns on JavaScript, which the next line checks.
        web.setWebSetting(screen, null);
        assertTrue(web.getSettings().getJavaScriptEnabled());

        Object js = shadowOf(web).getJavascriptInterface(BfcWebView.BRIDGE_NAME);
        // The bridge object is reached through reflection, by method name and signature. Its JSON
        // text turns into a map holding a string, a Boolean and a null entry.
        js.getClass().getMethod("postMessage", String.class, String.class, String.class)
                .invoke(js, "bf", "openStory", "{\"contentId\":\"C1\",\"afterPost\":true,\"none\":null}");
        // Text that is not JSON still reaches the screen, with an empty parameter map.
        js.getClass().getMethod("postMessage", String.class, String.class, String.class).invoke(js, "bf", "x", "not json");
        js.getClass().getMethod("webAppWebviewClose").invoke(js);
        // handed over through the main looper, not on the page's thread
        assertTrue(calls.isEmpty());
        // Running the main looper delivers the three queued calls in the order they were made.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("bf/openStory", calls.get(0));
        assertEquals("bf/x", calls.get(1));
        assertEquals("close", calls.get(2));
        assertEquals("C1", got.get(0).get("contentId"));
        assertEquals(Boolean.TRUE, got.get(0).get("afterPost"));
        assertNull(got.get(0).get("none"));
        assertTrue(got.get(1).isEmpty()); // unreadable params: none

        // The bridge's web client passes a finished load on to the screen's webPageFinished.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:8080/bf");
        assertEquals("finished http://127.0.0.1:8080/bf", calls.get(3));
    }
}
