/*
 * Hosts the full-screen player for a live broadcast, a VOD replay or a preview clip, together with
 * chat, product cards, banners and floating-window controls. onCreateView reads the arguments and
 * calls initLiveBroadCast. Its response picks the stream URL and builds the
 * ShortFormPlayerManager, then either opens a chat session through ChatManager or loads replay
 * messages, depending on the video type. Chat events arrive through the ChatListener callbacks,
 * which write into liveViewInfoResponse in place and re-bind it to the layout. For replays, a
 * background HandlerThread ticks once per second into a main-looper Handler, which matches the
 * player's current second against product start times and message timestamps. Login popups report
 * back over the event bus, and getPost re-checks the session before the requested action runs.
 */
package com.ixnodex.livebroadcast.view.watchlive

import android.annotation.SuppressLint
import app.core.ApiConfig
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.ixnodex.R
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.ChatAPI
import com.ixnodex.livebroadcast.model.network.api.LBRetrofitClient
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI
import com.ixnodex.livebroadcast.model.network.api.StreamAPI
import com.ixnodex.livebroadcast.model.network.domain.BannerInfo
import com.ixnodex.livebroadcast.model.network.domain.ChatInfo
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.model.network.domain.StreamInfo
import com.ixnodex.livebroadcast.model.network.domain.chat.ChatApiParam
import com.ixnodex.livebroadcast.model.network.domain.chat.chatpayload.ChatPayloadBody
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse
import com.ixnodex.livebroadcast.utils.ContentsCd
import com.ixnodex.livebroadcast.utils.LiveContentsCd
import com.ixnodex.livebroadcast.utils.MemberType
import com.ixnodex.livebroadcast.utils.WebviewCallbackType
import com.ixnodex.livebroadcast.utils.contentsSharing
import com.ixnodex.livebroadcast.utils.cookieToPrefAll
import com.ixnodex.livebroadcast.utils.getSeekingTime
import com.ixnodex.livebroadcast.utils.hideSoftKeyboard
import com.ixnodex.livebroadcast.utils.loadImageUrlPath
import com.ixnodex.livebroadcast.utils.parseStreamInfo
import com.ixnodex.livebroadcast.utils.showCustomToast
import com.ixnodex.livebroadcast.utils.showStreamInfo
import com.ixnodex.livebroadcast.utils.with
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.CardPagerAdapter
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.ShadowTransformer
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatManager
import com.ixnodex.livebroadcast.view.webpopup.WebviewPopupFragment
import com.ixnodex.tplatform.fragment.FragmentMain
import com.ixnodex.util.FirebaseUtils
import com.ixnodex.util.ServiceNavigator
import com.ixnodex.widget.FloatingFrameLayout
import com.melrorix.dfs.ec.common.BusProvider
import com.melrorix.dfs.ec.common.ECConstants
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightProvider
import com.melrorix.dfs.ec.common.keyboardutil.RKeyboardHeightProvider
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.ixnodex.player.utl.ShortFormPlayerManager
import com.melrorix.dfs.ec.common.util.DeviceUtil
import com.melrorix.dfs.ec.common.util.ECCommDialog
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.util.SPUtil
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator
import com.squareup.otto.Subscribe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import ixnodex.osd.common.activity.NavigationManager
import ixnodex.osd.common.activity.OApplication
import java.io.IOException
import java.net.SocketException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements several listener interfaces so that player state, preview scrubbing, keyboard height
 * and chat events are all delivered to this one object, which registers itself as the listener.
 */
class WatchLiveBroadcastFragment :
    BindingFragment<FragmentWatchLiveBroadcastBinding>(),
    ChatListener,
    Player.EventListener,
    PreviewView.OnPreviewChangeListener,
    FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver {
    /**
     * The host activity, cast in onCreateView; it is used for broadcasts, toasts and navigation,
     * and every use of it is null-checked.
     */
    var act: SHBaseActivity? = null

    /**
     * Identifies the broadcast in each content call; while it is null, initLiveBroadCast,
     * initProdAll, getVodChatList and apiCallGoCartItem request nothing.
     */
    private var contentsNo: String? = null

    /**
     * Selects the previewList entry that supplies the stream and thumbnail when videoType is
     * PREVIEW; the last entry with a matching contentspvNo wins.
     */
    private var contentsPvNo: String? = null

    /**
     * Thumbnail template chosen in handleLiveViewInfo; loadThumbnail replaces its {seq} token with
     * a number of seconds.
     */
    private var thumbnailPath :String? = null

    /**
     * Compared against LIVE, VOD and PREVIEW throughout; it chooses the layout, the stream URL,
     * live chat versus replay chat, and how player events are handled.
     */
    private var videoType: String? = null

    /**
     * Product shown in the collapsed product bar: the last entry flagged prodShowYn Y, or the
     * previous value when no entry is flagged.
     */
    private var prodDetail:ProdInfo? = null

    /**
     * Total length passed to getTimerString; it stays null until the first replay tick reads it
     * from the player, so that first tick leaves the time label unchanged.
     */
    private var totalVodTime: Int? = null

    /**
     * Latest live-view response; chat callbacks write into its nested info objects and then
     * re-assign it to the binding so the layout refreshes.
     */
    private var liveViewInfoResponse: LiveViewInfoResponse? = null

    /**
     * The services below are created in onCreateView; because they are lateinit, any call made
     * before then throws.
     */
    private lateinit var chatApi: ChatAPI


    /**
     * Used only by updateQualitySelect, to fetch the master playlist text through the matching
     * client.
     */
    private lateinit var streamApi: StreamAPI

    /**
     * Serves the live-info, product-list, cart, interest, event and login-state calls; each
     * subscription is kept in inApiDisposables.
     */
    private lateinit var liveInApi: LiveBroadcastInAPI

    /**
     * Current chat connection; chatApiCall replaces it after disconnecting the old one, and
     * destroyChatAndVideo nulls it, so every use is null-safe.
     */
    private var mChatManager: ChatManager? = null

    private var mCardShadowTransformer: ShadowTransformer? = null

    /**
     * Glide request manager bound in onCreateView; while it is null, loadThumbnail switches the
     * views but loads no image.
     */
    private var imageLoader: RequestManager? = null

    private var prodCardPagerAdapter: CardPagerAdapter? = null

    private var prodListAdapter: ProdListAdapter? = null

    /**
     * Owns playback; handleLiveViewInfo creates one per response, and destroyChatAndVideo releases
     * and nulls it.
     */
    private var exoPlayerManager: ShortFormPlayerManager? = null

    // Chat
    private var sendHeartBeatCount = 0 //Chat Heart Beat

    //광고 문구 30초 제어
    private var mAdTimer: Timer? = null

    //광고 문구 5분 반복
    private var mAdNoticeTimer: Timer? = null

    /** 구매 채팅 이름 노출 제어용 */
    private var mProdBuyTimer: Timer? = null

    /**
     * Whether the overlay controls are shown; handleVideoTouch flips it on each ACTION_DOWN and
     * pushes it to the binding.
     */
    private var mIsShowLayout = true

    /**
     * Product-list response; changeRepresentativeProd mutates its prodList entries, and its
     * liveOnList gives the replay start second for each product.
     */
    private var prodListResponse: ProdListResponse? = null

    /**
     * Bottom margin of the Lottie container before any keyboard offset, captured on the first
     * setLottieLayout call.
     */
    private var originLottieMarginBottom: Int = 0

    /**
     * Set the first time the repeating tooltip path runs and never cleared, so that path runs at
     * most once per fragment.
     */
    private var isShowQualityTooltip: Boolean = false

    /**
     * Main-looper handler, created lazily, that holds the delayed tooltipRunnable so onDestroy can
     * remove it.
     */
    private var tooltipHandler: Handler? = null

    /**
     * Quality entries: index 0 is the master playlist URL itself (Auto), followed by the variants
     * parsed from it; its size decides which quality rows appear.
     */
    private val streamInfoList = arrayListOf<StreamInfo>()

    /**
     * The four quality rows in the order Auto, High, Normal, Low; updateQualityView recolours them
     * by comparing identity with the tapped view.
     */
    private val qualityTextView = arrayListOf<TextView>()

    /**
     * Navigation source from the arguments, used when building the redirect URL; goFloating
     * substitutes a fixed default key when it is null or empty.
     */
    private var from: String? = ""

    /**
     * Runs at construction and replaces the process-wide RxJava error handler with one that only
     * logs.
     */
    init {
        rxErrorSet()
    }

    /**
     * Reports keyboard height to onKeyboardHeightChanged while keyboardSetting(true) has this
     * fragment registered as the observer.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Its webview flag is set to false while this screen listens for the keyboard and to true when
     * it stops listening.
     */
    private var rKeyboardHeightProvider: RKeyboardHeightProvider? = null

    // 영상 터치시 컨트롤러가 사라짐
    @SuppressLint("ClickableViewAccessibility")
    private val videoTouch = OnTouchListener { v, event -> handleVideoTouch(this, v, event) }

    //##########################################################
    private val chatDisposables = CompositeDisposable()

    /**
     * Holds the chat REST calls (token, history, join, leave); it is emptied with clear, not
     * dispose, so it accepts new calls after teardown.
     */
    private val chatApiDisposables = CompositeDisposable()

    /**
     * Holds the content API calls; resetInApiDisposables clears them during teardown.
     */
    private val inApiDisposables = CompositeDisposable()

    /**
     * Empty seed list; the adapter receives a copy made by toMutableList, so the two never share
     * items.
     */
    private val chatPayloadBodyList: ArrayList<ChatPayloadBody> = arrayListOf()

    private var chatListAdapter: ChatListAdapter = ChatListAdapter(chatPayloadBodyList.toMutableList())

    /**
     * Login state as reported by the server, updated in isLoginApiServer from resultCode 200;
     * checkMemberType reads it for every gated action.
     */
    private var isLoginUser = false

    /**
     * Shared request parameters: chatApiCall stores the userKey, token and contentsNo,
     * getVodChatList adds the date range and message types, and join and leave send it unchanged.
     * callReceiveChatTkn10 swaps the token in place.
     */
    private var chatApiParam = ChatApiParam()

    /**
     * Background handler on vodChatHandlerThread that runs vodChatRunnable; vodChatThreadStartStop
     * creates and tears down both together.
     */
    private var vodChatHandler: Handler? = null

    private var vodChatHandlerThread: HandlerThread? = null

    /**
     * Each run ticks vodChatMsgHandler and re-posts itself, so once started this repeats every
     * 1000 ms until removed from vodChatHandler.
     */
    private val vodChatRunnable = Runnable { runVodChatTick(this) }

    // VOD 재생 시간에 맞춰 대표 상품과 채팅 메시지를 갱신
    private val vodChatMsgHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so player reads and adapter updates happen there even though
        // the tick is posted from the background thread.
        override fun handleMessage(msg: Message) {
            if (msg.what == VOD_CHAT_HANDLE_WHAT) {
                exoPlayerManager?.let { manager ->
                    val currentTime = manager.currentTime()
                    // A currentTime of -1 means no position is available yet, so the tick is
                    // skipped.
                    if (currentTime == -1) {
                        return
                    }
                    // The first tick with a position only stores the total; later ticks format the
                    // label, for example getTimerString(65, 600) at second 65 of a 600-second
                    // total.
                    totalVodTime?.let {
                        manager.changeTime(getTimerString(currentTime, it))
                    } ?: run {
                        totalVodTime = manager.getTotalTime()
                    }
                    // Product and chat sync applies only to replays of a live broadcast, never to
                    // previews.
                    if (videoType != "PREVIEW" && isLiveVod()) {
                        prodListResponse?.let { response ->
                            val liveOnList = response.liveOnList
                            if (!liveOnList.isNullOrEmpty()) {
                                // Exact second match: a product whose startSec equals the current
                                // second becomes representative, so a tick that skips that second
                                // never selects it.
                                liveOnList.firstOrNull { it.startSec == currentTime }?.let { info ->
                                    changeRepresentativeProd(info.prodId)
                                }
                            }
                        }
                        // Messages stamped with this second go to the front of the adapter, which
                        // the reversed layout shows at the bottom as the newest lines.
                        val list = chatMsgList.filter { it.seekingTime == currentTime }.toMutableList()
                        if (list.size >= 1) {
                            chatListAdapter.addAllItemsInFirst(list)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replay messages, newest first, each stamped with seekingTime by setSeekingTime; each history
     * load replaces the whole list.
     */
    private var chatMsgList: MutableList<ChatPayloadBody> = ArrayList()

    /**
     * True while the chat list rests at its newest end; a drag clears it and returning to the end
     * sets it again, so new items auto-scroll only when the user has not scrolled away.
     */
    private var scrollBottom = true

    /**
     * True until the first READY with playWhenReady on a live stream; while it is true, player
     * errors trigger a restart instead of the error layout.
     */
    private var liveFirstPlay = true

    /**
     * Debounce flag for the like button; it stays set for the 200 ms before the like is sent.
     */
    private var isLiveBtnClick = false

    // Members the pieces call and no piece declares, written from their callers.
    // After a login popup asks for the cart, the product opens as a logged-in member would.
    private fun goProdDetail(prodId: String, prodUrl: String) {
        // apiCallGoCartItem ignores blank ids, so a callback without prodId or prodDetailURL opens
        // nothing.
        apiCallGoCartItem(prodId, prodUrl, from ?: "")
    }

    // Non-members are sent to the login popup; its callbackType comes back on the bus.
    private fun openWebview(fullUrl: String) {
        // fullUrl carries the callbackType, optionally followed by extra query text such as
        // &prodId=, so the popup can hand it back after login; without a context nothing opens.
        context?.let { openPopupWebView(ApiConfig.getApiBaseUrl(it) + LOGIN_POPUP_PATH, fullUrl) }
    }

    private fun openWebView(url: String? = null, type: String? = null) {
        // With a URL, that page opens with the REPORT callback; without one, the login popup opens
        // with type as its callback, or with an empty one when type is null.
        if (url != null) openPopupWebView(url, WebviewCallbackType.REPORT.value) else openWebview(fullUrl = type ?: "")
    }

    private fun sendWebviewCallback(type: String) {
        openWebview(fullUrl = type)
    }

    private fun showChatInput() {
        // Passing false lets toggleKeyboard open the input; if the input is already visible, the
        // same call closes it.
        toggleKeyboard(false)
    }

    private fun minimizeCast() {
        Logger.d("LIVE_TV", "INTENT SEND :: ACTION_MINIMIZE_FloatingFrame")
        act?.sendBroadcast(Intent("action.minimize_FloatingFrame"))
    }

    // A tap on the header closes the overlays opened from it.
    private fun onHeaderRootClick(view: View) {
        updateSelectQuality(false)
        hideQualityTooltip()
        setVisibility(binding.layoutFunc, View.GONE)
    }

    private fun onProdAllDoOnSubscribe(disposable: Disposable) {
        Logger.d("LIVE_TV", "getProdList doOnSubscribe")
    }

    private fun onProdListOpenClicked(fragment: WatchLiveBroadcastFragment, view: View) {
        // Swaps the detail pager for the list view.
        fragment.binding.layoutProdDetail.visibility = View.GONE
        fragment.binding.layoutProdlist.visibility = View.VISIBLE
    }

    // The broadcast has started: the chat is shown.
    private fun updateChatLayout() {
        binding.chattingVisible = true
    }

    // The first chat connection failed: a new token and connection are asked for.
    private fun onChatFirstConnectFailDelayed() {
        // Reuses chatInfo from the last live-view response; when there is none, no retry happens.
        liveViewInfoResponse?.chatInfo?.let { chatApiCall(it) }
    }

    private fun onChatOpenedDelayed() {
        // Runs 500 ms after the chat socket opens, scheduled by chatOpened.
        joinChatChannel()
    }

    // The first load comes from initLiveBroadCast; later ones restart the player.
    private fun loadStream(isInit: Boolean = false) {
        // onCreateView passes true before any player exists; onDragMaximized calls this without
        // arguments to resume after minimizing.
        if (isInit) return
        exoPlayerManager?.checkPlayerStateAndStart()
    }

    // A player error shows the error layout with its restart button.
    private fun reloadLayout() {
        setVisibility(binding.layoutLiveBroadcastError, View.VISIBLE)
    }

    // Until the first frame, VOD and preview show their thumbnail.
    private fun refreshPlayback() {
        // When thumbnailPath is set, loadThumbnail(0) takes its blank branch: the blank view is
        // shown and the thumbnail image hidden.
        if (videoType != "LIVE") loadThumbnail(0L)
    }

    companion object {
        // 핸들러 시작
        const val VOD_CHAT_HANDLE_WHAT = 0x5c
        const val TAG: String = "LIVE_TV"
        /**
         * Holds the LIVE type value; initProdList and nonmemberLogin compare videoType against it.
         */
        const val ARG_VIDEO_TYPE: String = "LIVE"
        // The member login page on the app's server; the popup posts its callbackType back on close.
        const val LOGIN_POPUP_PATH = "/live/mgmt/login"

        // Handles errors that RxJava could not deliver to a subscriber
        private fun rxErrorSet(throwable: Throwable) {
            var e: Throwable? = throwable
            // Unwraps UndeliverableException so the checks below test the underlying cause.
            if (e is UndeliverableException) {
                e = e.cause
            }
            // Network failures and interruptions return without logging.
            if (e is IOException || e is SocketException) {
                return
            }
            if (e is InterruptedException) {
                return
            }
            // Null, argument and state errors are handed to the current thread's
            // uncaught-exception handler, if one is set.
            if (e is NullPointerException || e is IllegalArgumentException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                return
            }
            if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                return
            }
            // Any other error is only logged.
            Logger.d(TAG, "Undeliverable exception received, not sure what to do error: $e")
        }
    } // companion object

    /**
     * The tooltip stays visible for 3 s; the repeating path shows it once more after 10 s.
     */
    private val tooltipHideDelay = 3000L

    private val tooltipShowDelay = 10000L

    /**
     * Shows the tooltip again without rescheduling, so the repeat happens at most once.
     */
    private val tooltipRunnable = Runnable { showQualityTooltip(false) }

    /**
     * False while the player is minimized to the floating frame; onDragSingleTap asks for
     * maximizing only in that state.
     */
    private var isVideoSizeMax = true

    // 좋아요 수에 맞춰 별 로티 애니메이션 재생
    private fun actionLottie(lottieCnt: Int) {
        // Zero or negative counts play nothing.
        if (lottieCnt < 1) {
            return
        }
        // Picks one of 18 star views by count. For 23: 23 % 18 = 5, padded to 05, so the view
        // tagged lottie_05 plays lottiestar/05_lottie.json. For 18 the result is 00.
        var index = (lottieCnt % 18).toString()
        if (index.length == 1) {
            index = "0$index"
        }
        val includeLottieView: ViewDataBinding? = binding.includeLottieView
        includeLottieView?.root?.findViewWithTag<LottieAnimationView>("lottie_$index")?.apply {
            setAnimation("lottiestar/${index}_lottie.json")
            playAnimation()
        }
    }

    private fun callHandler(delay: Long, f: () -> Unit) {
        Logger.d("LIVE_TV", "bus delay: $delay")
        // Runs on the main looper after the delay; the bus callbacks pass 1500 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            if (delay > 0)
                f()
        }, delay)
    }

    private fun apiCallInterestItem(prodID: String) {
        // Members call this directly; guests reach it after logging in, through the INTEREST popup
        // callback.
        val disposable = liveInApi.setInterestProd(prodID).with()
            .doOnSubscribe {
            }
            .subscribe({ res ->
                Logger.d("LIVE_TV", "setInterestProd onResponse res : $res")
                // Any result code other than 200 shows the generic error toast.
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
        // Both values must be non-blank and contentsNo must be set, or nothing is requested.
        if (prodID.isNotBlank() && productUrl.isNotBlank()) {
            contentsNo?.let {
                // The flag is Y while a live stream plays and N for VOD and preview.
                val vodFlag = if (videoType == "LIVE") "Y" else "N"
                val disposable = liveInApi.goProdview(it, prodID, vodFlag).with()
                    .doOnSubscribe {
                    }
                    .subscribe({ res ->
                        Logger.d("LIVE_TV", "goProdView onResponse res : $res")
                        // On 200, the chat is notified of the cart entry through sendChatCnt10
                        // with 1 in its second argument.
                        if (res.resultCode == "200") {
                            mChatManager?.sendChatCnt10(null, 1, null)
                        }
                        // Navigation happens whatever the result code; only a failed request
                        // prevents it.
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
        // Falls back to anonymous when no uid is stored; the request goes out only when the
        // response has eventInfo.
        val uid = SPUtil.getSharedPreference(context, "LOGIN_UID", "anonymous")
        Logger.d("LIVE_TV" , "apiCallEventOffer uid: $uid")

        liveViewInfoResponse?.eventInfo?.let { eventInfo ->

            val disposable = liveInApi.getEventUrl(uid, eventInfo.eventcontentsNo).with()
                .doOnSubscribe {
                }
                .subscribe({ res ->
                    Logger.d("LIVE_TV", "layoutEventImage?.btnEventImg : $res")
                    // The server's message is shown unchanged, whatever the result.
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
        // The popup hands back the callbackType it was opened with, and each type re-runs the
        // action that needed login.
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
                // Missing parameters become empty strings, which apiCallGoCartItem ignores.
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
                    // Only a success result sends the report count, through sendChatCnt10 with 1
                    // in its third argument.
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

    /**
     * Also receives ChatManager's own disposables through callAddToDisposable, so
     * resetChatSubscriptions stops them together with the heartbeats.
     */
    private fun addToChatDisposable(disposable: Disposable) {
        chatDisposables.add(disposable)
    }

    private fun addToChatApiDisposable(disposable: Disposable) {
        chatApiDisposables.add(disposable)
    }

    private fun addToInApiDisposable(disposable: Disposable) {
        inApiDisposables.add(disposable)
    }

    /**
     * Clears the buyer name 5 s after createTimer schedules it; run executes on the Timer's own
     * thread.
     */
    inner class CustomTimer : TimerTask() {
        override fun run() {
            binding.prodBuyChatName = ""
        }
    }

    /**
     * Starts the next 30 s notice period five minutes after the previous one ended.
     */
    inner class AdNoticeTimer : TimerTask() {
        override fun run() {
            createAdTimer()
        }
    }

    /**
     * Hides the notice on the UI thread and then schedules AdNoticeTimer, giving a cycle of 30 s
     * visible and 5 min hidden.
     */
    inner class AdTimer : TimerTask() {
        override fun run() {
            activity?.run {
                runOnUiThread { binding.layoutChatAdNotice.visibility = View.INVISIBLE }
            }
            createAdNoticeTimer()
        }
    }

    /** Timer를 재생성 할 때 사용한다.
     * 구매 채팅 이름 노출용
     */
    private fun createTimer(){
        // An existing timer is cancelled and the method calls itself, this time taking the else
        // branch. Each call therefore restarts the 5 s countdown, so the latest buyer name stays
        // visible 5 s after the last purchase event.
        mProdBuyTimer?.run {
            cancel()
            mProdBuyTimer = null
            createTimer()
        } ?: run {
            mProdBuyTimer = Timer().also {
                it.schedule(CustomTimer(), 5*1000)
            }
        }
    }

    /** Timer를 재생성 할 때 사용한다. */
    private fun createAdTimer(){
        // Same restart pattern: the notice is shown and the 30 s count starts from now, discarding
        // any countdown in progress.
        mAdTimer?.run {
            cancel()
            mAdTimer = null
            createAdTimer()
        } ?: run {
            activity?.runOnUiThread{
                binding.layoutChatAdNotice.visibility = View.VISIBLE
            }
            mAdTimer = Timer().also {
                it.schedule(AdTimer(), 30*1000)
            }
        }
    }

    /** Timer를 재생성 할 때 사용한다. */
    private fun createAdNoticeTimer(){
        // Same restart pattern for the five-minute wait.
        mAdNoticeTimer?.run {
            cancel()
            mAdNoticeTimer = null
            createAdNoticeTimer()
        } ?: run {
            mAdNoticeTimer = Timer().also {
                it.schedule(AdNoticeTimer(), 60*5*1000)
            }
        }
    }

    private fun getProductDetailUrl(vo : ProdInfo): String {
        // Prefers prodDetailURL when it is non-empty, falls back to productTripURL, and returns an
        // empty string when the chosen value is null.
        return (if(vo.prodDetailURL?.isNotEmpty() == true) {
            vo.prodDetailURL
        } else vo.productTripURL) ?: ""
    }

    private fun finishAlert() {
        context?.run {
            // Only the confirm button tears down; cancel just dismisses the dialog.
            ECCommDialog.fnConfirmDialog(
                this, R.drawable.small_icon,
                "방송 시청을 종료하시겠습니까?",
                "확인",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        Logger.d("LIVE_TV", "positive click")
                        finishFragment()
                        dialog?.dismiss()
                    }
                },
                "취소",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                    }
                }
            )
        }
    }

    private fun callLiveIcon() {
        // Muted members get a toast, guests go to the login popup with the LIVEICON callback, and
        // members send a like.
        when(checkMemberType()) {
            MemberType.BAD.value -> toast("작성 권한이 제한된 상태입니다.")
            MemberType.NON.value -> {
                sendWebviewCallback(type = WebviewCallbackType.LIVEICON.value)
            }
            MemberType.LOGIN.value -> {
                // Taps during the 200 ms wait are dropped, so a burst of taps sends one like.
                if(isLiveBtnClick) return
                isLiveBtnClick = true
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    mChatManager?.sendChatCnt10(1)
                    isLiveBtnClick = false
                }, 200)
            }
        }

    }

    /**
     * Shared teardown for closing, broadcast end and onDestroy: release players, drop
     * keep-screen-on, stop the replay tick, cancel API calls, then disconnect chat. Because the
     * managers are nulled, a repeated call skips the player and chat steps.
     */
    private fun destroyChatAndVideo() {
        exoPlayerManager?.releaseExoPlayers()
        act?.let {
            hideSoftKeyboard(it)
        }
        act?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        vodChatThreadStartStop(false)
        resetInApiDisposables()
        chatApiDisposables.clear()
        mChatManager?.chatDisConnection()
        mChatManager = null
        exoPlayerManager = null
    }

    private fun finishFragment() {
        // Live viewers leave the chat channel before teardown; other types have no channel to
        // leave.
        if (videoType?.equals("LIVE") == true) leaveChannel()
        destroyChatAndVideo()

        Logger.v("LIVE_TV", "Intent ACTION_HIDE_FloatingFrame")
        context?.run {
            sendBroadcast(Intent("action.hide_FloatingFrame"))
        }

        // 0 marks the closed state; onDragMaximized sets 1 and onDragMinimized sets -1.
        OApplication.getInstance().floatingViewStatus = 0
    }

    private fun checkMemberType(): String {
        return if (!isLoginUser) {
            MemberType.NON.value
        } else {
            // The elvis operator binds tighter than ==, so a null muteYn reads as an empty string
            // and the user counts as LOGIN.
            if (liveViewInfoResponse?.chatInfo?.muteYn ?: "" == "Y") {
                MemberType.BAD.value
            } else {
                MemberType.LOGIN.value
            }
        }
    }

    private fun chatSendHeartbeat() {
        // Counts rounds of 10 s: the sixth call logs and resets, so the log line appears once a
        // minute.
        sendHeartBeatCount++
        if (sendHeartBeatCount >= 6) {
            Logger.i("LIVE_TV", "chatSendHeartbeat HRTBT_10")
            sendHeartBeatCount = 0  //Heart Beat 다시 카운팅
        }
        mChatManager?.run {
            // Each timer sends one heartbeat and then starts the next, forming a 10 s chain that
            // lasts until chatDisposables is cleared or the timer fails.
            val disposable: Disposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe({
                    sendChatHrtbt10()
                    chatSendHeartbeat()
                }, {
                    Logger.d("LIVE_TV", "chatSendHeartbeat() errors() : ${it.message}")
                })
            addToChatDisposable(disposable)
        }
    }

    private fun changeRepresentativeProd(prodId: String) {
        prodListResponse?.also { res ->
            try {
                // map is used for its side effect: the matching product becomes Y and every other
                // N; an unknown id leaves all of them N.
                res.prodList.map {
                    it.prodShowYn = if (it.prodID == prodId) {
                        "Y"
                    } else {
                        "N"
                    }
                }

                // The bar, the list and the pager are then refreshed from the same mutated
                // objects.
                representativeProd(res.prodList)
                prodListAdapter?.setItems(res.prodList.toMutableList())
                prodCardPagerAdapter?.changeLiveOn()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("LIVE_TV", "LiveContentsCd.LIVE_10 error : ${e.message}")
            }
        }
    }

    fun goDetailProdView(position: Int) {
        // Chat is hidden while the detail pager is open; btnProdDetailClose shows it again.
        binding.setChattingVisible(false)
        binding.layoutProdlist.visibility = View.INVISIBLE
        binding.layoutProdDetail.visibility = View.VISIBLE
        // Seekbar text, page and progress are all set to the same index.
        binding.viewPagerSeekbar.setText(position)
        binding.viewPager.currentItem = position
        binding.viewPagerSeekbar.setProgress(position)
    }

    private fun getVodChatList(){
        Logger.d("LIVE_TV", "getVodChatList ")
        // The chat list is prepared first so the replay ticks have an adapter to fill.
        initChatAdapter()
        contentsNo?.run {
            chatApiParam.contentsNo = this

            chatApiParam.stDttm = liveViewInfoResponse?.liveInfo?.liveStartDate
            chatApiParam.edDttm = liveViewInfoResponse?.liveInfo?.liveEndDate

            // Narrows the history to talk messages, reusing the existing list when there is one.
            chatApiParam.msgTpItems?.run {
                clear()
                add(LiveContentsCd.TALK_10.value)
            } ?: run {
                chatApiParam.msgTpItems = arrayListOf(LiveContentsCd.TALK_10.value)
            }

            Logger.d("LIVE_TV", "getVodChatList chatApiParam : $chatApiParam")

            val disposable: Disposable = chatApi.getChatMsgList(chatApiParam)
                .with()
                .doOnSubscribe {
                    Logger.d("LIVE_TV", "getChatMsgList doOnSubscribe")
                }
                .subscribe({ res ->
                    Logger.d("LIVE_TV", "getChatMsgList subscribe $res")
                    // A null or empty result leaves chatMsgList unchanged.
                    res.items?.run {
                        if (size < 1) {
                            return@subscribe
                        }

                        setSeekingTime(this)
                    } ?: run {
                        return@subscribe
                    }
                }, {
                    Logger.d("LIVE_TV", "getChatMsgList error : $it")
                })
            addToChatApiDisposable(disposable)
        }
    }

    private fun chatInputBtnClick() {
        val text = binding.editTxtChat.text.toString()
        // The field is cleared before the check, so an empty submit leaves it empty; only an empty
        // string is dropped, and whitespace-only text is still sent.
        binding.editTxtChat.text.clear()

        Logger.d("LIVE_TV", "text : $text")

        if(text.isEmpty()) {
            return
        }

        mChatManager?.sendChatTalk10(text)
    }

    private fun chatApiCall(chatInfo: ChatInfo) {
        initChatAdapter()

        mChatManager?.chatDisConnection() // 기존 세션 정리..


        chatApiParam.userKey = chatInfo.userKey
        val disposable: Disposable = chatApi.getChatToken(chatApiParam)
            .with()
            .doOnSubscribe {
                Logger.d("LIVE_TV", "api.getChatToken() doOnSubscribe() 처음 시작점 $chatApiParam")
            }
            .subscribe({ res ->
                Logger.d("LIVE_TV", "api.getChatToken() : $res")

                // Any code other than 0000 leaves no chat connection.
                if (res.resCode != "0000") return@subscribe
                val chatToken = res.item.chatToken
                contentsNo?.run {
                    // The manager receives the fragment as its listener, so chatOpened and every
                    // callReceive method arrive here.
                    mChatManager = ChatManager(chatInfo, chatToken, this, this@WatchLiveBroadcastFragment)
                    mChatManager?.connectStomp()

                    // Storing the token and contentsNo lets joinChatChannel and leaveChannel reuse
                    // chatApiParam.
                    chatApiParam.chatToken = chatToken
                    chatApiParam.contentsNo = this
                }
            }, {
                Logger.d("LIVE_TV", "api.getChatToken() error() : $it")
            })

        addToChatApiDisposable(disposable)
    }

    private fun goFloating(productUrl: String?, from: String?) {
        // Sends the minimize broadcast before navigating.
        act?.apply {
            Logger.d("LIVE_TV", "INTENT ACTION_MINIMIZE_FloatingFrame")
            sendBroadcast(Intent("action.minimize_FloatingFrame"))
            productUrl?.let {
                // One recognised key opens the travel quick menu; any other value, including null,
                // opens FragmentMain with a redirect URL built from from and the product URL.
                when (CommonServiceNavigator.checkGoOtherServiceUrl(it)) {
                    "ltrip" -> {
                        FirebaseUtils.log("Watch - Product (Trip)")
                        NavigationManager.QuickMenuLaLaTrip(context, it, false, null)
                    }
                    else -> {
                        FirebaseUtils.log("Watch - Product (EC)")
                        startFragment(Intent(this, FragmentMain::class.java).apply {
                            // 출처 값이 없어서 기본값 ltv 로 치환
                            putExtra(
                                "sh.param.redirect_url",
                                ECUtil.getOtherServiceUrl(
                                    if(from.isNullOrEmpty()) "ltv" else from,
                                    "ec",
                                    productUrl
                                )
                            )
                        })
                    }
                }
            }
        }
    }

    private fun goLinkUrl(linkUrl: String) {
        // errorMessage only feeds the final log line; callers get no result.
        var errorMessage: String = ""
        if (linkUrl.isNotEmpty()) {
            try {
                (Uri.parse(linkUrl)).host?.run {
                    when {
                        // Hosts ending with the API host, such as its subdomains, stay in the app
                        // through ServiceNavigator after minimizing. If the base URL has no host,
                        // the empty suffix matches every host.
                        this.endsWith(Uri.parse(ApiConfig.getApiBaseUrl(requireContext())).host ?: "") -> {
                            errorMessage = "Go Floating - Banner Link"
                            act?.let { act ->
                                Logger.d("LIVE_TV", "INTENT ACTION_MINIMIZE_FloatingFrame :: Banner")
                                act.sendBroadcast(Intent("action.minimize_FloatingFrame"))
                                ServiceNavigator.checkGoOtherServiceUrl(
                                    act, "", linkUrl
                                )
                            }
                        }
                        else -> {
//                            activity (context) null check
                            context?.let {
                                errorMessage = "Go New Web"
                                // Any other host opens in a new web window when a context is
                                // available.
                                ECUtil.openNewWindowWeb(it, linkUrl)
                            }
                            // context 가 없어도 host null 메시지로 바꾸지 않음
                            Unit
                        }
                    }
                } ?: run { errorMessage = "URI host is null" }
            } catch (e: Exception) {
                e.printStackTrace()
                errorMessage = "error"
            }
        } else {
            errorMessage = "Link URL is empty"
        }
        Logger.d("LIVE_TV", "GoLinkUrl :: $errorMessage")
    }

    private fun hideQualityTooltip() {
        setVisibility(binding.viewQualityTooltip, View.GONE)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initButtons() {
        // This touch listener is removed on minimize and set again on maximize.
        binding.videoView.setOnTouchListener(videoTouch)
        binding.btnFloatingClose.setOnClickListener {
            Logger.d("LIVE_TV", "btnFloatingClose setOnClickListener() ")
            finishFragment()
        }
        binding.layoutBtnGoLiveMain.setOnClickListener {
            Logger.d("LIVE_TV", "layoutBtnGoLiveMain clicked() ")
            finishFragment()
        }
        binding.layoutBtnErrorFinish.setOnClickListener {
            Logger.d("LIVE_TV", "layoutBtnErrorFinish clicked() ")
            finishFragment()
        }

        // Restart goes through the player manager and hides the error layout; the button is hidden
        // when VOD creation has failed.
        binding.layoutBtnErrorRestartLive.setOnClickListener {
            Logger.d("LIVE_TV", "layoutBtnRestartLive clicked() ")
            exoPlayerManager?.apply {
                checkPlayerStateAndStart()
            }

            binding.layoutLiveBroadcastError.setVisibility(View.GONE)
        }

        // Members and muted members claim the event directly; guests log in first and return with
        // the EVENT callback.
        binding.layoutEventImage?.btnEventImg?.setOnClickListener {
            Logger.d("LIVE_TV", "btnEventImg()")
            when (checkMemberType()) {
                MemberType.LOGIN.value, MemberType.BAD.value ->
                    apiCallEventOffer()
                MemberType.NON.value ->
                    openWebView(type = WebviewCallbackType.EVENT.value)
                else -> {}
            }
        }
        // A banner without bannerMovePath only writes a log line.
        binding.layoutBannerImage.setOnClickListener {
            liveViewInfoResponse?.bannerInfo?.bannerMovePath?.apply {
                goLinkUrl(this)
            } ?: Logger.d("LIVE_TV", "btnBannerImg :: Link URL is null")
        }
        initHeaderButtons()
        initChatButtons()
    }

    private fun initChatAdapter() {
        chatListAdapter.also { adapter ->
            LinearLayoutManager(context, RecyclerView.VERTICAL, true).also { lm ->
                lm.stackFromEnd = true
                // A reversed layout with stackFromEnd puts position 0 at the bottom, so items
                // added at the front appear as the newest line.
                binding.recyclerViewChat.layoutManager = lm
            }
            binding.recyclerViewChat.adapter = adapter
            binding.recyclerViewChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Dragging stops auto-scroll; once scrolling settles at the bottom
                    // (canScrollVertically(1) is false), auto-scroll resumes.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        scrollBottom = false
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!recyclerView.canScrollVertically(1)) {
                            scrollBottom = true
                        }
                    }
                }
            })
            // Only onChanged is overridden, so auto-scroll follows full data-set changes and not
            // range notifications.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Position 0 is the bottom of the reversed list.
                    if (scrollBottom) binding.recyclerViewChat.scrollToPosition(0)
                }

            })
        }
    }

    private fun initChatButtons() {
        // Members open the input, muted members get a toast, and guests log in with the CHAT
        // callback.
        binding.btnChatKeyboard.setOnClickListener {
            when (checkMemberType()) {
                MemberType.LOGIN.value -> showChatInput()
                MemberType.BAD.value ->
                    toast("작성 권한이 제한된 상태입니다.")
                MemberType.NON.value ->
                    openWebView(type = WebviewCallbackType.CHAT.value)
                else -> {}
            }
        }
        binding.btnLike.setOnClickListener {
            Logger.d("LIVE_TV", "btnLike clicked")
            callLiveIcon()
        }
        binding.layoutBtnChatInput.setOnClickListener {
            chatInputBtnClick()
        }
        binding.editTxtChat.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            Logger.d("LIVE_TV", "EditorInfo. actionId $actionId")

            // Only the Done action sends, but returning true consumes every editor action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                chatInputBtnClick()
            }
            true
        }
    }

    private fun initHeaderButtons() {
        with(binding.includeWatchLiveBroadcastHeaderView) {
            btnCastFunc.setOnClickListener {
                updateSelectQuality(false)
                hideQualityTooltip()
                // Toggles the function menu after closing the quality picker and the tooltip.
                binding.layoutFunc.setVisibility(if (binding.layoutFunc.visibility == View.VISIBLE) View.GONE else View.VISIBLE)
            }
            btnCastMin.setOnClickListener {
                minimizeCast()
            }
            btnCastClose.setOnClickListener {
                finishAlert()
            }
            layoutRootHeader.setOnClickListener { view ->
                onHeaderRootClick(view)
            }
        }
        binding.layoutBtnQuality.setOnClickListener {
            // The picker opens only when at least one variant was parsed besides Auto.
            if(streamInfoList.size > 1)
                updateSelectQuality(true)
        }
        // Stays hidden until updateQualityAndConnect knows how many streams there are.
        setVisibility(binding.layoutBtnQuality, View.GONE)
        qualityTextView.clear()
        qualityTextView.add(binding.txtQualityAuto)
        qualityTextView.add(binding.txtQualityHigh)
        qualityTextView.add(binding.txtQualityNormal)
        qualityTextView.add(binding.txtQualityLow)

        qualityTextView.forEach { button ->
            button.setOnClickListener { updateQualityView(it) }
        }
        // Starts with the picker closed and its button white.
        updateSelectQuality(false)

        binding.layoutBtnSharing.setOnClickListener {
            //공유하기
            updateSelectQuality(false)
            // Muted members can neither share nor report; members and guests share contentsURL
            // through the activity.
            when (checkMemberType()) {
                MemberType.LOGIN.value,
                MemberType.NON.value ->
                    liveViewInfoResponse?.liveInfo?.contentsURL?.also { url ->
                        act?.also { contentsSharing(it, url) }
                    }
                MemberType.BAD.value ->
                    toast("작성 권한이 제한된 상태입니다.")
                else -> {}
            }

        }

        binding.layoutBtnReport.setOnClickListener {
            //신고하기
            updateSelectQuality(false)
            when (checkMemberType()) {
                MemberType.LOGIN.value,
                MemberType.NON.value ->
                    contentsNo?.also {
                        // The report page opens directly with the REPORT callback, without going
                        // through the login popup.
                        val url = ApiConfig.getApiBaseUrl(requireContext()) + "/live/mgmt/report/$it"
                        openWebView(url)
                    }
                MemberType.BAD.value ->
                    toast("작성 권한이 제한된 상태입니다.")
                else -> {}
            }
        }
    }

    private fun initLiveBroadCast() {
        Logger.d("LIVE_TV", "initLiveBroadCast() ")
        // Nothing loads while contentsNo is missing, as happens when there are no arguments.
        contentsNo?.also {
            liveInApi
                .getLiveViewInfo(it, DeviceUtil.getUUID(context))
                .with()
                .doOnSubscribe { Logger.d("LIVE_TV", "getLiveViewInfo doOnSubscribe") }
                .subscribe({ handleLiveViewInfo(it) }, { handleLiveViewError(it) })
                .also { disposable -> addToInApiDisposable(disposable) }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    private fun handleLiveViewInfo(res: LiveViewInfoResponse) {
        Logger.v("LIVE_TV","LiveViewInfo Result :: "+res.resultCode)
        // A non-200 result leaves the screen without a player or an error view.
        if(res.resultCode != "200") return
        Logger.v("LIVE_TV","getLiveViewInfo subscribe ${res}")
        // A failed VOD shows the error layout with its restart button hidden, and processing stops
        // here.
        if(res.vodInfo.vodCfailYn == "Y") {
            showErrorView(res.vodInfo.vodCfailYn)
            return
        }
            this.liveViewInfoResponse = res

        // Replays and previews never show the event or the banner, whatever the server sent.
        if(videoType != "LIVE"){
            liveViewInfoResponse?.eventInfo?.eventShowYn = "N"
            liveViewInfoResponse?.bannerInfo?.bannerShowYn="N"
        }

            updateBannerInfo(res.bannerInfo)
            binding.liveViewInfoRes = this.liveViewInfoResponse
            // Previews load no products.
            if(videoType!= "PREVIEW"){
                initProdAll()
            }
        // Live opens a chat session; VOD loads history only for replays of a live broadcast;
        // previews get neither.
        if(videoType=="LIVE"){//실시간
            chatApiCall(res.chatInfo)
        }else{//VOD/프리뷰
            if(isLiveVod())getVodChatList()
        }


        // Stream URL by type: LIVE uses hlsUrl, VOD uses vodUrl, and PREVIEW uses the last
        // previewList entry whose contentspvNo equals contentsPvNo. last throws when no entry
        // matches.
        val targetUrl =  if(videoType== "LIVE")
            res.vodInfo.hlsUrl
        else if(videoType== "VOD")
            res.vodInfo.vodUrl
        else {
            res.previewList?.last { it?.contentspvNo == contentsPvNo }?.vodUrl
        }


        //exoplayer를 생성하면서 틀 설정
        thumbnailPath = if(videoType== "PREVIEW")
                                res.previewList?.last { it?.contentspvNo == contentsPvNo }?.thumbnailPath
                        else res.vodInfo.thumbnailPath



        Logger.d("LIVE_TV", "ExoplayerManager targetUrl: $targetUrl")
        Logger.d("LIVE_TV", "ExoplayerManager thumbnailPath: $thumbnailPath")
        targetUrl?.let { url ->


            context?.let {con->
                Logger.d("LIVE_TV", "Create Exoplayer")
                // Each response builds a new manager, handing it the video view, the thumbnail
                // image view found by id, thumbnailPath and the control view.
                exoPlayerManager = ShortFormPlayerManager(con,binding.videoView,binding.root.findViewById<ImageView>(R.id.img_vod_thumb)!!,thumbnailPath,binding.exoPlaybackControlView)
                Logger.d("QualityInfo", "Hide :: Quality Info")
                setVisibility(binding.viewInformationPlayer, View.GONE)

                // Registers this fragment for scrub events and for player state and error events
                // before playback starts.
                exoPlayerManager?.mOnPreviewListener = this
                exoPlayerManager?.mEventListener = this
                exoPlayerManager?.play(Uri.parse(url))
                refreshPlayback()

                // A live stream whose contentsCD is not CD06 keeps the waiting notice and blank
                // view up, and no players are created here; callReceiveChatBroad10 later calls
                // checkPlayerStateAndStart and hides those views.
                if(videoType== "LIVE" && res.liveInfo.contentsCD!= ContentsCd.CD06.value){
                    setVisibility(binding.layoutNoticeLiveTime,View.VISIBLE)
                    setVisibility(binding.imgLiveBlankView,View.VISIBLE)
                }else {
                    /** HLS Quality Support*/
                    if(Util.inferContentType(url)==C.TYPE_HLS){
                        Handler(Looper.getMainLooper()).postDelayed({ updateQualitySelect(url) }, 100)
                    }else{
                        exoPlayerManager?.createExoPlayers()
                    }
                }

            }
        }
    }

    private fun handleLiveViewError(throwable: Throwable) {
        Logger.d("LIVE_TV", "getLiveViewInfo onfail Throwable : $throwable")
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 상품 리스트
    private fun initProdAll() {
        binding.includeProdListView?.btnProdListClose?.setOnClickListener {
            binding.layoutProdlist.visibility = View.GONE
        }

        binding.includeLayoutProdView?.layoutProdCount?.setOnClickListener{
            binding.layoutProdlist.visibility = View.VISIBLE
        }

        binding.includeLayoutProdView?.btnGoLayoutProdDetail?.setOnClickListener{
            prodDetail?.let {
                // sortNo is treated as 1-based: sortNo 3 opens page 2, and 0 or less opens page 0.
                var index = (it.sortNo -1)
                if(index <0) index = 0
                goDetailProdView(index)

            }


        }

        this.contentsNo?.let {
            val disposable = liveInApi.getProdList(it).with()
                .doOnSubscribe {
                        disposable1: Disposable ->  onProdAllDoOnSubscribe(disposable1)
                }.subscribe({ res: ProdListResponse ->
                    if(res.resultCode != "200") return@subscribe

                    Logger.d("LIVE_TV", "getProdList onResponse res : $res")

                    // Stored before the prodList check so the replay ticks and the play button can
                    // read liveOnList.
                    this.prodListResponse = res
                    // The list and the pager use the list sorted by sortNo, while the
                    // representative product is picked in server order.
                    res.prodList?.let {list ->
                        var sortedWith = list
                            .sortedBy { prod -> prod.sortNo }
                            .toMutableList()
                        initProdList(sortedWith)

                        representativeProd(list)
                        initProdDetail(sortedWith)
                    }
                }) { e: Throwable ->
                    Logger.d("LIVE_TV", "getProdList onfail Throwable : $e")
                }

            addToInApiDisposable(disposable)
        }
    }

    private fun initProdDetail(res: List<ProdInfo>) {
        Logger.d("LIVE_TV", "?? initProdDetail list size : ${res.size}")
        if(context == null){
            Logger.d("LIVE_TV", "?? context 가 널이라규?? context == null")
        }

        // Closing the detail view restores chat and hides both product panels.
        binding.btnProdDetailClose.setOnClickListener {
            Logger.d("LIVE_TV", "binding.btnProdDetailClose. ")
            binding.chattingVisible = true
            binding.layoutProdDetail.visibility = View.GONE
            binding.layoutProdlist.visibility = View.GONE
        }

        binding.layoutBtnProdListOpen.setOnClickListener { onProdListOpenClicked(this, it) }

        // Without a context the adapter stays null and the pager gets none.
        prodCardPagerAdapter = context?.let { CardPagerAdapter(it) }
        prodCardPagerAdapter?.addCardItems(res)


        prodCardPagerAdapter?.onCardItemClickListener = object:CardPagerAdapter.OnCardItemClickListener {
            override fun goCartBtnClicked(view: View, vo: ProdInfo) {
                Logger.i("LIVE_TV", "goCartBtnClicked() vo : $vo")

                val productUrl = getProductDetailUrl(vo)
                Logger.i("LIVE_TV","goCartBtnClicked() vo : Detail URL {$productUrl}")

                when (checkMemberType()) {
                    // Members and muted members register the cart entry first; guests go straight
                    // to the product page without logging in.
                    MemberType.LOGIN.value, MemberType.BAD.value -> {
                        apiCallGoCartItem(vo.prodID, productUrl, from ?: "")
                    }
                    MemberType.NON.value -> {
                        goFloating(productUrl,from)
                    }
                }
            }

            override fun interestItemBtnClicked(view: View, vo: ProdInfo) {
                Logger.d("LIVE_TV", "interestItemBtnClicked() vo : $vo")
                when (checkMemberType()) {
                    MemberType.LOGIN.value, MemberType.BAD.value -> {//만약 회원이라면
                        apiCallInterestItem(vo.prodID)
                    }
                    MemberType.NON.value -> {
                        // The prodId follows the callback type so busCallbackFunc can read it
                        // after login.
                        val param = "${WebviewCallbackType.INTEREST.value}&prodId=${vo.prodID}"
                        openWebview(fullUrl = param)
                    }
                }
            }

        }

        mCardShadowTransformer = prodCardPagerAdapter?.let { ShadowTransformer(binding.viewPager, it) }

        binding.viewPager.adapter = prodCardPagerAdapter
        binding.viewPager.setPageTransformer(false, mCardShadowTransformer)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Page and seekbar mirror each other: swiping updates the progress, and progress
            // changes move the page.
            override fun onPageSelected(position: Int) {
                binding.viewPagerSeekbar.progress = position
            }
        })

        // Keeps up to three cards alive on each side of the current one.
        binding.viewPager.offscreenPageLimit = 3
        prodCardPagerAdapter?.let {
            val cardCount = it.count

            binding.viewPagerSeekbar.customMax(cardCount)
        }



        binding.viewPagerSeekbar.setOnSeekBarChangeListener(object:SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.viewPagerSeekbar.setText(progress)
                binding.viewPager.setCurrentItem(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })
    }

    //##########################################################

    private fun initProdList(prodList: List<ProdInfo>) {
        // The second flag is true for live streams and the third for live replays; item taps go to
        // ProdListClickListener with the same sorted list.
        prodListAdapter = ProdListAdapter(prodList.toMutableList(), videoType == ARG_VIDEO_TYPE, isLiveVod())
        prodListAdapter?.onPlayBtnClickListener = object : ProdListAdapter.OnPlayBtnClickListener {
            override fun onPlayBtnClicked(view: View, vo: ProdInfo) {
                Logger.d(TAG, "onPlayBtnClicked vo : $vo")
                // Seeking to a product works only in live replays, where liveOnList gives its
                // start second.
                if (!isLiveVod()) return
                val startSec = prodListResponse?.liveOnList?.let {
                    if (it.isNotEmpty()) {
                        it.find { liveOnProdInfo ->
                            liveOnProdInfo.prodId == vo.prodID
                        }
                    } else {
                        null
                    }
                } ?: return
                // Chat is cleared so the replay ticks refill it from the new position; for
                // example, startSec 90 seeks to 90000 ms.
                chatListAdapter.clearItems()
                exoPlayerManager?.previewSeekTo(startSec.startSec * 1000L)
            }
        }

        prodListAdapter?.onClickListener = ProdListClickListener(prodList, this)

        binding.includeProdListView?.recyclerViewProdList?.run {
            layoutManager = LinearLayoutManager(this@WatchLiveBroadcastFragment.context, RecyclerView.VERTICAL, false)
            adapter = prodListAdapter
        }
    }

    private fun isLiveVod(): Boolean {
        // A VOD counts as a live replay when liveYn is Y and vodReeditYn is N; this gates replay
        // chat, product timing and product seeking.
        return videoType == "VOD" &&
                liveViewInfoResponse?.vodInfo?.liveYn == "Y" &&
                liveViewInfoResponse?.vodInfo?.vodReeditYn == "N"
    }

    private fun isLoginApiServer(queryUri: Uri? = null, firstApiCall: Boolean = false) {
        liveInApi.isLoginApiServer().with().doOnSubscribe {
            Logger.d(TAG, "isLoginApiServer doOnSubscribe")
        }.subscribe({
            Logger.d(TAG, "onDragMaximized isLoginApiServer subscribe $it")
            when (queryUri) {
                null -> {
                    // request nonmemberLogin() when the login state has changed
                    if (!isLoginUser && it.resultCode == "200" || isLoginUser && it.resultCode == "601") {
                        nonmemberLogin(null, firstApiCall)
                    }
                    // 200 means logged in; any other code, 601 included, means guest.
                    isLoginUser = it.resultCode == "200"
                }
                else -> {
                    // With a popup result the info is refetched regardless of any change, and
                    // isLoginUser is assigned right after that request is started.
                    nonmemberLogin(queryUri, firstApiCall)
                    isLoginUser = it.resultCode == "200"
                }
            }
        }, {
            Logger.d(TAG, " isLoginApiServer onfail Throwable : $it")
        }).also { addToInApiDisposable(it) }
    }

    //#####
    private fun joinChatChannel() {
        chatApi.joinChatChannel(chatApiParam).with().doOnSubscribe {
            Logger.d(TAG, "api.joinChatChannel() doOnSubscribe() 처음 시작점 : $chatApiParam")
        }.subscribe({
            Logger.d(TAG, "api.joinChatChannel() : $it")
            if (it.resCode == "0000") {
                // no further action on a successful join
            }
        }, {
            Logger.d(TAG, "api.joinChatChannel() error() : $it")
        }).also { addToChatApiDisposable(it) }
    }

    private fun keyboardSetting(onoff: Boolean) {
        // On resume and maximize this screen takes keyboard events; on pause the observer is
        // removed again.
        if (onoff) {
            // Turn on listening
            rKeyboardHeightProvider?.setMIsWebview(false)
            keyboardHeightProvider?.setKeyboardHeightObserver(this)
        } else {
            // Turn off listening
            rKeyboardHeightProvider?.setMIsWebview(true)
            keyboardHeightProvider?.setKeyboardHeightObserver(null)
        }
    }

    private fun leaveChannel(): Boolean {
        var leaveYn = false
        // Runs asynchronously, and its disposable goes into chatApiDisposables.
        chatApi.leaveChannel(chatApiParam).with().doOnSubscribe {
            Logger.d(TAG, "api.leaveChannel() doOnSubscribe() 처음 시작점 ${chatApiParam}")
        }.subscribe({
            Logger.d(TAG, "api.leaveChannel() : $it")
            if (it.resCode == "0000") {
                leaveYn = true
            }
        }, {
            Logger.d(TAG, "api.leaveChannel() error() : $it")
        }).also { addToChatApiDisposable(it) }
        return leaveYn
    }

    private fun loadThumbnail(time: Long) {
        thumbnailPath?.let {
            // time is in milliseconds: 65000 replaces {seq} with 65. An empty template or a
            // non-positive time shows the blank view instead.
            if (it.isNotEmpty() && time > 0) {
                val path = it.replace("{seq}", prefixZeroInNumber((time / 1000).toInt()))
                setVisibility(binding.imgLiveBlankView, View.GONE)
                setVisibility(binding.imgVodThumbnailView, View.VISIBLE)
                imageLoader?.load(path)?.centerCrop()?.diskCacheStrategy(DiskCacheStrategy.ALL)
                    ?.error(R.drawable.bg_blank_view)?.into(binding.imgVodThumbnailView)
            } else {
                setVisibility(binding.imgLiveBlankView, View.VISIBLE)
                setVisibility(binding.imgVodThumbnailView, View.GONE)
            }
        }
    }

    private fun nonmemberLogin(queryUri: Uri? = null, firstApiCall: Boolean = false) {
        // With firstApiCall set, no request is made at all.
        if (firstApiCall) return
        Logger.d(TAG, "nonmemberLogin queryUri: $queryUri // firstApiCall: $firstApiCall")
        contentsNo?.let { id ->
            liveInApi.getLiveViewInfo(
                id, DeviceUtil.getUUID(context)
            ).with().doOnSubscribe {
                Logger.d(TAG, "nonmemberLogin getLiveViewInfo doOnSubscribe")
            }.subscribe({
                // On 200, a live session with a userKey reconnects chat under the current
                // identity, the response replaces the stored one, and any popup callback then
                // runs.
                if (it.resultCode == "200") {
                    if (videoType == ARG_VIDEO_TYPE) {
                        if (!it.chatInfo.userKey.isNullOrBlank()) chatApiCall(it.chatInfo)
                    }
                    liveViewInfoResponse = it
                    queryUri?.let { busCallbackFunc(queryUri) }
                }
            }, {
                Logger.d(TAG, "nonmemberLogin getLiveViewInfo onfail Throwable : $it")
            }).also { addToInApiDisposable(it) }
        }
    }

    private fun openPopupWebView(popupUrl: String, callbackType: String) {
        // The host must be an SHBaseActivity; the popup is shown through its floating-popup
        // method, with the callback type as an extra.
        val appCompatActivity = activity as SHBaseActivity

        val webViewPopupFragmentIntent = Intent(appCompatActivity, WebviewPopupFragment::class.java)
        webViewPopupFragmentIntent.let {
            it.putExtra("openPopupUrl", popupUrl)
            it.putExtra("callbackType", callbackType)
        }

        appCompatActivity.showFloatingPopupFragment(webViewPopupFragmentIntent)
    }

    private fun prefixZeroInNumber(number: Number, format: String = "%d"): String {
        // With the default %d this gives plain digits; for example, 65 becomes 65.
        return String.format(format, number)
    }

    private fun representativeProd(prodList: List<ProdInfo>) {
        // The displayed count updates even when no product is flagged.
        binding.prodItemCnt = prodList.size
        try {
            // last throws when no product has prodShowYn Y; the catch then keeps the previous
            // prodDetail.
            prodDetail = prodList.last {
                prodInfo -> prodInfo.prodShowYn == "Y"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(TAG, "prodList prodShowYn null?? e : ${e.message}")
        }
        binding.includeLayoutProdView?.vo = prodDetail
    }

    private fun resetChatSubscriptions() {
        chatDisposables.clear()
        chatApiDisposables.clear()
    }

    private fun resetInApiDisposables() {
        inApiDisposables.clear()
    }

    private fun rxErrorSet() {
        // Replaces the global handler, so from then on undeliverable errors from any stream are
        // only logged.
        RxJavaPlugins.setErrorHandler {
            Logger.d(TAG, "RxJavaPlugins  run : $it  ")
        }
    }

    private fun seekingMsg() {
        // Drives the 1 s tick; after a stop the handler is null and nothing is posted.
        vodChatHandler?.postDelayed(vodChatRunnable, 1000)
    }

    private fun setLottieLayout(height: Int) {
        val layoutParams = binding.layoutIncLottieView.layoutParams as RelativeLayout.LayoutParams
        // A margin of 0 is treated as not yet captured. With an original margin of 40 and a
        // keyboard of 700, the margin becomes 740, and height 0 restores 40.
        if (originLottieMarginBottom == 0) {
            originLottieMarginBottom = layoutParams.bottomMargin
        }
        layoutParams.bottomMargin = originLottieMarginBottom + height
    }

    private fun setSeekingTime(items: List<ChatPayloadBody>) {
        // Sorted newest first. Messages without msgDttm keep a null seekingTime and never match a
        // tick, and so does every message when liveStartDate is missing.
        chatMsgList = items.sortedByDescending { it.msgDttm }.toMutableList()
        liveViewInfoResponse?.liveInfo?.liveStartDate?.let {
            chatMsgList.map { item ->
                val ti = item.msgDttm?.let { msgDttm -> getSeekingTime(it, msgDttm) }
                item.seekingTime = ti
            }
        }
    }

    private fun showErrorView(vodFailYn: String?) {
        binding.layoutLiveBroadcastError.visibility = View.VISIBLE
        binding.layoutBtnErrorRestartLive.visibility = if(vodFailYn == "Y") View.GONE else View.VISIBLE
    }

    private fun showLayout(videoType: String?) {
        // Sets visibility per type; an unknown or null type changes nothing.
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
                    // The chat list takes the height of the hidden button row, and each call
                    // doubles rightMargin again.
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
        // A single show hides after 3 s; the repeating path also schedules one more show 10 s
        // later.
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
        act?.let { showCustomToast(it, msg ?: "", yOffset = ECUtil.convertDpToPixel(-100f).toInt()) }
    }

    private fun toggleKeyboard(isOnlyHide: Boolean) {
        // Named hidden, but true when the input row is visible: in that case the input, the
        // keyboard and the Lottie offset are closed and the product views return.
        val hidden = binding.layoutChatInputKeyboard.visibility == View.VISIBLE
        val imm = getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (hidden) {
            binding.layoutChatInputKeyboard.visibility = View.GONE
            binding.includeLayoutProdView?.layoutProdView?.visibility = View.VISIBLE
            binding.layoutTempProdView.visibility = View.VISIBLE
            imm?.hideSoftInputFromWindow(binding.editTxtChat.windowToken, 0)
            setLottieLayout(0)
        } else {
            // With isOnlyHide a closed input stays closed, so pause, minimize and video taps never
            // open it.
            if (isOnlyHide)
                return

            binding.layoutChatInputKeyboard.visibility = View.VISIBLE
            binding.includeLayoutProdView?.layoutProdView?.visibility = View.GONE
            binding.layoutTempProdView.visibility = View.GONE
            // SHOW_FORCED opens the keyboard regardless of focus; focus is requested on the chat
            // field right after.
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            binding.editTxtChat.requestFocus()
        }
    }

    private fun updateBannerInfo(banner: BannerInfo?) {
        var visibility = View.GONE
        banner?.apply {
            binding.txtBannerLabel.text = bannerName
            bannerFilePath?.let {
                binding.imgBannerLayout.loadImageUrlPath(it)
            }
            // A null banner, or any bannerShowYn other than Y, hides the banner.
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
            // Rows by entry count, Auto included: 4 or more shows all four, 3 hides High, and
            // anything fewer shows only Auto and Low.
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
            // The picker button appears only when there is more than Auto.
            setVisibility(binding.layoutBtnQuality, if(this > 1) View.VISIBLE else View.GONE)
        }

        // Runs after both success and failure, so playback starts even when the playlist cannot be
        // read.
        exoPlayerManager?.createExoPlayers()
    }

    private fun updateQualitySelect(hlsUrl: String) {
        Logger.i(TAG, "Parse HLS File : $hlsUrl")
        // Takes everything up to and including the last slash: a/b/index.m3u8 gives a/b/, the base
        // for relative variant paths.
        val baseUrl = hlsUrl.substring(0, hlsUrl.lastIndexOf("/") + 1)
        val infoAuto = StreamInfo()
        infoAuto.filename = hlsUrl
        // Auto sits at index 0 with the master URL before any variant is added.
        streamInfoList.clear()
        streamInfoList.add(infoAuto)

        // Parsed variants follow Auto; an empty parse leaves Auto alone.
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
            // The selected row turns dark grey and the others light grey.
            it.setTextColor(Color.parseColor(if (it == selectView) "#333333" else "#888888"))
        }

        val size = streamInfoList.size
        // Index mapping, with size counting Auto: size 4 gives High 1, Normal 2, Low 3; size 3
        // gives Normal 1, Low 2; size 2 gives Low 1. The fallback words are not network URLs and
        // change nothing.
        val playUrl = when(selectView) {
            binding.txtQualityAuto -> if(size > 0) streamInfoList[0].filename else "Auto"
            binding.txtQualityHigh -> if(size >= 4) streamInfoList[1].filename else "High"
            binding.txtQualityNormal -> if(size == 3) streamInfoList[1].filename else streamInfoList[size / 2].filename
            binding.txtQualityLow -> streamInfoList[size - 1].filename
            else -> "Invalid selection"
        }

        var logStr = "Selected URL : $playUrl"
        // Only a real URL switches the source; VOD keeps its position, while live restarts at 0.
        if(URLUtil.isNetworkUrl(playUrl)) {
            exoPlayerManager?.let { exo ->
                var pos = 0L
                if(videoType == "VOD") {
                    pos = exo.currentPosition()
                }

                // The thumbnail covers the switch; at position 0 the blank view is shown instead.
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
            setBackgroundColorFromString(binding.layoutBtnQuality, "#F7F7F7")
            setVisibility(binding.viewQualitySelect, View.VISIBLE)
        }else {
            setBackgroundColorFromString(binding.layoutBtnQuality, "#FFFFFF")
            setVisibility(binding.viewQualitySelect, View.GONE)
        }
    }

    var muteYn: String? = null

    private fun handleVideoTouch(
        fragment: WatchLiveBroadcastFragment,
        view: View,
        event: MotionEvent
    ): Boolean {
        // Only ACTION_DOWN toggles, and returning true consumes the whole gesture.
        if (event.action == MotionEvent.ACTION_DOWN) {
            Logger.d("LIVE_TV", "exoPlayView clicked ")
            fragment.mIsShowLayout = !fragment.mIsShowLayout
            // Hiding the overlay also closes the chat input and the product panels and shows chat.
            if (!fragment.mIsShowLayout) {
                fragment.toggleKeyboard(true)
                fragment.binding.setChattingVisible(true)
                fragment.binding.layoutProdDetail.visibility = View.GONE
                fragment.binding.layoutProdlist.visibility = View.GONE
            }
            fragment.binding.setIsShowLayout(fragment.mIsShowLayout)
        }
        return true
    }

    private fun runVodChatTick(fragment: WatchLiveBroadcastFragment) {
        // 92 equals VOD_CHAT_HANDLE_WHAT, so handleMessage accepts it; the message passes from the
        // background thread to the main looper.
        val handlerMessage = Message.obtain(
            fragment.vodChatMsgHandler,
            92
        )
        fragment.vodChatMsgHandler.sendMessage(handlerMessage)
        fragment.seekingMsg()

    }

    private fun vodChatThreadStartStop(flag: Boolean) {
        Logger.d("LIVE_TV", "exo 111 vodChatHandler != null return")

        // Stop quits the thread and drops the handler, so the next start builds both from scratch.
        if (!flag) {
            vodChatHandlerThread?.let {
                if (it.isAlive) it.quit()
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

            // A null thread is created and the method re-enters, which starts the thread and
            // builds the handler on its looper; that inner call posts the first tick, and the
            // outer call returns.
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

            // Live streams get the thread but no tick.
            if (videoType == "PREVIEW" || videoType == "VOD") seekingMsg()

        }
    }

    /**
     * ChatManager's subscriptions join chatDisposables.
     */
    override fun callAddToDisposable(disposable: Disposable) {
        addToChatDisposable(disposable)
    }

    override fun callReceiveChatBroad10() {
        // Broadcast-start event: chat becomes visible, the player is started, and the waiting and
        // thumbnail views are removed.
        updateChatLayout()
        exoPlayerManager?.checkPlayerStateAndStart()

        setVisibility(binding.layoutNoticeLiveTime, View.GONE)
        setVisibility(binding.imgLiveBlankView, View.GONE)
        setVisibility(binding.imgVodThumbnailView, View.GONE)
        Logger.i("LIVE_TV", "-------- Thumbnail :: View GONE :: callReceiveChatBroad10")
    }

    override fun callReceiveChatBroad90() {
        // Broadcast-end event: everything is torn down and the finish layout is shown.
        destroyChatAndVideo()
        binding.layoutLiveBroadcastFinish.visibility = View.VISIBLE
    }

    override fun callReceiveChatChnl(chatPayloadBody: ChatPayloadBody) {
        // The viewer count from the channel event is written into the response and re-bound.
        chatPayloadBody?.msgItem?.sumUserCnt?.let {
            val viewCount = it.toInt()
            liveViewInfoResponse?.feedbackInfo?.sumviewCnt = viewCount
            binding.liveViewInfoRes = liveViewInfoResponse
        }
    }

    override fun callReceiveChatCnt10(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            chatPayloadBody?.msgItem?.let { msgItem ->
                // 장바구니 수
                msgItem.sumCartCnt?.let {
                    val count = it.toInt()
                    // The cart count only rises: a lower value, such as 12 after 15, is ignored.
                    if (count > liveViewInfoResponse!!.feedbackInfo.sumcartCnt) {
                        liveViewInfoResponse!!.feedbackInfo.sumcartCnt = count
                    }
                }

                //장바구니 채팅
                msgItem.sumCart?.let {
                    // A positive sumCart shows the buyer's name and restarts the 5 s timer that
                    // clears it.
                    if (it.toInt() > 0) {
                        binding.prodBuyChatName = "${chatPayloadBody.chatName}"
                        createTimer()
                    }
                }

                //좋아요  Visible  aniamtion
                msgItem.liveiconCnt?.let {
                    val liveiconCnt = it.toInt()
                    liveViewInfoResponse!!.feedbackInfo.liveiconCnt = liveiconCnt
                    msgItem.liveicon?.let {
                        // The like count is stored whenever it is present, but the animation plays
                        // only when liveicon is positive.
                        if (it.toInt() > 0) actionLottie(liveiconCnt)
                    }
                }
            }
            // The header is refreshed even when msgItem is null.
            binding.includeWatchLiveBroadcastHeaderView?.setRes(liveViewInfoResponse)
        }
    }

    override fun callReceiveChatLive10(chatPayloadBody: ChatPayloadBody) {
        // The representative product follows the prodId in the live event.
        chatPayloadBody?.msgItem?.prodId?.let { prodId ->
            changeRepresentativeProd(prodId)
        }
    }

    override fun callReceiveChatLive20(chatPayloadBody: ChatPayloadBody) {
        chatPayloadBody?.msgItem?.eventShowYn?.let {
            liveViewInfoResponse?.eventInfo?.eventShowYn = it
            binding.layoutEventImage?.eventInfo = liveViewInfoResponse?.eventInfo
        }
    }

    override fun callReceiveChatLive30(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            //장바구니 수 변경 통신 show/hide
            it.feedbackInfo.sumcartCntShowYn = chatPayloadBody?.msgItem?.cartCntYn ?: "Y"
            //날아온 시청자 수, 좋아요 수, 장바구니 수 show hide 제어
            it.feedbackInfo.sumviewCntShowYn = chatPayloadBody?.msgItem?.userCntYn ?: "Y"
            // A missing flag defaults to Y, which keeps that counter shown.
            it.feedbackInfo.liveiconCntShowYn = chatPayloadBody?.msgItem?.liveiconCntYn ?: "Y"

            binding.includeWatchLiveBroadcastHeaderView?.setRes(liveViewInfoResponse)
        }
    }

    override fun callReceiveChatLive40(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            it.liveInfo.liveNotice   = chatPayloadBody?.msgItem?.liveNotice
            binding.liveViewInfoRes = liveViewInfoResponse
        }

    }

    override fun callReceiveChatLive50(chatPayloadBody: ChatPayloadBody) {
        liveViewInfoResponse?.let {
            it.bannerInfo?.bannerShowYn = chatPayloadBody?.msgItem?.bannerShowYn
            updateBannerVisible(if ("Y" == liveViewInfoResponse?.bannerInfo?.bannerShowYn) View.VISIBLE else View.GONE)
            binding.liveViewInfoRes = liveViewInfoResponse
        }
    }

    override fun callReceiveChatTalk10(chatPayloadBody: ChatPayloadBody) {
        chatListAdapter.addItemsAndSort(chatPayloadBody)
    }

    override fun callReceiveChatTkn10(chatPayloadBody: ChatPayloadBody) {
        // The token is replaced only when the event names the current token as its old one; other
        // rotations are ignored.
        chatApiParam.chatToken = if (chatApiParam.chatToken == chatPayloadBody.oldChatToken) chatPayloadBody.newChatToken else chatApiParam.chatToken
    }

    override fun callReceiveChatUser4x(chatPayloadBody: ChatPayloadBody, muteYn: String) {
        // The mute flag changes only when both keys are non-empty and the event targets this user;
        // checkMemberType then returns BAD or LOGIN accordingly.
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
        // Retries after 10 s with a fresh token, using the stored chatInfo.
        Handler(Looper.getMainLooper()).postDelayed({onChatFirstConnectFailDelayed() }, 10000L)
    }

    override fun chatOpened() {
        // Heartbeats start at once, with the first send after 10 s; the channel join follows after
        // 500 ms.
        chatSendHeartbeat()
        Handler(Looper.getMainLooper()).postDelayed({onChatOpenedDelayed()}, 500)
    }

    @Subscribe
    fun getPost(action: String) {
        Logger.d("LIVE_TV", "Bus let's go action: $action")
        val deepLink: Uri = Uri.parse(action)
        // One scheme copies the cookies of the configured domain into preferences; the other
        // carries a popup result and re-checks login first. Any other scheme is ignored.
        when (deepLink.scheme) {
            "zenridor" -> context?.let { cookieToPrefAll(it, ECConstants.MELRORIX_DOMAIN) }
            "lalatv" -> isLoginApiServer(deepLink, false)
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("LIVE_TV", "OnResume event")
        // Live resumes its stream; other types resume VOD playback.
        exoPlayerManager?.let {
            if (videoType == "LIVE") {
                it.playerOnResume()
            } else {
                it.playVod()
            }
        }
        keyboardSetting(true)
        // Restarts the replay tick that onPause stopped.
        vodChatThreadStartStop(true)
    }

    override fun onPause() {
        Logger.d("LIVE_TV", "OnPause Event")
        // Closes the chat input before pausing; the keyboard observer is removed as
        // keyboardSetting(false) would do.
        toggleKeyboard(true)
        super.onPause()
        exoPlayerManager?.stopVod()
        vodChatThreadStartStop(false)
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    fun onBackPressed(): Boolean {
        Logger.d("LIVE_TV","onBackPressed() ")
          // Back is always consumed, and confirmation is asked first.
          finishAlert()
        return true
    }

    override fun getLayoutResId(): Int = R.layout.fragment_watch_live_broadcast

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The host must be an SHBaseActivity.
        act = activity as SHBaseActivity

        // Keep-screen-on is cleared again in destroyChatAndVideo.
        act?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        act?.let {
            rKeyboardHeightProvider = RKeyboardHeightProvider(it)
            keyboardHeightProvider = KeyboardHeightProvider(it)
            keyboardHeightProvider?.start()
        }

        //웹채팅
        context?.let {
            // All three services use the API base URL; streamApi comes from the matching client.
            chatApi = LBRetrofitClient<ChatAPI>(it, ApiConfig.getApiBaseUrl(it)).getClient(ChatAPI::class.java) as ChatAPI
            liveInApi = LBRetrofitClient<LiveBroadcastInAPI>(it, ApiConfig.getApiBaseUrl(it)).getClient(LiveBroadcastInAPI::class.java) as LiveBroadcastInAPI
            streamApi = LBRetrofitClient<StreamAPI>(it, ApiConfig.getApiBaseUrl(it)).getMatchingClient(StreamAPI::class.java) as StreamAPI
            imageLoader = Glide.with(it)
        }
        // Selecting the TextView lets the notice text scroll as a marquee.
        binding.txtNotice.isSelected = true

        // Without arguments the fragment finishes, and initLiveBroadCast then does nothing because
        // contentsNo stays null.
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
        loadStream(isInit = true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseUtils.enter("Watch")
    }

    override fun onDestroy() {
        FirebaseUtils.exit("Watch")
        Logger.d("LIVE_TV", "OnDestroy Event")
        // Removes the pending tooltip repeat before teardown.
        tooltipHandler?.removeCallbacks(tooltipRunnable)
        keyboardHeightProvider?.close()
        destroyChatAndVideo()
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onStartPreview(previewView: PreviewView?, progress: Int) {
        // Scrubbing clears chat, and the ticks refill it from the new second.
        chatListAdapter.clearItems()
    }

    override fun onStopPreview(previewView: PreviewView?, progress: Int) {}

    override fun onPreview(previewView: PreviewView?, progress: Int, fromUser: Boolean) {
        // progress is in milliseconds: 65000 shows second 65 against the total.
        if (totalVodTime != null) {
            val tempTime = totalVodTime!!.toInt()
            exoPlayerManager?.changeTime(getTimerString(progress / 1000, tempTime))
        }
    }

    /**
     * floating event
     */
    override fun onDragHandleUrl(linkUrl: String?) {}

    @SuppressLint("ClickableViewAccessibility")
    override fun onDragMaximized() {
        // Restores the full screen: cookies are refreshed, keyboard listening resumes, the stream
        // restarts, controls and touch return, and the status becomes 1.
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
            // Rebinding the chat rows also auto-scrolls through the data observer when the list is
            // at its newest end.
            chatListAdapter.notifyDataSetChanged()
            OApplication.getInstance().floatingViewStatus = 1
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDragMinimized() {
        Logger.d("LIVE_TV", "onDragMinimized()")

        // On minimize the input is closed, controls are hidden, touch is disabled, the close
        // button appears and the status becomes -1.
        toggleKeyboard(true)
        binding.isShowLayout = false
        isVideoSizeMax = false

        binding.videoView.setOnTouchListener(null)
        binding.btnFloatingClose.visibility = View.VISIBLE
        binding.layoutRootContents.visibility = View.INVISIBLE

        OApplication.getInstance().floatingViewStatus = -1
    }

    override fun onDragSingleTap() {
        // A tap asks for maximizing only while the player is minimized.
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
        // The first ready frame removes the blank and thumbnail views.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            setVisibility(binding.imgLiveBlankView, View.GONE)
            setVisibility(binding.imgVodThumbnailView, View.GONE)
            Logger.i("LIVE_TV", "-------- Thumbnail :: View GONE :: STATE_READY")
        }
        if (videoType == "LIVE" && playWhenReady && playbackState == Player.STATE_READY) {
            liveFirstPlay = false
        }
        // A live stream that ends while playing is restarted rather than finished.
        if (videoType == "LIVE" && playWhenReady && playbackState == Player.STATE_ENDED) {
            exoPlayerManager?.checkPlayerStateAndStart()
            return
        }
        if (videoType != "LIVE") {
            // When a non-live stream ends, the tick stops and the player finishes; each READY
            // starts the tick, which does nothing if it is already running.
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
    override fun onPlayerError(error: ExoPlaybackException) {
        Logger.d("LIVE_TV", "ramWkd onPlayerError error : " + error?.message)
        // Errors before the first live READY trigger a quiet restart; later live errors, and every
        // non-live error, show the error layout.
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
        val params = binding.layoutChatInputKeyboard.layoutParams as FrameLayout.LayoutParams
        // Raises the input by the keyboard height and moves the likes up by the same amount.
        params.bottomMargin = height
        binding.layoutChatInputKeyboard.layoutParams = params
        setLottieLayout(height)
    }
}
