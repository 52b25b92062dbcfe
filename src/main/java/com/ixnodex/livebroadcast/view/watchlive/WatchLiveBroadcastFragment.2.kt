package com.ixnodex.livebroadcast.view.watchlive

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.Player
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.ECCommDialog
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.ChatAPI
import com.ixnodex.livebroadcast.model.network.domain.ChatInfo
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.model.network.domain.chat.ChatApiParam
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse
import com.ixnodex.livebroadcast.utils.LiveContentsCd
import com.ixnodex.livebroadcast.utils.MemberType
import com.ixnodex.livebroadcast.utils.WebviewCallbackType
import com.ixnodex.livebroadcast.utils.hideSoftKeyboard
import com.ixnodex.livebroadcast.utils.with
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.CardPagerAdapter
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatManager
import com.ixnodex.widget.FloatingFrameLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import ixnodex.osd.common.activity.OApplication

class WatchLiveBroadcastFragment : BindingFragment<FragmentWatchLiveBroadcastBinding>(),
    ChatListener,
    Player.EventListener,
    PreviewView.OnPreviewChangeListener,
    FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver {

    inner class CustomTimer : TimerTask() {
        override fun run() {
            binding.prodBuyChatName = ""
        }
    }

    inner class AdNoticeTimer : TimerTask() {
        override fun run() {
            createAdTimer()
        }
    }

    inner class AdTimer : TimerTask() {
        override fun run() {
            activity?.runOnUiThread {
                binding.layoutChatAdNotice.visibility = View.INVISIBLE
            }
            createAdNoticeTimer()
        }
    }

    private var exoPlayerManager: ExoplayerManager? = null

    private var mChatManager: ChatManager? = null
    private var chatApiParam = ChatApiParam()

    private var prodListAdapter: ProdListAdapter? = null
    private var prodCardPagerAdapter: CardPagerAdapter? = null


    // Chat
    private var sendHeartBeatCount = 0 //Chat Heart Beat

    private var videoType: String? = null
    private var contentsNo: String? = null
    private lateinit var chatApi: ChatAPI

    private var isLoginUser = false
    private var isLiveBtnClick = false

    private var prodListResponse: ProdListResponse? = null
    private var liveViewInfoResponse: LiveViewInfoResponse? = null

    private var act: SHBaseActivity? = null

    /** 구매 채팅 이름 노출 제어용 */
    private var mProdBuyTimer: Timer? = null


    /** Timer를 재생성 할 때 사용한다.
     * 구매 채팅 이름 노출용
     */
    private fun createTimer(){
        // A pending timer is cancelled, the field is nulled and the recursion lands in the else
        // branch. Each call therefore restarts the 5 s countdown after which CustomTimer clears
        // prodBuyChatName.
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

    //광고 문구 30초 제어
    private var mAdTimer: Timer? = null

    /** Timer를 재생성 할 때 사용한다. */
    private fun createAdTimer(){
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

    //광고 문구 5분 반복
    private var mAdNoticeTimer: Timer? = null

    /** Timer를 재생성 할 때 사용한다. */
    private fun createAdNoticeTimer(){
        mAdNoticeTimer?.run {
            // Ad notice cycle: createAdTimer shows the notice for 30 s (30*1000 ms), AdTimer hides
            // it and arms this 5 min (60*5*1000 = 300000 ms) timer, whose AdNoticeTimer shows it
            // again. Any pending timer is cancelled first, so only one of each is ever armed.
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
        // An empty prodDetailURL counts as missing. The result falls back to productTripURL, then
        // "" when both are null.
        return (if(vo.prodDetailURL?.isNotEmpty() == true) {
            vo.prodDetailURL
        } else vo.productTripURL) ?: ""
    }


    private fun finishAlert() {
        context?.run {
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
        when(checkMemberType()) {
            MemberType.BAD.value -> toast("작성 권한이 제한된 상태입니다.")
            MemberType.NON.value -> {
                sendWebviewCallback(type = WebviewCallbackType.LIVEICON.value)
            }
            MemberType.LOGIN.value -> {
                // Taps within the 200 ms window collapse into one sendChatCnt10(1). The flag is
                // cleared only when the delayed post runs.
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
     * Order: players are released and the keyboard hidden first, then VOD chat, pending API calls
     * and the chat connection are stopped before the references are dropped.
     */
    private fun destroyChatAndVideo() {
        exoPlayerManager?.releaseExoPlayers()
        act?.let {
            hideSoftKeyboard(it)
        }

        vodChatThreadStartStop(false)
        resetInApiDisposables()
        mChatManager?.chatDisConnection()
        mChatManager = null
        exoPlayerManager = null
    }

    private fun finishFragment() {
        // Only LIVE broadcasts leave the channel; VOD goes straight to teardown.
        if (videoType?.equals("LIVE") == true) leaveChannel()
        destroyChatAndVideo()

        Logger.v("LIVE_TV", "Intent ACTION_HIDE_FloatingFrame")
        context?.run {
            sendBroadcast(Intent("action.hide_FloatingFrame"))
        }

        // 0 is written only after the hide broadcast is sent.
        OApplication.getInstance().floatingViewStatus = 0
    }

    private fun checkMemberType(): String {
        return if (!isLoginUser) {
            MemberType.NON.value
        } else {
            // Elvis binds tighter than ==, so a null muteYn counts as not muted. A logged-out user
            // is always NON, whatever the mute flag.
            if (liveViewInfoResponse?.chatInfo?.muteYn ?: "" == "Y") {
                MemberType.BAD.value
            } else {
                MemberType.LOGIN.value
            }
        }
    }

    private fun chatSendHeartbeat() {
        // The counter only drives the log: it resets on every sixth call. The first call happens
        // at once and then every 10 s, so the sixth comes at 50 s.
        sendHeartBeatCount++
        if (sendHeartBeatCount >= 6) {
            Logger.i("LIVE_TV", "chatSendHeartbeat HRTBT_10")
            sendHeartBeatCount = 0  //Heart Beat 다시 카운팅
        }
        // Each tick schedules the next one only while mChatManager is non-null at that moment. An
        // error ends the chain, since only the success branch reschedules.
        mChatManager?.run {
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
                // map is used only for its side effect. Every product whose prodID matches gets
                // "Y" and all others "N", so an unknown id leaves none marked.
                res.prodList.map {
                    it.prodShowYn = if (it.prodID == prodId) {
                        "Y"
                    } else {
                        "N"
                    }
                }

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
        binding.setChattingVisible(false)
        binding.layoutProdlist.visibility = View.INVISIBLE
        binding.layoutProdDetail.visibility = View.VISIBLE
        // The seekbar label, its progress and the pager page are all set to the same index.
        binding.viewPagerSeekbar.setText(position)
        binding.viewPager.currentItem = position
        binding.viewPagerSeekbar.setProgress(position)
    }

    private fun getVodChatList(){
        Logger.d("LIVE_TV", "getVodChatList ")
        initChatAdapter()
        contentsNo?.run {
            chatApiParam.contentsNo = this

            chatApiParam.stDttm = liveViewInfoResponse?.liveInfo?.liveStartDate
            chatApiParam.edDttm = liveViewInfoResponse?.liveInfo?.liveEndDate

            // The existing list is reused when present, so the filter always holds exactly one
            // type, TALK_10.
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
                    // A null or empty message list leaves the seek position untouched.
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
        // The field is cleared even when the text is empty. Whitespace-only text passes isEmpty
        // and is sent.
        binding.editTxtChat.text.clear()

        Logger.d("LIVE_TV", "text : $text")

        if(text.isEmpty()) {
            return
        }

        mChatManager?.sendChatTalk10(text)
    }

    private fun chatApiCall(chatInfo: ChatInfo) {
        initChatAdapter()

        // The old session is dropped before the token request. If the response code is not "0000"
        // or contentsNo is null, no new ChatManager is created.
        mChatManager?.chatDisConnection() // 기존 세션 정리..


        chatApiParam.userKey = chatInfo.userKey
        val disposable: Disposable = chatApi.getChatToken(chatApiParam)
            .with()
            .doOnSubscribe {
                Logger.d("LIVE_TV", "api.getChatToken() doOnSubscribe() 처음 시작점 $chatApiParam")
            }
            .subscribe({ res ->
                Logger.d("LIVE_TV", "api.getChatToken() : $res")

                if (res.resCode != "0000") return@subscribe
                val chatToken = res.item.chatToken
                contentsNo?.run {
                    mChatManager = ChatManager(chatInfo, chatToken, this, this@WatchLiveBroadcastFragment)
                    mChatManager?.connectStomp()

                    // The token and contentsNo are kept in chatApiParam for later API calls on
                    // this session.
                    chatApiParam.chatToken = chatToken
                    chatApiParam.contentsNo = this
                }
            }, {
                Logger.d("LIVE_TV", "api.getChatToken() error() : $it")
            })

        addToChatApiDisposable(disposable)
    }




}
