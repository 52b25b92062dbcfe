/*
 * Drives the review form in two tests. The first fills the subject and text rows, taps save on
 * step two and waits for the failed-upload dialog that follows the server check. The second takes
 * a good from the goods search, checks that step one refuses a missing rating, sets a rating and
 * moves to step two. It then adds a video through the video gallery's result and checks that
 * deleting a photo placed before the represent video leaves only one represent row. shownText
 * reads the message of the latest confirm dialog.
 */
package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.Main;
import com.ixnodex.MainHost;
import com.ixnodex.R;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import app.core.PostingListAdapter;
import app.core.SettingModel;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPPostingScreenTest {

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
     * Returns "" when no dialog exists or the latest one lacks the confirm text view, so polling
     * can start before any dialog appears.
     */
    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.text_tp_confirm_content);
        return content == null ? "" : content.getText().toString();
    }

    @Test
    public void reviewWithSubjectAndTextGoesToTheServerCheck() {
        Main host = MainHost.open();
        // the storage permission is asked under its hidden name
        shadowOf((Application) host.getApplicationContext()).grantPermissions("");
        // An empty Bundle opens the review with extras but no values.
        host.startFragment(new Intent(host, FragmentTPPostingScreen.class).putExtras(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPPostingScreen review = (FragmentTPPostingScreen) host.getLastFragment();

        // a tap on the empty row gives a text row; the subject and text rows keep what is typed
        RecyclerView rows = review.findViewById(R.id.recycler_tp_review_contents);
        // The rows are filled through the adapter directly, not through typing in the views.
        PostingListAdapter adapter = (PostingListAdapter) rows.getAdapter();
        adapter.replaceNoReviewWithText();
        ArrayList<SettingModel> items = adapter.getItems();
        String text = "Soft on the skin, light scent, lasts the whole day; the bottle is small enough to carry.";
        // Position 6 takes the subject and position 1 the body text; rows at other positions are
        // left untouched.
        for (SettingModel item : items) {
            if (item.getPosition() == 6) item.setTag("Good cream");
            if (item.getPosition() == 1) item.setTag(text);
        }

        // The save button of step two is tapped directly, without going through step one.
        review.findViewById(R.id.btn_tp_posting_save_step02).performClick();
        // the text passes the form's checks and goes to the server's review check; the client asks for its HTTP method
        // by a hidden name, so the request fails there and the form tells of the failed upload
        String upload = host.getString(R.string.tp_msg_err_upload);
        // Polls up to 10000 ms for a dialog that starts with the failed-upload message.
        MainHost.waitFor(10000, () -> shownText().startsWith(upload));
    }

    @Test
    public void reviewTakesTheSearchedGoodARatingAndAVideo() {
        Main host = MainHost.open();
        shadowOf((Application) host.getApplicationContext()).grantPermissions("");
        host.startFragment(new Intent(host, FragmentTPPostingScreen.class).putExtras(new Bundle()));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentTPPostingScreen review = (FragmentTPPostingScreen) host.getLastFragment();

        // the good: from the goods search (its JSON names are hidden: all one key)
        review.findViewById(R.id.layout_tp_posting_review_select_good).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast checks that tapping the good row opened the goods search.
        FragmentTPSearchGoods search = (FragmentTPSearchGoods) host.getLastFragment();
        // Setting the result before finishFragment lets the review receive it as the search
        // closes.
        search.setResult(Activity.RESULT_OK, new Intent().putExtra("", "{\"\":\"P100\"}"));
        search.finishFragment();
        shadowOf(Looper.getMainLooper()).idle();
        // The review is back on top once the search is finished.
        assertSame(review, host.getLastFragment());
        // The product id from the result is shown as the good's name.
        assertEquals("P100", ((TextView) review.findViewById(R.id.text_tp_posting_review_good_name)).getText().toString());

        // no rating: the first step stays
        review.findViewById(R.id.btn_tp_posting_next_step01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An exact match: the missing rating is reported and step one stays.
        assertEquals(host.getString(R.string.tp_msg_select_rating), shownText());
        ((RatingBar) review.findViewById(R.id.ratingbar_tp_good)).setRating(4);
        review.findViewById(R.id.btn_tp_posting_next_step01).performClick();
        // Checked right after the click without idling, so the switch to step two happens inside
        // the click.
        assertEquals(View.VISIBLE, review.findViewById(R.id.layout_tp_posting_review_step_02).getVisibility());

        // a video from the video gallery becomes a row
        String clip = "/sdcard/DCIM/clip.mp4";
        // Registers the clip with Robolectric's media player shadow as 5000 ms long with a
        // preparation delay of 0, so the player can read the path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));
        review.findViewById(R.id.btn_tp_add_video_in_review).performClick();
        // Takes the intent the video button started for a result, to answer it below.
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ActivityTPVideoGallery.class.getName(), gallery.getComponent().getClassName());
        // Answers the video gallery with RESULT_OK and the single path.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("", clip));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = review.findViewById(R.id.recycler_tp_review_contents);
        boolean video = false;
        for (SettingModel item : ((PostingListAdapter) rows.getAdapter()).getItems()) {
            // Position 3 marks a video row whose summary is the clip path.
            video |= item.getPosition() == 3 && clip.equals(item.getSummary());
        }
        assertTrue(video);

        // with the video as the represent item, deleting an earlier photo leaves it the only one
        PostingListAdapter adapter = (PostingListAdapter) rows.getAdapter();
        // Index of the video row added above.
        int at = 0;
        while (adapter.getItem(at).getPosition() != 3) at++;
        // All represent flags are cleared, then only the video is set, so it starts as the only
        // represent row.
        adapter.clearRepresentFlags();
        adapter.getItem(at).setEnabled(true);
        // Each photo is inserted at at, so 1.jpg ends at at, 0.jpg at at + 1 and the video at at +
        // 2.
        for (int i = 0; i < 2; i++) {
            SettingModel photo = new SettingModel();
            photo.setPosition(2);
            photo.setSummary("/sdcard/DCIM/" + i + ".jpg");
            adapter.insertItem(at, photo);
        }
        // Measure and layout create the view holders that findViewHolderForAdapterPosition needs;
        // without them it returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Deletes 1.jpg; 0.jpg moves to at and the video to at + 1.
        rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.btn_tp_del_posting_item_photo).performClick();
        int represent = 0;
        for (SettingModel item : adapter.getItems()) {
            if (item.getEnabled()) represent++;
        }
        // Deleting the photo must leave exactly one represent row.
        assertEquals(1, represent);
        // The row at at + 1 after the deletion is the video, so the flag stayed with it.
        assertTrue(adapter.getItem(at + 1).getEnabled());
    }
}
