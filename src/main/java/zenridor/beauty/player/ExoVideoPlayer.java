/*
 * Wraps one SimpleExoPlayer bound to a PlayerView and turns its events into a small integer state
 * plus MediaCallback notifications. The constructor builds the player and registers a single
 * listener; start(Uri) picks a media source from the URI's scheme or extension and prepares it.
 * READY reports drive the play and pause callbacks, and the first READY after each start also
 * fires onMediaReady; ENDED pauses, rewinds to 0 and reports completion. initialize runs only from
 * the constructor, so after release every public method returns its default and the object cannot
 * be reused.
 */
package zenridor.beauty.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;

/**
 *  VOD Player (ExoPlayer 이용)
 */
public class ExoVideoPlayer {
    private static final String TAG = "ExoVideoPlayer";

    /**
     * Values of mCurrentState. They are kept apart from ExoPlayer's own Player.STATE_* codes, and
     * getState returns these.
     */
    public static final int STATE_ERROR     = -1;
    public static final int STATE_IDLE      = 0;
    public static final int STATE_PREPARE   = 1;
    public static final int STATE_PLAYING   = 2;
    public static final int STATE_PAUSE     = 3;
    public static final int STATE_STOP      = 4;
    public static final int STATE_COMPLETION = 5;

    /**
     * Passed to Util.getUserAgent as the application-name part of the User-Agent header on network
     * requests.
     */
    private static final String USER_AGENT = "vstudioTV";

    private final PlayerView mPlayerView;
    private final Context mContext;

    private SimpleExoPlayer mExoPlayer = null;
    private MediaCallback mCallback;
    private Uri mVODUri ;
    /**
     * Set both by the public commands (play, pause, stop, start) and by listener events, so it can
     * differ from the player's real state until the next event arrives.
     */
    private int mCurrentState;
    /**
     * Reset by start and initialize and set on the first READY, so onMediaReady fires once per
     * loaded media, not on every later READY after buffering or a pause toggle.
     */
    private boolean mIsReady = false;

    /**
     * Every method is called on the thread that delivers ExoPlayer events or on the caller's
     * thread (play error), and only when a callback is set.
     */
    public interface MediaCallback {
        void onMediaCompletion();
        void onMediaError();
        void onMediaPlay();
        void onMediaPause();
        void onMediaReady(boolean isPlaying);
    }

    /**
     * The player is created and attached to playerView here, so it exists as soon as the
     * constructor returns; start must still be called to load media.
     */
    public ExoVideoPlayer(Context context, PlayerView playerView, MediaCallback callback) {

        mContext = context;
        mPlayerView = playerView;
        mCallback = callback;

        mCurrentState = STATE_IDLE;
        initialize();
    }

    private MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(mContext, USER_AGENT);
        // Local files, including those from start(String), go through DefaultDataSourceFactory,
        // which can read file URIs as well as network ones.
        if ("file".equals(uri.getScheme())) {
            ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(
                    new DefaultDataSourceFactory(mContext, userAgent));
            return factory.createMediaSource(uri);
        }
        else if (uri.getLastPathSegment().endsWith(".mp3") || uri.getLastPathSegment().endsWith(".mp4")) {
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            ExtractorMediaSource.Factory factory = new  ExtractorMediaSource.Factory(dataSourceFactory);
            return factory.createMediaSource(uri);
        }
        else if (uri.getLastPathSegment().endsWith(".m3u8")) {
            DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
            return factory.createMediaSource(uri);
        }
        else {
            // Any other extension uses DefaultDataSourceFactory, which can also serve content and
            // asset URIs besides HTTP.
            ExtractorMediaSource.Factory factory = new  ExtractorMediaSource.Factory(
                    new DefaultDataSourceFactory(mContext, userAgent));
            return factory.createMediaSource(uri);
        }
    }

    /**
     * Every log line goes out at info level with a ">>> " prefix.
     */
    private void cmLog(String tag, String msg) {
        Logger.i(tag, ">>> " + msg);
    }

    /**
     * Uses contains rather than endsWith, so a segment such as "list.m3u8x" is also treated as HLS
     * here, unlike in buildMediaSource.
     */
    private MediaSource createMediaSource(Uri uri) {
        if ((uri.getLastPathSegment().contains(".m3u8"))) {
            return createMediaSource_HLS(uri);
        }
        return createMediaSource_HTTP(uri);
    }

    // HLS 소스 생성
    private MediaSource createMediaSource_HLS(Uri uri) {
        String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(mContext, USER_AGENT);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, userAgent, null);
        // DefaultLoadErrorHandlingPolicy(2) sets the minimum number of retries for a failed load
        // to 2 before the error reaches onPlayerError.
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(2)).createMediaSource(MediaItem.fromUri(uri));
        return hlsMediaSource;
    }

    /**
     * Always uses the extractor path over HTTP, so it only suits progressive files such as mp4 or
     * mp3 served over HTTP.
     */
    private MediaSource createMediaSource_HTTP(Uri uri) {
        String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(mContext, USER_AGENT);
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
        MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return mediaSource;
    }

    // 초기화
    private void initialize() {

        cmLog(TAG, "exoplay initialize:--;");
        // Clears the first-READY flag before the listener can report anything.
        mIsReady = false;

        // The null check keeps a second player from being created if initialize ran again; because
        // the listener is added below without a matching removal, each call would still add
        // another listener.
        if (mExoPlayer == null) {
            // SimpleExoPlayer 생성
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            mExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext.getApplicationContext(),
                    trackSelector);
            // CLOSEST_SYNC lets seeks land on the nearest key frame, so the position after seekTo
            // can differ from the requested millisecond value.
            mExoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        }
        // The built-in playback controls are hidden, so all control goes through this class's
        // play, pause and seekTo methods.
        mPlayerView.setUseController(false);
        mPlayerView.requestFocus();
        mPlayerView.setPlayer(mExoPlayer);

        // Exoplayer 이벤트 리스너
        mExoPlayer.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                cmLog(TAG, "ExoPlayerListener-onTracksChanged...");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // State: Idle, Buffering, Ready, Ended.
                if (playbackState == Player.STATE_IDLE) {
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> IDLE");
                }
                else if (playbackState == Player.STATE_BUFFERING) {
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> BUFFERING...");
                }
                else if (playbackState == Player.STATE_READY) {
                    //  playWhenReady: true-play, false-pause
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> READY(" + playWhenReady + ") - Duration: " + mExoPlayer.getDuration());
                    // READY is reported again after every buffering stall and on every
                    // playWhenReady change; this guard limits the ready callback to the first one
                    // after start.
                    if (mIsReady == false) {
                        // 최초 Ready
                        mIsReady = true;
                        // Leaves STATE_PREPARE here, which is what allows seekTo to work again
                        // after start.
                        mCurrentState = playWhenReady ? STATE_PLAYING : STATE_PAUSE;
                        onMediaReady(playWhenReady);
                    }

                    // Runs on every READY report, including the first, so a client gets
                    // onMediaReady followed at once by onMediaPlay or onMediaPause.
                    if (playWhenReady == false) {
                        onMediaPause();
                    }
                    else {
                        onMediaPlay();
                    }
                }
                else if (playbackState == Player.STATE_ENDED) {
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> Playback Ended.");
                    // ENDED is handled whatever playWhenReady is; the completion handler pauses
                    // and rewinds, so playback does not restart by itself.
                    onMediaCompletion();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                cmLog(TAG, "ExoPlayerListener-onRepeatModeChanged.");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                cmLog(TAG, "ExoPlayerListener-onPlayerError ==> "+ error.getMessage()
                        + ", cause: " + error.getCause());
                onMediaError(error);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                cmLog(TAG, "ExoPlayerListener-onPlaybackParametersChanged.");
            }

            @Override
            public void onSeekProcessed() {
                Player.EventListener.super.onSeekProcessed();
            }
        });

        // Repeats the constructor's assignment so initialize always leaves the wrapper in
        // STATE_IDLE.
        mCurrentState = STATE_IDLE;
    }

    /**
     * The state is set to STATE_COMPLETION before seekTo(0), so the rewind is not dropped by
     * seekTo's state filter even if the state was still STATE_PREPARE.
     */
    private void onMediaCompletion() {
        cmLog(TAG, "exoplay onMediaCompletion");
        mCurrentState = STATE_COMPLETION;
        mExoPlayer.setPlayWhenReady(false);
        seekTo(0);

        if (mCallback != null) {
            mCallback.onMediaCompletion();
        }
    }

    /**
     * Only reports the error; mCurrentState keeps its previous value, so getState does not show
     * STATE_ERROR after a playback error.
     */
    private void onMediaError(ExoPlaybackException error) {
        cmLog(TAG, "exoplay onMediaError = " + error);
        if(mCallback != null) {
            mCallback.onMediaError();
        }
    }

    /**
     * Called for every READY report with playWhenReady false, so a client may get several pause
     * callbacks without a play in between.
     */
    private void onMediaPause() {
        cmLog(TAG, "exoplay onMediaPause");
        mCurrentState = STATE_PAUSE;
        if(mCallback != null) {
            mCallback.onMediaPause();
        }
    }

    /**
     * Like onMediaPause, this repeats on each READY with playWhenReady true, for example after
     * each buffering stall.
     */
    private void onMediaPlay() {
        cmLog(TAG, "exoplay onMediaPlay");
        mCurrentState = STATE_PLAYING;
        if(mCallback != null) {
            mCallback.onMediaPlay();
        }
    }

    private void onMediaReady(boolean isPlaying) {
        cmLog(TAG, "exoplay onMediaReady: isPlaying = " + isPlaying);
        if(mCallback != null) {
            mCallback.onMediaReady(isPlaying);
        }
    }

    /**
     * The same value goes to speed and pitch, so pitch changes with speed: 2.0 plays twice as
     * fast, one octave higher.
     */
    private void setPlaySpeed(float speed) {
        if (mExoPlayer == null) {
            return;
        }
        try {
            PlaybackParameters param = new PlaybackParameters(speed, speed);
            mExoPlayer.setPlaybackParameters(param);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Milliseconds; 0 when the player was released.
     */
    public long getCurrentPosition() {
        if (mExoPlayer == null) {
            return 0;
        }
        return mExoPlayer.getCurrentPosition();
    }

    /**
     * Milliseconds, and C.TIME_UNSET while the duration is still unknown; getDurationSec turns
     * that into 0.
     */
    public long getDuration() {
        if (mExoPlayer == null) {
            return 0;
        }
        return mExoPlayer.getDuration();
    }
    /**
     * Before the duration is known, ExoPlayer returns C.TIME_UNSET, which is reported here as 0.
     */
    public int getDurationSec() {
        if (mExoPlayer == null) {
            return 0;
        }
        long duration = mExoPlayer.getDuration();
        if (duration == C.TIME_UNSET) {
            return 0;
        }
        return (int)(duration / 1000);
    }
    /**
     * Truncates toward zero, so 5999 ms gives 5.
     */
    public int getPositionSec() {
        if (mExoPlayer == null) {
            return 0;
        }
        return (int)(mExoPlayer.getCurrentPosition() / 1000);
    }

    /**
     * For example 125 s gives "02:05" and 3725 s gives "1:02:05" through MediaTime.makeTimeString.
     */
    public String getPositionTimeString() {
        if (mExoPlayer == null) {
            return "00:00";
        }
        return MediaTime.makeTimeString((int)(mExoPlayer.getCurrentPosition() / 1000));
    }

    /**
     * Reports the wrapper's own code, not ExoPlayer's playback state.
     */
    public int getState() {
        return mCurrentState;
    }

    public Uri getUrl() {
        return mVODUri;
    }

    /**
     * null when the player is released or no video track is selected yet, for example before the
     * first READY or for audio-only media.
     */
    public Format getVideoFormat() {
        if (mExoPlayer == null) {
            return null;
        }
        Format format = mExoPlayer.getVideoFormat();
        if (format == null) {
            return null;
        }
        return format;
    }

    /**
     * Accounts for rotation: a 1920x1080 format with rotationDegrees 90 gives a height of 1920.
     * The no-argument getVideoHeight does not do this swap.
     */
    public int getVideoHeight(Format format) {
        if (format == null) {
            return 0;
        }
        if ((format.rotationDegrees != 90)
                && (format.rotationDegrees != 270)) {
            return format.height;
        }
        return format.width;
    }

    public int getVideoWidth(Format format) {
        if (format == null) {
            return 0;
        }
        if ((format.rotationDegrees != 90)
                && (format.rotationDegrees != 270)) {
            return format.width;
        }
        return format.height;
    }

    public boolean isPlaying() {
        if (mExoPlayer == null) {
            return false;
        }
        // Buffering, idle and ended states all return false, even when playWhenReady is true and
        // playback will resume by itself.
        if (mExoPlayer.getPlaybackState() == Player.STATE_READY) {
            return mExoPlayer.getPlayWhenReady();
        }
        return false;
    }

    public void pause() {
        cmLog(TAG, "exoplay pause");
        if (mExoPlayer == null) {
            return;
        }
        try {
            // The state changes at once; the listener's onMediaPause callback follows only when
            // the player reports READY.
            mCurrentState = STATE_PAUSE;
            mExoPlayer.setPlayWhenReady(false);
        }
        catch (Exception e) {
            Logger.e(TAG, "pause::Exception : " + e);
        }
    }

    /**
     * Unlike pause, a failure here also sets STATE_ERROR and notifies the callback through
     * onMediaError.
     */
    public void play() {
        cmLog(TAG, "exoplay play");
        if (mExoPlayer == null) {
            return;
        }
        try {
            mCurrentState = STATE_PLAYING;
            mExoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            Logger.e(TAG, "play::Exception : " + e);
            mCurrentState = STATE_ERROR;

            if (mCallback != null) {
                mCallback.onMediaError();
            }
        }
    }

    /**
     * The player is stopped, detached from the view and then released, in that order. mExoPlayer
     * is cleared even if one of these calls throws, so later calls become no-ops.
     */
    public void release() {
        cmLog(TAG, "exoplay release >>>");
        if (mExoPlayer == null) {
            return;
        }
        try {
            mCurrentState = STATE_IDLE;
            mExoPlayer.stop();
            mPlayerView.setPlayer(null);
            mExoPlayer.release();
        }
        catch (Exception e) {
            Logger.e(TAG, "release::Exception : " + e);
        }
        mExoPlayer = null;
    }

    /**
     * msec is in milliseconds. Seeks are silently ignored while stopped, in error, or between
     * start and the first READY.
     */
    public void seekTo(long msec) {
        if (mExoPlayer == null) {
            return;
        }
        if (mCurrentState != STATE_STOP && mCurrentState != STATE_ERROR && mCurrentState != STATE_PREPARE) {

            try {
                mExoPlayer.seekTo(msec);
            } catch (Exception e) {
                Logger.e(TAG, "seekTo::Exception : " + e);
                e.printStackTrace();
            }
        }
    }

    public void setCallback(MediaCallback callback) {
        mCallback = callback;
    }

    public boolean start(String path) {
        return start(Uri.fromFile(new File(path)));
    }

    public void stop() {
        cmLog(TAG, "exoplay stop");
        if (mExoPlayer == null) {
            return;
        }
        try {
            // STATE_STOP blocks seekTo until a new start reaches READY.
            mCurrentState = STATE_STOP;
            mExoPlayer.stop();
        } catch (Exception e) {
            Logger.e(TAG, "stop::Exception : " + e);
        }
    }

    /**
     * Returns true once the source is built and handed to prepare. Load or decode failures come
     * later through onPlayerError, not through this return value.
     */
    public boolean start(Uri uri) {
        cmLog(TAG, "exoplay start: " + uri);

        if (mExoPlayer == null) {
            return false;
        }

        // Reset so that the next READY for this new media fires onMediaReady again.
        mIsReady = false;
        mVODUri = uri;

        boolean bRet = false;
        try {
            MediaSource mediaSource = buildMediaSource(uri);
            // prepare does not change playWhenReady, so whether the new media starts on its own
            // depends on the last play or pause call.
            mExoPlayer.prepare(mediaSource);

            mCurrentState = STATE_PREPARE;
            bRet = true;
        }
        catch (Exception e) {
            Logger.e(TAG, "start::Exception : " + e);
            mCurrentState = STATE_ERROR;
        }

        return bRet;
    }

    /**
     * Unrotated height, unlike getVideoHeight(Format), which swaps width and height for 90 and 270
     * degrees.
     */
    public int getVideoHeight() {
        if (mExoPlayer == null) {
            return 0;
        }
        Format format = mExoPlayer.getVideoFormat();
        if (format == null) {
            return 0;
        }
        return format.height;
    }

    /**
     * Unrotated width; a portrait clip stored with rotation 90 reports its landscape width here.
     */
    public int getVideoWidth() {
        if (mExoPlayer == null) {
            return 0;
        }
        Format format = mExoPlayer.getVideoFormat();
        if (format == null) {
            return 0;
        }
        return format.width;
    }
}
