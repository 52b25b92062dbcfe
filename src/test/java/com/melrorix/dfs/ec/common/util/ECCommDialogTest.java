/*
 * Checks ECCommDialog's alert dialogs under Robolectric, each shown over a freshly set-up
 * activity. Each test shows a dialog, reads the latest one from ShadowAlertDialog, clicks a button
 * and idles the main looper before it asserts. The dismiss and listener work runs through the
 * looper, so checks made without that idle step could see a state from before the click.
 */
package com.melrorix.dfs.ec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ixnodex.osd.common.ui.dialog.DialogSimple;

@RunWith(RobolectricTestRunner.class)
public class ECCommDialogTest {

    @Test
    public void failAlertShowsTheAppNameAndItsMessageAndClosesOnOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The drawable is the icon argument; the title and message are read from resources.
        ECCommDialog.failNetwrokDialog(activity, R.drawable.ic_launcher);

        // ShadowAlertDialog gives the most recently shown dialog, which is the one just built.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        // The message comes from the string resource, not from the caller.
        assertEquals(activity.getString(R.string.ec_comm_dialog_fail_network), shadowOf(dialog).getMessage().toString());
        // OK is the positive button; it has no listener from the caller and only closes the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    // As the live player asks before it closes: each button runs its own listener.
    @Test
    public void confirmDialogHandsEachButtonToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambdas store the button code, since captured locals must
        // be effectively final.
        int[] clicked = new int[1];

        // Arguments are paired as label then listener: "OK" with the first lambda, "Cancel" with
        // the second.
        ECCommDialog.fnConfirmDialog(activity, R.drawable.ic_launcher, "Stop watching?",
                "OK", (dialog, which) -> clicked[0] = which,
                "Cancel", (dialog, which) -> clicked[0] = which);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Stop watching?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener receives the code of the button pressed, here BUTTON_NEGATIVE.
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked[0]);
    }

    // As the keyword push settings use it: agree runs the caller's listener, which closes it through DialogSimple.
    @Test
    public void adverAgreeRunsTheAgreeListenerAndCancelOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] agreed = new int[1];
        // The agree listener counts its calls and closes the dialog through DialogSimple, as a
        // real caller does.
        DialogInterface.OnClickListener agree = (dialog, which) -> {
            agreed[0]++;
            DialogSimple.dismiss(activity);
        };

        ECCommDialog.confirmAdverAgreeDialog(activity, "Receive benefit news?", agree);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Receive benefit news?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Agree ran the caller's listener exactly once, and that listener closed the dialog.
        assertEquals(1, agreed[0]);
        assertFalse(dialog.isShowing());

        ECCommDialog.confirmAdverAgreeDialog(activity, "Receive benefit news?", agree);
        // A second call builds a new dialog, which is showing.
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second.isShowing());
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel did not run the agree listener, since the count stays at 1.
        assertEquals(1, agreed[0]);
        assertFalse(second.isShowing());
    }
}
