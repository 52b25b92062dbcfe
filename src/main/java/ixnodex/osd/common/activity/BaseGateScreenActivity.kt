/*
 * Shows a split gate screen with a left and a right service: the user drags the divider or taps a
 * side, and the chosen side's link opens. onCreate either hands off to another activity when
 * launched from the splash with no main instance, or wires the bound views into GateScreenManager,
 * which reports taps, drags and releases back through the IGateScreenListener callbacks. Drags
 * resize the left panel and shift the labels through resizeOverlay, and a drag past 70 also slides
 * the info views apart with the shared animatorMove. A release animates the divider to its rest or
 * fully open position and then treats the gesture as a tap. Subclasses supply the texts, the
 * main-instance check and how a link is opened.
 */
package ixnodex.osd.common.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.melrorix.dfs.ec.common.ECTracking
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.navigator.Navigator
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.view.BaseActivity
import kotlin.math.abs
import ixnodex.common.gate.GateScreenManager
import ixnodex.common.gate.IGateScreenListener
import ixnodex.common.gate.OnAnimatorListener
import ixnodex.common.retrofit.PreferenceGatePlatform
import ixnodex.osd.common.R
import ixnodex.osd.common.databinding.ActivityGateScreenBinding
import ixnodex.osd.common.pntsdk.ActionManager

/**
 *
 * GATE SCREEN
 *
 */

abstract class BaseGateScreenActivity : BaseActivity(), IGateScreenListener {
    /**
     * Set in onCreate before anything else reads it, so updateServerInfo and the gesture callbacks
     * must not run earlier.
     */
    private lateinit var viewBinding: ActivityGateScreenBinding
    /**
     * Created in onCreate; its widths, rest positions and center limits drive all of the layout
     * math below.
     */
    private lateinit var gateScreenManager: GateScreenManager
    /**
     * True while the info views are slid out by a drag; it stops onScreenDrag from restarting the
     * slide on every move and tells onScreenTouchUp whether to slide them back.
     */
    private var isMoveOutLabel = false
    /**
     * Starts false; onScreenTouchUp sets it until its divider animation ends, and
     * onScreenFormatted also clears it. While it is true, all three gesture callbacks return at
     * once.
     */
    private var isAnimation = false
    /**
     * Length in milliseconds of the divider animation that runs on release.
     */
    private val animateDuration = 100L
    /**
     * Filled from the GATE LEFT entry in onCreate; when it stays empty, a left tap takes a
     * NavigationManager quick-menu route instead.
     */
    private var linkUrlLeft: String = ""
    private var linkUrlRight: String = ""

    /**
     * One animator is reused for every info-view slide. Its 0..halfWidth range is set once in
     * onCreate, and onLabelAnimation resets its duration, interpolator and listeners on each run.
     */
    private val animatorMove = ValueAnimator()
    /**
     * The slide-out takes this long, and the slide-back takes half of it, 250 ms.
     */
    private val durationMove = 500L

    /**
     * initSplashCheck reads this; a null result on a splash launch sends the user on instead of
     * showing the gate.
     */
    abstract fun getMainInstance(): FragmentActivity?
    abstract fun getLeftLinkTitle(): String
    abstract fun getLeftLinkLabel(): String
    abstract fun getRightLinkTitle(): String
    abstract fun getRightLinkLabel(): String

    /**
     * Runs last in onCreate, in both the gate branch and the hand-off branch.
     */
    abstract fun doOnCreateView()
    /**
     * Receives the link from onGoService with both app parameters already appended.
     */
    abstract fun goLinkService(linkUrl: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Navigator.clearNavigatorList()
        gateScreenManager = GateScreenManager(this)

        viewBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_gate_screen) as ActivityGateScreenBinding

        // The empty listener makes the block layer swallow taps, so the gate under it can't be
        // used until onScreenFormatted removes it.
        viewBinding.viewBlockLayout.setOnClickListener({ })
        viewBinding.viewBlockLayout.visibility = View.VISIBLE

        // Splash 정상 실행여부 확인
        if (initSplashCheck()) {
            Logger.d("GateBackground", "Launch EC")
            // In the hand-off branch the root stays hidden and no gate setup happens; the listener
            // is never registered.
            viewBinding.viewRootLayout.visibility = View.INVISIBLE

        } else {
            Logger.d("GateBackground", "Launch Gate")
            // Gate Screen 초기 설정
            gateScreenManager.setGateScreenListener(this)
            gateScreenManager.setBackgroundView(viewBinding.imgLeftBg, viewBinding.imgRightBg)

            gateScreenManager.setLayoutView("LEFT_INFO", viewBinding.viewLeftInfo)
            gateScreenManager.setLayoutView("LEFT_LABEL", viewBinding.viewLeftLabel)
            gateScreenManager.setLayoutView("LEFT_CONTENT", viewBinding.viewLeftContent)
            gateScreenManager.setLayoutView("RIGHT_INFO", viewBinding.viewRightInfo)
            gateScreenManager.setLayoutView("RIGHT_LABEL", viewBinding.viewRightLabel)

            // Swipe View 설정
            gateScreenManager.setSwipeView(viewBinding.viewDragLayout)

            // Animation 초기 설정
            animatorMove.setIntValues(0, gateScreenManager.halfWidth)
            animatorMove.startDelay = 0L
            animatorMove.repeatCount = 0
            isMoveOutLabel = false

            // Gate Screen 초기 Drag Animation
            resizeOverlay(0)
            // resizeOverlay(0) has already placed the divider at halfWidth with the labels at
            // their rest positions. The backgrounds now load from stored image files.
            setBackgroundImage(true, viewBinding.imgLeftBg)
            setBackgroundImage(false, viewBinding.imgRightBg)

            // Gate Screen 초기 문구 설정
            viewBinding.txtLeftInfo.text = getLeftLinkTitle()
            // These texts are defaults; entries from the server list below can replace them.
            viewBinding.txtLeftLabel.text = getLeftLinkLabel()
            viewBinding.txtRightInfo.text = getRightLinkTitle()
            viewBinding.txtRightLabel.text = getRightLinkLabel()

            val requestManager = Glide.with(this)

            // Each entry's name is parsed as HTML and replaces a text only when non-empty. GATE
            // LEFT and GATE RIGHT set the link even when it is empty. When several entries share a
            // type, the last one wins.
            val servicesInfoList = OApplication.getInstance().getGateVoServicesList("")
            for (vo in servicesInfoList) {
                when (vo.getType()) {
                    "GATE LEFT" -> {
                        if (!vo.getName().isEmpty()) viewBinding.txtLeftLabel.text =
                            ECUtil.fromHtml(vo.getName())
                        linkUrlLeft = vo.getUrlLink()
                    }

                    "GATE RIGHT" -> {
                        if (!vo.getName().isEmpty()) viewBinding.txtRightLabel.text =
                            ECUtil.fromHtml(vo.getName())
                        linkUrlRight = vo.getUrlLink()
                    }

                    "GATE LEFT ICON" -> {
                        if (!vo.getImgUrl().isEmpty())
                            // Glide loads the icon into the view asynchronously, so it may appear
                            // after the root is shown.
                            requestManager.load(vo.getImgUrl()).into(viewBinding.imgLeftIcon)

                        if (!vo.getName().isEmpty()) viewBinding.txtLeftInfo.text =
                            ECUtil.fromHtml(vo.getName())
                    }

                    "GATE RIGHT ICON" -> {
                        if (!vo.getImgUrl().isEmpty())
                            requestManager.load(vo.getImgUrl()).into(viewBinding.imgRightIcon)

                        if (!vo.getName().isEmpty()) viewBinding.txtRightInfo.text =
                            ECUtil.fromHtml(vo.getName())
                    }
                }
            }

            viewBinding.viewRootLayout.visibility = View.VISIBLE
        }

        // 서버 정보 표시 초기화
        updateServerInfo("")

        doOnCreateView()
    }

    /**
     *
     * Gate Scree Event
     *
     */

    private fun onGoServiceLeft() {
        // With no server link, ECUtil.isKr chooses between two quick-menu fallbacks.
        if (linkUrlLeft.isEmpty()) {
            if (ECUtil.isKr(this)) {
                NavigationManager.QuickMenuLaLaTrip(this, "", true, ECTracking.TRACK_CD_ICON)
            } else {
                NavigationManager.QuickMenuSRewards(this, ECTracking.TRACK_CD_ICON, true)
            }
        } else {
            onGoService(linkUrlLeft)
        }
    }

    private fun onGoServiceRight() {
        if (linkUrlRight.isEmpty()) {
            // With no server link, the right side always falls back to the EC quick menu.
            NavigationManager.QuickMenuEC(this, true, "", ECTracking.TRACK_CD_ICON)
        } else {
            onGoService(linkUrlRight)
        }
    }

    private fun onGoService(linkUrl: String) {
        var srvUrl = linkUrl

        // Link에 parameter 추가
        srvUrl = addParameter(srvUrl, "uiel=Mobile")
        srvUrl = addParameter(srvUrl, "isAppConnect=Y")

        goLinkService(srvUrl)
    }

    /**
     * The release animation also calls this when it ends, after clearing isAnimation so this early
     * return doesn't block it. SELECTION_IDLE or any other value does nothing.
     */
    override fun onScreenClick(selection: String) {
        // 화면 Animation 중에는 명령을 처리하지 않음
        if (isAnimation) return

        if (selection == "SELECTION_LEFT") {
            // 좌측 서비스로 이동
            onGoServiceLeft()

        } else if (selection == "SELECTION_RIGHT") {
            // 우측 서비스로 이동
            onGoServiceRight()
        }
    }

    override fun onScreenDrag(delta: Int) {
        // 화면 Animation 중에는 명령을 처리하지 않음
        if (isAnimation) return

        // 요소이동 Drag (수량 비례)
        if (!isMoveOutLabel && abs(delta) > 70) {
            // Label 영역이동 Animation
            isMoveOutLabel = true
            // The slide-out starts once per gesture, when |delta| first exceeds 70. isMoveOutLabel
            // stays true until an idle release.
            onLabelAnimation(true)
        }

        // Non-animated mode clamps the labels to the center limits while the finger moves.
        resizeOverlay(delta, false)
    }

    override fun onScreenTouchUp(selection: String, delta: Int) {
        // 화면 Animation 중에는 명령을 처리하지 않음
        if (isAnimation) return

        // Only an idle release slides the info views back; a release that picks a side leaves them
        // out while that side's service opens.
        if (selection == "SELECTION_IDLE") {
            // Label 영역이동 Animation
            if (isMoveOutLabel) {
                isMoveOutLabel = false
                onLabelAnimation(false)
            }
        }

        // Set before animating and cleared in onAnimationEnd, so gestures that arrive during the
        // animation are ignored.
        isAnimation = true

        // 나머지 Animation Overlay 적용
        val startX = gateScreenManager.halfWidth + delta
        // The target x is halfWidth for an idle release, screenWidth for LEFT (left panel fills
        // the screen) and 1 for RIGHT. For example, with halfWidth 540, delta -100 and RIGHT, the
        // animation runs from 440 down to 1.
        var correctX = gateScreenManager.halfWidth

        if (selection == "SELECTION_LEFT") {
            correctX = gateScreenManager.screenWidth
        } else if (selection == "SELECTION_RIGHT") {
            correctX = 1
        }

        val animator = ValueAnimator.ofInt(startX, correctX)
        animator.startDelay = 0L
        animator.repeatCount = 0
        animator.duration = animateDuration
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            // 요소이동 Animation (시간 비례)
            val valueInt = valueAnimator.animatedValue as Int
            // Each frame turns the value back into an offset from center; in the example above the
            // last frame passes -539.
            resizeOverlay(valueInt - gateScreenManager.halfWidth, true)
        }
        animator.addListener(object : OnAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                isAnimation = false
                // The finished gesture is replayed as a tap, which opens a service for LEFT or
                // RIGHT and does nothing for IDLE.
                onScreenClick(selection)
            }
        })
        animator.start()
    }

    private fun resizeOverlay(deltaX: Int, isAnimation: Boolean = false) {
        // The left panel's width is the center plus the offset; widths under 2 are pinned to 1 and
        // hide the left label. For example, 540 + (-539) gives 1, and 540 + (-600) gives -60,
        // which is also pinned to 1.
        var leftWidth = gateScreenManager.halfWidth + deltaX

        // LEFT보기 모드에서 label 숨김
        if (leftWidth < 2) {
            leftWidth = 1
            viewBinding.viewLeftLabel.visibility = View.GONE

        } else {
            viewBinding.viewLeftLabel.visibility = View.VISIBLE
        }

        // 배경 Overlay Layer 적용
        viewBinding.viewLeftLayout.layoutParams.width = leftWidth
        // Assigning layoutParams back makes the view request a layout; changing the width field
        // alone would not resize it.
        viewBinding.viewLeftLayout.layoutParams = viewBinding.viewLeftLayout.layoutParams

        // 요소 Overlay Layer 적용
        var halfDelta = 1 * deltaX / 2
        // The labels move half as far as the divider: an offset of 100 shifts both labels by 50
        // from their rest positions.
        var leftTranslation = gateScreenManager.leftLabelPosition
        var rightTranslation = gateScreenManager.rightLabelPosition
        leftTranslation += halfDelta
        rightTranslation += halfDelta     //요소 이동

        // During the release animation, a leftward move can't carry the left label left of its
        // rest position, and a rightward move can't carry the right label right of its rest
        // position. During a drag, the labels instead stop at the center limits.
        if (isAnimation) {       // ACTION_UP
            if (deltaX < 0) {
                if (leftTranslation < gateScreenManager.leftLabelPosition) leftTranslation =
                    gateScreenManager.leftLabelPosition
            } else if (deltaX > 0) {
                if (rightTranslation > gateScreenManager.rightLabelPosition) rightTranslation =
                    gateScreenManager.rightLabelPosition  //요소 이동
            }
        } else {                  // ACTION_MOVE      //요소 이동
            if (leftTranslation > gateScreenManager.leftCenterLimit) leftTranslation =
                gateScreenManager.leftCenterLimit
            if (rightTranslation < gateScreenManager.rightCenterLimit) rightTranslation =
                gateScreenManager.rightCenterLimit
        }

        viewBinding.viewLeftLabel.x =  leftTranslation    //요소 이동
        viewBinding.viewRightLabel.x =  rightTranslation    //요소 이동
    }

    /**
     *
     * Animation
     *
     */

    private fun onLabelAnimation(isMoveOut: Boolean) {
        // Cancelling and clearing the old listeners stops an earlier slide, and its captured
        // isMoveOut, from still moving the views.
        if (animatorMove.isRunning) animatorMove.cancel()

        if (isMoveOut) {
            animatorMove.duration = durationMove
            animatorMove.interpolator = DecelerateInterpolator()

        } else {
            animatorMove.duration = durationMove / 2
            animatorMove.interpolator = AccelerateInterpolator()
        }

        animatorMove.removeAllUpdateListeners()
        animatorMove.removeAllListeners()
        animatorMove.addUpdateListener { valueAnimator: ValueAnimator ->
            val valueInt = valueAnimator.animatedValue as Int

            // 요소 Overlay Layer 적용
            var leftTranslation = gateScreenManager.leftInfoPosition
            var rightTranslation = gateScreenManager.rightInfoPosition
            // Sliding out moves the info views apart by the value, from 0 to halfWidth. Sliding
            // back uses halfWidth minus the value, clamped at the rest positions. For example,
            // with halfWidth 540 and value 140, the offset is 140 out and 400 back.
            if (isMoveOut) {
                leftTranslation -= valueInt.toFloat()
                rightTranslation += valueInt.toFloat()
            } else {
                leftTranslation -= (gateScreenManager.halfWidth - valueInt).toFloat()
                rightTranslation += (gateScreenManager.halfWidth - valueInt).toFloat()
                if (leftTranslation > gateScreenManager.leftInfoPosition) leftTranslation =
                    gateScreenManager.leftInfoPosition
                if (rightTranslation < gateScreenManager.rightInfoPosition) rightTranslation =
                    gateScreenManager.rightInfoPosition
            }

            viewBinding.viewLeftInfo.x = leftTranslation
            viewBinding.viewRightInfo.x = rightTranslation
        }

        animatorMove.addListener(object : OnAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
            }
        })
        animatorMove.start()
    }

    /**
     *
     * Misc
     *
     */

    private fun initSplashCheck(): Boolean {
        // The fromSplash extra counts as false when it is absent or when there is no intent.
        val isSplashLaunched = getIntent()?.getBooleanExtra("fromSplash", false) ?: false
        var isNeedInit = false

        Logger.d("GateScreen", "isSplashLaunched=".plus(isSplashLaunched))
        // The hand-off happens only for a splash launch with no main instance; the new activity
        // gets the same fromSplash flag and no transition animation.
        if (isSplashLaunched && getMainInstance() == null) {
            try {
                val action = ActionManager.ecaction(this)
                val intent = Intent(action)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                intent.putExtra("go_menu_index", 1)
                intent.putExtra("fromSplash", true)
                intent.putExtra("isTipping", false)
                intent.putExtra("EXTRA_EXCLUDE", true)
                this.startActivity(intent)

            } catch (e: Exception) {
                // A failed start is only logged; isNeedInit still becomes true, so the gate stays
                // hidden.
                Logger.d(logTag, e.message)
            }
            isNeedInit = true
        }

        Logger.d("GateScreen", "isNeedInit=".plus(isNeedInit))
        return isNeedInit
    }

    private fun addParameter(url: String, param: String): String {
        var linkUrl = url

        // The check matches anywhere in the string, so the parameter is not added a second time.
        if (!linkUrl.contains(param)) {
            // 이미 있는 parameter 인지 체크
            linkUrl += if (linkUrl.contains("?")) "&" else "?"
            linkUrl += param
        }

        return linkUrl
    }

    private fun setBackgroundImage(isLeft: Boolean, targetImage: ImageView) {
        // The stored values are file paths given to BitmapFactory.decodeFile. The current image is
        // tried first, and the backup is used when the current path is empty or fails to decode.
        // When both paths are empty, the view keeps the image from its layout.
        val preference = PreferenceGatePlatform()
        var keyForImage = ""
        var keyForBackup = ""
        var sideString = ""

        if (isLeft) {
            keyForImage = preference.getGateImageLeft(this)
            keyForBackup = preference.getGateImageLeftBackup(this)
            sideString = "Left"

        } else {
            keyForImage = preference.getGateImageRight(this)
            keyForBackup = preference.getGateImageRightBackup(this)
            sideString = "Right"
        }

        if (keyForImage.isEmpty() && keyForBackup.isEmpty()) {
            Logger.d("GateBackground", "Show Default Image $sideString")

        } else {
            var isUsingBackup = true

            if (keyForImage.isNotEmpty()) {
                Logger.d("GateBackground", "Set Bitmap $sideString with Current")

                val bitmap = BitmapFactory.decodeFile(keyForImage)
                if (bitmap == null) {
                    Logger.d("GateBackground", "Set Bitmap $sideString Image is NULL")

                } else {
                    isUsingBackup = false
                    Logger.d("GateBackground", "Set Bitmap $sideString :: $keyForImage")
                    targetImage.setImageBitmap(bitmap)
                }
            }

            var bitmap: Bitmap? = null
            if (isUsingBackup) {
                Logger.d("GateBackground", "Set Bitmap $sideString with Backup")
                bitmap = BitmapFactory.decodeFile(keyForBackup)
                if (bitmap == null) {
                    Logger.d("GateBackground", "Set Bitmap $sideString Backup is NULL")
                } else {
                    Logger.d("GateBackground", "Set Bitmap $sideString :: $keyForBackup")
                    targetImage.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Called with an empty string in onCreate, which hides the debug text; any non-empty message
     * shows it.
     */
    fun updateServerInfo(message: String) {
        viewBinding.txtDebugMessage.text = message
        viewBinding.txtDebugMessage.visibility =
            if (message.length == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun onScreenFormatted() {
        // The block layer is removed only once gateScreenManager.isFinisLayout is true; until then
        // it keeps swallowing taps.
        if (gateScreenManager.isFinisLayout) {
            // 화면 차단 Layer 해제
            viewBinding.viewBlockLayout.setOnClickListener(null)
            viewBinding.viewBlockLayout.visibility = View.GONE
        }

        // Cleared whatever the layout state, so gestures are accepted again after every formatting
        // pass.
        isAnimation = false
    }
}
