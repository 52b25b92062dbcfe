package com.melrorix.dfs.ec.common.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 아답터 공통: the list of items and the item click listener that subclasses call.
 */
public abstract class BaseRecyclerviewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected final Context context;
    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerviewAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerviewAdapter(Context context, List<T> items) {
        this(context);
        this.items.addAll(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** adds the items after the present ones */
    public void addItems(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** replaces the items; null leaves the list empty */
    public void updateItems(List<T> newItems) {
        items.clear();
        addItems(newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
