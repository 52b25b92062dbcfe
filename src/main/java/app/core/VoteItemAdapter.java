/*
 * Shows the choice rows of a vote being posted, one ItemInfo per row, in a list shared with the
 * owning fragment. Each row's layout is picked from the item's quantity value: 0 shows an empty
 * entry with a pick button, 1 a photo with an editable caption, and 2 a product card. The fragment
 * is asked to pick content through showSelectItem, while text edits, deletions and resets are
 * written straight back into the same list. Row positions travel in view tags set at bind time,
 * and the editable flag gates every change.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnodex.R;
import com.ixnodex.tplatform.fragment.FragmentTPPostingVote;

import java.util.ArrayList;

public class VoteItemAdapter extends RecyclerView.Adapter<VoteItemAdapter.VoteItemListViewHolder> {
    private final FragmentTPPostingVote fragment;
    /**
     * Kept by reference, not copied, so changes made here are seen by whoever passed the list in,
     * and the other way round.
     */
    private ArrayList<ItemInfo> items;
    /**
     * The row last focused for typing, or the row that took a removed row's place; nothing is
     * redrawn when it changes.
     */
    private int selectedPosition = 0;
    private boolean editable;
    private VoteItemListViewHolder lastCreatedHolder; // Use a variable to store the last created ViewHolder

    public VoteItemAdapter(final FragmentTPPostingVote fragment, final ArrayList<ItemInfo> items, boolean editable) {
        this.fragment = fragment;
        this.items = items;
        this.editable = editable;
    }

    @Override
    public VoteItemListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tp_row_vote_item, parent, false);
        lastCreatedHolder = new VoteItemListViewHolder(fragment, view); // Store reference to last created holder
        return lastCreatedHolder;
    }

    @Override
    public void onBindViewHolder(VoteItemListViewHolder holder, int position) {
        // Positions go into the tags because holders are recycled; the listeners read them back to
        // find their row, so the tags are correct only after the latest bind.
        holder.edittextItem.setTag(position);
        holder.btnEdittextItem.setTag(position);
        holder.btnDelete.setTag(position);
        holder.btnAddItem.setTag(position);

        ItemInfo item = items.get(position);
        // A null item returns before any visibility is set, so a recycled holder keeps whatever
        // the last row it showed left behind; the same holds for quantities other than 0, 1 and 2.
        if (item == null) {
            return;
        } else {
            int value = item.getQuantity();
            if (value == 0) {// Initial State
                holder.layoutTpVoteItem.setVisibility(View.VISIBLE);
                holder.layoutItemDetail.setVisibility(View.GONE);
                holder.layoutItemGood.setVisibility(View.GONE);

                holder.layoutEdittextItem.setVisibility(View.VISIBLE);
                holder.layoutItemPhoto.setVisibility(View.GONE);
                holder.edittextItem.setText(item.getCode());
                // In the initial state the caption can't be typed in; the button beside it opens
                // item selection instead.
                holder.edittextItem.setEnabled(false);
                holder.btnEdittextItem.setVisibility(View.VISIBLE);
            } else if (value == 2) {//Product
                String name = item.getName();
                String thumbnail = item.getUrl();

                // A product without a name hides the whole row, including the main layout.
                if (AndroidUiUtils.isNullOrEmpty(name)) {
                    holder.layoutTpVoteItem.setVisibility(View.GONE);
                    holder.layoutItemDetail.setVisibility(View.GONE);
                    holder.layoutItemPhoto.setVisibility(View.GONE);
                    holder.layoutItemGood.setVisibility(View.GONE);
                } else {
                    // The fragment is passed as Glide's lifecycle owner, so the load is tied to
                    // the fragment's lifecycle.
                    Glide.with(fragment)
                            .load(thumbnail)
                            .fitCenter()
                            .into(holder.imageGood);

                    // The brand view shows getLabel, the name view getImageUrl and the price view
                    // getDescription with a decoded prefix; each is set only when non-empty, so a
                    // recycled holder can keep an earlier row's text.
                    String brand = item.getLabel();
                    if (!AndroidUiUtils.isNullOrEmpty(brand)) {
                        holder.textBrendGood.setText(brand);
                    }
                    String nameGood = item.getImageUrl();
                    if (!AndroidUiUtils.isNullOrEmpty(nameGood)) {
                        holder.textNameGood.setText(nameGood);
                    }
                    String price = item.getDescription();
                    if (!AndroidUiUtils.isNullOrEmpty(price)) {
                        holder.textPriceGood.setText(StringCipher.decode("") + price);
                    }

                    holder.layoutTpVoteItem.setVisibility(View.VISIBLE);
                    holder.layoutItemDetail.setVisibility(View.VISIBLE);
                    holder.layoutItemGood.setVisibility(View.VISIBLE);

                    holder.layoutEdittextItem.setVisibility(View.GONE);
                    holder.layoutItemPhoto.setVisibility(View.GONE);
                }
            } else if (value == 1) {//Image Select
                String imagePath = item.getUrl();
                // With no image path the main layout and the caption are left as they were, unlike
                // the product case, which hides everything.
                if (AndroidUiUtils.isNullOrEmpty(imagePath)) {
                    holder.layoutItemDetail.setVisibility(View.GONE);
                    holder.layoutItemPhoto.setVisibility(View.GONE);
                    holder.layoutItemGood.setVisibility(View.GONE);
                } else {
                    // Enabled even when the adapter is not editable; the focus listener then shows
                    // the notice and asks for focus to move away.
                    holder.edittextItem.setEnabled(true);
                    holder.btnEdittextItem.setVisibility(View.GONE);

                    Glide.with(fragment)
                            .load(imagePath)
                            .fitCenter()
                            .into(holder.imagePhoto);

                    String code = item.getCode();
                    if (!AndroidUiUtils.isNullOrEmpty(code)) {
                        holder.edittextItem.setText(code);
                    } else {
                        holder.edittextItem.setText("");
                    }

                    holder.layoutTpVoteItem.setVisibility(View.VISIBLE);
                    holder.layoutEdittextItem.setVisibility(View.VISIBLE);
                    holder.layoutItemDetail.setVisibility(View.VISIBLE);
                    holder.layoutItemPhoto.setVisibility(View.VISIBLE);
                    holder.layoutItemGood.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the item without notifying; the focus listener notifies right after calling it.
     */
    public void setItem(int requestCode, final ItemInfo item) {
        items.set(requestCode, item);
    }

    /**
     * Example: with four items, removing index 1 leaves three, selects index 1 and rebinds from
     * there so the shifted rows get fresh position tags; removing index 3 leaves three and selects
     * index 2 with no rebind.
     */
    public void removeItem(final int position) {
        if (position >= items.size()) return;

        items.remove(position);
        notifyItemRemoved(position);
        if (position < items.size()) {
            setSelectedPosition(position);
            notifyItemRangeChanged(position, items.size());
        } else {
            setSelectedPosition(items.size() - 1);
        }
    }

    /**
     * Appends without notifying, so the caller must tell the RecyclerView about the new row.
     */
    public void addItem(final ItemInfo item) {
        items.add(item);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ArrayList<ItemInfo> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public class VoteItemListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FragmentTPPostingVote activity;
        public RelativeLayout layoutTpVoteItem;
        public Button btnDelete;
        public Button btnAddItem;

        public RelativeLayout layoutEdittextItem;
        public EditText edittextItem;
        public Button btnEdittextItem;

        public RelativeLayout layoutItemDetail;
        public LinearLayout layoutItemPhoto;
        public ImageView imagePhoto;

        public LinearLayout layoutItemGood;
        public ImageView imageGood;
        public TextView textBrendGood;
        public TextView textNameGood;
        public TextView textPriceGood;

        public VoteItemListViewHolder(final FragmentTPPostingVote activity, final View view) {
            super(view);

            this.activity = activity;

            btnDelete = view.findViewById(R.id.btn_tp_del_vote_item);
            layoutTpVoteItem = view.findViewById(R.id.layout_tp_vote_item);

            layoutEdittextItem = view.findViewById(R.id.layout_tp_vote_item_name);
            edittextItem = view.findViewById(R.id.edit_tp_vote_item_name);
            btnEdittextItem = view.findViewById(R.id.btn_tp_vote_item_name);
            btnAddItem = view.findViewById(R.id.btn_tp_add_vote_item);

            layoutItemDetail = view.findViewById(R.id.layout_tp_vote_item_detail);

            layoutItemPhoto = view.findViewById(R.id.layout_tp_vote_item_photo);
            imagePhoto = view.findViewById(R.id.image_tp_vote_item_photo);

            layoutItemGood = view.findViewById(R.id.layout_tp_vote_item_good);
            imageGood = view.findViewById(R.id.image_tp_vote_item_good);
            textBrendGood = view.findViewById(R.id.text_tp_vote_item_good_brand);
            textNameGood = view.findViewById(R.id.text_tp_vote_item_good_name);
            textPriceGood = view.findViewById(R.id.text_tp_vote_item_good_price);

            btnDelete.setOnClickListener(this);
            btnAddItem.setOnClickListener(this);

            // The caption is disabled once, at creation, when the adapter is read-only; binding a
            // photo row turns it back on.
            if (!editable) {
                edittextItem.setEnabled(false);
            }

            // Text input
            edittextItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {
                    // On gaining focus, the row comes from the bound tag and becomes the selected
                    // position.
                    int position = (Integer) v.getTag();
                    String itemName = edittextItem.getText().toString();

                    if (hasFocus) {
                        if (!editable) {
                            new AlertDialogHelper()
                                    .showNotice(activity.getContext(),
                                            activity.getString(R.string.tp_msg_not_edit_vote));
                            layoutTpVoteItem.requestFocus();
                        } else {
                            if (!AndroidUiUtils.isNullOrEmpty(itemName)) {
                                edittextItem.setSelection(itemName.length()); // 커서를 마지막으로
                            }

                            setSelectedPosition(position);//clicked position
                            // Posted 100 ms later on the field's own queue; the hide below uses 70
                            // ms.
                            edittextItem.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidUiUtils.showKeyboard(activity.getContext(), edittextItem);
                                }
                            }, 100);
                        }
                    } else {
                        //=== 텍스트 포커스아웃되면, ===//
                        position = getAdapterPosition(); // the row's item now; a deleted row has none
                        if (position < 0 || position >= getItems().size()) return;
                        // The typed text becomes the item's code, and the row is rebound with the
                        // item as payload so that the list and the screen match.
                        if (itemName != null) {
                            final ItemInfo item = getItems().get(position);
                            item.setCode(itemName);

                            setItem(position, item);
                            notifyItemChanged(position, item);
                        }

                        // Reached only while the row still exists; a deleted row returns above
                        // without hiding the keyboard.
                        edittextItem.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AndroidUiUtils.hideKeyboard(activity.getContext(), edittextItem);
                            }
                        }, 70);
                    }
                }
            });

            // Text check
            btnEdittextItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View buttonView) {
                    int position = (Integer) buttonView.getTag();

                    ItemInfo item = getItems().get(position);
                    if (item == null) return;

                    int quantity = item.getQuantity();
                    // Only a row still in its initial state opens item selection; binding hides
                    // this button in photo rows.
                    if (quantity == 0) { //Init state
                        activity.showSelectItem(position);
                    }

                }
            });
        }

        @Override
        public void onClick(View view) {
            // Both buttons share this handler; the row comes from the tag set at bind time.
            int position = (Integer) view.getTag(); //현재 position
            if (view == btnDelete) {
                if (!editable) {
                    new AlertDialogHelper()
                            .showNotice(activity.getContext(),
                                    activity.getString(R.string.tp_msg_not_edit_vote));
                } else {
                    //item count가 2 이하일 때는 초기 아이템뷰 형태로 만들기.
                    if (getItemCount() <= 2) {
                        // A fresh item has quantity 0, so the row rebinds in its initial state.
                        // Example: with two rows, deleting one clears it, while with three rows it
                        // is removed and two remain, so removal never drops the list below two.
                        ItemInfo item = new ItemInfo();
                        item.setQuantity(0);
                        getItems().set(position, item);
                        notifyItemChanged(position);
                    } else {
                        removeItem(position);
                    }
                }
            } else if (view == btnAddItem) {
                if (!editable) {
                    new AlertDialogHelper()
                            .showNotice(activity.getContext(),
                                    activity.getString(R.string.tp_msg_not_edit_vote));
                } else {
                    // Unlike the caption button, adding asks the fragment to pick content for this
                    // row whatever its state.
                    activity.showSelectItem(position);
                }
            }
        }
    }
}
