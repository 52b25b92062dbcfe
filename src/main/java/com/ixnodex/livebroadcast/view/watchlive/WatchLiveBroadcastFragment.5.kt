package com.ixnodex.livebroadcast.view.watchlive

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.Player
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightProvider
import com.melrorix.dfs.ec.common.keyboardutil.RKeyboardHeightProvider
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.DeviceUtil
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.ChatAPI
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.model.network.domain.chat.ChatApiParam
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse
import com.ixnodex.livebroadcast.utils.with
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.livebroadcast.view.webpopup.WebviewPopupFragment
import com.ixnodex.widget.FloatingFrameLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins

/**
 * Plays both LIVE and VOD content; the chat, player, product list and keyboard listeners all
 * report back to this fragment.
 */
class WatchLiveBroadcastFragment :
    BindingFragment<FragmentWatchLiveBroadcastBinding>(R.layout.fragment_watch_live_broadcast),
    ChatListener, Player.EventListener,
    PreviewView.OnPreviewChangeListener, FloatingFrameLayout.OnDragListener, KeyboardHeightObserver {

    companion object {
        const val TAG: String = "LIVE_TV"
        /**
         * Compared against videoType: "LIVE" is live content, "VOD" is recorded.
         */
        const val ARG_VIDEO_TYPE: String = "LIVE"
    }

    private var videoType: String? = null
    private lateinit var liveInApi: LiveBroadcastInAPI
    private lateinit var chatApi: ChatAPI

    //########## GlideImage
    private var thumbnailPath: String? = null
    private var imageLoader: RequestManager? = null

    //##########################################################
    private lateinit var chatListAdapter: ChatListAdapter
    private lateinit var chatApiParam: ChatApiParam

    private var isLoginUser = false

    private var exoPlayerManager: ExoplayerManager? = null
    private var contentsNo: String? = null

    //##########################################################
    private val chatDisposables = CompositeDisposable()
    private val chatApiDisposables = CompositeDisposable()
    private val inApiDisposables = CompositeDisposable()

    //##########################################################
    private var liveViewInfoResponse: LiveViewInfoResponse? = null
    private var prodListResponse: ProdListResponse? = null
    private var prodListAdapter: ProdListAdapter? = null
    private var prodDetail: ProdInfo? = null

    //##########################################################
    private var rKeyboardHeightProvider: RKeyboardHeightProvider? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    //##########################################################

    private fun initProdList(prodList: List<ProdInfo>) {
        // The list is copied so the adapter's changes do not reach the caller's list. Both flags
        // are read once here, so the adapter keeps the values that held when it was built.
        prodListAdapter = ProdListAdapter(prodList.toMutableList(), videoType == ARG_VIDEO_TYPE, isLiveVod())
        prodListAdapter?.setOnPlayBtnClickListener(object : ProdListAdapter.OnPlayBtnClickListener {
            override fun onPlayBtnClicked(view: View, vo: ProdInfo) {
                Logger.d(TAG, "onPlayBtnClicked vo : $vo")
                // Seeking to a product only applies to a recorded live show that has not been
                // re-edited.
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
                // Chat is cleared before the seek, so messages from the old position are not mixed
                // with the new one.
                chatListAdapter.clearItems()
                // startSec is in seconds and the player seeks in milliseconds: 90 becomes 90000.
                exoPlayerManager?.previewSeekTo(startSec.startSec * 1000L)
            }
        })

        prodListAdapter?.setOnClickListener(ProdListClickListener(prodList, this))

        binding.includeProdListView?.recyclerViewProdList?.run {
            layoutManager = LinearLayoutManager(this@WatchLiveBroadcastFragment.context, RecyclerView.VERTICAL, false)
            adapter = prodListAdapter
        }
    }

    private fun isLiveVod(): Boolean {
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
                    // Updated after the check above, so the check compares the old state with the
                    // new one.
                    isLoginUser = it.resultCode == "200"
                }
                else -> {
                    // With a query URI the view info is always re-fetched, whatever the login
                    // result.
                    nonmemberLogin(queryUri, firstApiCall)
                    isLoginUser = it.resultCode == "200"
                }
            }
        }, {
            Logger.d(TAG, " isLoginApiServer onfail Throwable : $it")
        }).addToInApiDisposable()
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
        }).addToChatApiDisposable()
    }


    private fun keyboardSetting(onoff: Boolean) {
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
        chatApi.leaveChannel(chatApiParam).with().doOnSubscribe {
            Logger.d(TAG, "api.leaveChannel() doOnSubscribe() 처음 시작점 ${chatApiParam}")
        }.subscribe({
            Logger.d(TAG, "api.leaveChannel() : $it")
            if (it.resCode == "0000") {
                leaveYn = true
            }
        }, {
            Logger.d(TAG, "api.leaveChannel() error() : $it")
        }).addToChatApiDisposable()
        return leaveYn
    }

    private fun loadThumbnail(time: Long) {
        thumbnailPath?.let {
            if (it.isNotEmpty() && time > 0) {
                // The time is in milliseconds and "{seq}" takes whole seconds: 65432 becomes "65".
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
        // Nothing is fetched when this is the first API call.
        if (firstApiCall) return
        Logger.d(TAG, "nonmemberLogin queryUri: $queryUri // firstApiCall: $firstApiCall")
        contentsNo?.let { id ->
            liveInApi.getLiveViewInfo(
                id, DeviceUtil.getUUID(context)
            ).with().doOnSubscribe {
                Logger.d(TAG, "nonmemberLogin getLiveViewInfo doOnSubscribe")
            }.subscribe({
                if (it.resultCode == "200") {
                    if (videoType == ARG_VIDEO_TYPE) {
                        // Chat is joined only for LIVE content with a non-blank user key.
                        if (!it.chatInfo.userKey.isNullOrBlank()) chatApiCall(it.chatInfo)
                    }
                    liveViewInfoResponse = it
                    // The callback runs only after the new response is stored, and only on result
                    // 200.
                    queryUri?.let { busCallbackFunc(queryUri) }
                }
            }, {
                Logger.d(TAG, "nonmemberLogin getLiveViewInfo onfail Throwable : $it")
            }).addToInApiDisposable()
        }
    }

    private fun openPopupWebView(popupUrl: String, callbackType: String) {
        // The host activity must be an SHBaseActivity; otherwise this cast throws.
        val appCompatActivity = activity as SHBaseActivity

        val webViewPopupFragmentIntent = Intent(appCompatActivity, WebviewPopupFragment::class.java)
        webViewPopupFragmentIntent.let {
            it.putExtra("openPopupUrl", popupUrl)
            it.putExtra("callbackType", callbackType)
        }

        appCompatActivity.showFloatingPopupFragment(webViewPopupFragmentIntent)
    }

    private fun prefixZeroInNumber(number: Number, format: String = "%d"): String {
        // With the default "%d" no zeros are added, and the number is formatted in the default
        // locale.
        return String.format(format, number)
    }

    private fun representativeProd(prodList: List<ProdInfo>) {
        binding.prodItemCnt = prodList.size
        try {
            // last throws when no product has prodShowYn "Y". The exception is caught, and
            // prodDetail keeps its previous value, which is then bound.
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
        // clear() disposes the current subscriptions but keeps the containers usable for new ones.
        chatDisposables.clear()
        chatApiDisposables.clear()
    }

    private fun resetInApiDisposables() {
        inApiDisposables.clear()
    }

    private fun rxErrorSet() {
        // This handler is process-wide: errors RxJava cannot deliver are logged instead of
        // reaching the default handler, for every screen.
        RxJavaPlugins.setErrorHandler {
            Logger.d(TAG, "RxJavaPlugins  run : $it  ")
        }
    }
}
