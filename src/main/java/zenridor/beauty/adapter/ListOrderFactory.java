/*
 * Supplies a RecyclerView adapter for reordering a list story's products, with each row showing a
 * photo, a title and a drag handle. Pressing down on a handle passes that row's holder to the drag
 * listener. The adapter reads the same list given to the constructor. onItemMove swaps entries in
 * that list, tells the adapter, and records that the order changed, which isItemMoved reports.
 */
package zenridor.beauty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.util.DispUtils;

import java.util.Collections;
import java.util.List;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.vo.TagMappingVO;

/**
 * 목록 스토리 상품의 순서 바꾸기: 줄의 손잡이를 잡아 끌면 OnstartDragListener 로 끌기를 시작한다.
 */
public class ListOrderFactory {

    /**
     * Called when a row's handle gets ACTION_DOWN, so the owner can start dragging that holder.
     */
    public interface OnstartDragListener {
        void onStartDrag(ViewHolder viewHolder);
    }

    /**
     * Holds direct references to the row's views, because the rows are built in code without ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final TextView title;
        final ImageView handle;

        ViewHolder(LinearLayout row, ImageView photo, TextView title, ImageView handle) {
            super(row);
            this.photo = photo;
            this.title = title;
            this.handle = handle;
        }
    }

    private final Context mContext;
    private final List<TagMappingVO> mItems;
    private final OnstartDragListener dragListener;
    /**
     * Set to true by the first successful onItemMove; nothing here resets it.
     */
    private boolean itemMoved;

    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(mContext);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
            ImageView photo = new ImageView(mContext);
            row.addView(photo, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(mContext);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageView handle = new ImageView(mContext);
            handle.setImageResource(R.drawable.tag_btn_back_b);
            row.addView(handle);
            return new ViewHolder(row, photo, title, handle);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            TagMappingVO item = mItems.get(position);
            DispUtils.makeGlideImage(mContext, item.getImgPath(), R.drawable.tag_img_none, holder.photo);
            holder.title.setText(CmStr.toStr(item.getTitle()));
            // The listener is set again on every bind, so it refers to the holder now showing this
            // item. Returning false leaves the touch unconsumed.
            holder.handle.setOnTouchListener((v, event) -> {
                // With a null listener the handle does nothing.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragListener != null) dragListener.onStartDrag(holder);
                return false;
            });
        }

        @Override
        public int getItemCount() { return mItems.size(); }
    };

    public ListOrderFactory(Context context, List<TagMappingVO> items, OnstartDragListener listener) {
        mContext = context;
        mItems = items;
        dragListener = listener;
    }

    public RecyclerView.Adapter<ViewHolder> getRcmAdapter() { return adapter; }

    public boolean isItemMoved() { return itemMoved; }

    // 끌어 옮긴 자리로 항목을 옮긴다
    public boolean onItemMove(int from, int to) {
        // Any index outside the list rejects the move and leaves both the list and itemMoved
        // unchanged.
        if (from < 0 || to < 0 || from >= mItems.size() || to >= mItems.size()) return false;
        // A swap, not a remove and insert: from 0 to 1 on [A,B,C] gives [B,A,C], but from 0 to 2
        // gives [C,B,A].
        Collections.swap(mItems, from, to);
        // Tells the RecyclerView that one row changed place, so it can animate the move instead of
        // rebinding every row.
        adapter.notifyItemMoved(from, to);
        itemMoved = true;
        return true;
    }
}
