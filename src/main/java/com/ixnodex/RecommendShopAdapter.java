/*
 * Feeds a ListView of recommended products, where each row is either a section title or a product
 * card, chosen per element by its isTitle flag. getView inflates the matching layout and fills it
 * from the RecommendShopDataItem. For product rows it stores the product code and dim overlay as
 * tags on the root, and the shared click listener reads them back, shows the overlay and passes
 * the code on to the registered OnListItemClickListener. The list reference given to the
 * constructor or addAllItems is used directly, not copied.
 */
package com.ixnodex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.melrorix.dfs.ec.common.protocol.data.RecommendShopDataItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

import codec.ItemStringCodec;
import codec.ShopStringCodec;

public class RecommendShopAdapter extends BaseAdapter {
	/**
	 * These values must stay within 0 to getViewTypeCount() minus one, because ListView uses them
	 * to index its pools of recycled views.
	 */
	private final static int TYPE_TITLE = 0;
	private final static int TYPE_ITEM = 1;
	private Context mContext = null;
	private ArrayList<RecommendShopDataItem> mItems = null;
	private LayoutInflater mInflater;
	private OnListItemClickListener mItemClickListener = null;
	private com.bumptech.glide.RequestManager mGlideRequestManager;

	/**
	 * The list must be non-null before getCount runs, since getCount, getItem and addAllItems all
	 * dereference it.
	 */
	public RecommendShopAdapter(Context context, ArrayList<RecommendShopDataItem> array_items, com.bumptech.glide.RequestManager mGlideRequestManager) {
		// The service named by the decoded string is cast to LayoutInflater; any other service
		// type would throw ClassCastException here.
		mInflater = (LayoutInflater)context.getSystemService(ItemStringCodec.decode(""));
		mContext = context;
		mItems = array_items;
		this.mGlideRequestManager = mGlideRequestManager;
	}
	
	/**
	 * A non-null list replaces the held reference, while null clears the held list in place,
	 * emptying whatever list object was passed in earlier. No observers are notified, so the
	 * ListView refreshes only after notifyDataSetChanged.
	 */
	public void addAllItems(ArrayList<RecommendShopDataItem> array_items) {
		if (array_items != null) {
			mItems = array_items;
		} else {
			mItems.clear();
		}
	}

	public void setOnListItemClickListener(OnListItemClickListener listener) {
		mItemClickListener = listener;
	}
	
	/*****************************************************************************
	 * 인터페이스 정의
	 *****************************************************************************/
	public interface OnListItemClickListener {
		/**
		 * Called only for product rows, after their dim overlay has been made visible.
		 */
		public void onItemClick(String prodCode);
	}

	@Override
	public int getCount() {
		
		return mItems.size();
	}

	@Override
	public int getViewTypeCount() {
		
		// Matches the two constants returned by getItemViewType.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		
		int type = 0;
	    // A case-insensitive match of the decoded marker makes a title row; any other value,
	    // including null, makes a product row.
	    if(ShopStringCodec.decode("").equalsIgnoreCase(mItems.get(position).getIsTitle())) 
		{
			type = TYPE_TITLE;
		}
		else
		{
			type = TYPE_ITEM;
		}
		
		return type;
	}
	
	@Override
	public RecommendShopDataItem getItem(int position) {
		
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Ids are positions, so they shift whenever the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecommendShopDataItem itemData = getItem(position);

		View v = convertView;
		ViewHolder holder;
		int type = getItemViewType(position);
		
		// A recycled view carries its holder as a tag, set at the end of this method. The row is
		// still inflated anew below for both types, and the holder's fields are reassigned to the
		// new layout's children.
		if(convertView == null)
		{
			holder = new ViewHolder();
		}
		else
		{
			holder = (ViewHolder) v.getTag();
		}

		switch(type)
		{
		case TYPE_TITLE:
			v = mInflater.inflate(R.layout.item_recommend_shop_title, parent, false);
			
			holder.recommendTitle = (LinearLayout) v.findViewById(R.id.recommendTitle);
			holder.recommendTitleIcon = (ImageView) v.findViewById(R.id.recommendTitleIcon);
			holder.recommendTitleTxt = (TextView) v.findViewById(R.id.recommendTitleTxt);

			// TYPE values 0 to 6 each pick a background color, icon and caption; any other value
			// leaves the title layout as it was inflated.
			switch(itemData.getTYPE())
			{
			case 0:
				holder.recommendTitle.setBackgroundColor(Color.parseColor(ShopStringCodec.decode("")));
				holder.recommendTitleIcon.setImageResource(R.drawable.recom_shop_truck);
				holder.recommendTitleTxt.setText(mContext.getString(R.string.recommend_type_0));
				break;
				
			case 1:
				holder.recommendTitle.setBackgroundColor(Color.parseColor(ItemStringCodec.decode("")));
				holder.recommendTitleIcon.setImageResource(R.drawable.recom_shop_bag);
				holder.recommendTitleTxt.setText(mContext.getString(R.string.recommend_type_1));
				break;
				
			case 2:
				holder.recommendTitle.setBackgroundColor(Color.parseColor(ShopStringCodec.decode("")));
				holder.recommendTitleIcon.setImageResource(R.drawable.recom_shop_sale);
				holder.recommendTitleTxt.setText(mContext.getString(R.string.recommend_type_2));
				break;
				
			case 3:
				holder.recommendTitle.setBackgroundColor(Color.parseColor(ItemStringCodec.decode("")));
				holder.recommendTitleIcon.setImageResource(R.drawable.recom_shop_cart);
				holder.recommendTitleTxt.setText(mContext.getString(R.string.recommend_type_3));
				break;
				
			case 4:
				holder.recommendTitle.setBackgroundColor(Color.parseColor(ShopStringCodec.decode("")));
				holder.recommendTitleIcon.setImageResource(R.drawable.recom_shop_heart);
				holder.recommendTitleTxt.setText(mContext.getString(R.string.recommend_type_4));
				break;
				
			case 5:
				holder.recommendTitle.setBackgroundColor(Color.parseColor(ItemStringCodec.decode("")));
				holder.recommendTitleIcon.setImageResource(R.drawable.recom_shop_gift);
				holder.recommendTitleTxt.setText(mContext.getString(R.string.recommend_type_5));
				break;
				
			case 6:
				holder.recommendTitle.setBackgroundColor(Color.parseColor(ShopStringCodec.decode("")));
				holder.recommendTitleIcon.setImageResource(R.drawable.recom_shop_trophy);
				holder.recommendTitleTxt.setText(mContext.getString(R.string.recommend_type_6));
				break;
				
			}
			break;
			
		case TYPE_ITEM:
			v = mInflater.inflate(R.layout.item_recommend_shop, parent, false);
			
			holder.recommendRoot = (LinearLayout) v.findViewById(R.id.recommendRoot);
			holder.recommendDim = (View) v.findViewById(R.id.recommendDim);
			
			holder.recommendIconGift = (TextView) v.findViewById(R.id.recommendIconGift);
			holder.recommendIconSale = (TextView) v.findViewById(R.id.recommendIconSale);
			holder.recommendIconCoupon = (TextView) v.findViewById(R.id.recommendIconCoupon);
			holder.recommendIconNew = (TextView) v.findViewById(R.id.recommendIconNew);
			holder.recommendIcon3Hour = (TextView) v.findViewById(R.id.recommendIcon3Hour);
			holder.recommendIcon5Hour = (TextView) v.findViewById(R.id.recommendIcon5Hour);
			
			holder.recommendBrand = (TextView) v.findViewById(R.id.recommendBrand);
			holder.recommendName = (TextView) v.findViewById(R.id.recommendName);
			holder.recommendPrice = (TextView) v.findViewById(R.id.recommendPrice);
			holder.recommendSalePrice = (TextView) v.findViewById(R.id.recommendSalePrice);
			holder.recommendKrPrice = (TextView) v.findViewById(R.id.recommendKrPrice);

			holder.recommendImage = (ImageView) v.findViewById(R.id.recommendImage);
			
			// Each badge is shown only when its flag equals the decoded marker, ignoring case;
			// null or any other value hides it.
			if(ItemStringCodec.decode("").equalsIgnoreCase(itemData.getGift()))
				holder.recommendIconGift.setVisibility(View.VISIBLE);
			else
				holder.recommendIconGift.setVisibility(View.GONE);

			if(ShopStringCodec.decode("").equalsIgnoreCase(itemData.getHotSale()))
				holder.recommendIconSale.setVisibility(View.VISIBLE);
			else
				holder.recommendIconSale.setVisibility(View.GONE);
			
			if(ItemStringCodec.decode("").equalsIgnoreCase(itemData.getCoupon()))
				holder.recommendIconCoupon.setVisibility(View.VISIBLE);
			else
				holder.recommendIconCoupon.setVisibility(View.GONE);
			
			if(ShopStringCodec.decode("").equalsIgnoreCase(itemData.getNewProduct()))
				holder.recommendIconNew.setVisibility(View.VISIBLE);
			else
				holder.recommendIconNew.setVisibility(View.GONE);
			
			if(ItemStringCodec.decode("").equalsIgnoreCase(itemData.getTime3()))
				holder.recommendIcon3Hour.setVisibility(View.VISIBLE);
			else
				holder.recommendIcon3Hour.setVisibility(View.GONE);
			
			if(ShopStringCodec.decode("").equalsIgnoreCase(itemData.getTime5()))
				holder.recommendIcon5Hour.setVisibility(View.VISIBLE);
			else
				holder.recommendIcon5Hour.setVisibility(View.GONE);
			
			// TYPE 0, and any value outside 1 to 6, keeps the restock color. For example, TYPE 4
			// gives the wishlist color.
			int recommend_bg_color = R.color.recom_shop_restock;		
			switch(itemData.getTYPE())
			{
			case 1:
				recommend_bg_color = R.color.recom_shop_repurchase;
				break;
			case 2:
				recommend_bg_color = R.color.recom_shop_recently;
				break;
			case 3:
				recommend_bg_color = R.color.recom_shop_cart;
				break;
			case 4:
				recommend_bg_color = R.color.recom_shop_wishlist;
				break;
			case 5:
				recommend_bg_color = R.color.recom_shop_similar;
				break;
			case 6:
				recommend_bg_color = R.color.recom_shop_best;
				break;
			}
			
			// The color serves as Glide's placeholder while the image loads, or as the whole image
			// when the URL is empty. A null URL is not equal to "" and still goes to Glide.
			if ( !"".equals(mItems.get(position).getProdImgUrl()) ) {
				mGlideRequestManager.load(mItems.get(position).getProdImgUrl()).placeholder(recommend_bg_color).into(holder.recommendImage);		
			} else {
				holder.recommendImage.setImageResource(recommend_bg_color);
			}
			
			holder.recommendBrand.setText(itemData.getBrandName());
			holder.recommendName.setText(itemData.getProdName());

			// The struck-through price needs both a non-empty sale price and a discount flag that
			// matches the marker; otherwise the view is hidden.
			if ( !"".equals(itemData.getSalePrice()) && ItemStringCodec.decode("").equalsIgnoreCase(itemData.getViewDiscount()) )
			{				
				holder.recommendPrice.setText(ShopStringCodec.decode("") + itemData.getSalePrice());
				// The strike flag is OR'd in so the other paint flags are kept. The view is
				// freshly inflated, so no strike carries over from an earlier row.
				holder.recommendPrice.setPaintFlags(holder.recommendPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.recommendPrice.setVisibility(View.VISIBLE);
			} 
			else
			{
				holder.recommendPrice.setVisibility(View.GONE);
			}
			
			// Shown for any non-empty discount price, regardless of the discount flag above.
			if ( !"".equals( itemData.getDiscountPrice()) )
			{				
				holder.recommendSalePrice.setText(ItemStringCodec.decode("") + itemData.getDiscountPrice());
				holder.recommendSalePrice.setVisibility(View.VISIBLE);
			} 
			else
			{
				holder.recommendSalePrice.setVisibility(View.GONE);
			}
			
			try {
				// Integer.valueOf throws on null, on non-digit text such as "1.5", and on values
				// beyond int range such as "3000000000". The catch then blanks the converted price
				// instead of failing the row.
				int iWon = Integer.valueOf(itemData.getExchangePrice());
				holder.recommendKrPrice.setText(ShopStringCodec.decode("") + new DecimalFormat(ItemStringCodec.decode("")).format(iWon) + ShopStringCodec.decode(""));
			} catch (Exception e) {
				holder.recommendKrPrice.setText( "" );
			}
			
			// itemClickListener reads these tags back, so the ids must match the ones used there.
			holder.recommendRoot.setTag(R.id.prod_code, itemData.getProdCode());
			holder.recommendRoot.setTag(R.id.view_dim, holder.recommendDim);
			holder.recommendRoot.setOnClickListener(itemClickListener);
			break;
		}

		// Stored so that a later getView receiving this view as convertView can find the holder.
		v.setTag(holder);
		
		return v;
	}

	/**
	 * Only the three title fields are set for title rows, and only the product fields for product
	 * rows.
	 */
	private static class ViewHolder 
	{
		public LinearLayout recommendRoot;
		public View recommendDim;
		
		public LinearLayout recommendTitle;
		public ImageView recommendTitleIcon;
		public TextView recommendTitleTxt;
		
		public ImageView recommendImage;
		
		public TextView recommendIconGift;
		public TextView recommendIconSale;
		public TextView recommendIconCoupon;
		public TextView recommendIconNew;
		public TextView recommendIcon3Hour;
		public TextView recommendIcon5Hour;
		
		public TextView recommendBrand;
		public TextView recommendName;
		public TextView recommendPrice;
		public TextView recommendSalePrice;
		public TextView recommendKrPrice;
	}
	
	
	private View.OnClickListener itemClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Both tags are null for any view that never went through the product-row branch.
			String prodCode = (String) v.getTag(R.id.prod_code);
			View vDim = (View) v.getTag(R.id.view_dim);
			
			switch(v.getId())
			{
			case R.id.recommendRoot:
				// With no listener registered, the tap does nothing, and the dim overlay also
				// stays hidden.
				if(mItemClickListener != null)
				{
					if(vDim != null)
					{
						// The overlay is shown before the callback, and this adapter never hides
						// it again.
						vDim.setVisibility(View.VISIBLE);
					}
					mItemClickListener.onItemClick(prodCode);
				}
				break;
			}
		}
	};
}
