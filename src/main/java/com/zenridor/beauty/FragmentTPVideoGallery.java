/*
 * Lists the logged-in user's videos in a three-span staggered grid and returns the one the user
 * confirms in the player. loadVideoList posts a Retrofit request, fills each item's thumbnail
 * path, and hands the list to showVideoList, which builds the adapter. A tap reads the row
 * position from the view tag and calls openVideoPlayer, which starts ActivityTPVideoPlayer with
 * videoRequestCode. onActivityResult then copies the player's extras into this fragment's result
 * and finishes. The photoRequestCode branch instead returns a file path built from photoUri.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.ixnodex.R;
import com.ixnodex.tplatform.activity.ActivityTPVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.AndroidUiUtils;
import app.core.ItemInfo;
import app.core.Credentials;
import app.core.GridSpacingDecoration;
import core.TextDecoder;
import app.core.PushItem;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitParam;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.BfVodListVO;

public class FragmentTPVideoGallery extends FragmentBaseBeauty
{
	private TextView titleText;
	private ImageView titleImage;

	private RecyclerView videoRecycler;
	private VideoGelleryInnerAdapter videoAdapter;

	/**
	 * Read and cleared only in the photo branch of onActivityResult; a null value there makes that
	 * branch return with no result.
	 */
	private Uri photoUri;
	private final int videoRequestCode = 20000;
	private final int photoRequestCode = 20001;

	@Override
	public int getLayoutId()
	{
		return R.layout.tp_activity_video_gallery;
	}

	private void initViews() {

		titleText = (TextView) findViewById(R.id.text_tp_video_gallery_title);
		titleImage = (ImageView) findViewById(R.id.image_video_gallery_title);
		videoRecycler = (RecyclerView) findViewById(R.id.recycler_tp_video_gellery);

		titleText.setText(getString(zenridor.beauty.R.string.popup_item_tipping_video));
		// Resource id 0 leaves the title image with no drawable.
		titleImage.setImageResource(0);

		ImageButton cancelBtn = (ImageButton) findViewById(R.id.btn_tp_video_gallery_cancel);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores a second tap while the fragment is already closing.
				if (isFinishing()) return;

				finishFragment();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == videoRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// A missing intent ends handling silently; no result is set and the gallery stays
				// open.
				if (data == null) return;
				String postchainVdo = data.getStringExtra(ItemInfo.decodeString(""));
				Serializable selectedTPItem = data.getSerializableExtra(TextDecoder.decode(""));

				// Only these two extras are carried over, under the same keys they arrived with,
				// so the caller reads them as the player returned them.
				Intent intent = new Intent(getContext(), FragmentTPVideoGallery.class);
				intent.putExtra(ItemInfo.decodeString(""), postchainVdo);
				intent.putExtra(TextDecoder.decode(""), selectedTPItem);

				setResult(Activity.RESULT_OK, intent);
				finishFragment();
			}
		} else if (requestCode == photoRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (photoUri == null) return;

				AndroidUiUtils.sendIntentBroadcast(getActivity(), photoUri);

				String path;

				// N 이상이면 앱 파일 경로, 아니면 Uri 경로 사용
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

					// Example: with files dir /data/x/files and a uri whose last segment is a.jpg,
					// the path is that dir, then the ItemInfo string, then a.jpg.
					path = getFilesDir().getAbsolutePath() + ItemInfo.decodeString("") + photoUri.getLastPathSegment();

				} else {

					path = photoUri.getPath();

				}

				Intent intent = new Intent();
				intent.putExtra(TextDecoder.decode(""), path);

				setResult(Activity.RESULT_OK, intent);
				finishFragment();
			}

			// Cleared after any photo result, OK or not, so a later result cannot reuse an old
			// uri.
			photoUri = null;
		}
	}

	@Override
	public void onLayoutCreate()
	{
		super.onLayoutCreate();

		// 초기화
		initViews();

		// 전체영상 리스트 가져오기
		loadVideoList();

	}

	/**
	 * Static entry used from the Retrofit callback; passes the raw list straight to showVideoList.
	 */
	public static void setVideoList(FragmentTPVideoGallery fragmentTPVideoGallery, ArrayList arrayListMp4) {
		fragmentTPVideoGallery.showVideoList(arrayListMp4);
	}

	private void showVideoList(final ArrayList<BfVodInfoVO> arrVodItems) {

		// A null or empty list is ignored, and once videoAdapter exists later calls change
		// nothing, so the grid keeps the first list it was given.
		if (arrVodItems != null && arrVodItems.size() > 0) {

			if (videoAdapter == null) {
				// Three vertical spans; the layout setup and the adapter are built in the same
				// block, so both happen only once.
				StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
				int spacingInPixels = (int) AndroidUiUtils.dpToPx(3.0F);
				videoRecycler.addItemDecoration(new GridSpacingDecoration(3, spacingInPixels, false));
				videoRecycler.setLayoutManager(mStaggeredLayoutManager);
				videoRecycler.setHasFixedSize(true);
				videoRecycler.setDrawingCacheEnabled(true);
				videoRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

				videoAdapter = new VideoGelleryInnerAdapter(arrVodItems);
				videoRecycler.setAdapter(videoAdapter);
			}
		}
	}

	private void loadVideoList() {

		JsonObject jsonObject = new JsonObject();

		String userId = LoginUtils.getLoginUid(getContext());

		// The request body holds the login uid plus the fixed values 1 and 100, each under a
		// decoded key.
		jsonObject.addProperty(TextDecoder.decode(""), userId);
		jsonObject.addProperty(ItemInfo.decodeString(""), 1);
		jsonObject.addProperty(TextDecoder.decode(""), 100);

		BfnRetrofitParam retrofitParam = new BfnRetrofitParam<>(jsonObject);

		RetrofitUtils.selVodList(retrofitParam,  new BfnRetrofitCallbackListener<BfVodListVO>() {
			@Override
			public void onResponse(Call<BfVodListVO> call, Response<BfVodListVO> response) {

				ArrayList<BfVodInfoVO> arrMarketVideo = new ArrayList<>();

				List<BfVodInfoVO> vodItems = (response.body() != null) ? response.body().getVodList() : null;
				// With no body or no items there is nothing to pick, so a toast is shown and the
				// fragment closes.
				if (vodItems == null || vodItems.size() <= 0) {
					CmDialog.showToast(getContext(), zenridor.beauty.R.string.msg_video_not_found);

					closeFragment();
					return;
				}

				for (BfVodInfoVO item : vodItems) {

					// Each item starts unchecked. A platform equal to the PushItem string supplies
					// a ready thumbnail, and any other platform gets one that BfcThumb derives
					// from the object path.
					item.setCheck(false);

					if (PushItem.xorString("").equals(item.getPlatform())) {

						item.setThumbPath(item.getObjThumbnail());
					} else {

						item.setThumbPath(BfcThumb.thumbnailPath(item.getObjPath(), Credentials.decodeString(""), PushItem.xorString(""), true));

					}

					arrMarketVideo.add(item);
				}

				setVideoList( FragmentTPVideoGallery.this, arrMarketVideo);

			}

			@Override
			public void onfail(Call<BfVodListVO> call, Throwable t) {
				// 영상 조회 실패 했을 때
				Toast.makeText(getContext(), Credentials.decodeString(""), Toast.LENGTH_SHORT).show();
			}

		});
	}

	public void openVideoPlayer(BfVodInfoVO item) {

		Intent intent = new Intent(getContext(), ActivityTPVideoPlayer.class);
		// The platform decides the video source: one platform passes objPath as is, and the others
		// go through BfcThumb.videoPath with a null second argument. The item itself and a label
		// from button_photo_edit go along too, and the reply comes back to onActivityResult under
		// videoRequestCode.
		intent.putExtra(TextDecoder.decode(""), 1);
		
		if( ItemInfo.decodeString("").equals(item.getPlatform()) )
		{
			intent.putExtra(TextDecoder.decode(""), item.getObjPath());
		}
		else
		{
			intent.putExtra(ItemInfo.decodeString(""), BfcThumb.videoPath(item.getObjPath(), null));
		}

		intent.putExtra(TextDecoder.decode(""), item);
		intent.putExtra(ItemInfo.decodeString(""), getString(zenridor.beauty.R.string.button_photo_edit));

		startActivityForResult(intent, videoRequestCode);
	}

	class VideoGelleryInnerAdapter extends RecyclerView.Adapter<VideoGelleryInnerAdapter.VideoGelleryViewHolder> {

		private ArrayList<BfVodInfoVO> videoGelleryInfos;

		public VideoGelleryInnerAdapter(ArrayList<BfVodInfoVO> itemsVideo) {

			this.videoGelleryInfos = itemsVideo;
		}

		@NonNull
		@Override
		public VideoGelleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.tp_row_video_gellery_info, parent, false);

			VideoGelleryViewHolder holder = new VideoGelleryViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(@NonNull VideoGelleryViewHolder holder, int position) {

			// The tag is set before the null check, so every bound row, even one with no item,
			// carries its position for the click handler.
			holder.layoutVideo.setTag(position);

			final BfVodInfoVO item = videoGelleryInfos.get(position);
			if (item == null) return;

			String thumbUrl = item.getThumbPath();

			Glide.with(getContext())
					.load(thumbUrl) //콘텐츠 url 입력
					.centerCrop()
					.error(R.drawable.tag_img_none) //에러 발생 시 none 표시
					.into(holder.viewImage)
			;
		}

		@Override
		public int getItemCount() {
			return videoGelleryInfos.size();
		}

		public class VideoGelleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			private RelativeLayout layoutVideo;
			private ImageView viewImage;
			public Context mContext;

			public VideoGelleryViewHolder(View itemView) {
				super(itemView);

				layoutVideo = (RelativeLayout) itemView.findViewById(R.id.layout_tp_video_gellery_info);

				viewImage = (ImageView) itemView.findViewById(R.id.image_tp_video_gellery_info);

				// One listener serves the holder for its whole life; the row it stands for comes
				// from the tag refreshed on each bind.
				layoutVideo.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// The position is read from the tag, so it reflects the last bind; a null entry at
				// that index is ignored.
				final int item_idx = (int) v.getTag();
				final BfVodInfoVO item = videoGelleryInfos.get(item_idx);
				if (item == null) return;

				openVideoPlayer(item);
			}
		}
	}
}
