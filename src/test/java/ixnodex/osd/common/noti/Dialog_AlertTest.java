/*
 * Robolectric test that the alert screen shows the phone permission failure message in an alert
 * dialog, and that pressing the positive button finishes the screen.
 */
package ixnodex.osd.common.noti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import ixnodex.osd.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Dialog_AlertTest {

    @Test
    public void tellsThePhonePermissionIsNeededAndClosesOnOk() {
        Dialog_Alert screen = Robolectric.buildActivity(Dialog_Alert.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.ec_comm_dialog_fail_permission_phone), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
