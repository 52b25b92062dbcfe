package com.ixnodex.livebroadcast.view.watchlive

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import com.google.android.exoplayer2.Player
import com.melrorix.dfs.ec.common.ECConstants
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.domain.chat.ChatApiParam
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.utils.cookieToPrefAll
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.widget.FloatingFrameLayout
import com.squareup.otto.Subscribe
import io.reactivex.disposables.Disposable

class WatchLiveBroadcastFragment: BindingFragment<FragmentWatchLiveBroadcastBinding>(), ChatListener, Player.EventListener, PreviewView.OnPreviewChangeListener,
    FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver {

    var act: SHBaseActivity? = null
        private set
    private var exoPlayerManager: ExoplayerManager? = null
    private var mIsShowLayout = true
    private lateinit var chatListAdapter: ChatListAdapter
    var muteYn: String? = null


    /**
     * Only ACTION_DOWN toggles the overlay, but returning true for every event keeps the later
     * MOVE and UP events of the gesture here too.
     */
    private fun handleVideoTouch(
        fragment: WatchLiveBroadcastFragment,
        view: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            Logger.d("LIVE_TV", "exoPlayView clicked ")
            fragment.mIsShowLayout = !fragment.mIsShowLayout
            // Hiding the overlay also shows the chat and hides both product panels, so neither
            // panel stays open under a hidden layout.
            if (!fragment.mIsShowLayout) {
                fragment.toggleKeyboard(true)
                fragment.a0().setChattingVisible(true)
                fragment.a0().layoutProdDetail.visibility = View.GONE
                fragment.a0().layoutProdlist.visibility = View.GONE
            }
            fragment.a0().setIsShowLayout(fragment.mIsShowLayout)
        }
        return true
    }


    private lateinit var vodChatMsgHandler: Handler
    var scrollBottom: Boolean = false

    private fun runVodChatTick(fragment: WatchLiveBroadcastFragment) {
        val handlerMessage = Message.obtain(
            fragment.vodChatMsgHandler,
            92
        )
        fragment.vodChatMsgHandler.sendMessage(handlerMessage)
        fragment.seekingMsg()

    }




    private lateinit var chatApiParam: ChatApiParam
    private var liveViewInfoResponse: LiveViewInfoResponse? = null

    private var videoType: String? = null
    private var vodChatHandler: Handler? = null
    private var vodChatHandlerThread: HandlerThread? = null
    private val vodChatRunnable = Runnable { runVodChatTick(this) }
    /**
     * Calling this with true more than once does nothing while vodChatHandler exists. With false
     * it stops the thread and drops the handler, so the next start builds a new HandlerThread.
     */
    private fun vodChatThreadStartStop(flag: Boolean) {
        Logger.d("LIVE_TV", "exo 111 vodChatHandler != null return")

        if (!flag) {
            vodChatHandlerThread?.let {
                if (it.isAlive) it.interrupt()
                vodChatHandlerThread = null
            }
            vodChatHandler?.removeCallbacks(vodChatRunnable)
            vodChatHandler = null
        } else {
            // Already Started
            if (vodChatHandler != null) {
                Logger.d("LIVE_TV", "exo 222 vodChatHandler != null return")

                return
            }

            vodChatHandlerThread?.let { t ->
                if (t.isAlive.not()) {
                    t.start()
                    vodChatHandler = Handler(t.looper)
                }
            } ?: kotlin.run {
                vodChatHandlerThread = HandlerThread("exo-seekbar")
                vodChatThreadStartStop(true)
                return
            }

            // Only PREVIEW and VOD playback starts the seek messages here.
            if (videoType == "PREVIEW" || videoType == "VOD") seekingMsg()

        }
    }

    override fun callAddToDisposable(disposable: Disposable) {
        addToChatDisposable(disposable)
    }

    override fun callReceiveChatBroad10() {
        updateChatLayout()
        exoPlayerManager?.checkPlayerStateAndStart()

        setVisibility(a0().layoutNoticeLiveTime, View.GONE)
        setVisibility(a0().imgLiveBlankView, View.GONE)
        setVisibility(a0().imgVodThumbnailView, View.GONE)
        Logger.i("LIVE_TV", "-------- Thumbnail :: View GONE :: callReceiveChatBroad10")
    }

    /**
     * Chat and video are torn down before the finish layout is shown.
     */
    override fun callReceiveChatBroad90() {
        destroyChatAndVideo()
        a0().layoutLiveBroadcastFinish.visibility = View.VISIBLE
    }

    override fun callReceiveChatChnl(chatPayloadBody: ChatPayloadBody) {
        chatPayloadBody?.msgItem?.sumUserCnt?.let {
            val viewCount = it.toInt()
            liveViewInfoResponse?.feedbackInfo?.sumviewCnt = viewCount
            // The response is changed in place, so it is assigned again to make the layout bind
            // the new count.
            a0().liveViewInfoRes = liveViewInfoResponse
        }
    }

    override fun callReceiveChatCnt10(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            chatPayloadBody?.msgItem?.let { msgItem ->
                // 장바구니 수
                msgItem.sumCartCnt?.let {
                    val count = it.toInt()
                    // The cart count only rises. A message with a lower count leaves the stored
                    // value as it is.
                    if (count > liveViewInfoResponse!!.feedbackInfo.sumcartCnt) {
                        liveViewInfoResponse!!.feedbackInfo.sumcartCnt = count
                    }
                }

                //장바구니 채팅
                msgItem.sumCart?.let {
                    if (it.toInt() > 0) {
                        a0().prodBuyChatName = "${chatPayloadBody.chatName}"
                        createTimer()
                    }
                }

                //좋아요  Visible  aniamtion
                msgItem.liveiconCnt?.let {
                    val liveiconCnt = it.toInt()
                    // The like count is always stored, but the animation plays only when liveicon
                    // is above zero.
                    liveViewInfoResponse!!.feedbackInfo.liveiconCnt = liveiconCnt
                    msgItem.liveicon?.let {
                        if (it.toInt() > 0) actionLottie(liveiconCnt)
                    }
                }
            }
            // The header is refreshed even when msgItem is null, as long as a response is loaded.
            a0().includeWatchLiveBroadcastHeaderView?.setRes(liveViewInfoResponse)
        }
    }

    override fun callReceiveChatLive10(chatPayloadBody: ChatPayloadBody) {
        chatPayloadBody?.msgItem?.prodId?.let { prodId ->
            changeRepresentativeProd(prodId)
        }
    }

    override fun callReceiveChatLive20(chatPayloadBody: ChatPayloadBody) {
        chatPayloadBody?.msgItem?.eventShowYn?.let {
            liveViewInfoResponse?.eventInfo?.eventShowYn = it
            a0().layoutEventImage?.eventInfo = liveViewInfoResponse?.eventInfo
        }
    }

    override fun callReceiveChatLive30(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            //장바구니 수 변경 통신 show/hide
            it.feedbackInfo.sumcartCntShowYn = chatPayloadBody?.msgItem?.cartCntYn ?: "Y"
            //날아온 시청자 수, 좋아요 수, 장바구니 수 show hide 제어
            it.feedbackInfo.sumviewCntShowYn = chatPayloadBody?.msgItem?.userCntYn ?: "Y"
            it.feedbackInfo.liveiconCntShowYn = chatPayloadBody?.msgItem?.liveiconCntYn ?: "Y"

            a0().includeWatchLiveBroadcastHeaderView?.setRes(liveViewInfoResponse)
        }
    }

    override fun callReceiveChatLive40(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            it.liveInfo.liveNotice   = chatPayloadBody?.msgItem?.liveNotice
            a0().liveViewInfoRes = liveViewInfoResponse
        }

    }

    override fun callReceiveChatLive50(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            it.bannerInfo?.bannerShowYn = chatPayloadBody?.msgItem?.bannerShowYn
            // The banner shows only for an exact "Y". A null value hides it.
            updateBannerVisible(if ("Y" == liveViewInfoResponse?.bannerInfo?.bannerShowYn) View.VISIBLE else View.GONE)
            a0().liveViewInfoRes = liveViewInfoResponse
        }
    }

    override fun callReceiveChatTalk10(chatPayloadBody: ChatPayloadBody) {
        chatListAdapter.addItemsAndSort(chatPayloadBody)
    }

    override fun callReceiveChatTkn10(chatPayloadBody: ChatPayloadBody) {
        // The token is replaced only when the current one matches oldChatToken. A rotation for any
        // other token is ignored.
        chatApiParam.chatToken = if (chatApiParam.chatToken == chatPayloadBody.oldChatToken) chatPayloadBody.newChatToken else chatApiParam.chatToken
    }

    override fun callReceiveChatUser4x(chatPayloadBody: ChatPayloadBody, muteYn: String) {
        // Mute changes only when both keys are non-empty and equal, so a message aimed at another
        // user never changes this user's state.
        liveViewInfoResponse?.chatInfo?.userKey?.takeIf { it.isNotEmpty() }?.let { userKey ->
            chatPayloadBody?.msgItem?.targetUserKey?.takeIf { it.isNotEmpty() }?.let { targetUserKey ->
                if (userKey == targetUserKey) {
                    liveViewInfoResponse?.chatInfo?.muteYn = muteYn
                }
            }
        }
    }

    override fun callResetChatSubscriptions() {
        resetChatSubscriptions()
    }

    override fun chatFirstConnectFail() {
        // Handles a failed first connection on the main thread after 10 s.
        Handler(Looper.getMainLooper()).postDelayed({onChatFirstConnectFailDelayed() }, 10000L)
    }

    override fun chatOpened() {
        // The heartbeat is sent at once, and the follow-up runs 500 ms later on the main thread.
        chatSendHeartbeat()
        Handler(Looper.getMainLooper()).postDelayed({onChatOpenedDelayed()}, 500)
    }

    @Subscribe
    fun getPost(action: String) {
        Logger.d("LIVE_TV", "Bus let's go action: $action")
        val deepLink: Uri = Uri.parse(action)
        // Any scheme other than these two is ignored.
        when (deepLink.scheme) {
            "zenridor" -> context?.let { cookieToPrefAll(it, ECConstants.MELRORIX_DOMAIN) }
            "lalatv" -> isLoginApiServer(deepLink, false)
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d(Logger.TAG_LIVE,"WatchLiveBroadcastFragment onResume() ")
        // The bus is registered only while the fragment is resumed. onPause unregisters it, so
        // posts made in between are not received.
        EventBusUtil.register(this)
        exoPlayerManager?.let{ exoPlayerManager -> exoPlayerManager.activityOnResume() }
        EventBusUtil.post(syncCartCountCall)


        if (context != null) {
            requireContext().getSystemService(AccessibilityManager::class.java)?.let {
                // The like animation is skipped while touch exploration is on.
                if(!it.isTouchExplorationEnabled) {
                    actionLottie(liveViewInfoResponse?.feedbackInfo?.liveiconCnt)
                }
            }
        }
    }

    override fun onPause() {
        Logger.d(Logger.TAG_LIVE,"WatchLiveBroadcastFragment onPause() ")
        super.onPause()
        EventBusUtil.unregister(this)
        exoPlayerManager?.let{ exoPlayerManager -> exoPlayerManager.activityOnPause() }
    }

    fun onBackPressed(): Boolean {
        Logger.d("LIVE_TV","onBackPressed() ")
          finishAlert()
        // Back is always consumed here. finishAlert decides what happens next.
        return true
    }
}
