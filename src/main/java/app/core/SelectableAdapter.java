/*
 * Shows a list of LinkItem rows in a RecyclerView, with each row built and bound by
 * SettingItemViewHolder and its clicks passed to the given callbacks.
 */
package app.core;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LinkItem> items;
    private SettingItemViewHolder.Callbacks listener;

    public SelectableAdapter(List<LinkItem> items, SettingItemViewHolder.Callbacks callbacks) {
        setItems(items);
        this.listener = callbacks;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show after
     * the next refresh.
     */
    public void setItems(@NonNull List<LinkItem> items) {
       
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only SettingItemViewHolder instances are bound; any other holder is left unbound.
        if (holder instanceof SettingItemViewHolder) {
            ((SettingItemViewHolder) holder).bind(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return SettingItemViewHolder.create(parent, this.listener);
    }

    public List<LinkItem> getItems() {
        return items;
    }

    /**
     * Sets the selected flag on every item and then redraws the rows. setItems already notifies
     * the adapter, so the views are refreshed twice.
     */
    public void setAllSelected(boolean selected) {
        if (this.items == null) return;
       
        for  (LinkItem item : this.items) {
            item.selected = selected;
           
        }
        setItems(this.items);
        notifyDataSetChanged();
    }
}
