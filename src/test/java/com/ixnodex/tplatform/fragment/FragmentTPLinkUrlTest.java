package com.ixnodex.tplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivityTest;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentTPLinkUrlTest {

    /** A screen that opens the list popup and keeps what comes back. */
    public static class Caller extends SHBaseFragment {
        int requestCode, resultCode;
        Intent result;

        @Override
        protected int getLayoutId() {
            return R.layout.tp_activity_search_goods;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.result = data;
        }
    }

    private SHBaseActivityTest.Host host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(SHBaseActivityTest.Host.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkFormOpensAndRefusesAnEmptyAddress() {
        host.startFragment(new Intent(host, FragmentTPLinkUrl.class));
        idle();

        FragmentTPLinkUrl form = (FragmentTPLinkUrl) host.getLastFragment();
        EditText input = form.findViewById(R.id.edit_tp_link_text);
        assertEquals("", input.getText().toString());

        TextView ok = form.findViewById(R.id.btn_tp_link_url_ok);
        ok.performClick();
        idle();

        assertEquals(host.getString(R.string.tp_msg_not_link_url), ShadowToast.getTextOfLatestToast());
        // the form stays open
        assertSame(form, host.getLastFragment());
    }

    @Test
    public void listPopupReturnsTheChosenIndex() {
        java.util.ArrayList<app.core.TitledText> items = new java.util.ArrayList<>();
        items.add(new app.core.TitledText("a", "A"));
        items.add(new app.core.TitledText("b", "B"));
        host.startFragment(Caller.class, null);
        idle();
        Caller page = (Caller) host.getLastFragment();

        Intent intent = new Intent(host, FragmentTPListPopup.class);
        intent.putExtra(app.core.CodeResolver.decode(""), "title");
        intent.putExtra(app.core.UrlTitleFetcher.decode(""), items);
        page.startFragmentForResult(intent, 20000);
        idle();

        FragmentTPListPopup popup = (FragmentTPListPopup) host.getLastFragment();
        popup.selectItem(1);
        idle();

        assertEquals(20000, page.requestCode);
        assertEquals(Activity.RESULT_OK, page.resultCode);
        assertEquals(1, page.result.getIntExtra(app.core.PushMessageHandler.xorDecode(""), 0));
    }
}
