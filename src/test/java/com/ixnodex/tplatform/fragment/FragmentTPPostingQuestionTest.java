/*
 * Drives the question form in two tests. The first taps next with no subject, expects the
 * empty-subject dialog, then fills the subject and the first row and waits for the failed-upload
 * dialog that follows the server check. The second adds a photo through the gallery activity's
 * result and a good through the goods-search fragment's result, then finds both as rows. It ends
 * by adding media rows and deleting the picked photo to check that exactly one row keeps the
 * represent flag. shownText reads the message of the latest confirm dialog.
 */
package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.PostingAdapter;
import app.core.SettingModel;

import java.util.ArrayList;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPPostingQuestionTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MainHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    /**
     * Returns "" when no dialog has been shown or the latest one has no confirm text view, so a
     * poll can call it before any dialog appears.
     */
    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.text_tp_confirm_content);
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void questionRefusesAMissingSubjectThenGoesToTheServerCheck() {
        Main host = MainHost.open();
        // the storage permission is asked under its hidden name
        shadowOf((Application) host.getApplicationContext()).grantPermissions("");
        // An empty Bundle gives the form extras without values.
        host.startFragment(new Intent(host, FragmentTPPostingQuestion.class).putExtras(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPPostingQuestion form = (FragmentTPPostingQuestion) host.getLastFragment();

        // The first tap is made with the subject still empty.
        form.findViewById(R.id.btn_tp_posting_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An exact match: the dialog shows only the empty-subject message.
        assertEquals(host.getString(R.string.tp_msg_empty_subject), shownText());

        ((EditText) form.findViewById(R.id.edit_tp_posting_question_subject)).setText("Which size fits?");
        RecyclerView rows = form.findViewById(R.id.recycler_tp_question_contents);
        ((PostingAdapter) rows.getAdapter()).getItems().get(0).setText("Is the 50 ml bottle allowed in cabin luggage?");
        form.findViewById(R.id.btn_tp_posting_next).performClick();
        // the client sets its HTTP method by a hidden name, so the check fails and the form tells of the failed upload
        String upload = host.getString(R.string.tp_msg_err_upload);
        // Polls for up to 10000 ms and matches only the start of the text, since the reply to the
        // tap does not come within one looper idle.
        MainHost.waitFor(10000, () -> shownText().startsWith(upload));
    }

    @Test
    public void questionTakesAPhotoFromTheGalleryAndAGoodFromTheSearch() {
        Main host = MainHost.open();
        shadowOf((Application) host.getApplicationContext()).grantPermissions("");
        host.startFragment(new Intent(host, FragmentTPPostingQuestion.class).putExtras(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPPostingQuestion form = (FragmentTPPostingQuestion) host.getLastFragment();

        form.findViewById(R.id.btn_tp_add_photo_in_question).performClick();
        // Takes the intent the photo button started for a result, so that the same intent can be
        // answered below.
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ActivityTPPhotoGallery.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add("/sdcard/DCIM/cabin.jpg");
        // Answers the gallery with RESULT_OK and a one-path list.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("", photos));
        shadowOf(Looper.getMainLooper()).idle();

        // the good of a question (its JSON names are hidden: all one key)
        form.findViewById(R.id.btn_tp_add_good_in_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPSearchGoods search = (FragmentTPSearchGoods) host.getLastFragment();
        // The result is set before finishFragment, so it is delivered to the form when the search
        // closes.
        search.setResult(Activity.RESULT_OK, new Intent().putExtra("", "{\"\":\"P100\"}"));
        search.finishFragment();
        shadowOf(Looper.getMainLooper()).idle();

        boolean photo = false, good = false;
        RecyclerView rows = form.findViewById(R.id.recycler_tp_question_contents);
        for (SettingModel item : ((PostingAdapter) rows.getAdapter()).getItems()) {
            // Type 2 is a photo row carrying the path; type 5 is a good row carrying the product
            // id.
            photo |= item.getType() == 2 && "/sdcard/DCIM/cabin.jpg".equals(item.getImageUrl());
            good |= item.getType() == 5 && "P100".equals(item.getProductId());
        }
        assertTrue(photo && good);

        // with a later video as the represent item, deleting the picked photo leaves it the only one
        PostingAdapter adapter = (PostingAdapter) rows.getAdapter();
        // Index of the first type-2 row, the photo picked above.
        int at = 0;
        while (adapter.getItem(at).getType() != 2) at++;
        // No row is represent once this has run, so the one enabled row below is the only
        // represent row.
        adapter.clearRepresentative();
        // Type 3 is inserted first at at + 1, then type 2 at the same index pushes it to at + 2;
        // only the type-3 item is enabled.
        for (int type = 3; type >= 2; type--) {
            SettingModel media = new SettingModel();
            media.setPosition(type);
            media.setSummary("/sdcard/DCIM/" + type);
            media.setEnabled(type == 3);
            adapter.insertItem(at + 1, media);
        }
        // Without a measure and layout the RecyclerView has no view holders and
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Deletes the picked photo; e.g. with at = 3, rows 4 and 5 move to 3 and 4, so the enabled
        // item lands at at + 1.
        rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.btn_tp_del_posting_item_photo).performClick();
        int represent = 0;
        for (SettingModel item : adapter.getItems()) {
            if (item.getEnabled()) represent++;
        }
        // Deleting must neither drop the flag nor set it on a second row.
        assertEquals(1, represent);
        // The enabled row after the deletion is still the inserted type-3 item.
        assertTrue(adapter.getItem(at + 1).getEnabled());
    }
}
