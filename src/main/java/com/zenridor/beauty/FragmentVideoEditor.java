/*
 * Runs a video tag editor: it plays a local video, shows a thumbnail strip as a timeline, and lets
 * the user pin goods, review, place and text tags to playback seconds. Each tag lives in
 * photoTagLayout and has a matching marker ImageView in one of two timeline frames. The pair is
 * linked by the tag order stored under bfi_tag_view_id. A timer-driven positionUpdater and the
 * strip's scroll listener both feed the current second into updateTagsAtSecond. TimeRangeView
 * edits the selected tag's start and interval. onLayoutCreate must run first to bind views and
 * start the player; results from the text editor (request 1) and from JSON-returning screens
 * (requests 9 and 10) come back through onFragmentResult, and submitVideoEdit hands the finished
 * VideoDataVO back as the result.
 */
package com.zenridor.beauty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melrorix.dfs.ec.common.util.Logger;

import java.util.List;
import java.util.Map;

import app.core.AppPrefs;
import app.core.JsonUtils;
import app.core.NotificationHelper;
import app.core.StringTriple;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import app.core.TimerRunner;
import zenridor.beauty.common.CmStr;
import com.ixnodex.util.DispUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.player.ExoVideoPlayer;
import zenridor.beauty.player.MediaThumbnail;
import zenridor.beauty.player.MediaTime;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.StvProdInfo;
import zenridor.beauty.vo.StvProdList;
import zenridor.beauty.vo.StvTimeInfo;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagLinkageREG;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.VideoDataVO;
import zenridor.beauty.widget.FocusTagLayout;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;
import zenridor.beauty.widget.TagViewBase;
import zenridor.beauty.widget.TagViewLinkage;
import zenridor.beauty.widget.ThumbHscrollLayout;
import zenridor.beauty.widget.TimeRangeView;

/**
 * The class listener handles the top bar, play/pause and goods-view buttons, while the four
 * tag-add buttons are routed to clickListener instead.
 */
public class FragmentVideoEditor extends FragmentBaseStory implements View.OnClickListener {
	private static final String TAG = FragmentVideoEditor.class.getSimpleName();

	public static final String EXTRA_KEY = StringTriple.decodeString("");
	public static final String BUNDLE_KEY = NotificationHelper.decode("");
	public static final String ARG_KEY = StringTriple.decodeString("");

	/**
	 * Marker-type codes stored on text-frame markers under bfi_tag_type_id; they are separate from
	 * TagType and are read only by updateMarkerBackground to pick the stacked-marker background.
	 */
	private static final int TAG_TYPE_TEXT = 1;
	private static final int TAG_TYPE_PLACE = 2;

	private FocusTagLayout focusLayout;
	private PhotoTagLayout photoTagLayout;

	private View playButton;
	private View pauseButton;
	private TextView goodsViewButton;
	private TextView currentTimeText;
	private ThumbHscrollLayout thumbScrollLayout;
	/**
	 * reviewTagFrame holds goods/review markers and its child count is the tag limit checked by
	 * canAddTag; textTagFrame holds place and text markers and is the only frame restyled for
	 * overlaps.
	 */
	private ViewGroup reviewTagFrame;
	private ViewGroup textTagFrame;
	private ExoVideoPlayer videoPlayer;
	private TimerRunner timer;
	private TimeRangeView timeRangeView;

	/**
	 * Set only when a non-empty path arrives in the arguments and cleared in onLayoutDestroy, so a
	 * null value tells the async product-list callback to ignore its response.
	 */
	private String videoPath;

	/** 현재 선택 및 편집중인 태그 */
	private ICmTagView selectedTagView = null;

	/** VOD 정보 */
	private BfVodInfoVO vodInfo = null;

	/** 최종 결과 데이터 */
	private VideoDataVO videoData = new VideoDataVO();

	/** 현재 재생 위치에 해당하는 상품 태그 */
	private TagViewLinkage selectedLinkage;

	/**
	 * Run repeatedly by the TimerRunner started in onLayoutCreate; it does nothing while paused,
	 * so updates during seeking come from the scroll listener instead.
	 */
	private Runnable positionUpdater = new Runnable() {
		@Override
		public void run() {
			if (videoPlayer.isPlaying()) {
				int second = videoPlayer.getPositionSec();
				String s = DispUtils.makeTimeString(second);
				currentTimeText.setText(s);
				thumbScrollLayout.setPositionFromSecond(second);
				updateTagsAtSecond(second);
			}
		}
	};

	private FocusTagLayout.OnTouchFocusListener focusListener = new FocusTagLayout.OnTouchFocusListener() {
		@Override
		public void onGetFocus(ICmTagView tagView, MotionEvent event) {
			// A touch inside the goods-view button is ignored so the button's own click can act on
			// the current selection without first dropping it.
			Rect rect = new Rect();
			goodsViewButton.getGlobalVisibleRect(rect);
			if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return;
			}

			// The previous tag loses focus, and if it was goods or review, the goods button is
			// hidden along with it.
			if (selectedTagView != null) {
				if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
					if (selectedTagView.getTagType() == TagType.GOODS || selectedTagView.getTagType() == TagType.REVIEW) {
						resetGoodsButton();
					}
				}
				selectedTagView.onTouchFocus(false);
			}

			selectedTagView = tagView;
			selectedTagView.onTouchFocus(true);
		}

		@Override
		public void onNoFocus(MotionEvent event) {
			Rect rect = new Rect();
			goodsViewButton.getGlobalVisibleRect(rect);
			boolean inside = rect.contains((int) event.getRawX(), (int) event.getRawY());

			// A tap on empty space clears the selection unless it landed on the goods button; the
			// panel is hidden either way, and passing null is fine because the hide path never
			// reads the tag.
			if (selectedTagView != null && !inside) {
				if (selectedTagView.getTagType() == TagType.GOODS || selectedTagView.getTagType() == TagType.REVIEW) {
					resetGoodsButton();
				}
				selectedTagView.onTouchFocus(false);
				selectedTagView = null;
			}
			hideTagPanel(null);
		}
	};

	/**
	 * startCount ensures only the first onScrollStart of a gesture records whether the video was
	 * playing. For example, while playing: the first start stores true and pauses; a second start
	 * sees a paused player, but the stored value is not overwritten, so onScrollEnd still resumes
	 * playback.
	 */
	private ThumbHscrollLayout.OnHScrollLisener scrollListener = new ThumbHscrollLayout.OnHScrollLisener() {
		private boolean isPlaying = false;
		private int startCount = 0;

		@Override
		public void onScrollStart() {
			if (startCount == 0) {
				isPlaying = videoPlayer.isPlaying();
			}
			startCount++;
			videoPlayer.pause();
		}

		@Override
		public void onScrollDrag(int x) {
			// The strip's pixel offset is converted to whole seconds through MediaTime, then to
			// milliseconds for the seek.
			int second = MediaTime.pointToSecond(x);
			videoPlayer.seekTo(second * 1000);
			currentTimeText.setText(videoPlayer.getPositionTimeString());
			updateTagsAtSecond(second);
		}

		@Override
		public void onScrollEnd(boolean fromUser) {
			if (isPlaying) {
				videoPlayer.play();
			}
			// Reset so the next gesture captures the playing state afresh.
			startCount = 0;
			currentTimeText.setText(videoPlayer.getPositionTimeString());
		}
	};

	private TimeRangeView.OnTimeListener timeListener = new TimeRangeView.OnTimeListener() {
		@Override
		public void onChanged(int startSecond, int interval) {
			// Applies the dragged range to selectedTagView, moves its timeline marker to the new
			// start, and re-places the selection highlight; it relies on selectedTagView being set
			// while the range view is visible.
			selectedTagView.setStartTimestamp(startSecond);
			selectedTagView.setTimeInterval(interval);
			moveTagMarker(selectedTagView, startSecond);
			setTagPanelVisible(selectedTagView, true);
		}
	};

	/**
	 * Hides the range editor and the goods-view button together before an existing tag set is
	 * replaced.
	 */
	private void hideTimeRange() {
		timeRangeView.setVisibility(View.GONE);
		resetGoodsButton();
	}

	private ExoVideoPlayer.MediaCallback mediaCallback = new ExoVideoPlayer.MediaCallback() {
		@Override
		public void onMediaReady(boolean error) {
			// Duration is in milliseconds here, as used by makeTimeStringMS and the strip; the
			// video's width and height set the tag layout's aspect ratio.
			long duration = videoPlayer.getDuration();
			Format format = videoPlayer.getVideoFormat();
			int width = videoPlayer.getVideoWidth(format);
			int height = videoPlayer.getVideoHeight(format);

			setTextById(R.id.tv_video_time, DispUtils.makeTimeStringMS(duration));
			thumbScrollLayout.setDuration(duration);
			photoTagLayout.setViewSizeFromRate(width, height);

			hideTagPanel(null);

			// The strip is rebuilt once thumbnails are ready: one square view per bitmap, sized by
			// MediaTime.getThumbWidth. thumbs.get(i) looks up by key, so the loop expects keys 0
			// to size-1.
			MediaThumbnail thumb = new MediaThumbnail(getContext());
			thumb.setOnThumbListener(new MediaThumbnail.OnThumbListener() {
				@Override
				public void onThumbComplete(MediaThumbnail mediaThumb, LongSparseArray<Bitmap> thumbs) {
					LinearLayout layout = (LinearLayout) findViewById(R.id.layout_thumb_line);
					layout.removeAllViews();
					for (int i = 0; i < thumbs.size(); i++) {
						ImageView imageView = new ImageView(getContext());
						imageView.setLayoutParams(new LinearLayout.LayoutParams(MediaTime.getThumbWidth(), MediaTime.getThumbWidth()));
						imageView.setImageBitmap(thumbs.get(i));
						layout.addView(imageView);
					}

					// The same main thumbnail path is recorded both as the auto-extracted
					// thumbnail and as the local thumbnail of the result.
					videoData.setAutoExtractedThumb(mediaThumb.getMainThumbnailPath());
					videoData.setLocalThumbPath(mediaThumb.getMainThumbnailPath());
				}
			});

			thumb.run(videoPath, 6);

			// Shows the pause button, assuming playback is running once the media is ready.
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
		}

		@Override
		public void onMediaPlay() {
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
		}

		@Override
		public void onMediaPause() {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}

		@Override
		public void onMediaError() {
		}

		@Override
		public void onMediaCompletion() {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);

			// At the end of the video the player rewinds to 0 and the strip scrolls back to the
			// start, but playback stays paused.
			videoPlayer.seekTo(0L);
			thumbScrollLayout.setPositionFromSecond(0);
		}
	};

	/**
	 * Counts goods/review markers, not tags in general; at 20 or more a toast is shown and no tag
	 * may be added.
	 */
	private boolean canAddTag() {
		if (reviewTagFrame.getChildCount() >= 20) {
			CmDialog.showToast(getContext(), R.string.photo_story_limit_item);
			return false;
		}
		return true;
	}

	/**
	 * Handles the four tag-add buttons. marginSecond forbids new tags in the last 10 seconds: for
	 * a 60 s video it is 50, so a tap at second 50 or later only shows a toast, while second 49 is
	 * allowed.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int second = videoPlayer.getPositionSec();
			int marginSecond = videoPlayer.getDurationSec() - 10;

			if (view.getId() == R.id.btn_editor_goods) {
				if (marginSecond <= second) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}

				if (canAddTag()) {
					// Goods and review tags cannot be mixed: if any review tag exists, confirming
					// the dialog clears all goods/review markers and the review tags before the
					// goods search opens.
					if (photoTagLayout.getTagReviewCount() != 0) {
						CmDialog.showDialog(getContext(), R.string.enable_add_icon_rvgoods, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								hideTimeRange();

								reviewTagFrame.removeAllViews();

								RelativeLayout layout = photoTagLayout.getPhotoTagView();
								for (int i = 0; i < layout.getChildCount(); i++) {
									ICmTagView cmTagView  = (ICmTagView)layout.getChildAt(i);
									if (cmTagView.getTagType() == TagType.REVIEW) {
										photoTagLayout.removeTagReview(cmTagView);
									}
								}

								openSearchGoods();

								goodsViewButton.setText(R.string.video_story_select_review);
							}
						});
						return;
					}

					// Only one linkage may cover a given second; if one already does, the user
					// must confirm removing it and its marker before a new one is searched for.
					TagViewLinkage rvTagview = photoTagLayout.findTagLinkageFromSecond(second);

					if (rvTagview != null) {
						CmDialog.showDialog(getContext(), R.string.enable_add_icon_same_goods, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								hideTimeRange();
								removeTagMarker(rvTagview.getTagView());
								photoTagLayout.removeTagReview(rvTagview.getTagView());

								openSearchGoods();

								goodsViewButton.setText(R.string.video_story_select_goods);
							}
						});
						return;
					}

					openSearchGoods();
					goodsViewButton.setText(R.string.video_story_select_goods);
				}
			} else if (view.getId() == R.id.btn_editor_review) {
				if (marginSecond <= second) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}

				if (canAddTag()) {
					// Mirror of the goods branch: existing goods tags must be cleared before a
					// review tag can be added.
					if (photoTagLayout.getTagGoodsCount() != 0) {
						CmDialog.showDialog(getContext(), R.string.enable_add_icon_rvgoods, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								hideTimeRange();

								reviewTagFrame.removeAllViews();

								RelativeLayout layout = photoTagLayout.getPhotoTagView();
								for (int i = 0; i < layout.getChildCount(); i++) {
									ICmTagView cmTagView  = (ICmTagView)layout.getChildAt(i);
									if (cmTagView.getTagType() == TagType.GOODS) {
										photoTagLayout.removeTagReview(cmTagView);
									}
								}

								openReviewSearch();

								goodsViewButton.setText(R.string.video_story_select_goods);
							}
						});
						return;
					}

					// Same one-linkage-per-second rule as for goods, using the review wording in
					// the dialog.
					TagViewLinkage rvTagview = photoTagLayout.findTagLinkageFromSecond(second);

					if (rvTagview != null) {
						CmDialog.showDialog(getContext(), R.string.enable_add_icon_same_review, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								hideTimeRange();
								removeTagMarker(rvTagview.getTagView());
								photoTagLayout.removeTagReview(rvTagview.getTagView());
								openReviewSearch();

								goodsViewButton.setText(R.string.video_story_select_review);
							}
						});
						return;
					}

					openReviewSearch();
					goodsViewButton.setText(R.string.video_story_select_review);
				}
			} else if (view.getId() == R.id.btn_editor_place) {
				if (marginSecond <= second) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}

				// At 99 or more place tags the place buttons are disabled and their label greyed;
				// the place-tag close handler re-enables them.
				if (photoTagLayout.getTagPlaceCount() >= 99) {
					((LinearLayout) findViewById(R.id.btn_editor_place)).setEnabled(false);
					findViewById(R.id.btn_tag_place).setEnabled(false);
					((TextView) findViewById(R.id.tv_btn_tag_place)).setTextColor(getResources().getColor(R.color.story_text_cc));
				}

				// The new place tag becomes the selection, gets a marker at the current second,
				// and overlapping markers are restyled.
				selectedTagView = photoTagLayout.addTagPlace(videoPlayer.getPositionSec());
				addLocationMarker(selectedTagView, videoPlayer.getPositionSec());
				updateMarkerStyles();
			} else if (view.getId() == R.id.btn_editor_text) {
				if (marginSecond <= second) {
					CmDialog.showToast(getContext(), R.string.video_story_before_10);
					return;
				}

				if (photoTagLayout.getTagTextCount() >= 99) {
					((LinearLayout) findViewById(R.id.btn_editor_text)).setEnabled(false);
					findViewById(R.id.btn_tag_text).setEnabled(false);
					((TextView) findViewById(R.id.tv_btn_tag_text)).setTextColor(getResources().getColor(R.color.story_text_cc));
				}

				// Same flow for text tags, with the text buttons disabled at 99 or more.
				selectedTagView = photoTagLayout.addTagText(videoPlayer.getPositionSec());
				addTextMarker(selectedTagView, videoPlayer.getPositionSec());
				updateMarkerStyles();
			}
		}
	};

	private OnBfEventListener eventListener = new OnBfEventListener() {
		@Override
		public void onDoubleTap(ICmTagView tagView, MotionEvent event) {
			// The selection is stored before opening FragmentTextEditor with request code 1, so
			// onFragmentResult knows which tag the edited data belongs to.
			selectedTagView = tagView;
			Intent intent = new Intent(getContext(), FragmentTextEditor.class);
			TagDataVO data = photoTagLayout.getTagData(tagView);
			intent.putExtra(AppPrefs.restoreXorString(""), data);
			startFragmentForResult(intent, 1);
		}

		@Override
		public void onSingleTap(ICmTagView tagView, View view) {
			if (tagView == null) {
				return;
			}

			// Closing a place tag removes its marker and tag, then undoes the disabled state set
			// at the 99-tag limit.
			if (view.getId() == com.ixnodex.R.id.btn_place_close) {
				removeTagMarker(tagView);
				photoTagLayout.removeTagPlace(tagView);
				hideTagPanel(null);

				((LinearLayout) findViewById(R.id.btn_editor_place)).setEnabled(true);
				findViewById(R.id.btn_tag_place).setEnabled(true);
				((TextView) findViewById(R.id.tv_btn_tag_place)).setTextColor(getResources().getColor(com.ixnodex.R.color.story_text_66));

				return;
			} else if (view.getId() == com.ixnodex.R.id.btn_bf_content_close) {
				// Closing a goods/review content view removes its marker and tag and hides the
				// goods button.
				removeTagMarker(tagView);
				photoTagLayout.removeTagReview(tagView);
				hideTagPanel(null);
				resetGoodsButton();

				return;
			}

			// Any other tap on a tag opens the range editor and highlight for it.
			showTagPanel(tagView);
		}

		@Override
		public void onLongClick(ICmTagView tagView, Point point) {
		}

		@Override
		public void onLinkClick(View view, BfUserInfoVO userInfo) {
		}
	};

	/**
	 * At least one goods or review tag is required. Tags are written into videoData, the duration
	 * in milliseconds is added, and the result is returned with code -1 (RESULT_OK); videoData is
	 * then cleared, so nothing after finishing may use it.
	 */
	private void submitVideoEdit() {
		if (photoTagLayout.getTagReviewCount() == 0 && photoTagLayout.getTagGoodsCount() == 0) {
			CmDialog.showAlert(getContext(), R.string.msg_list_minimum_goods);
			return;
		}

		photoTagLayout.makeVideoPhotoData(videoData);
		videoData.setVideoDuration(videoPlayer.getDuration());

		Intent intent = new Intent();
		intent.putExtra(NotificationHelper.decode(""), videoData);

		setResult(-1, intent);
		finishFragment();

		videoData = null;
	}

	/**
	 * 편집 완료 전 종료할 때
	 */
	private void confirmExit() {
		// With no tags the editor closes at once; otherwise the user must confirm discarding the
		// edits.
		if (photoTagLayout.getTagViewCount() <= 0) {
			finishFragment();
			return;
		}

		CmDialog.showDialog(getContext(), R.string.msg_video_editor_finish, (dialog, which) -> finishFragment());
	}

	/**
	 * Fills reviewTagFrame with 5 tag icons at x = 0, 80, 160, 240 and 320; they carry no tag
	 * order, so marker lookups never match them.
	 */
	private void initTagMarkers() {
		reviewTagFrame.removeAllViews();
		for (int i = 0; i < 5; i++) {
			ImageView child = new ImageView(getContext());
			child.setImageResource(R.drawable.posting_vod_icon_tag);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = i * 80;
			child.setLayoutParams(lp);

			reviewTagFrame.addView(child);
		}
	}

	/**
	 * Adds two place icons at x = 0 and 80 and two text icons at x = 200 and 280, without tag
	 * order or type.
	 */
	private void initTimelineMarkers() {
		textTagFrame.removeAllViews();
		for (int i = 0; i < 2; i++) {
			ImageView child = new ImageView(getContext());
			child.setImageResource(R.drawable.posting_vod_icon_loca);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = i * 80;
			child.setLayoutParams(lp);

			textTagFrame.addView(child);
		}

		for (int i = 0; i < 2; i++) {
			ImageView child = new ImageView(getContext());
			child.setImageResource(R.drawable.posting_vod_icon_text);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 200 + i * 80;
			child.setLayoutParams(lp);

			textTagFrame.addView(child);
		}
	}

	/**
	 * The marker's x comes from secondToPoint. Tag order and TAG_TYPE_PLACE are stored so
	 * find/move/remove can locate it and overlap styling can choose its background.
	 */
	private void addLocationMarker(ICmTagView tagView, int second) {
		ImageView child = new ImageView(getContext());
		child.setImageResource(R.drawable.posting_vod_icon_loca);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = MediaTime.secondToPoint(second);
		child.setLayoutParams(lp);
		child.setScaleType(ImageView.ScaleType.FIT_START);
		child.setTag(R.id.bfi_tag_view_id, tagView.getTagOrder());
		child.setTag(R.id.bfi_tag_type_id, TAG_TYPE_PLACE);

		textTagFrame.addView(child);
	}

	/**
	 * Same as the place marker, with the text icon and TAG_TYPE_TEXT.
	 */
	private void addTextMarker(ICmTagView tagView, int second) {
		ImageView child = new ImageView(getContext());
		child.setImageResource(R.drawable.posting_vod_icon_text);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = MediaTime.secondToPoint(second);
		child.setLayoutParams(lp);
		child.setScaleType(ImageView.ScaleType.FIT_START);
		child.setTag(R.id.bfi_tag_view_id, tagView.getTagOrder());
		child.setTag(R.id.bfi_tag_type_id, TAG_TYPE_TEXT);

		textTagFrame.addView(child);
	}

	/**
	 * Goods/review marker in reviewTagFrame; it stores no type code because overlap styling only
	 * walks textTagFrame.
	 */
	private void addTagMarker(ICmTagView tagView, int second) {
		ImageView child = new ImageView(getContext());
		child.setImageResource(R.drawable.posting_vod_icon_tag);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = MediaTime.secondToPoint(second);
		child.setLayoutParams(lp);
		child.setTag(R.id.bfi_tag_view_id, tagView.getTagOrder());

		reviewTagFrame.addView(child);
	}

	/** 태그 종류에 맞는 타임라인에서 마커를 제거 */
	private void removeTagMarker(ICmTagView tagView) {
		// Text and place markers live in textTagFrame, goods and review markers in reviewTagFrame;
		// any other type removes nothing.
		if (tagView.getTagType() != TagType.TEXT && tagView.getTagType() != TagType.PLACE) {
			if (tagView.getTagType() == TagType.GOODS || tagView.getTagType() == TagType.REVIEW) {
				removeMarkerIn(reviewTagFrame, tagView);
			}
			return;
		}
		removeMarkerIn(textTagFrame, tagView);
	}

	/**
	 * Removes only the first child whose stored order equals the tag's order and reports whether
	 * one was found, so orders must be unique within a frame.
	 */
	private boolean removeMarkerIn(ViewGroup container, ICmTagView tagView) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View markerView = container.getChildAt(i);
			if (CmStr.toInt(markerView.getTag(R.id.bfi_tag_view_id)) == tagView.getTagOrder()) {
				container.removeView(markerView);
				return true;
			}
		}
		return false;
	}

	/** 태그 종류에 맞는 타임라인에서 마커를 이동 */
	private void moveTagMarker(ICmTagView tagView, int second) {
		// Only the text/place frame is restyled after a move, since overlap backgrounds apply only
		// there.
		if (tagView.getTagType() != TagType.TEXT && tagView.getTagType() != TagType.PLACE) {
			if (tagView.getTagType() == TagType.GOODS || tagView.getTagType() == TagType.REVIEW) {
				moveMarkerIn(reviewTagFrame, tagView, second);
			}
			return;
		}
		moveMarkerIn(textTagFrame, tagView, second);
		updateMarkerStyles();
	}

	/**
	 * Returns the first child with a matching tag order, or null; it assumes every child is an
	 * ImageView.
	 */
	private ImageView findMarkerView(ViewGroup container, ICmTagView tagView) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View markerView = container.getChildAt(i);
			int tag = CmStr.toInt(markerView.getTag(R.id.bfi_tag_view_id));
			if (tag == tagView.getTagOrder()) {
				return (ImageView) markerView;
			}
		}
		return null;
	}

	/**
	 * Only the left margin changes, so the marker keeps its icon and tags; a missing marker is
	 * silently ignored.
	 */
	private void moveMarkerIn(ViewGroup container, ICmTagView tagView, int second) {
		ImageView markerView = findMarkerView(container, tagView);
		if (markerView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) markerView.getLayoutParams();
			lp.leftMargin = MediaTime.secondToPoint(second);
			markerView.setLayoutParams(lp);
		}
	}

	/** 같은 위치에 겹친 마커 표시 */
	private void updateMarkerBackground(ImageView markerView) {
		// Gives the stacked-marker background by type code; markers without a code keep no
		// background.
		int tagType = CmStr.toInt(markerView.getTag(R.id.bfi_tag_type_id));
		if (tagType == TAG_TYPE_TEXT) {
			markerView.setBackgroundResource(R.drawable.posting_vod_icon_text2);
			return;
		}
		if (tagType == TAG_TYPE_PLACE) {
			markerView.setBackgroundResource(R.drawable.posting_vod_icon_loca2);
		}
	}

	/**
	 * Walks textTagFrame in child (insertion) order, clears each background, and counts
	 * consecutive children with the same left margin. When a run of two or more ends, its last
	 * marker gets the stacked background. For margins 100, 100, 100, 240 the third child is
	 * styled; non-adjacent equal margins are not compared.
	 */
	private void updateMarkerStyles() {
		int prevMarkerMargin = -1;
		int sameCount = 0;

		ImageView greatestMarker = null;

		for (int i = 0; i < textTagFrame.getChildCount(); i++) {
			View markerView = textTagFrame.getChildAt(i);

			ViewGroup.LayoutParams layoutParams = markerView.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;

				((ImageView) markerView).setBackground(null);
				if (prevMarkerMargin == lp.leftMargin) {
					sameCount++;
					greatestMarker = (ImageView) markerView;
				} else {
					if (sameCount > 1) {
						updateMarkerBackground(greatestMarker);
					}

					prevMarkerMargin = lp.leftMargin;
					sameCount = 1;
				}
			}
		}

		if (sameCount > 1) {
			updateMarkerBackground(greatestMarker);
		}
	}

	/**
	 * The linkage runs from the given second to the end of the video: for a 120 s video tagged at
	 * 30, the interval is 90. Review or goods is chosen from the mapping, and the new tag is
	 * selected, marked and shown at that second.
	 */
	private void addTagMapping(int second, TagMappingVO mappingVO) {
		TagLinkageREG reg = new TagLinkageREG();
		reg.setMappingVO(mappingVO);
		reg.setPoint(null);
		reg.setStartTimestamp(second);
		reg.setTimeInterval(videoPlayer.getDurationSec() - second);

		ICmTagView tagView;
		if (mappingVO.isReviewType()) {
			tagView = photoTagLayout.addTagReview(reg);
		} else {
			tagView = photoTagLayout.addTagGoods(reg);
		}

		selectTagView(tagView);
		addTagMarker(tagView, second);
		updateTagsAtSecond(second);
	}

	/**
	 * Always consumes the back press and routes it through the exit confirmation.
	 */
	@Override
	public boolean onBackPressed() {
		confirmExit();
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.btn_bf_posting_back) {
			confirmExit();
		} else if (id == R.id.btn_bf_posting_next) {
			submitVideoEdit();
		} else if (id == R.id.btn_video_play) {
			videoPlayer.play();
		} else if (id == R.id.btn_video_pause) {
			videoPlayer.pause();
		} else if (id == R.id.btn_goods_view) {
			// Acts only when a linkage covers the current second: playback pauses, the content
			// popup is shown against the button, and that linkage becomes the selection with its
			// range panel open.
			if (selectedLinkage != null) {
				videoPlayer.pause();
				selectedLinkage.showContentPopup(goodsViewButton, true);
				selectedTagView = selectedLinkage;
				showTagPanel(selectedTagView);
			}
		}
	}

	@Override
	public void onLayoutCreate() {
		super.onLayoutCreate();

		// Pixel-per-second must be set before any secondToPoint or pointToSecond call, including
		// those from the scroll listener and markers.
		MediaTime.setPixelPerSecond(getContext());

		setBackgroundRes(R.id.btn_bf_posting_back, com.ixnodex.R.drawable.common_top_btn_cancle_b);
		setTextByRes(R.id.tv_bf_posting_title, R.string.title_video_edit);
		setTextByRes(R.id.btn_bf_posting_next, R.string.bf_button_complete);

		nextButton.setEnabled(true);
		nextButton.setTextColor(getResources().getColor(R.color.btn_bf_next_enable));

		focusLayout = (FocusTagLayout) findViewById(R.id.focus_layout);
		focusLayout.setOnTouchFocusListener(focusListener);

		photoTagLayout = (PhotoTagLayout) findViewById(com.ixnodex.R.id.pts_layout);
		photoTagLayout.setEditMode(true);
		photoTagLayout.setVideoMode(true);
		photoTagLayout.setOnBfEventListener(eventListener);

		playButton = findViewById(R.id.btn_video_play);
		pauseButton = findViewById(R.id.btn_video_pause);
		goodsViewButton = (TextView) findViewById(R.id.btn_goods_view);

		currentTimeText = (TextView) findViewById(R.id.tv_current_time);
		thumbScrollLayout = (ThumbHscrollLayout) findViewById(R.id.hscroll_view);

		reviewTagFrame = (ViewGroup) findViewById(R.id.frame_review_tags);
		textTagFrame = (ViewGroup) findViewById(R.id.frame_text_tags);

		timeRangeView = (TimeRangeView) findViewById(R.id.trv_scope);

		playButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);

		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		goodsViewButton.setOnClickListener(this);
		findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
		findViewById(R.id.btn_bf_posting_next).setOnClickListener(this);
		findViewById(R.id.btn_editor_goods).setOnClickListener(clickListener);
		findViewById(R.id.btn_editor_review).setOnClickListener(clickListener);
		findViewById(R.id.btn_editor_place).setOnClickListener(clickListener);
		findViewById(R.id.btn_editor_text).setOnClickListener(clickListener);

		thumbScrollLayout.setOnHscrollListener(scrollListener);

		PlayerView playerView = (PlayerView) findViewById(R.id.video_player_view);
		videoPlayer = new ExoVideoPlayer(getContext(), playerView, null);
		videoPlayer.setCallback(mediaCallback);

		timer = new TimerRunner();
		// The timer starts before the player has media; positionUpdater does nothing until
		// isPlaying is true.
		timer.start(positionUpdater);

		reviewTagFrame.removeAllViews();
		textTagFrame.removeAllViews();

		timeRangeView.setVisibility(View.GONE);
		timeRangeView.setOnDragListener(timeListener);

		resetGoodsButton();

		Bundle args = getArguments();
		// Without arguments there is no video, so the editor closes.
		if (args == null) {
			finishFragment();
			return;
		}

		String path = args.getString(NotificationHelper.decode(""));
		vodInfo = (BfVodInfoVO) args.getSerializable(StringTriple.decodeString(""));

		long duration = MediaThumbnail.getVideoDuration(getContext(), path);
		// Videos shorter than 20 whole seconds are refused: 19,500 ms gives 19, which shows the
		// dialog and finishes on OK.
		if (duration / 1000L < 20L) {
			CmDialog.showDialogOK(getContext(), R.string.msg_min_video_size, (dialog, which) -> finishFragment());
			return;
		}

		// For a LaLaTV VOD the product list is fetched by object id, and each product is pinned at
		// its live start second once the response arrives.
		if (vodInfo != null && vodInfo.isLaLaTV()) {
			Logger.d(NotificationHelper.decode("") + vodInfo.getObjId());

			BfnRetrofitMap param = new BfnRetrofitMap();
			param.addParam(StringTriple.decodeString(""), vodInfo.getObjId());

			RetrofitUtils.getProdList(param, new BfnRetrofitCallbackListener<StvProdList>() {
				@Override
				public void onResponse(Call<StvProdList> call, Response<StvProdList> response) {
					// A null videoPath means the layout was destroyed or no path was given, so the
					// response is dropped.
					if (videoPath == null)
						return;

					if (response.body() == null) return;

					addLiveProducts(response.body());
				}

				@Override
				public void onfail(Call<StvProdList> call, Throwable t) {
				}
			});
		}

		// An empty path leaves the player unstarted and videoData without a video path.
		if (!CmStr.isEmpty(path)) {
			videoPath = path;

			videoData.setVideoPath(path);
			videoPlayer.start(videoPath);
		}
	}

	@Override
	public void onLayoutDestroy() {
		// The timer is stopped before the player is released so positionUpdater cannot query a
		// released player.
		timer.stop();
		videoPlayer.release();
		videoPath = null;
	}

	/**
	 * Restores the unselected style and hides the button; updateTagsAtSecond shows it again when a
	 * linkage is found.
	 */
	private void resetGoodsButton() {
		goodsViewButton.setBackgroundResource(R.drawable.bfs_goodsview_normal_rect);
		goodsViewButton.setVisibility(View.GONE);
	}

	private void selectTagView(ICmTagView tagView) {
		selectedTagView = tagView;
		showTagPanel(tagView);
	}

	private void showTagPanel(ICmTagView tagView) {
		// The range editor is bound to the given tag, although range changes are applied to
		// selectedTagView.
		timeRangeView.setTagView(tagView);
		timeRangeView.setVisibility(View.VISIBLE);

		setTagPanelVisible(tagView, true);
	}

	private void hideTagPanel(ICmTagView tagView) {
		timeRangeView.setVisibility(View.GONE);
		setTagPanelVisible(tagView, false);
	}

	/** 타임라인에서 선택된 텍스트/장소 마커 표시 */
	private void setTagPanelVisible(ICmTagView tagView, boolean visible) {
		// The highlight appears only for text and place tags: goods/review markers are not in
		// textTagFrame, so no marker is found. Hiding never reads the tag, so null is allowed.
		ImageView selectView = (ImageView) findViewById(R.id.tv_tptag_select);
		if (!visible) {
			selectView.setVisibility(View.GONE);
			return;
		}

		ImageView markerView = findMarkerView(textTagFrame, tagView);
		if (markerView != null) {
			RelativeLayout.LayoutParams markerLp = (RelativeLayout.LayoutParams) markerView.getLayoutParams();
			int resId;
			if (tagView.getTagType() == TagType.TEXT) {
				resId = R.drawable.posting_vod_icon_text_on;
			} else if (tagView.getTagType() == TagType.PLACE) {
				resId = R.drawable.posting_vod_icon_loca_on;
			} else {
				resId = 0;
			}

			if (resId != 0) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectView.getLayoutParams();
				lp.leftMargin = markerLp.leftMargin;
				selectView.setLayoutParams(lp);
				selectView.setBackgroundResource(resId);
				selectView.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 재생 위치의 태그를 보여주고 상품 보기 버튼 상태를 갱신 */
	private void updateTagsAtSecond(int second) {
		// When a linkage covers the second, the goods button is shown with the selected style;
		// otherwise only the style is reset and the button's visibility is left unchanged.
		photoTagLayout.showTagviewFromSecond(second);
		selectedLinkage = photoTagLayout.findTagLinkageFromSecond(second);
		if (selectedLinkage != null) {
			goodsViewButton.setBackgroundResource(R.drawable.bfs_goodsview_select_rect);
			goodsViewButton.setVisibility(View.VISIBLE);
			return;
		}
		goodsViewButton.setBackgroundResource(R.drawable.bfs_goodsview_normal_rect);
	}

	@Override
	public int getLayoutId() {
		return R.layout.bf_frag_videoeditor;
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		// Only result code -1 (RESULT_OK) is handled; cancelled screens change nothing.
		if (resultCode != -1) {
			return;
		}

		if (requestCode == 1) {
			if (selectedTagView == null) {
				return;
			}

			if (selectedTagView.getTagType() == TagType.TEXT) {
				TagViewBase tagView = selectedTagView.getTagView();
				TagDataVO tagData = (TagDataVO) data.getSerializableExtra(NotificationHelper.decode(""));

				// An emptied text deletes the tag and its marker and re-enables the text buttons;
				// otherwise the new text is applied and the panel reopened.
				if (tagData.isTextEmpty()) {
					removeTagMarker(tagView);
					photoTagLayout.removeTagText(tagView);
					hideTagPanel((ICmTagView) null);

					((LinearLayout) findViewById(R.id.btn_editor_text)).setEnabled(true);
					findViewById(R.id.btn_tag_text).setEnabled(true);
					((TextView) findViewById(R.id.tv_btn_tag_text)).setTextColor(getResources().getColor(com.ixnodex.R.color.story_text_66));
				} else {
					tagView.setTagTextData(tagData);
					showTagPanel(selectedTagView);
				}
			} else if (selectedTagView.getTagType().equals(TagType.PLACE)) {
				selectedTagView.getTagView().setTagTextData((TagDataVO) data.getSerializableExtra(StringTriple.decodeString("")));
				showTagPanel(selectedTagView);
			}
		} else if (requestCode == 9) {
			if (data == null) {
				return;
			}

			Bundle args = data.getExtras();
			if (args == null) {
				return;
			}

			String json = args.getString(NotificationHelper.decode(""));

			if (CmStr.isEmpty(json)) {
				return;
			}

			try {
				Map<String, String> map = buildRequestParams(JsonUtils.parseMap(json));
				if (CmStr.isEmpty(map.get(StringTriple.decodeString("")))) {
					return;
				}

				int tagSecond = videoPlayer.getPositionSec();
				TagMappingVO mappingVO = new TagMappingVO();
				mappingVO.createGoodsItem(map);

				addTagMapping(tagSecond, mappingVO);
				goodsViewButton.setText(R.string.video_story_select_goods);
			} catch (Exception e) {
				CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
				e.printStackTrace();
				return;
			}
		} else if (requestCode == 10) {
			if (data == null) {
				return;
			}

			Bundle args = data.getExtras();
			if (args == null) {
				return;
			}

			String json = args.getString(NotificationHelper.decode(""));
			if (CmStr.isEmpty(json)) {
				return;
			}

			try {
				Map<String, String> map = buildDecodedParams(JsonUtils.parseMap(json));
				if (CmStr.isEmpty(map.get(StringTriple.decodeString("")))) {
					return;
				}

				int tagSecond = videoPlayer.getPositionSec();
				TagMappingVO mappingVO = new TagMappingVO();
				mappingVO.createReviewItem(map);

				addTagMapping(tagSecond, mappingVO);
				goodsViewButton.setText(R.string.video_story_select_review);
			} catch (Exception e) {
				CmDialog.showToast(getContext(), R.string.msg_webview_json_error);
				e.printStackTrace();
				return;
			}
		}
	}

	private void addLiveProducts(StvProdList list) {
		List<StvProdInfo> prodInfoList = list.getPROD_LIST();
		List<StvTimeInfo> timeInfoList = list.getLIVEON_LIST();
		// Nothing is added unless both the product list and the live time list are non-empty.
		if (prodInfoList != null && prodInfoList.size() > 0 && timeInfoList != null && timeInfoList.size() > 0) {
			for (StvProdInfo prodInfo : prodInfoList) {
				TagMappingVO mappingVO = TagMappingVO.create(prodInfo);
				int tagSecond = StvTimeInfo.findStartSecond(prodInfo.getPROD_ID(), timeInfoList);
				// A product is skipped if it cannot be mapped or has no start second (negative).
				// Each added tag becomes the selection, so the last product added ends up
				// selected.
				if (mappingVO != null && tagSecond >= 0) {
					addTagMapping(tagSecond, mappingVO);
				}
			}
		}
	}
}
