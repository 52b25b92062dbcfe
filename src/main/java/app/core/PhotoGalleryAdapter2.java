/*
 * Shows gallery thumbnails in a RecyclerView where position 0 is a camera tile and every other
 * position is an image file that can be selected. Selection lives in each ItemData as an enabled
 * flag plus a sort order. The holder's click handler sends taps either to the multi-select path or
 * to the single-select path. The multi-select path numbers picks 1..n up to 30 and renumbers them
 * on removal. The single-select path keeps one item chosen. After each change the adapter reports
 * the selected count to the activity's OK button, and tapping the camera tile asks the activity to
 * check camera permission.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnodex.R;
import com.ixnodex.shillatalk.activity.ActivityTakPhotoGallery;
import com.ixnodex.shillatalk.vo.TakUploadVO;

import java.io.File;
import java.util.ArrayList;

/**
 * <pre>
 * 갤러리 이미지 썸네일 어댑터
 * 
 * </pre>
 */

public class PhotoGalleryAdapter2 extends RecyclerView.Adapter<PhotoGalleryAdapter2.PhotoGelleryViewHolder> {

	private ArrayList<ItemData> items = null;
	private ActivityTakPhotoGallery activity = null;
	private boolean multiSelect;

	public PhotoGalleryAdapter2(ActivityTakPhotoGallery activity, ArrayList<ItemData> items, boolean multi) {
		this.items = items;
		this.activity = activity;
		this.multiSelect = multi; // 다중클릭 허용 여부
		// The OK button starts disabled with a count of 0, whatever the passed items already hold.
		this.activity.updateOkButton(false, 0);
	}

	/**
	 * 단일 모드에서 아이템 토글(선택/해제)
	 */
	private void toggleItemSelection(int position) {
		ItemData currentItem = items.get(position);
		// The tapped item's new state is the inverse of its current one.
		boolean currentSelected = !currentItem.isEnabled();
		ItemData previousItem = null;
		int previousIndex = -1;
		// Find the currently selected item
		for (int i = 0; i < items.size(); i++) {
			previousItem = items.get(i);
			if (previousItem != null && previousItem.isEnabled()) {
				previousIndex = i;
				break;
			}
		}
		// Apply the new state, then deselect the previously selected item
		currentItem.setEnabled(currentSelected);
		items.set(position, currentItem);
		// In single mode the order is always 1, and it is set even when the item is being
		// deselected.
		currentItem.setSortOrder(1);
		// When the tapped item was itself the enabled one, previous is that same item, so it ends
		// disabled. Example: A enabled, tap B, so B becomes enabled and A disabled. Tap B again:
		// its new state is false and previous is B, so it stays off.
		if (previousIndex > -1 && previousItem != null) {
			previousItem.setEnabled(false);
			items.set(previousIndex, previousItem);
		}

		// Notify the adapter that the data has changed
		if (currentSelected) {
			activity.updateOkButton(true, getSelectedCount());
		} else {
			activity.updateOkButton(false, 0);
		}
		// Rebinds every row, because two positions may have changed.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public PhotoGelleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(this.activity).inflate(R.layout.tak_row_photo_gallery_info, parent, false);
		return new PhotoGelleryViewHolder(this.activity, view);
	}

	@Override
	public void onBindViewHolder(PhotoGelleryViewHolder holder, final int position) {

		// Tags carry the bound position that onClick reads back. They are set before the null
		// check, so even an empty slot keeps its position.
		holder.layoutImage.setTag(position);
		holder.checkBox.setTag(position);

		ItemData item = items.get(position);

		// A null item leaves the recycled views exactly as the last bind left them.
		if (item == null) {
			return;
		}

		// Position 0 is always drawn as the camera tile, with no checkbox, index or check icon.
		if (position == 0) {
			holder.viewCamera.setVisibility(View.VISIBLE);
			holder.viewImage.setVisibility(View.INVISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			holder.textViewIndex.setVisibility(View.GONE);
			holder.imageViewCheck.setVisibility(View.GONE);
		} else {
			holder.viewCamera.setVisibility(View.INVISIBLE);
			holder.viewImage.setVisibility(View.VISIBLE);

			holder.checkBox.setVisibility(View.VISIBLE);
			if(holder.checkBox.isChecked()){
				holder.checkBox.setChecked(false);
			}else{
				holder.checkBox.setChecked(true);
			}

			holder.textViewIndex.setVisibility(View.VISIBLE);

			String uri = item.getName();

			// Glide loads the path as a File, centre-cropped, and shows item_none if loading
			// fails. An empty name skips loading, so the view keeps whatever image it last held.
			if (!AndroidUiUtils.isNullOrEmpty(uri)) {

				File f = new File(uri); // 위에서 가져온 이미지의 주소를 이용해

				Glide.with(this.activity).load(f).centerCrop().error(zenridor.beauty.R.drawable.item_none)
						.into(holder.viewImage);
			}

			boolean selection = item.isEnabled();
			// The checkbox ends up matching the item's enabled flag, so a recycled holder shows
			// the stored selection.
			holder.checkBox.setChecked(selection);

			if (selection) {
				int order = item.getSortOrder();

				// Multi mode shows the 1-based pick order as text, while single mode shows a check
				// icon instead.
				if (multiSelect) {
					holder.textViewIndex.setText(Integer.toString(order));
					holder.textViewIndex.setVisibility(View.VISIBLE);
					holder.imageViewCheck.setVisibility(View.GONE);
				}
				else {
					holder.imageViewCheck.setVisibility(View.VISIBLE);
					holder.textViewIndex.setVisibility(View.GONE);
				}

			} else {
				holder.textViewIndex.setVisibility(View.GONE);
				holder.imageViewCheck.setVisibility(View.GONE);
			}
		}

	}

	public ArrayList<ItemData> getItems() {
		return items;
	}

	public void setItems(ArrayList<ItemData> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * An inner class, so onClick can reach the enclosing adapter through
	 * PhotoGalleryAdapter2.this; views are looked up once per holder.
	 */
	public class PhotoGelleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public PhotoGelleryViewHolder(ActivityTakPhotoGallery activity, View itemView) {
			super(itemView);

			this.activity = activity;
			layoutImage = (RelativeLayout) itemView.findViewById(R.id.layout_image_tak_photo_gellery_info);
			viewImage = (ImageView) itemView.findViewById(R.id.image_tak_photo_gellery_info);
			viewCamera = (ImageView) itemView.findViewById(R.id.image_tak_photo_gellery_camera);

			checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_tak_photo_gellery_info);
			textViewIndex = (TextView) itemView.findViewById(R.id.text_tak_photo_gellery_info);
			imageViewCheck = (ImageView) itemView.findViewById(R.id.iv_tak_photo_gellery_info);

			layoutImage.setOnClickListener(this);
			checkBox.setOnClickListener(this);

			textViewIndex.setVisibility(View.GONE);
			imageViewCheck.setVisibility(View.GONE);
		}

		@Override
		public void onClick(View v) {
			if (v == checkBox) {
				// The position comes from the tag set at bind time, not from the holder's adapter
				// position.
				int position = (int) v.getTag();
				// A CheckBox flips its own checked state before its click listener runs, so the
				// branches below read the post-tap state. In multi mode, selectItemAt may uncheck
				// it again when the limit is hit.
				if (isMultiSelect(PhotoGalleryAdapter2.this)) {
					imageViewCheck.setVisibility(View.GONE);
					selectItem(PhotoGalleryAdapter2.this, checkBox, position);

					if (checkBox.isChecked()) {
						textViewIndex.setVisibility(View.VISIBLE);
					} else {
						textViewIndex.setVisibility(View.GONE);
					}
				} else {
					toggleItem(PhotoGalleryAdapter2.this, position);
					textViewIndex.setVisibility(View.GONE);
					if (checkBox.isChecked()) {
						imageViewCheck.setVisibility(View.VISIBLE);
					} else {
						imageViewCheck.setVisibility(View.GONE);
					}
				}

			} else if (v == layoutImage) {

				// Tapping the image area does not toggle the checkbox. The visibility set here
				// follows the checkbox as last bound, and the notify calls inside the selection
				// methods later redraw the row from the item's state.
				int position = (int) v.getTag();

				// The camera tile hides its checkbox and calls resetSelection, which only asks the
				// activity to check camera permission; no selection changes.
				if (position == 0) {
					checkBox.setVisibility(View.GONE);
					resetSelection();
				} else {

					if (isMultiSelect(PhotoGalleryAdapter2.this)) {
						selectItem(PhotoGalleryAdapter2.this, checkBox, position);

						imageViewCheck.setVisibility(View.GONE);

						if (checkBox.isChecked()) {
							textViewIndex.setVisibility(View.VISIBLE);
						} else {
							textViewIndex.setVisibility(View.GONE);
						}
					} else {
						toggleItem(PhotoGalleryAdapter2.this, position);
						textViewIndex.setVisibility(View.GONE);
						if (checkBox.isChecked()) {
							imageViewCheck.setVisibility(View.VISIBLE);
						} else {
							imageViewCheck.setVisibility(View.GONE);
						}
					}
				}
			}

		}

		public ActivityTakPhotoGallery activity = null;
		private RelativeLayout layoutImage = null;
		private ImageView viewImage = null;
		private ImageView viewCamera = null;
		private CheckBox checkBox = null;
		private TextView textViewIndex = null;
		private ImageView imageViewCheck = null;

	}

	/**
	 * Despite its name, this leaves every item's selection untouched.
	 */
	public void resetSelection() {
		activity.checkCameraPermission();
	}

	// 이미지 선택/삭제시 갱신
	private void selectItemAt(CheckBox checkBox, int position) {
		ItemData item = items.get(position);
		// Tapping an already selected item deselects it.
		boolean doSelect = !item.isEnabled();
		if (doSelect) {
			int selectionOrder = getSelectedCount();
			// With 30 already selected, a 31st pick is refused. The checkbox is unchecked if the
			// tap checked it, and an alert built from two string resources around the number 30 is
			// shown.
			if (selectionOrder >= 30) {

				if (checkBox.isChecked()) {
					checkBox.toggle();
				}
				String strMsg = activity.getString(R.string.tp_msg_max_check_item_01) + TextDecoder.decode("") + 30 + activity.getString(R.string.tp_msg_max_check_item_02);

				AlertDialog.Builder alertDlg = new AlertDialog.Builder(activity);
				alertDlg.setTitle("");
				alertDlg.setMessage(strMsg).setCancelable(false)
						.setPositiveButton(TakUploadVO.decodeString(""), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();

				// Returning here skips the OK-button update below, which stays as it was.
				return; // can't select more
			} else {
				item.setEnabled(doSelect);
				// The new pick gets count plus one; with 2 selected, it gets order 3.
				selectionOrder++;
				item.setSortOrder(selectionOrder);
				items.set(position, item);
				notifyItemChanged(position);
			}
		} else {
			// Deselecting works by order value: renumberAfterRemoval disables the item holding
			// this order and shifts later picks down.
			int selectionOrder = item.getSortOrder();
			renumberAfterRemoval(selectionOrder);
		}

		if (getSelectedCount() == 0) {
			this.activity.updateOkButton(false, 0);
		} else {

			this.activity.updateOkButton(true, getSelectedCount());

		}
	}

	// 선택된 이미지 개수 반환
	public int getSelectedCount() {
		int result = 0;
		for (int i = 0; i < items.size(); ++i) {
			ItemData item = items.get(i);
			if (item.isEnabled()) {
				result++;
			}
		}
		return result;
	}

	/**
	 * removedIndex holds the sort order of the item being deselected, not a list position.
	 * Example: orders 1, 2, 3 with 2 removed gives one item disabled with order -1, while the
	 * former 3 becomes 2. Disabled items are skipped, so their stale orders never count.
	 */
	private void renumberAfterRemoval(int removedIndex) {

		for (int i = 0; i < items.size(); i++) {
			ItemData item = items.get(i);

			if (item.isEnabled()) {
				int selectionOrder = item.getSortOrder();
				if (selectionOrder > removedIndex) {
					selectionOrder--;
					item.setSortOrder(selectionOrder);
					items.set(i, item);
					notifyItemChanged(i);
				} else if (selectionOrder == removedIndex) {
					item.setEnabled(false);
					item.setSortOrder(-1);
					items.set(i, item);
					notifyItemChanged(i);
				}
			}
		}
	}

	/**
	 * Static wrappers let the holder reach the private selection methods and the multiSelect field
	 * of a given adapter.
	 */
	public static void selectItem(PhotoGalleryAdapter2 conn, CheckBox checkBox, int position) {
		conn.selectItemAt(checkBox, position);
	}

	public static void toggleItem(PhotoGalleryAdapter2 conn, int position) {
		conn.toggleItemSelection(position);
	}

	// 다중클릭 허용 여부 반환
	public static boolean isMultiSelect(PhotoGalleryAdapter2 conn) {
		return conn.multiSelect;
	}

}
