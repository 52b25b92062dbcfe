/*
 * Wraps a SimpleExoPlayer for one short-form video view. It builds the player from the
 * media-source builder's current URI, binds it to the PlayerView and the optional control view,
 * and forwards loading, error and state events to mEventListener. Scrubbing the preview time bar
 * loads a thumbnail for each second through Glide, and releasing the scrub seeks the player and
 * resumes playback. The lifecycle hooks create and release the player in onStart/onStop above API
 * 23 and in onResume/onPause at 23 and below. play only stores a URI, which takes effect the next
 * time a player is created or setUri re-prepares it.
 */
package com.ixnodex.player.utl

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewLoader
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerMediaSourceBuilder
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerPreviewTimeBar
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.InformationViewHelper
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R

/**
 * thumbnailUrl is a template whose "{seq}" token is replaced by a zero-padded second; when
 * playerControlView is given, the time-bar and text views are looked up in it instead of in
 * playerView.
 */
class ShortFormPlayerManager(
    private val context: Context, private val playerView: PlayerView, private val imageView: ImageView, private val thumbnailUrl : String?,
    private val playerControlView: PlayerControlView? = null
) : PreviewLoader, Player.EventListener {


    companion object {
        const val TAG = "ShortFormPlayerManager"
    }

    /**
     * Null before the first creation and after any release; the public methods use safe calls, so
     * they do nothing or return defaults while it is null.
     */
    var player: SimpleExoPlayer? = null
    private val mediaSourceBuilder: ExoplayerMediaSourceBuilder = ExoplayerMediaSourceBuilder(playerView.context)
    private var previewTimeBar: ExoplayerPreviewTimeBar? = null
    private var durationTextView: TextView? = null
    /**
     * Last whole second for which a preview thumbnail was requested, used to skip reloading the
     * same image while the preview stays visible.
     */
    private var preSeekbarTime: Int = 0
    private var remainingTimeTextView: TextView? = null


    var mEventListener: Player.EventListener? = null
    var mOnPreviewListener: PreviewView.OnPreviewChangeListener? = null

    /**
     * Must be set before a player is created, because createFullPlayer attaches the event logger
     * and InformationViewHelper only when this view is non-null.
     */
    var informationHiddenView: TextView? = null
    var informationTextView: TextView? = null
    private var informationViewHelper: InformationViewHelper? = null


    /**
     * Pads with zeros to seven digits by default, e.g. 42 becomes "0000042".
     */
    private fun prefixZeroInNumber(num: Number, format: String = "%07d"): String {
        return java.lang.String.format(format, num)
    }


    /**
     * The time bar and text views are nullable, so every later use goes through safe calls and
     * does nothing if a view is missing from the layout.
     */
    init {
        if (playerControlView == null) {
            previewTimeBar = playerView.findViewById(R.id.exo_progress)
            durationTextView = playerView.findViewById(R.id.exo_duration)
            remainingTimeTextView = playerView.findViewById(R.id.txt_remainig_time)
        } else {
            previewTimeBar = playerControlView.findViewById(R.id.exo_progress)
            durationTextView = playerControlView.findViewById(R.id.exo_duration)
            remainingTimeTextView = playerControlView.findViewById(R.id.txt_remainig_time)
        }

        previewTimeBar?.addOnPreviewChangeListener(object : PreviewView.OnPreviewChangeListener {
            override fun onPreview(previewView: PreviewView?, progress: Int, fromUser: Boolean) {
                Logger.d(TAG, "onPreview progress: $progress")
                mOnPreviewListener?.onPreview(previewView, progress, fromUser)
            }

            override fun onStartPreview(previewView: PreviewView?, progress: Int) {
                Logger.d(TAG, "onStartPreview progress: $progress")
                mOnPreviewListener?.onStartPreview(previewView, progress)
            }

            override fun onStopPreview(previewView: PreviewView?, progress: Int) {
                Logger.d(TAG, "onStopPreview progress: $progress")
                // Seeking before notifying the listener means the listener already sees the player
                // at the released scrub position, with playback resumed.
                previewSeekTo(progress.toLong())
                mOnPreviewListener?.onStopPreview(previewView, progress)
            }
        })
        // Registers this class so the time bar calls loadPreview while the user scrubs.
        previewTimeBar?.setPreviewLoader(this)
    }

    private fun createFullPlayer(): SimpleExoPlayer {
        Logger.d(TAG, "createFullPlayer")
        // Default Video Quality
        val trackSelector = DefaultTrackSelector()
        // Int.MAX_VALUE removes the bitrate cap, so the selector is not limited to lower-bitrate
        // tracks.
        val parametersBuilder = DefaultTrackSelector.ParametersBuilder()
            .setMaxVideoBitrate(Int.MAX_VALUE)
        trackSelector.parameters = parametersBuilder.build()

        val player = SimpleExoPlayer.Builder(playerView.context, DefaultRenderersFactory(playerView.context))
            .setTrackSelector(trackSelector).build()
        // Local copy so the mutable property can be smart-cast to non-null.
        val informationHiddenView = informationHiddenView
        if (informationHiddenView != null) {
            Logger.i("QualityInfo", "INIT :: EventLogger and ViewHelper Create")
            player.addAnalyticsListener(EventLogger(trackSelector, "QualityInfo"))
            informationViewHelper = InformationViewHelper(
                player,
                informationHiddenView,
                informationTextView
            )
            informationViewHelper?.start()
        }

        // Set before prepare so playback starts on its own once the source is ready.
        player.playWhenReady = true
        player.prepare((mediaSourceBuilder.getMediaSource(false)))
        // Registers this class as the listener, which is how player events reach mEventListener
        // and the preview-hiding logic.
        player.addListener(this)

        return player
    }

    /**
     * Always replaces the player: any existing one is released and its helper stopped first. The
     * new player starts from the source's default position, because nothing here carries over the
     * old position, and both views are rebound to it.
     */
    private fun createPlayers() {
        Logger.d(TAG, "Crate Player")
        val player = player
        if (player != null) {
            player.release()
            player.playWhenReady = false
            this.player = null
            informationViewHelper?.stop()
            informationViewHelper = null
        }
        this.player = createFullPlayer()

        playerControlView?.player = this.player
        playerView.player = this.player
    }


    /**
     * False for a null view as well as for INVISIBLE or GONE.
     */
    private fun isViewVisible(view: View?): Boolean {
        return view?.visibility == View.VISIBLE
    }


    private fun releasePlayers() {
        player?.release()
        player = null
        informationViewHelper?.let {
            Logger.i("QualityInfo", "ReleasePlayers :: Set ViewHelper NULL")
            it.stop()
        }
        informationViewHelper = null
    }

    private fun setText(view: TextView?, message: String) {
        view?.text = message
    }

    private fun setVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }


    /**
     * Updates the remaining-time label only while playback is requested and the player is ready or
     * buffering; otherwise the call is ignored.
     */
    fun changeTime(remainTime: String) {
        player?.apply {
            if (playWhenReady) {
                if (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) {
                    if (isViewVisible(durationTextView)) {
                        remainingTimeTextView?.setText(remainTime)
                    } else {
                        remainingTimeTextView?.setText(remainTime)
                    }
                }
            }
        }
    }


    /**
     * Resumes in place only when the player is READY; with no player, or while idle, buffering or
     * ended, it builds a fresh player instead.
     */
    fun checkPlayerStateAndStart() {

        player?.let {
            if (it.playbackState == Player.STATE_READY) {
                it.playWhenReady = true
            } else {
                createPlayers()
            }
        } ?: run {
            createPlayers()
        }
    }

    fun createExoPlayers() {
        createPlayers()
    }

    fun currentPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    /**
     * Returns the position in whole seconds, truncated, e.g. 2500 ms gives 2. It returns -1 when
     * there is no player, playback is not requested, the state is not READY, or the position is
     * exactly 0 ms. A position between 1 and 999 ms gives 0.
     */
    fun currentTime(): Int {
        var time = -1
        player?.apply {
            if (playWhenReady) {
                if (playbackState == Player.STATE_READY) {
                    time =
                        if (this.currentPosition.toInt() == 0) {
                            return -1
                        } else {
                            (this.currentPosition / 1000).toInt()
                        }
                }
            }
        }
        return time
    }

    /**
     * Resets the label and rewinds without changing playWhenReady, so a playing video keeps
     * playing from the start.
     */
    fun finishExoPlayer() {
        setText(remainingTimeTextView, "00:00")
        player?.seekTo(0)
    }

    /**
     * Duration in whole seconds, truncated, e.g. 61900 ms gives 61; null unless playback is
     * requested and the player is READY.
     */
    fun getTotalTime(): Int? {
        var time: Int? = null
        player?.apply {
            if (playWhenReady) {
                if (playbackState == Player.STATE_READY) {
                    time = (this.duration / 1000).toInt()
                }
            }
        }
        return time
    }


    fun getVideoFormat(): Format? {
        return player?.videoFormat
    }


    /**
     * For 90 or 270 degree rotation the stored width is the displayed height, e.g. a 1920x1080
     * format rotated 90 gives 1920.
     */
    fun getVideoHeight(format: Format): Int {
        return when (format.rotationDegrees) {
            90, 270 -> format.width
            else -> format.height
        }
    }

    fun getVideoWidth(format: Format): Int {
        return when (format.rotationDegrees) {
            90, 270 -> format.height
            else -> format.width
        }
    }

    /**
     * Returns 0 when there is no player.
     */
    fun getVolume(): Float {
        player?.let {
            return it.volume
        } ?: run {
            return 0F
        }
    }

    /**
     * Does nothing without a thumbnailUrl. Otherwise it builds the image URL from the scrub
     * second, e.g. 65400 ms gives second 65, so "{seq}" becomes "0000065" (matched
     * case-sensitively). It skips the load if a preview is already showing for the same second.
     */
    override fun loadPreview(currentPosition: Long, max: Long) {
        thumbnailUrl?.let {
            val timeInSeconds = (currentPosition / 1000).toInt()
            if (previewTimeBar?.isShowingPreview == true && preSeekbarTime == timeInSeconds) {
                return
            }

            preSeekbarTime = timeInSeconds
            val time = prefixZeroInNumber(timeInSeconds)
            val url = thumbnailUrl.replace("{seq}", time, false)

            // thumbnail(0.1F) first shows a version at one tenth of the size while the full image
            // loads, and ALL caches both the original and the resized images on disk.
            Glide.with(context)
                .load(url)
                .thumbnail(0.1F)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        mEventListener?.onLoadingChanged(isLoading)
    }

    fun onPause() {
        // At API 23 and below the player is released here and rebuilt in onResume; above 23 that
        // pairing moves to onStop and onStart.
        if (Util.SDK_INT <= 23) {
            releasePlayers()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        mEventListener?.onPlayerError(error)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        mEventListener?.onPlayerStateChanged(playWhenReady, playbackState)
        // Once playback is actually running, the scrub thumbnail is hidden.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            previewTimeBar?.hidePreview()
        }
    }

    fun onResume() {
        if (Util.SDK_INT <= 23) {
            createPlayers()
        }
    }

    fun onStart() {
        if (Util.SDK_INT > 23) {
            createPlayers()
        }
    }

    fun onStop() {
        if (Util.SDK_INT > 23) {
            releasePlayers()
        }
    }

    /**
     * Only stores the URI; nothing is prepared or started until createPlayers or setUri runs.
     */
    fun play(uri: Uri) {
        Logger.d(TAG, "ShortFormManager play uri : $uri")
        mediaSourceBuilder.setUri(uri)
    }

    /**
     * Restarts the quality-info helper that stopVod stopped, if one was created.
     */
    fun playVod() {
        player?.playWhenReady = true
        informationViewHelper?.let {
            Logger.i("QualityInfo", "PlayVod :: ViewHelper START")
            it.start()
        }
    }

    /**
     * Rebuilds the player only when one already exists; with no player it does nothing.
     */
    fun playerOnResume() {
        player?.apply {
            Logger.d(TAG, "qwe 111 playerOnResume playWhenReady: $playWhenReady")
            createPlayers()
        }
    }

    /**
     * Any seek through here also resumes playback.
     */
    fun previewSeekTo(position: Long) {
        player?.seekTo(position)
        player?.apply {
            playWhenReady = true
        }

    }

    fun reStartExoPlayer() {
    }

    fun releaseExoPlayers() {
        releasePlayers()
    }

    /**
     * Has no effect without a player. Otherwise it re-prepares the existing player with the new
     * source and seeks only for positive positions, so 0 keeps the source's default start.
     */
    fun setUri(uri: Uri, position: Long) {
        player?.apply {
            mediaSourceBuilder.setUri(uri)
            prepare(mediaSourceBuilder.getMediaSource(false))
            if (position > 0L) {
                previewSeekTo(position)
            }
        }
    }

    fun setVolume(volume: Float) {
        player?.let {
            it.volume = volume
        }
    }

    /**
     * Pauses without releasing, so playVod can resume the same player.
     */
    fun stopVod() {
        player?.apply {
            playWhenReady = false
        }
        informationViewHelper?.let {
            Logger.i("QualityInfo", "StopVod :: ViewHelper STOP")
            it.stop()
        }
    }

    /**
     * Always resets the label, but rewinds only when isReset is true.
     */
    fun finishExoPlayer(isReset: Boolean) {
        setText(remainingTimeTextView, "00:00")
        if (isReset) {
            player?.seekTo(0)
        }
    }

    /**
     * Unlike the Format overload, this returns the raw height with no rotation swap, and 0 when
     * there is no player or no video format yet.
     */
    fun getVideoHeight(): Int {
        player?.let {
            return it.videoFormat?.height ?: 0
        } ?: run {
            return 0
        }
    }

    /**
     * Raw width with no rotation swap, and 0 when there is no player or no video format.
     */
    fun getVideoWidth(): Int {
        player?.let {
            return it.videoFormat?.width ?: 0
        } ?: run {
            return 0
        }
    }
}
