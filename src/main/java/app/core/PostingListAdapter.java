/*
 * Shows an editable post as a RecyclerView list whose rows each hold one SettingModel, with
 * getPosition choosing the row kind: 1 text, 2 photo, 3 video, 4 link, 5 good, 6 subject, 7
 * bottom, 8 no-review. onBindViewHolder makes the matching sub-layout visible and stores the
 * adapter index as the tag of every interactive view, and the holder's listeners read that tag
 * back to find their row. Typing, backspace, taps and deletes insert, split, merge or remove rows
 * through insertItemWithFocus, removeItem and removeItemAt. These keep focusedPosition and a
 * one-shot cursorPosition up to date, so the next bind puts focus and the caret on the intended
 * row. Two byte counters, the represent flag on photo and video rows, and scroll requests to an
 * optional IPostingScreenListener are also managed here.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.tplatform.adapter.IPostingScreenListener;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PostingListAdapter extends RecyclerView.Adapter<PostingListAdapter.PostingItemListViewHolder> {

    private static final String TAG = BridgeMessages.unscrambleText("");
    private final int viewTypeCount = 1;
    /**
     * The caller's list is kept as is, not copied. getItemList and getItems hand back this same
     * instance, so any change made outside alters what the adapter shows without a notify.
     */
    private final ArrayList<SettingModel> items;
    /**
     * Used here only to call showEmptyContent when a delete leaves just two rows.
     */
    private final SHBaseFragment fragment;
    /**
     * Used for Glide requests, colour resources, keyboard show and hide, and starting the video
     * player activity.
     */
    private final Context context;
    /**
     * Running byte counters. They change only through the adjust methods, and this class itself
     * only subtracts from them when a photo or video row is deleted. No lower bound is enforced,
     * so a subtraction larger than what was added leaves them negative.
     */
    private long totalBytes = 0;
    private long mediaBytes = 0;

    /**
     * Stays null until setScreenListener is called. Every use checks for null first, so without a
     * listener there is no scrolling and no posting-screen check.
     */
    private IPostingScreenListener screenListener = null;
    /**
     * Index of the row that should hold focus at its next bind, or -1 for none. Binds request
     * focus on the row at this index and clear it elsewhere, and the focus listeners write it back
     * as focus moves.
     */
    private int focusedPosition = 0;

    /**
     * Caret offset waiting to be applied when a text row next gains focus, or -1 for none. The
     * text focus listener consumes it once and then resets it, and with -1 the caret goes to the
     * end of the text.
     */
    private int cursorPosition = -1;


    public PostingListAdapter(SHBaseFragment fragment, Context context, ArrayList<SettingModel> items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    public void setScreenListener(IPostingScreenListener screenListener) {
        this.screenListener = screenListener;
    }

    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }

    public int getFocusedPosition() {
        return this.focusedPosition;
    }

    public ArrayList<SettingModel> getItemList() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null rather than throwing for an index outside 0..size-1, so callers can probe
     * neighbours such as position + 1 past the last row.
     */
    public SettingModel getItem(int position) {
        if (position < 0 || position >= getItemCount()) return null;
        return items.get(position);
    }

    /**
     * Replaces the model but does not notify. Callers that need the row redrawn follow with
     * notifyItemChanged.
     */
    public void setItem(int position, SettingModel postingItem) {
        logDebug(PushPortalUtil.decode("") + position + BridgeMessages.unscrambleText("") + postingItem.getPosition());
        items.set(position, postingItem);
    }

    public void insertItem(int position, SettingModel postingItem) {
        insertItemWithFocus(position, postingItem, false);
    }

    /**
     * Inserts a row and makes it the focused one. When focus is true, it asks the listener to
     * scroll to the next row if that row is text or bottom, and otherwise to the new row. Example:
     * inserting at 3 while row 4 is the bottom row (kind 7) scrolls to 4.
     */
    public void insertItemWithFocus(int position, SettingModel postingItem, boolean focus) {
        // A new text row starts with its caret at offset 0 instead of at the end of its text.
        if (isTextItem(postingItem)) cursorPosition = 0;
        logDebug(PushPortalUtil.decode("") + position + BridgeMessages.unscrambleText("") + postingItem.getPosition() + PushPortalUtil.decode("") + focus);
        items.add(position, postingItem);
        logDebug(BridgeMessages.unscrambleText("") + position);
        // Focus is recorded before notifyItemInserted, so the bind of the new row already finds it
        // focused and calls requestFocus.
        setFocusedPosition(position);
        notifyItemInserted(position);
        if (focus) {
            int i = position + 1;
            SettingModel nextPostingItem = getItem(i);
            // scroll to the following text or bottom row when there is one
            if (nextPostingItem != null &&
                    (nextPostingItem.getPosition() == 7 || nextPostingItem.getPosition() == 1)) {
                notifyScroll(i);
            } else {
                notifyScroll(position);
            }
        }
    }

    /**
     * Removes a row with no focus handling or empty-state check. It is used by the backspace
     * merge, which sets focus on its own.
     */
    public void removeItemAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move down by one index, but their views still carry the old
        // tags until rebound. Rebinding from the removed index to the end refreshes those tags.
        notifyItemRangeChanged(position, getRemainingCount(position));
    }

    /**
     * Number of rows from position to the end, never less than 1. Example: with 5 rows, position 2
     * gives 3, and position 5 gives 0, which is raised to 1.
     */
    public int getRemainingCount(int position) {
        int count = getItemCount() - position;
        return count > 0 ? count : 1;
    }

    /**
     * Deletes a row and decides where focus goes. The row before it takes focus when its index is
     * at least 1. If only two rows remain, an empty text row is put back and the fragment shows
     * its empty state. Otherwise focus and rebinding follow from whether the deleted row was last.
     */
    public void removeItem(int i) {
        // An index at or past the end is ignored.
        if (i >= getItemCount()) return;

        logDebug(PushPortalUtil.decode("") + i);

        if (i > 1) {
            logDebug(BridgeMessages.unscrambleText("") + (i - 1));

            SettingModel postingItem = getItem(i - 1);
            if (isTextItem(postingItem)) {
                // When the previous row is text, its caret is placed at the end of its existing
                // text for the next bind.
                cursorPosition = postingItem.getTag().length();
            }

            setFocusedPosition(i - 1);
            notifyItemChanged(i - 1);
        }

        // count is read before removal, so a count of 3 means two rows are left. Example:
        // [subject, photo, bottom] with the photo deleted becomes [subject, bottom], then an empty
        // text row is inserted at 1, giving [subject, text, bottom].
        int count = getItemCount();
        items.remove(i);
        notifyItemRemoved(i);

        if (count == 3) { // two rows left: put an empty text row back and show the empty state
            SettingModel postingItem = new SettingModel();
            postingItem.setPosition(1);
            postingItem.setTag("");
            insertItem(1, postingItem);

            fragment.showEmptyContent();

        } else if (i == count - 1) {

            // The deleted row was the last one: focus goes to the new last row, or to 0 when
            // nothing was before it.
            if (i <= 0) {
                setFocusedPosition(0);
                notifyItemChanged(0);

            } else {
                setFocusedPosition(i - 1);
                notifyItemChanged(i - 1);
            }

        } else {
            // The deleted row was in the middle: the rows from i onward moved up and are rebound
            // so their tags match. When i is 0, the whole list is rebound and focus goes to the
            // top.
            if (i <= 0) {
                setFocusedPosition(0);
                notifyItemRangeChanged(0, getItemCount());

            } else {
                logDebug(PushPortalUtil.decode("") +  i + BridgeMessages.unscrambleText("") + getRemainingCount(i));
                notifyItemRangeChanged(i, getRemainingCount(i));
            }
        }
    }

    public long getMediaBytes() {
        return this.mediaBytes;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    /**
     * A true add flag adds bytes and false subtracts them. Nothing guards the result against going
     * negative or overflowing.
     */
    public void adjustMediaBytes(long bytes, boolean add) {
        if (add) this.mediaBytes += bytes;
        else this.mediaBytes -= bytes;
    }

    public void adjustTotalBytes(long bytes, boolean add) {
        if (add) this.totalBytes += bytes;
        else this.totalBytes -= bytes;
    }

    /**
     * Clears the represent flag (getEnabled) on every photo and video row and redraws each row it
     * changed. Rows of other kinds keep their flag. The represent buttons call this before setting
     * the flag on their own row, so after a tap at most one photo or video row carries it.
     */
    public void clearRepresentFlags() {
        boolean modified = false;

        for (int i=0; i<getItemCount(); i++) {
            SettingModel postingItem = items.get(i);
            if (postingItem == null) continue;
            if (postingItem.getPosition() != 2 && postingItem.getPosition() != 3) continue;
            if (postingItem.getEnabled()) {
                postingItem.setEnabled(false);
                setItem(i, postingItem);
                notifyItemChanged(i);
                modified = true;
            }
        }

        logDebug(PushPortalUtil.decode("") + modified);
    }

    /**
     * Returns true as soon as any photo or video row has its flag set, and false for an empty list
     * or when only other kinds are flagged.
     */
    public boolean hasRepresent() {

        for (int i=0; i<getItemCount(); i++) {
            SettingModel postingItem = items.get(i);
            if (postingItem == null) continue;
            if (postingItem.getPosition() != 2 && postingItem.getPosition() != 3) continue;
            if (postingItem.getEnabled()) return true;
        }

        return false;
    }

    public boolean isTextAt(int position) {
        return isTextItem(getItem(position));
    }

    /**
     * Safe to call with null: a missing row counts as not text.
     */
    public boolean isTextItem(SettingModel postingItem) {
        return postingItem != null && postingItem.getPosition() == 1;
    }

    /**
     * Only writes a log line and changes no focus state, and initFocus delegates straight here.
     */
    public void logState(boolean editMode, int position) {
        logDebug("" + editMode + BridgeMessages.unscrambleText("") + position);
    }



    /**
     * Does nothing when no listener is set.
     */
    private void notifyScroll(int position) {
        if (screenListener != null) {
            screenListener.onScroll(position);
        }
    }



    /**
     * A single inflated row contains every kind's sub-layout, and the bind shows only one of them.
     * Every listener here looks up its row from the view tag set in onBindViewHolder, so a view
     * must have been bound before any listener runs, or the int cast of the tag fails.
     */
    public class PostingItemListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnKeyListener {
        public RelativeLayout layoutItemText;
        public RelativeLayout layoutItemPhoto;
        public RelativeLayout layoutItemVideo;
        public RelativeLayout layoutItemLink;
        public LinearLayout layoutItemGood;
        public View layoutItemSubject;
        public View layoutItemNoReview;
        public View layoutItemBottom;

        public TPEditText edittextItem;
        public RelativeLayout layoutItemPhotoBody;
        public RelativeLayout layoutPhotoDivide;
        public ImageView imageViewPhoto;
        public ImageButton btnDeletePhoto;
        public TextView btnRepresentPhoto;

        public RelativeLayout layoutItemVideoBody;
        public RelativeLayout layoutVideoDivide;
        public ImageView imageViewVideo;
        public ImageView btnPlayVideo;
        public ImageButton btnDeleteVideo;
        public TextView btnRepresentVideo;

        public TextView textViewLinkUrl;
        public RelativeLayout layoutYoutube;
        public ImageView imageViewThumbnail;
        public TextView textViewLinkTitle;
        public TextView textViewLinkYoutube;
        public ImageButton btnDeleteLink;

        public ImageView imageViewGood;
        public TextView textViewGoodBrand;
        public TextView textViewGoodName;
        public TextView textViewGoodPrice;
        public ImageButton btnDeleteGood;

        public EditText editItemSubject;


        /**
         * Listeners are attached once per holder. They read adapter state and the current tags,
         * not a fixed row, so they stay correct when RecyclerView reuses the holder for another
         * index.
         */
        public PostingItemListViewHolder(Context context, View view) {
            super(view);

            layoutItemText = view.findViewById(R.id.layout_tp_posting_item_text);
            edittextItem = (TPEditText) view.findViewById(R.id.edit_tp_posting_item_text);
            // Registers this holder, which implements View.OnKeyListener, so the onKey method
            // below receives the text box's key events.
            edittextItem.setSoftKeyListener(this);
            edittextItem.setOnFocusChangeListener((v, hasFocus) -> {
                int position = (int) v.getTag();
                logInfo(PickerConfig.unscramble("") + position);

                // When the listener reports that this is not the posting screen, focus changes are
                // ignored completely and focusedPosition stays as it was.
                if (screenListener != null && !screenListener.isPostingScreen()) {
                    logInfo(BR.decode(""));
                    return;
                }

                if (hasFocus) {
                    logDebug(PickerConfig.unscramble("") + position);
                    // The caret and keyboard are handled only when the row gaining focus is the
                    // one the adapter asked for. Any other row that takes focus is simply recorded
                    // as focused below.
                    if (position == getFocusedPosition()) {
                        if (isTextAt(position)) {
                            Editable text = edittextItem.getText();
                            int length;
                            if (text != null) {
                                length = text.length();
                            } else {
                                length = 0;
                            }

                            // restore a pending cursor position once, otherwise go to the end
                            if (cursorPosition >= 0) {
                                logDebug(BR.decode("") + cursorPosition + PickerConfig.unscramble("") + length + BR.decode(""));
                                // cursorPosition has to be within the current text length here,
                                // since EditText.setSelection throws IndexOutOfBoundsException for
                                // an offset past the end.
                                edittextItem.setSelection(cursorPosition);
                                cursorPosition = -1;
                            } else {
                                logDebug(PickerConfig.unscramble("") + length);
                                edittextItem.setSelection(length);
                            }

                            logDebug(BR.decode("") + position + PickerConfig.unscramble(""));
                            // The keyboard is shown from a task posted on the view with a 100 ms
                            // delay, not right away.
                            v.postDelayed(() -> AndroidUiUtils.showKeyboard(context, v), 100L);

                        } else {
                            logInfo(BR.decode(""));
                            // A row that is not text gets focus without a keyboard, so the
                            // keyboard is hidden.
                            AndroidUiUtils.hideKeyboard(context, edittextItem);
                        }
                    }

                    logInfo(PickerConfig.unscramble("") + position);
                    // Every gain of focus is recorded, including the case where the row differed
                    // from focusedPosition and the caret step was skipped.
                    setFocusedPosition(position);
                    return;
                }

                logDebug(BR.decode("") + position);
                // Losing focus clears focusedPosition only while it still points at this row.
                // Example: if row 5 has already gained focus when row 3 loses it, focusedPosition
                // stays 5.
                if (position == getFocusedPosition()) {
                    logInfo(PickerConfig.unscramble(""));
                    setFocusedPosition(-1);
                }
            });

            edittextItem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // The row index is taken from the tag at the moment of the change, so it
                    // follows the most recent bind of this holder.
                    final int position = (int) edittextItem.getTag();
                    final String text = s.toString();

                    // Text that is exactly the decoded marker empties this row and opens a new
                    // empty text row after it, with focus.
                    if (text.equalsIgnoreCase(StringTriple.decodeString(""))) {
                        logInfo(ContentsGalleryInfo.xorDecode(""));
                        SettingModel postingItem = new SettingModel();
                        postingItem.setPosition(1);
                        postingItem.setTag("");
                        setItem(position, postingItem);
                        notifyItemChanged(position);

                        postingItem = new SettingModel();
                        postingItem.setPosition(1);
                        postingItem.setTag("");
                        insertItemWithFocus(position + 1, postingItem, true);
                        // The rows after the inserted one are rebound so their tags take the
                        // shifted indices.
                        int remainingCount = getRemainingCount(position + 1);
                        if (remainingCount > 0) {
                            notifyItemRangeChanged(position + 1, remainingCount);
                        }
                    }
                    else if (!AndroidUiUtils.isNullOrEmpty(text) && text.contains(StringTriple.decodeString(""))) {
                        // Text that contains the marker is cut into pieces. String.split drops
                        // trailing empty strings, so a separator at the very end leaves a single
                        // piece, which is handled below.
                        String[] texts = text.split(ContentsGalleryInfo.xorDecode(""));
                        List<String> strings = Arrays.asList(texts);
                        int count = strings.size();

                        if (count == 1) {
                            logInfo(StringTriple.decodeString(""));
                            // With a single piece, a split happens only while the caret is at the
                            // end. The marker is removed from this row and an empty text row is
                            // opened after it.
                            if (edittextItem.getSelectionStart() == text.length()) {
                                String replacedText = text.replaceAll(ContentsGalleryInfo.xorDecode(""), "");
                                SettingModel postingItem = new SettingModel();
                                postingItem.setPosition(1);
                                postingItem.setTag(replacedText);
                                setItem(position, postingItem);
                                notifyItemChanged(position);

                                postingItem = new SettingModel();
                                postingItem.setPosition(1);
                                postingItem.setTag("");
                                insertItemWithFocus(position + 1, postingItem, true);
                                int remainingCount = getRemainingCount(position + 1);
                                if (remainingCount > 0) {
                                    notifyItemRangeChanged(position + 1, remainingCount);
                                }
                            }

                        } else {
                            logInfo(StringTriple.decodeString("") + count);
                            logDebug(ContentsGalleryInfo.xorDecode("") + position + StringTriple.decodeString("") + getFocusedPosition());
                            // With several pieces, the first one replaces the focused row and each
                            // later piece is inserted after it in order. The index is read once
                            // before the loop, because each insert moves focusedPosition. Example:
                            // focused row 2 and three pieces give rows 2, 3 and 4.
                            int focusedPosition = getFocusedPosition();
                            for (int i=0; i<count; i++) {
                                String newText = strings.get(i);
                                if (newText == null) continue;

                                SettingModel postingItem = new SettingModel();
                                postingItem.setPosition(1);
                                postingItem.setTag(newText);

                                try {
                                    if (i == 0) {
                                        // setText fires this watcher again, and that nested call
                                        // goes through the same branch checks using the tagged
                                        // row.
                                        edittextItem.setText(newText);
                                        setItem(focusedPosition, postingItem);
                                        logDebug(ContentsGalleryInfo.xorDecode("") + focusedPosition);
                                        setFocusedPosition(focusedPosition);
                                        notifyItemChanged(focusedPosition);

                                    } else {
                                        insertItemWithFocus(focusedPosition + i, postingItem, true);
                                        notifyItemRangeChanged(focusedPosition + i, getRemainingCount(focusedPosition + i));
                                    }

                                } catch (Exception e) {
                                    try {
                                        // If a step fails, the index moves back one row and the
                                        // rows from there are rebound. The error is only logged
                                        // and the loop goes on with the next piece.
                                        focusedPosition = focusedPosition - 1;
                                        notifyItemChanged(focusedPosition);
                                        notifyItemRangeChanged(focusedPosition, getRemainingCount(focusedPosition));
                                        Logger.d(StringTriple.decodeString(""), ContentsGalleryInfo.xorDecode(""));

                                    } catch (Exception ex) {
                                        Logger.d(StringTriple.decodeString(""), ContentsGalleryInfo.xorDecode(""));
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Ordinary typing only stores the text on the model, with no notify, so no
                        // rebind disturbs the caret while the user types.
                        SettingModel postingItem = getItem(position);
                        if (postingItem != null) postingItem.setTag(text);
                    }
                }
            });


            layoutItemPhoto = view.findViewById(R.id.layout_tp_posting_item_photo);
            layoutItemPhotoBody = view.findViewById(R.id.layout_tp_posting_item_photo_body);
            layoutPhotoDivide = view.findViewById(R.id.layout_tp_posting_item_photo_divide);
            imageViewPhoto = view.findViewById(R.id.image_tp_posting_item_photo);
            btnDeletePhoto = view.findViewById(R.id.btn_tp_del_posting_item_photo);
            btnRepresentPhoto = view.findViewById(R.id.btn_tp_set_represent_photo);
            // Clicks on these views go to onClick, which tells them apart by comparing the clicked
            // view.
            layoutItemPhotoBody.setOnClickListener(this);
            layoutPhotoDivide.setOnClickListener(this);
            btnDeletePhoto.setOnClickListener(this);
            btnRepresentPhoto.setOnClickListener(this);
            // A View keeps one click listener, so this lambda replaces the holder registered on
            // the line before it. A represent tap therefore runs here and not in onClick.
            btnRepresentPhoto.setOnClickListener(v -> {
                final int position = (int) v.getTag();
                logDebug(BR.decode("") + position);

                SettingModel postingItem = getItem(position);
                if (postingItem == null) return;

                // The flags are cleared before this row is set, so this row ends up as the only
                // represent photo or video.
                clearRepresentFlags();

                postingItem.setEnabled(true);
                setItem(position, postingItem);

                // The button is restyled right away, and notifyItemChanged then redraws it from
                // the model with the same pressed style.
                btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));

                logDebug(PickerConfig.unscramble("") + position);
                setFocusedPosition(position);
                notifyItemChanged(position);
                // Focus moves to the photo layout, which pulls it away from any text box.
                layoutItemPhoto.requestFocus();
            });

            layoutItemVideo = view.findViewById(R.id.layout_tp_posting_item_video);
            layoutItemVideoBody = view.findViewById(R.id.layout_tp_posting_item_video_body);
            layoutVideoDivide = view.findViewById(R.id.layout_tp_posting_item_video_divide);
            imageViewVideo = view.findViewById(R.id.image_tp_posting_item_video);
            btnPlayVideo = view.findViewById(R.id.btn_tp_posting_item_video);
            btnDeleteVideo = view.findViewById(R.id.btn_tp_del_posting_item_video);
            btnRepresentVideo = view.findViewById(R.id.btn_tp_set_represent_video);
            layoutItemVideoBody.setOnClickListener(this);
            btnDeleteVideo.setOnClickListener(this);
            layoutVideoDivide.setOnClickListener(this);
            btnPlayVideo.setOnClickListener(this);
            btnRepresentVideo.setOnClickListener(this);
            // Like the photo version: this lambda replaces the earlier onClick registration and
            // makes this video the only represent row.
            btnRepresentVideo.setOnClickListener(v -> {
                final int position = (int) v.getTag();
                logDebug(BR.decode("") + position);

                SettingModel postingItem = getItem(position);
                if (postingItem == null) return;

                clearRepresentFlags();

                postingItem.setEnabled(true);
                setItem(position, postingItem);

                btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));

                logDebug(PickerConfig.unscramble("") + position);
                setFocusedPosition(position);
                notifyItemChanged(position);
                layoutItemVideo.requestFocus();
            });

            layoutItemLink = view.findViewById(R.id.layout_tp_posting_item_link);
            textViewLinkUrl = view.findViewById(R.id.text_tp_posting_item_link);
            layoutYoutube = view.findViewById(R.id.layout_tp_posting_item_youtube);
            imageViewThumbnail = view.findViewById(R.id.image_tp_posting_item_link);
            textViewLinkTitle = view.findViewById(R.id.text_tp_posting_item_link_title);
            textViewLinkYoutube = view.findViewById(R.id.text_tp_posting_item_link_youtube);
            btnDeleteLink = view.findViewById(R.id.btn_tp_del_posting_item_link);
            // Link taps and link deletion go to onClick.
            layoutItemLink.setOnClickListener(this);
            btnDeleteLink.setOnClickListener(this);

            layoutItemGood = view.findViewById(R.id.layout_tp_posting_item_good);
            imageViewGood = view.findViewById(R.id.image_tp_posting_item_good);
            textViewGoodBrand = view.findViewById(R.id.text_tp_posting_item_good_brand);
            textViewGoodName = view.findViewById(R.id.text_tp_posting_item_good_name);
            textViewGoodPrice = view.findViewById(R.id.text_tp_posting_item_good_price);
            btnDeleteGood = view.findViewById(R.id.btn_tp_del_posting_item_good);
            // Good deletion goes to onClick, which does not touch the byte counters for this kind.
            btnDeleteGood.setOnClickListener(this);

            layoutItemSubject = view.findViewById(R.id.layout_tp_review_subject);
            editItemSubject = (EditText) view.findViewById(R.id.edit_tp_posting_review_subject);
            // The subject box always counts as row 0. Gaining focus sets focusedPosition to 0
            // whatever its tag says, and losing focus clears it only while it is still 0.
            editItemSubject.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    logInfo(BR.decode(""));
                    setFocusedPosition(0);
                    logDebug(PickerConfig.unscramble(""));

                    // The keyboard appears 100 ms after focus, as with text rows.
                    v.postDelayed(() -> AndroidUiUtils.showKeyboard(context, v), 100);

                } else {
                    logInfo(BR.decode(""));
                    if (getFocusedPosition() == 0) {
                        logDebug(PickerConfig.unscramble(""));
                        setFocusedPosition(-1);
                    }
                }
            });
            editItemSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // The typed subject is stored only when row 0 is a subject row (kind 6).
                    // Otherwise the input is not saved to any model.
                    SettingModel postingItem = getItem(0);
                    if (postingItem != null && postingItem.getPosition() == 6) {
                        postingItem.setTag(s.toString());
                    }
                }
            });

            layoutItemNoReview = view.findViewById(R.id.text_tp_no_review_contents);
            // Tapping the no-review row turns it into the bottom row with a text row before it,
            // and tapping the bottom row appends a text row.
            layoutItemNoReview.setOnClickListener(v -> replaceNoReviewWithText());

            layoutItemBottom = view.findViewById(R.id.layout_tp_review_bottom);
            layoutItemBottom.setOnClickListener(v -> appendTextItem());
        }

        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            logDebug(BR.decode("") + position);

            // A tap on a media, link or good body focuses that row, rebinds it to apply focus, and
            // hides the keyboard.
            if (v == layoutItemPhotoBody || v == layoutItemVideoBody || v == layoutItemLink || v == layoutItemGood) {

                logDebug(PickerConfig.unscramble("") + position);
                setFocusedPosition(position);
                notifyItemChanged(position);

                logDebug(BR.decode(""));
                AndroidUiUtils.hideKeyboard(context, edittextItem);

            } else if (v == layoutPhotoDivide || v == layoutVideoDivide) {

                // A divider tap targets the row above. For index 1 or lower, the tapped row itself
                // is used. If the target is text, it gets focus with the caret at its end, unless
                // it is already focused. Otherwise an empty text row is inserted at the tapped
                // index. Example: a photo at 4 with a photo at 3 gets a text row at 4, and the
                // photo moves to 5.
                int pos = position - 1;
                if (pos < 1) pos = position;

                SettingModel postingItem = getItem(pos);
                if (isTextItem(postingItem)) {
                    if (getFocusedPosition() != pos) {
                        logDebug(PickerConfig.unscramble("") + pos);
                        cursorPosition = postingItem.getTag().length();
                        setFocusedPosition(pos);
                        notifyItemChanged(pos);
                    }

                } else {
                    postingItem = new SettingModel();
                    postingItem.setPosition(1);
                    postingItem.setTag("");
                    insertItem(position, postingItem);
                    notifyItemRangeChanged(position + 1, getRemainingCount(position + 1));
                }

            } else if (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink || v == btnDeleteGood) {

                SettingModel postingItem = getItem(position);
                if (postingItem == null) return;

                if (v == btnDeletePhoto) {
                    // For deleted rows, getTimestamp is used as the byte size. A photo subtracts
                    // from mediaBytes and a video from totalBytes, and link and good rows change
                    // neither counter.
                    long bytes = postingItem.getTimestamp();
                    adjustMediaBytes(bytes, false);

                } else if (v == btnDeleteVideo) {
                    long bytes = postingItem.getTimestamp();
                    adjustTotalBytes(bytes, false);
                }

                // removeItem takes care of focus, rebinding and the two-rows-left empty state.
                removeItem(position);

                // Deleting a good row skips the represent reassignment.
                if (v == btnDeletePhoto || v == btnDeleteVideo || v == btnDeleteLink) {

                    // with no represent item left, make the first remaining photo or video the represent one
                    for (int i=0; i<getItemList().size() && !hasRepresent(); i++) {
                        // The loop condition checks hasRepresent again on each step, so the scan
                        // stops once a flagged row exists.
                        SettingModel item = getItem(i);
                        int postType = item.getPosition();
                        if (postType == 2 || postType == 3) {
                            SettingModel nextItem = getItem(i);
                            nextItem.setEnabled(true);
                            getItemList().set(i, nextItem);
                            notifyItemChanged(i);
                            break;
                        }
                    }
                }

            } else if (v == btnPlayVideo) {

                SettingModel postingItem = getItem(position);
                if (postingItem == null) return;

                // The summary holds the video's path or address. An empty value ends the tap
                // without any action.
                String filePath = postingItem.getSummary();

                Logger.d(BR.decode(""), PickerConfig.unscramble("") + filePath);
                if (AndroidUiUtils.isNullOrEmpty(filePath)) return;

                try {
                    Intent intent = new Intent(BR.decode(""));
                    // A path containing the package name is shared as a FileProvider content URI
                    // with read and write grants. getUriForFile throws IllegalArgumentException
                    // when no provider is declared for the authority made from the package name
                    // and suffix. Other values are parsed as a URI and given an explicit MIME
                    // type.
                    if (filePath.contains(context.getPackageName())) {

                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + PickerConfig.unscramble(""), new File(filePath));
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Logger.d(BR.decode(""), PickerConfig.unscramble("") + FileProvider.getUriForFile(context, context.getPackageName() + BR.decode(""), new File(filePath)).getPath());
                    } else {
                        intent.setDataAndType(
                                Uri.parse(filePath)
                                , PickerConfig.unscramble(""));
                    }
                    context.startActivity(intent);

                } catch (Exception error) {
                    // Any failure, such as no activity able to handle the intent, ends the tap
                    // silently.
                    return;
                }
            }
        }


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The tag is cast before the view check, so the text box has to be bound first.
            final int position = (int) v.getTag();

            if (v != edittextItem) return false;

            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selStart = edittextItem.getSelectionStart();
                int selEnd = edittextItem.getSelectionEnd();

                // Only a DEL key-down with the caret at offset 0 and no selection is handled.
                // Anything else goes on to the box as normal.
                if (selStart != 0 || selEnd != 0) return false;

                logInfo(PickerConfig.unscramble("") + position);
                // Rows 0 and 1 consume the key and do nothing, so the first rows are never merged
                // or removed.
                if (position <= 1) return true;

                final int pos = position - 1;

                String thisText = edittextItem.getText().toString();

                SettingModel postingItem = getItem(pos);
                if (postingItem != null) {

                    // backspace at the start merges this text into the previous text row
                    if (isTextItem(postingItem)) {
                        // Backspace merges this row into the previous text row. Example: previous
                        // "ab" and this "cd" give "abcd", with the caret set to 2 at the join.
                        // Focus and cursor are set before removeItemAt, so the rebind focuses the
                        // merged row and places the caret there.
                        String preText = postingItem.getTag();
                        String modifiedText = preText + thisText;
                        postingItem.setTag(modifiedText);

                        logDebug(BR.decode("") + pos);
                        setFocusedPosition(pos);
                        notifyItemChanged(pos);
                        cursorPosition = preText.length();

                        removeItemAt(position);

                    } else if (AndroidUiUtils.isNullOrEmpty(thisText)) {

                        // When the row above is not text, an empty text row is deleted and the
                        // keyboard hidden. A non-empty one is left as it is, but the key is still
                        // consumed.
                        removeItem(position);

                        logDebug(PickerConfig.unscramble(""));
                        AndroidUiUtils.hideKeyboard(context, edittextItem);

                    } else {
                        logDebug(BR.decode("") + postingItem.getPosition());
                    }
                }

                return true;
            }

            return false;
        }
    }






    /**
     * Looks at the last row only. A bottom row gets a text row appended before it, a no-review row
     * is converted, and any other kind is left alone.
     */
    public void refreshTrailingItem() {
        SettingModel postingItem = getItem(getItemCount() - 1);
        if (postingItem == null) return;

        switch (postingItem.getPosition()) {
            case 7: // bottom row
                appendTextItem();
                break;

            case 8: // no-review row
                replaceNoReviewWithText();
                break;
        }
    }

    /**
     * Works only when the last row is kind 8 and at least two rows exist. The last row becomes the
     * bottom row, and an empty text row is placed before it and focused. A full rebind follows
     * because two rows changed. Example: [subject, no-review] becomes [subject, text, bottom] with
     * focus on 1.
     */
    public void replaceNoReviewWithText() {
        if (items == null) return;
        final int position = getItemCount() - 1;
        if (position <= 0) return;

        SettingModel postingItem = items.get(position);
        if (postingItem.getPosition() == 8) {
            postingItem.setPosition(7);

            postingItem = new SettingModel();
            postingItem.setPosition(1);
            postingItem.setTag("");
            items.add(position, postingItem);

            logDebug(PushPortalUtil.decode("") + position);
            setFocusedPosition(position);
            notifyDataSetChanged();
        }
    }

    /**
     * When the last row is the bottom row, an empty text row is inserted in its place with focus,
     * and the bottom row moves down. Example: with the bottom at 3, the text row goes to 3, the
     * bottom moves to 4, and the scroll target is 4.
     */
    public void appendTextItem() {
        if (items == null) return;
        final int position = getItemCount() - 1;
        if (position <= 0) return;

        SettingModel postingItem = items.get(position);
        if (postingItem.getPosition() == 7) {
            postingItem = new SettingModel();
            postingItem.setPosition(1);
            postingItem.setTag("");
            insertItemWithFocus(position, postingItem, true);
        }
    }

    /**
     * Returns the tag of row 0 when it is a subject row, and an empty string for an empty list or
     * any other first row.
     */
    public String getSubjectText() {

        if (items != null && items.size() > 0) {
            SettingModel postingItem = items.get(0);
            if (postingItem.getPosition() == 6) {
                return postingItem.getTag();
            }
        }

        return "";
    }

    // Names the posting screen uses for the members above
    public ArrayList<SettingModel> getItems() { return getItemList(); }

    public void addItem(int position, SettingModel postingItem) { insertItem(position, postingItem); }

    public int getCountFrom(int position) { return getRemainingCount(position); }

    public String getTitle() { return getSubjectText(); }

    public boolean hasRepresentItem() { return hasRepresent(); }

    public void setPostingScreenListener(IPostingScreenListener screenListener) { setScreenListener(screenListener); }

    /**
     * The alias pairing follows the delete handler: photo bytes come from mediaBytes, and video
     * bytes come from totalBytes.
     */
    public long getPhotoBytes() { return getMediaBytes(); }

    public long getVideoBytes() { return getTotalBytes(); }

    public void adjustVideoBytes(long bytes, boolean add) { adjustTotalBytes(bytes, add); }

    public int getCurrentPosition() { return getFocusedPosition(); }

    /**
     * Despite its name, this only logs and changes no focus state.
     */
    public void initFocus(boolean editMode, int position) { logState(editMode, position); }

    @NotNull
    @Override
    public PostingItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row kind, since no view type is overridden and every holder is
        // built the same way.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_posting_screen_item, parent, false);

        return new PostingItemListViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(PostingItemListViewHolder holder, int position) {
        // Tags are set before the null check, so even a bind that shows nothing refreshes every
        // listener's row index.
        holder.edittextItem.setTag(position);
        holder.layoutItemPhotoBody.setTag(position);
        holder.layoutPhotoDivide.setTag(position);
        holder.btnDeletePhoto.setTag(position);
        holder.btnRepresentPhoto.setTag(position);
        holder.layoutItemVideoBody.setTag(position);
        holder.layoutVideoDivide.setTag(position);
        holder.btnDeleteVideo.setTag(position);
        holder.btnRepresentVideo.setTag(position);
        holder.btnPlayVideo.setTag(position);
        holder.layoutItemLink.setTag(position);
        holder.btnDeleteLink.setTag(position);
        holder.layoutItemGood.setTag(position);
        holder.btnDeleteGood.setTag(position);
        holder.layoutItemSubject.setTag(position);
        holder.editItemSubject.setTag(position);
        holder.layoutItemNoReview.setTag(position);
        holder.layoutItemBottom.setTag(position);

        SettingModel postingItem = getItem(position);
        if (postingItem == null) return;

        // Each case hides every other sub-layout, because a holder reused from a row of another
        // kind still shows its old one. A kind outside 1 to 8 leaves the visibility from the
        // previous bind.
        switch (postingItem.getPosition()) {
            case 1: // text
                holder.layoutItemText.setVisibility(View.VISIBLE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.layoutItemVideo.setVisibility(View.GONE);
                holder.layoutItemLink.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.GONE);
                holder.layoutItemSubject.setVisibility(View.GONE);
                holder.layoutItemNoReview.setVisibility(View.GONE);
                holder.layoutItemBottom.setVisibility(View.GONE);

                String text = postingItem.getTag();
                // setText fires the text watcher, which stores the same text back on this row.
                holder.edittextItem.setText(text);
                if (position == getFocusedPosition()) {

                    logInfo(PushPortalUtil.decode("") + position);

                    // requestFocus fires the focus listener, which places the caret from
                    // cursorPosition and shows the keyboard.
                    holder.edittextItem.requestFocus();

                } else if (holder.edittextItem.hasFocus()) {

                    logInfo(BridgeMessages.unscrambleText("") + position);
                    holder.edittextItem.clearFocus();
                }
                break;

            case 2: // photo
                holder.layoutItemText.setVisibility(View.GONE);
                holder.layoutItemPhoto.setVisibility(View.VISIBLE);
                holder.layoutItemVideo.setVisibility(View.GONE);
                holder.layoutItemLink.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.GONE);
                holder.layoutItemSubject.setVisibility(View.GONE);
                holder.layoutItemNoReview.setVisibility(View.GONE);
                holder.layoutItemBottom.setVisibility(View.GONE);

                text = postingItem.getSummary();
                if (!AndroidUiUtils.isNullOrEmpty(text)) {
                    // When the summary contains either decoded marker, it goes to Glide as a
                    // string model. Otherwise it is loaded as a local File.
                    if (text.contains(PushPortalUtil.decode("")) || text.contains(BridgeMessages.unscrambleText(""))) {
                        RequestBuilder<Drawable> builder = Glide.with(context).load(text).fitCenter();
                        builder.into(holder.imageViewPhoto);

                    } else {
                        try {
                            RequestBuilder<Drawable> builder = Glide.with(context).load(new File(text)).fitCenter();
                            builder.into(holder.imageViewPhoto);
                        } catch (Exception error) {
                        }
                    }
                }

                // A flagged row shows the pressed represent style, and any other row shows the
                // normal style.
                if (postingItem.getEnabled()) {
                    holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                    holder.btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
                } else {
                    holder.btnRepresentPhoto.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
                    holder.btnRepresentPhoto.setTextColor(context.getResources().getColor(R.color.btn_represnet_n));
                }

                if (position == getFocusedPosition()) {
                    holder.layoutItemPhoto.requestFocus();
                } else {
                    holder.layoutItemPhoto.clearFocus();
                }

                break;

            case 3: // video
                holder.layoutItemText.setVisibility(View.GONE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.layoutItemVideo.setVisibility(View.VISIBLE);
                holder.layoutItemLink.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.GONE);
                holder.layoutItemSubject.setVisibility(View.GONE);
                holder.layoutItemNoReview.setVisibility(View.GONE);
                holder.layoutItemBottom.setVisibility(View.GONE);

                text = postingItem.getSummary();
                if (text.contains(PushPortalUtil.decode("")) || text.contains(BridgeMessages.unscrambleText(""))) {

                    // A summary with a marker is turned into a thumbnail address. Every
                    // BUCKET_VIDEO_NAME is replaced by BUCKET_VIDEO_NAME_OUTPUT, the text up to
                    // the last marker is kept, and S3_UPLOAD_VIDEO_THUMB is appended.
                    text = text.replace(TPConstants.BUCKET_VIDEO_NAME, TPConstants.BUCKET_VIDEO_NAME_OUTPUT);
                    String newStr = text.substring(0, text.lastIndexOf(PushPortalUtil.decode("")));
                    newStr += TPConstants.S3_UPLOAD_VIDEO_THUMB;

                    RequestBuilder<Drawable> builder = Glide.with(context).load(newStr).fitCenter();
                    builder.into(holder.imageViewVideo);

                } else {
                    // A local path gets a thumbnail decoded from the file during the bind. When
                    // none can be made, the return skips the represent styling and focus handling
                    // below.
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(text, MediaStore.Images.Thumbnails.MINI_KIND);
                    if (thumbnail == null) return;

                    holder.imageViewVideo.setImageBitmap(thumbnail);
                }

                if (postingItem.getEnabled()) {
                    holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_p);
                    holder.btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_p));
                } else {
                    holder.btnRepresentVideo.setBackgroundResource(R.drawable.tp_posting_tag_pick_n);
                    holder.btnRepresentVideo.setTextColor(context.getResources().getColor(R.color.btn_represnet_n));
                }

                if (position == getFocusedPosition()) {
                    holder.layoutItemVideo.requestFocus();
                } else {
                    holder.layoutItemVideo.clearFocus();
                }
                break;

            case 4: // link
                holder.layoutItemText.setVisibility(View.GONE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.layoutItemVideo.setVisibility(View.GONE);
                holder.layoutItemLink.setVisibility(View.VISIBLE);
                holder.layoutItemGood.setVisibility(View.GONE);
                holder.layoutItemSubject.setVisibility(View.GONE);
                holder.layoutItemNoReview.setVisibility(View.GONE);
                holder.layoutItemBottom.setVisibility(View.GONE);

                text = postingItem.getSummary();
                // An empty summary returns before the URL, card and focus handling below.
                if (AndroidUiUtils.isNullOrEmpty(text)) return;

                holder.textViewLinkUrl.setText(text);

                String imageUrl = postingItem.getLabel();
                // With no label image, only the URL text is shown. With one, a card shows the
                // thumbnail, the title when it is non-empty, and the URL.
                if (AndroidUiUtils.isNullOrEmpty(imageUrl)) {
                    holder.textViewLinkUrl.setVisibility(View.VISIBLE);
                    holder.layoutYoutube.setVisibility(View.GONE);

                } else {
                    holder.textViewLinkUrl.setVisibility(View.GONE);
                    holder.layoutYoutube.setVisibility(View.VISIBLE);

                    RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl).fitCenter();
                    builder.into(holder.imageViewThumbnail);

                    String title = postingItem.getTag();
                    if (!AndroidUiUtils.isNullOrEmpty(title)) holder.textViewLinkTitle.setText(title);

                    holder.textViewLinkYoutube.setText(text);
                }

                if (position == getFocusedPosition()) {
                    holder.layoutItemLink.requestFocus();
                } else {
                    holder.layoutItemLink.clearFocus();
                }
                break;

            case 5: // good
                holder.layoutItemText.setVisibility(View.GONE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.layoutItemVideo.setVisibility(View.GONE);
                holder.layoutItemLink.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.VISIBLE);
                holder.layoutItemSubject.setVisibility(View.GONE);
                holder.layoutItemNoReview.setVisibility(View.GONE);
                holder.layoutItemBottom.setVisibility(View.GONE);

                // Good rows use the label as the image, the tag as the brand, the summary as the
                // name and the hint as the price, and they take no focus.
                String image = postingItem.getLabel();
                String brand = postingItem.getTag();
                String name = postingItem.getSummary();
                String price = postingItem.getHint();

                RequestBuilder<Drawable> builder = Glide.with(context).load(image).fitCenter();
                builder.into(holder.imageViewGood);

                holder.textViewGoodBrand.setText(brand);
                holder.textViewGoodName.setText(name);
                // The price is shown with a decoded prefix in front of it.
                price = BridgeMessages.unscrambleText("") + price;
                holder.textViewGoodPrice.setText(price);
                break;

            case 6: // subject
                holder.layoutItemText.setVisibility(View.GONE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.layoutItemVideo.setVisibility(View.GONE);
                holder.layoutItemLink.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.GONE);
                holder.layoutItemSubject.setVisibility(View.VISIBLE);
                holder.layoutItemNoReview.setVisibility(View.GONE);
                holder.layoutItemBottom.setVisibility(View.GONE);

                text = postingItem.getTag();
                // setText fires the subject watcher, which writes the same text back to row 0 when
                // that row is a subject row.
                holder.editItemSubject.setText(text);
                if (position == getFocusedPosition()) {

                    logInfo(PushPortalUtil.decode(""));

                    holder.editItemSubject.requestFocus();

                } else if (holder.editItemSubject.hasFocus()) {
                    logInfo(BridgeMessages.unscrambleText(""));
                    holder.editItemSubject.clearFocus();
                }
                break;

            // The no-review and bottom rows only switch visibility, and their taps are handled by
            // the listeners set in the holder.
            case 8: // no-review row
                holder.layoutItemText.setVisibility(View.GONE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.layoutItemVideo.setVisibility(View.GONE);
                holder.layoutItemLink.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.GONE);
                holder.layoutItemSubject.setVisibility(View.GONE);
                holder.layoutItemNoReview.setVisibility(View.VISIBLE);
                holder.layoutItemBottom.setVisibility(View.GONE);
                break;

            case 7: // bottom row
                holder.layoutItemText.setVisibility(View.GONE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.layoutItemVideo.setVisibility(View.GONE);
                holder.layoutItemLink.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.GONE);
                holder.layoutItemSubject.setVisibility(View.GONE);
                holder.layoutItemNoReview.setVisibility(View.GONE);
                holder.layoutItemBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both helpers send the message to Logger under a tag decoded at each call.
     */
    private void logInfo(String message) {
        Logger.i(BridgeMessages.unscrambleText(""), message);
    }

    private void logDebug(String message) {
        Logger.d(PushPortalUtil.decode(""), message);
    }
}
