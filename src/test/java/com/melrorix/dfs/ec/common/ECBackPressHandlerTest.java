/*
 * Checks the back-key handler on a Robolectric activity in two cases. With a promotion registered,
 * handle() shows a FinishConfirmDialog: tapping its image sends the image's link to the listener
 * and leaves the activity open, and tapping its confirm button finishes the activity. Without
 * promotions, the first call only shows a toast and the second call finishes the activity. Both
 * tests build the handler through one helper, so the texts they assert match its constructor
 * arguments.
 */
package com.melrorix.dfs.ec.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ECBackPressHandlerTest {

    /**
     * Every handler gets the same title, toast text, dialog text, button labels and icon; the
     * second test compares the toast against the second argument here.
     */
    private static ECBackPressHandler handler(Activity activity) {
        return new ECBackPressHandler(activity, "App", "Press back again to exit.", "Exit?", "Yes", "No", R.drawable.small_icon);
    }

    // The back key on the last page, as the main screen sets it up: the exit dialog shows a promotion;
    // its image hands the image's link to the screen, its confirm button closes the screen.
    @Test
    public void exitDialogHandsThePromotionLinkOnAndConfirmCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ECBackPressHandler handler = handler(activity);
        // One-element arrays, because the lambda can only capture effectively final locals; they
        // hold the dialog and the click code it reported.
        Dialog[] clicked = new Dialog[1];
        int[] fromWhat = new int[1];
        handler.setListener((dialog, which) -> {
            clicked[0] = dialog;
            fromWhat[0] = which;
        });
        // Registers the dialog's text and button drawables, then a local image paired with its
        // link. Once an image is registered, handle() opens the dialog instead of showing the
        // toast that the second test sees.
        handler.setPromotionResource(R.drawable.promotion_text, R.drawable.promotion_confirm, R.drawable.promotion_cancel);
        handler.addPromotionLocalImage(R.drawable.promotion_image_1, "http://127.0.0.1:8080/event");

        handler.handle(null, "/");
        FinishConfirmDialog dialog = (FinishConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The content frame's first child is the dialog layout's root, and the root's first child
        // is the promotion image, so reordering that layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        // The click only reaches the listener after the main looper runs its posted work, so the
        // assertions come after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, clicked[0]);
        assertEquals(FinishConfirmDialog.dialog_result_image, fromWhat[0]);
        assertEquals("http://127.0.0.1:8080/event", dialog.getActionUrl());
        assertFalse(activity.isFinishing());

        // A second call opens a new dialog, and getLatestDialog returns the newest one.
        handler.handle(null, "/");
        FinishConfirmDialog second = (FinishConfirmDialog) ShadowDialog.getLatestDialog();
        // The root's third child is the button row, and its second child is the confirm button
        // that finishes the activity.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) second.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // Without promotions the first back key only warns; a second one right after closes the screen.
    @Test
    public void withoutPromotionsTheSecondBackCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ECBackPressHandler handler = handler(activity);

        handler.handle(null, "/");
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // No idle is needed here: the second call finishes the activity inside handle() itself.
        handler.handle(null, "/");
        assertTrue(activity.isFinishing());
    }
}
