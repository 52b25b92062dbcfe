/*
 * Plays one local video and lets the user pin text and place tags onto it over the video's
 * timeline, then hands the collected result back to the caller. Two ExoVideoPlayer instances open
 * the same path. The inline main player drives every time value and UI callback. The full player
 * is only made visible while a tag editor is open, and every play, pause and seek is applied to
 * both. A TimerRunner repeatedly runs progressRunnable to move the time label and seek bar and to
 * show the tags for the current position. Adding or double-tapping a tag opens
 * FragmentPostingTextEditor for a result, which onFragmentResult applies to the selected tag;
 * saving returns RESULT_OK with the video data, and each close path ends in a confirm dialog that
 * returns RESULT_CANCELED.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnodex.R;

import codec.ExtraCodec;
import codec.KeyCodec;
import codec.StringCodec;

import app.core.TimerRunner;
import com.ixnodex.util.DispUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.player.ExoVideoPlayer;
import zenridor.beauty.player.MediaThumbnail;
import zenridor.beauty.player.MediaTime;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfUserInfoVO;
import zenridor.beauty.vo.BfVodInfoVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.VideoDataVO;
import zenridor.beauty.widget.FocusPostingTagLayout;
import zenridor.beauty.widget.ICmTagView;
import zenridor.beauty.widget.PostingTagLayout;
import zenridor.beauty.widget.TagViewBase;

/**
 * Uses helpers inherited from FragmentBaseStory (findViewById, getArguments handling, setResult,
 * finishFragment, startFragmentForResult, setVisibility) and is driven through its onLayoutCreate
 * and onLayoutDestroy hooks.
 */
public class FragmentVideoPostEditor extends FragmentBaseStory {
    private static final String TAG = FragmentVideoPostEditor.class.getSimpleName();

    /**
     * These key strings exist only at run time: the codec classes produce them when the class is
     * initialised.
     */
    public static final String EXTRA_VIDEO_KEY = StringCodec.decode("");
    public static final String EXTRA_TAG_KEY = KeyCodec.decode("");
    public static final String EXTRA_PLACE_KEY = StringCodec.decode("");

    private ImageView prevButton;
    private ImageView closeButton;
    private LinearLayout playerLayout;
    /**
     * View of the second player; it is made visible while a tag editor is open and hidden again in
     * onFragmentResult.
     */
    private PlayerView fullVideoPlayerView;
    /**
     * Has no callback set, so it never updates the UI; it is only kept in step with mainPlayer.
     */
    private ExoVideoPlayer fullPlayer;
    private LinearLayout playLayout;
    private FocusPostingTagLayout focusTagLayout;
    private ImageView playButton;
    private TextView currentTimeText;
    private RelativeLayout progressLayout;
    private LinearLayout thumbLineLayout;
    private SeekBar seekBar;
    private ImageView textButton;
    private ImageView placeButton;
    private TextView nextText;

    // 기본 value
    private ExoVideoPlayer mainPlayer;
    private PostingTagLayout postingTagLayout;
    /**
     * Read from the arguments; passed to both players, to videoData and to thumbnail extraction.
     */
    private String videoPath = "";
    private BfVodInfoVO vodInfo = null;
    /**
     * Collects the path, the thumbnail paths, the tag data and the duration, and is handed to the
     * caller on save.
     */
    private VideoDataVO videoData = new VideoDataVO();
    private TimerRunner activeTimer;
    /**
     * The tag that has focus or is being edited; onFragmentResult applies the editor result to
     * this view, so it must be set before the editor opens.
     */
    private ICmTagView selectedTagView = null;

    //---------------------------------------------------------------------------------
    // member value
    //---------------------------------------------------------------------------------
    private boolean isVideoPlaying = false;
    /**
     * One request code shared by every tag edit; the result handler tells text from place by the
     * selected tag's type, not by this code.
     */
    private static int tagRequestCode = 1010;

    /**
     * Works in whole seconds; at 75 s it writes makeTimeString(75) and sets progress 75, which
     * fits because the seek bar max is the duration in seconds. setProgress also fires the seek
     * bar listener, which skips its seek because the player is playing. When not playing, the
     * label shows the total duration instead of the position.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if( mainPlayer.isPlaying()){
                int second = mainPlayer.getPositionSec();
                String startStr = DispUtils.makeTimeString( second );
                currentTimeText.setText( startStr );
                seekBar.setProgress( second );

                showTagViewFromSecond( second );
            }
            else{
                String startStr = DispUtils.makeTimeString( mainPlayer.getDurationSec() );
                currentTimeText.setText( startStr );
            }
        }
    };

    //=================================================================================
    // callback
    //=================================================================================
    private ExoVideoPlayer.MediaCallback mediaCallback = new ExoVideoPlayer.MediaCallback() {
        @Override
        public void onMediaPlay() {
            playButton.setImageResource( R.drawable.btn_video_stop );
        }

        @Override
        public void onMediaPause() {
            playButton.setImageResource( R.drawable.btn_video_play );
        }

        @Override
        public void onMediaCompletion() {
            // Rewinds both players and the bar so the next play starts at zero. isVideoPlaying is
            // cleared first, so the listener fired by setProgress(0) seeks but does not resume
            // playback.
            isVideoPlaying = false;
            playButton.setImageResource( R.drawable.btn_video_play );

            mainPlayer.seekTo( 0 );
            fullPlayer.seekTo( 0 );
            seekBar.setProgress( 0 );
        }

        @Override
        public void onMediaError() {
        }

        @Override
        public void onMediaReady(boolean hasVideo) {
            long duration = mainPlayer.getDuration();
            Format format = mainPlayer.getVideoFormat();
            int width = mainPlayer.getVideoWidth( format );
            int height = mainPlayer.getVideoHeight( format );

            // The cast binds before the division, so the millisecond count is narrowed to int and
            // then cut to whole seconds: 62,500 ms gives a max of 62.
            int nDuration = (int)duration / 1000;
            seekBar.setMax( nDuration );

            // 동영상 사이즈 맞추기
            postingTagLayout.setViewSizeFromRate( postingTagLayout.getWidth(), postingTagLayout.getHeight() );

            //---------------------------------------------------------
            // thumbnail.
            //---------------------------------------------------------
            MediaThumbnail mediaThumb = new MediaThumbnail( getContext() );
            mediaThumb.setOnThumbListener(new MediaThumbnail.OnThumbListener() {
                @Override
                public void onThumbComplete(MediaThumbnail thumbnail, LongSparseArray<Bitmap> thumbBmp ) {
                    // Cleared first so that a repeated ready callback replaces the strip instead
                    // of appending to it. Each image gets width 0 and weight 1, so all thumbnails
                    // share the strip width equally.
                    thumbLineLayout.removeAllViews();
                    for( int i = 0, length = thumbBmp.size(); i < length; i++ ){
                        Bitmap bmp = thumbBmp.get( i );
                        ImageView imgView = new ImageView( getContext() );
                        imgView.setLayoutParams( new LinearLayout.LayoutParams( 0, MediaTime.getThumbWidth(), 1f) );
                        imgView.setImageBitmap( bmp );
                        imgView.setScaleType( ImageView.ScaleType.CENTER_CROP );
                        thumbLineLayout.addView( imgView );
                    }
                    thumbLineLayout.setClipToOutline( true );
                    thumbLineLayout.setBackgroundResource( R.drawable.shape_corner_white_10 );
                    // 비디오 저장용 대표 썸네일 경로 알림
                    videoData.setAutoExtractedThumb( thumbnail.getMainThumbnailPath() );
                    videoData.setLocalThumbPath( thumbnail.getMainThumbnailPath() );
                }
            });
            // Gap in seconds between thumbnails, aiming at six frames: a 62 s video gives 10. A
            // video shorter than 6 s gives 0, which is raised to 1.
            int segment = (int)(duration /1000) / 6;
            if(segment < 1) segment = 1;
            mediaThumb.run( videoPath, segment );

            // Shows the same stop icon that onMediaPlay uses; isVideoPlaying is not changed here.
            playButton.setImageResource( R.drawable.btn_video_stop );
        }
    };

    /**
     * Decides from mainPlayer's real state and applies the same action to both players, keeping
     * isVideoPlaying in line for the seek handler.
     */
    private void onPlayClick( View v ){
        if( mainPlayer.isPlaying() ){
            playButton.setImageResource( R.drawable.btn_video_play );
            mainPlayer.pause();
            fullPlayer.pause();
            isVideoPlaying = false;
        }
        else {
            playButton.setImageResource( R.drawable.btn_video_stop );
            mainPlayer.play();
            fullPlayer.play();
            isVideoPlaying = true;
        }
    }

    /**
     * onGetFocus removes focus from the previous tag before focusing the new one, so at most one
     * tag shows focus through this listener.
     */
    private FocusPostingTagLayout.OnTouchFocusListener focusListener = new FocusPostingTagLayout.OnTouchFocusListener() {
        @Override
        public void onGetFocus(ICmTagView tagView, MotionEvent event) {
            Rect tagRect = new Rect();
            if( selectedTagView != null ){
                selectedTagView.onTouchFocus( false );
            }
            selectedTagView = tagView;
            selectedTagView.onTouchFocus( true );
        }

        @Override
        public void onNoFocus(MotionEvent event) {
            boolean inArea = false;
            Rect tagRect = new Rect();

            inArea = tagRect.contains( (int)event.getRawX(), (int)event.getRawY() );
            if( selectedTagView != null
                    && !inArea ){
                    selectedTagView.onTouchFocus( false );
                    selectedTagView = null;
            }
        }
    };

    /**
     * Listens to tag events from postingTagLayout.
     */
    private OnBfEventListener tagEventListener = new OnBfEventListener() {

        @Override
        public void onSingleTap(ICmTagView iCmTagView, View view ) {
            // A single tap only acts on a tag's close buttons; a null tag or any other view is
            // ignored.
            if( iCmTagView == null ){
                return;
            }

            int id = view.getId();
            if( id == R.id.btn_place_close ) {
                postingTagLayout.removeTagPlace(  iCmTagView );
            }
            else if( id == R.id.btn_text_close ){
                postingTagLayout.removeTagText(  iCmTagView );
            }
        }

        // Reopens the editor for an existing tag: it selects the tag so the result lands on it,
        // pauses both players and shows the full player while the editor is up. isVideoPlaying is
        // left unchanged.
        @Override
        public void onDoubleTap(ICmTagView tagView, MotionEvent event) {
            Intent intent;
            TagDataVO tagData;

            selectedTagView = tagView;
            mainPlayer.pause();
            fullPlayer.pause();

            intent = new Intent( getContext(), FragmentPostingTextEditor.class );
            tagData = postingTagLayout.getTagData( tagView );
            intent.putExtra( ExtraCodec.decode( "" ), tagData );
            startFragmentForResult( intent, tagRequestCode );

            if( fullVideoPlayerView != null ){
                setVisibility( fullVideoPlayerView, View.VISIBLE );
            }
        }

        @Override
        public void onLongClick(ICmTagView tagView, Point point) {
        }

        @Override
        public void onLinkClick(View v, BfUserInfoVO userVO) {
        }
    };

    /**
     * Goes straight to the cancel dialog, like the back arrow.
     */
    private void onCloseClick( View v ){
        confirmCancel();
    }

    // 창을 닫는다.
    private void confirmExit(){
        if( postingTagLayout.getTagViewCount() <= 0 ){
            confirmCancel();
            return;
        }
        CmDialog.showDialog( getContext(), zenridor.beauty.R.string.msg_video_editor_finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult( Activity.RESULT_CANCELED );
                finishFragment();
            }
        });
    }

    /**
     * Two-button dialog: the continue button's listener does nothing, so it only dismisses; the
     * other button returns RESULT_CANCELED and closes the fragment.
     */
    private void confirmCancel(){
        CmDialog.showDialog( getContext(), zenridor.beauty.R.string.msg_video_review_cancel_confirm,
                zenridor.beauty.R.string.bf_button_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult( Activity.RESULT_CANCELED );
                        finishFragment();
                    }
                }
        );
    }

    private void onBackClick( View v ){
        confirmCancel();
    }

    private void onSaveClick( View v ){
        saveVideoResult();
    }

    /**
     * Adds a new text tag spanning 0 to the full duration in seconds, selects it and opens the
     * editor with its data. A cancelled editor leaves the new tag in place, because
     * onFragmentResult returns early on results that are not OK.
     */
    private void onTextClick( View v ){
        Intent intent;
        TagDataVO tagData;
        if( postingTagLayout != null ){
            selectedTagView = postingTagLayout.addTagText( 0, mainPlayer.getDurationSec() );
            mainPlayer.pause();
            fullPlayer.pause();

            intent = new Intent( getContext(), FragmentPostingTextEditor.class );
            tagData = postingTagLayout.getTagData( selectedTagView );
            intent.putExtra( StringCodec.decode( "" ), tagData );
            startFragmentForResult( intent, tagRequestCode );

            if( fullVideoPlayerView != null ){
                setVisibility( fullVideoPlayerView, View.VISIBLE );
            }
        }
    }

    /**
     * Same flow as onTextClick, but for a place tag; the result is read back under the same
     * KeyCodec key.
     */
    private void onPlaceClick( View v ){
        Intent intent;
        TagDataVO tagData;
        if( postingTagLayout != null ){
            selectedTagView = postingTagLayout.addTagPlace( 0, mainPlayer.getDurationSec() );
            mainPlayer.pause();
            fullPlayer.pause();

            intent = new Intent( getContext(), FragmentPostingTextEditor.class );
            tagData = postingTagLayout.getTagData( selectedTagView );
            intent.putExtra( KeyCodec.decode( "" ), tagData );
            startFragmentForResult( intent, tagRequestCode );

            if( fullVideoPlayerView != null ){
                setVisibility( fullVideoPlayerView, View.VISIBLE );
            }
        }
    }

    // 구분창이 닫혔을 때를 예상
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if( fullVideoPlayerView != null && fullVideoPlayerView.getVisibility() == View.VISIBLE ){
            setVisibility( fullVideoPlayerView, View.GONE );
        }

        if( resultCode != Activity.RESULT_OK ){
            return;
        }

        if( requestCode == tagRequestCode ){
            if( selectedTagView == null ){
                return;
            }
            if( selectedTagView.getTagType() == TagType.TEXT ) {
                TagViewBase tagView = selectedTagView.getTagView();
                TagDataVO tagData = (TagDataVO)data.getSerializableExtra( StringCodec.decode( "" ) );
                // 메시지가 없으면 텍스트 삭제
                if( tagData.isTextEmpty() ){
                    postingTagLayout.removeTagText(  tagView );
                }
                else {
                    tagView.setTagTextData(tagData);
                }
            }
            else if( selectedTagView.getTagType().equals( TagType.PLACE ) ){
                TagViewBase tagView = selectedTagView.getTagView();
                TagDataVO tagData = (TagDataVO)data.getSerializableExtra( KeyCodec.decode( "" ) );
                // 장소 정보가 없으면 장소 삭제
                if( tagData.isTextEmpty() ){
                    postingTagLayout.removeTagPlace(  tagView );
                }
                else {
                    tagView.setTagTextData(tagData);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_post_editor;
    }

    /**
     * Returning true consumes the back press. It goes through confirmExit, which can show the
     * finish message, while the on-screen arrow and close buttons open the cancel dialog directly.
     */
    @Override
    public boolean onBackPressed(){
        confirmExit();
        return true;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        // Sets up MediaTime's static thumbnail settings before onMediaReady builds the thumbnail
        // strip.
        MediaTime.setCustomThumbWidth( 45 );
        MediaTime.setPixelPerSecond( getContext() );

        Bundle args = getArguments();

        // Without arguments there is no video to edit, so it finishes at once, before any view
        // lookup or player setup.
        if( args == null ){
            setResult( Activity.RESULT_CANCELED );
            finishFragment();
            return;
        }

        videoPath = args.getString( StringCodec.decode( "" ) );
        vodInfo = (BfVodInfoVO) args.getSerializable( KeyCodec.decode( "" )  );

        prevButton = findViewById( R.id.img_prev );
        closeButton = findViewById( R.id.img_close );
        playerLayout = findViewById( R.id.layout_player );  // 콘트롤러를 위한 컨테이너
        playerLayout.setClipToOutline( true );
        playerLayout.setBackgroundResource( R.drawable.shape_corner_20 );

        focusTagLayout = findViewById( R.id.posting_layout );
        postingTagLayout = findViewById( R.id.posting_tag_layout );
        postingTagLayout.setEditMode( true );
        postingTagLayout.setVideoMode( true );  // 동영상 모드 변경

        PlayerView mainPlayerView = findViewById( zenridor.beauty.R.id.video_player_view );
        // Only mainPlayer receives mediaCallback, so ready, play, pause and completion events come
        // from it alone.
        mainPlayer = new ExoVideoPlayer( getContext(), mainPlayerView, null );
        mainPlayer.setCallback( mediaCallback );

        // 테그 선택을 위한 추가 동영상 플레이어 초기화
        fullVideoPlayerView = findViewById( R.id.full_video_player );
        fullPlayer = new ExoVideoPlayer( getContext(), fullVideoPlayerView, null );

        // Stopped in onLayoutDestroy; until then it keeps running progressRunnable against
        // mainPlayer and the time views.
        activeTimer = new TimerRunner();
        activeTimer.start( progressRunnable );

        videoData.setVideoPath( videoPath );
        mainPlayer.start( videoPath );
        fullPlayer.start( videoPath );

        progressLayout = (RelativeLayout) findViewById( R.id.layout_progress );
        progressLayout.setClipToOutline( true );
        progressLayout.setBackgroundResource( R.drawable.shape_corner_white_12 );
        playLayout = findViewById( R.id.layout_play );
        playButton = findViewById( R.id.img_play );
        currentTimeText = findViewById( R.id.txt_current_time );
        thumbLineLayout = findViewById( zenridor.beauty.R.id.layout_thumb_line );
        seekBar = findViewById( R.id.seekbar );
        textButton = findViewById( R.id.img_text );
        placeButton = findViewById( R.id.img_place );
        nextText = findViewById( R.id.txt_next );

        // Must come after every findViewById above, because it attaches listeners to those fields.
        setupListeners();
    }

    @Override
    public void onLayoutDestroy() {
        activeTimer.stop();
        mainPlayer.release();
        fullPlayer.release();
    }

    /**
     * Gathers the tags into videoData, then stores the duration in milliseconds (getDuration, not
     * getDurationSec). videoData is returned as the OK result and the field is cleared after the
     * fragment is finished.
     */
    private void saveVideoResult(){
        // 테그 정보 수집
        postingTagLayout.makeVideoPhotoData( videoData );
        videoData.setVideoDuration( mainPlayer.getDuration() );

        Intent intent = new Intent();
        intent.putExtra( KeyCodec.decode( "" ), videoData );
        setResult( Activity.RESULT_OK, intent );
        finishFragment();
        videoData = null;
    }

    // 임의 위치로 이동
    private void showTagViewFromSecond( int ms ){
        postingTagLayout.showTagviewFromSecond( ms );
    }

    /**
     * Connects the views found in onLayoutCreate to the handlers above.
     */
    private void setupListeners(){
        prevButton.setOnClickListener( v -> onBackClick( v ) );
        closeButton.setOnClickListener( v -> onCloseClick( v ) );
        focusTagLayout.setOnTouchFocusListener( focusListener );
        postingTagLayout.setOnBfEventListener( tagEventListener );

        //-----------------------------------------------------------------
        // 플레이어
        //-----------------------------------------------------------------
        playLayout.setOnClickListener( v -> onPlayClick( v ) );
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if( !mainPlayer.isPlaying() ){
                    mainPlayer.seekTo( progress * 1000 );
                    fullPlayer.seekTo( progress * 1000 );
                }
                if( isVideoPlaying ){
                    mainPlayer.play();
                    fullPlayer.play();
                }
                showTagViewFromSecond( progress * 1000 );
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if( isVideoPlaying ){
                    mainPlayer.pause();
                    fullPlayer.pause();
                }
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //-----------------------------------------------------------------
        // 태그 메뉴
        //-----------------------------------------------------------------
        textButton.setOnClickListener( v -> onTextClick( v ) );
        placeButton.setOnClickListener( v -> onPlaceClick( v ) );

        //-----------------------------------------------------------------
        // 저장
        //-----------------------------------------------------------------
        nextText.setOnClickListener( v -> onSaveClick( v ) );
    }
}
