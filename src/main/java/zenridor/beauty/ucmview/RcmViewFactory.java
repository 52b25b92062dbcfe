/*
 * Wraps one RecyclerView adapter around the mItems list. Subclasses supply onCreateItemView and
 * onBindItem, and the adapter built here calls them. It reads the count through getItemCount and
 * routes clicks on a row, or on chosen children, to one OnItemClickListener. Callers attach
 * getRcmAdapter and a layout manager to their RecyclerView. setItems, addItem and removeItem
 * notify the adapter themselves, but direct edits to getItems need notifyDataSetChanged.
 */
package zenridor.beauty.ucmview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 목록의 공통 바탕: 항목 목록, 어댑터, 레이아웃 매니저, 항목 클릭.
 * 하위 클래스는 항목 뷰를 만들고(onCreateItemView) 채운다(onBindItem).
 */
public abstract class RcmViewFactory<T> {

    public interface OnItemClickListener {
        void onItemClick(RcmViewHolder holder, View view, int position);
    }

    protected final Context mContext;
    protected List<T> mItems;
    private OnItemClickListener mItemClickListener;

    /**
     * Built once per factory, so the same adapter instance stays attached across setItems calls.
     */
    private final RecyclerView.Adapter<RcmViewHolder> mAdapter = new RecyclerView.Adapter<RcmViewHolder>() {
        @NonNull
        @Override
        public RcmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final RcmViewHolder holder = new RcmViewHolder(onCreateItemView(parent, viewType));
            // The position is read at click time, because a holder's position shifts after inserts
            // and removes.
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is being removed or the adapter is mid-update; such
                // clicks are dropped.
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(holder, v, position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RcmViewHolder holder, int position) {
            onBindItem(holder, getItem(position), position);
        }

        @Override
        public int getItemCount() {
            // Delegates to the factory, so a subclass that overrides getItemCount changes what the
            // adapter reports.
            return RcmViewFactory.this.getItemCount();
        }
    };

    public RcmViewFactory(Context context, List<T> items) {
        mContext = context;
        // A null list becomes an empty one, so size and get never meet null.
        mItems = items != null ? items : new ArrayList<>();
    }

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract void onBindItem(RcmViewHolder holder, T item, int position);

    public RecyclerView.Adapter<RcmViewHolder> getRcmAdapter() { return mAdapter; }

    public RecyclerView.LayoutManager getLayoutManager_Horizontal() {
        // A new manager each call, since one LayoutManager can only be attached to a single
        // RecyclerView.
        return new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    public RecyclerView.LayoutManager getLayoutManager_Vertical() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) { mItemClickListener = listener; }

    // 항목 안의 버튼을 누름: 항목 클릭과 같은 리스너로 (눌린 뷰와 함께)
    protected void bindChildClick(final RcmViewHolder holder, View child) {
        // The child reports to the same listener as the row, with the child as the view argument,
        // so the listener can tell the two apart by comparing views.
        if (child == null) return;
        child.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(holder, v, position);
            }
        });
    }

    public void notifyDataSetChanged() { mAdapter.notifyDataSetChanged(); }

    public void setItems(List<T> items) {
        // Keeps the caller's list reference rather than copying it, so later edits to that list
        // show after the next notify.
        mItems = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getItems() { return mItems; }

    public T getItem(int position) { return mItems.get(position); }

    public void addItem(T item) {
        mItems.add(item);
        // Appended at the end, so its new position is size - 1.
        mAdapter.notifyItemInserted(mItems.size() - 1);
    }

    public void removeItem(int position) {
        // Takes an index; an out-of-range index throws before the adapter is notified.
        mItems.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    public int getItemCount() { return mItems.size(); }
}
