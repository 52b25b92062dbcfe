/*
 * Lists event banners loaded by Glide, capped at maxPosition, followed by one footer row that is
 * always present, so the count is the listed banners plus one. A banner tap passes that item's
 * link URL to the item listener. The footer's two buttons report true for the more button and
 * false for the other. Both listeners are looked up at click time and may be unset. A banner
 * slides in from the left when its position is beyond lastPosition at bind time.
 */
package com.melrorix.dfs.ec.common.eventlayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnodex.R;
import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;

/**
 * 이벤트 레이어 목록 아답터: the event banners, then a footer with the "more events" button (true)
 * and the other button (false). Rows slide in the first time they are shown after the last
 * position was reset.
 */
public class EventLayerRecyclerviewAdapter extends BaseRecyclerviewAdapter<EventLayerVO, RecyclerView.ViewHolder> {

    public interface OnFooterItemClickListener {
        void onFooterItemClick(View view, boolean isViewMoreBtn);
    }

    public interface OnEventItemClickListener {
        void onEventItemClick(View view, String linkUrl);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private OnFooterItemClickListener onFooterItemClickListener;
    private OnEventItemClickListener onEventItemClickListener;
    /** the last row listed, -1 for all */
    private int maxPosition = -1;
    /** the last row that slid in, -1 for none */
    private int lastPosition = -1;

    public EventLayerRecyclerviewAdapter(Context context) {
        super(context);
    }

    public void setOnFooterItemClickListener(OnFooterItemClickListener listener) {
        onFooterItemClickListener = listener;
    }

    public void setOnEventItemClickListener(OnEventItemClickListener listener) {
        onEventItemClickListener = listener;
    }

    /** the last row to list, -1 lists all */
    public void setMaxPosition(int position) {
        maxPosition = position;
    }

    /** the last row that slid in; -1 lets every row slide in again */
    public void setLastPosition(int position) {
        lastPosition = position;
    }

    /**
     * For example, 10 items with maxPosition 3 list 4 banners, and getItemCount gives 5, with the
     * footer at position 4. Two items with maxPosition 3 list min(2, 4) = 2. With no items, only
     * the footer remains.
     */
    private int getListedCount() {
        return maxPosition < 0 ? items.size() : Math.min(items.size(), maxPosition + 1);
    }

    @Override
    public int getItemCount() {
        return getListedCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getListedCount() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.event_layer_footer, parent, false);
            view.findViewById(R.id.btnEventLayerMore).setOnClickListener(v -> onFooterClick(v, true));
            view.findViewById(R.id.btnEventLayerOther).setOnClickListener(v -> onFooterClick(v, false));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view. The footer's click handlers are attached once here rather than on
            // each bind.
            return new RecyclerView.ViewHolder(view) { };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.event_layer_item, parent, false)) { };
    }

    private void onFooterClick(View view, boolean isViewMoreBtn) {
        if (onFooterItemClickListener != null) {
            onFooterItemClickListener.onFooterItemClick(view, isViewMoreBtn);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind, since its buttons were wired when its holder was
        // created.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // The click lambda captures this row's item. Rebinding a recycled holder replaces the
        // listener with one for the new item.
        final EventLayerVO item = getItem(position);
        ImageView image = holder.itemView.findViewById(R.id.imgEventLayerItem);
        Glide.with(context).load(item.getImgUrl()).into(image);
        holder.itemView.setOnClickListener(v -> {
            if (onEventItemClickListener != null) {
                onEventItemClickListener.onEventItemClick(v, item.getLinkUrl());
            }
        });
        // Only positions past the highest one animated so far slide in, so scrolling back up does
        // not replay the animation. For example, with lastPosition 5, binding 6 animates and moves
        // lastPosition to 6, and rebinding 3 afterwards does not animate. setLastPosition(-1) lets
        // every row animate again.
        if (position > lastPosition) {
            holder.itemView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            lastPosition = position;
        }
    }
}
