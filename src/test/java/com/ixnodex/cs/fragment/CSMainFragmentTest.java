package com.ixnodex.cs.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnodex.R;
import com.ixnodex.cs.activity.CSPopupWebViewActivity;
import com.ixnodex.cs.webview.CSWebView;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-service main screen as Main opens it: its page, a popup the page asks for, the popup's answer. */
@RunWith(RobolectricTestRunner.class)
public class CSMainFragmentTest {

    @Test
    public void loadsItsPageOpensPopupsAndLoadsThePopupsAnswer() {
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        // the address extra's key is hidden (empty)
        host.startFragment(new Intent(host, CSMainFragment.class).putExtra("", "http://127.0.0.1:8080/cs/main"));
        shadowOf(Looper.getMainLooper()).idle();
        CSMainFragment cs = (CSMainFragment) host.getLastFragment();
        CSWebView webView = cs.findViewById(R.id.cs_popup_webview);
        assertEquals("http://127.0.0.1:8080/cs/main", shadowOf(webView).getLastLoadedUrl());

        cs.showPopupWebview("http://127.0.0.1:8080/cs/qna");
        Intent popup = shadowOf(host).getNextStartedActivity();
        assertEquals(CSPopupWebViewActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/cs/qna", popup.getStringExtra(""));

        cs.onActivityResult(123456, Activity.RESULT_OK, new Intent().putExtra("", "javascript:qnaDone()"));
        assertEquals("javascript:qnaDone()", shadowOf(webView).getLastLoadedUrl());
    }
}
