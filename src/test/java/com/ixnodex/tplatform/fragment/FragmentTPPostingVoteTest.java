package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.ApiConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPPostingVoteTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse start = MainHost.startAnswer(request);
                return start != null ? start : new MockResponse().setBody("{\"resultCode\":\"0000\"}");
            }
        });
        server.start();
        ApiConfig.apiBaseUrl = server.url("/").toString();
        ApiConfig.BASE_URL = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void tearDown() throws Exception {
        ApiConfig.init(ApplicationProvider.getApplicationContext());
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pollFormRefusesAMissingTitleAndThenTooFewItems() {
        Main host = MainHost.open();
        host.startFragment(new Intent(host, FragmentTPPostingVote.class));
        idle();
        FragmentTPPostingVote form = (FragmentTPPostingVote) host.getLastFragment();

        form.findViewById(R.id.btn_tp_posting_next).performClick();
        idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.tp_msg_empty_subject),
                ((TextView) notice.findViewById(R.id.text_tp_confirm_content)).getText().toString());
        notice.findViewById(R.id.btn_tp_confirm_confirm).performClick();

        ((EditText) form.findViewById(R.id.edit_tp_posting_vote_subject)).setText("Which one?");
        form.findViewById(R.id.btn_tp_posting_next).performClick();
        idle();
        Dialog second = ShadowDialog.getLatestDialog();
        String shown = ((TextView) second.findViewById(R.id.text_tp_confirm_content)).getText().toString();
        // no items yet, or fewer than two
        assertEquals(true, shown.equals(host.getString(R.string.tp_msg_empty_content))
                || shown.equals(host.getString(R.string.tp_msg_under_vote_items)));
        assertSame(form, host.getLastFragment());
    }
}
