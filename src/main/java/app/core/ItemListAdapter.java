/*
 * Feeds a RecyclerView list of RecordEntry rows, each shown by a GnbMenuViewHolder built with the
 * shared callbacks. The selected index and selectable flag are handed to every bind, so the holder
 * decides how selection looks.
 */
package app.core;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordEntry> items;
    private GnbMenuViewHolder.Callbacks callbacks;
    private int selectedIndex = RecyclerView.NO_POSITION;
    private boolean selectable = false;

    public ItemListAdapter(@NonNull List<RecordEntry> items, @NonNull GnbMenuViewHolder.Callbacks callbacks) {
        this.items = items;
        this.callbacks = callbacks;
    }

    public List<RecordEntry> getItems() {
        return items;
    }

    /**
     * Only swaps the list reference; rows are not redrawn until the adapter is notified.
     */
    public void setItems(List<RecordEntry> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * Like setSelectable, this stores the value without notifying, so visible rows show it only
     * once they are rebound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GnbMenuViewHolder) {
            ((GnbMenuViewHolder) holder).bind(items.get(position), position, selectedIndex, selectable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row gets a holder from the same factory, wired to the
        // callbacks given at construction.
        return GnbMenuViewHolder.create(parent, callbacks);
    }
}
