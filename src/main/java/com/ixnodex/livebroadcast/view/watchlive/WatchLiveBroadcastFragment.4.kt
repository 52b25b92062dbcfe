package com.ixnodex.livebroadcast.view.watchlive

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.viewpager.widget.ViewPager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.melrorix.dfs.ec.common.keyboardutil.KeyboardHeightObserver
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil.ExoplayerManager
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import com.ixnodex.databinding.FragmentWatchLiveBroadcastBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.model.network.api.LiveBroadcastInAPI
import com.ixnodex.livebroadcast.model.network.domain.ProdInfo
import com.ixnodex.livebroadcast.model.network.response.LiveViewInfoResponse
import com.ixnodex.livebroadcast.model.network.response.ProdListResponse
import com.ixnodex.livebroadcast.utils.ContentsCd
import com.ixnodex.livebroadcast.utils.MemberType
import com.ixnodex.livebroadcast.utils.with
import com.ixnodex.livebroadcast.utils.WebviewCallbackType
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.CardPagerAdapter
import com.ixnodex.livebroadcast.view.watchlive.cardviewpager.ShadowTransformer
import com.ixnodex.livebroadcast.view.watchlive.chatutils.ChatListener
import com.ixnodex.widget.FloatingFrameLayout
import io.reactivex.disposables.Disposable

class WatchLiveBroadcastFragment :
    BindingFragment<FragmentWatchLiveBroadcastBinding>(),
    ChatListener,
    Player.EventListener,
    PreviewView.OnPreviewChangeListener,
    FloatingFrameLayout.OnDragListener,
    KeyboardHeightObserver {

    private lateinit var liveInApi : LiveBroadcastInAPI

    private var liveViewInfoResponse: LiveViewInfoResponse? = null

    private var exoPlayerManager : ExoplayerManager? = null

    private var contentsNo: String? = null
    private var contentsPvNo: String? = null

    private var thumbnailPath :String? = null

    private var videoType :String? = null

    private var from:String? = ""

    //상품
    private var prodCardPagerAdapter: CardPagerAdapter? = null

    private var mCardShadowTransformer: ShadowTransformer? = null

    private var prodListResponse:ProdListResponse? = null

    private var prodDetail:ProdInfo? = null

    ///////////////////////////////////////////////////////////////////////////////////////////////
    private fun handleLiveViewInfo(res: LiveViewInfoResponse) {
        Logger.v("LIVE_TV","LiveViewInfo Result :: "+res.resultCode)
        // A non-"200" result is dropped and any previously stored response stays bound.
        if(res.resultCode != "200") return
        Logger.v("LIVE_TV","getLiveViewInfo subscribe ${res}")
        // A failed VOD conversion shows the error view and returns before the response is stored
        // or the player is created.
        if(res.vodInfo.vodCfailYn == "Y") {
            showErrorView(res.vodInfo.vodCfailYn)
            return
        }
            this.liveViewInfoResponse = res

        // Event and banner are forced hidden for VOD and PREVIEW before the banner update and the
        // binding. res and liveViewInfoResponse are the same object, so updateBannerInfo sees the
        // "N" flags too.
        if(videoType != "LIVE"){
            liveViewInfoResponse?.eventInfo?.eventShowYn = "N"
            liveViewInfoResponse?.bannerInfo?.bannerShowYn="N"
        }

            updateBannerInfo(res.bannerInfo)
            binding.liveViewInfoRes = this.liveViewInfoResponse
            // PREVIEW never loads the product list.
            if(videoType!= "PREVIEW"){
                initProdAll()
            }
        if(videoType=="LIVE"){//실시간
            chatApiCall(res.chatInfo)
        }else{//VOD/프리뷰
            if(isLiveVod())getVodChatList()
        }


        val targetUrl =  if(videoType== "LIVE")
            res.vodInfo.hlsUrl
        else if(videoType== "VOD")
            res.vodInfo.vodUrl
        else {
            // last throws NoSuchElementException when no preview matches contentsPvNo, and returns
            // null only when previewList is null. If several previews share the number, the last
            // one wins.
            res.previewList?.last { it?.contentspvNo == contentsPvNo }?.vodUrl
        }


        //exoplayer를 생성하면서 틀 설정
        thumbnailPath = if(videoType== "PREVIEW")
                                // Same lookup as targetUrl, so a missing preview throws here too.
                                // This runs before the player is built because thumbnailPath is
                                // handed to the ExoplayerManager constructor.
                                res.previewList?.last { it?.contentspvNo == contentsPvNo }?.thumbnailPath
                        else res.vodInfo.thumbnailPath



        Logger.d("LIVE_TV", "ExoplayerManager targetUrl: $targetUrl")
        Logger.d("LIVE_TV", "ExoplayerManager thumbnailPath: $thumbnailPath")
        // With no URL for the video type, no player is created and the thumbnail path is left
        // unused.
        targetUrl?.let { url ->


            context?.let {con->
                Logger.d("LIVE_TV", "Create Exoplayer")
                exoPlayerManager = ExoplayerManager(con,binding.videoView,binding.root.findViewById(R.id.img_vod_thumb),thumbnailPath,binding.exoPlaybackControlView)
                Logger.d("QualityInfo", "Hide :: Quality Info")
                setVisibility(binding.viewInformationPlayer, View.GONE)

                exoPlayerManager?.mOnPreviewListener = this
                exoPlayerManager?.mEventListener = this
                exoPlayerManager?.play(Uri.parse(url))
                refreshPlayback()

                // A LIVE broadcast whose contentsCD is not CD06 only shows the notice and blank
                // views. Neither quality selection nor createExoPlayers runs for it.
                if(videoType== "LIVE" && res.liveInfo.contentsCD!= ContentsCd.CD06.value){
                    setVisibility(binding.layoutNoticeLiveTime,View.VISIBLE)
                    setVisibility(binding.imgLiveBlankView,View.VISIBLE)
                }else {
                    /** HLS Quality Support*/
                    if(Util.inferContentType(url)==C.TYPE_HLS){
                        // Only HLS URLs go through quality selection, which is posted to the main
                        // looper 100 ms later. Every other stream type creates its players right
                        // away.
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
                // sortNo is 1-based, so sortNo 3 opens card index 2, and 0 or negative values
                // clamp to the first card. This matches the pager only while sortNo values run 1,
                // 2, 3 without gaps, since the pager holds the sorted list.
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

                    this.prodListResponse = res
                    res.prodList?.let {list ->
                        var sortedWith = list
                            .sortedBy { prod -> prod.sortNo }
                            .toMutableList()
                        initProdList(sortedWith)

                        // The representative product is picked from the unsorted server list,
                        // while the pager and its detail use the sorted copy.
                        representativeProd(list)
                        initProdDetail(sortedWith)
                    }
                }) { e: Throwable ->
                    Logger.d("LIVE_TV", "getProdList onfail Throwable : $e")
                }

            // Registered with the other API disposables so this request can be cleared with them.
            addToInApiDisposable(disposable)
        }
    }

    private fun initProdDetail(res: List<ProdInfo>) {
        Logger.d("LIVE_TV", "?? initProdDetail list size : ${res.size}")
        if(context == null){
            Logger.d("LIVE_TV", "?? context 가 널이라규?? context == null")
        }

        binding.btnProdDetailClose.setOnClickListener {
            Logger.d("LIVE_TV", "binding.btnProdDetailClose. ")
            binding.chattingVisible = true
            binding.layoutProdDetail.visibility = View.GONE
            binding.layoutProdlist.visibility = View.GONE
        }

        binding.layoutBtnProdListOpen.setOnClickListener { onProdListOpenClicked(this, it) }

        // Without a context the adapter stays null, so the pager gets no adapter or transformer
        // and the seekbar maximum is never set.
        prodCardPagerAdapter = context?.let { CardPagerAdapter(it) }
        prodCardPagerAdapter?.addCardItems(res)


        prodCardPagerAdapter?.setOnCardItemClickListener(object:CardPagerAdapter.OnCardItemClickListener {
            override fun goCartBtnClicked(view: View, vo: ProdInfo) {
                Logger.i("LIVE_TV", "goCartBtnClicked() vo : $vo")

                val productUrl = getProductDetailUrl(vo)
                Logger.i("LIVE_TV","goCartBtnClicked() vo : Detail URL {$productUrl}")

                // Member types other than LOGIN, BAD and NON do nothing.
                when (checkMemberType()) {
                    MemberType.LOGIN.value, MemberType.BAD.value -> {
                        apiCallGoCartItem(vo.prodID, productUrl,from)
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
                        // Non-members get the interest callback type with the product id appended
                        // as a prodId parameter.
                        val param = "${WebviewCallbackType.INTEREST.value}&prodId=${vo.prodID}"
                        openWebview(fullUrl = param)
                    }
                }
            }

        })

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

            override fun onPageSelected(position: Int) {
                // This sets the seekbar, whose listener calls setCurrentItem with the same
                // position. The loop ends there because the pager is already on that item.
                binding.viewPagerSeekbar.progress = position
            }
        })

        // Keeps three cards on each side of the current one alive.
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

}
