package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;

public class SettingItemViewHolder
        extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    public static final String TAG = SettingItemViewHolder.class.getSimpleName();

    public interface Callbacks {
        void toggleSetting(LinkItem item, int position);
    }

    private Callbacks callbacks;

    private TextView labelView;
    private View linkView;
    private TextView titleView;
    private ImageView toggleView;
    private View dividerPaddingView;
    private View lastDividerView;

    private LinkItem item;

    public SettingItemViewHolder(@NonNull View itemView, @NonNull Callbacks callbacks) {
        super(itemView);
        this.callbacks = callbacks;
        labelView = itemView.findViewById(R.id.txt_setting_item_label);
        linkView = itemView.findViewById(R.id.vw_setting_item_link);
        titleView = itemView.findViewById(R.id.tv_setting_item_title);
        toggleView = itemView.findViewById(R.id.iv_setting_toggle);
        toggleView.setOnClickListener(this);
        dividerPaddingView = itemView.findViewById(R.id.vw_divider_padding);
        lastDividerView = itemView.findViewById(R.id.vw_divider_last);

    }

    public static SettingItemViewHolder create(@NonNull ViewGroup parent, @NonNull Callbacks callbacks) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.lalatrip_item_setting_list, parent, false);
        return new SettingItemViewHolder(view, callbacks);
    }

    public void bind(LinkItem item) {
        this.item = item;
        if (TextCodec.decode("").equals(item.url)) {
            labelView.setVisibility(View.VISIBLE);
            linkView.setVisibility(View.GONE);
            dividerPaddingView.setVisibility(View.GONE);
            lastDividerView.setVisibility(View.GONE);

            labelView.setText(item.title);

        } else if (TextLookup.unscrambleText("").equals(item.url) ||
                TextCodec.decode("").equals(item.url)) {
            labelView.setVisibility(View.GONE);
            linkView.setVisibility(View.VISIBLE);

            if (item.enabled) {
                dividerPaddingView.setVisibility(View.GONE);
                lastDividerView.setVisibility(View.VISIBLE);
            } else {
                dividerPaddingView.setVisibility(View.VISIBLE);
                lastDividerView.setVisibility(View.GONE);
            }

            titleView.setText(item.title);

            toggleView.setSelected(item.selected);
        } else {
            labelView.setVisibility(View.GONE);
            linkView.setVisibility(View.GONE);
            dividerPaddingView.setVisibility(View.GONE);
            lastDividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (callbacks == null) {
            return;
        }

        callbacks.toggleSetting(item, getAdapterPosition());
        if (v.getId() == R.id.iv_setting_toggle) {
            toggleView.setSelected(true);
        }
    }
}
