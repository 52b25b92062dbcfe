/*
 * Backs a RecyclerView of recommended goods with the list handed in by the owning fragment, which
 * this adapter mutates in place. Each bind stores the row's position as the delete button's tag,
 * and a click reads that tag back and calls removeItem. Every add or removal refreshes the whole
 * list. When the list becomes empty, the fragment's list view and remove-all button are hidden.
 */
package com.ixnodex.tplatform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixnodex.R;
import com.ixnodex.tplatform.fragment.FragmentTPRecommendGoods;
import com.ixnodex.tplatform.model.TPGoodInfo;

import java.util.ArrayList;

import app.core.AndroidUiUtils;

//recyclerview 담당 어뎁터

public class RecommendGoodTPAdapter extends RecyclerView.Adapter<RecommendGoodTPAdapter.RecommendGoodListViewHolder> {
	
	/**
	 * Caches the row's child views and handles clicks on the delete button, which is the only view
	 * given this listener.
	 */
	public class RecommendGoodListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView	imageViewGood;	//	상품 아미지
		public TextView		textViewBrandName;	//	브랜드 명
		public TextView		textViewGoodName;	//	상품 명
		public TextView		textViewGoodPice;		//	상품 가격
		public TextView		textViewGoodDiscountPice; //상픔 할인가격

		public ImageButton	btnDeleteGood;	//삭제 버튼
		
		public RecommendGoodListViewHolder(Context context, View itemView) {
            super(itemView);
            
            imageViewGood = (ImageView)itemView.findViewById(R.id.image_tp_recommend_good);
            textViewBrandName = (TextView)itemView.findViewById(R.id.text_tp_recommend_good_brand);
            textViewGoodName = (TextView)itemView.findViewById(R.id.text_tp_recommend_good_name);
            textViewGoodPice = (TextView)itemView.findViewById(R.id.text_tp_recommend_good_price);
            textViewGoodDiscountPice = (TextView)itemView.findViewById(R.id.text_tp_recommend_good_discount_price);
            btnDeleteGood = (ImageButton)itemView.findViewById(R.id.btn_tp_del_recommend_good);
            btnDeleteGood.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The tag is set in onBindViewHolder. Because every change calls notifyDataSetChanged
			// and rebinds all rows, tags stay equal to the current list indices.
			int position = (int) v.getTag();
			if (v == btnDeleteGood) {
				removeItem(position);
			}
		}
	}

	private FragmentTPRecommendGoods activity;
	private RecommendGoodListViewHolder recommendGoodListHolder;
	private ArrayList<TPGoodInfo> listGoodItem;

	public RecommendGoodTPAdapter (FragmentTPRecommendGoods activity, ArrayList<TPGoodInfo> listGoodItem) {
		this.listGoodItem = listGoodItem;
		this.activity = activity;
	}
	
	//	아이템 추가
	public void addItem(int idx, TPGoodInfo item) {
		listGoodItem.add(idx, item);
		// idx must lie between 0 and size inclusive, or ArrayList.add throws
		// IndexOutOfBoundsException.
		notifyDataSetChanged();
	}
	
	//	아이템 갯 수 카운팅.
	@Override
	public int getItemCount() {
		return listGoodItem.size();
	}
	
	//	아이템 데이터 가져오기.
	public TPGoodInfo getTPGoodItem(int position) {
		return listGoodItem.get(position);
	}

	public ArrayList<TPGoodInfo> getTPRecommendGoodList(){
		return listGoodItem;
	}
	
	//	아이템 모두 삭제
	public void removeAllItem() {
		listGoodItem.clear();
		notifyDataSetChanged();
		// Writes directly to the fragment's view fields, so the fragment's views must already
		// exist when this runs.
		activity.mRecyclerTpRecommendGoods.setVisibility(View.GONE);
		activity.mBtnRemoveAll.setVisibility(View.GONE);
	}
	
	//	아이템 하나만 삭제
	public void removeItem(int position) {
		// Ignores positions past the end. For example, with size 3, position 3 returns with no
		// change and no toast.
		if(position >= listGoodItem.size()){
			return;
		}
		listGoodItem.remove(position);
		notifyDataSetChanged();
		if(listGoodItem.size() == 0){
			activity.mRecyclerTpRecommendGoods.setVisibility(View.GONE);
			activity.mBtnRemoveAll.setVisibility(View.GONE);
		}
		// The toast appears after every successful single removal, including the one that empties
		// the list.
		AndroidUiUtils.showToast(activity.getActivity(), activity.getString(R.string.tp_msg_remove_good));
	}
	
	@Override
	public void onBindViewHolder(RecommendGoodListViewHolder holder, int position) {
		// The tag is set before the null check, so the delete button still works for a null entry.
		holder.btnDeleteGood.setTag(position);
		TPGoodInfo tpGood = getTPGoodItem(position);
		// For a null entry, and for any empty field below, the recycled row keeps whatever it
		// showed last.
		if (tpGood == null) {
			return;
		}
		String goodImageUrl = tpGood.getImageUrl();
		String brandName = tpGood.getBrandName();
		String goodName = tpGood.getProductName();
		// The discounted price text is taken from the option name.
		String discountPice = tpGood.getOptionName();
		String pice = tpGood.getPrice();
		if(!AndroidUiUtils.isNullOrEmpty(goodImageUrl)){
			Glide.with(activity)
					.load(goodImageUrl)
					.fitCenter()
					.into(holder.imageViewGood);
		}
		if(!AndroidUiUtils.isNullOrEmpty(brandName)){
			holder.textViewBrandName.setText(brandName);
		}
		if(!AndroidUiUtils.isNullOrEmpty(goodName)){
			holder.textViewGoodName.setText(goodName);
		}
		if(!AndroidUiUtils.isNullOrEmpty(pice)){
			holder.textViewGoodPice.setText(pice);
			// Adds the strike-through flag with a bitwise OR, leaving the view's other paint flags
			// unchanged.
			holder.textViewGoodPice.setPaintFlags(holder.textViewGoodPice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if(!AndroidUiUtils.isNullOrEmpty(discountPice)){
			holder.textViewGoodDiscountPice.setText(discountPice);
		}
		
	}
	
	//	Row layout주입
	@Override
	public RecommendGoodListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.tp_row_recommend_good, parent, false);
		// Inflates from the parent's context but builds the holder with the fragment's context.
		// The field keeps only the most recently created holder.
		recommendGoodListHolder = new RecommendGoodListViewHolder(activity.getContext(), itemView);
		return recommendGoodListHolder;
	}
}
