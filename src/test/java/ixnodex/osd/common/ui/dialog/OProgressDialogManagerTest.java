/*
 * Checks under Robolectric that the shared progress dialog manager shows at most one spinner per
 * activity until it is dismissed. It also checks that a later showNoCancel call brings up a fresh
 * dialog that stays open after a back press and closes only on dismiss.
 */
package ixnodex.osd.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OProgressDialogManagerTest {

    @Test
    public void showsOneSpinnerUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OProgressDialogManager manager = OProgressDialogManager.getInstance();

        manager.show(activity);
        // The second show on the same activity must not add another dialog. getShownDialogs counts
        // every dialog shown during the test, so its size stays 1.
        manager.show(activity);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(spinner.isShowing());

        manager.dismiss(activity);
        assertFalse(spinner.isShowing());

        // After a dismiss the next request shows a new one; the no-cancel form ignores back.
        manager.showNoCancel(activity);
        Dialog noCancel = ShadowDialog.getLatestDialog();
        // The count is 2 because the dismissed first spinner still sits in the shown list, next to
        // the new no-cancel dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        noCancel.onBackPressed();
        assertTrue(noCancel.isShowing());
        manager.dismiss(activity);
        assertFalse(noCancel.isShowing());
    }
}
