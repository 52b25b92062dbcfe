/*
 * Plays one story's video through an ExoVideoPlayer wrapper and keeps tag overlays, a product card
 * pager, a product list and a bottom preview in step with the playback position. onLayoutCreate
 * reads the story from the fragment arguments, starts playback and hands progressUpdater to a
 * TimerRunner. Whenever progressUpdater runs while the video plays, it updates the remaining-time
 * text and the 0–1000 play seek bar, then calls bindClickListener2 with the current second to show
 * tags, mark matching entries as now and refresh the preview. The card seek bar, card pager and
 * goods list index the same tagInfoList, and moving the card seek bar or pager seeks the video to
 * that entry's start second. onClick, onBackPressed and the video tap listener switch which panels
 * are visible, and onLayoutDestroy stops the timer and releases the player.
 */
package com.zenridor.beauty;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.PlayerView;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.ixnodex.util.ServiceNavigator;

import java.util.List;


import zenridor.beauty.R;
import zenridor.beauty.adapter.CardPagerAdapter;
import zenridor.beauty.adapter.VideoGoodsFactory;
import app.core.TimerRunner;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import com.ixnodex.util.DispUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.player.ExoVideoPlayer;
import zenridor.beauty.ucmview.OnBfcClickListener;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.webview.WebApiParam;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PhotoTagLayout;
import zenridor.beauty.widget.TagViewLinkage;

/**
 * 동영상 뷰어
 */
public class FragmentVideoViewer extends FragmentBaseViewer
        implements View.OnClickListener, OnBfcClickListener<BfTagInfoVO> {

    public static final String TAG = FragmentVideoViewer.class.getSimpleName();

    private PhotoTagLayout  tagLayout;
    /**
     * Null until onLayoutCreate builds it and again after onLayoutDestroy releases it, which is
     * why progressUpdater and the pause/resume hooks check it first.
     */
    private ExoVideoPlayer  videoPlayer     = null;
    /**
     * Runs progressUpdater; stopped and cleared in onLayoutDestroy.
     */
    private TimerRunner     activeTimer     = null;
    private View            commCardView;
    private View            commListView;

    private ViewPager                       cardPager;
    private CardPagerAdapter<BfTagInfoVO>   cardAdapter;

    private RecyclerView    goodsRecycler;
    private VideoGoodsFactory    goodsFactory;
    /**
     * Index in tagInfoList of the entry last matched by bindClickListener2; opening the card panel
     * moves the card seek bar to it.
     */
    private int             currentCardIndex = 0;

    /**
     * Both cardAdapter and goodsFactory are built from this same list, and the card seek bar uses
     * one index for the pager and for goodsFactory.getItem.
     */
    private List<BfTagInfoVO>       tagInfoList;

    private View            bottomGoodsView;
    private ImageView       thumbImage;
    private TextView        reviewTitleText;

    private SeekBar     cardSeekBar;        //상품 카드 시크바
    private ImageButton playButton;         //영상 재생버튼
    private ImageButton pauseButton;        //영상 일시정지 버튼
    private TextView    playTimeText;       //영상 시간
    private SeekBar     playSeekBar;        //영상 시크바
    /**
     * Set in onMediaReady and used to convert between a playback position in ms and the 0–1000
     * play seek bar progress; it stays 0 before that.
     */
    private long        durationMs;

    /**
     * 영상 뷰어 클릭시 각 메뉴 토글
     */
    private View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            View topView    = findViewById(R.id.layout_comm_top);
            View leftView   = findViewById(R.id.layout_action_button);

            // Whenever products exist, each tap closes any open card or list panel and brings back
            // the bottom preview before the chrome is toggled.
            if (goodsFactory.getItemCount() > 0) {
                commCardView.setVisibility(View.GONE);
                commListView.setVisibility(View.GONE);
                bottomGoodsView.setVisibility(View.VISIBLE);
            }

            // The top bar's state decides the toggle for all three views; INVISIBLE keeps their
            // layout space so the video area does not shift.
            if (topView.getVisibility() == View.VISIBLE) {
                topView.setVisibility(View.INVISIBLE);
                leftView.setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_video_play).setVisibility(View.INVISIBLE);
            } else {
                topView.setVisibility(View.VISIBLE);
                leftView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 태그리스너
     */
    private OnBfEventListener tagEventListener = new OnBfEventListener() {
        @Override
        public void onLinkClick(View view, BfUserInfoVO userInfo) {
            // Link taps open the tagged user's shop URL.
            goWebOtherServiceToTP(userInfo.getMyShopUrl());
        }

        @Override
        public void onSingleTap(ICmTagView view, View event) {
            // A single tap on a tag acts like a tap on the video; null is passed because
            // videoClickListener never reads its view argument.
            videoClickListener.onClick(null);
        }

        @Override
        public void onDoubleTap(ICmTagView view, MotionEvent event) {}

        @Override
        public void onLongClick(ICmTagView view, Point point) {}
    };

    /**
     * 등록한 시간에 따른 세크바 처리 (tag, text 리뷰 처리)
     */
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // Skips work after onLayoutDestroy has cleared the player or once the fragment is
            // detached, and does nothing while paused.
            if (videoPlayer != null && getContext() != null) {
                if (videoPlayer.isPlaying()) {
                    long curTime = videoPlayer.getCurrentPosition();
                    // Example: durationMs 90000 and curTime 30500 give allSec 59 remaining for the
                    // text and nowSec 30 for tag matching.
                    int allSec  = (int) ((durationMs - curTime) / 1000);
                    int nowSec  = (int) (curTime / 1000);

                    String timeText = DispUtils.makeTimeString(allSec);
                    playTimeText.setText(timeText);

                    // Per-mille progress for a seek bar whose max is 1000: 30500 * 1000 / 90000 =
                    // 338 after integer truncation.
                    int progress = (int) ((curTime * 1000) / durationMs);
                    playSeekBar.setProgress(progress);

                    // Tags and the current product follow the whole second of playback.
                    bindClickListener2(nowSec);
                }
            }
        }
    };

    /**
     * 동영상 플레이어 콜백, play, pause 에 따른 처리
     */
    private ExoVideoPlayer.MediaCallback mediaCallback = new ExoVideoPlayer.MediaCallback() {
        @Override
        public void onMediaReady(boolean continuePlay) {
            // The tag layout is sized from the video's own width and height so tag positions scale
            // to the displayed video.
            Format videoFormat  = videoPlayer.getVideoFormat();
            int playerWidth     = videoPlayer.getVideoWidth(videoFormat);
            int playerHeight    = videoPlayer.getVideoHeight(videoFormat);

            tagLayout.setViewSizeFromRate(playerWidth, playerHeight);

            //태그를 등록한 화면의 비율이 달라 비율을 다시 만들고 그 후 태그를 그려줌
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Posted to the main looper so the tag data is applied after this callback
                    // returns, once the size change from setViewSizeFromRate can take effect.
                    tagLayout.sePhotoDataForVideo(storyData.getFiles_0());
                }
            });

            // progressUpdater and playSeekListener convert positions with this duration.
            durationMs = videoPlayer.getDuration();

            //재생 버튼 변경 처리
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            // The play button was disabled in onLayoutCreate and becomes usable only once media is
            // ready.
            playButton.setEnabled(true);

            // Playback starts automatically as soon as the media is ready.
            videoPlayer.play();
        }

        @Override
        public void onMediaCompletion() {}

        @Override
        public void onMediaError() {}

        @Override
        public void onMediaPlay() {
            // onMediaPlay and onMediaPause keep only the button for the opposite action visible.
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }

        @Override
        public void onMediaPause() {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);

        }
    };

    /**
     * 동영상 리스트 리사이클러뷰 아이템 클릭 처리
     */
    private RcmViewFactory.OnItemClickListener goodsItemClickListener= new RcmViewFactory.OnItemClickListener() {
        @Override
        public void onItemClick(RcmViewHolder holder, View v, int position) {
            // Tapping a row opens the card panel at that position; setting the card seek bar fires
            // cardSeekListener, which turns the pager and seeks the video, but only when the
            // progress value actually changes.
            if (v.getId() == com.ixnodex.R.id.layout_recycler_item) {
                commCardView.setVisibility(View.VISIBLE);
                commListView.setVisibility(View.GONE);
                cardSeekBar.setProgress(position);
            } else if (v.getId() == com.ixnodex.R.id.video_goods_play) {
                BfTagInfoVO tagInfo = goodsFactory.getItem(position);
                // Example: a start second of 12 seeks to 12000 ms.
                videoPlayer.seekTo(tagInfo.getStartVodSecond() * 1000);     //초로 되어있어서 1000곱해서 다시 ms 형식으로 변환
            }
        }

    };

    /**
     * 동영상 플레이어쪽 시크바 처리
     */
    private SeekBar.OnSeekBarChangeListener playSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Remembers whether the video was playing when the drag began, so it resumes only in that
        // case.
        private boolean isPlaying   = false;
        private boolean isTracking  = false;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags seek; the setProgress calls from progressUpdater arrive while isTracking
            // is false and so do not feed back into a seek.
            if (isTracking) {
                // Example: max 1000, progress 250 and durationMs 90000 give a seek to 22500 ms.
                long position = durationMs * progress / seekBar.getMax();
                videoPlayer.seekTo(position);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTracking  = true;
            // Captured before pausing, since pause would make isPlaying report false.
            isPlaying   = videoPlayer.isPlaying();

            //시크바 잡고 있는 동안 일시정지
            videoPlayer.pause();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Restores the pre-drag state; a paused video stays paused after seeking.
            if (isPlaying) {
                videoPlayer.play();
            }

            isTracking = false;
        }
    };

    /**
     * 상품정보 시크바 처리
     */
    private SeekBar.OnSeekBarChangeListener cardSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The thumb shows a 1-based position and the entry count: progress 2 with max 4
            // renders 3 and 5.
            cardSeekBar.setThumb(createThumbDrawable(progress + 1, cardSeekBar.getMax() + 1));

            // Turning the pager fires onPageSelected, which sets the same progress back; that does
            // not call this listener again because the value is unchanged.
            cardPager.setCurrentItem(progress);

            BfTagInfoVO tagInfo = goodsFactory.getItem(progress);
            // Each card move seeks the video to that product's start second, converted from
            // seconds to ms.
            videoPlayer.seekTo(tagInfo.getStartVodSecond() * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    /**
     * 상품정보 ViewPager 이벤트 처리
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // A swipe updates the card seek bar, and through cardSeekListener the thumb and video
            // position follow.
            cardSeekBar.setProgress(position);
            // Refreshes the adapter for the newly selected page.
            cardAdapter.notifyDataMapChange(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    /**
     * 시크바 커스텀 썸
     */
    private View thumbLayout    = null;

    /**
     * Start second of the entry last matched by bindClickListener2, -1 before any match;
     * goodsFactory receives it, and entries with it get the now flag.
     */
    public int selectedSecond = -1;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_videoviewer;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        // Without arguments there is no story to play, so the fragment closes at once.
        Bundle bundle = getArguments();
        if (bundle == null) {
            finishFragment();
            return;
        }

        // The story is read under a key produced by ServiceNavigator.decodeString.
        storyData = (BfStoryDataVO) bundle.getSerializable(ServiceNavigator.decodeString(""));
        String videoPath = BfcThumb.videoPath(storyData.getFilePath_0(), null);
        // An unresolvable path ends the fragment with a toast before any player or view setup.
        if (CmStr.isEmpty(videoPath)) {
            CmDialog.showToast(getContext(), R.string.msg_video_not_found);
            finishFragment();
            return;
        }

        tagLayout = findViewById(com.ixnodex.R.id.pts_layout);
        // Tags are display-only here and use the video-specific behaviour.
        tagLayout.setEditMode(false);
        tagLayout.setVideoMode(true);
        tagLayout.setOnBfEventListener(tagEventListener);


        PlayerView playerView = findViewById(R.id.video_player_view);
        playerView.setOnClickListener(videoClickListener);
        // The surface view would take touches first, so it also gets the listener and any tap on
        // the video toggles the menus.
        playerView.getVideoSurfaceView().setOnClickListener(videoClickListener); //어디를 누르든 리스너 호출되도록

        // Readiness, play and pause state come back through mediaCallback.
        videoPlayer = new ExoVideoPlayer(getContext(), playerView, mediaCallback);
        videoPlayer.start(Uri.parse(videoPath));

        activeTimer = new TimerRunner();
        // progressUpdater does nothing until the player reports playing.
        activeTimer.start(progressUpdater);

        LayoutInflater inflater     = LayoutInflater.from(getContext());
        // Inflated without a parent and never attached; createThumbDrawable uses it only as an
        // offscreen template for the card seek bar thumb.
        thumbLayout                 = inflater.inflate(R.layout.bf_custom_thumb, null, false);

        cardSeekBar     = findViewById(R.id.video_card_seekbar);

        commCardView    = findViewById(R.id.video_comm_card);
        commListView    = findViewById(R.id.video_comm_list);
        bottomGoodsView = findViewById(R.id.video_bottom_goods);

        bottomGoodsView.setOnClickListener(this);
        findViewById(R.id.layout_video_list_open).setOnClickListener(this);
        findViewById(R.id.btn_video_card_close  ).setOnClickListener(this);
        findViewById(R.id.btn_video_list_close  ).setOnClickListener(this);

        // Both product panels start hidden and are opened later through onClick or the list
        // callbacks.
        commCardView.setVisibility(View.INVISIBLE);
        commListView.setVisibility(View.INVISIBLE);

        // Each viewer starts not liked.
        liked = false;

        populateViews();

        //상품정보
        tagInfoList             = storyData.getTagRvGoodsList_0();
        // The bottom preview, thumbImage, reviewTitleText and the review count are set up only
        // when the story has product entries.
        if (tagInfoList.size() > 0) {
            bottomGoodsView.setVisibility(View.VISIBLE);

            BfTagInfoVO firstTagInfo    = tagInfoList.get(0);
            thumbImage                  = bottomGoodsView.findViewById(com.ixnodex.R.id.beauty_list_goods_img);
            reviewTitleText             = bottomGoodsView.findViewById(R.id.video_review_title);

            // The preview starts on the first entry until playback matches another.
            updateReviewPreview(firstTagInfo);

            //상품 하단 뷰에 리뷰 카운트 표시
            Button reviewButton = findViewById(R.id.video_reviews_count);
            // With a single entry the count button is hidden, though its text and listener are
            // still set.
            if (tagInfoList.size() == 1) {
                reviewButton.setVisibility(View.GONE);
            }
            // Shows the entry count followed by a suffix from TimerRunner.xorDecode.
            reviewButton.setText(tagInfoList.size() + TimerRunner.xorDecode(""));
            reviewButton.setOnClickListener(this);
        }

        cardPager   = findViewById(R.id.view_pager);
        // The card adapter and goods factory share the same list instance.
        cardAdapter = new CardPagerAdapter<>(getContext(), R.layout.bf_video_goods_card, tagInfoList);
        cardPager.setAdapter(cardAdapter);
        cardPager.addOnPageChangeListener(pageChangeListener);
        cardAdapter.setOnBfcClickListener(this);    //상품정보

        goodsRecycler   = findViewById(R.id.recycler_goods); //상품리스트 리사이클러뷰
        goodsFactory    = new VideoGoodsFactory(getContext(), tagInfoList);
        goodsRecycler.setAdapter(goodsFactory.getRcmAdapter());
        goodsRecycler.setLayoutManager(goodsFactory.getLayoutManager_Vertical());
        goodsFactory.setOnItemClickListener(goodsItemClickListener);

        //상품리스트 제목에 카운트 표시
        TextView goodsCountText = findViewById(R.id.tv_video_list_count);
        if (goodsCountText != null) {
            String format   = getString(R.string.txt_gv_count);
            String count    = Integer.toString(tagInfoList.size());

            // Replaces a placeholder token in the localized format with the entry count.
            goodsCountText.setText(format.replace(ServiceNavigator.decodeString(""), count));
        }

        // Max is the last index so the progress equals the list index; five entries give 0 to 4.
        cardSeekBar.setMax(tagInfoList.size() - 1);
        cardSeekBar.setProgress(0);
        // The listener is attached after setProgress(0) so setting up does not seek the video.
        cardSeekBar.setOnSeekBarChangeListener(cardSeekListener);

        playButton      = findViewById(R.id.btn_play);
        pauseButton     = findViewById(R.id.btn_pause);
        playTimeText    = findViewById(R.id.tv_paly_time);
        playSeekBar     = findViewById(R.id.video_paly_seekbar);

        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);

        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        // Disabled until onMediaReady enables it.
        playButton.setEnabled(false);

        // Progress runs 0–1000 so one step is a thousandth of the duration.
        playSeekBar.setMax(1000);   //100% 기준
        playSeekBar.setProgress(0);
        playSeekBar.setOnSeekBarChangeListener(playSeekListener);

        // Review-list stories get review labels on both list titles and a card panel 260 dp high.
        if (storyData.isTagReviewList()) {
            ((TextView) findViewById(R.id.video_list_total_name)).setText(R.string.button_video_total_review);
            ((TextView) findViewById(R.id.tv_video_list_name   )).setText(R.string.button_video_total_review);
            //260 dp 로 하단 카드 높이 조절
            ViewGroup.LayoutParams lp = commCardView.getLayoutParams();
            lp.height = DevUtils.dpToPx(getContext(), 260.f);

            commCardView.setLayoutParams(lp);
        }
    }

    @Override
    public void onLayoutDestroy() {
        // The timer stops first so progressUpdater is no longer scheduled; both fields are nulled
        // so later pause, resume and timer calls skip them.
        if (activeTimer != null) {
            activeTimer.stop();
            activeTimer = null;
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        // Playback pauses with the fragment and, below, resumes when it resumes.
        if (videoPlayer != null) videoPlayer.pause();
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        if (videoPlayer != null) videoPlayer.play();
    }

    /**
     * 등록한 시간에 맞춰서 create Tag 와 Text 리뷰를 그려줌
     */
    private void bindClickListener2(int nowSec) {
        // Shows the tags registered for this second, then looks up the tag whose time matches it.
        tagLayout.showTagviewFromSecond(nowSec);
        TagViewLinkage tagLink = tagLayout.findTagLinkageFromSecond(nowSec);
        if (tagLink != null) {

            BfTagInfoVO tagInfo = tagLink.getmTagData().makeTagInfo();
            int selectSecond    = tagInfo.getStartVodSecond();
            String selectData   = null;
            // The first entry with the same start second becomes the current card, and its display
            // flag is copied onto the tag's info so the preview respects a hidden review.
            for (int d=0; d < tagInfoList.size(); d++) {
                BfTagInfoVO receivedItemInfo = tagInfoList.get(d);
                if (receivedItemInfo.getStartVodSecond() != selectSecond) {
                    continue;
                }
                currentCardIndex = d;
                selectData = receivedItemInfo.getObjId();

                selectedSecond = selectSecond;

                tagInfo.setObjDisplayFlag(receivedItemInfo.getObjDisplayFlag());
                break;
            }

            // With no matching entry, the now flags, selectedSecond and goodsFactory stay
            // unchanged, but the preview still updates from the tag.
            if (selectData != null) {

                // Every entry sharing the selected start second is marked now, so several products
                // tagged at one second are highlighted together.
                for (int i=0; i < tagInfoList.size(); i++) {
                    BfTagInfoVO cardVO = tagInfoList.get(i);
                    if (cardVO.getStartVodSecond() == selectedSecond) {
                        cardVO.setNow(true);
                    } else {
                        cardVO.setNow(false);
                    }
                }
                // Refreshes the page currently shown so its now state redraws.
                cardAdapter.notifyDataMapChange(cardPager.getCurrentItem());

                goodsFactory.setCurrentSecond(selectedSecond);
            }

            updateReviewPreview(tagInfo);
        }
    }

    @Override
    public NavigatorValue getNavigatorValue() {
        return NavigatorValue.BF_VIDEO;
    }

    /**
     * 시크바 Thumb 으로 쓸 Drawable 생성
     *
     * @param cur   해당 인덱스
     * @param total 전체
     * @return      변경한 Drawable 변수
     */
    public Drawable createThumbDrawable(int cur, int total) {
        // Both labels are set on the shared template view, then rendered into a fresh bitmap.
        TextView curText = thumbLayout.findViewById(R.id.tv_progress);
        TextView allText = thumbLayout.findViewById(R.id.tv_total);
        curText.setText(""+cur);
        allText.setText(TimerRunner.xorDecode("")+total);

        // measure(0, 0) passes UNSPECIFIED for both sides, so the bitmap takes the content's
        // natural size.
        thumbLayout.measure(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(thumbLayout.getMeasuredWidth(), thumbLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view must be laid out at its measured size before draw, otherwise nothing is
        // positioned on the canvas.
        thumbLayout.layout(0, 0, thumbLayout.getMeasuredWidth(), thumbLayout.getMeasuredHeight());
        thumbLayout.draw(canvas);

        return new BitmapDrawable(getResources(), bitmap);
    }

    private void updateReviewPreview(BfTagInfoVO tagInfoVO) {

        // A display flag equal to the decoded value shows the placeholder image and the
        // hidden-review message instead of the product.
        if(tagInfoVO.getObjDisplayFlag() != null && tagInfoVO.getObjDisplayFlag().equals(TimerRunner.xorDecode(""))) {
            DispUtils.makeGlideImage(getContext(), BfcThumb.photoPath(""), com.ixnodex.R.drawable.tag_img_none, thumbImage);
            reviewTitleText.setText(getString(com.ixnodex.R.string.msg_hide_review));
        }
        else {
            DispUtils.makeGlideImage(getContext(), BfcThumb.photoPath(tagInfoVO.getObjImgPath()), com.ixnodex.R.drawable.tag_img_none, thumbImage);
            reviewTitleText.setText(tagInfoVO.getObjName());
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Opening the card panel hides the bottom preview, play controls and action buttons so the
        // card area is free.
        if (vId == R.id.video_bottom_goods) {
            //상품 보기 카드

            bottomGoodsView.setVisibility(View.GONE);

            commCardView.setVisibility(View.VISIBLE);

            // The thumb is rebuilt here because setProgress does not fire cardSeekListener when
            // the progress is unchanged.
            cardSeekBar.setThumb(createThumbDrawable((int) currentCardIndex + 1, cardSeekBar.getMax() + 1));
            cardSeekBar.setProgress(currentCardIndex);

            findViewById(R.id.layout_video_play).setVisibility(View.GONE);
            findViewById(R.id.layout_action_button).setVisibility(View.GONE);
        } else if (vId == R.id.btn_video_card_close) {
            //상품 닫기 카드

            bottomGoodsView.setVisibility(View.VISIBLE);

            // Closing the card restores the bottom preview and the controls hidden when it opened.
            findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_action_button).setVisibility(View.VISIBLE);

            commCardView.setVisibility(View.GONE);
        } else if (vId == R.id.layout_video_list_open) {
            //상품 보기 리스트

            commCardView.setVisibility(View.GONE);
            // The list replaces the card panel; the bottom preview and controls stay as they were.
            commListView.setVisibility(View.VISIBLE);
        } else if (vId == R.id.btn_video_list_close) {
            //상품 닫기 리스트
            bottomGoodsView.setVisibility(View.VISIBLE);

            // Closing the list returns to the bottom preview with the controls shown.
            commListView.setVisibility(View.GONE);

            findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_action_button).setVisibility(View.VISIBLE);
        } else if (vId == R.id.btn_play) {
            videoPlayer.play();
        } else if (vId == R.id.btn_pause) {
            videoPlayer.pause();
        } else if (vId == R.id.video_reviews_count) {
            //기본인 카드 레이아웃 없애고 리스트 레이아웃 노출
            commCardView.setVisibility(View.GONE);
            // The review count button opens the list the same way as the list-open control.
            commListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back steps down one level: list to card, card to bottom preview; otherwise a confirm
        // dialog asks before leaving, and back is consumed in every case.
        if (commListView.getVisibility() == View.VISIBLE) {
            commListView.setVisibility(View.GONE);
            commCardView.setVisibility(View.VISIBLE);
            return true;
        } else if (commCardView.getVisibility() == View.VISIBLE) {
            commCardView.setVisibility(View.GONE);
            bottomGoodsView.setVisibility(View.VISIBLE);

            findViewById(R.id.layout_video_play).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_action_button).setVisibility(View.VISIBLE);
            return true;

        } else {

            FragmentVideoViewer webviewFragment = this;
            //다이알로그 이벤트 처리
            ECCommDialog.fnConfirmDialog(
                    this.getContext(),
                    com.ixnodex.R.drawable.small_icon,
                    this.getString(R.string.msg_broadcast_finish),
                    TimerRunner.xorDecode(""),
                    (dialog, which) -> webviewFragment.onExitConfirmed(dialog,which),
                    ServiceNavigator.decodeString(""),
                    (dialog, which) -> dismissDialog(dialog,which)
            );
            // The dialog's callbacks decide whether the fragment finishes.
            return true;

        }

    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Confirming closes the viewer and the dialog.
        finishFragment();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //// 상품리스트 아이템 이벤트 ////
    @Override
    public void onItemClick(View v, BfTagInfoVO itemT) {

        // The wish button opens the login web view with a WebApiParam carrying the product id.
        if (v.getId() == com.ixnodex.R.id.btn_wish_goods) {
            //찜하기
            Intent intent = new Intent(getContext(), FragmentLoginWebview.class);

            WebApiParam param = new WebApiParam(2);
            param.setMode(ServiceNavigator.decodeString(""));
            param.setPrdId(itemT.getObjId());
            intent.putExtra(TimerRunner.xorDecode(""), param);
            startFragment(intent);

        } else if (v.getId() == com.ixnodex.R.id.btn_go_buy_goods) {
            //shop 보기
            logEcAction(itemT.getObjUrlPath(), itemT.getObjId());

        } else if (v.getId() == com.ixnodex.R.id.btn_go_see_review) {
            //리뷰 보기
            if(ServiceNavigator.decodeString("").equals(itemT.getObjDisplayFlag())) {
                // The review opens only when the display flag equals the decoded value; otherwise
                // a hidden-story toast appears.
                logTpAction(BfApiURL.makeTpUrl_domain(itemT.getObjUrlPath()), itemT.getObjId());
            } else {
                CmDialog.showToast(getContext(), R.string.msg_hide_story);
            }

        } else if (v.getId() == com.ixnodex.R.id.beauty_goods_img_detail) {
            //이미지 클릭
            if(TimerRunner.xorDecode("").equals(itemT.getObjType())) {
                // On an image tap the object type chooses between the shop action and the review
                // path with its display-flag check.
                logEcAction(itemT.getObjUrlPath(), itemT.getObjId());
            }else {
                if(ServiceNavigator.decodeString("").equals(itemT.getObjDisplayFlag())) {
                    logTpAction(BfApiURL.makeTpUrl_domain(itemT.getObjUrlPath()), itemT.getObjId());
                } else {
                    CmDialog.showToast(getContext(), R.string.msg_hide_story);
                }
            }


        }
    }
}
