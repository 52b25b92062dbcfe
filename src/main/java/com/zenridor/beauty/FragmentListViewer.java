/*
 * Shows one story from the fragment arguments as a card pager of photos with a page counter, above
 * a vertical list of the story's goods. onLayoutCreate sorts the story's goods, flags each photo
 * file as a webzine item, and builds a read-only TagMappingVO row for each goods item with a
 * normalized thumbnail path. It then calls the inherited populateViews and bindStoryViews, which
 * work on the inherited storyData and liked fields. A tap on a card opens FragmentImageViewer with
 * the whole story, a tap on a goods row logs an EC action, and a link tap opens the writer's shop
 * URL.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.adapter.CardPagerAdapter;
import zenridor.beauty.adapter.ListGoodsFactory;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.ListViewerViewPager;

import strings.StoryText;
import strings.ViewerText;

public class FragmentListViewer extends FragmentBaseViewer implements OnBfEventListener, RcmViewFactory.OnItemClickListener {
	public static final String TAG = FragmentListViewer.class.getSimpleName();
	///////////////////////////////////////////////////////////////////////////
	//UI Association
	///////////////////////////////////////////////////////////////////////////
	private RecyclerView recyclerView;
	private CardPagerAdapter<BfFileInfoVO> pagerAdapter;
	private ListViewerViewPager viewPager		= null;
	private ListGoodsFactory goodsFactory;


	public FragmentListViewer() {}


	@Override
	public NavigatorValue getNavigatorValue() {
		return NavigatorValue.BF_LIST;
	}

	@Override
	public boolean onBackPressed() {
		finishFragment();
		return true;
	}

	@Override
	public void onItemClick(RcmViewHolder holder, View view, int position) {
		// The position from the row holder indexes into the factory's item list, which holds the
		// mappings built in onLayoutCreate.
		TagMappingVO itemData = goodsFactory.getItem(position);

		String productCode = itemData.getCode();
		String category = itemData.getObjUrlPath();

		// The category is the product URL path copied into the mapping during setup; rows without
		// one log nothing.
		if (CmStr.isEmpty(category) == false) {
			logEcAction(category, productCode);
		}
	}

	@Override
	public void onLayoutCreate() {
		super.onLayoutCreate();

		Bundle bundle = getArguments();
		if(bundle == null)
		{
			finishFragment();
			return;
		}
		storyData = (BfStoryDataVO) bundle.getSerializable(StoryText.decode(""));
		// Sorting happens before both the photo pages and the goods rows are built from storyData.
		storyData.sortGoodsList();

		Logger.d(TAG, ViewerText.decode("") + storyData.toString());

		viewPager		= (ListViewerViewPager)findViewById(R.id.view_pager_list);
		List<BfFileInfoVO> contents = convertFilePaths(storyData);
		if (contents != null) {
			// Each file is flagged as webzine before the pager adapter receives the list.
			for (BfFileInfoVO file : contents) {
				file.setStoryWebzine(true);
			}
		}

		pagerAdapter	= new CardPagerAdapter<>(getContext(), R.layout.bf_list_photo_tag_item, contents);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnBfEventListener(this);

		// The counter appears only for more than one photo; with 3 photos, selecting the second
		// page (pos 1) sets the text to 2, the separator and 3.
		if (contents.size() > 1) {
			final TextView tvPageNum = (TextView)findViewById(R.id.tv_bf_photo_page);
			tvPageNum.setText(StoryText.decode("") + contents.size());
			tvPageNum.setVisibility(View.VISIBLE);
			//view page change
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {
				}

				@Override
				public void onPageSelected(int pos) {
					tvPageNum.setText((pos + 1) + ViewerText.decode("") + pagerAdapter.getCount());
				}

				@Override
				public void onPageScrollStateChanged(int i) {
				}
			});
		}

		recyclerView = (RecyclerView)findViewById(R.id.recycler_list_viewer);

		List<TagMappingVO> itemDatas = new ArrayList<>();
		for (BfGoodsInfoVO prd : storyData.getPrds()) {
			TagMappingVO map = prd.makeMappingVO();

			// The normalized path is written back to both the goods item and its mapping, so later
			// story views and the row use the same image path.
			String path = BfcThumb.photoPath(CmStr.toStr(prd.getFilePath()));
			prd.setFilePath(path);
			map.setImgPath(path);

			itemDatas.add(map);
			// Rows are marked searched and not editable, so the list is display only.
			map.setSearched(true);
			map.setEditMode(false);
			map.setObjUrlPath(prd.getPrdUrlPath());
		}

		goodsFactory = new ListGoodsFactory(getContext(), itemDatas);
		recyclerView.setLayoutManager(goodsFactory.getLayoutManager_Vertical());
		recyclerView.setAdapter(goodsFactory.getRcmAdapter());

		// liked is reset before populateViews and bindStoryViews draw the story state.
		liked = false;
		populateViews();

		bindStoryViews();
		clearBottomBackground();

		// With nested scrolling off, the list scrolls together with its enclosing scroll container
		// instead of on its own.
		recyclerView.setNestedScrollingEnabled(false);

		// The click listener is attached after the adapter is set, so row taps reach onItemClick.
		goodsFactory.setOnItemClickListener(this);
	}

	@Override
	public void onLayoutDestroy() {
		super.onLayoutDestroy();
	}

	@Override
	public void onSingleTap(ICmTagView target, View clickedView) {
		// viewer 실행.
		Intent intent = new Intent(getContext(), FragmentImageViewer.class);
		intent.putExtra(ViewerText.decode(""), storyData);
		startFragment(intent);
	}

	@Override
	public void onDoubleTap(ICmTagView target, MotionEvent e) {

	}

	@Override
	public void onLongClick(ICmTagView target, Point point) {

	}

	@Override
	public void onLinkClick(View v, BfUserInfoVO storyWriter) {
		// The writer's shop URL goes unchanged to goWebOtherServiceToTP.
		String targetLink = storyWriter.getMyShopUrl();
		goWebOtherServiceToTP(targetLink);
	}

	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_listviewer;
	}
}
