package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPPostingVoteTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pollFormRefusesAMissingTitleAndThenTooFewItems() {
        SHBaseActivityTest.Host host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
        host.startFragment(new Intent(host, FragmentTPPostingVote.class));
        idle();
        FragmentTPPostingVote form = (FragmentTPPostingVote) host.getLastFragment();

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
        assertSame(form, host.getLastFragment());
    }
}
