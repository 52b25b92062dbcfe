/*
 * Renders the live screen's chat and product adapters in a real RecyclerView inside a Robolectric
 * activity, then reads the bound rows back. The show and layout helpers attach an adapter, idle
 * the main looper and force a fixed 1080 by 5000 layout, so rows are bound before any lookup. The
 * texts helper flattens a row into its TextView strings in depth-first order, which is how each
 * chat message is found.
 */
package com.ixnodex.livebroadcast.view.watchlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixnodex.databinding.ItemProdRecyclerViewBinding;
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo;
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The live screen's lists, shown through its own adapters: chat messages newest first, the product rows and the one product on air.
// (The screen itself stops on its binding's hidden include names, see the README.)
@RunWith(RobolectricTestRunner.class)
public class WatchLiveListsTest {

    private final Gson gson = new Gson();

    @Test
    public void chatShowsNewestFirst() {
        // Seeds the chat with seqnos 3 and 5 in that order. The list is wrapped in an ArrayList
        // because the list from Arrays.asList alone is fixed-size and cannot be added to.
        ChatListAdapter adapter = new ChatListAdapter(new ArrayList<>(Arrays.asList(chat(3, "hello"), chat(5, "welcome"))));
        RecyclerView list = show(adapter);

        // After seqno 4 is added and the list is laid out again, the rows should run in descending
        // seqno: 5, 4, 3.
        adapter.addItemsAndSort(chat(4, "price?"));
        layout(list);

        // Compares each row's second text in depth-first order, for the first three children, with
        // the expected messages.
        assertEquals(Arrays.asList("welcome", "price?", "hello"),
                Arrays.asList(texts(list.getChildAt(0)).get(1), texts(list.getChildAt(1)).get(1), texts(list.getChildAt(2)).get(1)));
    }

    @Test
    public void productsShowAndOneGoesOnAir() {
        List<ProdInfo> prods = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Built through Gson from the server's JSON field names; only P0 starts with
            // LIVEON_SHOW_YN set to Y.
            prods.add(gson.fromJson("{\"PROD_ID\":\"P" + i + "\",\"BRAND_NAME\":\"Brand" + i + "\",\"PROD_NAME\":\"Cream" + i
                    + "\",\"LIVEON_SHOW_YN\":\"" + (i == 0 ? "Y" : "N") + "\",\"IMG_URL\":\"\",\"SALES_PRICE_KRW_FORMAT\":\"1,000\",\"DISCOUNT_PRICE_KRW_FORMAT\":\"900\"}", ProdInfo.class));
        }
        ProdListAdapter adapter = new ProdListAdapter(prods, false, false);
        RecyclerView list = show(adapter);

        // Row 1 holds Brand1 and Cream1. Its holder is taken by adapter position so that its
        // binding can be checked directly.
        ItemProdRecyclerViewBinding row = ((ProdListAdapter.ProdListViewHolder) list.findViewHolderForAdapterPosition(1)).getBinding();
        assertEquals("Brand1", row.titleTextView.getText().toString());
        assertEquals("Cream1", row.contentTextView.getText().toString());
        // The play-time layout is visible even on this row, which is not on air.
        assertEquals(View.VISIBLE, row.layoutVideoNowPlayTime.getVisibility());

        // Selecting position 2 rewrites the flags in the same ProdInfo objects the adapter was
        // given, moving the Y from P0 to P2.
        adapter.selectOneItem(2);
        assertEquals(Arrays.asList("N", "N", "Y"),
                Arrays.asList(prods.get(0).getProdShowYn(), prods.get(1).getProdShowYn(), prods.get(2).getProdShowYn()));
    }

    private static ChatPayloadBody chat(int seqno, String text) {
        // Only the seqno, the viewer name and the message text vary; the other constructor
        // arguments are empty, null or zero.
        return new ChatPayloadBody(seqno, "", "viewer" + seqno, "", "MSG", text, "", "", "", null, 0);
    }

    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Attaching the list to the activity gives it a window before it is measured and laid out.
        activity.setContentView(list);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // the rows bind on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Exact 1080 by 5000 specs leave room for all three rows, so none is left unbound off
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        // A second idle lets work posted during layout run before the caller reads the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Collects TextView strings depth first. A TextView is not a ViewGroup, so each view adds
     * either its own text or its children's texts, never both.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
