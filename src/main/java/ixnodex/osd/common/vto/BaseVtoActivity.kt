package ixnodex.osd.common.vto

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaActionSound
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.melrorix.dfs.ec.common.ECUtil
import com.melrorix.dfs.ec.common.util.Logger

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ixnodex.common.retrofit.RetrofitUtil
import ixnodex.osd.common.R
import ixnodex.osd.common.vto.adapter.VtoColorListAdapter
import ixnodex.osd.common.vto.adapter.VtoSelectColorAdapter
import ixnodex.osd.common.vto.callback.VtoCancelListener
import ixnodex.osd.common.vto.callback.VtoImageSelectListener
import ixnodex.osd.common.vto.callback.VtoItemsListener
import ixnodex.osd.common.vto.callback.VtoListener
import ixnodex.osd.common.vto.callback.VtoPopupListener
import app.core.MediaScanNotifier
import ixnodex.osd.common.vto.util.VtoIntentMaker
import ixnodex.osd.common.vto.util.VtoUtil
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * Vto 기본 Activity 선언
 * Glide 기반의 이미지 보여주기, 카메라, 앨범 이미지 선택 후 기본 흐름 정의
 * 카메라 엔진별 변경 요소에 대한 추상 메소드 정의 (카메라 사용, 베이스 이미지 설정 등등)
 */
abstract class BaseVtoActivity: FragmentActivity() {

    companion object {
        // 시스템 알림 사용 여부
        internal const val USE_SYSTEM_ALERT: Boolean = true
        // 요청 타입 (상품 Intent -> VTO Intent : Parameter)
        const val REQUEST_TYPE: String = "REQUEST_TYPE"
        const val REQUEST_TYPE_LIVE: Int = 1
        const val REQUEST_TYPE_UPLOAD: Int = 2
        const val REQUEST_SOURCE_URI: String = "REQUEST_SOURCE_URI"
        const val REQUEST_SOURCE_PATH: String = "REQUEST_SOURCE_PATH"
    }

    // 애니메이션 정의
    private var animationUp: Animation? = null
    private var animationDown: Animation? = null

    // 셔터 사운드 (라이브 카메라 촬영)
    private var shutterSound: MediaActionSound? = null

    // Glide 이미지 로드
    private lateinit var requestManager: RequestManager

    // Intent 처리
    private var uploadPhotoUri: Uri? = null
    /**
     * Starts as "" rather than null. Both "" and null send selectPhotoImage to the picker, so only
     * a non-empty path from the intent is loaded directly.
     */
    private var uploadFilePath: String? = ""
    private var pictureImageUri: Uri? = null
    private var vtoIntentMaker: VtoIntentMaker? = null

    // VTO 메이크업 액션, 결과 처리
    private var apiBaseUrl: String = ""
    /**
     * Stays LIVE until initRequestType sets it.
     */
    private var requestType: Int = REQUEST_TYPE_LIVE
    private var productCode: String = ""
    private var storeCode: String = ""
    private var brandCode: String = ""
    private var productCategory: String = ""
    private var isEnableSendWebLog: Boolean = false
    private var isSendStartWebLog: Boolean = false
    private var webLogType: String = ""
    private var userAgentString: String? = ""

    // 버튼, 안내 메시지, 팝업 정의
    private var btnCloseScreen: View? = null
    private var btnComparison: View? = null
    private var btnSwitchCamera: View? = null
    private var btnTakePreview: View? = null
    private var btnPhotoPreview: View? = null
    private var btnSavePreview: View? = null
    private var btnColorListHide: View? = null
    private var btnSavedConfirm: View? = null
    private var btnFinishConfirm: View? = null
    private var btnFinishCancel: View? = null
    private var viewPopupClick: View? = null
    private var viewPopupClose: View? = null
    private var viewPopupGoCamera: View? = null
    private var viewPopupGoPhoto: View? = null
    private var txtTerminationMessage: TextView? = null
    private var messageTitle: String = ""
    private var messageChoose: String = ""
    private var messageCamera: String = ""
    private var messageStorage: String = ""
    private var messageClose: String = ""
    private var messageSetting: String = ""
    private var messageConfirm: String = ""
    private var messageCancel: String = ""
    private var messageFinish: String = ""
    private var messageSaved: String = ""

    // 모델 이미지 (기본 메이크업 화면) 정의
    private var viewMakeUpContent: View? = null
    private var viewErrorPopupContent: View? = null
    private var viewSavedContent: View? = null
    private var viewPreviewContent: View? = null
    private var viewFinishContent: View? = null
    private var viewTerminationContent: View? = null

    // 슬라이더 아이콘 정의 (비교하기 메뉴)
    private var slideIcon: View? = null
    /**
     * Half the icon width, so posX - sliderCenter centers the icon on posX. If the conversion
     * gives 54 px, the center is 27, and posX 300 places the icon at x 273.
     */
    private val sliderCenter: Float = ECUtil.convertDpToPixel(18F) / 2

    // 선택한 색상 정의 (메뉴, 컬러 리스트, 전체 색상 리스트)
    private var viewSelectedColorContent: View? = null
    private var viewSelectedColor: View? = null
    private var txtSelectedColor: TextView? = null
    private var viewColorListContent: View? = null
    private var viewSelectColorContent: View? = null

    // 컬러 리스트 처리 (메뉴, 메인 화면), 현재 선택된 제품 색상
    private var adapterSelectColor: VtoSelectColorAdapter? = null
    private var adapterColorList: VtoColorListAdapter? = null
    private var lstSelectColor: RecyclerView? = null
    private var lstColorList: RecyclerView? = null
    /**
     * This one list backs both adapters and holds the same item objects. A change to selected
     * therefore shows in both lists after they are notified.
     */
    private val selectColorItems = ArrayList<VtoColorItem>()

    /**
     * OnCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Glide 로드
        requestManager = Glide.with(this)

        // 애니메이션 로드
        animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_show)
        animationDown = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_hide)
    }

    /**
     * OnResume
     */
    override fun onResume() {
        super.onResume()

        // START is sent on resume only while logging is enabled and no START is pending. After an
        // END from onPause, the next resume sends a fresh START.
        if (isEnableSendWebLog) {
            // 웹 로그 시작 이벤트 전송
            if (!isSendStartWebLog) {
                sendWebLogStartEvent()
            }
        }
    }

    /**
     * OnPause
     */
    override fun onPause() {
        // END is sent only after a START has gone out, so each END is paired with an earlier
        // START. Permission prompts and the photo picker clear isEnableSendWebLog first, so the
        // pause and resume around them send neither event.
        if (isEnableSendWebLog) {
            if (isSendStartWebLog) {
                // 웹 로그 종료 이벤트 전송
                sendWebLogEndEvent()
            }
        }

        super.onPause()
    }

    /**
     * OnDestroy
     */
    override fun onDestroy() {
        shutterSound?.release()
        shutterSound = null

        super.onDestroy()
    }

    /**
     * 기본 액션 정의
     */
    protected abstract fun onStartAction(colorList: ArrayList<VtoColorItem>?)

    /**
     * 제품의 현재 색상 갱신
     */
    protected abstract fun updateProductColor(category: String, selectedItem: VtoColorItem)

    /**
     * 초기화 (카메라 시작)
     */
    protected abstract fun initCameraEngine()

    /**
     * 카메라로 메이크업 표시
     */
    protected abstract fun startWithCamera()

    /**
     * 사진으로 메이크업 표시
     */
    protected abstract fun startWithPhoto(sourceBitmap: Bitmap)

    /**
     * 카메라 스위치
     */
    protected abstract fun switchCamera()

    /**
     * 미리보기 캡처
     */
    protected abstract fun captureScreen()

    /**
     * 비교하기 여부 체크
     */
    protected abstract fun isComparisonMode(): Boolean

    /**
     * 비교하기 버튼 처리
     */
    protected abstract fun toggleComparison()

    /**
     * 미리보기 이미지 가져오기
     */
    protected abstract fun getPreviewBitmap(): Bitmap

    /**
     * 미리보기 이미지 표시
     */
    protected abstract fun setPreviewBitmap(sourceBitmap: Bitmap)

    /**
     * 사진 선택/촬영 결과 처리 (ActivityResultLauncher)
     */
    private val photoActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // 결과 처리
        isEnableSendWebLog = true

        // Logging was turned off before the picker was launched, and it is turned back on above
        // for any result code.
        if (result.resultCode == RESULT_OK) {
            // 파일 선택 완료
            VtoUtil.parseResult(this, result.data, pictureImageUri, object : VtoImageSelectListener {

                /**
                 * 이미지 호출
                 */
                override fun onSelectItems(rootUri: Uri?, filePath: String?) {
                    // A URI wins over a path. A null or empty path with no URI loads nothing, and
                    // the screen stays as it is.
                    if (rootUri == null) {
                        // 이미지 파일 경로로 선택
                        if (filePath != null) {
                            if (filePath.isNotEmpty()) {
                                loadPhotoImage(filePath)
                            }
                        }
                    } else {
                        // 이미지 URI 로 선택
                        loadPhotoImage(rootUri)
                    }
                }
            })
        } else {
            // 선택한 사진 또는 카메라가 없는 경우 (메이크업화면이 닫힌 상태라면 화면 닫기)
            if (viewMakeUpContent != null) {
                // A cancelled pick closes the screen only when the makeup view was never shown,
                // which is the first pick. A cancelled re-pick keeps the current photo on screen.
                if (viewMakeUpContent!!.visibility == View.GONE) {
                    closeWithCancel()
                }
            }
        }
    }

    /**
     * 모델 미리보기, 파일 선택, 카메라 사용에 따른 로딩 이미지 달라짐
     */
    private fun loadPhotoImage(filePath: String?) {
        if (filePath != null) {
            if (filePath.isNotEmpty()) {
                // 이미지 파일 경로로 로드
                val requestBuilder = requestManager.asBitmap().load(filePath)
                loadImage(requestBuilder)
            }
        }
    }

    /**
     * 모델 미리보기, 파일 선택, 카메라 사용에 따른 로딩 이미지 달라짐
     */
    private fun loadPhotoImage(imageUri: Uri?) {
        if (imageUri != null) {
            // 이미지 URI 로 로드
            val requestBuilder = requestManager.asBitmap().load(imageUri)
            loadImage(requestBuilder)
        }
    }

    /**
     * 선택한 이미지를 메이크업 스크린에 표시
     * 로드 후 리스너에서 이미지 표시
     */
    private fun loadImage(requestBuilder: RequestBuilder<Bitmap>) {
        // 현재 메이크업 화면이 아니라면 시작 로그 전달
        if (viewMakeUpContent?.visibility == View.GONE) {
            // START is sent only when the makeup view goes from hidden to shown, not when one
            // photo replaces another.
            sendWebLogStartEvent()
        }

        // 메이크업 화면 표시
        viewMakeUpContent?.visibility = View.VISIBLE

        // Disk Cache, Memory Cache 사용 안함
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .addListener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // 파일 다운로드 실패
                        Logger.i("MAKE_UP", "PhotoImage Load Failed")

                        // Returning false leaves the failure to Glide's default handling. The user
                        // sees no message, only the log entry.
                        return false
                    }

                    // submit() returns a future that is not kept, so this listener is the only way
                    // the bitmap reaches the screen.
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // 메이크업 로딩을 위해 비트맵 전달
                        if (resource != null) {
                            // 변경된 Bitmap 에 대해 UI 작업하는 경우를 대비
                            runOnUiThread {
                                // runOnUiThread puts startWithPhoto on the main thread, whichever
                                // thread delivers the callback.
                                startWithPhoto(resource)
                            }
                        }

                        return false
                    }
                }).submit()
    }

    /**
     * 미리보기 저장
     */
    private fun savePreviewImage() {
        // 현재 미리보기 이미지 저장
        // 이미지 FIle 이름 정의
        val previewBitmap = getPreviewBitmap()
        // Names follow makeup_preview_yyyyMMdd_HHmmss.jpg, so two saves in the same second get the
        // same name. On the pre-Q path, FileOutputStream then overwrites the earlier file.
        val saveDate = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "makeup_preview_$saveDate.jpg"

        // From Q the image goes through MediaStore with RELATIVE_PATH, a column that exists only
        // from Q. Older versions write the file directly into DCIM and then scan it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.TITLE, "Makeup Preview")
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Melrorix")
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            if (uri != null) {
                val stream = contentResolver.openOutputStream(uri)
                previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream!!)

                if (stream != null) {
                    stream.flush()
                    stream.close()
                }
            }
        } else {
            // 이미지 파일 저장
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "Melrorix"
            val directory = File(path)

            if (!directory.exists()) {
                // 폴더가 없으면 생성
                directory.mkdirs()
            }

            val file = File(directory, fileName)
            val outStream = FileOutputStream(file)

            previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()

            // 단말 Media Scanner 등록
            MediaScanNotifier(this, file)
        }

        // 저장 완료 팝업 표시
        showSavedPopup()
    }

    /**
     * 안드로이드 카메라 앱 (이미지 파일 선택)
     */
    private fun selectPhotoImage() {
        // Sources are tried in order: the URI from the intent, then the path from the intent, then
        // the picker. Each intent source is set to null once used, so a later call opens the
        // picker.
        if (uploadPhotoUri != null) {
            loadPhotoImage(uploadPhotoUri)
            uploadPhotoUri = null
        } else if (uploadFilePath != null) {
            if (uploadFilePath!!.isNotEmpty()) {
                loadPhotoImage(uploadFilePath)
                uploadFilePath = null
            } else {
                // 생성된 경로 Clear
                isEnableSendWebLog = false
                pictureImageUri = null

                if (vtoIntentMaker == null) {
                    vtoIntentMaker = VtoIntentMaker()
                }

                if (vtoIntentMaker != null) {
                    val photoIntent = vtoIntentMaker!!.makeIntent(this, messageChoose)
                    if (photoIntent != null) {
                        // The URI is read from the maker after makeIntent has built the intent. It
                        // is passed to parseResult when the result comes back.
                        pictureImageUri = vtoIntentMaker!!.pictureImageUri
                        photoActivityResult.launch(photoIntent)
                    }
                }
            }
        } else {
            // 생성된 경로 Clear
            isEnableSendWebLog = false
            pictureImageUri = null

            if (vtoIntentMaker == null) {
                vtoIntentMaker = VtoIntentMaker()
            }

            if (vtoIntentMaker != null) {
                val photoIntent = vtoIntentMaker!!.makeIntent(this, messageChoose)
                if (photoIntent != null) {
                    pictureImageUri = vtoIntentMaker!!.pictureImageUri
                    photoActivityResult.launch(photoIntent)
                }
            }
        }
    }

    /**
     * MakeUp(Vto) Activity 권한 확인 (TedPermission)
     * 사진 및 카메라 접근, 파일 저장에 대한 접근 권한 확인
     */
    protected fun checkVtoCameraPermission(requestType: Int) {
        // 권한 팝업 동안 웹 로그 전송 중지
        isEnableSendWebLog = false

        // 카메라 접근 권한 체크
        TedPermission.with(this)
            .setPermissions(
                Manifest.permission.CAMERA
            )
            .setDeniedMessage(messageCamera)
            .setDeniedCloseButtonText(messageClose)
            .setGotoSettingButtonText(messageSetting)
            .setPermissionListener(object : PermissionListener {

                /**
                 * 권한을 승인하지 않는 경우
                 */
                override fun onPermissionDenied(deniedPermissions: List<String?>) {
                    // 화면 닫기
                    closeWithCancel()
                }

                /**
                 * 권한을 승인 받은 경우
                 */
                override fun onPermissionGranted() {
                    showMakeupView(requestType)
                }
            }).check()
    }

    /**
     * MakeUp(Vto) Activity 권한 확인 (TedPermission)
     * 사진 및 카메라 접근, 파일 저장에 대한 접근 권한 확인
     */
    protected fun checkVtoStoragePermission() {
        // 권한 팝업 동안 웹 로그 전송 중지
        isEnableSendWebLog = false

        // 메모리 접근 권한 체크
        TedPermission.with(this)
            .setPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .setDeniedMessage(messageStorage)
            .setDeniedCloseButtonText(messageClose)
            .setGotoSettingButtonText(messageSetting)
            .setPermissionListener(object : PermissionListener {

                /**
                 * 권한을 승인하지 않는 경우
                 */
                override fun onPermissionDenied(deniedPermissions: List<String?>) {
                    // 화면 닫기
                    closeWithCancel()
                }

                /**
                 * 권한을 승인 받은 경우
                 */
                override fun onPermissionGranted() {
                    // A storage grant goes straight on to the camera check in upload mode, so
                    // upload needs both permissions. A denial of either closes the screen with
                    // RESULT_CANCELED.
                    checkVtoCameraPermission(REQUEST_TYPE_UPLOAD)
                }
            }).check()
    }

    /**
     * MakeUp(Vto) 시작 화면 표시
     */
    private fun showMakeupView(requestType: Int) {
        // 웹 로그 전송 허용
        isEnableSendWebLog = true

        // 현재 선택한 메이크업 화면에 대해 설정 (Live Camera / Photo Camera)
        showCameraScreen()

        // Any type other than LIVE opens the photo picker.
        if (requestType == REQUEST_TYPE_LIVE) {
            // 라이브 카메라 사용
            showLiveScreen()
        } else {
            // 파일 선택 (갤러리 접근)
            selectPhotoImage()
        }
    }

    /**
     * 요청 타입에 따른 카메라 화면 버튼 설정
     */
    private fun showCameraScreen() {
        // The bottom color bar becomes visible here. initColorList hides it until then.
        viewSelectColorContent?.visibility = View.VISIBLE

        if (isLiveCameraType()) {
            // 라이브 카메라 버튼 표시
            btnPhotoPreview?.visibility = View.GONE
            btnTakePreview?.visibility = View.VISIBLE
            btnSwitchCamera?.visibility = View.VISIBLE
        } else {
            // 사진 카메라 버튼 표시
            btnTakePreview?.visibility = View.GONE
            btnSwitchCamera?.visibility = View.GONE
            btnPhotoPreview?.visibility = View.VISIBLE
        }

        // The preview is closed whenever the mode is applied or reapplied.
        hidePreviewScreen()
    }

    /**
     * 라이브 카메라 화면 표시
     */
    private fun showLiveScreen() {
        // 현재 메이크업 화면이 아니라면 시작 로그 전달
        if (viewMakeUpContent?.visibility == View.GONE) {
            sendWebLogStartEvent()
        }

        isEnableSendWebLog = true

        // 메이크업 화면 표시
        viewMakeUpContent?.visibility = View.VISIBLE

        startWithCamera()
    }

    /**
     * Intent Data 에서 색상 목록, 매개변수 값 확인
     */
    protected fun initRequestParameter(intent: Intent): Boolean {
        // 전달 받은 Intent 처리 (URI 또는 파일 경로)
        uploadPhotoUri = intent.getParcelableExtra(REQUEST_SOURCE_URI)
        uploadFilePath = intent.getStringExtra(REQUEST_SOURCE_PATH)

        // 전달 받은 Intent 처리 (매개변수)
        val productParameter = intent.getStringExtra("productCode")
        // A missing extra keeps the previous value, which starts as "".
        if (productParameter != null) {
            productCode = productParameter
        }
        val storeParameter = intent.getStringExtra("storeCode")
        if (storeParameter != null) {
            storeCode = storeParameter
        }
        val brandParameter = intent.getStringExtra("brandCode")
        if (brandParameter != null) {
            brandCode = brandParameter
        }

        // 단말 유저 에이전트
        val userAgentParameter = intent.getStringExtra("userAgent")
        if (userAgentParameter != null) {
            userAgentString = userAgentParameter
        }

        // 웹 로그 타입 정의
        webLogType = brandCode + "_" + productCode

        // 컬러 리스트 콜백 시작
        if (productCode.isNotEmpty() && storeCode.isNotEmpty()) {
            // 제품 색상 목록 요청
            RetrofitUtil.fnSendGetColorList(apiBaseUrl, productCode, storeCode, object : VtoItemsListener {
                override fun onReceiveItems(category: String, items: ArrayList<VtoColorItem>?) {
                    // The category is stored before onStartAction, so updateProductColor and
                    // isValidCategory see it. Until the callback arrives it is "".
                    productCategory = category
                    onStartAction(items)
                }
            })

            return true
        }

        return false
    }

    /**
     * 요청 타입 설정
     */
    protected fun initRequestType(requestType: Int) {
        this.requestType = requestType
    }

    /**
     * API 기본 URL 설정
     */
    protected fun initApiBaseUrl(baseUrl: String) {
        apiBaseUrl = baseUrl
    }

    /**
     * 메시지 초기화
     */
    protected fun initMessage(
        title: String,
        choose: String,
        camera: String,
        storage: String,
        close: String,
        setting: String,
        confirm: String,
        cancel: String,
        finish: String,
        saved: String
    ) {
        // 메시지 저장
        messageTitle = title
        messageChoose = choose
        messageCamera = camera
        messageStorage = storage
        messageClose = close
        messageSetting = setting
        messageConfirm = confirm
        messageCancel = cancel
        messageFinish = finish
        messageSaved = saved
    }

    /**
     * 카메라 사용 여부 체크
     */
    protected fun isLiveCameraType(): Boolean {
        // Any value other than LIVE counts as photo mode.
        return requestType == REQUEST_TYPE_LIVE
    }

    /**
     * 하단 액션 메뉴 초기화
     */
    protected fun initColorList(selectColor: View?, selectedContent: View?, selectedColor: View?, selectedValue: TextView?, colorListContent: View?, colorListHide: View?) {
        // 색상 컬러 리스트 Content
        viewSelectColorContent = selectColor
        if (viewSelectColorContent != null) {
            // Stays hidden until showCameraScreen shows it.
            viewSelectColorContent!!.visibility = View.GONE
        }

        // 색상 컬러 다이얼로그 표시 (애니매이션)
        viewSelectedColorContent = selectedContent
        if (viewSelectedColorContent != null) {
            viewSelectedColorContent!!.setOnClickListener { showColorListScreen() }
        }

        // 선택한 색상 초기화
        viewSelectedColor = selectedColor
        txtSelectedColor = selectedValue

        // 색상 리스트 컨텐츠 (커스텀 다이얼로그, 애니매이션)
        viewColorListContent = colorListContent
        if (viewColorListContent != null) {
            viewColorListContent!!.visibility = View.GONE
        }
        btnColorListHide = colorListHide
        if (btnColorListHide != null) {
            btnColorListHide!!.setOnClickListener { hideColorListScreen() }
        }
    }

    /**
     * 현재 선택한 카메라 뷰에 따른 컬러 리스트 셋팅
     */
    protected fun initColorAdapter(colorList: ArrayList<VtoColorItem>, selectColorList: RecyclerView?, fullColorList: RecyclerView?) {
        // 전달받은 목록 개수
        val colorCount = colorList.size
        Logger.d("MAKE_UP", "Parameter List Count : $colorCount")

        // Select 리스트 처리
        selectColorItems.clear()
        if (colorCount > 0) {
            // 새롭게 전달받은 데이터 목록 Reference 만 담아둠 (Adapter Item)
            selectColorItems.addAll(colorList)
        }

        // Adapter (하단 목록) 및 클릭 이벤트 처리
        adapterSelectColor = VtoSelectColorAdapter(selectColorItems, object : VtoListener {
            override fun onItemClick(item: VtoColorItem, position: Int) {
                // 선택한 색상 적용
                updateSelectedColor(item)
            }
        })

        // 하단 목록 Adapter
        lstSelectColor = selectColorList
        if (lstSelectColor != null) {
            lstSelectColor!!.setHasFixedSize(true)
            lstSelectColor!!.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            lstSelectColor!!.adapter = adapterSelectColor
        }

        // 전체 목록
        adapterColorList = VtoColorListAdapter(selectColorItems, object : VtoListener {
            override fun onItemClick(item: VtoColorItem, position: Int) {
                // 전체 목록 닫고 선택한 색상 적용
                hideColorListScreen()
                updateSelectedColor(item, true)
            }
        })

        // 전체 목록
        lstColorList = fullColorList
        if (lstColorList != null) {
            lstColorList!!.setHasFixedSize(true)
            lstColorList!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            lstColorList!!.adapter = adapterColorList
        }

        if (selectColorItems.isNotEmpty()) {
            // Adapter 데이터 유무 처리
            if (lstSelectColor != null) {
                lstSelectColor!!.visibility = View.VISIBLE
            }
            if (lstColorList != null) {
                lstColorList!!.visibility = View.VISIBLE
            }

            // 선택한 컬러 인덱스 지정
            var selectedIndex = -1
            val selectCount = selectColorItems.size

            // 현재 선택된 컬러 인덱스 확인
            for (index in 0 until selectCount) {
                // The first item already marked selected wins. If no item is marked, the first
                // item is chosen.
                if (selectColorItems[index].selected) {
                    selectedIndex = index
                    break
                }
            }

            // 선택된 컬러가 없다면 첫번째 컬러로 지정함
            if (selectedIndex < 0) {
                selectedIndex = 0
            }

            // 선택한 색상을 기반으로 처리
            val selectedItem = selectColorItems[selectedIndex]
            // Marked here as well as in updateSelectedColor, which resets every item by barcode
            // match.
            selectedItem.selected = true
            updateSelectedColor(selectedItem)

            // No scroll is needed for index 0. The 500 ms delay gives the list time to lay out
            // after the adapter is attached.
            if (selectedIndex > 0) {
                // 지연하여 리스트 스크롤
                Handler(Looper.getMainLooper()).postDelayed({
                    lstSelectColor?.scrollToPosition(selectedIndex)
                }, 500)
            }
        } else {
            // Adapter 데이터 유무 처리
            if (lstSelectColor != null) {
                // INVISIBLE keeps the lists' space in the layout, unlike GONE.
                lstSelectColor!!.visibility = View.INVISIBLE
            }
            if (lstColorList != null) {
                lstColorList!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 제품 색상 정의 (리스트 업데이트)
     * 선택 색상 기준으로 컬러 리스트 리프레쉬
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateSelectedColor(selectedItem: VtoColorItem, fromColorList: Boolean = false) {
        // 선택한 컬러와 바코드가 일치하는 항목만 선택 상태로 변경
        val selectColorValue = selectedItem.barcode
        var selectedIndex = -1

        for (index in 0 until selectColorItems.size) {
            // < 선택한 컬러 바코드와 목록 바코드 일치 인덱스 추출
            val colorItem = selectColorItems[index]
            // Selection is matched by barcode. Every item with the same barcode gets marked, and
            // selectedIndex ends on the last match. If nothing matches, every item is cleared and
            // no scroll happens, but the label, swatch and product color are still updated.
            val selectedValue = colorItem.barcode == selectColorValue
            colorItem.selected = selectedValue

            // 현재 선택한 인덱스
            if (selectedValue) {
                selectedIndex = index
            }
        }

        // 갱신
        adapterColorList?.notifyDataSetChanged()
        adapterSelectColor?.notifyDataSetChanged()

        // > 전체 색상 목록에서 선택한 경우 해당 위치로 리스트 이동
        if (selectedIndex >= 0) {
            // Only a pick from the full list scrolls the bottom list. A tap in the bottom list is
            // on a visible item already.
            if (fromColorList) {
                // 하단 추가 리스트
                lstSelectColor?.smoothScrollToPosition(selectedIndex)
            }
        }

        // 선택한 색상 정보 표시
        txtSelectedColor?.text = selectedItem.colorName

        // 선택한 색상 배경색 설정
        val colorValue = VtoUtil.getColorValue(selectedItem)
        viewSelectedColor?.setBackgroundColor(colorValue)

        // 제품 색상 갱신
        updateProductColor(productCategory, selectedItem)
    }

    /**
     * 카메라 액션 처리
     */
    protected fun initCommonScreen(closeScreen: View?, comparisonView: View?) {
        // 닫기 버튼
        btnCloseScreen = closeScreen
        if (btnCloseScreen != null) {
            btnCloseScreen!!.setOnClickListener {
                // With the preview open, close dismisses only the preview. Otherwise it asks for
                // confirmation before finishing.
                if (isShowPreviewScreen()) {
                    // 미리보기 화면 닫기
                    hidePreviewScreen()
                } else {
                    // 완료 팝업 표시
                    showFinishScreen()
                }
            }
        }

        // 비교하기 버튼
        btnComparison = comparisonView
        if (btnComparison != null) {
            btnComparison?.setOnClickListener {
                // 비교하기 모드 설정
                toggleComparison()
            }
        }
    }

    /**
     * 라이브 카메라 화면 액션
     */
    protected fun initLiveScreen(switchCameraView: View?, takePreviewView: View?) {
        // 라이브 카메라 화면 | 사용할 경우 셋업, 미사용시 View Null 전달
        btnSwitchCamera = switchCameraView
        if (btnSwitchCamera != null) {
            btnSwitchCamera?.setOnClickListener { switchCamera() }
        }

        // 메이크업 사진촬영
        btnTakePreview = takePreviewView
        if (btnTakePreview != null) {
            btnTakePreview?.setOnClickListener { // 카메라 사용
                // Only the live-camera capture plays the shutter sound. The photo-mode button
                // calls captureScreen silently.
                val actionSound = shutterSound ?: MediaActionSound().also { shutterSound = it }
                actionSound.play(MediaActionSound.SHUTTER_CLICK)
                captureScreen()
            }
        }
    }

    /**
     * 사진 카메라 화면 액션
     */
    protected fun initPhotoScreen(takePreviewView: View?) {
        // 메이크업 사진촬영
        btnPhotoPreview = takePreviewView
        if (btnPhotoPreview != null) {
            // 사진 카메라
            btnPhotoPreview?.setOnClickListener { captureScreen() }
        }
    }

    /**
     * 미리보기 화면 액션
     */
    protected fun initPreview(previewContent: View?, previewSave: View?, previewClose: View?) {
        // 미리보기 화면 선언
        viewPreviewContent = previewContent
        if (viewPreviewContent != null) {
            viewPreviewContent!!.visibility = View.GONE
            // The empty click listener below takes touches so the buttons under the overlay get
            // none. Sound effects are off, so these absorbed taps make no click sound.
            viewPreviewContent!!.isSoundEffectsEnabled = false
            // 하위 버튼 클릭 방지
            viewPreviewContent!!.setOnClickListener {}
        }

        // 미리보기 화면 안 저장 버튼, 미리보기 닫기 버튼 (버튼별 처리할 내용 삽입)
        btnSavePreview = previewSave
        if (btnSavePreview != null) {
            btnSavePreview!!.setOnClickListener { view: View? ->
                isEnableSendWebLog = false
                TedPermission.with(this@BaseVtoActivity)
                    .setPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .setDeniedMessage(messageStorage)
                    .setDeniedCloseButtonText(messageClose)
                    .setGotoSettingButtonText(messageSetting)
                    .setPermissionListener(object : PermissionListener {
                        /**
                         * 권한을 승인하지 않는 경우
                         */
                        override fun onPermissionDenied(deniedPermissions: List<String?>) {
                            // 웹 로그 전송 재개
                            isEnableSendWebLog = true
                        }

                        /**
                         * 권한을 승인 받은 경우
                         */
                        override fun onPermissionGranted() {
                            isEnableSendWebLog = true
                            savePreviewImage()
                        }
                    }).check()
            }
        }

        if (previewClose != null) {
            previewClose.setOnClickListener {
                // 미리보기 화면 닫기
                hideSavedPopup()
            }
        }
    }

    /**
     * 저장완료 화면 액션
     */
    protected fun initSavedPopup(savedContent: View?, previewConfirm: View?) {
        // 저장완료 메시지 화면 선언
        viewSavedContent = savedContent
        if (viewSavedContent != null) {
            viewSavedContent!!.visibility = View.GONE
            viewSavedContent!!.isSoundEffectsEnabled = false
            // 하위 버튼 클릭 방지
            viewSavedContent!!.setOnClickListener {  }
        }

        btnSavedConfirm = previewConfirm
        if (btnSavedConfirm != null) {
            btnSavedConfirm!!.setOnClickListener {
                hideSavedPopup()
            }
        }
    }

    /**
     * 완료화면 (완료 버튼, 취소 버튼 표시)
     */
    protected fun initFinishScreen(finishContent: View?, finishConfirm: View?, finishCancel: View?) {
        // 완료 메시지 화면 선언
        viewFinishContent = finishContent
        if (viewFinishContent != null) {
            viewFinishContent!!.visibility = View.GONE
            viewFinishContent!!.isSoundEffectsEnabled = false
            // 하위 버튼 클릭 방지
            viewFinishContent!!.setOnClickListener {  }
        }

        btnFinishConfirm = finishConfirm
        if (btnFinishConfirm != null) {
            btnFinishConfirm!!.setOnClickListener {
                // 화면 Close and Finish > 완료
                closeWithConfirm()
            }
        }

        btnFinishCancel = finishCancel
        if (btnFinishCancel != null) {
            btnFinishCancel!!.setOnClickListener {
                // 화면 Close < 계속함
                hideFinishScreen()
            }
        }
    }

    protected fun initContentView(contentView: View?) {
        // 메이크업 화면 선언 (사진 또는 카메라가 시작되면 표시)
        viewMakeUpContent = contentView
        viewMakeUpContent?.visibility = View.GONE
    }

    /**
     * 종료화면 표시
     */
    protected fun initTerminationScreen(terminationContent: View?, terminationMessage: TextView?, terminationConfirm: View?) {
        // 종료 메시지 화면 선언
        viewTerminationContent = terminationContent
        if (viewTerminationContent != null) {
            viewTerminationContent!!.visibility = View.GONE
            viewTerminationContent!!.isSoundEffectsEnabled = false
            viewTerminationContent!!.setOnClickListener { }
        }

        // 종료 메시지 표시
        txtTerminationMessage = terminationMessage

        // 종료 메시지 표시 후 버튼 클릭 시 카메라 Close
        if (terminationConfirm != null) {
            terminationConfirm.setOnClickListener {
                // 화면 Close and Finish > 취소
                closeWithCancel()
            }
        }
    }

    /**
     * 카메라 에러 팝업 표시
     */
    protected fun initErrorPopup(errorContent: View?, errorGoCamera: View?, errorGoPhoto: View?, popupClose: View?, popupClick: View?) {
        // 에러 메시지 화면 선언
        viewErrorPopupContent = errorContent
        if (viewErrorPopupContent != null) {
            viewErrorPopupContent!!.visibility = View.GONE
            viewErrorPopupContent!!.isSoundEffectsEnabled = false
            viewErrorPopupContent!!.setOnClickListener { }
        }

        viewPopupGoCamera = errorGoCamera
        if (viewPopupGoCamera != null) {
            viewPopupGoCamera!!.setOnClickListener {
                hideErrorPopup()

                // The mode and buttons are switched only when they differ from the current mode.
                // The permission check below then runs in either case.
                if (requestType != REQUEST_TYPE_LIVE) {
                    requestType = REQUEST_TYPE_LIVE
                    showCameraScreen()
                }

                // 사용 이벤트 전송
                sendWebLogUseEvent()

                // 라이브 카메라 권한 요청
                checkVtoCameraPermission(REQUEST_TYPE_LIVE)
            }
        }

        viewPopupGoPhoto = errorGoPhoto
        if (viewPopupGoPhoto != null) {
            viewPopupGoPhoto!!.setOnClickListener {
                // Switching to upload runs the storage check, which goes on to the camera check.
                if (requestType != REQUEST_TYPE_UPLOAD) {
                    requestType = REQUEST_TYPE_UPLOAD
                    showCameraScreen()
                }

                // 사용 이벤트 전송
                sendWebLogUseEvent()

                // 업로드 카메라 권한 요청
                checkVtoStoragePermission()
            }
        }

        // 닫기 클릭 시 완료 팝업 표시
        viewPopupClose = popupClose
        if (viewPopupClose != null) {
            viewPopupClose!!.setOnClickListener {
                showFinishScreen()
            }
        }

        // 팝업 클릭 시 완료 팝업 표시
        viewPopupClick = popupClick
        if (viewPopupClick != null) {
            viewPopupClick!!.setOnClickListener {
                showFinishScreen()
            }
        }
    }

    /**
     * 슬라이더 초기화
     */
    protected fun initSliderIcon(sliderIcon: View?) {
        slideIcon = sliderIcon
    }

    /**
     * 슬라이더 표시 처리
     */
    protected fun updateSliderIcon(sliderDisplay: Boolean, posX: Float) {
        if (slideIcon != null) {
            if (sliderDisplay) {
                slideIcon!!.x = posX - sliderCenter
                slideIcon!!.visibility = View.VISIBLE
            } else {
                slideIcon!!.visibility = View.GONE
            }
        }
    }

    /**
     * 에러 팝업 확인
     */
    protected fun isShowErrorPopup(): Boolean {
        return viewErrorPopupContent != null && viewErrorPopupContent!!.visibility == View.VISIBLE
    }

    /**
     * 에러 팝업 표시
     */
    protected fun showErrorPopup() {
        if (viewErrorPopupContent != null) {
            viewErrorPopupContent!!.visibility = View.VISIBLE
        }
    }

    /**
     * 에러 팝업 숨김
     */
    protected fun hideErrorPopup() {
        if (viewErrorPopupContent != null) {
            viewErrorPopupContent!!.visibility = View.GONE
        }
    }

    /**
     * 미리보기 이미지 확인 (저장하기 전에 노출되는 화면 > 방금 찍은 사진)
     */
    protected fun isShowPreviewScreen(): Boolean {
        return viewPreviewContent != null && viewPreviewContent!!.visibility == View.VISIBLE
    }

    /**
     * 미리보기 패널 표시
     */
    protected fun showPreviewScreen() {
        if (viewPreviewContent != null) {
            viewPreviewContent!!.visibility = View.VISIBLE
        }
    }

    /**
     * 미리보기 이미지 패널 숨김
     */
    protected fun hidePreviewScreen() {
        if (viewPreviewContent != null) {
            // 미리보기 화면 닫기
            viewPreviewContent!!.visibility = View.GONE
        }
    }

    /**
     * 저장 완료 팝업 확인
     */
    protected fun isShowSavedPopup(): Boolean {
        return viewSavedContent != null && viewSavedContent!!.visibility == View.VISIBLE
    }

    /**
     * 저장 완료 팝업 표시
     */
    private fun showSavedPopup() {
        // The saved message is shown as a dialog. Closing it also hides the preview through
        // hideSavedPopup.
        showMessagePopup(messageTitle, messageSaved, object : VtoCancelListener {
            override fun onCancel() {
                hideSavedPopup()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                hideSavedPopup()
            }
        })
    }

    /**
     * 저장 완료 팝업 숨김
     */
    protected fun hideSavedPopup() {
        if (viewSavedContent != null) {
            viewSavedContent!!.visibility = View.GONE
        }

        // 미리보기 창도 함께 숨김
        hidePreviewScreen()
    }

    /**
     * 종료 화면 표시 여부 확인
     */
    protected fun isShowTerminationScreen(): Boolean {
        return viewTerminationContent != null && viewTerminationContent!!.visibility == View.VISIBLE
    }

    /**
     * 종료 메시지 팝업 표시
     */
    protected fun showTerminationScreen(message: String) {
        // An empty title means the dialog shows no title or icon. Any way of leaving it closes the
        // screen with RESULT_CANCELED.
        showMessagePopup("", message, object : VtoCancelListener {
            override fun onCancel() {
                closeWithCancel()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                closeWithCancel()
            }
        })
    }

    /**
     * 완료 화면 표시 여부 확인
     */
    protected fun isShowFinishScreen(): Boolean {
        return viewFinishContent != null && viewFinishContent!!.visibility == View.VISIBLE
    }

    /**
     * 완료화면 표시
     */
    protected fun showFinishScreen() {
        // Confirm finishes with RESULT_OK. The second button and a cancel both just hide the
        // finish view.
        showMessagePopup("", messageFinish, object : VtoCancelListener {
            override fun onCancel() {
                hideFinishScreen()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                // 완료
                closeWithConfirm()
            }
        }, object : VtoPopupListener {
            override fun onClick() {
                // 계속
                hideFinishScreen()
            }
        })
    }

    /**
     * 카메라 Close and Finish > 완료
     */
    private fun closeWithConfirm() {
        // RESULT_OK is returned only from the finish confirmation.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * 완료화면 숨김
     */
    protected fun hideFinishScreen() {
        if (viewFinishContent != null) {
            viewFinishContent!!.visibility = View.GONE
        }
    }

    /**
     * 카메라 Close < 취소
     */
    private fun closeWithCancel() {
        // 웹 로그 전송 해제
        isEnableSendWebLog = false

        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * 선택 컬러 화면 표시
     */
    private fun showColorListScreen() {
        if (animationUp != null) {
            // 컬러 content 표시
            animationUp!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
            })

            if (viewColorListContent != null) {
                viewColorListContent!!.startAnimation(animationUp)
                viewColorListContent!!.visibility = View.VISIBLE
            }

            // 최하단 선택한 컬러 화면 숨김
            if (viewSelectColorContent != null) {
                viewSelectColorContent!!.visibility = View.GONE
            }
        }
    }

    /**
     * 선택 컬러 화면 숨김
     */
    private fun hideColorListScreen() {
        if (animationDown != null) {
            // 컬러 content 숨김
            animationDown!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                // The list is hidden and the bottom bar restored only when the slide-down ends, so
                // the list stays visible while it animates out.
                override fun onAnimationEnd(animation: Animation) {
                    if (viewColorListContent != null) {
                        viewColorListContent!!.visibility = View.GONE
                    }
                    if (viewSelectColorContent != null) {
                        viewSelectColorContent!!.visibility = View.VISIBLE
                    }
                }
            })

            if (viewColorListContent != null) {
                viewColorListContent!!.startAnimation(animationDown)
            }
        }
    }

    /**
     * 지원하는 메이크업 카테고리 여부
     */
    protected fun isValidCategory(): Boolean {
        // The match is exact and case-sensitive. An empty category returns false.
        return productCategory == "lipcolor" || productCategory == "brow"
                 || productCategory == "eyeshadow" || productCategory == "contour" || productCategory == "highlight"
                 || productCategory == "blush" || productCategory == "foundation" || productCategory == "concealer"
                 || productCategory == "eyeliner" || productCategory == "mascara"
    }

    /**
     * 메시지 다이얼로그
     */
    private fun showMessagePopup(title: String?, message: String?, cancelListener: VtoCancelListener, positiveListener: VtoPopupListener, negativeListener: VtoPopupListener? = null) {
        // 메시지창 표시
        val alertDialog = AlertDialog.Builder(this)

        // 메시지 타이틀 지정
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title)
            alertDialog.setIcon(R.drawable.small_icon)
        }
        alertDialog.setMessage(message)

        // 취소, 확인 버튼 리스너
        alertDialog.setOnCancelListener { cancelListener.onCancel() }
        // The dialog is dismissed before the listener runs, so a listener that finishes the
        // activity leaves no dialog showing.
        alertDialog.setPositiveButton(messageConfirm) { dialog, _ ->
            dialog.dismiss()
            positiveListener.onClick()
        }

        // The negative button appears only when a listener is given. In this class only the finish
        // dialog has two buttons.
        if (negativeListener != null) {
            alertDialog.setNegativeButton(messageCancel) { dialog, _ ->
                dialog.dismiss()
                negativeListener.onClick()
            }
        }

        val dialog = alertDialog.create()
        // Button colors are set in the show listener because getButton returns null until the
        // dialog has been shown. Both buttons get the same color.
        dialog.setOnShowListener {
            val buttonTextColor = Color.parseColor("#e53433")
            val buttonConfirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            buttonConfirm?.setTextColor(buttonTextColor)

            val buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            buttonCancel?.setTextColor(buttonTextColor)
        }

        // Back or a touch outside the dialog calls cancelListener, not either button listener.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 웹 로그
     * 카메라 권한 사용에 따른 Start / End 이벤트 처리
     */
    private fun sendWebLogStartEvent() {
        // 시작 이벤트 전송
        isSendStartWebLog = true
        sendVtoWebLog("VTO_START")
    }

    /**
     * 웹 로그
     * 카메라 권한 사용에 따른 Start / End 이벤트 처리
     */
    private fun sendWebLogUseEvent() {
        // 사용 이벤트 전송
        sendVtoWebLog("VTO_USE")
    }

    /**
     * 웹 로그
     * 카메라 권한 사용에 따른 Start / End 이벤트 처리
     */
    private fun sendWebLogEndEvent() {
        // 종료 이벤트 전송
        isSendStartWebLog = false
        sendVtoWebLog("VTO_END")
    }

    /**
     * 웹 로그 요청 전송
     */
    private fun sendVtoWebLog(logType: String) {
        val requestUrl = apiBaseUrl
        val actionType = logType
        // The base URL, log type and user agent are read at send time, so later changes to them
        // apply to later events.
        RetrofitUtil.fnSendVtoWebLog(requestUrl, actionType, webLogType, userAgentString)
    }
}
