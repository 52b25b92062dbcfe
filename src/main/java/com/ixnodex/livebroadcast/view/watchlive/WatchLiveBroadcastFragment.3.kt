package com.ixnodex.livebroadcast.view.watchlive

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.DeviceUtil
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI
import com.ixnodex.livebroadcast.model.network.domain.StreamInfo
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.utils.MemberType
import com.ixnodex.livebroadcast.utils.WebviewCallbackType
import com.ixnodex.livebroadcast.utils.contentsSharing
import com.ixnodex.livebroadcast.utils.with
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.tplatform.fragment.FragmentMain
import com.ixnodex.util.FirebaseUtils
import com.ixnodex.util.ServiceNavigator
import com.ixnodex.widget.FloatingFrameLayout
import ixnodex.osd.common.activity.NavigationManager

class WatchLiveBroadcastFragment : BindingFragment<FragmentWatchLiveBroadcastBinding>(),
    ChatListener, Player.EventListener,
    PreviewView.OnPreviewChangeListener, FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver {

    private var act: SHBaseActivity? = null
    private var contentsNo: String? = null
    private lateinit var liveInApi: LiveBroadcastInAPI

    private var exoPlayerManager: ExoplayerManager? = null
    private val streamInfoList = arrayListOf<StreamInfo>()
    private val qualityTextView = arrayListOf<TextView>()
    private var liveViewInfoResponse: LiveViewInfoResponse? = null
    @SuppressLint("ClickableViewAccessibility")
    private lateinit var videoTouch: View.OnTouchListener
    private lateinit var chatListAdapter: ChatListAdapter

    private fun goFloating(productUrl: String?, from: String?) {
        act?.apply {
            Logger.d("LIVE_TV", "INTENT ACTION_MINIMIZE_FloatingFrame")
            // The floating player is minimised before navigating, even when productUrl is null and
            // no navigation follows.
            sendBroadcast(Intent("action.minimize_FloatingFrame"))
            productUrl?.let {
                when (CommonServiceNavigator.checkGoOtherServiceUrl(it)) {
                    "ltrip" -> {
                        FirebaseUtils.log("Watch - Product (Trip)")
                        NavigationManager.QuickMenuLaLaTrip(context, it, false, null)
                    }
                    else -> {
                        FirebaseUtils.log("Watch - Product (EC)")
                        // Both a null and an empty source fall back to "ltv".
                        startFragment(Intent(this, FragmentMain::class.java).apply {
                            // 출처 값이 없어서 기본값 ltv 로 치환
                            putExtra(
                                "sh.param.redirect_url",
                                ECUtil.getOtherServiceUrl(
                                    if(from.isNullOrEmpty()) "ltv" else from,
                                    "ec",
                                    productUrl,
                                    "Y"
                                )
                            )
                        })
                    }
                }
            }
        }
    }

    private fun goLinkUrl(linkUrl: String) {
        var errorMessage: String = ""
        if (linkUrl.isNotEmpty()) {
            try {
                (Uri.parse(linkUrl)).host?.run {
                    when {
                        // Hosts with this suffix, including subdomains, stay in the app through
                        // the service navigator after the floating player is minimised. Any other
                        // host opens in a new web window.
                        this.endsWith("dutyfree.example") -> {
                            errorMessage = "Go Floating - Banner Link"
                            getAct()?.let { act ->
                                Logger.d("LIVE_TV", "INTENT ACTION_MINIMIZE_FloatingFrame :: Banner")
                                act.sendBroadcast(Intent("action.minimize_FloatingFrame"))
                                ServiceNavigator.checkGoOtherServiceUrl(
                                    getAct(), "", linkUrl
                                )
                            }
                        }
                        else -> {
//                            activity (context) null check
                            context?.let {
                                errorMessage = "Go New Web"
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
        // errorMessage holds whichever outcome was reached, so every call logs exactly one status
        // line.
        Logger.d("LIVE_TV", "GoLinkUrl :: $errorMessage")
    }

    private fun hideQualityTooltip() {
        setVisibility(binding.viewQualityTooltip, View.GONE)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initButtons() {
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

        binding.layoutBtnErrorRestartLive.setOnClickListener {
            Logger.d("LIVE_TV", "layoutBtnRestartLive clicked() ")
            // The player is restarted before the error overlay is hidden. With no player manager,
            // only the overlay is hidden.
            exoPlayerManager?.apply {
                checkPlayerStateAndStart()
            }

            binding.layoutLiveBroadcastError.setVisibility(View.GONE)
        }

        binding.layoutEventImage?.btnEventImg?.setOnClickListener {
            Logger.d("LIVE_TV", "btnEventImg()")
            // Logged-in and restricted members both request the event offer. Non-members are sent
            // to the web view first, and other types are ignored.
            when (checkMemberType()) {
                MemberType.LOGIN.value, MemberType.BAD.value ->
                    apiCallEventOffer()
                MemberType.NON.value ->
                    openWebView(type = WebviewCallbackType.EVENT.value)
                else -> {}
            }
        }
        binding.layoutBannerImage.setOnClickListener {
            // A banner with no move path only logs and does not navigate.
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
                // The layout is reversed and stacked from the end, so adapter position 0 is the
                // newest message and sits at the bottom of the list.
                binding.recyclerViewChat.layoutManager = lm
            }
            binding.recyclerViewChat.adapter = adapter
            binding.recyclerViewChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Dragging the list stops auto-follow so new messages do not pull the reader
                    // away. Follow resumes only once scrolling settles or stops with no further
                    // room downward (direction 1), meaning the newest message is in view.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        scrollBottom = false
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!recyclerView.canScrollVertically(1)) {
                            scrollBottom = true
                        }
                    }
                }
            })
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Because of the reversed layout, position 0 is the bottom, so this keeps the
                    // newest message visible. It reacts only to full-change notifications, not to
                    // range inserts.
                    if (scrollBottom) binding.recyclerViewChat.scrollToPosition(0)
                }

            })
        }
    }

    private fun initChatButtons() {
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

            // Returning true consumes every editor action. Only DONE sends the chat, and other
            // actions are swallowed.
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
                // This toggles the function panel. The quality selector and tooltip are closed
                // first so only one overlay is open.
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
            // The selector opens only when there is more than one stream to choose from.
            if(streamInfoList.size > 1)
                updateSelectQuality(true)
        }
        // The quality button starts hidden. The four quality views are registered in the order
        // Auto, High, Normal, Low, all sharing one click handler.
        setVisibility(binding.layoutBtnQuality, View.GONE)
        qualityTextView.clear()
        qualityTextView.add(binding.txtQualityAuto)
        qualityTextView.add(binding.txtQualityHigh)
        qualityTextView.add(binding.txtQualityNormal)
        qualityTextView.add(binding.txtQualityLow)

        qualityTextView.forEach { button ->
            button.setOnClickListener { updateQualityView(it) }
        }
        updateSelectQuality(false)

        binding.layoutBtnSharing.setOnClickListener {
            //공유하기
            updateSelectQuality(false)
            // Logged-in and non-members can share when a contents URL exists. Restricted members
            // get a toast instead, and unknown types do nothing.
            when (checkMemberType()) {
                MemberType.LOGIN.value,
                MemberType.NON.value ->
                    liveViewInfoResponse?.liveInfo?.contentsURL?.also { url ->
                        getAct()?.also { contentsSharing(it, url) }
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
                        // The report page is keyed by contentsNo. When it is null, nothing opens.
                        val url = "https://live.dutyfree.example/live/mgmt/report/$it"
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
        // No request is made without contentsNo. The subscription is registered so it can be
        // disposed with the other API calls.
        contentsNo?.also {
            liveInApi
                .getLiveViewInfo(it, DeviceUtil.getUUID(context))
                .with()
                .doOnSubscribe { Logger.d("LIVE_TV", "getLiveViewInfo doOnSubscribe") }
                .subscribe({ onLiveViewInfoLoaded(this, it) }, { onLiveViewInfoFailed(it) })
                .also { disposable -> addToInApiDisposable(disposable) }
        }
    }
}
