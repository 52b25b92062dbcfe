/*
 * Backs a photo picker grid in which position 0 is a camera tile and every other position shows an
 * image file with a checkbox. Taps on a cell or its checkbox go through the view holder to one of
 * two methods. In multi-select mode they reach checkItem, which numbers picks 1, 2, 3 in the order
 * they were made and caps them at maxCheckCount. In single-select mode they reach selectSingle,
 * which clears the previously checked item. Selection state lives in the ItemData entries
 * themselves, and after each change the activity's OK button is switched on or off to match.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnodex.R;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;

import java.io.File;
import java.util.ArrayList;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoGelleryViewHolder> {

    /**
     * Cap on checked items in multi-select mode; checkItem refuses a new pick once countChecked
     * reaches it, and setMaxCheckCount ignores values of zero or less.
     */
    private int maxCheckCount = 30;
    public class PhotoGelleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public ActivityTPPhotoGallery activity = null;

        private RelativeLayout layoutImage = null;

        private ImageView viewImage = null;
        private ImageView viewCamera = null;
        private CheckBox checkBox = null;
        private TextView textViewIndex = null;

        public PhotoGelleryViewHolder(ActivityTPPhotoGallery activity, View view) {

            super(view);

            this.activity = activity;

            this.layoutImage = (RelativeLayout)view.findViewById(R.id.layout_image_tp_photo_gellery_info);
            this.viewImage = (ImageView)view.findViewById(R.id.image_tp_photo_gellery_info);
            this.viewCamera = (ImageView)view.findViewById(R.id.image_tp_photo_gellery_camera);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkbox_tp_photo_gellery_info);
            this.textViewIndex = (TextView)view.findViewById(R.id.text_tp_photo_gellery_info);

            this.layoutImage.setOnClickListener(this);
            this.checkBox.setOnClickListener(this);
            textViewIndex.setVisibility(View.GONE);
            // showIndex is the adapter's field, set by its constructor before RecyclerView asks
            // for any holder, so single-select holders get the single-choice checkbox background.
            if(!showIndex) {
                checkBox.setBackgroundResource(R.drawable.tp_selector_one_sel);
            }

        }

        @Override
        public void onClick(View v) {

            if(v == this.checkBox) {

                // A checkbox click has already flipped the box before this runs, so checkItem can
                // flip it back when the cap is hit and the badge visibility below reads the final
                // state.
                int position = (int) v.getTag();
                if(showIndex) {
                    PhotoGalleryAdapter.this.checkItem(checkBox, position);
                    if(checkBox.isChecked()) {
                        textViewIndex.setVisibility(View.VISIBLE);
                    } else {
                        textViewIndex.setVisibility(View.GONE);
                    }
                } else {
                    PhotoGalleryAdapter.this.selectSingle( position);
                    textViewIndex.setVisibility(View.GONE);
                }
            } else if(v == this.layoutImage) {

                int position = (int) v.getTag();
                // Position 0 is the camera tile; its checkbox is hidden, so only the cell itself
                // can arrive here with 0.
                if(position == 0) {
                    PhotoGalleryAdapter.this.openCamera();
                } else {
                    if(showIndex) {
                        PhotoGalleryAdapter.this.checkItem(checkBox, position);
                        if(checkBox.isChecked()) {
                            textViewIndex.setVisibility(View.VISIBLE);
                        } else {
                            textViewIndex.setVisibility(View.GONE);
                        }
                    } else {
                        PhotoGalleryAdapter.this.selectSingle( position);
                        textViewIndex.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private ActivityTPPhotoGallery activity = null;
    private ArrayList<ItemData> items = null;
    private boolean showIndex = false;

    /**
     * multiSelect becomes showIndex; OK starts disabled without looking at which items are already
     * checked.
     */
    public PhotoGalleryAdapter(ActivityTPPhotoGallery activity, ArrayList<ItemData> items, boolean multiSelect) {

        super();

        this.items = items;
        this.activity = activity;
        this.showIndex = multiSelect;
        activity.setOkEnabled(false);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public PhotoGalleryAdapter.PhotoGelleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.tp_row_photo_gellery_info, parent, false);
        PhotoGalleryAdapter.PhotoGelleryViewHolder holder = new PhotoGalleryAdapter.PhotoGelleryViewHolder(this.activity, v);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoGalleryAdapter.PhotoGelleryViewHolder holder, int position) {

        // Tags are written before the null check so click handlers read the position this holder
        // is bound to now.
        holder.layoutImage.setTag(position);
        holder.checkBox.setTag(position);

        ItemData data;
        data = this.items.get(position);

        if(data == null) {
            return;
        }

        if(position == 0) {
            holder.viewCamera.setVisibility(View.VISIBLE);
            holder.viewImage.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.textViewIndex.setVisibility(View.GONE);
        } else{
            holder.viewCamera.setVisibility(View.INVISIBLE);
            holder.viewImage.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // Provisional badge visibility for multi-select; the block below hides it again when
            // the item is unchecked.
            holder.textViewIndex.setVisibility(showIndex ? View.VISIBLE : View.GONE);

            String filePathName = data.getName();
            // Glide loads the file asynchronously, center-crops it, and shows the fallback
            // drawable if loading fails; an empty path skips loading.
            if(!AndroidUiUtils.isNullOrEmpty(filePathName)) {
                File image = new File(filePathName);
                Glide.with(this.activity)
                        .load(image)
                        .centerCrop()
                        .error(zenridor.beauty.R.drawable.item_none)
                        .into(holder.viewImage);
            }
            boolean isEnabled = data.isEnabled();
            holder.checkBox.setChecked(isEnabled);
            // In multi-select the badge shows the pick number, so the third photo picked shows 3.
            if(this.showIndex) {
                if(isEnabled) {
                    int index = data.getSortOrder();
                    holder.textViewIndex.setText(Integer.toString(index));
                    holder.textViewIndex.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewIndex.setVisibility(View.GONE);
                }
            }
        }
    }

    public ArrayList<ItemData> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<ItemData> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setMaxCheckCount(int value) {
        if(value > 0) {
            this.maxCheckCount = value;
        }
    }

    public void openCamera() {
        this.activity.checkAndCapture();
    }

    /**
     * Toggles a multi-select pick. A new pick gets sortOrder count + 1, which stays contiguous
     * because unpicks renumber: with two picked, the next becomes 3. Unpicking does not clear the
     * item here; decrementIndexesAbove does that by matching its sortOrder.
     */
    private void checkItem(CheckBox checkBox, int position) {
        ItemData sim = this.items.get(position);
        boolean isEnabled = !sim.isEnabled();

        if(isEnabled) {

            int count = countChecked();
            // At the cap the pick is refused: a box the click already ticked is unticked again,
            // and a toast states the limit, which is 30 unless setMaxCheckCount changed it.
            if(count >= maxCheckCount) {
                if(checkBox.isChecked()) {
                    checkBox.toggle();
                }
                String me = activity.getString(R.string.tp_msg_max_check_item_01) + UiHelper.decodeString("") + maxCheckCount + activity.getString(R.string.tp_msg_max_check_item_02);
                Toast.makeText(activity.getApplicationContext(), me, Toast.LENGTH_SHORT).show();
                return;
            }
            sim.setEnabled(isEnabled);
            sim.setSortOrder(count + 1);
            this.items.set(position, sim);
            notifyItemChanged(position);

        } else {
            int sortOrder = sim.getSortOrder();
            decrementIndexesAbove(sortOrder);
        }

        // The recount runs after either branch so OK tracks whether anything is still checked.
        if(countChecked() == 0) {
            this.activity.setOkEnabled(false);
        } else {
            this.activity.setOkEnabled(true);
        }
    }

    /**
     * Removes the pick numbered sortOrder and closes the gap. With picks 1, 2, 3 and sortOrder 2,
     * the item holding 2 is unchecked with order -1 and the item holding 3 becomes 2. Unchecked
     * entries are skipped, so their orders are never compared.
     */
    private void decrementIndexesAbove(int sortOrder) {

        for(int i = 0; i < this.items.size(); i++) {

            ItemData sim = this.items.get(i);

            if(!sim.isEnabled()) {
                continue;
            }

            int idx = sim.getSortOrder();
            if(idx > sortOrder) {
                idx--;
                sim.setSortOrder(idx);
                this.items.set(i, sim);
                notifyItemChanged(i);
            } else if(idx == sortOrder) {
                sim.setEnabled(false);
                sim.setSortOrder(-1);
                this.items.set(i, sim);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Single-select toggle. The scan for an already checked item runs before the tapped item is
     * changed, so it finds the previous choice, which is then cleared. If the tapped item was
     * itself the checked one, the scan finds it and the clear leaves it unchecked, matching the
     * toggle.
     */
    private void selectSingle(int position) {
        int findPosition = -1;

        ItemData sim = this.items.get(position);

        boolean isEnabled = !sim.isEnabled();

        // Check the other Item
        for (int i = 0; i < this.items.size(); i++) {

            ItemData tmpSim = this.items.get(i);

            if(tmpSim == null) {
                continue;
            }

            if(tmpSim.isEnabled()) {
                findPosition = i;
                break;
            }
        }
        // Set Enabled
        sim.setEnabled(isEnabled);
        this.items.set(position, sim);
        if(findPosition > -1) {
            ItemData modSim = this.items.get(findPosition);
            if(modSim != null) {
                modSim.setEnabled(false);
                this.items.set(findPosition, modSim);
            }
        }

        if(isEnabled) {
            this.activity.setOkEnabled(true);
        } else {
            this.activity.setOkEnabled(false);
        }

        // A full refresh, because both the tapped row and the cleared row may need redrawing.
        this.notifyDataSetChanged();
    }

    /**
     * Counts checked entries by scanning every item; checkItem relies on the result for both the
     * cap and the next sortOrder.
     */
    private int countChecked() {

        int sum = 0;

        for(int i = 0; i < this.items.size(); i++) {
            ItemData sim = this.items.get(i);
            if(sim.isEnabled()) {
                sum++;
            }
        }

        return sum;
    }
}
