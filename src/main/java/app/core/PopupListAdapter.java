/*
 * RecyclerView adapter that shows each TitledText's description in a single-TextView row inflated
 * from the popup row layout. The row's position is stored as the text view's tag, and the holder's
 * click handler does nothing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

import java.util.ArrayList;

public class PopupListAdapter extends RecyclerView.Adapter<PopupListAdapter.ListPopupHolder> {

  private ArrayList<TitledText> items;
  /**
   * Holds only the holder created most recently; each onCreateViewHolder call overwrites it.
   */
  private ListPopupHolder currentHolder;

  public PopupListAdapter(ArrayList<TitledText> items) {
    this.items = items;
  }

  @Override
  public ListPopupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_list_popup, parent, false);
    ListPopupHolder holder = new ListPopupHolder(v);
    this.currentHolder = holder;
    return holder;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(ListPopupHolder holder, int position) {
    // The text is cleared before the null check, so a recycled row never keeps a previous item's
    // text.
    holder.textItem.setTag(position);
    holder.textItem.setText(null);

    TitledText item = items.get(position);
    // A null item leaves the row blank.
    if(item == null) {
      return;
    }

    String description = item.getDescription();
    // A null or empty description also leaves the row blank.
    if (!AndroidUiUtils.isNullOrEmpty(description)) {
      holder.textItem.setText(description);
    }
  }

  public class ListPopupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView textItem;

    public ListPopupHolder(View itemView) {
      super(itemView);
      textItem = (TextView) itemView.findViewById(R.id.text_tp_list_popup);
    }

    @Override
    public void onClick(View v) {
    }
  }
}
