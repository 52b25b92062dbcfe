/*
 * Displays one short-form video item: it fetches the item's details through the inherited
 * requestShortformInfo, fills the title, writer, date and product price views, then builds a
 * ShortFormPlayerManager and a list of tag overlays and starts muted playback. Player callbacks
 * then hide the loading image and size the tag layout once the first frame is ready. onViewCreated
 * must run first, because it wires every click, scroll and layout listener before it calls
 * getShortFormInfo. onPause stops the video, onResume restarts it unless the host or the report
 * dialog blocks it, and onDestroy releases the player. The buy button needs setActivity to have
 * been called.
 */
package com.ixnodex.player

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.listener.ISelectItemListener
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import com.ixnodex.databinding.PlayerViewFragmentBinding
import com.ixnodex.player.interfaces.OnEventListener
import com.ixnodex.player.utl.ShortFormPlayerManager
import com.ixnodex.player.vo.ShortFormContents
import com.ixnodex.player.vo.ShortFormInfo
import com.ixnodex.player.vo.ShortFormInfoResponse
import java.text.DecimalFormat
import zenridor.beauty.common.LoginUtils
import zenridor.beauty.type.StoryType
import zenridor.beauty.type.TagType
import zenridor.beauty.vo.TagDataVO

/**
 * Acts as the preview and player event listener for its own ShortFormPlayerManager; of these
 * callbacks only the player state and error ones do any work.
 */
class PlayerViewFragment : PlayerApiFragment(), PreviewView.OnPreviewChangeListener, Player.EventListener {

    /**
     * Assigned only when the first payload entry arrives, so click handlers check isInitialized
     * before reading it.
     */
    private lateinit var shortFormInfo: ShortFormInfo
    private lateinit var viewBinding: PlayerViewFragmentBinding

    /**
     * Must be set through setActivity before the buy button is tapped, since the lateinit property
     * is read there without a check.
     */
    private lateinit var playerActivity: PlayerActivity

    /**
     * Null until info has loaded with a context attached; replaced after the old one is released
     * on each load and set back to null in destroyVideo, so every ?. call before or after that is
     * a no-op.
     */
    private var shortFormPlayerManager: ShortFormPlayerManager? = null
    /**
     * Runs the delayed hide of the sound icon on the main thread; onMute clears its pending
     * callbacks so only the latest hide fires.
     */
    private val countHandler = Handler(Looper.getMainLooper())
    /**
     * Zero means the bottom scroll offset has not been recorded yet; the first scroll event that
     * reaches the bottom stores it.
     */
    private var scrollPosition = 0
    /**
     * Built once on the first report popup and reused after that, while the dialog itself is
     * rebuilt on every call and set to null after a selection.
     */
    private var popupReportAdapter: PopupListAdapter? = null
    private var popupReportDialog: AlertDialog? = null
    private lateinit var mContext:Context

    companion object {
        /**
         * Stores position, content number and the content in the argument bundle under fixed keys;
         * the listener is set on the instance and is not part of the bundle.
         */
        fun create(
            contentsNo: String,
            position:Int,
            shortFormContent: ShortFormContents.Content,
            listener: OnEventListener?)  :PlayerViewFragment{

            return PlayerViewFragment().apply {
                setListener(listener)
                arguments = Bundle().apply {
                    putInt("POSITION",position)
                    putString("CONTENT_NUMBER", contentsNo)
                    putSerializable("CONTENT_LIST", shortFormContent)
                }
            }
        }
    }

    fun setActivity(playerActivity:PlayerActivity){
        this.playerActivity = playerActivity
    }

    private var eventListener:OnEventListener? = null

    fun setListener(listener: OnEventListener?){
        this.eventListener = listener
    }

    private val tagDataList = ArrayList<TagDataVO>()

    /**
     * Clears the base class's disposables, releases the ExoPlayers and drops the manager so later
     * calls become no-ops.
     */
    private fun destroyVideo() {
        clearDisposables()
        Logger.e("SHORT_FORM", "(" + position + ") Player :: Release")
        shortFormPlayerManager?.releaseExoPlayers()
        shortFormPlayerManager = null
    }

    /**
     * Requests the item's details; the callback fills the views, creates the player manager,
     * converts layers into tags and starts playback, in that order.
     */
    private fun getShortFormInfo() {
        requestShortformInfo(object : ISelectItemListener<ShortFormInfoResponse> {
            override fun onSelect(item: ShortFormInfoResponse?) {
                // A null or empty payload returns early, so no manager is created and the views
                // keep their layout values.
                if (item?.payload == null || item.payload!!.isEmpty()) {
                    return
                }
                shortFormInfo = item.payload!![0]

                setTextValue(viewBinding.txtTitle, shortFormInfo.contentTitle)
                setTextValue(viewBinding.txtCommentMore, shortFormInfo.contentText)

                context?.let {
                    Glide.with(it).load(shortFormInfo.product.productImageUrl).into(viewBinding.includeRepresentativeProductView.imgProductView)
                    Glide.with(it).load(shortFormInfo.product.productImageUrl).into(viewBinding.includeProductDetailView.imgProductDetail)
                    Glide.with(it).load(shortFormInfo.videoThumbUrl).into(getImgLoadingView())
                }

                // Takes the first eight characters as a 4-2-2 split joined by dots, so abcdefgh
                // becomes abcd.ef.gh; a null or shorter value leaves the date text empty.
                val date = shortFormInfo.createDate
                var dateText = ""
                if (date != null) {
                    if (date.length >= 8) {
                        dateText = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8)
                    }
                }

                setTextValue(viewBinding.txtWriter, shortFormInfo.nickName)
                setTextValue(viewBinding.txtWriteDate, dateText)

                setTextValue(viewBinding.includeRepresentativeProductView.txtProductTitle, shortFormInfo.product.productNameForDisp)
                setTextValue(viewBinding.includeRepresentativeProductView.txtProductBrand, shortFormInfo.product.brandDisplayName)
                setTextValue(viewBinding.includeProductDetailView.txtProductBrandDetail, shortFormInfo.product.brandDisplayName)
                setTextValue(viewBinding.includeProductDetailView.txtProductTitleDetail, shortFormInfo.product.productNameForDisp)

                // The won pattern groups thousands with no fraction, so 12345 shows as 12,345원;
                // the dollar pattern keeps at most one fraction digit, so 1234.5 shows as 1,234.5
                // and 10.0 shows as 10.
                val formatter = DecimalFormat("###,###")
                val formatterDollar = DecimalFormat("###,###.#")
                setTextValue(viewBinding.includeProductDetailView.txtProductDetailOrgDollar, "$" + formatterDollar.format(shortFormInfo.product.salePrice))
                setTextValue(viewBinding.includeProductDetailView.txtProductDetailOrgWon, formatter.format(shortFormInfo.product.salePriceWon) + "원")
                setTextValue(viewBinding.includeProductDetailView.txtProductDetailSaleDollar, "$" + formatterDollar.format(shortFormInfo.product.discountPrice))
                setTextValue(viewBinding.includeProductDetailView.txtProductDetailSaleWon, formatter.format(shortFormInfo.product.discountPriceWon) + "원")
                setTextValue(viewBinding.includeProductDetailView.txtProductDetailSalePercent, "↓" + shortFormInfo.product.discountRate + "%")


               // A web login shows the member price and sale dollar and hides the login-discount
               // prompt; without it, dcPriceDisp decides whether the member price or the login
               // prompt is shown.
               context?.let {
                   if (LoginUtils.isWebLogin(it)) {
                       setVisibility(viewBinding.includeProductDetailView.viewMemberPrice, View.VISIBLE)
                       setVisibility(viewBinding.includeProductDetailView.txtProductDetailSaleDollar, View.VISIBLE)

                       setVisibility(viewBinding.includeProductDetailView.viewLoginDiscount, View.GONE)
                   } else {
                       if (shortFormInfo.product.dcPriceDisp) {
                           setVisibility(viewBinding.includeProductDetailView.viewMemberPrice, View.VISIBLE)

                           setVisibility(viewBinding.includeProductDetailView.viewLoginDiscount, View.GONE)
                       } else {
                           setVisibility(viewBinding.includeProductDetailView.viewMemberPrice, View.GONE)

                           setVisibility(viewBinding.includeProductDetailView.viewLoginDiscount, View.VISIBLE)
                       }
                   }

                   val playerView = viewBinding.playerView
                   val imageView = viewBinding.root.findViewById<ImageView>(R.id.img_vod_thumb)!!
                   // The constructor gets the thumbnail URL and the thumbnail ImageView, while the
                   // video URL is only passed to play() further down.
                   val videoUrl = shortFormInfo.videoThumbUrl
                   val controlView = viewBinding.controlView

                   // Releases any earlier manager first, so a repeated load does not leave a
                   // second player bound to the same views.
                   shortFormPlayerManager?.releaseExoPlayers()
                   shortFormPlayerManager = ShortFormPlayerManager(it, playerView, imageView, videoUrl, controlView)
               }

                // Runs only when a manager exists; it swaps the information panel for the player
                // and controls and registers this fragment for preview and player events.
                if (shortFormPlayerManager != null) {
                    Logger.d("QualityInfo", "Hide :: Quality Info")

                    setVisibility(viewBinding.viewInformationPlayer, View.GONE)

                    setVisibility(viewBinding.playerView, View.VISIBLE)
                    setVisibility(viewBinding.controlView, View.VISIBLE)

                    shortFormPlayerManager!!.mOnPreviewListener = this@PlayerViewFragment
                    shortFormPlayerManager!!.mEventListener = this@PlayerViewFragment

                    val videoUrl = shortFormInfo.videoUrl
                    // Cleared before rebuilding so a repeated load does not duplicate tags.
                    tagDataList.clear()

                    if(videoUrl != null) {
                        shortFormInfo.layerList?.let {
                            var place = ""

                            // Each layer becomes one video tag; type "02" layers become place tags
                            // and all others become text tags.
                            for (layerInfo in it) {
                                val tagData = TagDataVO()
                                tagData.setStoryType(StoryType.VIDEO)

                                // layer type "02" marks a place tag
                                if ("02" == layerInfo.type) {
                                    tagData.setTagType(TagType.PLACE)
                                } else {
                                    tagData.setTagType(TagType.TEXT)
                                }

                                tagData.setText(layerInfo.name)
                                tagData.setTextColor(layerInfo.fontColor)
                                // A font size of zero or below falls back to scale 1, and a
                                // position above 1 is reset to the centre, so xPos 1.3 becomes 0.5
                                // while 0.8 is kept.
                                tagData.setTextScale(if (layerInfo.fontSize <= 0) 1f else layerInfo.fontSize)
                                tagData.setRotate(layerInfo.angle)
                                tagData.setPosX(if (layerInfo.xPos > 1f) 0.5f else layerInfo.xPos)
                                tagData.setPosY(if (layerInfo.yPos > 1f) 0.5f else layerInfo.yPos)
                                // The z position is truncated toward zero, so 2.7 becomes 2.
                                tagData.setZorder(layerInfo.zPos.toInt())
                                tagData.setStartTimestamp(0)
                                tagData.setTimeInterval(10)

                                // Only the first place-type layer's name is kept for the place
                                // label; later place layers become tags but do not change the
                                // label.
                                if (TextUtils.isEmpty(place) && "02" == layerInfo.type) {
                                    place = layerInfo.name.toString()
                                }

                                tagDataList.add(tagData)
                            }

                            // The place row is shown only when a place name was found, and hidden
                            // otherwise.
                            if (!TextUtils.isEmpty(place)) {
                                viewBinding.txtPlace.text = place
                                viewBinding.layoutPlace.visibility = View.VISIBLE
                            } else {
                                viewBinding.layoutPlace.visibility = View.GONE
                            }

                            // Shows the tags that apply from second zero.
                            showTagviewFormSecond(0)
                        }

                        // An empty URL skips playback; otherwise play is followed by
                        // createExoPlayers and volume 0, so the video starts muted until onMute
                        // raises it to 1.
                        if (videoUrl.isNotEmpty() == true) {
                            shortFormPlayerManager!!.play(Uri.parse(videoUrl))
                            shortFormPlayerManager!!.createExoPlayers()
                            shortFormPlayerManager!!.setVolume(0f)
                        }
                    }
                }
            }
        })
    }

    /**
     * Lets the host resume this item's video; it does nothing before info has loaded.
     */
    fun playVod(){
        shortFormPlayerManager?.playVod()
    }

    private fun showTagviewFormSecond(second: Int) {
        viewBinding.postingTagLayout.showTagviewFromSecond(second)
    }

    override fun getImgLoadingView(): ImageView {
        return viewBinding.imgLoadingView
    }

    /**
     * Hides the sound icon with a fade-out 2000 ms after the call, and skips that if the fragment
     * has been detached by then.
     */
    fun hideSoundMuteView() {
        countHandler.postDelayed({
            if (context == null) {
                return@postDelayed
            }
            val anim = AnimationUtils.loadAnimation(
                context, R.anim.fade_out
            )
            setVisibility(viewBinding.imgSound, View.GONE)
            viewBinding.imgSound.startAnimation(anim)
        }, 2000)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any exception while inflating or wiring the buttons returns the base class's view
        // instead.
        return try {

            viewBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.player_view_fragment,
                container,
                false)

            setRootView(viewBinding.root)

            // Kept so the report adapter gets a context even when it is built inside a callback.
            mContext = requireContext()
            viewBinding.btnReportUser.setOnClickListener {
                showReportPopup()
            }

            // Stops the video before handing the content id to the listener; taps before info has
            // loaded do nothing.
            viewBinding.btnCommentReport.setOnClickListener {
                if (!::shortFormInfo.isInitialized) {
                    return@setOnClickListener
                }
                shortFormPlayerManager?.stopVod()
                eventListener?.onReportContent(shortFormInfo.contentId)
            }

            viewBinding.btnViewClose.setOnClickListener {
                // Passes the content number from the base class's data and the tapped view to the
                // host.
                eventListener?.onClickEvent(shortFormData.contentsNo, it)
            }


            viewBinding.root
        }catch (e:Exception){
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * Releases the player only after the base class has finished its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyVideo()
    }

    /**
     * Stops playback when the fragment is no longer in the foreground; onResume decides whether it
     * restarts.
     */
    override fun onPause() {
        super.onPause()
        Logger.e("SHORT_FORM", "(" + position + ") Player :: Stop VOD")
        shortFormPlayerManager?.stopVod()
    }

    override fun onPreview(previewView: PreviewView?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartPreview(previewView: PreviewView?, progress: Int) {
    }

    override fun onStopPreview(previewView: PreviewView?, progress: Int) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Errors are only logged; the loading image and the player are left as they are.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Logger.d("SHORT_FORM", "OnPlayerError error : " + error?.message)
    }

    /**
     * Reacts only while playWhenReady is true, so a paused player's state changes are ignored.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // Hides the loading image once the first frame is ready.
                    setVisibility(getImgLoadingView(), View.GONE)
                    val videoFormat = shortFormPlayerManager?.getVideoFormat()
                    val videoWidth = if (videoFormat != null) shortFormPlayerManager?.getVideoWidth(videoFormat) else null
                    val videoHeight = if (videoFormat != null) shortFormPlayerManager?.getVideoHeight(videoFormat) else null

                    // The tag layout is set up only while it holds no tag views, so a later READY
                    // event, such as one after buffering, does not add the tags again; it is sized
                    // from the video width and height.
                    if (viewBinding.postingTagLayout.getTagViewCount() == 0) {
                        if(!tagDataList.isNullOrEmpty())
                            viewBinding.postingTagLayout.setPostingDataForVideo(tagDataList, videoWidth!!)

                        viewBinding.postingTagLayout.setViewSizeFromRate(videoWidth!!, videoHeight!!)
                    }
                }
                // When playback ends, the manager finishes the player.
                Player.STATE_ENDED -> shortFormPlayerManager?.finishExoPlayer()
                else -> {
                }
            }
        }
    }

    /**
     * Playback resumes only when the host does not report the player as gone and no report dialog
     * is showing, so returning from a dialog does not restart the video behind it.
     */
    override fun onResume() {
        super.onResume()
        Logger.e("SHORT_FORM", "(" + position + ") Player :: Resume VOD")
        if(eventListener?.isPlayerGone() == true)
            return
        if (popupReportDialog != null && popupReportDialog!!.isShowing()) {
            return
        }

        shortFormPlayerManager?.playVod()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset so the bottom offset is measured again for the new view.
        scrollPosition = 0
        // Clipping to the rounded background's outline gives the product images rounded corners.
        viewBinding.includeRepresentativeProductView.imgProductView.setClipToOutline(true)
        viewBinding.includeRepresentativeProductView.imgProductView
            .setBackgroundResource(R.drawable.shape_corner_white_10)
        viewBinding.includeProductDetailView.imgProductDetail.setClipToOutline(true)
        viewBinding.includeProductDetailView.imgProductDetail
            .setBackgroundResource(R.drawable.shape_corner_white_10)

        // Puts the tag layout in read-only video mode before any tag data is given to it.
        viewBinding.postingTagLayout.setEditMode(false)
        viewBinding.postingTagLayout.setVideoMode(true)

        viewBinding.controlView.setListener(object :
            CustomPlayerControlView.OnPlayItemClickListener {
            // Cancels any pending hide, shows the sound or mute icon with a fade-in, sets the
            // volume to 1 or 0, then schedules a new hide.
            override fun onMute(mute: Boolean) {
                countHandler.removeCallbacksAndMessages(null)
                if (shortFormPlayerManager != null && context != null) {
                    val anim = AnimationUtils.loadAnimation(
                        context, R.anim.fade_in
                    )
                    if (!mute) {
                        viewBinding.imgSound.setImageResource(R.drawable.tippingclip_playsound_big)

                        setVisibility(viewBinding.imgSound, View.VISIBLE)
                        viewBinding.imgSound.startAnimation(anim)
                        shortFormPlayerManager?.setVolume(1f)

                    } else {
                        viewBinding.imgSound.setImageResource(R.drawable.tippingclip_mute_big)

                        setVisibility(viewBinding.imgSound, View.VISIBLE)
                        viewBinding.imgSound.startAnimation(anim)
                        shortFormPlayerManager?.setVolume(0f)
                    }
                    hideSoundMuteView()
                }
            }

            // Full screen uses zoom, which crops the video to fill the view; otherwise fit keeps
            // the whole frame visible inside the view.
            override fun onScreen(full: Boolean) {
                if (shortFormPlayerManager != null) {
                    if (full) {
                        viewBinding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                    } else {
                        viewBinding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                    }
                }
            }
        })

        viewBinding.viewCommentMore.viewTreeObserver
            .addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // Converts the comment area's height to dp and compares it with 1800; a null
                // context gives 0, so the shadow is hidden.
                override fun onGlobalLayout() {
                    val height: Int =
                        context?.let {
                            ECUtil.convertPixelToDp(
                                 viewBinding.viewCommentMore.height,
                                it)
                        }?:let {
                            0
                        }

                    // At 1800 dp or more the area is capped at 200 dp, the shadow is shown, and
                    // the listener removes itself so the cap is applied once; below that it stays
                    // registered and hides the shadow on every layout pass.
                    if (height >= 1800) {
                        viewBinding.viewCommentMore.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                        val lp = viewBinding.viewCommentMore.layoutParams
                        lp.height = ECUtil.convertDpToPixel(200f).toInt()
                        viewBinding.viewCommentMore.layoutParams = lp

                        setVisibility(viewBinding.viewShadow, View.VISIBLE)
                    } else {
                        setVisibility(viewBinding.viewShadow, View.GONE)
                    }
                }
            })


        // The first time the view cannot scroll further down, scrollY is stored; for example, with
        // 640 stored, scrollY 640 hides the shadow and scrolling back up to 300 shows it again.
        viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollPosition == 0 && !v.canScrollVertically(1)) {
                scrollPosition = scrollY
            }
            if (scrollPosition != 0 && scrollY >= scrollPosition) {
                setVisibility(viewBinding.viewShadow, View.GONE)
            } else {
                setVisibility(viewBinding.viewShadow, View.VISIBLE)
            }
        })

        viewBinding.layoutTop.setOnClickListener {
            setTopView()
        }

        viewBinding.btnTitleExpand.setOnClickListener {
            setTopView()
        }

        // Tapping the content area toggles the top section, expand button and controls together;
        // hiding also closes the comment area and turns the arrow back to 0 degrees.
        viewBinding.viewContentLayout.setOnClickListener{
            if (viewBinding.viewTopLayout.visibility == View.VISIBLE) {
                if (viewBinding.viewCommentMore.visibility == View.VISIBLE) {
                    viewBinding.imgTitleExpand.animate().rotation(0.0f).start()
                }

                setVisibility(viewBinding.viewTopLayout, View.GONE)
                setVisibility(viewBinding.btnTitleExpand, View.GONE)
                setVisibility(viewBinding.viewCommentMore, View.GONE)


                setVisibility(viewBinding.controlView, View.GONE)
            } else {
                setVisibility(viewBinding.viewTopLayout, View.VISIBLE)
                setVisibility(viewBinding.btnTitleExpand, View.VISIBLE)

                setVisibility(viewBinding.controlView, View.VISIBLE)
            }
        }

        // The empty listener makes the view clickable, so taps on it are consumed and do not fall
        // through to views beneath it.
        viewBinding.viewBottom.setOnClickListener {

        }

        // Swaps the representative product card for the detail panel and hides the player controls
        // while the detail is open.
        viewBinding.includeRepresentativeProductView.viewGoProductDetail
            .setOnClickListener {
                if (context != null) {
                    setVisibility(viewBinding.viewRepresentative, View.GONE)

                    setVisibility(viewBinding.controlView, View.GONE)
                    setVisibility(viewBinding.viewProductDetail, View.VISIBLE)
                }
            }

        // Brings the controls back only if the top section is visible, so closing the detail keeps
        // the state set by the content-area toggle.
        viewBinding.includeProductDetailView.layoutDetailClose.setOnClickListener {
            if (context != null) {
                if (viewBinding.viewTopLayout.visibility == View.VISIBLE) {
                    setVisibility(viewBinding.controlView, View.VISIBLE)
                }

                setVisibility(viewBinding.viewProductDetail, View.GONE)
                setVisibility(viewBinding.viewRepresentative, View.VISIBLE)
            }
        }

        // Opens the product page through the activity, but only after info has loaded; the detail
        // URL is asserted non-null.
        viewBinding.includeProductDetailView.txtProductDetailBuy.setOnClickListener {
            playerActivity.let { activity ->
                if (::shortFormInfo.isInitialized) {
                    activity.goProductPage(shortFormInfo.product.ecProductDetailUrl!!)
                }
            }
        }

        getShortFormInfo()
    }

    /**
     * Toggles the comment area and turns the expand arrow to 180 degrees when it opens and back to
     * 0 when it closes.
     */
    fun setTopView() {
        if (context == null) {
            return
        }
        if (viewBinding.viewCommentMore.visibility != View.VISIBLE) {
            viewBinding.imgTitleExpand.animate().rotation(180.0f).start()
            setVisibility(viewBinding.viewCommentMore, View.VISIBLE)
        } else {
            viewBinding.imgTitleExpand.animate().rotation(0.0f).start()
            setVisibility(viewBinding.viewCommentMore, View.GONE)
        }
    }

    /**
     * Stops the video first, then shows the report and block choices only when info has loaded and
     * a creator id exists.
     */
    fun showReportPopup() {
        shortFormPlayerManager?.stopVod()
        if (!::shortFormInfo.isInitialized) {
            return
        }
        val createId = shortFormInfo.createId ?: return
        // The adapter's callback captures the creator id from the first call, because the adapter
        // is built only once.
        if (popupReportAdapter == null) {
            val reportList = ArrayList<String>()
            reportList.add(getString(R.string.btn_user_report))
            reportList.add(getString(R.string.btn_user_block))
            popupReportAdapter = PopupListAdapter(mContext, reportList, object :
                PopupListAdapter.OnItemSelectListener {
                override fun onSelect(pos: Int) {
                    popupReportDialog?.dismiss()
                    popupReportDialog = null
                    // Position 0 and position 1 send their two different codes along with the
                    // creator id to the listener.
                    if (pos == 0) {
                        eventListener?.onReportBlockUser(createId, "06")
                    } else if (pos == 1) {
                        eventListener?.onReportBlockUser(createId, "XX")
                    }
                }
            })
        }
        // A new dialog is built on each call; cancelling it by back or an outside tap resumes the
        // video, while picking an item dismisses it and leaves the video stopped.
        popupReportDialog = AlertDialog.Builder(context)
            .setAdapter(popupReportAdapter,null)
            .create()

        popupReportDialog?.setCanceledOnTouchOutside(true)
        popupReportDialog?.setOnCancelListener {
            shortFormPlayerManager?.playVod()
        }

        popupReportDialog?.show()
    }

}
