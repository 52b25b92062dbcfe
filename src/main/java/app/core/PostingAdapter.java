/*
 * Runs a RecyclerView editor in which a post is a list of SettingModel entries, each shown as a
 * text, photo, video, link or goods row. Every row uses one shared layout, and the item's
 * getPosition code chooses which section is visible. Each holder tags its views with the bound
 * adapter index, and its listeners read that tag to edit the shared list, so a row only reacts
 * correctly after onBindViewHolder has tagged it. Adapter-wide fields shared by all holders decide
 * which row takes focus on rebind and how typed text is split or merged: focusedPosition,
 * cursorPosition, currentText, the pending split flag and the removing flag. Typing a decoded
 * marker splits a text row, and pressing delete at the start of a text row merges it into the row
 * above. Deleting media lowers running size totals and can mark the first photo or video as
 * representative when none is.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.ixnodex.R;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.shillatalk.webview.WebResult;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPEditText;
import com.ixnodex.util.ServiceNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixnodex.common.setting.DebugLog;

/**
 * Adapter holding the editable post rows. It mutates the list handed to its constructor in place
 * and notifies RecyclerView itself after structural changes.
 */
public class PostingAdapter extends RecyclerView.Adapter<PostingAdapter.PostingItemListViewHolder> {

    /**
     * Fragment told through showEmptyContent when removeItem deletes the only remaining row.
     */
    private SHBaseFragment fragment;
    private Context context;
    private PostingItemListViewHolder currentHolder;

    /**
     * The caller's own list is stored by reference, so the caller and getItems see every insert,
     * removal and replacement made here.
     */
    private ArrayList<SettingModel> items;

    /**
     * Running byte totals kept by adjustPhotoSize and adjustVideoSize. A deleted photo or video
     * subtracts its item's getTimestamp value from the matching total.
     */
    private long photoSize = 0;
    private long videoSize = 0;

    /**
     * Index of the row that should hold focus. Each bind requests focus for this index and clears
     * focus on all other rows, so changing it only takes effect after that row is rebound.
     */
    private int focusedPosition = 0;

    /**
     * Holds -1 when no text row is being edited. Otherwise it holds the selection start, the
     * focused row index after a focus gain, or the text length after a split, whichever event came
     * last.
     */
    private int cursorPosition = -1;
    /**
     * Snapshot of the text row being edited. It is set on focus gain and on text changes, and
     * reset to null when the field loses focus.
     */
    private String currentText;

    /**
     * Set through setPendingState. While pendingSplit is true, afterTextChanged skips split
     * handling until it sees the event for pendingPosition, then clears the flag.
     */
    private boolean pendingSplit = false;
    private int pendingPosition = -1;

    /**
     * Raised by removeNextItem so the next focus loss of a text field returns without writing its
     * text into an index that has just shifted.
     */
    private boolean removing = false;

    public PostingAdapter(SHBaseFragment fragment, Context context, ArrayList<SettingModel> items) {

        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    @Override
    public PostingItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The same
        // layout serves every item type.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_posting_item, parent, false);
        currentHolder = new PostingItemListViewHolder(context, listItem);
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(PostingItemListViewHolder holder, int pos) {

        holder.edittextItem.setTag(pos);

        holder.layoutItemPhotoBody.setTag(pos);
        holder.layoutPhotoDivide.setTag(pos);
        holder.btnDeletePhoto.setTag(pos);
        holder.btnRepresentPhoto.setTag(pos);

        holder.layoutItemVideoBody.setTag(pos);
        holder.layoutVideoDivide.setTag(pos);
        holder.btnDeleteVideo.setTag(pos);
        holder.btnRepresentVideo.setTag(pos);
        holder.btnPlayVideo.setTag(pos);

        holder.layoutItemLink.setTag(pos);
        holder.btnDeleteLink.setTag(pos);

        holder.layoutItemGoodBody.setTag(pos);
        holder.btnDeleteGood.setTag(pos);

        // getItem returns null for an index at or past the end, which ends binding with every
        // section left as the recycled holder had it.
        SettingModel item = getItem(pos);

        if (item == null) {
            return;
        }

        // item types: 1 text, 2 photo, 3 video, 4 link, 5 good
        int posType = item.getPosition();

        if (posType == 1) {

            holder.layoutItemText.setVisibility(View.VISIBLE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);

            // Text rows keep their text in the item's tag field.
            String text = item.getTag();

            holder.edittextItem.setText(text);

            // Only the row at focusedPosition asks for focus. All others drop it, which prevents a
            // recycled holder from keeping focus that belongs to another row.
            if (pos == getFocusedPosition()) {

                holder.edittextItem.requestFocus(View.FOCUS_DOWN);
            }
            else {

                holder.edittextItem.clearFocus();
            }
        }
        else if (posType == 2) {

            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.VISIBLE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);

            // Photo rows keep their image path in the summary field.
            String imagePath = item.getSummary();

            if (AndroidUiUtils.isNullOrEmpty(imagePath) == false) {

                // Paths containing either decoded marker are passed to Glide as a string. Any
                // other path is wrapped in a File and loaded from local storage.
                if (imagePath.contains(TakUploadVO.decodeString("")) || imagePath.contains(PermissionNameDecoder.decode(""))) {

                    Glide.with(context)
                            .load(imagePath)
                            .fitCenter()
                            .into(holder.imageViewPhoto);
                }
                else {

                    File picFile = new File(imagePath);

                    Glide.with(context)
                            .load(picFile)
                            .fitCenter()
                            .into(holder.imageViewPhoto);
                }
            }

            // The enabled flag marks the representative item, shown through the pressed or normal
            // drawable and text colour.
            boolean isRepresent = item.getEnabled();

            if (isRepresent) {

                holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                holder.btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
            }
            else {

                holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
                holder.btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_n));
            }

            if (pos == getFocusedPosition()) {

                holder.layoutItemPhoto.requestFocus(View.FOCUS_DOWN);
            }
            else {

                holder.layoutItemPhoto.clearFocus();
            }
        }
        else if (posType == 3) {

            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.VISIBLE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.GONE);

            String videoPath = item.getSummary();

            // A path containing either marker is treated as uploaded. Its thumbnail URL is built
            // by swapping the video bucket name for the output bucket name, cutting from the last
            // occurrence of the marker onward, and appending the thumbnail suffix.
            if (videoPath.contains(TakUploadVO.decodeString("")) || videoPath.contains(PermissionNameDecoder.decode(""))) {

                // uploaded video: load the thumbnail from the output bucket
                String videoOutput = videoPath.replace(TPConstants.BUCKET_VIDEO_NAME, TPConstants.BUCKET_VIDEO_NAME_OUTPUT);
                videoOutput = videoOutput.substring(0, videoOutput.lastIndexOf(TakUploadVO.decodeString("")));
                videoPath = videoOutput + TPConstants.S3_UPLOAD_VIDEO_THUMB;
                Glide.with(context)
                        .load(videoPath)
                        .fitCenter()
                        .into(holder.imageViewVideo);
            }
            else {

                // A local video gets its thumbnail decoded synchronously with ThumbnailUtils. A
                // null bitmap ends binding here, so the representative button and focus are not
                // updated for this row.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);

                if (thumb == null) {

                    return;
                }

                holder.imageViewVideo.setImageBitmap(thumb);
            }

            boolean isRepresent = item.getEnabled();

            if (isRepresent) {

                holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                holder.btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
            }
            else {

                holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
                holder.btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_n));
            }

            if (pos == getFocusedPosition()) {

                holder.layoutItemVideo.requestFocus(View.FOCUS_DOWN);
            }
            else {

                holder.layoutItemVideo.clearFocus();
            }
        }
        else if (posType == 4) {

            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.VISIBLE);
            holder.layoutItemGood.setVisibility(View.GONE);

            // The link URL is in the summary. An empty URL ends binding before any text or focus
            // is set.
            String text = item.getSummary();

            if (AndroidUiUtils.isNullOrEmpty(text)) {

                return;
            }

            if (pos == getFocusedPosition()) {

                holder.layoutItemLink.requestFocus();
            }

            holder.textViewLinkUrl.setText(text);

            // A non-empty label is used as the preview image URL. In that case the plain URL view
            // is hidden and the preview block shows the image, the title from the tag, and the
            // URL.
            String youtubeUrl = item.getLabel();

            if (AndroidUiUtils.isNullOrEmpty(youtubeUrl)) {

                holder.textViewLinkUrl.setText(text);
            }
            else {

                holder.textViewLinkUrl.setVisibility(View.GONE);
                holder.lauoutYoutube.setVisibility(View.VISIBLE);

                if (AndroidUiUtils.isNullOrEmpty(youtubeUrl)) {

                    return;
                }

                Glide.with(context)
                        .load(youtubeUrl)
                        .fitCenter()
                        .into(holder.imageViewThumbnail);

                String title = item.getTag();

                if (AndroidUiUtils.isNullOrEmpty(title) == false) {

                    holder.textViewLinkTitle.setText(title);
                }

                holder.textViewLinkYoutube.setText(text);
            }

            if (pos == getFocusedPosition()) {

                holder.layoutItemLink.requestFocus(View.FOCUS_DOWN);
            }
            else {

                holder.layoutItemLink.clearFocus();
            }
        }
        else if (posType == 5) {
            holder.layoutItemText.setVisibility(View.GONE);
            holder.layoutItemPhoto.setVisibility(View.GONE);
            holder.layoutItemVideo.setVisibility(View.GONE);
            holder.layoutItemLink.setVisibility(View.GONE);
            holder.layoutItemGood.setVisibility(View.VISIBLE);

            // A goods row maps label to image URL, tag to brand, summary to name and hint to
            // price. The price is shown after a decoded prefix.
            String imagePath = item.getLabel();
            String brand = item.getTag();
            String desc = item.getSummary();
            String price = item.getHint();

            Glide.with(context)
                    .load(imagePath)
                    .fitCenter()
                    .into(holder.imageViewGood);

            holder.textViewGoodBrand.setText(brand);
            holder.textViewGoodName.setText(desc);
            holder.textViewGoodPrice.setText(PermissionNameDecoder.decode("") + price);
        }
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Besides inserting, this moves focusedPosition to the new row, so the inserted row takes
     * focus when it binds.
     */
    public void insertItem(int position, SettingModel data) {

        items.add(position, data);
        setFocusedPosition(position);
        notifyItemInserted(position);
    }

    /**
     * Worked cases for removing a row. With 3 rows, removing index 2 (the last) focuses index 1
     * and rebinds it. Removing index 1 instead focuses index 0 and rebinds from index 1 on, so the
     * shifted rows get fresh tags. An index at or past the end is ignored.
     */
    public void removeItem(int position) {

        if (position >= getItemCount()) {

            return;
        }

        // Focus moves to the row above before the removal, so that row rebinds as focused.
        if (position > 0) {

            setFocusedPosition(position - 1);
            notifyItemChanged(position - 1);
        }

        // The count is read before removal so it can detect when the list held a single row.
        int count = getItemCount();
        items.remove(position);
        notifyItemRemoved(position);

        // Removing the only row leaves the list empty. An empty text row is put back so the editor
        // always has a row to type into, and the fragment is told the post is empty.
        if (count == 1) {

            SettingModel settingItem = new SettingModel();
            settingItem.setPosition(1);
            settingItem.setTag("");
            items.add(0, settingItem);

            setFocusedPosition(0);
            notifyItemInserted(0);

            fragment.showEmptyContent();
        }
        else {

            if (position == (count - 1)) {

                if (position > 0) {

                    setFocusedPosition(position - 1);
                    notifyItemChanged(position - 1);
                }
                else {

                    setFocusedPosition(0);
                    notifyItemChanged(0);
                }
            }
            else {

                if (position > 0) {

                    notifyItemRangeChanged(position, getItemCount());
                }
                else {

                    setFocusedPosition(0);
                    notifyItemRangeChanged(0, getItemCount());
                }
            }
        }
    }

    /**
     * Used by the delete-key merge. removing is raised first because taking this row out makes its
     * EditText lose focus, and the flag makes that focus handler skip its write-back. The range
     * rebind from position refreshes the tags of the rows that moved up.
     */
    public void removeNextItem(int position) {

        removing = true;

        items.remove(position + 1);
        notifyItemRemoved(position + 1);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    /**
     * Replaces the entry without notifying RecyclerView. Callers notify on their own when the row
     * must redraw.
     */
    public void setItem(int position, SettingModel modelItem) {

        items.set(position, modelItem);
    }

    public ArrayList<SettingModel> getItems() {

        return items;
    }

    /**
     * An index at or past the end returns null. A negative index still reaches ArrayList.get,
     * which throws.
     */
    public SettingModel getItem(int position) {

        if (position >= getItemCount()) {

            return null;
        }
        else {

            return items.get(position);
        }
    }

    public int getFocusedPosition() {

        return focusedPosition;
    }

    /**
     * Only records the index. Focus moves when the row is next bound.
     */
    public void setFocusedPosition(int position) {

        focusedPosition = position;
    }

    public int getCursorPosition() {

        return cursorPosition;
    }

    public String getCurrentText() {

        return currentText;
    }

    /**
     * Arms or clears the pending state that afterTextChanged checks before doing any split
     * handling.
     */
    public void setPendingState(boolean pending, int position) {

        pendingSplit = pending;
        pendingPosition = position;
    }

    /**
     * Adds to or subtracts from the photo total. No lower bound is applied, so subtracting more
     * than was added leaves a negative total.
     */
    public void adjustPhotoSize(long size, boolean add) {

        if (add) {

            photoSize += size;
        }
        else {

            photoSize -= size;
        }
    }

    public void adjustVideoSize(long size, boolean add) {

        if (add) {

            videoSize += size;
        }
        else {

            videoSize -= size;
        }
    }

    public long getPhotoSize() {

        return photoSize;
    }

    public long getVideoSize() {

        return videoSize;
    }

    /**
     * Only photo (2) and video (3) items can be representative. The scan stops at the first
     * flagged one.
     */
    public boolean hasRepresentative() {

        for (int i = 0; i < getItemCount(); i++) {

            SettingModel item = items.get(i);

            if (item != null) {

                if (item.getPosition() == 2 || item.getPosition() == 3) {

                    if (item.getEnabled()) {

                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Clears the flag on every photo or video that has it and rebinds each such row. It returns
     * true if at least one flag was cleared.
     */
    public boolean clearRepresentative() {

        boolean result = false;

        for (int i = 0; i < getItemCount(); i++) {

            SettingModel item = items.get(i);

            if (item != null) {

                if (item.getPosition() == 2 || item.getPosition() == 3) {

                    if (item.getEnabled()) {

                        item.setEnabled(false);
                        setItem(i, item);
                        notifyItemChanged(i);
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    // Names the posting screens use for the members above
    public void addItem(int position, SettingModel data) { insertItem(position, data); }

    public int getSelectedPosition() { return getFocusedPosition(); }

    public void setSelectedPosition(int position) { setFocusedPosition(position); }

    public String getEditingText() { return getCurrentText(); }

    public void setInitialFocus(boolean pending, int position) { setPendingState(pending, position); }

    /**
     * Routes to the photo total only, so the video total is unaffected by this alias.
     */
    public void addFileSize(long size, boolean add) { adjustPhotoSize(size, add); }

    /**
     * Reports the photo total only.
     */
    public long getTotalFileSize() { return getPhotoSize(); }

    public boolean hasRepresentImage() { return hasRepresentative(); }

    /**
     * Returns cursorPosition, which may be -1, a row index or a character offset, depending on the
     * last event that set it.
     */
    public int getTextItemIndex() { return getCursorPosition(); }

    // position 부터 끝까지의 항목을 지운다
    public void resetItems(int position) {
        // A position outside the list is ignored. Clearing the subList view removes those entries
        // from the backing list itself, and a full refresh follows because a whole range was
        // removed.
        if (position < 0 || position >= items.size()) return;
        items.subList(position, items.size()).clear();
        notifyDataSetChanged();
    }

    /**
     * One holder serves every item type. The adapter's onKey handles delete presses in the text
     * field, and onClick handles the media, link and goods controls.
     */
    public class PostingItemListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {

        public RelativeLayout layoutItemText;
        public TPEditText edittextItem;

        public RelativeLayout layoutItemPhoto;
        public RelativeLayout layoutItemPhotoBody;
        public RelativeLayout layoutPhotoDivide;
        public ImageView imageViewPhoto;
        public ImageButton btnDeletePhoto;
        public TextView btnRepresentPhoto;

        public RelativeLayout layoutItemVideo;
        public RelativeLayout layoutItemVideoBody;
        public RelativeLayout layoutVideoDivide;
        public ImageView imageViewVideo;
        public ImageView btnPlayVideo;
        public ImageButton btnDeleteVideo;
        public TextView btnRepresentVideo;

        public RelativeLayout layoutItemLink;
        public TextView textViewLinkUrl;
        public RelativeLayout lauoutYoutube;
        public ImageView imageViewThumbnail;
        public TextView textViewLinkTitle;
        public TextView textViewLinkYoutube;
        public ImageButton btnDeleteLink;

        public LinearLayout layoutItemGood;
        public RelativeLayout layoutItemGoodBody;
        public ImageView imageViewGood;
        public TextView textViewGoodBrand;
        public TextView textViewGoodName;
        public TextView textViewGoodPrice;
        public ImageButton btnDeleteGood;

        public PostingItemListViewHolder(final Context context, View itemView) {

            super(itemView);

            layoutItemText = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_text);
            edittextItem = (TPEditText) itemView.findViewById(R.id.edit_tp_posting_item_text);
            // Registers this holder with the text field's setSoftKeyListener, and onKey below
            // handles the delete key.
            edittextItem.setSoftKeyListener(this);

            layoutItemPhoto = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_photo);
            layoutItemPhotoBody = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_photo_body);
            layoutPhotoDivide = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_photo_divide);
            imageViewPhoto = (ImageView) itemView.findViewById(R.id.image_tp_posting_item_photo);
            btnDeletePhoto = (ImageButton) itemView.findViewById(R.id.btn_tp_del_posting_item_photo);
            btnRepresentPhoto = (TextView) itemView.findViewById(R.id.btn_tp_set_represent_photo);

            layoutItemPhotoBody.setOnClickListener(this);
            layoutPhotoDivide.setOnClickListener(this);
            btnDeletePhoto.setOnClickListener(this);
            btnRepresentPhoto.setOnClickListener(this);

            layoutItemVideo = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_video);
            layoutItemVideoBody = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_video_body);
            layoutVideoDivide = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_video_divide);
            imageViewVideo = (ImageView) itemView.findViewById(R.id.image_tp_posting_item_video);
            btnPlayVideo = (ImageView) itemView.findViewById(R.id.btn_tp_posting_item_video);
            btnDeleteVideo = (ImageButton) itemView.findViewById(R.id.btn_tp_del_posting_item_video);
            btnRepresentVideo = (TextView) itemView.findViewById(R.id.btn_tp_set_represent_video);

            layoutItemVideoBody.setOnClickListener(this);
            btnDeleteVideo.setOnClickListener(this);
            layoutVideoDivide.setOnClickListener(this);
            btnPlayVideo.setOnClickListener(this);
            btnRepresentVideo.setOnClickListener(this);

            layoutItemLink = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_link);
            textViewLinkUrl = (TextView) itemView.findViewById(R.id.text_tp_posting_item_link);
            lauoutYoutube = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_youtube);
            imageViewThumbnail = (ImageView) itemView.findViewById(R.id.image_tp_posting_item_link);
            textViewLinkTitle = (TextView) itemView.findViewById(R.id.text_tp_posting_item_link_title);
            textViewLinkYoutube = (TextView) itemView.findViewById(R.id.text_tp_posting_item_link_youtube);
            btnDeleteLink = (ImageButton) itemView.findViewById(R.id.btn_tp_del_posting_item_link);

            layoutItemLink.setOnClickListener(this);
            btnDeleteLink.setOnClickListener(this);

            layoutItemGood = (LinearLayout) itemView.findViewById(R.id.layout_tp_posting_item_good);
            layoutItemGoodBody = (RelativeLayout) itemView.findViewById(R.id.layout_tp_posting_item_good_body);
            imageViewGood = (ImageView) itemView.findViewById(R.id.image_tp_posting_item_good);
            textViewGoodBrand = (TextView) itemView.findViewById(R.id.text_tp_posting_item_good_brand);
            textViewGoodName = (TextView) itemView.findViewById(R.id.text_tp_posting_item_good_name);
            textViewGoodPrice = (TextView) itemView.findViewById(R.id.text_tp_posting_item_good_price);
            btnDeleteGood = (ImageButton) itemView.findViewById(R.id.btn_tp_del_posting_item_good);

            layoutItemGoodBody.setOnClickListener(this);
            btnDeleteGood.setOnClickListener(this);

            edittextItem.setOnSelectionChangedListener(new TPEditText.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(int start, int end) {

                    // Tracks the selection start, so cursorPosition follows the caret between
                    // focus events.
                    cursorPosition = start;
                }
            });

            edittextItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    int pos = (int) v.getTag();
                    String text = edittextItem.getText().toString();

                    // On focus gain, the caret goes to the end and the text is snapshotted. This
                    // row becomes focusedPosition, and cursorPosition is set to the row index. The
                    // keyboard request is posted with a 100 ms delay instead of being made inside
                    // the focus callback.
                    if (hasFocus) {

                        if (text != null) {

                            edittextItem.setSelection(text.length());
                            currentText = text;
                        }

                        setFocusedPosition(pos);
                        cursorPosition = pos;

                        edittextItem.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AndroidUiUtils.showKeyboard(context, edittextItem);
                            }
                        }, 100);
                    }
                    else {

                        // On focus loss, the current text is written back into the item's tag
                        // without a notify, so the model keeps the edit once the view is recycled.
                        // The write is skipped if the row index is gone or a removal just shifted
                        // indices.
                        int count = getItemCount();

                        if (pos >= count) {

                            return;
                        }

                        if (removing) {

                            removing = false;
                            return;
                        }

                        if (text != null) {

                            SettingModel item = getItem(pos);

                            if (item == null) {

                                return;
                            }

                            cursorPosition = -1;

                            item.setTag(text);
                            setItem(pos, item);
                        }

                        currentText = null;
                    }
                }
            });

            edittextItem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                    // The row index comes from the tag set at bind time. It, not focusedPosition,
                    // names the row this text belongs to.
                    int position = (int) edittextItem.getTag();

                    // While a split is pending, no splitting happens. For row 0 the text and
                    // end-of-text cursor are still recorded. The flag clears once the event for
                    // the pending row arrives, where row 0 matches a pendingPosition of 0.
                    if (pendingSplit) {

                        if (position == 0) {

                            currentText = s.toString();

                            if (currentText != null) {

                                cursorPosition = currentText.length();
                            }

                            if (pendingPosition == 0) {

                                pendingSplit = false;
                                return;
                            }
                        }
                        else {

                            if (position == pendingPosition) {

                                pendingSplit = false;
                                return;
                            }
                        }
                    }
                    else {

                        currentText = s.toString();
                        String text = currentText;

                        // When the whole text equals the decoded marker, ignoring case, the row is
                        // reset to empty and a second empty text row is inserted after it. The
                        // second row takes focus through insertItem, and the rebind count is at
                        // least 1.
                        if (currentText != null && currentText.equalsIgnoreCase(WebResult.decodeString(""))) {

                            SettingModel item = new SettingModel();
                            item.setPosition(1);
                            item.setTag("");
                            setItem(position, item);
                            notifyItemChanged(position);

                            SettingModel emptyItem = new SettingModel();
                            emptyItem.setPosition(1);
                            emptyItem.setTag("");
                            insertItem(position + 1, emptyItem);

                            int count = getItemCount() - (position + 1);

                            if (count <= 0) {

                                count = 1;
                            }

                            notifyItemRangeChanged(position + 1, count);
                        }
                        else {

                            // Text containing the other decoded marker is split on a decoded
                            // separator. The number of pieces decides whether to add one new row
                            // or several.
                            if (AndroidUiUtils.isNullOrEmpty(currentText) == false && currentText.contains(XorStrings.decode(""))) {

                                List<String> items = Arrays.asList(currentText.split(WebResult.decodeString("")));

                                if (items == null) {

                                    edittextItem.setText(currentText);
                                    setFocusedPosition(position);
                                }
                                else {

                                    int size = items.size();

                                    // String.split drops trailing empty strings, so a separator
                                    // matched only at the end also gives a single piece. That case
                                    // acts only when the caret is at the end. The marker is
                                    // stripped, the row is saved, and an empty row is inserted
                                    // below to take focus.
                                    if (size == 1) {

                                        if (edittextItem.getSelectionStart() != currentText.length()) {

                                            return;
                                        }

                                        SettingModel item = new SettingModel();
                                        item.setPosition(1);
                                        text = currentText.replaceAll(XorStrings.decode(""), "");
                                        item.setTag(text);
                                        setItem(position, item);
                                        notifyItemChanged(position);

                                        SettingModel newItem = new SettingModel();
                                        newItem.setPosition(1);
                                        newItem.setTag("");
                                        insertItem(position + 1, newItem);

                                        notifyItemRangeChanged(position, getItemCount() - position);

                                        currentText = "";

                                        if (currentText != null) {

                                            cursorPosition = currentText.length();
                                        }
                                    }
                                    else {

                                        // With several pieces, the first one overwrites the row at
                                        // focusedPosition and is set into this EditText. Each
                                        // later piece is inserted directly after it in order. For
                                        // example, three pieces at focus 2 give row 2 piece 0, and
                                        // new rows 3 and 4 take pieces 1 and 2.
                                        int focusPosition = getFocusedPosition();

                                        for (int i = 0; i < size; i++) {

                                            String splitItem = items.get(i);

                                            if (splitItem == null) {

                                                continue;
                                            }

                                            SettingModel splitSettingItem = new SettingModel();
                                            splitSettingItem.setPosition(1);

                                            if (AndroidUiUtils.isNullOrEmpty(splitItem)) {

                                                splitItem = "";
                                            }

                                            splitSettingItem.setTag(splitItem);

                                            try {

                                                if (i == 0) {

                                                    edittextItem.setText(splitItem);
                                                    setItem(focusPosition, splitSettingItem);
                                                    setFocusedPosition(focusPosition);
                                                    notifyItemChanged(focusPosition);
                                                    notifyItemRangeChanged(focusPosition, getItemCount() - focusPosition);
                                                }
                                                else {

                                                    insertItem(focusPosition + i, splitSettingItem);
                                                    notifyItemChanged(focusPosition + i);
                                                    notifyItemRangeChanged(focusPosition, getItemCount() - focusPosition);
                                                }
                                            }
                                            catch (Exception ex) {

                                                // If a notify or insert throws, the anchor steps
                                                // back one row and the range rebind is retried from
                                                // there. A second failure is only logged.
                                                focusPosition--;

                                                try {

                                                    notifyItemChanged(focusPosition);
                                                    notifyItemRangeChanged(focusPosition, getItemCount() - focusPosition);

                                                    DebugLog.d(WebResult.decodeString(""));
                                                }
                                                catch (Exception ex1) {

                                                    DebugLog.d(XorStrings.decode(""));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });

            // This replaces the holder-wide click listener set earlier on this button, so
            // representative taps never reach onClick below.
            btnRepresentPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();

                    SettingModel item = getItem(position);

                    if (item == null) {

                        return;
                    }

                    // Other flags are cleared first, so at most one photo or video is
                    // representative after the tap.
                    clearRepresentative();
                    item.setEnabled(true);
                    setItem(position, item);

                    btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                    btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));

                    setFocusedPosition(position);
                    notifyItemChanged(position);

                    layoutItemPhoto.requestFocus();
                }
            });

            // Same replacement as for the photo button. Video representative taps are handled
            // here, not in onClick.
            btnRepresentVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();

                    SettingModel item = getItem(position);

                    if (item == null) {

                        return;
                    }

                    clearRepresentative();
                    item.setEnabled(true);
                    setItem(position, item);

                    btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                    btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));

                    setFocusedPosition(position);
                    notifyItemChanged(position);

                    layoutItemVideo.requestFocus();
                }
            });
        }

        @Override
        public void onClick(View v) {

            // The tag gives the row index at the time of the last bind.
            int position = (int) v.getTag();

            if (v == layoutItemPhotoBody || v == layoutItemVideoBody || v == layoutItemLink || v == layoutItemGoodBody) {

                // Tapping a media, link or goods body only moves focus to that row and rebinds it.
                setFocusedPosition(position);
                notifyItemChanged(position);
            }
            else if (v == layoutPhotoDivide || v == layoutVideoDivide) {

                // A divider looks at the row above, clamped to 0. If that row is missing or not
                // text, an empty text row is inserted. When the row above is not row 0, it goes at
                // this row's index, between the row above and this media row. When the clamped
                // index is 0, it goes at 0. For example, tapping the divider of media at 3 with
                // media at 2 inserts text at 3, and the media moves to 4.
                int pos = position - 1 >= 0 ? position - 1 : 0;
                SettingModel item = getItem(pos);

                if (item == null || item.getPosition() != 1) {

                    SettingModel textItem = new SettingModel();
                    textItem.setPosition(1);
                    textItem.setTag("");

                    if (pos != 0) {

                        insertItem(position, textItem);
                    }
                    else {

                        insertItem(pos, textItem);
                    }

                    notifyItemRangeChanged(pos, getItemCount() - pos);
                }
                else {

                    // When the row above is already text, focus moves there if it was elsewhere,
                    // and this holder's EditText caret is put at its end.
                    int focusPosition = getFocusedPosition();

                    if (focusPosition != pos) {

                        setFocusedPosition(pos);
                        notifyItemChanged(pos);

                        String text = edittextItem.getText().toString();
                        edittextItem.setSelection(text.length());
                    }
                }
            }
            else if (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink || v == btnDeleteGood) {

                SettingModel item = getItem(position);

                if (item == null) {

                    return;
                }

                // Only photos and videos change the size totals. The amount subtracted is the
                // item's getTimestamp value.
                if (v == btnDeletePhoto) {

                    long photoEnd = item.getTimestamp();
                    adjustPhotoSize(photoEnd, false);
                }
                else if (v == btnDeleteVideo) {

                    long videoEnd = item.getTimestamp();
                    adjustVideoSize(videoEnd, false);
                }

                removeItem(position);

                int count = getItemCount();

                if (count <= 0) {

                    SettingModel textItem = new SettingModel();
                    textItem.setPosition(1);
                    textItem.setTag("");
                    insertItem(0, textItem);

                    return;
                }

                // Goods deletions stop after the removal, with no merge and no representative
                // pick. Row 0 deletions also stop there.
                if (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink) {

                    if (position < 1) {

                        return;
                    }

                    // After removal, the row at this index is the one that followed the deleted
                    // item, and the row above is its new neighbour. If either is missing, only a
                    // representative is picked.
                    SettingModel deleteItem = getItem(position);
                    SettingModel topItem = getItem(position - 1);

                    if (deleteItem == null || topItem == null) {

                        for (int i = 0; i < getItems().size() && !hasRepresentative(); i++) {

                            int posType = getItem(i).getPosition();

                            if (posType == 2 || posType == 3) {

                                SettingModel selectItem = getItem(i);
                                selectItem.setEnabled(true);
                                getItems().set(i, selectItem);

                                notifyItemChanged(i);

                                break;
                            }
                        }

                        return;
                    }

                    // merge two text items that became neighbours
                    if (deleteItem.getPosition() == 1 && topItem.getPosition() == 1) {

                        String deleteText = deleteItem.getTag();
                        String topText = topItem.getTag();

                        // An empty lower text row ends handling here, so neither the merge nor the
                        // representative pick runs.
                        if (AndroidUiUtils.isNullOrEmpty(deleteText)) {

                            return;
                        }

                        // The two texts are joined with a decoded separator into the upper row.
                        // The lower row is removed, and focus goes to the upper row.
                        String newText = topText + ApiRequestInfo.xorDecode("") + deleteText;
                        topItem.setTag(newText);

                        removeItem(position);

                        setFocusedPosition(position - 1);
                        notifyItemChanged(position - 1);
                    }

                    // If no representative remains, the first photo or video in list order is
                    // flagged and rebound.
                    for (int i = 0; i < getItems().size() && !hasRepresentative(); i++) {

                        int posType = getItem(i).getPosition();

                        if (posType == 2 || posType == 3) {

                            SettingModel selectItem = getItem(i);
                            selectItem.setEnabled(true);
                            getItems().set(i, selectItem);

                            notifyItemChanged(i);

                            break;
                        }
                    }
                }
            }
            else if (v == btnPlayVideo) {

                SettingModel item = getItem(position);

                if (item == null) {

                    return;
                }

                // The video path is in the summary. An empty path ends the action after logging.
                String vodPath = item.getSummary();

                DebugLog.d(ServiceNavigator.decodeString("") + vodPath);

                if (AndroidUiUtils.isNullOrEmpty(vodPath)) {

                    return;
                }

                Intent vodIntent = new Intent(ApiRequestInfo.xorDecode(""));

                // A path containing the app's package name is a local file. It is shared through
                // FileProvider, using the package name plus a decoded suffix as the authority,
                // with read and write grants for the receiving app. Any other path is parsed as a
                // URI with an explicit type.
                if (vodPath.contains(context.getPackageName())) {

                    Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ServiceNavigator.decodeString(""), new File(vodPath));
                    vodIntent.setData(fileUri);
                    vodIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    DebugLog.d(ApiRequestInfo.xorDecode("") + fileUri.getPath());
                }
                else {

                    vodIntent.setDataAndType(Uri.parse(vodPath), ApiRequestInfo.xorDecode(""));
                }

                context.startActivity(vodIntent);
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only a key-down delete with the caret at offset 0 is handled. Every other key
            // returns false, so the field processes it normally.
            int position = (int) v.getTag();

            if (v == edittextItem) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                        String text = edittextItem.getText().toString();

                        if (edittextItem.getSelectionStart() == 0) {

                            // On row 0 the text is saved and rebound, and false is returned so the
                            // field still applies the key, since there is no row above to merge
                            // into.
                            if (position == 0) {

                                SettingModel item = getItem(position);
                                item.setTag(text);
                                setItem(position, item);
                                notifyItemChanged(position);

                                return false;
                            }
                            else {

                                int newPos = position - 1 >= 0 ? position - 1 : 0;

                                // An empty row at the caret start is simply removed, and the
                                // keyboard is hidden.
                                if (AndroidUiUtils.isNullOrEmpty(text)) {

                                    removeItem(position);

                                    AndroidUiUtils.hideKeyboard(context, edittextItem);
                                }
                                else {

                                    SettingModel item = getItem(newPos);

                                    if (item == null) {

                                        return true;
                                    }

                                    // Merge example: rows "ab" and "cd" with the caret at the
                                    // start of "cd" make row 0 "abcd", focus row 0, and remove row
                                    // 1 through removeNextItem. If the row above is not text,
                                    // nothing changes, but the key is still consumed.
                                    if (item.getPosition() == 1) {

                                        String itemText = item.getTag();

                                        item.setTag(itemText + text);
                                        setItem(newPos, item);

                                        setFocusedPosition(newPos);
                                        notifyItemChanged(newPos);

                                        removeNextItem(newPos);
                                    }
                                }
                            }

                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }
}
