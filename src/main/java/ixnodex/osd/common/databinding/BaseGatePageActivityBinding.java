/*
 * Looks up the gate page's views once under the root at construction: two auto-scrolling banner
 * pagers, two service lists, two buttons and a debug text. Every id must exist in the inflated
 * layout, or the matching field stays null.
 */
package ixnodex.osd.common.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnodex.R;

/**
 * Binding of base_gate_page_activity: banner pagers, service grids, settings buttons, debug text.
 */
public class BaseGatePageActivityBinding extends PlainViewBinding {
    /**
     * Both banners use the library's auto-scrolling pager type rather than a plain ViewPager.
     */
    @NonNull public final AutoScrollViewPager viewMainBanner;
    @NonNull public final AutoScrollViewPager viewSmallBanner;
    /**
     * Two separate service lists; each needs its own adapter before it shows anything.
     */
    @NonNull public final RecyclerView listService;
    @NonNull public final RecyclerView listService2;
    @NonNull public final Button btnGateSetting;
    @NonNull public final Button btnGateLocation;
    @NonNull public final TextView txtDebugMessage;

    public BaseGatePageActivityBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        viewMainBanner = root.findViewById(R.id.viewMainBanner);
        viewSmallBanner = root.findViewById(R.id.viewSmallBanner);
        listService = root.findViewById(R.id.listService);
        listService2 = root.findViewById(R.id.listService2);
        btnGateSetting = root.findViewById(R.id.btnGateSetting);
        btnGateLocation = root.findViewById(R.id.btnGateLocation);
        // Debug text, looked up like the rest; nothing here sets its content.
        txtDebugMessage = root.findViewById(R.id.txtDebugMessage);
    }
}
