/*
 * Turns a WebView into the app's hybrid web container, and initWebview must be called before
 * content loads. That call applies settings, builds and keeps the view and chrome clients, and
 * registers an SLWebJavascript bridge under SLWebJavascript.JSCLASS. It also installs a download
 * listener that passes http(s) downloads to DownloadManager and turns on cookie acceptance. At
 * runtime, scroll changes and touch releases go to an optional IScrollChangedCallback, and touches
 * go first to an optional gestureDetector. webviewClear empties cache, history and cookies.
 */
package com.ixnodex.livebroadcast.view.webhybrid.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.melrorix.dfs.ec.common.util.Logger

import ixnodex.common.setting.DebugLog
import ixnodex.osd.common.utils.OUtils

class SLWebview : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * When set, onTouchEvent offers each event to this detector before the WebView.
     */
    var gestureDetector: GestureDetector? = null

    var mScrollChangedCallback: IScrollChangedCallback? = null

    var slJavascript: SLWebJavascript? = null

    var mWebViewClient: SLWebviewClient? = null

    var mWebChromeClient: SLWebChromeClient? = null

    companion object {
        /**
         * Static-style setter with the same effect as assigning the property directly.
         */
        fun setGestureDetector(
            slWebview: SLWebview,
            gestureDetector: GestureDetector
        ) {
            slWebview.gestureDetector = gestureDetector
        }
    }

    /**
     * Runs only on API 22 and up; on older devices cookies are left alone. flush writes the
     * removal to storage.
     */
    private fun clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }

    /**
     * 웹뷰 및 웹뷰 Pref 기본 설정
     * @param act
     * @param bridgeListener
     * @param handler
     * @param fragment
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebview(
        act: Activity,
        bridgeListener: IWebBridge,
        handler: Handler,
        fragment: Fragment? = null
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_AUTO
        }

        // Starts the page at 100 percent scale.
        setInitialScale(100)
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        isFocusableInTouchMode = true
        isFocusable = true
        isSaveEnabled = true

        setNetworkAvailable(true)
        // Form data and back history are cleared at every initialisation.
        clearFormData()
        clearHistory()

        val webSettings = settings

        Logger.d("R_TAG", "여기 오지 ?? initWebview")
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.textZoom = 100
        // Appends markers to the default user agent so pages can tell they run in this app. Each
        // call to initWebview appends them again.
        webSettings.userAgentString = webSettings.userAgentString + " MelrorixApp NATIVE_WEBVIEW"
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // App cache directory is the private "cache" dir; mode 0 is Context.MODE_PRIVATE.
        webSettings.setAppCachePath(context.getDir("cache", 0).path)
        webSettings.databaseEnabled = true
        webSettings.allowFileAccess = true
        webSettings.setSupportMultipleWindows(true)
        DebugLog.d("userAgentString : " + webSettings.userAgentString)

        // NARROW_COLUMNS is the baseline. On API 19 and up TEXT_AUTOSIZING replaces it, and if
        // that throws, the error is swallowed and NARROW_COLUMNS stays.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS//직접 레이아웃 설정하는 코드
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                webSettings.layoutAlgorithm =
                    WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            } catch (e: Throwable) {
            }

        }

        // Compatibility mode lets some insecure content load on secure pages instead of blocking
        // all of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //mixed content 허용
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.safeBrowsingEnabled = true
        }
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            webSettings.mediaPlaybackRequiresUserGesture = true
        }
        // Pages loaded from file URLs may not read other files or other origins, even though
        // allowFileAccess is on.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        // Client instances are stored in fields so callers can reach them after setup.
        mWebViewClient = SLWebviewClient(act, bridgeListener)
        mWebChromeClient = SLWebChromeClient(act, fragment, bridgeListener)
        webViewClient = mWebViewClient!!
        webChromeClient = mWebChromeClient

        // The bridge shares this view's handler and listener; its javascriptCall posts evaluation
        // through that handler.
        slJavascript = SLWebJavascript(this, handler, bridgeListener)
        addJavascriptInterface(slJavascript!!, SLWebJavascript.JSCLASS)

        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Logger.d("R_TAG", "url : ${url}")
            Logger.d("R_TAG", "userAgent : ${userAgent}")
            Logger.d("R_TAG", "contentDisposition : ${contentDisposition}")
            Logger.d("R_TAG", "mimetype : ${mimetype}")
            Logger.d("R_TAG", "contentLength : ${contentLength}")
            Logger.d(
                "R_TAG",
                "URLUtil.guessFileName(url, contentDisposition, mimetype) :  : ${
                    URLUtil.guessFileName(
                        url,
                        contentDisposition,
                        mimetype
                    )
                }"
            )
            // Only http and https URLs are downloaded; anything else is silently ignored.
            if (!URLUtil.isNetworkUrl(url)) return@setDownloadListener
            val req = DownloadManager.Request(Uri.parse(url))
            req.setMimeType(mimetype)
            // The page's cookies and user agent are copied onto the request so the download uses
            // the same session as the page.
            val cookies = CookieManager.getInstance().getCookie(url)
            req.addRequestHeader("cookie", cookies)
            req.addRequestHeader("User-Agent", userAgent)
            req.setDescription("Download file...")
            // The same guessed file name is used as the notification title and as the file name in
            // the public Downloads folder.
            req.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
            req.allowScanningByMediaScanner()
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            req.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(
                    url,
                    contentDisposition,
                    mimetype
                )
            )
            val dm =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Enqueue returns at once and the download runs in the system service; the toast only
            // reports that it started.
            dm.enqueue(req)
            Toast.makeText(
                context.applicationContext,
                "Downloading File",
                Toast.LENGTH_LONG
            ).show()
        }

        val cookieManager: CookieManager? = CookieManager.getInstance()
        // The comparison is strict, so this runs on API 22 and up and allows third-party cookies
        // for this view.
        if (cookieManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(this, true)
        }

        OUtils.chromeDebug(act)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The callback receives the new and previous scroll offsets after the WebView has handled
        // the scroll.
        if (mScrollChangedCallback != null) mScrollChangedCallback!!.onScroll(l, t, oldl, oldt)
    }

    /**
     * On ACTION_UP the scroll callback is told first. If the detector consumes the event, the ||
     * short-circuits and the WebView's own handling is skipped for it.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (mScrollChangedCallback != null) {
            if (ev.action == MotionEvent.ACTION_UP) {
                mScrollChangedCallback!!.onScrollActionUp()
            }
        }

        return gestureDetector?.run {
            onTouchEvent(ev) || super.onTouchEvent(ev)
        } ?: super.onTouchEvent(ev)
    }

    fun setOnScrollChangedCallback(callback: IScrollChangedCallback) {
        mScrollChangedCallback = callback
    }

    /**
     * Cache and history are cleared on the WebView passed in, but clearCookies empties the
     * process-wide CookieManager, not just that view's cookies.
     */
    fun webviewClear(webview: WebView) {
        webview.clearCache(true)
        webview.clearHistory()
        clearCookies()
    }

    /**
     * Implemented by the host screen to follow scrolling and to know when a touch is released.
     */
    interface IScrollChangedCallback {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)

        fun onScrollActionUp()
    }

}
