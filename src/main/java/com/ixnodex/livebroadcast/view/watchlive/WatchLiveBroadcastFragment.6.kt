package com.ixnodex.livebroadcast.view.watchlive

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.StreamAPI
import com.ixnodex.livebroadcast.model.network.domain.BannerInfo
import com.ixnodex.livebroadcast.model.network.domain.StreamInfo
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.utils.getSeekingTime
import com.ixnodex.livebroadcast.utils.loadImageUrlPath
import com.ixnodex.livebroadcast.utils.parseStreamInfo
import com.ixnodex.livebroadcast.utils.showCustomToast
import com.ixnodex.livebroadcast.utils.showStreamInfo
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.widget.FloatingFrameLayout
import io.reactivex.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WatchLiveBroadcastFragment : BindingFragment<FragmentWatchLiveBroadcastBinding>(), ChatListener, Player.EventListener, PreviewView.OnPreviewChangeListener, FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver {

    // Live Broadcast Info
    private var videoType: String? = null
    private var liveViewInfoResponse: LiveViewInfoResponse? = null
    /**
     * Index 0 always holds the master playlist ("Auto"); the parsed variant streams follow it.
     */
    private val streamInfoList = ArrayList<StreamInfo>()

    // Exoplayer
    private var exoPlayerManager: ExoplayerManager? = null

    private var act: SHBaseActivity? = null

    private lateinit var streamApi: StreamAPI

    private var originLottieMarginBottom: Int = 0

    private var chatMsgList: MutableList<ChatPayloadBody> = ArrayList()
    private var vodChatHandler: Handler? = null
    /**
     * Each run re-posts itself, so once started this repeats every 1000 ms until removed from
     * vodChatHandler.
     */
    private val vodChatRunnable = Runnable { seekingMsg() }

    // 퀄리티 변경 관련
    private val qualityTextView = ArrayList<TextView>()
    private var isShowQualityTooltip: Boolean = false
    private var tooltipHandler: Handler? = null
    private val tooltipHideDelay = 3000L
    private val tooltipShowDelay = 10000L
    /**
     * Fires 10 s after the first repeat tooltip to show it once more.
     */
    private val tooltipRunnable = Runnable { showQualityTooltip(false) }

    companion object {
        private const val TAG = "LIVE_TV"

        // Handles errors that RxJava could not deliver to a subscriber
        private fun rxErrorSet(throwable: Throwable) {
            var e: Throwable? = throwable
            if (e is UndeliverableException) {
                e = e.cause
            }
            // Network and interruption errors are dropped silently.
            if (e is IOException || e is SocketException) {
                return
            }
            if (e is InterruptedException) {
                return
            }
            // These are passed to the thread's uncaught-exception handler instead of being
            // swallowed.
            if (e is NullPointerException || e is IllegalArgumentException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                return
            }
            if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                return
            }
            Logger.d(TAG, "Undeliverable exception received, not sure what to do error: $e")
        }
    }

    private fun seekingMsg() {
        vodChatHandler?.postDelayed(vodChatRunnable, 1000)
    }

    private fun setLottieLayout(height: Int) {
        val layoutParams = binding.layoutIncLottieView.layoutParams as RelativeLayout.LayoutParams
        // The first non-zero margin is cached so later calls add the keyboard height to the
        // original margin rather than to an already raised one; setLottieLayout(0) restores it.
        if (originLottieMarginBottom == 0) {
            originLottieMarginBottom = layoutParams.bottomMargin
        }
        layoutParams.bottomMargin = originLottieMarginBottom + height
    }

    private fun setSeekingTime(items: List<ChatPayloadBody>) {
        // Newest message first. Seeking times are filled in only when the live start date is
        // known; a message with no msgDttm gets a null seeking time.
        chatMsgList = items.sortedByDescending { it.msgDttm }.toMutableList()
        liveViewInfoResponse?.liveInfo?.liveStartDate?.let {
            chatMsgList.map { item ->
                val ti = item.msgDttm?.let { msgDttm -> getSeekingTime(it, msgDttm) }
                item.setSeekingTime(ti)
            }
        }
    }

    private fun showErrorView(vodFailYn: String?) {
        binding.layoutLiveBroadcastError.visibility = View.VISIBLE
        // "Y" marks a failed VOD, where no restart button is offered.
        binding.layoutBtnErrorRestartLive.visibility = if(vodFailYn == "Y") View.GONE else View.VISIBLE
    }

    private fun showLayout(videoType: String?) {
        // Any other type leaves every view as it is.
        when(videoType) {
            "PREVIEW" -> {
                binding.layoutBottom.visibility = View.INVISIBLE
                binding.layoutChat.visibility = View.VISIBLE
                binding.layoutChatCart.visibility = View.GONE
                binding.layoutChatNoticeWrapper.visibility = View.GONE
                binding.exoPlaybackControlView.visibility = View.VISIBLE
                binding.layoutBottomInner.visibility = View.GONE
                binding.includeLayoutProdView?.layoutProdView?.visibility = View.GONE
            }
            "LIVE" -> {
                binding.layoutChat.visibility = View.VISIBLE
                binding.layoutChatBtns.visibility = View.VISIBLE
                binding.layoutPlayerEmptyView.visibility = View.GONE
                binding.exoPlaybackControlView.visibility = View.GONE
            }
            "VOD" -> {
                binding.layoutChat.visibility = View.VISIBLE
                binding.layoutChatCart.visibility = View.GONE
                binding.layoutChatNoticeWrapper.visibility = View.GONE
                binding.layoutChatBtns.visibility = View.GONE
                binding.layoutPlayerEmptyView.visibility = View.VISIBLE
                binding.exoPlaybackControlView.visibility = View.VISIBLE

                (binding.recyclerViewChat.layoutParams as LinearLayout.LayoutParams).apply {
                    height = binding.layoutChatBtns.layoutParams.height
                    rightMargin *= 2
                    binding.recyclerViewChat.layoutParams = this
                }
            }
        }
    }

    private fun showQualityTooltip(isRepeat: Boolean) {
        if (tooltipHandler == null) {
            tooltipHandler = Handler(Looper.getMainLooper())
        }
        // A non-repeat call always shows the tooltip. A repeat call shows it only while
        // isShowQualityTooltip is still false, then schedules tooltipRunnable. Each showing hides
        // itself after 3 s.
        if(!isRepeat) {
            setVisibility(binding.viewQualityTooltip, View.VISIBLE)
            binding.viewQualityTooltip.postDelayed({
                hideQualityTooltip()
            }, tooltipHideDelay)
        }else if(!isShowQualityTooltip) {
            isShowQualityTooltip = true
            setVisibility(binding.viewQualityTooltip, View.VISIBLE)
            binding.viewQualityTooltip.postDelayed({
                hideQualityTooltip()
            }, tooltipHideDelay)
            tooltipHandler?.postDelayed(tooltipRunnable, tooltipShowDelay)
        }
    }

    private fun toast(msg: String?) {
        act?.showCustomToast(msg = msg, offset = ECUtil.convertDpToPixel(-100f).toInt())
    }

    private fun toggleKeyboard(isOnlyHide: Boolean) {
        // True when the input row is visible, so this branch closes the keyboard.
        val hidden = binding.layoutChatInputKeyboard.visibility == View.VISIBLE
        val imm = getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (hidden) {
            binding.layoutChatInputKeyboard.visibility = View.GONE
            binding.includeLayoutProdView?.layoutProdView?.visibility = View.VISIBLE
            binding.layoutTempProdView.visibility = View.VISIBLE
            imm?.hideSoftInputFromWindow(binding.editTxtChat.windowToken, 0)
            setLottieLayout(0)
        } else {
            // Hide-only callers do nothing when the input row is already closed.
            if (isOnlyHide)
                return

            binding.layoutChatInputKeyboard.visibility = View.VISIBLE
            binding.includeLayoutProdView?.layoutProdView?.visibility = View.GONE
            binding.layoutTempProdView.visibility = View.GONE
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            binding.editTxtChat.requestFocus()
        }
    }

    private fun updateBannerInfo(banner: BannerInfo?) {
        // A null banner, or a bannerShowYn other than "Y", hides the banner.
        var visibility = View.GONE
        banner?.apply {
            binding.txtBannerLabel.text = bannerName
            bannerFilePath?.let {
                binding.imgBannerLayout.loadImageUrlPath(it)
            }
            visibility = if ("Y" == bannerShowYn) View.VISIBLE else View.GONE
        }
        updateBannerVisible(visibility)
    }

    private fun updateBannerVisible(visibility: Int) {
        binding.layoutBannerImage.visibility = visibility
    }

    private fun updateQualityAndConnect() {
        // Quality
        with(streamInfoList.size) {
            // Four or more entries show every option. Three hide High. One or two show only Auto
            // and Low.
            if(this >= 4) {
                setVisibility(binding.txtQualityAuto, View.VISIBLE)
                setVisibility(binding.txtQualityHigh, View.VISIBLE)
                setVisibility(binding.txtQualityNormal, View.VISIBLE)
                setVisibility(binding.txtQualityLow, View.VISIBLE)
            }else if(this == 3) {
                setVisibility(binding.txtQualityAuto, View.VISIBLE)
                setVisibility(binding.txtQualityHigh, View.GONE)
                setVisibility(binding.txtQualityNormal, View.VISIBLE)
                setVisibility(binding.txtQualityLow, View.VISIBLE)
            } else {
                setVisibility(binding.txtQualityAuto, View.VISIBLE)
                setVisibility(binding.txtQualityHigh, View.GONE)
                setVisibility(binding.txtQualityNormal, View.GONE)
                setVisibility(binding.txtQualityLow, View.VISIBLE)
            }
            // One entry means only the master URL, so there is nothing to choose.
            setVisibility(binding.layoutBtnQuality, if(this > 1) View.VISIBLE else View.GONE)
        }

        // Reached from the HLS callback on success, error status and failure alike, so players are
        // created even when no variants were parsed.
        exoPlayerManager?.createExoPlayers()
    }

    private fun updateQualitySelect(hlsUrl: String) {
        Logger.i(TAG, "Parse HLS File : $hlsUrl")
        val baseUrl = hlsUrl.substring(0, hlsUrl.lastIndexOf("/") + 1)
        val infoAuto = StreamInfo()
        infoAuto.filename = hlsUrl
        // The list is rebuilt with the master URL first, before the async request adds variants.
        streamInfoList.clear()
        streamInfoList.add(infoAuto)

        streamApi.getHlsStreamingInfo(hlsUrl).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        val list = parseStreamInfo(baseUrl, it)
                        if (!list.isNullOrEmpty())
                            streamInfoList.addAll(list)

                        showStreamInfo(streamInfoList)
                    }
                } else {
                    Logger.v("PARSE_HLS", "GetHlsStreamingInfo1 Result :: ${response.errorBody()}")
                }
                updateQualityAndConnect()
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Logger.d("PARSE_HLS", "GetHlsStreamingInfo onfail Throwable : $t")
                updateQualityAndConnect()
            }
        })
    }

    private fun updateQualityView(selectView: View) {
        updateSelectQuality(false)
        setVisibility(binding.layoutFunc, View.GONE)
        qualityTextView.forEach {
            it.setTextColor(Color.parseColor(if (it == selectView) "#333333" else "#888888"))
        }

        val size = streamInfoList.size
        val playUrl = when(selectView) {
            // With N entries, Auto is index 0, High is 1 (N ≥ 4), Normal is 1 when N == 3 and
            // otherwise N/2, and Low is N−1. For N = 5 that is 0, 1, 2 and 4. The placeholder
            // strings fail isNetworkUrl, so playback is left unchanged.
            binding.txtQualityAuto -> if(size > 0) streamInfoList[0].filename else "Auto"
            binding.txtQualityHigh -> if(size >= 4) streamInfoList[1].filename else "High"
            binding.txtQualityNormal -> if(size == 3) streamInfoList[1].filename else streamInfoList[size / 2].filename
            binding.txtQualityLow -> streamInfoList[size - 1].filename
            else -> "Invalid selection"
        }

        var logStr = "Selected URL : $playUrl"
        if(URLUtil.isNetworkUrl(playUrl)) {
            exoPlayerManager?.let { exo ->
                var pos = 0L
                // Only a VOD resumes at the current position after a quality switch. Live starts
                // again from 0.
                if(videoType == "VOD") {
                    pos = exo.currentPosition()
                }

                loadThumbnail(pos)

                logStr = "Player Set URL : $playUrl ($pos)"
                val uri = Uri.parse(playUrl)
                exo.setUri(uri, pos)
            }
        }
        Logger.i(TAG, logStr)
    }

    private fun updateSelectQuality(selected: Boolean) {
        if(selected) {
            setBackgroundColor(binding.layoutBtnQuality, "#F7F7F7")
            setVisibility(binding.viewQualitySelect, View.VISIBLE)
        }else {
            setBackgroundColor(binding.layoutBtnQuality, "#FFFFFF")
            setVisibility(binding.viewQualitySelect, View.GONE)
        }
    }
}
