/*
 * Plays a video from a URL passed in the launching intent on a SurfaceView, with play and pause
 * buttons, a seek bar, and elapsed and total time labels. onCreate reads the extras and builds the
 * views. The player is only prepared and started once the surface exists, in surfaceCreated, which
 * also starts a runnable that polls the player every 100 ms to move the seek bar and update the
 * elapsed time. The shared flags isSeeking and pausedByUser let that poller tell a user drag or a
 * user pause apart from the end of playback. Closing with the register button returns RESULT_OK
 * with the URL and extra data, while cancel sets RESULT_CANCELED only in mode 1.
 */
package com.ixnodex.tplatform.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorix.dfs.ec.common.BR;
import com.ixnodex.R;
import com.ixnodex.shillatalk.webview.WebResult;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import app.core.ItemData;
import core.LookupStrings;
import app.core.StringXorDecoder;
import core.TextDecoder;

public class ActivityTPVideoPlayer extends AppCompatActivity implements MediaPlayer.OnPreparedListener {
    /**
     * Public key names that callers can use when putting extras into the intent that launches this
     * screen.
     */
    public static final String EXTRA_VIDEO_URL_KEY = ItemData.unscrambleText("");
    public static final String EXTRA_MODE_KEY          = BR.decodeKey("");

    /**
     * Defaults to 1 when the bundle lacks the value, but stays 0 when the intent has no extras at
     * all, so neither mode branch runs.
     */
    private int mode;                                                                                // 1: 취소 시 결과 전달, 2: 등록 버튼 숨김
    /**
     * Total length in milliseconds, filled by prepareVideo. It is also the seek bar maximum, so
     * seek bar progress is in milliseconds.
     */
    private int duration                             = 0;
    /**
     * Last progress reported by the seek bar, applied to the player only when the user lifts their
     * finger.
     */
    private int seekPosition                         = 0;
    private String videoUrl                          = null;
    private Serializable extraData                   = null;
    private String buttonText                        = null;
    /**
     * While true, the poller leaves the seek bar alone so it does not pull the thumb away from the
     * user's drag.
     */
    private boolean isSeeking                        = false;                                       // SeekBar 자동 위치변경에서는 false, Seekbar 수동에서 true
    /**
     * Lets the poller treat a paused player as still in progress rather than finished, since
     * isPlaying is false in both cases.
     */
    private boolean pausedByUser                     = false;                                       // 일시정지 버튼을 누르면 true, 재생 버튼을 누르면 false
    private MediaPlayer mediaPlayer                  = null;
    private SurfaceView surfaceView                  = null;
    private SeekBar seekBar                          = null;
    private TextView playTimeText                     = null;
    private TextView totalTimeText                    = null;
    private ImageButton playButton                   = null;
    private ImageButton pauseButton                  = null;
    /**
     * Created during construction, so it posts to the main thread's looper, where the poller
     * touches views.
     */
    private Handler handler                          = new Handler();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, because initViews uses buttonText and mode.
        setContentView(R.layout.tp_activity_video_player);
        readIntentExtras();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once mediaPlayer is null, the poller returns without reposting itself, which ends the
        // update loop.
        releasePlayer();
        progressUpdater = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 미디어 플레이어 해제
     */
    private void releasePlayer() {
        // The null check means a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     *  인텐트 값을 읽어옴
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mode = bundle.getInt(BR.decodeKey(""), 1);
            videoUrl = bundle.getString(ItemData.unscrambleText(""));           //url
            extraData = bundle.getSerializable(BR.decodeKey(""));
            // A null default leaves the label from the layout unless the caller supplied one.
            buttonText = bundle.getString(ItemData.unscrambleText(""), null);
        }
    }

    /**
     * 뷰 초기화
     */
    private void initViews() {
        surfaceView = findViewById(R.id.surface_video_player);          // surfaceView
        SurfaceHolder holder = surfaceView.getHolder();
        seekBar = findViewById(R.id.seekbar_tp_video);                  // seekBar
        playTimeText = findViewById(R.id.text_tp_play_time);            // PlayTime
        totalTimeText = findViewById(R.id.text_tp_total_time);          // TotalTime
        playButton = findViewById(R.id.btn_tp_video_player_play);       // PlayButton
        pauseButton = findViewById(R.id.btn_tp_video_player_pause);     // pauseButton

        // Only created here; its data source is set later, when the surface is ready.
        mediaPlayer = new MediaPlayer();
        seekBar.getProgressDrawable().setColorFilter(0xFFEB4869, PorterDuff.Mode.SRC_IN);

        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display is attached before preparing, so the video frames render onto this
                // surface.
                mediaPlayer.setDisplay(holder);                     // mediaPlayer 에서 surfaceView 붙이기
                if (!prepareVideo()) {                              // 미디어 플레이어 기초 준비, 실패하면 재생하지 않는다
                    return;
                }
                // The first poll runs 100 ms later, and each poll reschedules the next.
                handler.postDelayed(progressUpdater, 100);          // seekBar 이동
                mediaPlayer.start();                                //미디어 플레이어 실행
                playButton.setVisibility(View.GONE);                // playButton  감춤
                pauseButton.setVisibility(View.VISIBLE);            // pauseButton 표시
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the display is detached here. The player keeps its state until onDestroy
                // releases it.
                mediaPlayer.setDisplay(null);                       // mediaPlayer 에서 surfaceView 빼기
            }
        });

        Button cancelButton = findViewById(R.id.btn_tp_video_player_cancel);        // 닫기
        cancelButton.setOnClickListener(new View.OnClickListener() {                // 화면 지우기 Intent 날리기
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {                // 플레이어가 플레이 중이면
                    mediaPlayer.stop();                       // 플레이 중지
                }
                // In mode 1 the caller receives RESULT_CANCELED. In other modes no explicit result
                // is set before finishing.
                if (mode == 1) {
                    Intent intent = new Intent(ActivityTPVideoPlayer.this, ActivityTPVideoGallery.class);
                    setResult(RESULT_CANCELED, intent);
                }
                finish();
            }
        });


        TextView registerButton = findViewById(R.id.btn_tp_video_player_register);  // 동영상 가져오기 or 등록
        registerButton.setOnClickListener(new View.OnClickListener() {                  // activity 지우기
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {            // 플레이어가 플레이 중이면
                    mediaPlayer.stop();                   // 플레이 중지
                }

                Intent intent = new Intent(ActivityTPVideoPlayer.this, ActivityTPVideoGallery.class);
                // Sends back the same URL and serializable extra that came in, under result keys.
                intent.putExtra(LookupStrings.decodeKey(""), videoUrl);                      //url  넘기기
                intent.putExtra(WebResult.decodeKey(""), extraData);                         //extraData 넘기기
                setResult(RESULT_OK, intent);                                                     // 결과랑 IntentData를 첨부해서 화면을 종료
                finish();
            }
        });

        // The label is replaced only for a non-null, non-empty text.
        if (!TextUtils.isEmpty(buttonText)) {
            registerButton.setText(buttonText);
        }

        playButton.setOnClickListener(new View.OnClickListener() {      // playButton
            @Override
            public void onClick(View v) {
                // Clearing the flag returns the poller to normal progress tracking.
                pausedByUser = false;
                playButton.setVisibility(View.GONE);            //playButton 감추기
                pauseButton.setVisibility(View.VISIBLE);         //pauseButton 표시
                mediaPlayer.start();                                // 비디오 이어서 재생
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {                 // pauseButton
            @Override
            public void onClick(View v) {
                pausedByUser = true;
                playButton.setVisibility(View.VISIBLE);         //playButton 표시
                pauseButton.setVisibility(View.GONE);            //pauseButton 감추기
                mediaPlayer.pause();                                // 비디오 일시정지
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This records every change, including the poller's own setProgress calls, since
                // fromUser is not checked. isSeeking prevents those calls while dragging.
                seekPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setProgress(seekPosition);
                // Progress is already in milliseconds because the maximum is the duration, so it
                // passes straight to seekTo.
                mediaPlayer.seekTo(seekPosition);             // seekBar 이동
                isSeeking = false;
            }
        });

        // Mode 2 offers playback only, with no way to return RESULT_OK.
        if(mode == 2){
            registerButton.setVisibility(View.GONE);
        }

    }


    /**
     *  비디오 음성파일 재생 기본 설정
     */
    public boolean prepareVideo() {
        try {
            mediaPlayer.setDataSource(videoUrl);                        // url 설정
            // prepare() is synchronous, so getDuration below already returns the real length.
            mediaPlayer.prepare();                                      // 동기적 준비
            mediaPlayer.setOnPreparedListener(this);                    // 이벤트 리스너 지정
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  // 음악 스트림으로 재생

            duration = mediaPlayer.getDuration();


            // The arguments are whole minutes and the leftover seconds. For example, 125000 ms
            // gives toMinutes 2 and 125 - 120 = 5 seconds.
            totalTimeText.setText(String.format(ItemData.unscrambleText(""),
                                                TimeUnit.MILLISECONDS.toMinutes(duration),
                                                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));     //전체 동영상 진행 시간

            // Matching the maximum to the duration keeps the seek bar, the player position and
            // seekTo in the same millisecond units.
            seekBar.setMax(duration);
            seekBar.setProgress(0);

        } catch (Exception e) {
            // Any exception while setting up hides both controls and shows a toast. Returning
            // false stops surfaceCreated from starting the poller and the player.
            e.printStackTrace();
            playButton.setVisibility(View.GONE);                       // 준비되지 않은 비디오는 재생, 멈춤할 수 없다
            pauseButton.setVisibility(View.GONE);
            Toast.makeText(this, R.string.tp_msg_err_play_video, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Runs on the handler and reposts itself every 100 ms until the player has been released.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            long currentDuration = mediaPlayer.getCurrentPosition();

            if (!isSeeking) {
                seekBar.setProgress((int) currentDuration);
            }
            // It reposts before the branch below, so polling continues after playback ends and
            // keeps the finished state shown.
            handler.postDelayed(this, 100);
            // A position of 0 skips both branches, so nothing changes before playback advances.
            if (currentDuration > 0) {                       // 진행 중일 때

                // In progress means the position is below the duration and the player is either
                // playing or paused by the user. Example: with a duration of 125000 and a position
                // of 61500 while playing, the label gets 1 minute and 1 second.
                if (currentDuration < duration && (mediaPlayer.isPlaying() || pausedByUser)) {
                    playTimeText.setText(String.format(TextDecoder.decode(""),
                                                     TimeUnit.MILLISECONDS.toMinutes(currentDuration),
                                                     TimeUnit.MILLISECONDS.toSeconds(currentDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentDuration))));
                }
                else {          // 재생이 끝났거나 멈춤
                    // When finished or stopped, this rewinds the seek bar and shows the play
                    // button. It repeats on every tick while that state lasts.
                    seekBar.setProgress(0);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playTimeText.setText(StringXorDecoder.xorDecode(""));
                }
            }
        }
    };

    /**
     * Intentionally empty. Playback is started from surfaceCreated after the synchronous prepare,
     * not from this callback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {}



}
