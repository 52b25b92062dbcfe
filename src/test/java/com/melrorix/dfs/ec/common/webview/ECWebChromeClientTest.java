/*
 * Checks ECWebChromeClient's file chooser flow for a page's file input. A Proxy stands in for
 * ECBaseControl and records each startActivityForResultEx call so the intent and request code can
 * be checked. The test opens the chooser twice to show the earlier page callback is cancelled,
 * then delivers a chosen file through the callback the client keeps, as the screen's
 * onActivityResult would.
 */
package com.melrorix.dfs.ec.common.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.ixnodex.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ECWebChromeClientTest {

    /**
     * Arguments of each startActivityForResultEx call, in call order.
     */
    private final List<Object[]> started = new ArrayList<>();

    /** A page's file input for one image. */
    public static class Params extends WebChromeClient.FileChooserParams {
        /**
         * One fixed intent is made per Params object and returned by createIntent, so the test can
         * check that this same object was launched.
         */
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return intent; }
    }

    /**
     * Stands in for the page's callback and keeps every value it receives.
     */
    private static class Page implements ValueCallback<Uri[]> {
        final List<Uri[]> values = new ArrayList<>();

        @Override
        public void onReceiveValue(Uri[] value) {
            values.add(value);
        }
    }

    @Test
    public void chosenFileReachesThePageAndAnUnfinishedChoiceIsCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every ECBaseControl method returns null; only startActivityForResultEx calls are
        // recorded.
        ECBaseControl control = (ECBaseControl) Proxy.newProxyInstance(ECBaseControl.class.getClassLoader(),
                new Class<?>[]{ECBaseControl.class}, (proxy, method, a) -> {
                    if (method.getName().equals("startActivityForResultEx")) {
                        started.add(a);
                    }
                    return null;
                });
        ECWebView webView = new ECWebView(activity);
        webView.setECBaseControl(control);
        // Sets the web view up, which installs the chrome client read on the next line.
        webView.setWebView(R.drawable.small_icon, R.string.app_name);
        ECWebChromeClient client = webView.ecWebCromeClient;

        Page first = new Page();
        Page second = new Page();
        Params params = new Params();
        assertTrue(client.onShowFileChooser(webView, first, params));
        // Opening the chooser a second time, before the first has finished, must cancel the first
        // page callback.
        assertTrue(client.onShowFileChooser(webView, second, params));

        assertEquals(1, first.values.size());
        // The first page was cancelled with null, which the web view treats as no file chosen.
        assertNull(first.values.get(0));
        // The second launch sent the intent from createIntent unchanged.
        assertSame(params.intent, started.get(1)[0]);
        // The request code is the second argument; the screen uses it to route the result back to
        // this client.
        assertEquals(client.FILECHOOSER_LOLLIPOP_REQ_CODE, started.get(1)[1]);

        // 화면의 onActivityResult(112) 가 하는 대로 결과를 돌려준다
        Uri[] chosen = {Uri.parse("content://media/external/images/1")};
        // The client now holds the second page's callback, so the result goes there.
        client.filePathCallbackLollipop.onReceiveValue(chosen);
        assertArrayEquals(chosen, second.values.get(0));
    }
}
