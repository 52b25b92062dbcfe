/*
 * Holds one row of a menu list. create inflates the row layout, and the constructor caches the
 * row's views and registers itself as the click listener on the root view. bind fills those views
 * from a RecordEntry and keeps the entry, so a later click can report it with the holder's current
 * adapter position through Callbacks. Styling depends on the black flag and on whether
 * selectedPosition equals this holder's adapter position.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

public class GnbMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private TextView titleText;
    private View selectedBar;
    private View newLayout;
    private View commingSoonLayout;
    private View rootLayout;

    private Callbacks callbacks;
    private RecordEntry menuItem;

    public interface Callbacks {
        void onClickMenu(RecordEntry menuItem, int menuPosition);
    }

    public static GnbMenuViewHolder create(@NonNull ViewGroup parent, @NonNull Callbacks callbacks) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the context and layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lalatrip_item_gnb_menu, parent, false);
        return new GnbMenuViewHolder(view, callbacks);
    }

    public GnbMenuViewHolder(@NonNull View itemView, @NonNull Callbacks callbacks) {
        super(itemView);
        context = itemView.getContext();
        this.callbacks = callbacks;

        commingSoonLayout = itemView.findViewById(R.id.layout_comming_soon);
        newLayout = itemView.findViewById(R.id.layout_new);
        titleText = itemView.findViewById(R.id.tv_gnb_menu);
        selectedBar = itemView.findViewById(R.id.view_gnb_selected_bar);
        rootLayout = itemView.findViewById(R.id.root_lalatrip_gnb_menu);

        rootLayout.setOnClickListener(this);

    }

    public void bind(RecordEntry menuItem, int menuPosition, int selectedPosition, boolean black) {
        this.menuItem = menuItem;

        int textColor;
        int barColor;

        // When black is true, the row gets white text and the white bar drawable; otherwise it
        // gets the menu text color and the black bar drawable. barColor holds a drawable resource
        // id, not a color.
        if (black == true) {
            textColor = ContextCompat.getColor(context, R.color.white);
            barColor = R.drawable.lalatrip_gnb_menu_selected_bar_white;
        } else {
            textColor = ContextCompat.getColor(context, R.color.lalatrip_gnb_menu_text_color);
            barColor = R.drawable.lalatrip_gnb_menu_selected_bar_black;
        }
        titleText.setTextColor(textColor);
        titleText.setText(menuItem.value);
        selectedBar.setBackgroundResource(barColor);

        // Only the row whose adapter position equals selectedPosition shows the bar and bold text.
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        if (selectedPosition == getAdapterPosition()) {
            selectedBar.setVisibility(View.VISIBLE);
            titleText.setTypeface(null, Typeface.BOLD);
        } else {
            selectedBar.setVisibility(View.INVISIBLE);
            titleText.setTypeface(null, Typeface.NORMAL);
        }

        // menuItem.selected drives the coming-soon badge and menuItem.enabled drives the new
        // badge; GONE removes each from the layout when false.
        commingSoonLayout.setVisibility(menuItem.selected ? View.VISIBLE : View.GONE);
        newLayout.setVisibility(menuItem.enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // With no callbacks, clicks are ignored. The reported menuItem is whatever bind last
        // stored.
        if (this.callbacks == null) return;
        if (v.getId() == R.id.root_lalatrip_gnb_menu) {
            callbacks.onClickMenu(menuItem, getAdapterPosition());
        }
    }
}
