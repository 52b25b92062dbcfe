/*
 * Starts ShillatalkActivity from the talk push path, checks that its first fragment is a
 * FragmentWebView whose WebView has loaded a page, then drives the TakWebClient by hand and
 * delivers a new Intent to the running activity. The started Intent from the push is reused to
 * build the activity, so the activity sees exactly what the push sent. Robolectric's WebView loads
 * nothing and calls no client callbacks, so the test calls them itself.
 */
package com.ixnodex.shillatalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.ixnodex.shillatalk.fragment.FragmentWebView;
import com.ixnodex.shillatalk.webview.TakWebClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ixnodex.osd.common.activity.NavigationManager;

/** 톡: 톡 푸시가 톡 화면을 열면 채팅 웹 화면이 뜨고, 열린 화면에 온 페이지 주소를 채팅 화면이 띄운다. */
@RunWith(RobolectricTestRunner.class)
public class ShillatalkActivityTest {

    @Test
    public void talkOpensFromItsPushAndLoadsTheChatPage() {
        Application app = ApplicationProvider.getApplicationContext();
        // 기기에서는 웹뷰가 만들어질 때 허용된다; Robolectric 의 웹뷰는 하지 않는다
        CookieSyncManager.createInstance(app);
        // An empty Bundle is enough for the push path to start ShillatalkActivity.
        NavigationManager.moveMelrorixTalkPush(app, new Bundle());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShillatalkActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ShillatalkActivity> controller = Robolectric.buildActivity(ShillatalkActivity.class, started).setup();
        assertTrue(controller.get().getFirstFragment() instanceof FragmentWebView);
        WebView chat = controller.get().getFirstFragment().findViewById(R.id.webview_talk);
        // Any URL shows the chat page was requested; its exact value is not checked.
        assertNotNull(shadowOf(chat).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, chat.getSettings().getMixedContentMode());

        // 서버의 페이지 링크는 채팅에 뜨고, 쿼리에 서버 주소를 담은 다른 사이트의 링크는 뜨지 않는다
        TakWebClient client = (TakWebClient) shadowOf(chat).getWebViewClient();
        // Called by hand because the shadow WebView never finishes loading on its own.
        client.onPageFinished(chat, shadowOf(chat).getLastLoadedUrl());
        String server = app.getString(R.string.ec_server_url);
        // A URL on the server passes; the same server URL placed only in another site's query
        // fails.
        assertTrue(client.urlCheck(server + "/talk/room?seq=3"));
        assertFalse(client.urlCheck("http://other.example/?from=" + server));

        // 페이지 주소 묶음은 숨은 이름("")으로 온다
        String page = app.getString(R.string.ec_server_url) + "/talk/room?seq=3";
        Bundle data = new Bundle();
        data.putString("", page);
        // newIntent goes to the existing activity, so the page lands in the same chat WebView, not
        // a new one.
        controller.newIntent(new Intent(app, ShillatalkActivity.class).putExtra("", data));
        assertEquals(page, shadowOf(chat).getLastLoadedUrl());
    }
}
