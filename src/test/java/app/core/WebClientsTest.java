/*
 * Exercises three app.core clients directly on Robolectric web views: JsWebViewClient with a
 * bridge, WebChromeHelper opening and closing child windows, and BrowserChromeClient for file
 * choosing and camera permission requests. Each test builds its own activity, and only imageParams
 * is shared between tests. The main looper is idled wherever a result is checked only after the
 * client's call returns.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.ECConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zenridor.beauty.webview.IWebJsBridge;

/** The web clients of app.core as the web screens set them on their web views. */
@RunWith(RobolectricTestRunner.class)
public class WebClientsTest {

    @Test
    public void popupPageStaysInItsWebViewAndItsEndReachesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> finished = new ArrayList<>();
        JsWebViewClient jsClient = new JsWebViewClient();
        // The bridge records only webPageFinished; the other callbacks stay empty because only the
        // finished page is checked.
        jsClient.setBridge(new IWebJsBridge() {
            @Override
            public void postMessage(String bridgeName, String funcName, Map<String, Object> params) {
            }

            @Override
            public void webAppWebviewClose() {
            }

            @Override
            public void webPageFinished(WebView view, String url) {
                finished.add(url);
            }
        });
        WebView webView = new WebView(activity);
        webView.setWebViewClient(jsClient);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // False leaves the popup address for the web view to load itself, and no activity is
        // started for it.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/trip/popup/main"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        client.onPageFinished(webView, "http://127.0.0.1:8080/trip/popup/main");
        assertEquals(List.of("http://127.0.0.1:8080/trip/popup/main"), finished);
    }

    @Test
    public void windowOpenedByThePageGetsAChildWebViewThatGoesWhenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView popup = new WebView(activity);
        WebChromeHelper chrome = new WebChromeHelper(activity, popup, 0, 0);
        WebView.WebViewTransport transport = popup.new WebViewTransport();
        List<Message> delivered = new ArrayList<>();
        // Each message is copied with Message.obtain because the handled one is recycled after
        // dispatch; delivered counts the window messages that arrive.
        Handler handler = new Handler(Looper.getMainLooper(), m -> delivered.add(Message.obtain(m)));

        // True claims the window request; idling then lets the message sent to the transport's
        // target be delivered.
        assertTrue(chrome.onCreateWindow(popup, false, true, Message.obtain(handler, 1, transport)));
        shadowOf(Looper.getMainLooper()).idle();

        // The new window becomes the popup view's only child, and the transport holds that same
        // view.
        assertEquals(1, popup.getChildCount());
        assertSame(popup.getChildAt(0), transport.getWebView());
        assertEquals(1, delivered.size());

        // the page closes its window: the child goes
        chrome.onCloseWindow(transport.getWebView());
        assertEquals(0, popup.getChildCount());
    }

    /**
     * A fixed image-only open request shared by the onShowFileChooser calls below.
     */
    private final WebChromeClient.FileChooserParams imageParams = new WebChromeClient.FileChooserParams() {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    };

    @Test
    public void filePickedForThePageIsHandedBackToIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserChromeClient chrome = new BrowserChromeClient(activity);
        WebView webView = new WebView(activity);
        List<Uri> picked = new ArrayList<>();

        // openChooser starts a system chooser for result with request code 9902 and hands the
        // picked Uri to the consumer.
        chrome.openChooser(picked::add);

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9902, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        chrome.onChooserResult(9902, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(List.of(photo), picked);

        // a second answer goes nowhere: the page's callback is used once
        chrome.onChooserResult(9902, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, picked.size());

        // the page's own chooser: a new request first releases the one still waiting
        List<Uri[]> first = new ArrayList<>();
        // The page's own chooser uses request code 9901, kept apart from openChooser's 9902.
        assertTrue(chrome.onShowFileChooser(webView, first::add, imageParams));
        assertEquals(9901, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A second request while the first waits answers the first callback with null, so the
        // page's earlier request is not left pending.
        assertTrue(chrome.onShowFileChooser(webView, v -> { }, imageParams));
        assertEquals(1, first.size());
        assertNull(first.get(0));
    }

    @Test
    public void cameraAndMicrophoneGoToTheShopsOwnPagesAlone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserChromeClient chrome = new BrowserChromeClient(activity);
        List<String> answers = new ArrayList<>();
        // The first origin is the _S domain constant plus a slash; the second is another host
        // whose path merely contains the plain domain constant, and it is expected to be denied.
        for (String origin : new String[] {ECConstants.MELRORIX_DOMAIN_S + "/", "http://other.example/" + ECConstants.MELRORIX_DOMAIN}) {
            chrome.onPermissionRequest(new PermissionRequest() {
                @Override public Uri getOrigin() { return Uri.parse(origin); }
                @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
                @Override public void grant(String[] resources) { answers.add("granted"); }
                @Override public void deny() { answers.add("denied"); }
            });
        }
        // Answers are collected only after idling, in request order: granted for the first origin,
        // denied for the second.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("granted", "denied"), answers);
    }
}
