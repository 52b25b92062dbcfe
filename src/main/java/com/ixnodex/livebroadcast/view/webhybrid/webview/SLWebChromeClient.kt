/*
 * Adapts a WebView's browser-side callbacks to the hosting Activity, with an optional Fragment. It
 * opens child windows for popups, shows JavaScript alert, confirm and prompt dialogs, and handles
 * fullscreen custom views such as video by forcing landscape and layering a black holder over the
 * decor view. File requests first go through a TedPermission check: CAMERA for capture requests,
 * WRITE_EXTERNAL_STORAGE for the rest. If the permission is granted, a chooser or capture intent
 * is launched under FILECHOOSER_LOLLIPOP_REQ_CODE. If it is denied, the pending callback gets
 * null. The code here only launches the picker, so whoever receives that request code must
 * complete filePathCallbackLollipop, using cameraFileUri for captures.
 */
package com.ixnodex.livebroadcast.view.webhybrid.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Message
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.core.WebChromeHelper
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.melrorix.dfs.ec.common.util.ECCommDialog
import com.melrorix.dfs.ec.common.util.Logger
import com.ixnodex.R
import ixnodex.common.setting.DebugLog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class SLWebChromeClient : WebChromeClient {
    /**
     * When non-null, the chooser is started from this Fragment, so the result arrives at the
     * Fragment rather than the Activity.
     */
    private var fragment: Fragment? = null
    private val bridgeListener: IWebBridge
    private val act: Activity
    private var mCustomView: View? = null
    private var mFullScreenContainer: FrameLayout? = null
    private var mCustomViewCallback: CustomViewCallback? = null
    /**
     * Saved when a custom view is shown and written back when it is hidden.
     */
    private var mOriginalOrientation = 0
    private val mIconId: Int
    private val mTitleId: Int

    /**
     * The WebView's pending file request. It must get exactly one onReceiveValue call, and it is
     * set to null once answered.
     */
    var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    private var cameraAcceptType = "video/*"

    /**
     * Set only on API 24 and above, where the capture target is a FileProvider URI.
     */
    var cameraFileUri: Uri? = null


    private val storagePermissionListener = object: PermissionListener {
        override fun onPermissionGranted() {
            // 허용 성공
            showFileChooser()
        }
        override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
            //거부 실패
            ECCommDialog.failStoragePermissionkDialog(act, R.drawable.small_icon)
            // Answering null on denial releases the WebView's request, so the page can ask again.
            filePathCallbackLollipop?.onReceiveValue(null)
            filePathCallbackLollipop = null
        }
    }

    private val cameraPermissionListener = object: PermissionListener {
        override fun onPermissionGranted() {
            // 허용 성공
            cameraChooser()
        }
        override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
            //거부 실패
            ECCommDialog.failCameraPermissionkDialog(act, R.drawable.small_icon)
            filePathCallbackLollipop?.onReceiveValue(null)
            filePathCallbackLollipop = null
        }
    }

    /**
     * Leaves fragment null, so choosers are launched from the Activity.
     */
    constructor(act: Activity, bridgeListener: IWebBridge, mIconId: Int = R.drawable.small_icon, mTitleId: Int = R.string.app_name) {
        this.act = act
        this.bridgeListener = bridgeListener
        this.mIconId = mIconId
        this.mTitleId = mTitleId
    }

    constructor(act: Activity, fragment: Fragment?, bridgeListener: IWebBridge, mIconId: Int = R.drawable.small_icon, mTitleId: Int = R.string.app_name) {
        this.act = act
        this.fragment = fragment
        this.bridgeListener = bridgeListener
        this.mIconId = mIconId
        this.mTitleId = mTitleId
    }

    /**
     * The new WebView is attached as a child of the requesting view and returned through
     * WebViewTransport. Returning true tells WebView that the window exists. Closing it is left to
     * WebChromeHelper.removeChildWindow.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val newWebView = WebView(act)
        view.addView(newWebView)
        (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
        resultMsg.sendToTarget()
        return true
    }

    override fun onCloseWindow(window: WebView) {
        WebChromeHelper.removeChildWindow(window)
    }

    /**
     * A black full-size backdrop whose onTouchEvent returns true, so touches the video view does
     * not consume stop here instead of reaching views underneath.
     */
    private class FullScreenHolder(context: Context) : FrameLayout(context) {
        init {
            this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Only one custom view is shown at a time. A second request is declined at once by hiding
        // it through its own callback.
        if (mCustomView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The current orientation is read before landscape is forced, so onHideCustomView can
        // restore the value the Activity had.
        mOriginalOrientation = act.requestedOrientation
        act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val decor = act.window.decorView as FrameLayout
        mFullScreenContainer = FullScreenHolder(act)
        mFullScreenContainer!!.addView(view, COVER_SCREEN_PARAMS)
        decor.addView(mFullScreenContainer, COVER_SCREEN_PARAMS)
        mCustomView = view
        setFullScreen(true)
        mCustomViewCallback = callback
        super.onShowCustomView(view, callback)
    }

    @SuppressLint("WrongConstant")
    override fun onHideCustomView() {
        // Returns early when nothing is shown, which also keeps the mCustomViewCallback!! below
        // from being reached with nothing stored.
        if (mCustomView == null) {
            return
        }
        // Runs while mCustomView is still set, because setFullScreen(false) resets that view's
        // systemUiVisibility.
        setFullScreen(false)
        val decor = act.window.decorView as FrameLayout
        decor.removeView(mFullScreenContainer)
        mFullScreenContainer = null
        mCustomView = null
        mCustomViewCallback!!.onCustomViewHidden()
        act.requestedOrientation = mOriginalOrientation
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // Returning false while the Activity is finishing hands the alert back to WebView's
        // default handling instead of showing a dialog on a dying window.
        if (act.isFinishing) {
            return false
        }
        val builder = AlertDialog.Builder(view.context)
        // The dialog is not cancelable, so the OK button's result.confirm() is the only way to
        // resolve the JsResult the page is waiting on.
        builder.setTitle(act.getString(mTitleId)).setMessage(message).setIcon(mIconId).setPositiveButton("확인") { _, _ -> result.confirm() }.setCancelable(false)
        val alert = builder.create()
        alert.show()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        if (act.isFinishing) {
            return false
        }
        val builder = AlertDialog.Builder(view.context)
        // OK confirms, while both the Cancel button and a dialog cancel resolve the result as
        // cancelled, so every way out answers the page.
        builder.setTitle(act.getString(mTitleId)).setMessage(message).setIcon(mIconId).setPositiveButton("확인") { _, _ -> result.confirm() }.setNegativeButton("취소") { _, _ -> result.cancel() }.setOnCancelListener { result.cancel() }
        // Consume every key event while the dialog is shown
        builder.setOnKeyListener { _, _, _ -> true }
        val alert = builder.create()
        alert.show()
        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        if (act.isFinishing) {
            return false
        }
        val builder = AlertDialog.Builder(view.context)
        builder.setTitle(act.getString(mTitleId)).setMessage(message).setIcon(mIconId)
        val editText = EditText(view.context)
        editText.setSingleLine()
        editText.setText(defaultValue)
        // Cancel sits on the neutral button. The key listener swallows all keys, including back,
        // so the buttons are the way to answer the prompt.
        builder.setView(editText).setPositiveButton("확인") { _, _ -> result.confirm(editText.text.toString()) }.setNeutralButton("취소") { _, _ -> result.cancel() }.setOnKeyListener { _, _, _ -> true }
        val alert = builder.create()
        alert.show()
        return true
    }

    ///////////////////////////////////////////////////////////////////////////////
    //region 파일 선택, 사진 촬영, 동영상 촬영창
    ///////////////////////////////////////////////////////////////////////////////
    private fun cameraChooser() {
        val chooseItent = if(cameraAcceptType == "video/*") Intent(MediaStore.ACTION_VIDEO_CAPTURE) else Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        var imgFile: File? = null
        try {
            imgFile = createImageFile()
        } catch(ex: IOException) {
            Logger.e(javaClass.name, "Unable to create Image File : $ex")
        }
        if(Build.VERSION.SDK_INT >= 24) {
            val authority = act.packageName + ".fileprovider"
            val providerUri = FileProvider.getUriForFile(
                act,
                authority,
                imgFile!!
            )
            chooseItent.putExtra(MediaStore.EXTRA_OUTPUT, providerUri)
            cameraFileUri = providerUri
        } else {
            chooseItent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile))
        }
        createChooser(chooseItent, "Camera Chooser", FILECHOOSER_LOLLIPOP_REQ_CODE)
    }

    /**
     * Prefers the Fragment so its onActivityResult receives reqCode. It falls back to the Activity
     * when no Fragment was given.
     */
    private fun createChooser(chooseItent: Intent, title: String, reqCode: Int) {
        fragment?.also{
            fragment!!.startActivityForResult(
                Intent.createChooser(chooseItent, title),
                reqCode)
        } ?: run {
            act.startActivityForResult(
                Intent.createChooser(chooseItent, title),
                reqCode)
        }
    }


    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Captures are written to the app's internal files directory.
        val imgFileDir = act.filesDir
        if(!imgFileDir.exists()) imgFileDir.mkdirs()
        // Names follow Melrorix_yyyyMMdd_HHmmss plus the extension, so they are unique only to the
        // second.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val extension = if(cameraAcceptType == "video/*") ".mp4" else ".jpg"
        val imgFileName = "Melrorix_$timeStamp$extension"
        return File(imgFileDir, imgFileName)
    }

    private fun setFullScreen(isFullScreen: Boolean) {
        val window = act.window
        val winParams = window.attributes
        if (isFullScreen) {
            // The OR sets only the fullscreen bit, and the AND with its inverse clears only that
            // bit, so every other window flag is kept.
            winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        } else {
            winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            mCustomView?.systemUiVisibility = 0
        }
        // Assigning the attributes back to the window is what applies the changed flags.
        window.attributes = winParams
    }


    /**
     * The requested orientation is ignored; this path also forces landscape through the
     * two-argument overload.
     */
    override fun onShowCustomView(view: View, requestedOrientation: Int, callback: CustomViewCallback) {
        onShowCustomView(view, callback)
    }

    private fun showFileChooser() {
        DebugLog.d("여기 타나 ?? showFileChooser")
        val chooseItent = Intent(Intent.ACTION_GET_CONTENT)
        chooseItent.addCategory(Intent.CATEGORY_OPENABLE)
        chooseItent.type = "image/*"
        createChooser(chooseItent,"Image Chooser", FILECHOOSER_LOLLIPOP_REQ_CODE)
    }

    @SuppressLint("NewApi")
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        // Any earlier unanswered request is completed with null first, so the WebView is never
        // left waiting on a replaced callback.
        if (filePathCallbackLollipop != null) {
            filePathCallbackLollipop!!.onReceiveValue(null)
            filePathCallbackLollipop = null
        }
        filePathCallbackLollipop = filePathCallback
        if(fileChooserParams.isCaptureEnabled) {     // 사진 촬영, 비디오 촬영
            cameraAcceptType = fileChooserParams.acceptTypes[0]
            TedPermission.with(act)
                .setPermissionListener(cameraPermissionListener)        // 권한 관련 리스너
                .setPermissions(Manifest.permission.CAMERA)
                .check()
        } else {                                                        // 이미지, 동영상
            TedPermission.with(act)
                .setPermissionListener(storagePermissionListener)        // 권한 관련 리스너
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check()
        }
        // Returning true claims the request, so filePathCallbackLollipop must later receive a
        // value or null.
        return true
    }
    //endregion


    companion object {
        //FILECHOOSER
        const val FILECHOOSER_LOLLIPOP_REQ_CODE = 112

        /**
         * One shared MATCH_PARENT-by-MATCH_PARENT layout, used both for the custom view inside the
         * holder and for the holder inside the decor view.
         */
        private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }
}
