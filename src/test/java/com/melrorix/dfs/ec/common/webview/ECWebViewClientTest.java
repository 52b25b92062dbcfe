/*
 * Checks how ECWebViewClient routes links: pages of this service stay in the web view, app-scheme
 * links go to ECBaseControl.executeScheme, pages of another service go to the app's own main
 * screen, and other schemes are handed to an outside app. A Proxy for ECBaseControl records each
 * method name and its arguments. The category test shows a link from the category web view opening
 * in the main one.
 */
package com.melrorix.dfs.ec.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.ixnodex.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ECWebViewClientTest {

    private Activity activity;
    /**
     * Names and arguments are added together, so the same index in both lists belongs to one call.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private ECBaseControl control;
    private ECWebView mainWebView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        control = (ECBaseControl) Proxy.newProxyInstance(ECBaseControl.class.getClassLoader(),
                new Class<?>[]{ECBaseControl.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.add(a);
                    // Methods that return boolean get true, so the client sees the control as
                    // having handled the call.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        mainWebView = new ECWebView(activity);
        mainWebView.setECBaseControl(control);
        mainWebView.setWebView(R.drawable.small_icon, R.string.app_name);
    }

    private boolean openLink(ECWebView webView, String url) {
        // Reads the client that setWebView installed on the view.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void pageOfThisServiceStaysInTheWebView() {
        // false leaves the page loading in the same web view, with no call to the control.
        assertFalse(openLink(mainWebView, "http://127.0.0.1:8080/kr/ko/main"));
        assertFalse(openLink(mainWebView, "http://127.0.0.1:8080/ec/event"));

        assertTrue(calls.isEmpty());
        // Nothing was started outside the web view either.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appSchemeGoesToTheScreenAsCommandAndQuery() {
        assertTrue(openLink(mainWebView, "zenridor://pageReloadRequest?target=cart"));

        assertEquals(Arrays.asList("executeScheme"), calls);
        // The scheme's host becomes the command and its query the second argument.
        assertEquals(Arrays.asList("pageReloadRequest", "target=cart"), Arrays.asList(args.get(0)));
    }

    @Test
    public void pageOfAnotherServiceIsHandedToTheAppsMainScreen() {
        // This path is not one the web view keeps, so the link is passed on.
        assertTrue(openLink(mainWebView, "http://127.0.0.1:8080/ltrip/home"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1:8080/ltrip/home", started.getDataString());
        // The intent is limited to this app's package, so its own screen opens the page.
        assertEquals(activity.getPackageName(), started.getPackage());
    }

    @Test
    public void otherSchemesAreHandedToAnOutsideApp() {
        assertTrue(openLink(mainWebView, "tel:0212345678"));

        // Other schemes go through the control's startActivityEx rather than straight to the
        // activity.
        assertEquals(Arrays.asList("startActivityEx"), calls);
        Intent intent = (Intent) args.get(0)[0];
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:0212345678", intent.getDataString());
    }

    @Test
    public void categoryLinkOpensInTheMainWebViewAndClosesTheCategory() {
        ECWebView category = new ECWebView(activity);
        category.setECBaseControl(control);
        // The main web view is passed in so category links can be loaded there.
        category.setCategory(R.drawable.small_icon, R.string.app_name, mainWebView);

        assertTrue(openLink(category, "http://127.0.0.1:8080/kr/ko/category/10"));

        assertEquals("http://127.0.0.1:8080/kr/ko/category/10", shadowOf(mainWebView).getLastLoadedUrl());
        // The category view is hidden through the control once the link has been handed over.
        assertEquals(Arrays.asList("hideCategory"), calls);
    }
}
