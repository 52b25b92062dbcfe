package com.ixnodex.livebroadcast.view.watchlive

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.melrorix.dfs.ec.common.BusProvider
import com.melrorix.dfs.ec.common.ECConstants
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightProvider
import com.melrorix.dfs.ec.common.keyboardutil.RKeyboardHeightProvider
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.ChatAPI
import com.ixnodex.livebroadcast.model.network.api.LBRetrofitClient
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI
import com.ixnodex.livebroadcast.model.network.api.StreamAPI
import com.ixnodex.livebroadcast.utils.cookieToPrefAll
import com.ixnodex.livebroadcast.utils.hideSoftKeyboard
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.util.FirebaseUtils
import com.ixnodex.widget.FloatingFrameLayout
import java.util.TimerTask
import ixnodex.osd.common.activity.OApplication

class WatchLiveBroadcastFragment :
    BindingFragment<FragmentWatchLiveBroadcastBinding>(),
    ChatListener,
    Player.EventListener,
    PreviewView.OnPreviewChangeListener,
    FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver {

    private lateinit var streamApi: StreamAPI
    private lateinit var chatApi: ChatAPI
    private lateinit var liveInApi: LiveBroadcastInAPI
    var act: SHBaseActivity? = null
    var scrollBottom = false
    @SuppressLint("ClickableViewAccessibility")
    private lateinit var videoTouch: View.OnTouchListener
    private var imageLoader: RequestManager? = null
    private lateinit var chatListAdapter: ChatListAdapter
    private var rKeyboardHeightProvider: RKeyboardHeightProvider? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var videoType: String? = null
    private var contentsNo: String? = null
    private var contentsPvNo: String? = null
    private var totalVodTime: Int? = null
    private var from: String? = ""
    private var liveFirstPlay = false
    private var exoPlayerManager: ExoplayerManager? = null
    private var tooltipHandler: Handler? = null
    private lateinit var tooltipRunnable: Runnable
    private var isVideoSizeMax = false

    override val layoutResId: Int
        get() = R.layout.fragment_watch_live_broadcast

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The host activity must be an SHBaseActivity, otherwise this cast throws.
        act = activity as SHBaseActivity

        // Keeps the screen on while the broadcast is shown.
        act?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        act?.let {
            rKeyboardHeightProvider = RKeyboardHeightProvider(it)
            keyboardHeightProvider = KeyboardHeightProvider(it)
            keyboardHeightProvider?.start()
        }

        //웹채팅
        context?.let {
            // These lateinit clients are assigned only here and only when a context exists; any
            // later call made before assignment throws.
            chatApi = LBRetrofitClient<ChatAPI>(it, "https://livechat.service.example").getClient(ChatAPI::class.java) as ChatAPI
            liveInApi = LBRetrofitClient<LiveBroadcastInAPI>(it, "https://tv.service.example").getClient(LiveBroadcastInAPI::class.java) as LiveBroadcastInAPI
            streamApi = LBRetrofitClient<StreamAPI>(it, "https://tv.service.example").getPlainClient(StreamAPI::class.java) as StreamAPI
            imageLoader = Glide.with(it)
        }
        binding.txtNotice.isSelected = true

        if (arguments == null) {
            finishFragment()
        } else {
            contentsNo = arguments?.getString("contentsNo")
            videoType = arguments?.getString("videoType")
            contentsPvNo = arguments?.getString("contentsPvNo")
            from = arguments?.getString("from")

            Logger.v("LIVE_TV", "CREATE :: contentsNo=$contentsNo, videoType=$videoType, contentsPvNo=$contentsPvNo, from=$from")

            showLayout(videoType)
            binding.videoType = videoType
        }
        initLiveBroadCast()
        initButtons()
        BusProvider.getInstance().register(this)
        // Runs after the bus registration so the first stream load happens with the fragment
        // already subscribed.
        loadStream(isInit = true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseUtils.enter("Watch")
    }

    override fun onResume() {
        super.onResume()
        Logger.d("LIVE_TV", "OnResume event")
        exoPlayerManager?.let {
            if (videoType == "LIVE") {
                it.playerOnResume()
            } else {
                it.playVod()
            }
        }
        keyboardSetting(true)
        vodChatThreadStartStop(true)
    }

    override fun onPause() {
        Logger.d("LIVE_TV", "OnPause Event")
        toggleKeyboard(true)
        super.onPause()
        exoPlayerManager?.stopVod()
        vodChatThreadStartStop(false)
        // The keyboard observer is detached while paused, so height changes in that time do not
        // move the layout.
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        FirebaseUtils.exit("Watch")
        Logger.d("LIVE_TV", "OnDestroy Event")
        // The runnable is removed only when tooltipHandler exists.
        tooltipHandler?.removeCallbacks(tooltipRunnable)
        keyboardHeightProvider?.close()
        destroyChatAndVideo()
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onStartPreview(previewView: PreviewView?, progress: Int) {
        // The chat list is emptied as soon as scrubbing starts.
        chatListAdapter.clearItems()
    }

    override fun onStopPreview(previewView: PreviewView?, progress: Int) {}

    override fun onPreview(previewView: PreviewView?, progress: Int, fromUser: Boolean) {
        if (totalVodTime != null) {
            val tempTime = totalVodTime!!.toInt()
            // progress is in milliseconds and integer division drops the remainder, so 90500
            // becomes 90 seconds before formatting against the total VOD time.
            exoPlayerManager?.changeTime(getTimerString(progress / 1000, tempTime))
        }
    }

    /**
     * floating event
     */
    override fun onDragHandleUrl(linkUrl: String?) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onDragMaximized() {
        act?.run {
            Logger.d("LIVE_TV", "onDragMaximized()")
            cookieToPrefAll(this, ECConstants.MELRORIX_DOMAIN)
            hideSoftKeyboard(this)
            keyboardSetting(true)

            loadStream()
            binding.isShowLayout = true
            isVideoSizeMax = true

            binding.videoView.setOnTouchListener(videoTouch)
            binding.btnFloatingClose.visibility = View.GONE
            binding.layoutRootContents.visibility = View.VISIBLE
            chatListAdapter.notifyDataSetChanged()
            // 1 marks the floating view as maximized here, and -1 as minimized in onDragMinimized.
            OApplication.getInstance().floatingViewStatus = 1
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDragMinimized() {
        Logger.d("LIVE_TV", "onDragMinimized()")

        toggleKeyboard(true)
        binding.isShowLayout = false
        isVideoSizeMax = false

        // While minimized the video has no touch listener; onDragMaximized puts videoTouch back.
        binding.videoView.setOnTouchListener(null)
        binding.btnFloatingClose.visibility = View.VISIBLE
        binding.layoutRootContents.visibility = View.INVISIBLE

        OApplication.getInstance().floatingViewStatus = -1
    }

    override fun onDragSingleTap() {
        // A tap only asks to maximize when the view is not already at full size.
        if (!isVideoSizeMax) {
            Logger.d("LIVE_TV", "INTENT SEND :: ACTION_MAXIMIZE_FloatingFrame")
            act?.sendBroadcast(Intent("action.maximize_FloatingFrame"))
        }
    }

    override fun onDragMinSize(width: Int, height: Int) {}

    /**
     * Player EventListener_LOADING_CHANGED
     */
    override fun onLoadingChanged(isLoading: Boolean) {}

    /**
     * Player EventListener_STATE_CHANGED
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Logger.d("LIVE_TV", "PlayerStateChanged State : $playbackState (2:BUFFERING, 3:READY)")
        if (playWhenReady && playbackState == Player.STATE_READY) {
            setVisibility(binding.imgLiveBlankView, View.GONE)
            setVisibility(binding.imgVodThumbnailView, View.GONE)
            Logger.i("LIVE_TV", "-------- Thumbnail :: View GONE :: STATE_READY")
        }
        if (videoType == "LIVE" && playWhenReady && playbackState == Player.STATE_READY) {
            // Marks the first live play as done, so onPlayerError no longer retries in place.
            liveFirstPlay = false
        }
        // A live stream that reports ENDED is restarted, and the early return keeps it out of the
        // VOD branch below.
        if (videoType == "LIVE" && playWhenReady && playbackState == Player.STATE_ENDED) {
            exoPlayerManager?.checkPlayerStateAndStart()
            return
        }
        if (videoType != "LIVE") {
            // For VOD, the chat thread follows playback: it stops and the player is finished at
            // the end, and it resumes whenever playback is READY again.
            if (playWhenReady && playbackState == Player.STATE_ENDED) {
                vodChatThreadStartStop(false)
                exoPlayerManager?.finishExoPlayer()
            } else if (playWhenReady && playbackState == Player.STATE_READY) {
                vodChatThreadStartStop(true)
            }
        }
    }

    /**
     * Player EventListener_ERROR
     */
    override fun onPlayerError(error: ExoPlaybackException?) {
        Logger.d("LIVE_TV", "ramWkd onPlayerError error : " + error?.message)
        // Errors before the first live READY state restart the player instead of rebuilding the
        // layout; once liveFirstPlay is cleared, every error goes to reloadLayout.
        if (liveFirstPlay && videoType == "LIVE") {
            exoPlayerManager?.checkPlayerStateAndStart()
            return
        }
        reloadLayout()
    }

    /**
     * keyboard heigth change
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        Logger.d("LIVE_TV", "onKeyboardHeightChanged height: $height" + "   //   orientation: " + orientation + " ")
        // Raising the input bar's bottom margin by the keyboard height keeps it above the
        // keyboard, so an 800 px keyboard gives an 800 px margin; the params are set again so the
        // new margin is applied.
        val params = binding.layoutChatInputKeyboard.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = height
        binding.layoutChatInputKeyboard.layoutParams = params
        setLottieLayout(height)
    }

    inner class CustomTimer : TimerTask() {
        override fun run() {
            binding.prodBuyChatName = ""
        }
    }

    /**
     * AdNoticeTimer and AdTimer schedule each other, so the ad notice keeps cycling until a timer
     * is cancelled.
     */
    inner class AdNoticeTimer : TimerTask() {
        override fun run() {
            createAdTimer()
        }
    }

    /**
     * TimerTask runs off the main thread, so the view change is posted with runOnUiThread; with no
     * activity the hide is skipped but the next notice timer is still created.
     */
    inner class AdTimer : TimerTask() {
        override fun run() {
            activity?.run {
                runOnUiThread { binding.layoutChatAdNotice.visibility = View.INVISIBLE }
            }
            createAdNoticeTimer()
        }
    }

    companion object
}
