package com.ixnodex.livebroadcast.view.watchlive

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.Player
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightProvider
import com.melrorix.dfs.ec.common.keyboardutil.RKeyboardHeightProvider
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.util.SPUtil
import com.ixnodex.R
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.ChatAPI
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI
import com.ixnodex.livebroadcast.model.network.api.StreamAPI
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.model.network.domain.StreamInfo
import com.ixnodex.livebroadcast.model.network.domain.chat.ChatApiParam
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse
import com.ixnodex.livebroadcast.utils.with
import com.ixnodex.livebroadcast.utils.WebviewCallbackType
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.CardPagerAdapter
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.ShadowTransformer
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatManager
import com.ixnodex.widget.FloatingFrameLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Timer

// 라이브 실시간 방송 or VOD
class WatchLiveBroadcastFragment: BindingFragment<FragmentWatchLiveBroadcastBinding>(), ChatListener,
    Player.EventListener, PreviewView.OnPreviewChangeListener, FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver  {

    private var act: SHBaseActivity? = null
    private var contentsNo: String? = null
    private var contentsPvNo: String? = null
    private var thumbnailPath: String? = null
    private var videoType: String? = null
    private var prodDetail: ProdInfo? = null
    private var totalVodTime: Int? = null
    private var liveViewInfoResponse: LiveViewInfoResponse? = null
    private lateinit var chatApi: ChatAPI
    private lateinit var streamApi: StreamAPI
    private lateinit var liveInApi: LiveBroadcastInAPI
    private var mChatManager: ChatManager? = null

    private var mCardShadowTransformer: ShadowTransformer? = null
    private var imageLoader: RequestManager? = null
    private var prodCardPagerAdapter: CardPagerAdapter? = null
    private var prodListAdapter: ProdListAdapter? = null

    private var exoPlayerManager: ExoplayerManager? = null
    private var sendHeartBeatCount = 0
    private var mAdTimer: Timer? = null
    private var mAdNoticeTimer: Timer? = null
    private var mProdBuyTimer: Timer? = null
    private var mIsShowLayout = true
    private var prodListResponse: ProdListResponse? = null

    private var originLottieMarginBottom: Int = 0

    private var isShowQualityTooltip = false

    // If VoD, show tooltip every 5 minutes
    private var tooltipHandler: Handler? = null
    private val streamInfoList = ArrayList<StreamInfo>()
    private val qualityTextView = ArrayList<TextView>()
    private var from: String? = ""

    init {
        rxErrorSet()
    }

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    private var rKeyboardHeightProvider: RKeyboardHeightProvider? = null

    // 영상 터치시 컨트롤러가 사라짐
    @SuppressLint("ClickableViewAccessibility")
    private val videoTouch = OnTouchListener { v, event ->

        val binding = a0()
        // The full-float mode drives the full-screen player view. Every other mode uses the inline
        // one.
        val mRootWrapping = if (from == TAG_FULLFLOAT) binding.playerViewFull else binding.playerView
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mRootWrapping.run {
                    visibleOff()

                    // If VoD, show tooltip every 5 minutes
                    tooltipHandler?.removeCallbacks(tooltipRunnable)
                    tooltipHandler?.postDelayed(tooltipRunnable, tooltipShowDelay)
                }
            }
            MotionEvent.ACTION_UP -> {
                // During a paused LIVE stream, lifting the finger leaves the controller as it is.
                if ((videoType == "LIVE") && (exoPlayerManager?.player?.isPlaying == false)) {
                    //일시정지시에 터치하면 팝업으로 이동
                } else {
                    val visible = !mRootWrapping.isControllerVisible
                    visible(mRootWrapping, visible)

                    // The product cards follow the controller only when it is being shown for LIVE
                    // and there is at least one card. A null adapter counts as zero cards.
                    if ((visible && (videoType == "LIVE") && prodCardPagerAdapter?.itemCount?: 0 > 0)) {
                        visible(binding.cardCustomPagerView, visible)
                    }
                }
            }
        }

        val isLock = mRootWrapping.isLock
        if (isLock) {
            visibleCustomBar(mRootWrapping)
        }
        // Returning true consumes the touch. While the player is locked, only the custom bar is
        // shown and the controller toggle does not take effect.
        isLock
    }

    // Chatting start
    private val chatDisposables = CompositeDisposable()
    /**
     * These are kept in separate containers so chat, chat API and in-broadcast API calls can be
     * cleared independently.
     */
    private val chatApiDisposables = CompositeDisposable()
    private val inApiDisposables = CompositeDisposable()
    private val chatPayloadBodyList: ArrayList<ChatPayloadBody> = arrayListOf()
    /**
     * toMutableList hands the adapter its own copy, so later edits to chatPayloadBodyList do not
     * reach it.
     */
    private var chatListAdapter: ChatListAdapter = ChatListAdapter(chatPayloadBodyList.toMutableList())
    private var isLoginUser = false
    private var chatApiParam = ChatApiParam()

    private var vodChatHandler: Handler? = null
    private var vodChatHandlerThread: HandlerThread? = HandlerThread("exo-seekbar")
    /**
     * Each run posts VOD_CHAT_HANDLE_WHAT to vodChatHandler, not to vodChatMsgHandler.
     */
    private val vodChatRunnable = Runnable {
        mChatManager?.seekingChat(chatMsgList)
        vodChatHandler?.sendEmptyMessage(VOD_CHAT_HANDLE_WHAT)
    }

    // VOD 재생 시간에 맞춰 대표 상품과 채팅 메시지를 갱신
    private val vodChatMsgHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == VOD_CHAT_HANDLE_WHAT) {
                exoPlayerManager?.let { manager ->
                    val currentTime = manager.currentTime()
                    // A value of -1 means no usable position yet, so the whole tick is skipped,
                    // including the total-time capture.
                    if (currentTime == -1) {
                        return
                    }
                    // On the first tick the total is only stored, so the time label starts
                    // updating on the next tick.
                    totalVodTime?.let {
                        manager.changeTime(getTimerString(currentTime, it))
                    } ?: run {
                        totalVodTime = manager.totalTime
                    }
                    if (videoType != "PREVIEW" && isLiveVod()) {
                        prodListResponse?.let { response ->
                            val liveOnList = response.liveOnList
                            if (!liveOnList.isNullOrEmpty()) {
                                // This fires only on a tick whose second exactly equals startSec,
                                // so a skipped second misses that product. If several entries
                                // share the second, only the first one is used.
                                liveOnList.firstOrNull { it.startSec == currentTime }?.let { info ->
                                    changeRepresentativeProd(info.prodId)
                                }
                            }
                        }
                        // Only messages stamped with this exact second are added, at the front of
                        // the list. An empty match leaves the adapter untouched.
                        val list = chatMsgList.filter { it.seekingTime == currentTime }.toMutableList()
                        if (list.size >= 1) {
                            chatListAdapter.addAllItemsInFirst(list)
                        }
                    }
                }
            }
        }
    }
    private var chatMsgList: List<ChatPayloadBody> = mutableListOf()
    private var scrollBottom = true
    private var liveFirstPlay = true
    private var isLiveBtnClick = false

    companion object {
        // 핸들러 시작
        const val VOD_CHAT_HANDLE_WHAT = 0x5c
    } // companion object

    private val tooltipHideDelay = 3000L // 한번 보여준 툴팁이 사라지는 딜레이타임
    private val tooltipShowDelay = 300000L // 5분 간격으로 해상도 변경 툴팁을 보여줌
    private val tooltipRunnable = Runnable {
        showQualityTooltip()
    }
    private var isVideoSizeMax = true

    // 좋아요 수에 맞춰 별 로티 애니메이션 재생
    private fun actionLottie(lottieCnt: Int) {
        if (lottieCnt < 1) {
            return
        }
        // The like count wraps onto 18 star slots, 00 to 17, padded to two digits. For example, 25
        // gives "07", which means tag "lottie_07" and asset "lottiestar/07_lottie.json". A count
        // of 18 gives "00".
        var index = (lottieCnt % 18).toString()
        if (index.length == 1) {
            index = "0$index"
        }
        val includeLottieView: ViewDataBinding? = a0().includeLottieView
        includeLottieView?.root?.findViewWithTag<LottieAnimationView>("lottie_$index")?.apply {
            setAnimation("lottiestar/${index}_lottie.json")
            playAnimation()
        }
    }

    private fun callHandler(delay: Long, f: () -> Unit) {
        Logger.d("LIVE_TV", "bus delay: $delay")
        Handler(Looper.getMainLooper()).postDelayed({
            // The callback only runs when the delay is positive. A delay of 0 or less still posts,
            // but then does nothing. Every caller shown passes 1500 ms.
            if (delay > 0)
                f()
        }, delay)
    }

    private fun apiCallInterestItem(prodID: String) {
        val disposable = with(liveInApi.setInterestProd(prodID))
            .doOnSubscribe {
            }
            .subscribe({ res ->
                Logger.d("LIVE_TV", "setInterestProd onResponse res : $res")
                // Any code other than "200" counts as a failure, even if the call itself
                // succeeded.
                if (res.resultCode != "200") {
                    toast(getString(R.string.lb_error_info_content_2))
                } else {
                    toast("마이샵 관심상품에 저장되었습니다.")
                }
            },
                { t ->
                    Logger.d("LIVE_TV", "setInterestProd onfail Throwable : $t")
                    toast(getString(R.string.lb_error_info_content_2))
                })

        addToInApiDisposable(disposable)
    }

    private fun apiCallGoCartItem(prodID: String, productUrl: String, from: String) {
        // Nothing is requested when the product id or URL is blank, or when contentsNo is null.
        if (prodID.isNotBlank() && productUrl.isNotBlank()) {
            contentsNo?.let {
                // "Y" is sent only for the LIVE type. Every other type sends "N".
                val vodFlag = if (videoType == "LIVE") "Y" else "N"
                val disposable = with(liveInApi.goProdview(it, prodID, vodFlag))
                    .doOnSubscribe {
                    }
                    .subscribe({ res ->
                        Logger.d("LIVE_TV", "goProdView onResponse res : $res")
                        if (res.resultCode == "200") {
                            mChatManager?.sendChatCnt10(null, 1, null)
                        }
                        // Floating opens on any successful response. Only a failed call skips it.
                        // The chat count is sent only for resultCode "200".
                        goFloating(productUrl, from)
                    },
                        { t ->
                            Logger.d("LIVE_TV", "goProdView onfail Throwable : $t")
                            toast(getString(R.string.lb_error_info_content_2))
                        })

                addToInApiDisposable(disposable)
            }
        }
    }

    private fun apiCallEventOffer() {
        // Without a stored login uid, the request goes out as "anonymous".
        val uid = SPUtil.getSharedPreference(context, "LOGIN_UID", "anonymous")
        Logger.d("LIVE_TV" , "apiCallEventOffer uid: $uid")

        // Without eventInfo in the view info, no request is made.
        liveViewInfoResponse?.eventInfo?.let { eventInfo ->

            val disposable = with(liveInApi.getEventUrl(uid, eventInfo.eventcontentsNo))
                .doOnSubscribe {
                }
                .subscribe({ res ->
                    Logger.d("LIVE_TV", "layoutEventImage?.btnEventImg : $res")
                    toast(res.resultMsg)
                },
                    { t ->
                        Logger.d("LIVE_TV", "getEventUrl onfail Throwable : $t")
                        toast(getString(R.string.lb_error_info_content_2))
                    })

            addToInApiDisposable(disposable)
        }
    }

    // WebViewCallBack bus
    private fun busCallbackFunc(uri: Uri) {
        Logger.d("LIVE_TV", "busCallbackFunc uri: $uri")
        val callbackType = uri.getQueryParameter("callbackType")
        when {
            callbackType == WebviewCallbackType.EVENT.value -> {
                apiCallEventOffer()
            }
            callbackType == WebviewCallbackType.INTEREST.value -> {
                uri.getQueryParameter("prodId")?.let { prodId ->
                    apiCallInterestItem(prodId)
                }
            }
            callbackType == WebviewCallbackType.GOCART.value -> {
                // Missing query parameters become empty strings, so goProdDetail always receives
                // non-null values.
                var prodId = uri.getQueryParameter("prodId")
                prodId = if (prodId == null) "" else prodId

                var prodUrl = uri.getQueryParameter("prodDetailURL")
                prodUrl = if (prodUrl == null) "" else prodUrl

                callHandler(1500) {
                    goProdDetail(prodId, prodUrl)
                }
            }
            callbackType == WebviewCallbackType.LIVEICON.value -> {
                callHandler(1500) {
                    callLiveIcon()
                }
            }
            callbackType == WebviewCallbackType.REPORT.value -> {
                uri.getQueryParameter("result")?.let { result ->
                    Logger.d("LIVE_TV", "bus WebviewCallbackType.REPORT result: $result")
                    // Only a "success" result sends the report count. Any other value is ignored.
                    when (result) {
                        "success" -> {
                            callHandler(1500) {
                                mChatManager?.sendChatCnt10(null, null, 1)
                            }
                        }
                    }
                }
            } // ?.let { result -> }
        }
    }

    private fun addToChatDisposable(disposable: Disposable) {
        chatDisposables.add(disposable)
    }

    private fun addToChatApiDisposable(disposable: Disposable) {
        chatApiDisposables.add(disposable)
    }

    private fun addToInApiDisposable(disposable: Disposable) {
        inApiDisposables.add(disposable)
    }
}
