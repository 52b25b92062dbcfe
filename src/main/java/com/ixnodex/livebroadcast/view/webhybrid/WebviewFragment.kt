/*
 * Hosts one hybrid WebView screen that opens the caller's URL or the live TV home and serves the
 * page's bridge calls. onLayoutCreate wires the WebView, its client listener and pull-to-refresh,
 * then loads through changeUrl, which adds the default headers. Bridge callbacks that change views
 * or navigate post their work to mainHandler, whose pending tasks are dropped in onLayoutDestroy.
 * Back presses are handed to the page's script, and onPageFinished ends any refresh spinner.
 */
package com.ixnodex.livebroadcast.view.webhybrid

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.core.ApiConfig
import android.webkit.WebView
import android.widget.Toast
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.fragment.SHBindFragment
import com.ixnodex.R
import com.ixnodex.databinding.FragmentWebviewBinding
import com.ixnodex.livebroadcast.utils.contentsSharing
import com.ixnodex.livebroadcast.utils.lbGetWebviewDefaultHeader
import com.ixnodex.livebroadcast.utils.showCustomToast
import com.ixnodex.livebroadcast.utils.uriQueryToIntent
import com.ixnodex.livebroadcast.view.webhybrid.webview.IWebBridge
import com.ixnodex.livebroadcast.view.webhybrid.webview.IWebClientListener
import com.ixnodex.livebroadcast.view.webpopup.WebviewPopupFragment
import com.ixnodex.tplatform.fragment.FragmentMain
import core.CurrencyUnit
import ixnodex.common.setting.DebugLog

// 라이브 TV 웹 화면 (Main 빠른 메뉴, FragmentMain 에서 진입)
class WebviewFragment : SHBindFragment<FragmentWebviewBinding>(), IWebBridge, IWebClientListener {

    /**
     * Set in onLayoutCreate; null when the host is not an SHBaseActivity, and then the toast,
     * sharing, navigation, popup and finish bridge calls do nothing.
     */
    private var act: SHBaseActivity? = null
    /**
     * Queues bridge work onto the main thread; onLayoutDestroy removes whatever is still pending.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun isSingleInstanceMode(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_webview

    override fun onLayoutCreate() {
        act = activity as? SHBaseActivity
        // The caller's URL (extra key hidden, as in Main); without one the live TV home opens.
        val url = arguments?.getString(CurrencyUnit.decode("")).takeUnless { it.isNullOrEmpty() } ?: liveHomeUrl()
        activity?.let { cxt ->
            binding.webview.initWebview(cxt, this, Handler(Looper.getMainLooper()), this)
            // If mWebViewClient is null the listener is not set, and this fragment gets no client
            // callbacks such as onPageFinished.
            binding.webview.mWebViewClient?.iWebClientListener = this
            binding.webviewSwipeLayout.setColorSchemeResources(R.color.coral_red)
            binding.webviewSwipeLayout.setOnRefreshListener { binding.webview.reload() }
        }
        // The URL loads even when activity was null, in which case only the WebView setup above is
        // skipped.
        changeUrl(url)
    }

    override fun onLayoutDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed(): Boolean {
        // The page's fnNativeBackPressed decides whether to go back or close.
        binding.webview.slJavascript?.javascriptCall("fnNativeBackPressed")
        // Always consumed, so the host never handles back for this screen itself.
        return true
    }

    fun changeUrl(url: String) {
        DebugLog.d("changeUrl url : $url")
        val addHeader = HashMap<String, String>()
        // Without a context the page loads with an empty header map.
        context?.let { lbGetWebviewDefaultHeader(it, addHeader) }
        binding.webview.loadUrl(url, addHeader)
    }

    private fun finishFrag() {
        // The act check runs when the posted task runs, not when the bridge call arrives.
        mainHandler.post { if (act != null) finishFragment() }
    }

    override fun wBridgeShowToast(uri: Uri) {
        val message = uri.getQueryParameter("message") ?: return
        // A missing length counts as short; any value other than exactly "short" gives
        // Toast.LENGTH_LONG. A missing message skips the toast entirely.
        val isShort = "short" == (uri.getQueryParameter("length") ?: "short")
        act?.let { mainHandler.post { showCustomToast(it, message, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG) } }
    }

    override fun wBridgeBlackCustomer(flag: String) {}

    override fun wBridgeGoMainCallInErrorPage(uri: Uri) {
        // Reloads the live TV home in place of the error page, on the main thread.
        mainHandler.post { changeUrl(liveHomeUrl()) }
    }

    override fun wBridgeContentsSharing(uri: Uri) {
        act?.let { contentsSharing(it, uri.getQueryParameter("contentsUrl")) }
    }

    override fun wBridgeGoOtherService(uri: Uri) {
        val url = uri.getQueryParameter("url") ?: return
        // Opens FragmentMain with the page's url as the redirect extra; without a url parameter
        // nothing happens.
        act?.let { a ->
            mainHandler.post { a.startFragment(Intent(a, FragmentMain::class.java).putExtra("sh.param.redirect_url", url)) }
        }
    }

    override fun wBridgeCloseLalaPopupWebview(uri: Uri) {}

    override fun goGateMainLanding() {}

    override fun wBridgeWebviewLayoutController(uri: Uri) {
        // Only an exact "Y" keeps pull-to-refresh on.
        val refreshUseYn = "Y" == uri.getQueryParameter("refreshShow")
        mainHandler.post { binding.webviewSwipeLayout.isEnabled = refreshUseYn }
    }

    override fun wBridgeOnBack(uri: Uri) = finishFrag()

    override fun wBridgeAppExit(uri: Uri) = finishFrag()

    override fun wBridgeOpenLalaPopupWebview(uri: Uri) {
        val popupUrl = uri.getQueryParameter("url") ?: return
        act?.let { a ->
            val intent = Intent(a, WebviewPopupFragment::class.java)
                .putExtra("openPopupUrl", popupUrl)
                .putExtra("callbackType", uri.getQueryParameter("callbackType"))
            // callbackType may be null and is passed on as is.
            mainHandler.post { a.showFloatingPopupFragment(intent) }
        }
    }

    /**
     * Both bridge names open the live broadcast the same way.
     */
    override fun wBridgeOpenLiveView(uri: Uri) = wBridgeWatchLalaTv(uri)

    override fun wBridgeWatchLalaTv(uri: Uri) {
        // Main's floating frame receiver opens the live broadcast.
        sendBroadcast(uriQueryToIntent(uri))
    }

    override fun wBridgeLoginSuccess(uri: Uri) {}

    /**
     * Returning false leaves every scheme unhandled by this fragment.
     */
    override fun executeScheme(scheme: String?, query: String?): Boolean = false

    override fun onPageFinished(view: WebView?, url: String) {
        // Runs for every finished page, not only ones started by pull-to-refresh.
        if (binding.webviewSwipeLayout.isRefreshing) binding.webviewSwipeLayout.isRefreshing = false
    }

    // The live TV home on the app's server
    private fun liveHomeUrl(): String = ApiConfig.getApiBaseUrl(requireContext()) + "/live/pub/home"
}
