package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.core.PostingListAdapter;
import app.core.SettingModel;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPPostingScreenTest {

    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.text_tp_confirm_content);
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void reviewWithSubjectAndTextGoesToTheServerCheck() {
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        // the storage permission is asked under its hidden name
        shadowOf((Application) host.getApplicationContext()).grantPermissions("");
        host.startFragment(new Intent(host, FragmentTPPostingScreen.class).putExtras(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPPostingScreen review = (FragmentTPPostingScreen) host.getLastFragment();

        // a tap on the empty row gives a text row; the subject and text rows keep what is typed
        RecyclerView rows = review.findViewById(R.id.recycler_tp_review_contents);
        PostingListAdapter adapter = (PostingListAdapter) rows.getAdapter();
        adapter.replaceNoReviewWithText();
        ArrayList<SettingModel> items = adapter.getItems();
        String text = "Soft on the skin, light scent, lasts the whole day; the bottle is small enough to carry.";
        for (SettingModel item : items) {
            if (item.getPosition() == 6) item.setTag("Good cream");
            if (item.getPosition() == 1) item.setTag(text);
        }

        review.findViewById(R.id.btn_tp_posting_save_step02).performClick();
        // the text passes the form's checks and goes to the server's review check; the client asks for its HTTP method
        // by a hidden name, so the request fails there and the form tells of the failed upload
        String upload = host.getString(R.string.tp_msg_err_upload);
        long deadline = System.currentTimeMillis() + 10000;
        while (!shownText().startsWith(upload)) {
            assertTrue("shown: " + shownText(), System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
