package com.ixnodex.vto

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import com.modiface.mfemakeupkit.MFEMakeupEngine
import com.modiface.mfemakeupkit.camera.MFEAndroidCameraParameters
import com.modiface.mfemakeupkit.data.MFEMakeupRenderingParameters
import com.modiface.mfemakeupkit.effects.BrowColoringParams
import com.modiface.mfemakeupkit.effects.BrowLayer
import com.modiface.mfemakeupkit.effects.BrowOverlayParams
import com.modiface.mfemakeupkit.effects.BrowWarpingParams
import com.modiface.mfemakeupkit.effects.MFEMakeupBlushLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupConcealerLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupEyeLinerLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupEyeshadowLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupLook
import com.modiface.mfemakeupkit.effects.MFEMakeupMascaraLayer
import com.modiface.mfemakeupkit.effects.MFEMakeupProduct
import com.modiface.mfemakeupkit.widgets.MFEBeforeAfterMakeupView
import com.melrorix.dfs.ec.common.ECUtil
import com.ixnodex.R
import com.ixnodex.databinding.ActivityVtoScreenBinding
import com.ixnodex.util.FirebaseUtils
import com.ixnodex.vto.util.VtoHelper
import com.ixnodex.vto.widgets.UIMakeupView
import ixnodex.osd.common.vto.BaseVtoActivity
import ixnodex.osd.common.vto.callback.VtoUiListener
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

class VtoActivity : BaseVtoActivity() {

    private var makeupEngine: MFEMakeupEngine? = null

    private var makeupView: UIMakeupView? = null

    private lateinit var viewBinding: ActivityVtoScreenBinding

    private var frontCameraView = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Firebase CRM
        FirebaseUtils.enter("MakeUp")

        // ECService API BaseUrl
        val baseUrl = VtoHelper.getBaseUrl()
        initApiBaseUrl(baseUrl)

        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_vto_screen)

        // common view
        val viewVtoContent = viewBinding.viewMakeUpContent
        initContentView(viewVtoContent)

        val vtoTitle = getString(R.string.vto_title)
        val vtoChoose = getString(R.string.vto_choose)
        val permissionDeniedCamera = getString(R.string.vto_permission_denied_camera)
        val permissionDeniedStorage = getString(R.string.vto_permission_denied_storage)
        val vtoClose = getString(R.string.vto_close)
        val vtoSetting = getString(R.string.vto_setting)
        val vtoConfirm = getString(R.string.vto_confirm)
        val vtoCancel = getString(R.string.vto_cancel)
        val vtoFinishMessage = getString(R.string.vto_finish_message)
        val vtoSavedMessage = getString(R.string.vto_saved_message)

        initMessage(
            vtoTitle, vtoChoose,
            permissionDeniedCamera, permissionDeniedStorage,
            vtoClose, vtoSetting, vtoConfirm, vtoCancel,
            vtoFinishMessage, vtoSavedMessage
        )

        // termination screen
        val viewTerminationContent = viewBinding.viewTerminationContent
        val txtTerminationMessage = viewBinding.txtTerminationMessage
        val btnTerminationConfirm = viewBinding.btnTerminationConfirm
        initTerminationScreen(viewTerminationContent, txtTerminationMessage, btnTerminationConfirm)

        // request parameter validate
        var isTerminationScreenShown = false
        // With no intent, the flag stays false and the start action still runs.
        intent?.let {
            // requestType
            val requestType = it.getIntExtra("REQUEST_TYPE", 1)
            initRequestType(requestType)

            // requestParameter
            isTerminationScreenShown = initRequestParameter(it)
        }

        // logic start
        if (isTerminationScreenShown.not()) {
            // Called with null here, onStartAction takes its empty-list branch and shows the
            // termination screen. The full setup runs only when a non-empty list is passed in.
            onStartAction(null)
        }
    }

    override fun onStartAction(colorList: ArrayList<VtoColorItem>?) {
        // termination check
        if (colorList.isNullOrEmpty()) {
            val vtoTermination = getString(R.string.vto_termination)
            showTerminationScreen(vtoTermination)
            return
        }

        // color list, filled only for a valid category
        val validColorList = ArrayList<VtoColorItem>()
        // For an invalid category the adapter gets an empty list, but every screen is still set
        // up.
        if (isValidCategory()) {
            validColorList.addAll(colorList)
        }

        // makeup view
        makeupView = viewBinding.makeUpView
        initSliderIcon(viewBinding.viewSliderIcon)
        makeupView?.let {
            it.setListener(object : VtoUiListener {
                override fun onDrawOverlayView(show: Boolean, position: Float) {
                    updateSliderIcon(show, position)
                }
            })
        }

        // camera
        initCameraEngine()

        // finish screen
        val viewFinishContent = viewBinding.viewFinishContent
        val btnFinishConfirm = viewBinding.btnFinishConfirm
        val btnFinishCancel = viewBinding.btnFinishCancel
        initFinishScreen(viewFinishContent, btnFinishConfirm, btnFinishCancel)

        // photo mode popup
        val viewErrorPopupContent = viewBinding.viewErrorPopupContent
        val viewPopupGoCamera = viewBinding.viewPopupGoCamera
        val viewPopupGoPhoto = viewBinding.viewPopupGoPhoto
        val viewPopupClose = viewBinding.viewPopupClose
        val viewPopupClick = viewBinding.viewPopupClick
        initErrorPopup(viewErrorPopupContent, viewPopupGoCamera, viewPopupGoPhoto, viewPopupClose, viewPopupClick)

        // preview screen
        val viewPreviewContent = viewBinding.viewPreviewContent
        val btnSavePreview = viewBinding.btnSavePreview
        val btnClosePreview = viewBinding.btnClosePreview
        initPreview(viewPreviewContent, btnSavePreview, btnClosePreview)

        // saved popup
        val viewSavedContent = viewBinding.viewSavedContent
        val btnSavedConfirm = viewBinding.btnSavedConfirm
        initSavedPopup(viewSavedContent, btnSavedConfirm)

        // photo mode screen
        val btnPhotoPreview = viewBinding.btnPhotoPreview
        initPhotoScreen(btnPhotoPreview)

        // live mode screen
        val btnSwitchCamera = viewBinding.btnSwitchCamera
        val btnTakePreview = viewBinding.btnTakePreview
        initLiveScreen(btnSwitchCamera, btnTakePreview)

        // color list screen
        val viewSelectColorContent = viewBinding.viewSelectColorContent
        val viewSelectedColorContent = viewBinding.viewSelectedColorContent
        val viewSelectedColor = viewBinding.viewSelectedColor
        val txtSelectedColor = viewBinding.txtSelectedColor
        val viewColorListContent = viewBinding.viewColorListContent
        val btnColorListHide = viewBinding.btnColorListHide
        initColorList(viewSelectColorContent, viewSelectedColorContent, viewSelectedColor, txtSelectedColor, viewColorListContent, btnColorListHide)

        // common button
        val btnCloseScreen = viewBinding.btnCloseScreen
        val btnComparison = viewBinding.btnComparison
        initCommonScreen(btnCloseScreen, btnComparison)

        // color button list
        val lstSelectColor = viewBinding.lstSelectColor
        val lstColorList = viewBinding.lstColorList
        initColorAdapter(validColorList, lstSelectColor, lstColorList)

        // 카메라 권한 확인 (PhotoMode 이면 storage)
        if (isLiveCameraType()) {
            checkVtoCameraPermission(1)
        } else {
            checkVtoStoragePermission()
        }
    }

    // override function of BaseVtoActivity

    override fun isComparisonMode(): Boolean {
        // Reports false while no makeup view is attached.
        return makeupView?.isBeforeViewVisible ?: false
    }

    override fun updateProductColor(category: String, selectedItem: VtoColorItem) {
        // Category keys are matched exactly and case-sensitively. Any other value is ignored and
        // the current look stays.
        when(category) {
            "foundation"       -> updateFoundationColor(selectedItem)
            "eyeliner"         -> updateEyeLinerColor(selectedItem)
            "concealer"        -> updateConcealerColor(selectedItem)
            "highlight"        -> updateHighlightColor(selectedItem)
            "brow"             -> updateBrowColor(selectedItem)
            "blush"            -> updateBlushColor(selectedItem)
            "mascara"          -> updateMascaraColor(selectedItem)
            "contour"          -> updateContourColor(selectedItem)
            "eyeshadow"        -> updateEyeShadowColor(selectedItem)
            "lipcolor"         -> updateLipstickColor(selectedItem)
        }
    }

    override fun getPreviewBitmap(): Bitmap {
        // Requires a preview image to have been set. With no drawable the conversion fails.
        return viewBinding.imgPhotoPreview.drawable.toBitmap()
    }

    override fun setPreviewBitmap(bitmap: Bitmap) {
        viewBinding.imgPhotoPreview.setImageBitmap(bitmap)
    }

    override fun captureScreen() {
        makeupEngine?.let {
            // the second bitmap is the output with makeup applied
            it.captureOutputWithCompletionHandler { _, bitmap ->
                if(bitmap != null){
                    runOnUiThread {
                        setPreviewBitmap(bitmap)
                        showPreviewScreen()
                    }
                }
            }
        }
    }

    override fun toggleComparison() {
        makeupView?.let {
            // Resets the divider to the middle on every toggle, so comparison always opens split
            // in half.
            it.setBeforeVisibleAmount(0.5f)
            it.setBeforeViewVisible(!it.isBeforeViewVisible)
        }
    }

    override fun initCameraEngine() {
        val makeUpApplication = application
        val useFundamentalRegion = MFEMakeupEngine.Region.US
        makeupEngine = MFEMakeupEngine(makeUpApplication, useFundamentalRegion)

        // Set the makeup rendering parameters for the engine. Must be done after the constructor was called.
        val makeupRenderingParameters = MFEMakeupRenderingParameters(false)
        // Rendering parameters are applied right after construction and before resources load.
        makeupEngine?.setMakeupRenderingParameters(makeupRenderingParameters)

        makeupEngine?.loadResources(makeUpApplication, null)

        // setup beforeAfterView
        makeupView?.let {
            it.setup(makeupEngine)
            it.setBeforeViewVisible(false) // Show makeup on anchor view
            it.setBeforeViewSide(MFEBeforeAfterMakeupView.BeforeViewSide.LEFT)
            // White at alpha 127 of 255, about 50% opacity.
            it.setDividerColor(Color.argb(127, 255, 255, 255))
            // One density-independent pixel, converted for this screen.
            it.setDividerWidth(ECUtil.convertDpToPixel(1f))
        }
    }

    override fun startWithCamera() {
        makeupEngine?.startRunningWithCamera(this)
    }

    override fun switchCamera() {
        makeupEngine?.let {
            // Flipped only when an engine exists, so the flag keeps matching the camera actually
            // in use. It starts true, so the first switch selects the rear camera.
            frontCameraView = !frontCameraView
            it.setCameraParameters(this,
                MFEAndroidCameraParameters().apply {
                    isFrontCamera = frontCameraView
                    isContinuousAutoFocusOn = true
                })
        }
    }

    override fun startWithPhoto(bitmap: Bitmap) {
        makeupEngine?.startRunningWithPhoto(bitmap, false, { faceData ->
            if(faceData != null) {
                // Face results are posted to the main looper because they change popup views. A
                // null result leaves the popup in its current state.
                Handler(Looper.getMainLooper()).post {
                    // A face with no points means makeup cannot be placed, so the photo error
                    // popup asks for another source.
                    if (faceData.hasFacePoints()) {
                        hideErrorPopup()
                    } else {
                        showErrorPopup()
                    }
                }
            }
        }, null)
    }

    override fun onResume() {
        super.onResume()
        makeupEngine?.onResume(this)
    }

    override fun onPause() {
        // The engine pauses before the activity does and resumes after it in onResume, so it never
        // runs while the activity is paused.
        makeupEngine?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Firebase CRM
        FirebaseUtils.exit("MakeUp")

        // The engine is closed before the references are cleared, so later callbacks that use ?.
        // do nothing.
        makeupEngine?.close()

        makeupEngine = null
        makeupView = null

        super.onDestroy()
    }

    override fun onBackPressed() {
        // Only the termination screen lets the default back behavior finish the activity. Every
        // other state is handled in place.
        if(isShowTerminationScreen()){
            super.onBackPressed()
        } else {
            // Back키에 대한 처리 [완료화면 / 오류Reset화면 / 캡쳐화면 / 조건부 종료화면]
            if(isShowFinishScreen()){
                hideFinishScreen()
            } else if(isShowErrorPopup()){
                // Back on the error popup asks to finish rather than just closing the popup.
                showFinishScreen()
            } else if(isShowSavedPopup()) {
                hideSavedPopup()
            } else if (isShowPreviewScreen()) {
                hidePreviewScreen()
            } else {
                showFinishScreen()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The engine is told about rotation or size changes so its output matches the new
        // configuration.
        makeupEngine?.onConfigurationChanged(this)
    }

    private fun updateFoundationColor(item: VtoColorItem) {
        // Create or have a foundation product and configure it; either using MFEMakeupProduct properties or VtoColorItem variables.
        val makeupProduct = MFEMakeupProduct()
        makeupProduct.let {
            it.color = VtoUtil.getColorValue(item)
            it.amount = item.intensity
            it.skinGlow = item.skinGlow
            it.skinClearing = item.skinClearing
            it.isSkinGlowDynamicByRotation = item.isSkinGlowDynamicByRotation

            //! Example where we use the variables that are the native product layer properties.
            it.contrastBoost = item.contrastBoost
        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // Create a foundation layer with the color chosen by the user.
        val newLayer = MFEMakeupLayer(makeupProduct)
        // A foundation layer uses the plain layer type, with no placement presets.
        makeupLook.foundationLayer = newLayer

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }

    private fun updateEyeLinerColor(item: VtoColorItem) {
        val makeupProduct = MFEMakeupProduct()
        makeupProduct.let {
            it.color = VtoUtil.getColorValue(item)
            it.amount = item.intensity
            it.sparkleIntensity = item.sparkleAlpha
            it.sparkleColor = VtoUtil.getSparkleColor(item)
            it.sparkleSize = item.sparkleSize
            it.sparkleDensity = item.sparkleDensity
            it.sparkleColorVariation = item.sparkleColorVariation
            it.sparkleSizeVariation = item.sparkleSizeVariation
            it.sparkleBaseReflectivity = item.sparkleBaseReflectivity

            //! Example where we use the variables that are the native product layer properties.
            it.vinylIntensity = item.vinylIntensity
            it.metallicIntensity = item.metallicIntensity

        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // Create a eyeliner layer with the color chosen by the user.
        val presets = if (item.placement.isNotEmpty()) {
            MFEMakeupEyeLinerLayer.Presets.get(item.placement)
        } else null

        val newLayer = MFEMakeupEyeLinerLayer(presets, makeupProduct)
        makeupLook.eyeLinerLayers.add(newLayer)

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }

    private fun updateConcealerColor(item: VtoColorItem) {
        // Create or have a concealer product and configure it; either using MFEMakeupProduct properties or VtoColorItem variables.
        val makeupProduct = MFEMakeupProduct()
        makeupProduct.let {
            it.color = VtoUtil.getColorValue(item)
            it.amount = item.intensity
            it.skinClearing = item.skinClearing
            it.contrastBoost = item.contrastBoost
        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // Create a concealer layer with the color chosen by the user.
        val newLayer = MFEMakeupConcealerLayer(makeupProduct)
        makeupLook.concealerLayer = newLayer

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }

    private fun updateHighlightColor(item: VtoColorItem) {
        // Highlight, blush and contour share one blush-layer path and differ only in the preset.
        updateBlushLayer(MFEMakeupBlushLayer.Presets.Highlight, item)
    }

    private fun updateBrowColor(item: VtoColorItem) {
        // Create a new brow layer object.
        val newLayer = BrowLayer()

        // COLORING
        // Create a brow color params container.
        val browColorParams = BrowColoringParams()
        // Brow coloring uses separate ARGB channels on its own params object and never touches the
        // shared product.
        newLayer.coloringParams = browColorParams

        // Set the new values on the container
        browColorParams.let {
            it.colorA = item.colorAlpha
            it.colorR = item.colorRed
            it.colorG = item.colorGreen
            it.colorB = item.colorBlue
            it.colorAmount = item.intensity
            it.sparkleIntensity = item.sparkleAlpha
            it.sparkleR = item.sparkleRed
            it.sparkleG = item.sparkleGreen
            it.sparkleB = item.sparkleBlue
            it.sparkleSize = item.sparkleSize
            it.sparkleDensity = item.sparkleDensity
            it.sparkleColorVariation = item.sparkleColorVariation
            it.sparkleSizeVariation = item.sparkleSizeVariation
            it.sparkleBaseReflectivity = item.sparkleBaseReflectivity
        }

        // WARPING
        // Create a brow warping params container.
        val browWarpingParams = BrowWarpingParams()
        newLayer.warpingParams = browWarpingParams

        // set the brow warping parameters.
        browWarpingParams.let {
            it.outerThickness = item.outerThickness
            it.outerAlign = item.outerAlignmentHor
            it.outerVertAlign = item.outerAlignmentVer
            it.innerThickness = item.innerThickness
            it.innerAlign = item.innerAlignmentHor
            it.innerVertAlign = item.innerAlignmentVer
            it.middleThickness = item.middleThickness

            it.cleaningTop = item.cleaningTop
            it.cleaningBottom = item.cleaningBottom
            it.cleaningInnerVertical = item.cleaningVertical
            it.cleaningInnerRoundness = item.cleaningInnerRoundness
        }

        // OVERLAY
        // Create a brow overlay params container.
        val browOverlayParams = BrowOverlayParams()
        newLayer.fillOverlayParams = browOverlayParams

        // set the brow overlay parameters.
        browOverlayParams.let {
            it.overlayAmount = item.overlayAmount
        }

        // shared powder intensity.
        newLayer.let {
            // Powder intensity is set on the layer itself and applies to its coloring, warping and
            // overlay parameters.
            it.powderIntensity = item.powderIntensity
        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // Set brow layer to makeup look
        makeupLook.browLayer = newLayer

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }

    private fun updateBlushColor(item: VtoColorItem) {
        updateBlushLayer(MFEMakeupBlushLayer.Presets.Blush, item)
    }

    private fun updateBlushLayer(layerType: MFEMakeupBlushLayer.Presets, item: VtoColorItem) {
        // Create or have a blush product and configure it; either using MFEMakeupProduct properties or VtoColorItem variables.
        val makeupProduct = MFEMakeupProduct()
        makeupProduct.let {
            it.color = VtoUtil.getColorValue(item)
            it.amount = item.intensity
            it.sparkleIntensity = item.sparkleAlpha
            it.sparkleColor = VtoUtil.getSparkleColor(item)
            it.sparkleSize = item.sparkleSize
            it.sparkleDensity = item.sparkleDensity
            it.sparkleColorVariation = item.sparkleColorVariation
            it.sparkleSizeVariation = item.sparkleSizeVariation
            it.sparkleBaseReflectivity = item.sparkleBaseReflectivity
            // gloss takes its value from item.gamma. The same mapping is used for eyeshadow and
            // lipstick.
            it.gloss = item.gamma
            it.skinGlow = item.skinGlow

            //! Example where we use the variables that are the native product layer properties.
            it.vinylIntensity = item.vinylIntensity
            it.metallicIntensity = item.metallicIntensity
        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // Create a color layer with the color chosen by the user.
        val newLayer = MFEMakeupBlushLayer(layerType, makeupProduct)
        makeupLook.blushLayers.add(newLayer)

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }

    private fun updateMascaraColor(item: VtoColorItem) {
        // Create or have a mascara product and configure it; either using MFEMakeupProduct properties or VtoColorItem variables.
        val makeupProduct = MFEMakeupProduct()
        makeupProduct.let {
            it.color = VtoUtil.getColorValue(item)
            it.amount = item.intensity
        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // Create a mascara layer with the color chosen by the user.
        val presets = if (item.placement.isNotEmpty()) {
            MFEMakeupMascaraLayer.Presets.get(item.placement)
        } else null
        val newLayer = MFEMakeupMascaraLayer(presets, makeupProduct)
        makeupLook.mascaraLayers.add(newLayer)

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }

    private fun updateContourColor(item: VtoColorItem) {
        updateBlushLayer(MFEMakeupBlushLayer.Presets.Contour, item)
    }

    private fun updateEyeShadowColor(item: VtoColorItem) {
        // Create or have a eyeshadow product and configure it; either using MFEMakeupProduct properties or VtoColorItem variables.
        val makeupProduct = MFEMakeupProduct()
        makeupProduct.let {
            it.color = VtoUtil.getColorValue(item)
            it.amount = item.intensity
            it.sparkleIntensity = item.sparkleAlpha
            it.sparkleColor = VtoUtil.getSparkleColor(item)
            it.sparkleSize = item.sparkleSize
            it.sparkleDensity = item.sparkleDensity
            it.sparkleColorVariation = item.sparkleColorVariation
            it.sparkleSizeVariation = item.sparkleSizeVariation
            it.sparkleBaseReflectivity = item.sparkleBaseReflectivity
            it.gloss = item.gamma
            it.skinGlow = item.skinGlow

            //! Example where we use the variables that are the native product layer properties.
            it.vinylIntensity = item.vinylIntensity
            it.metallicIntensity = item.metallicIntensity
        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // Create a color layer with the color chosen by the user.
        val presets = if (item.placement.isNotEmpty()) {
            MFEMakeupEyeshadowLayer.Presets.get(item.placement)
        } else null
        val newLayer = MFEMakeupEyeshadowLayer(presets, makeupProduct)
        makeupLook.eyeShadowLayers.add(newLayer)

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }

    private fun updateLipstickColor(item: VtoColorItem) {
        // Create or have a lipstick product and configure it; either using MFEMakeupProduct properties or VtoColorItem variables.
        val makeupProduct = MFEMakeupProduct()
        makeupProduct.let {
            it.color = VtoUtil.getColorValue(item)
            it.amount = item.intensity
            it.sparkleIntensity = item.sparkleAlpha
            it.sparkleColor = VtoUtil.getSparkleColor(item)
            it.sparkleSize = item.sparkleSize
            it.sparkleDensity = item.sparkleDensity
            it.sparkleColorVariation = item.sparkleColorVariation
            it.sparkleSizeVariation = item.sparkleSizeVariation
            it.sparkleBaseReflectivity = item.sparkleBaseReflectivity
            it.gloss = item.gamma

            //! Example where we use the variables that are the native product layer properties.
            it.wetness = item.wetness
            it.matteness = item.matteness
            it.glossDetail = item.glossDetail

            it.envMappingIntensity = item.envMappingIntensity
            // The mapping color comes from the item through VtoUtil, as the main and sparkle
            // colors do.
            it.envMappingColor = VtoUtil.getMappingColor(item)
            it.envMappingBumpIntensity = item.envMappingBumpIntensity
            it.envMappingCurve = item.envMappingCurve
            it.envMappingRotationY = item.envMappingRotationY
        }

        // Create makeup look
        val makeupLook = MFEMakeupLook()

        // set the lip volume.
        makeupLook.lipVolume = item.lipPlumping

        // Create a lipstick layer with the color chosen by the user.
        val newLayer = MFEMakeupLayer(makeupProduct)
        makeupLook.lipLayers.add(newLayer)

        // Set makeup look.
        makeupEngine?.setMakeupLook(makeupLook)
    }
}
