/*
 * Robolectric tests drive the poll-posting form inside a Main host opened by MainHost, with a
 * MockWebServer started before each test and handed back after it. Each test opens the form
 * through openForm, clicks its buttons and runs the main looper with idle, so queued dialogs,
 * toasts and fragment transactions settle before an assertion reads them. The first test checks
 * the messages of the next button's checks. The second takes items through the photo gallery and
 * goods search pickers, deletes a row, reaches a server check that ends in the upload-error
 * dialog, and saves a draft on leaving. The last two check that a deleted row's typed name does
 * not show up in the row that takes its place.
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
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.core.AndroidUiUtils;
import app.core.ItemInfo;
import app.core.VoteItemAdapter;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPPostingVoteTest {

    /**
     * Assigned by MainHost in setUp and passed back to it in tearDown, so every test starts with a
     * server of its own.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = MainHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        MainHost.stopServer(server);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so the work a click posts has taken effect
        // before the next line reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pollFormRefusesAMissingTitleAndThenTooFewItems() {
        Main host = MainHost.open();
        FragmentTPPostingVote form = openForm(host);

        // With the subject still empty, the next button stops at its first check and shows the
        // confirm dialog carrying the empty-subject message.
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
        // Neither failed check leaves the form, which stays the top fragment of Main's stack.
        assertSame(form, host.getLastFragment());
    }

    /** The poll form, started in Main's stack. */
    private static FragmentTPPostingVote openForm(Main host) {
        // Main starts the fragment from an Intent that names its class; the idle lets the
        // transaction commit, so getLastFragment returns the new form.
        host.startFragment(new Intent(host, FragmentTPPostingVote.class));
        idle();
        return (FragmentTPPostingVote) host.getLastFragment();
    }

    /** The row of an item, laid out. */
    private static View row(RecyclerView rows, int position) {
        // Zero measure specs are UNSPECIFIED; measuring and then laying out to a 1080 by 1920 box
        // makes the RecyclerView bind view holders, without which findViewHolderForAdapterPosition
        // finds no holder for the position and the itemView call throws.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pollItemsComeFromThePickersAreAddedAndRemovedAndTheDraftIsSaved() {
        Main host = MainHost.open();
        // the storage permission is asked under its hidden name
        shadowOf((Application) host.getApplicationContext()).grantPermissions("");
        FragmentTPPostingVote form = openForm(host);
        RecyclerView rows = form.findViewById(R.id.recycler_tp_vote_item);
        VoteItemAdapter items = (VoteItemAdapter) rows.getAdapter();

        // One click adds a row, giving the three positions, 0 to 2, that the pickers below fill.
        form.findViewById(R.id.btn_tp_add_vote_item_in_vote).performClick();
        assertEquals(3, items.getItemCount());

        // the third item: "photo" in the list popup, then the gallery's pick
        row(rows, 2).findViewById(R.id.btn_tp_vote_item_name).performClick();
        idle();
        ((FragmentTPListPopup) host.getLastFragment()).selectItem(0);
        idle();
        // The popup's first entry starts the photo gallery for a result, and the shadow keeps that
        // intent so the test can answer it.
        Intent gallery = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ActivityTPPhotoGallery.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add("/sdcard/DCIM/red.jpg");
        // A RESULT_OK answer with a one-path list goes through the form's result handling, which
        // stores the path as the third item's URL.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("", photos));
        idle();
        assertEquals("/sdcard/DCIM/red.jpg", items.getItems().get(2).getUrl());

        // the second item: "goods" in the list popup, then the goods search's answer
        row(rows, 1).findViewById(R.id.btn_tp_vote_item_name).performClick();
        idle();
        ((FragmentTPListPopup) host.getLastFragment()).selectItem(1);
        idle();
        // The popup's second entry pushes the goods search fragment on top of the form.
        FragmentTPSearchGoods search = (FragmentTPSearchGoods) host.getLastFragment();
        // Setting a result and finishing the search fragment hands the goods JSON back to the
        // form, which takes P100 as the second item's name and comes back on top.
        search.setResult(Activity.RESULT_OK, new Intent().putExtra("", "{\"\":\"P100\"}"));
        search.finishFragment();
        idle();
        assertSame(form, host.getLastFragment());
        assertEquals("P100", items.getItems().get(1).getName());

        // the first, still empty, is removed
        row(rows, 0).findViewById(R.id.btn_tp_del_vote_item).performClick();
        // Deleting the empty first row leaves two items: the goods item at position 0 and the
        // photo item at position 1.
        assertEquals(2, items.getItemCount());

        // a photo item needs its name
        ((EditText) form.findViewById(R.id.edit_tp_posting_vote_subject)).setText("Which one?");
        // With a subject set, the checks reach the items and stop on the photo item, whose code is
        // still empty, with a toast rather than a dialog.
        form.findViewById(R.id.btn_tp_posting_next).performClick();
        idle();
        assertEquals(host.getString(R.string.tp_msg_empty_index_name), ShadowToast.getTextOfLatestToast());

        // named, the poll goes to the server check, which fails on the client's hidden HTTP method
        items.getItems().get(1).setCode("Red");
        // Setting the code on the model names the photo item without typing into its EditText.
        form.findViewById(R.id.btn_tp_posting_next).performClick();
        String upload = host.getString(R.string.tp_msg_err_upload);
        // The server check answers off the main thread, so the test polls for up to ten seconds
        // for a confirm dialog whose text begins with the upload-error message; shown returns an
        // empty string until such a dialog exists.
        MainHost.waitFor(10000, () -> shown().startsWith(upload));
        // Dismissing the error dialog leaves the back-press alert as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // leaving keeps a draft (offered again only under its hidden file name)
        form.onBackPressed();
        idle();
        // Confirming the leave alert writes the draft and closes the form; the draft is then read
        // back through AndroidUiUtils.readTextFile and must contain the subject text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tp_alert_confirm).performClick();
        idle();
        assertTrue(AndroidUiUtils.readTextFile(host, 3).contains("Which one?"));
        assertTrue(host.getLastFragment() != form);
    }

    @Test
    public void aDeletedRowsNameStaysOutOfTheItemThatTakesItsPlace() {
        Main host = MainHost.open();
        FragmentTPPostingVote form = openForm(host);
        RecyclerView rows = form.findViewById(R.id.recycler_tp_vote_item);
        VoteItemAdapter items = (VoteItemAdapter) rows.getAdapter();
        // Adding a row gives three, all made photo items with distinct paths so the order can be
        // traced after the delete.
        form.findViewById(R.id.btn_tp_add_vote_item_in_vote).performClick();
        // three picked photos (quantity 1 marks a photo item)
        for (int i = 0; i < 3; i++) {
            items.getItems().get(i).setQuantity(1);
            items.getItems().get(i).setUrl("/sdcard/DCIM/" + i + ".jpg");
        }
        // Rebinding from the changed models before row lays them out shows each row as a photo
        // item.
        items.notifyDataSetChanged();

        EditText name = row(rows, 1).findViewById(R.id.edit_tp_vote_item_name);
        // The name is typed into row 1 while it holds focus, and that same row is then deleted.
        name.requestFocus();
        name.setText("Red");
        row(rows, 1).findViewById(R.id.btn_tp_del_vote_item).performClick();
        idle();
        // Laying out again rebinds the rows after the removal, the point at which a name left in a
        // reused view would reach the item now at position 1.
        row(rows, 0);

        assertEquals(2, items.getItemCount());
        // Photo 2 moved up to position 1, and its code must stay empty rather than take "Red".
        assertEquals("/sdcard/DCIM/2.jpg", items.getItems().get(1).getUrl());
        assertTrue(AndroidUiUtils.isNullOrEmpty(items.getItems().get(1).getCode()));
    }

    @Test
    public void aNamedRowDeletedWithOneOtherLeftComesBackEmpty() {
        Main host = MainHost.open();
        FragmentTPPostingVote form = openForm(host);
        RecyclerView rows = form.findViewById(R.id.recycler_tp_vote_item);
        VoteItemAdapter items = (VoteItemAdapter) rows.getAdapter();
        // the first of the two rows is a named photo, as the gallery's pick makes it
        ItemInfo photo = new ItemInfo();
        photo.setQuantity(1);
        photo.setUrl("/sdcard/DCIM/0.jpg");
        photo.setCode("Blue");
        // setItem replaces the model at position 0 with a named photo, the same fields a gallery
        // pick fills.
        items.setItem(0, photo);
        items.notifyDataSetChanged();

        row(rows, 0).findViewById(R.id.btn_tp_del_vote_item).performClick();
        // idleFor also advances the looper clock by one second, so tasks the delete posted with a
        // delay run, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a new row may take the deleted row's view
        form.findViewById(R.id.btn_tp_add_vote_item_in_vote).performClick();

        // Every remaining row, including one that reuses the deleted row's view, must show an
        // empty name field.
        for (int i = 0; i < items.getItemCount(); i++) {
            assertEquals("", ((EditText) row(rows, i).findViewById(R.id.edit_tp_vote_item_name)).getText().toString());
        }
        // The model at position 0 must not carry "Blue" either.
        assertTrue(AndroidUiUtils.isNullOrEmpty(items.getItems().get(0).getCode()));
    }

    /**
     * Reads the text of the latest dialog's confirm content; when no dialog has been shown, or the
     * latest has no such view, it returns an empty string, so polling it never throws before the
     * dialog appears.
     */
    private static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.text_tp_confirm_content);
        return content == null ? "" : content.getText().toString();
    }
}
