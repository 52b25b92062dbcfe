/*
 * Uses BenefitLayerRecyclerviewAdapter through its EventLayerRecyclerviewAdapter type. The rows
 * come from ECUtil's JSON conversion and are followed by a single footer row, and setMaxPosition
 * limits how many event rows appear. Tapping an event row reports its link; the footer's two
 * buttons report true for "more" and false for "other".
 */
package com.melrorix.dfs.ec.common.eventlayer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.ECUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventLayerRecyclerviewAdapterTest {

    @Test
    public void listsTheEventsOfThePageThenTheFooterAndReportsTheClicks() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        JSONArray images = new JSONArray("[{\"imgUrl\":\"http://127.0.0.1:8080/e1.png\",\"linkUrl\":\"http://127.0.0.1:8080/event/1\"},"
                + "{\"imgUrl\":\"http://127.0.0.1:8080/e2.png\",\"linkUrl\":\"http://127.0.0.1:8080/event/2\"}]");
        EventLayerRecyclerviewAdapter adapter = new BenefitLayerRecyclerviewAdapter(context);
        List<String> clicks = new ArrayList<>();
        adapter.setOnEventItemClickListener((view, linkUrl) -> clicks.add(linkUrl));
        adapter.setOnFooterItemClickListener((view, isViewMoreBtn) -> clicks.add("footer " + isViewMoreBtn));

        // With -1 both events show plus the footer: 2 + 1 = 3 rows.
        adapter.setMaxPosition(-1);
        adapter.updateItems(ECUtil.jsonArrayToEventLayerVOList(images));
        assertEquals(3, adapter.getItemCount());
        // With 0 only the first event shows, plus the footer: 2 rows, so the footer sits at
        // position 1.
        adapter.setMaxPosition(0);
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(context);
        // The view types come from the adapter, so position 0 yields an event holder and position
        // 1 a footer holder.
        RecyclerView.ViewHolder item = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(item, 0);
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(footer, 1);
        item.itemView.performClick();
        footer.itemView.findViewById(R.id.btnEventLayerMore).performClick();
        footer.itemView.findViewById(R.id.btnEventLayerOther).performClick();

        // The clicks are logged in the order they were made: the event link, then the more button,
        // then the other button.
        assertEquals(List.of("http://127.0.0.1:8080/event/1", "footer true", "footer false"), clicks);
    }
}
