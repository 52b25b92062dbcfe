/*
 * Hosts a popup web page in a WebView inside the host activity and answers the page's bridge
 * calls. onCreateView reads the URL and callback type from the arguments, sets up the web view
 * with this fragment as both bridge and client listener, loads the URL and wires pull-to-refresh.
 * Bridge callbacks either close the popup through the host activity, pass work to main-looper
 * handlers, or evaluate JavaScript back into the page. Closing with a result appends it to the
 * callback type and posts it on the event bus. File-chooser results come back through
 * onActivityResult to the chrome client's pending callback.
 */
package com.ixnodex.livebroadcast.view.webpopup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.core.ApiConfig
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrorix.dfs.ec.common.BusProvider
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.util.SPUtil
import com.ixnodex.R
import com.ixnodex.databinding.FragmentPopupWebviewBinding
import com.ixnodex.livebroadcast.BindingFragment
import com.ixnodex.livebroadcast.utils.contentsSharing
import com.ixnodex.livebroadcast.utils.cookieToPrefAll
import com.ixnodex.livebroadcast.utils.getCookiesToStr
import com.ixnodex.livebroadcast.utils.lbGetWebviewDefaultHeader
import com.ixnodex.livebroadcast.utils.showCustomToast
import com.ixnodex.livebroadcast.view.webhybrid.webview.IWebBridge
import com.ixnodex.livebroadcast.view.webhybrid.webview.SLWebChromeClient
import com.ixnodex.livebroadcast.view.webhybrid.webview.IWebClientListener

class WebviewPopupFragment : BindingFragment<FragmentPopupWebviewBinding>(), IWebBridge,
    IWebClientListener {
    private var loadUrl: String? = null
    /**
     * Host activity, set by the cast in onCreateView; every close and toast goes through it
     * null-safely.
     */
    var act: SHBaseActivity? = null
    /**
     * Taken from the arguments, then extended with "&result=..." when the page closes the popup;
     * it becomes the query of the bus message.
     */
    private var callbackType: String? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_popup_webview
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The host must be an SHBaseActivity, because this unchecked cast throws a
        // ClassCastException for any other activity.
        act = activity as SHBaseActivity
        // Without arguments nothing is loaded or wired, and the root view is returned with the web
        // view left as is.
        arguments?.let {
            loadUrl = it.getString("openPopupUrl")
            callbackType = it.getString("callbackType")
            activity?.let { activity ->
                val ref = HashMap<String, String>()
                // The page is sent its own URL as the Referer header.
                loadUrl?.let { url ->
                    ref["Referer"] = url
                }
                binding.webview.initWebview(activity, this, Handler(Looper.getMainLooper()), this)
                loadUrl?.let {
                    binding.webview.loadUrl(it, ref)
                }
                // If mWebViewClient is null, page-finish callbacks never reach this fragment, so
                // the refresh spinner is only cleared by the timeout.
                binding.webview.mWebViewClient?.iWebClientListener = this
                binding.webviewSwipeLayout.setColorSchemeResources(R.color.coral_red)
                binding.webviewSwipeLayout.setOnRefreshListener(mOnRefreshListener)
            }
        }
        return binding.root
    }

    /**
     * Reloads the page and schedules a 10-second (1000 * 10 ms) fallback that stops the spinner in
     * case onPageFinished has not already done so.
     */
    private val mOnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            binding.webview.reload()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (binding.webviewSwipeLayout.isRefreshing) {
                    binding.webviewSwipeLayout.isRefreshing = false
                }
            }, 1000 * 10)
        }

    // On matching login pages, routes window.history.go through the app's back bridge
    private fun fnCustomHistoryBack(view: WebView?, url: String) {
        try {
            val setCustomHistoryGoScript: Boolean =
                isNeedCustomHistoryScript(url)
            // Overrides history.go only on pages that isNeedCustomHistoryScript accepts, so that
            // going back in those pages closes the popup through the bridge.
            if (setCustomHistoryGoScript) {
                Logger.d("LIVE_TV", "onPageFinished :: Set Custom History Go")
                view?.loadUrl("javascript:window.history.go = function(){window.ZenridorScriptInterface.postMessage('zenridor://onBack')};")
            }
        } catch (e: UnsupportedOperationException) {
            Logger.d("LIVE_TV", "fnCustomHistoryBack error : " + e.message)
        }
    }

    /**
     * Handles a few schemes by sending data back to the page. Every path returns false, whether
     * the scheme is handled or unknown; unknown schemes are only logged.
     */
    override fun executeScheme(scheme: String?, query: String?): Boolean {
        if (scheme != null) {
            when (scheme) {
                "getBeaconMinorInfo" -> {
                    Logger.d("Scheme", "[Request Minor] Scheme")
                    // Stays empty when there is no context or nothing is stored. A stored value of
                    // 1234 produces getBeaconMinorInfo("1234").
                    var beaconMinor = ""
                    context?.let {
                        val minor = SPUtil.getSharedPreference(
                            it,
                            "BEACON_MINOR_VALUE",
                            ""
                        )

                        if (TextUtils.isEmpty(minor)) {
                            Logger.d("BEACON_TICKET", "[Request Minor] Value is empty")
                        } else {
                            Logger.d("BEACON_TICKET", "[Request Minor] Valid Minor :: $minor")
                            beaconMinor = minor
                        }
                    }
                    loadScript("getBeaconMinorInfo(\"$beaconMinor\")")
                    return false
                }
                "getBioAuthDeviceInfo" -> {
                    bioDeviceInfo(activity, binding.webview)
                    return false
                }
                "isActiveBioAuth" -> {
                    bioActiveAuth(activity, binding.webview)
                    return false
                }
                "loginBioAuthInfo" -> {
                    bioLoginAuth(activity, binding.webview)
                    return false
                }
            }
            Logger.d("Scheme", "[Request Scheme] $scheme :: {Param=$query}")
        }
        return false
    }


    private val popupWebviewHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                BUS_HANDLE_WHAT -> {
                    val playUrl =
                        "lalatv://${this@WebviewPopupFragment.javaClass.simpleName}?callbackType=${callbackType.toString()}"
                    BusProvider.getInstance()
                        .post(playUrl)
                }
            }
        }
    }

    /**
     * With no data, or an empty data string, the result is the camera file URI if the chrome
     * client holds one, and null otherwise. In any other case the picked document URIs are parsed
     * from the intent.
     */
    private fun getResultUri(data: Intent?): Array<Uri>? {
        var results: Array<Uri>? = null

        // Check that the response is a good one
        if (data == null || TextUtils.isEmpty(data.dataString)) {
            // If there is not data, then we may have taken a photo
            binding.webview.mWebChromeClient?.cameraFileUri?.let { results = arrayOf(it) }
        } else {
            // This is the case where we have picked a document
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                results = WebChromeClient.FileChooserParams.parseResult(
                    Activity.RESULT_OK, data
                )
            } else {
                data.data?.let {
                    results = arrayOf(it)
                }
            }
        }

        return results
    }

    /**
     * Only file-chooser requests are handled. A cancelled chooser still delivers null, because
     * WebView expects onReceiveValue to be called before it opens another chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.d(
            "LIVE_TV",
            "fragment onActivityResult requestCode : $requestCode  "
        )
        // File chooser request
        if (requestCode == SLWebChromeClient.FILECHOOSER_LOLLIPOP_REQ_CODE) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                results = getResultUri(data)
            }
            binding.webview.mWebChromeClient?.filePathCallbackLollipop?.onReceiveValue(results)

            // Clears the pending callback and camera URI so that a later chooser starts without
            // stale state.
            binding.webview.mWebChromeClient?.filePathCallbackLollipop = null
            binding.webview.mWebChromeClient?.cameraFileUri = null
        }
    }

    private val webviewHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Refresh controller: enables or disables pull-to-refresh
                101 -> {
                    // Only "Y" enables pull-to-refresh; any other string disables it. The cast
                    // relies on the sender passing a String, as wBridgeWebviewLayoutController
                    // does.
                    val refreshEnabled: Boolean = (msg.obj as String) == "Y"
                    binding.webviewSwipeLayout.isEnabled = refreshEnabled
                }
            }
        }
    }

    /**
     * Back and exit from the page both just hide the popup.
     */
    override fun wBridgeOnBack(uri: Uri) {
        act?.hideFloatingPopupFragment()
    }

    override fun wBridgeAppExit(uri: Uri) {
        act?.hideFloatingPopupFragment()
    }

    override fun wBridgeCloseLalaPopupWebview(uri: Uri) {
        val result = uri.getQueryParameter("result")
        Logger.d("LIVE_TV", "wBridgeCloseLalaPopupWebview  uri.getQueryParameter(\"result\") : $result")
        Logger.d("LIVE_TV", "wBridgeCloseLalaPopupWebview  callbackType : " + callbackType)

        // Copies the cookies for the API base URL into preferences before the popup closes.
        context?.let { _context ->
            cookieToPrefAll(_context, ApiConfig.getApiBaseUrl(_context))
            Logger.d("LIVE_TV", "qweqwe getCookiesToStr11 length : ${getCookiesToStr(ApiConfig.getApiBaseUrl(_context))?.length}")
        }

        var callbackType2 = callbackType

        // Runs even when result is null. With callbackType "buy" and result "ok" the value becomes
        // "buy&result=ok"; a null result leaves it unchanged.
        result.let {
            callbackType2 = callbackType + (if (it == null) {""} else {  "&result=$it" })
        }

        callbackType = callbackType2
        Logger.d("LIVE_TV", "wBridgeCloseLalaPopupWebview  222 callbackType : " + callbackType)
        // The bus message is queued before the popup is hidden and is delivered on a later turn of
        // the main looper.
        popupWebviewHandler.sendEmptyMessage(BUS_HANDLE_WHAT)
        act?.hideFloatingPopupFragment()
    }

    override fun wBridgeWatchLalaTv(uri: Uri) {
    }

    override fun wBridgeShowToast(uri: Uri) {
        val message = uri.getQueryParameter("message")
        val length = uri.getQueryParameter("length")
        val isLong = if (length == null || length == "short") false else true

        // Shows a toast only when a message parameter is present.
        if (message != null) {
            act?.let { showCustomToast(it, message) }
        }

    }

    override fun wBridgeOpenLiveView(uri: Uri) {
    }

    override fun wBridgeOpenLalaPopupWebview(uri: Uri) {

    }

    override fun wBridgeContentsSharing(uri: Uri) {
        val contentsUrl = uri.getQueryParameter("contentsUrl")
        // contentsUrl may be null and is passed on unchecked.
        act?.let { contentsSharing(it, contentsUrl) }
    }

    override fun wBridgeGoMainCallInErrorPage(uri: Uri) {
        // Reloads the popup with the API base URL plus "/live/pub/home", using the default web
        // view headers.
        context?.let { changeUrl(ApiConfig.getApiBaseUrl(it) + "/live/pub/home") }
    }

    override fun goGateMainLanding() {

    }

    override fun wBridgeWebviewLayoutController(uri: Uri) {
        var refreshUseYn = uri.getQueryParameter("refreshShow")
        // A missing refreshShow parameter counts as "N", which disables pull-to-refresh.
        if (null == refreshUseYn)
            refreshUseYn = "N"
        Logger.d(
            "LIVE_TV",
            "javascript WEB_BRIDGE_WEBVIEW_REFRESH_CONTROLLER refreshUseYn -> $refreshUseYn"
        )
        sendHandleMsg(101, refreshUseYn)
    }

    override fun wBridgeLoginSuccess(uri: Uri) {

    }

    override fun wBridgeGoOtherService(uri: Uri) {
        sendHandleMsg(12, uri)
    }

    override fun wBridgeBlackCustomer(flag: String) {
    }


    /**
     * Routes work through webviewHandler so that views are changed on the main looper, whatever
     * thread the bridge callback runs on.
     */
    private fun sendHandleMsg(what: Int, obj: Any?) {
        val message = webviewHandler.obtainMessage(what, obj)
        webviewHandler.sendMessage(message)
    }

    companion object {
        const val BUS_HANDLE_WHAT = 144
    }

    /**
     * Requires a login URL that has both "dgType=LTVEC" and "nextUrl=". For example,
     * ".../login?dgType=LTVEC&nextUrl=x/closePopupView" returns true, while the same URL without
     * nextUrl returns false.
     */
    private fun isNeedCustomHistoryScript(url: String): Boolean {
        return if (url.contains("/login?dgType=LTVEC") && url.contains("nextUrl=")) {
            (url.endsWith("/closePopupView")
                    || url.contains("/live/mgmt/report/"))
        } else false
    }


    private fun loadScript(script: String?, callback: ValueCallback<String>? = null) {
        // Null or empty scripts are skipped. "foo()" is sent as "javascript:foo();" with the
        // optional callback.
        if (script != null && script.isNotEmpty()) {
            val _script = "javascript:$script;"
            Logger.w("WebScripts", "EvaluateScript '$_script'")
            binding.webview.evaluateJavascript(_script, callback)
        }
    }

    /**
     * Loads the URL with the default web view headers instead of the Referer used at creation.
     */
    fun changeUrl(url: String) {
        Logger.d("LIVE_TV", "changeUrl url : $url")
        val headers = HashMap<String, String>()
        context?.let { lbGetWebviewDefaultHeader(it, headers) }
        binding.webview.loadUrl(url, headers)
    }

    override fun onPageFinished(view: WebView?, url: String) {

        // Stops the spinner when any page finishes, which makes the 10-second fallback a no-op.
        if (binding.webviewSwipeLayout.isRefreshing) {
            binding.webviewSwipeLayout.isRefreshing = false
        }

        fnCustomHistoryBack(view, url)
    }
}
