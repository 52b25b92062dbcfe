/*
 * Lets the user choose a crop ratio for a bitmap held in TagRepository and writes the cropped
 * result back there. onLayoutCreate shows the repository bitmap in PhotoImageLayout, highlights
 * the first ratio button, and 500 ms later simulates a click on it so AreaSelectLayout creates the
 * free selection. Ratio buttons replace the selection area and swap button images through
 * selectCropButton. The complete button crops with CmBitmap and stores the result before finishing
 * with result -1. Cancel asks for confirmation in a dialog and also finishes with -1, leaving the
 * repository bitmap unchanged.
 */
package com.zenridor.beauty;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.type.CropType;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.AreaSelectLayout;
import zenridor.beauty.widget.PhotoImageLayout;

public class FragmentPhotoCrop extends FragmentBaseBeauty implements View.OnClickListener {
	private PhotoImageLayout photoImageLayout;
	private AreaSelectLayout areaSelectLayout;



	//================================================================
	//  override - interface
	//================================================================

	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_photocrop;
	}

	@Override
	public void onLayoutCreate() {

		// These helpers skip silently when the view id is missing from the layout.
		setTextById(R.id.tv_bf_posting_title,R.string.title_photo_crop);
		setTextById(R.id.btn_bf_posting_next,R.string.bf_button_complete);
		setBackgroundResourceById(R.id.btn_bf_posting_back,com.ixnodex.R.drawable.common_top_btn_cancle_b);

		findViewById(R.id.btn_bf_crop1).setOnClickListener(this);
		findViewById(R.id.btn_bf_crop2).setOnClickListener(this);
		findViewById(R.id.btn_bf_crop3).setOnClickListener(this);
		findViewById(R.id.btn_bf_crop4).setOnClickListener(this);

		findViewById(R.id.btn_bf_posting_next).setOnClickListener(this);
		findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);

		photoImageLayout = (PhotoImageLayout) findViewById (R.id.pi_image_layout);
		areaSelectLayout = (AreaSelectLayout) findViewById (R.id.area_select_crop);


		TagRepository repository = TagRepository.getInstance();
		photoImageLayout.setBitmapBackground(repository.getBackBitmap()); // bitmap 설정


		// Highlighting at once makes the first button look selected before the delayed click
		// arrives.
		selectCropButton(1,R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1_on );

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The delayed click goes through onClick, so it both creates the free selection
				// and reapplies the same highlight.
				onClick(findViewById(R.id.btn_bf_crop1));
			}
		}, 500);
	}


	@Override
	public void onLayoutDestroy() {
	}

	@Override
	public void onClick(View v) {
		// Each ratio button pairs a CropType with an index from 1 to 4 that selectCropButton uses
		// to decide which image is turned on.
		if ( v.getId() == R.id.btn_bf_crop1 ) {
			areaSelectLayout.newSelectAreaView(CropType.CROP_FREE);
			selectCropButton( 1, R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1_on);
		} else if ( v.getId() == R.id.btn_bf_crop2 ) {
			areaSelectLayout.newSelectAreaView( CropType.CROP_1_1);
			selectCropButton( 2, R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2_on);
		} else if ( v.getId() == R.id.btn_bf_crop3 ) {
			areaSelectLayout.newSelectAreaView( CropType.CROP_3_4);
			selectCropButton( 3, R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3_on);
		} else if ( v.getId() == R.id.btn_bf_crop4 ) {
			areaSelectLayout.newSelectAreaView( CropType.CROP_4_3);
			selectCropButton( 4, R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4_on);

		} else if ( v.getId() == R.id.btn_bf_posting_next ) {
			// 완료

			cropAndFinish();
		} else if ( v.getId() == R.id.btn_bf_posting_back ) {
			// 취소
			CmDialog.showDialog(getContext(), R.string.crop_msg_back_warning, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel reports the same -1 result as completing; only completion replaces
					// the repository bitmap.
					setResult(-1);
					finishFragment();
				}
			});
		}
	}


	//================================================================
	//      cropAndFinish
	//================================================================

	private void cropAndFinish() {

		Bitmap bitmap = photoImageLayout.getBitmapBackground();
		Rect select_rect = areaSelectLayout.getSelectRect(); // 선택한 rect
		Rect view_rect = areaSelectLayout.getViewRect(); // 전체 영역
		// Both the selection and the full view rectangle are passed, so the selection is given
		// relative to the whole view area.
		Bitmap resultBitmap = CmBitmap.cropBitmap(bitmap, view_rect, select_rect);



		TagRepository repository = TagRepository.getInstance();
		// Replaces the shared bitmap so later readers of the TagRepository singleton get the
		// cropped image.
		repository.setBackBitmap( resultBitmap);
		setResult(-1);
		finishFragment();
	}




	private void setImageResourceById(int id,  int resId) {
		ImageView iv = (ImageView) findViewById ( id );
		if (iv!=null)
		iv.setImageResource(resId);
	}

	private void setBackgroundResourceById(int id,  int resId) {
		ImageView iv = (ImageView) findViewById ( id );
		if (iv!=null)
		iv.setBackgroundResource(resId);
	}

	private void setTextById(int id,  int resId) {
		TextView tv = (TextView) findViewById ( id );
		if (tv!=null)
	      tv.setText(resId);
	}

	/**
	 * Turns the chosen button to its on image and resets the other three to their default images;
	 * if the id is not found, nothing changes. For example, index 3 with btn_bf_crop3 sets button
	 * 3 on and resets buttons 1, 2 and 4.
	 */
	private void selectCropButton(int index, int id,  int resId) {
		ImageView iv = (ImageView) findViewById ( id );

		if (iv==null)
			return;
		if ( index ==1  ) {
			iv.setImageResource(resId);

			setImageResourceById( R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2);
			setImageResourceById( R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3);
			setImageResourceById( R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4);


		} else if ( index ==2) {
			iv.setImageResource(resId);

			setImageResourceById( R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1);
			setImageResourceById( R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3);
			setImageResourceById( R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4);

		} else if ( index ==3 ) {
			iv.setImageResource(resId);

			setImageResourceById( R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1);
			setImageResourceById( R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2);
			setImageResourceById( R.id.btn_bf_crop4, R.drawable.edit_btn_crop_4);

		} else {
			// Any index other than 1, 2 or 3 lands here and is treated as button 4.
			iv.setImageResource(resId);

			setImageResourceById( R.id.btn_bf_crop1, R.drawable.edit_btn_crop_1);
			setImageResourceById( R.id.btn_bf_crop2, R.drawable.edit_btn_crop_2);
			setImageResourceById( R.id.btn_bf_crop3, R.drawable.edit_btn_crop_3);
		}
	}



}
