/*
 * Checks three dialogs of AlertDialogHelper under Robolectric: each test opens one on a fresh
 * activity, takes it from ShadowDialog.getLatestDialog, and clicks its buttons by id to see the
 * text shown, the dialog closing, or the DialogInterface handed to a listener.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The names the posting screens call: showAlert, showMessage/setOnConfirmListener, showSelect/setButtonListener. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogHelperTest {

    @Test
    public void alertShowsTheMessageAndItsButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A plain alert needs no listener: its confirm button closes the dialog by itself.
        new AlertDialogHelper().showAlert(activity, "Enter a subject.");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter a subject.", ((TextView) dialog.findViewById(R.id.text_tp_confirm_content)).getText().toString());
        dialog.findViewById(R.id.btn_tp_confirm_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageHandsItsButtonToTheConfirmListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogHelper helper = new AlertDialogHelper();

        helper.showMessage(activity, "Log in first.");
        // The listener is set after the dialog is already showing and still receives the click; it
        // cancels the dialog it is given, so the closed state proves the handoff.
        helper.setOnConfirmListener(DialogInterface::cancel);

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_tp_confirm_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void selectShowsBothLabelsAndHandsEachButtonToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogHelper helper = new AlertDialogHelper();
        // A one-slot array lets the anonymous listener record the dialog it receives.
        DialogInterface[] positive = new DialogInterface[1];

        helper.showSelect(activity, "Post it?", "Post", "Later");
        helper.setButtonListener(new DialogButtonListener() {
            @Override
            public void onClickPositiveButton(DialogInterface dialog) {
                positive[0] = dialog;
            }

            @Override
            public void onClickNegativeButton(DialogInterface dialog) {
                dialog.cancel();
            }
        });

        Dialog dialog = ShadowDialog.getLatestDialog();
        Button confirm = dialog.findViewById(R.id.btn_tp_alert_confirm);
        Button cancel = dialog.findViewById(R.id.btn_tp_alert_cancel);
        assertEquals("Post", confirm.getText().toString());
        assertEquals("Later", cancel.getText().toString());
        confirm.performClick();
        // The positive button passes the same dialog object that getLatestDialog returned.
        assertSame(dialog, positive[0]);
        cancel.performClick();
        // The negative handler cancels what it is given, so a closed dialog shows that this button
        // was routed to it too.
        assertFalse(dialog.isShowing());
    }
}
