/*
 * Shows a webzine story passed in the fragment arguments and picks one of three panels (list3,
 * list5, list9) by the story's content template number. The first file in the sorted file list
 * fills the main panel through bindTemplateItem. The remaining files become RecyclerView rows for
 * list3, or fixed image-and-title slots wrapped in SubReview for list5 and list9. Every tap first
 * checks for a review URL. When one is present and its display flag matches a decoded constant, a
 * TP URL is built and passed to logTpAction; otherwise a hidden-story toast appears.
 * onLayoutCreate must set storyData and templateLayout before bindTemplateItem uses them.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.tplatform.data.TPMessage;
import com.ixnodex.vto.util.VtoHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.AppPrefs;
import app.core.CodeResolver;
import app.core.ConstantStrings;
import core.StringTable;
import app.core.TextCodec;

import zenridor.beauty.R;
import zenridor.beauty.adapter.WebzineReviewFactory;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.TagMappingVO;

public class FragmentWebzineViewer extends FragmentBaseViewer implements RcmViewFactory.OnItemClickListener
{
	public static final String TAG = FragmentWebzineViewer.class.getSimpleName();
	/**
	 * Fragments are recreated by the framework through a public no-argument constructor, so the
	 * story arrives through getArguments instead of constructor parameters.
	 */
	public FragmentWebzineViewer(){}
	
	/**
	 * Pairs one image slot with its title view so a single file can fill both and react to taps on
	 * the image.
	 */
	private class SubReview implements Serializable
	{
		private ImageView 	subRvImg;
		private TextView 	subRvTitle;
		
		public SubReview(ImageView subRvImg, TextView subRvTitle)
		{
			this.subRvImg = subRvImg;
			this.subRvTitle = subRvTitle;
		}
		
		
		/**
		 * The listener captures fileInfo; a file with no review URL makes the tap do nothing,
		 * unlike the main template image, which falls back to the image viewer.
		 */
		public void bindClickListener(final BfFileInfoVO fileInfo)
		{
			subRvImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					if(!CmStr.isEmpty(fileInfo.getRviewUrl()))
					{
						if( TextCodec.decode("").equals(fileInfo.getRviewDisplayFlag()) )
						{
							String tp_url = BfApiURL.makeTpUrl_domain(fileInfo.getRviewUrl());
							logTpAction(tp_url, fileInfo.getRelRviewId());
						}
						else
						{
							CmDialog.showToast(getContext(), R.string.msg_hide_story);
						}
					}
				}
			});
		}
		
		
		
		/**
		 * Loads the file image with disk caching turned off and shows tag_img_none if loading
		 * fails.
		 */
		public void makeSubItem(BfFileInfoVO subReview)
		{
			Logger.d(TAG, TPMessage.decode("") + subReview);
			
			Glide.with(getContext())
			.load(subReview.getFilePath())
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.error(com.ixnodex.R.drawable.tag_img_none)
			.centerCrop()
			.into(subRvImg);
			
			subRvTitle.setText(CmStr.toStr(subReview.getFileTitle()));
		}
	}
	
	
	
	private RecyclerView reviewRecycler;
	private boolean hasReservationTag;
	/**
	 * Built only for the list3 template in bindReviewList; onItemClick reads its rows by position.
	 */
	private WebzineReviewFactory reviewFactory;
	
	
	/**
	 * Slot ids for the list5 panel: entry k shows file k+1, because file 0 goes to the main panel.
	 */
	private final int[] imageViewIds5 = { 
		  R.id.iv_webzine5_img_1
		, R.id.iv_webzine5_img_2
		, R.id.iv_webzine5_img_3
		, R.id.iv_webzine5_img_4
	};
	private final int[] titleViewIds5 = {
		  R.id.tv_webzine5_title_1
		, R.id.tv_webzine5_title_2
		, R.id.tv_webzine5_title_3
		, R.id.tv_webzine5_title_4
	};
	/**
	 * Filled by bindSubReviews5; slots beyond the number of files stay null.
	 */
	private SubReview[] subReviews5 = new SubReview[4];
	
	
	/**
	 * Slot ids for the list9 panel, with the same offset of one: eight slots for files 1 through
	 * 8.
	 */
	private final int[] imageViewIds9 = {
		  R.id.iv_webzine9_img_1
		, R.id.iv_webzine9_img_2
		, R.id.iv_webzine9_img_3
		, R.id.iv_webzine9_img_4
		, R.id.iv_webzine9_img_5
		, R.id.iv_webzine9_img_6
		, R.id.iv_webzine9_img_7
		, R.id.iv_webzine9_img_8
	};
	private final int[] titleViewIds9 = {
		  R.id.tv_webzine9_title_1
		, R.id.tv_webzine9_title_2
		, R.id.tv_webzine9_title_3
		, R.id.tv_webzine9_title_4
		, R.id.tv_webzine9_title_5
		, R.id.tv_webzine9_title_6
		, R.id.tv_webzine9_title_7
		, R.id.tv_webzine9_title_8
	};
	private SubReview[] subReviews9 = new SubReview[8];
	
	
	/**
	 * Assigned in onLayoutCreate before bindTemplateItem runs, because that method attaches a
	 * click listener to it.
	 */
	private RelativeLayout templateLayout;
	
	
	/**
	 * Both static helpers forward to startFragment on the given fragment; the photo tap uses
	 * openFragment and the panel tap uses launchFragment.
	 */
	public static void launchFragment(FragmentWebzineViewer from, Intent intent)
	{
		from.startFragment(intent);
	}

	public static void openFragment(FragmentWebzineViewer from, Intent intent)
	{
		from.startFragment(intent);
	}
	
	
	@Override
	public NavigatorValue getNavigatorValue() {
		return NavigatorValue.BF_MAGAZINE;
	}

	/**
	 * Closes this fragment and returns true so the back press counts as handled.
	 */
	@Override
	public boolean onBackPressed()
	{
		finishFragment();
		return true;
	}
	
	
	
	/**
	 * Example: five files give idx 1 to 4, filling slots 0 to 3 of the eight; the list is expected
	 * to hold at most nine files so idx - 1 stays inside imageViewIds9.
	 */
	private void bindSubReviews9(List<BfFileInfoVO> fileList) {
		for (int idx = 1; idx < fileList.size(); idx++) 
		{
			BfFileInfoVO subReview = fileList.get(idx);
			
			ImageView ivSubImg = (ImageView) findViewById(imageViewIds9[idx -1]);
			TextView   tvSubTitle = (TextView) findViewById(titleViewIds9[idx -1]);
			
			subReviews9[idx - 1] = new SubReview(ivSubImg, tvSubTitle);
			
			subReviews9[idx -1].makeSubItem(subReview);
			subReviews9[idx -1].bindClickListener(subReview);
		}
	}
	
	
	@Override
	public void onItemClick(RcmViewHolder holder, View view, int position)
	{
		// position indexes the rows built by bindReviewList, which skipped file 0, so row 0 holds
		// file 1.
		TagMappingVO item = reviewFactory.getItem(position);
		
		if(!CmStr.isEmpty(item.getObjUrlPath()))
		{
			if( ConstantStrings.decode("").equals(item.getObjDisplayFlag()) )
			{
				String tp_url = BfApiURL.makeTpUrl_domain(item.getObjUrlPath());
				logTpAction(tp_url, item.getCode());
			}
			else
			{
				CmDialog.showToast(getContext(), R.string.msg_hide_story);
			}
		}
	}
	
	
	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_webzineviewer;
	}
	
	@Override
	public void onLayoutCreate()
	{
		super.onLayoutCreate();
		
		Bundle bundle = getArguments();
		
		// Without arguments there is no story to show, so the fragment closes.
		if(bundle == null){
			finishFragment();
		}else{
			// The story arrives serialized under a decoded key, and sortFilesList runs before
			// getFiles, so that sort decides which file becomes index 0 and fills the main panel.
			storyData = (BfStoryDataVO) bundle.getSerializable(ConstantStrings.decode(""));
			//	리스트를 재정렬한다.
			storyData.sortFilesList();
			
			//	View 객체를 정의한다.
			reviewRecycler = findViewById(R.id.recycler_webzine_review);
			
			// SubReview Panel
			RelativeLayout 	tm_3_layout = findViewById(R.id.webzine_list3);
			LinearLayout   	tm_5_layout = findViewById(R.id.webzine_list5);
			LinearLayout 	tm_9_layout = findViewById(R.id.webzine_list9);
			
			String contentTemplateNo = storyData.getContentTemplateNo();
			List<BfFileInfoVO> fileList = storyData.getFiles();
			
			// Each branch shows one panel and hides the other two; fileList must hold at least one
			// entry for get(0).
			if(ConstantStrings.decode("").equals(contentTemplateNo))
			{
				tm_3_layout.setVisibility(View.VISIBLE);	tm_5_layout.setVisibility(View.GONE);	tm_9_layout.setVisibility(View.GONE);
				
				templateLayout = findViewById(R.id.layout_webzine3);
				// Template 아이템을 바인딩한다.
				bindTemplateItem(tm_3_layout, fileList.get(0));
				
				bindReviewList(fileList);
			}
			else if (ConstantStrings.decode("").equals(contentTemplateNo))
			{
				tm_3_layout.setVisibility(View.GONE);		tm_5_layout.setVisibility(View.VISIBLE);	tm_9_layout.setVisibility(View.GONE);
				
				templateLayout = findViewById(R.id.layout_webzine5);
				// Template 아이템을 바인딩한다.
				bindTemplateItem(tm_5_layout, fileList.get(0));
				
				//	SubReview 리스트를 바인딩한다.
				bindSubReviews5(fileList);
			}
			else if (ConstantStrings.decode("").equals(contentTemplateNo))
			{
				tm_3_layout.setVisibility(View.GONE);		tm_5_layout.setVisibility(View.GONE);		tm_9_layout.setVisibility(View.VISIBLE);
				
				templateLayout = findViewById(R.id.layout_webzine9);
				// Template 아이템을 바인딩한다.
				bindTemplateItem(tm_9_layout, fileList.get(0));
				
				//	SubReview 리스트를 바인딩한다.
				bindSubReviews9(fileList);
			}
			else
			{
				// A template number that matches no branch shows a warning and closes the
				// fragment.
				CmDialog.showToast(getContext(), R.string.msg_story_warning);
				finishFragment();
			}
			
			hasReservationTag = false;
			
			// These calls run after the template branch has bound its panel.
			bindStoryViews();
			populateViews();
			clearBottomBackground();
		}
	}

	@Override
	public void onLayoutDestroy()
	{
		super.onLayoutDestroy();
	}
	
	private void bindReviewList(List<BfFileInfoVO> fileList) {
		
		// Converts each file after the first into a TagMappingVO carrying title, image path, URL
		// and display flag, marked as searched and not editable, for WebzineReviewFactory to
		// display.
		List<TagMappingVO> review_list = new ArrayList<TagMappingVO>();
		
		for (int idx = 1; idx < fileList.size(); idx++)
		{
			BfFileInfoVO subReview = fileList.get(idx);
			
			TagMappingVO map = new TagMappingVO();
			map.setTitle(subReview.getFileTitle());
			map.setImgPath(subReview.getFilePath());
			map.setSearched(true);
			map.setEditMode(false);
			
			map.setObjUrlPath(subReview.getRviewUrl());
			map.setObjDisplayFlag(subReview.getRviewDisplayFlag());
			
			review_list.add(map);
		}
		
		// A new factory replaces any earlier one, and the listener is attached last so row taps
		// reach onItemClick.
		reviewFactory = new WebzineReviewFactory(getContext(), review_list);
		reviewRecycler.setLayoutManager(reviewFactory.getLayoutManager_Vertical());
		reviewRecycler.setAdapter(reviewFactory.getRcmAdapter());
		
		reviewFactory.setOnItemClickListener(this);
	}

	private void bindSubReviews5(List<BfFileInfoVO> fileList)
	{
		// Same mapping as bindSubReviews9 but over four slots, so the list is expected to hold at
		// most five files. For three files, idx 1 and 2 fill slots 0 and 1, and slots 2 and 3 keep
		// their layout defaults.
		for (int idx = 1; idx < fileList.size(); idx++)
		{
			BfFileInfoVO subReview = fileList.get(idx);
			
			ImageView ivSubImg = (ImageView) findViewById(imageViewIds5[idx -1]);
			TextView   tvSubTitle = (TextView) findViewById(titleViewIds5[idx -1]);
			
			subReviews5[idx - 1] = new SubReview(ivSubImg, tvSubTitle);
			
			subReviews5[idx -1].makeSubItem(subReview);
			subReviews5[idx -1].bindClickListener(subReview);
		}
	}
	
	private void bindTemplateItem(ViewGroup parentLayout, final BfFileInfoVO fileInfo)
	{
		// The path goes through BfcThumb.photoPath and is written back into fileInfo, so later
		// reads of this file object see the converted path.
		String photoPath = BfcThumb.photoPath(CmStr.toStr(fileInfo.getFilePath()));
		fileInfo.setFilePath(photoPath);
		Logger.d(TAG, ConstantStrings.decode("") + photoPath);
		
		// ImageView Click시 이미지뷰어 호출
		ImageView itemImg = parentLayout.findViewById(R.id.photo_layout);
		// Without a review URL, a tap on the photo opens FragmentImageViewer with the whole
		// storyData instead of doing nothing.
		itemImg.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{

				if(!CmStr.isEmpty(fileInfo.getRviewUrl()))
				{
					if( StringTable.decode("").equals(fileInfo.getRviewDisplayFlag()) )
					{
						String tp_url = BfApiURL.makeTpUrl_domain(fileInfo.getRviewUrl());
						logTpAction(tp_url, fileInfo.getRelRviewId());
					}
					else
					{
						CmDialog.showToast(getContext(), R.string.msg_hide_story);
					}
				}
				else
				{
					Intent intent = new Intent(getContext(), FragmentImageViewer.class);
					intent.putExtra(AppPrefs.restoreXorString(""), storyData);
					openFragment(FragmentWebzineViewer.this, intent);
				}
			}
		});
		
		// Unlike the sub items, the main image loads with Glide's default caching and no error
		// image.
		Glide.with(getContext())
		.load(photoPath)
		.centerCrop()
		.into(itemImg);
		
		
		
		
		// The whole panel repeats the photo's tap behaviour, so templateLayout must already point
		// at the panel chosen in onLayoutCreate.
		templateLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(!CmStr.isEmpty(fileInfo.getRviewUrl()))
				{
					if( VtoHelper.unscramble("").equals(fileInfo.getRviewDisplayFlag()) )
					{
						String tp_url = BfApiURL.makeTpUrl_domain(fileInfo.getRviewUrl());
						logTpAction(tp_url, fileInfo.getRelRviewId());
					}
					else
					{
						CmDialog.showToast(getContext(), R.string.msg_hide_story);
					}
				}
				else
				{
					Intent intent = new Intent(getContext(), FragmentImageViewer.class);
					intent.putExtra(CodeResolver.resolve(""), storyData);
					launchFragment(FragmentWebzineViewer.this, intent);
				}
			}
		});

			// Reads the template number again to pick which main title view receives the first
			// file's title.
			final String tmplNo = storyData.getContentTemplateNo();
		
		if (ConstantStrings.decode("").equals(tmplNo))
			{
				TextView mainTitle = findViewById(R.id.tv_webzine3_title);
				mainTitle.setText(CmStr.toStr(fileInfo.getFileTitle()));
			}
			else if (ConstantStrings.decode("").equals(tmplNo))
			{
				TextView mainTitle = findViewById(R.id.tv_webzine5_title_0);
				mainTitle.setText(CmStr.toStr(fileInfo.getFileTitle()));
			}
			else if (ConstantStrings.decode("").equals(tmplNo))
			{
				TextView mainTitle = findViewById(R.id.tv_webzine9_title_0);
				mainTitle.setText(CmStr.toStr(fileInfo.getFileTitle()));
			}
		}


}
