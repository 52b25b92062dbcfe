/*
 * Robolectric tests of DialogSimple, which shows an AlertDialog built from a DataBaseDialog. They
 * check where the title, message and button texts end up, and that an empty cancel text hides the
 * negative button. They also check that the cancelable flag carries over and that dismiss closes
 * the dialog only when it is given the activity that showed it.
 */
package ixnodex.osd.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogSimpleTest {

    // As the offline-store screen asks for it: an empty cancel text leaves the submit button only.
    @Test
    public void showsTheTextsAndTheSubmitButtonClosesThroughDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] submitted = new boolean[1];

        // The DataBaseDialog arguments are title, message, positive text, negative text "",
        // cancelable false and null. The submit listener closes the dialog through
        // DialogSimple.dismiss rather than through the dialog it is given.
        DialogSimple.requestDialog(activity, new DataBaseDialog("Notice", "Not ready", "Close", "", false, null),
                (dialog, which) -> {
                    submitted[0] = true;
                    DialogSimple.dismiss(activity);
                },
                (dialog, which) -> DialogSimple.dismiss(activity));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not ready", shadowOf(dialog).getMessage().toString());
        assertEquals("Notice", shadowOf(dialog).getTitle().toString());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The false argument makes the dialog non-cancelable.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(submitted[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissOfAnotherScreenLeavesTheDialogUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();

        // Both listeners may be null when only showing and dismissing the dialog are checked.
        DialogSimple.requestDialog(activity, new DataBaseDialog("", "Message", "Yes", "No", true, null), null, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // dismiss with a different activity leaves this activity's dialog showing; only the
        // activity that showed it closes it.
        DialogSimple.dismiss(other);
        assertTrue(dialog.isShowing());
        DialogSimple.dismiss(activity);
        assertFalse(dialog.isShowing());
    }
}
