/*
 * Backs a video picker grid in which position 0 is a capture tile and the other positions show a
 * video thumbnail with a checkbox and a play mark. Clicks flow from the view holder into one of
 * two methods. In multi-select mode checkItem numbers picks in order and refuses more than 30. In
 * single-select mode selectSingle clears the previous choice. Checked state and pick numbers are
 * kept on each TakContentsGelleryInfo entry, and every change reports to the activity through
 * updateOkButton, which receives whether OK should be enabled and how many items are checked.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.shillatalk.activity.ActivityTakVideoGallery;
import com.ixnodex.shillatalk.vo.TakContentsGelleryInfo;

import java.util.ArrayList;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.VideoGelleryViewHolder> {

    public class VideoGelleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public ActivityTakVideoGallery activity = null;

        private RelativeLayout layoutVideo = null;

        private ImageView viewImage = null;
        private ImageView viewCamera = null;
        private CheckBox checkBox = null;
        private TextView textViewIndex = null;
        private ImageView videoMark = null;

        public VideoGelleryViewHolder(ActivityTakVideoGallery activity, View view) {

            super(view);

            this.activity = activity;

            this.layoutVideo = (RelativeLayout)view.findViewById(R.id.layout_image_tak_photo_gellery_info);
            this.viewImage = (ImageView)view.findViewById(R.id.image_tak_photo_gellery_info);
            this.viewCamera = (ImageView)view.findViewById(R.id.image_tak_photo_gellery_camera);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkbox_tak_photo_gellery_info);
            this.textViewIndex = (TextView)view.findViewById(R.id.text_tak_photo_gellery_info);
            this.videoMark = (ImageView)view.findViewById(R.id.tak_video_mark);
            this.layoutVideo.setOnClickListener(this);
            this.checkBox.setOnClickListener(this);
            // The number badge starts hidden; onBindViewHolder decides its real visibility.
            textViewIndex.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {

            if(v == null) {
                return;
            }

            // A holder clicked before its first bind has no tag, so the click is ignored rather
            // than unboxing null into an int.
            if(v.getTag() == null) {
                return;
            }

            if(v == this.checkBox) {

                int position = (int) v.getTag();
                // The badge follows the checkbox state, which checkItem may just have reverted
                // when the cap was reached.
                if(showIndex) {
                    VideoGalleryAdapter.this.checkItem(checkBox, position);
                    if(checkBox.isChecked()) {
                        textViewIndex.setVisibility(View.VISIBLE);
                    } else {
                        textViewIndex.setVisibility(View.GONE);
                    }
                } else {
                    VideoGalleryAdapter.this.selectSingle( position);
                    textViewIndex.setVisibility(View.GONE);
                }
            } else if(v == this.layoutVideo) {

                int position = (int) v.getTag();
                // Position 0 opens video capture instead of selecting anything.
                if(position == 0) {
                    VideoGalleryAdapter.this.openCamera();
                } else {
                    if(showIndex) {
                        VideoGalleryAdapter.this.checkItem(checkBox, position);
                        if(checkBox.isChecked()) {
                            textViewIndex.setVisibility(View.VISIBLE);
                        } else {
                            textViewIndex.setVisibility(View.GONE);
                        }
                    } else {
                        VideoGalleryAdapter.this.selectSingle( position);
                        textViewIndex.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private ActivityTakVideoGallery activity = null;
    private ArrayList<TakContentsGelleryInfo> items = null;
    private boolean showIndex = false;

    public VideoGalleryAdapter(ActivityTakVideoGallery activity, ArrayList<TakContentsGelleryInfo> items, boolean showIndex) {

        super();

        this.activity = activity;
        this.items = items;
        this.showIndex = showIndex;

        // OK starts disabled with a count of 0, whatever the items' checked flags are.
        activity.updateOkButton(false, 0);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public VideoGalleryAdapter.VideoGelleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.tak_row_photo_gallery_info_v, parent, false);
        VideoGalleryAdapter.VideoGelleryViewHolder holder = new VideoGalleryAdapter.VideoGelleryViewHolder(this.activity, v);

        return holder;
    }

    @Override
    public void onBindViewHolder(VideoGalleryAdapter.VideoGelleryViewHolder holder, int position) {

        // Tags are set before the null check so clicks read the position this holder is bound to
        // now.
        holder.layoutVideo.setTag(position);
        holder.checkBox.setTag(position);

        TakContentsGelleryInfo data;
        data = this.items.get(position);

        if(data == null) {
            return;
        }

        if(position == 0) {
            holder.viewCamera.setVisibility(View.VISIBLE);
            holder.viewImage.setVisibility(View.INVISIBLE);
            holder.videoMark.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.textViewIndex.setVisibility(View.GONE);

        } else{
            holder.viewCamera.setVisibility(View.INVISIBLE);
            holder.videoMark.setVisibility(View.VISIBLE);
            holder.viewImage.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            if(holder.checkBox.isChecked()){
                holder.checkBox.setChecked(false);
            }else{
                holder.checkBox.setChecked(true);
            }

            holder.textViewIndex.setVisibility(showIndex ? View.VISIBLE : View.GONE);
            // The thumbnail is built synchronously from the entry's path each time the row binds;
            // when the result is null the image view is left as it is.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.getUri(), MediaStore.Video.Thumbnails.MINI_KIND);
                if(bitmap != null) {
                    holder.viewImage.setImageBitmap(bitmap);
                }
            // This setChecked decides the checkbox state from the entry's flag.
            boolean isEnabled = data.getIsCheck();
            holder.checkBox.setChecked(isEnabled);
            if(this.showIndex) {
                if(isEnabled) {
                    // The badge shows the pick number, for example 2 for the second video picked.
                    int index = data.getIndexCheck();
                    holder.textViewIndex.setText(Integer.toString(index));
                    holder.textViewIndex.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewIndex.setVisibility(View.GONE);
                }
            }
        }

        holder.layoutVideo.setTag(position);
    }

    public ArrayList<TakContentsGelleryInfo> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<TakContentsGelleryInfo> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void openCamera() {
        this.activity.startVideoCapture();
    }

    /**
     * Toggles a multi-select pick with the limit fixed at 30. A new pick gets number count + 1, so
     * with 4 picked the next is 5. Unpicking leaves clearing the item to decrementIndexesAbove,
     * which finds it by its number.
     */
    private void checkItem(CheckBox checkBox, int position) {
        TakContentsGelleryInfo sim = this.items.get(position);
        boolean isEnabled = !sim.getIsCheck();

        if(isEnabled) {

            int count = countChecked();
            // The pick is refused: a tick from the click is undone, and a non-cancelable dialog
            // states the limit and closes through its single button.
            if(count >= 30) {
                if(checkBox.isChecked()) {
                    checkBox.toggle();
                }
                String me = activity.getString(R.string.tak_msg_max_check_item_01) + TakContentsGelleryInfo.decodeString("") + 30 + activity.getString(R.string.tp_msg_max_check_item_02);
                new AlertDialog.Builder(activity).setTitle("").setMessage(me)
                        .setCancelable(false)
                        .setPositiveButton(UiHelper.decodeString(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                return;
            }

            sim.setIsCheck(isEnabled);
            sim.setIndexCheck(count + 1);
            this.items.set(position, sim);
            notifyItemChanged(position);

        } else {
            int sortOrder = sim.getIndexCheck();
            decrementIndexesAbove(sortOrder);
        }

        // countChecked runs after the change so the count sent to the activity includes this
        // click.
        if(countChecked() == 0) {
            this.activity.updateOkButton(false, 0);
        } else {
            this.activity.updateOkButton(true, countChecked());
        }
    }

    /**
     * Unchecks the entry numbered sortOrder and shifts higher numbers down by one, so picks 1, 2,
     * 3 become unpicked, 1, 2 after removing 1. Only the changed rows are redrawn through
     * notifyItemChanged.
     */
    private void decrementIndexesAbove(int sortOrder) {

        for(int i = 0; i < this.items.size(); i++) {

            TakContentsGelleryInfo sim = this.items.get(i);

            if(!sim.getIsCheck()) {
                continue;
            }

            int idx = sim.getIndexCheck();
            if(idx > sortOrder) {
                idx--;
                sim.setIndexCheck(idx);
                this.items.set(i, sim);
                notifyItemChanged(i);
            } else if(idx == sortOrder) {
                sim.setIsCheck(false);
                sim.setIndexCheck(-1);
                this.items.set(i, sim);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Single-select toggle. The scan reads the old state before the tapped entry changes, so it
     * finds the earlier choice and clears it afterward. When the earlier choice is the tapped
     * entry itself, that clear completes the uncheck.
     */
    private void selectSingle(int position) {
        int findPosition = -1;

        TakContentsGelleryInfo sim = this.items.get(position);

        boolean isEnabled = !sim.getIsCheck();

        // Check the other Item
        for (int i = 0; i < this.items.size(); i++) {

            TakContentsGelleryInfo tmpSim = this.items.get(i);

            if(tmpSim == null) {
                continue;
            }

            if(tmpSim.getIsCheck()) {
                findPosition = i;
                break;
            }
        }
        // Set Enabled
        sim.setIsCheck(isEnabled);
        this.items.set(position, sim);
        if(findPosition > -1) {
            TakContentsGelleryInfo modSim = this.items.get(findPosition);
            if(modSim != null) {
                modSim.setIsCheck(false);
                this.items.set(findPosition, modSim);
            }
        }

        // The count passed reflects the state after both the toggle and the clear.
        if(isEnabled) {
            this.activity.updateOkButton(true, countChecked());
        } else {
            this.activity.updateOkButton(false, 0);
        }

        // A full refresh, because both the new row and the cleared row may need redrawing.
        this.notifyDataSetChanged();
    }

    /**
     * Counts entries whose check flag is set by scanning the whole list; every entry must be
     * non-null here.
     */
    public int countChecked() {

        int sum = 0;

        for(int i = 0; i < this.items.size(); i++) {
            TakContentsGelleryInfo sim = this.items.get(i);
            if(sim.getIsCheck()) {
                sum++;
            }
        }

        return sum;
    }
}
