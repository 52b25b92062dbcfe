/*
 * Sends one page message through the bridge CSWebView installs and checks that it reaches the
 * screen's ECBaseControl as a single transGnb call, delivered on the main looper rather than
 * inside postMessage.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixnodex.cs.webview.CSWebView;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-service page's postMessage bridge as CSWebView installs it. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void pageMessageReachesTheScreensControl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        List<Object[]> args = new ArrayList<>();
        ECBaseControl control = (ECBaseControl) Proxy.newProxyInstance(ECBaseControl.class.getClassLoader(),
                new Class<?>[]{ECBaseControl.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    // Boolean methods must get a Boolean back, since the proxy cannot unbox a null
                    // for a primitive return; the rest get null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        CSWebView webView = new CSWebView(activity);
        webView.setECBaseControl(control);
        webView.setWebView();
        // Calls made while setWebView sets up the page are dropped, so only the message's effect
        // is counted.
        calls.clear();
        args.clear();

        // command names are hidden (empty), so the page's command is the empty host; "=Y" fills the hidden keys
        webView.jsBridge.postMessage("cs://?=Y");
        assertEquals(0, calls.size());
        // Nothing runs until the main looper is idled; the call is queued, not made inline.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("transGnb"), calls);
        // The expected call carries one text argument followed by five false flags.
        assertEquals(Arrays.asList("", false, false, false, false, false), Arrays.asList(args.get(0)));
    }
}
