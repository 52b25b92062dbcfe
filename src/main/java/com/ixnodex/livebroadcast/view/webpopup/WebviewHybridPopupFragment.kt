/*
 * Shows a URL from the fragment arguments in a popup WebView with swipe-to-refresh. The fragment
 * serves as both the JavaScript bridge and the WebView client listener. Most bridge calls from the
 * page become messages on webviewHandler, so closing, moving to another service and toggling
 * refresh run in order on the handler's looper. onLayoutCreate has to run first: it stores the
 * activity, sets up the WebView with this fragment as bridge and listener, and loads the URL with
 * itself as Referer. Back presses go to a page function, and file-chooser results are returned to
 * the chrome client's pending callback.
 */
package com.ixnodex.livebroadcast.view.webpopup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.core.ApiConfig
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrorix.dfs.ec.common.BusProvider
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity
import com.melrorix.dfs.ec.common.fragment.SHBindFragment
import com.ixnodex.R
import com.ixnodex.databinding.FragmentPopupWebviewBinding
import com.ixnodex.livebroadcast.utils.cookieToPrefAll
import com.ixnodex.livebroadcast.utils.getCookiesToStr
import com.ixnodex.livebroadcast.utils.lbGetWebviewDefaultHeader
import com.ixnodex.livebroadcast.utils.contentsSharing
import com.ixnodex.livebroadcast.utils.showCustomToast
import com.ixnodex.livebroadcast.utils.uriQueryToIntent
import com.ixnodex.livebroadcast.view.webhybrid.webview.IWebBridge
import com.ixnodex.livebroadcast.view.webhybrid.webview.SLWebChromeClient
import com.ixnodex.livebroadcast.view.webhybrid.webview.IWebClientListener
import com.ixnodex.tplatform.fragment.FragmentMain
import ixnodex.common.setting.DebugLog

class WebviewHybridPopupFragment : SHBindFragment<FragmentPopupWebviewBinding>(),
    IWebBridge, IWebClientListener {

    private var act: SHBaseActivity? = null

    private var loadUrl: String? = null

    private var callbackType: String? = null

    private val mOnRefreshListener: SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener { // 새로고침 후 10초가 지나도 진행 중이면 새로고침 표시를 끈다
            binding.webview.reload()
            val handler = Handler()
            // Normally onPageFinished clears the spinner when the reload completes. This timer
            // covers a reload that never reports a finish.
            handler.postDelayed(Runnable {
                if (binding.webviewSwipeLayout.isRefreshing()) {
                    binding.webviewSwipeLayout.setRefreshing(false)
                }
            }, 10000)
        }

    protected override fun isSingleInstanceMode(): Boolean {
        return true
    }

    protected override fun getLayoutId(): Int =
        R.layout.fragment_popup_webview

    protected override fun onLayoutCreate() {
        // This cast throws if the host activity is not an SHBaseActivity. The stored value later
        // gates finishing, moving to another service and toasts.
        act = activity as SHBaseActivity

        // Without arguments, the WebView is not initialised, no page loads and the refresh
        // listener is never attached.
        getArguments()?.let {
            loadUrl = it.getString("openPopupUrl")
            callbackType = it.getString("callbackType")

            activity?.let { cxt ->
                val addHeader: MutableMap<String, String> = HashMap()
                loadUrl?.let {
                    // The popup URL itself is sent as the Referer. With a null URL, the header map
                    // stays empty and nothing is loaded.
                    addHeader["Referer"] = it
                }

                binding.webview.initWebview(cxt, this, Handler(), this)

                loadUrl?.let {
                    binding.webview.loadUrl(it, addHeader)
                }


                // If mWebViewClient is null here, the assignment is skipped and page-finished
                // callbacks never reach this fragment.
                binding.webview.mWebViewClient?.iWebClientListener = this

                binding.webviewSwipeLayout.setColorSchemeResources(R.color.coral_red)
                binding.webviewSwipeLayout.setOnRefreshListener(mOnRefreshListener)
            }
        }

    }

    public override fun onLayoutRestart(bundle: Bundle?) {
        super.onLayoutRestart(bundle)
    }

    protected override fun onLayoutDestroy() {
    }


    private var webviewHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            // Codes come from sendHandleMsg and sendEmptyMessage in the bridge methods below; any
            // code not listed is ignored.
            when (msg.what) {
                // 화면 종료
                14 -> finishFrag()

                // 다른 서비스로 이동
                12 -> {
                    val obj = msg.obj

                    if (obj is Uri) {
                        val uri = obj

                        DebugLog.d("webviewHandler HANDLE_MSG_WHAT_GO_OTHER_SERVICE uri: $uri ")

                        // 전달할 url 파라미터 확인
                        val redirectUrl = uri.getQueryParameter("url")

                        if (redirectUrl != null) {
                            goOtherServiceWeb(redirectUrl)
                        }
                    } else if (obj is String) {
                        val redirectUrl = obj

                        goOtherServiceWeb(redirectUrl)
                    }

                }

                // 웹 커맨드 콜백 호출
                144 -> {

                    // 파라미터로 콜백의 이름을 넣어줌
                    BusProvider.getInstance().post("lalatv://" + this@WebviewHybridPopupFragment.javaClass.simpleName + "?callbackType=" + callbackType)
                }

                // 새로고침 사용 여부 설정
                101 -> {
                    // The cast relies on the sender passing a String, as
                    // wBridgeWebviewLayoutController does. Only exactly Y enables pull-to-refresh,
                    // so y or N disables it.
                    val isUsable = msg.obj as String
                    val refreshUseYn = "Y" == isUsable
                    binding.webviewSwipeLayout.setEnabled(refreshUseYn)
                }
            }
        }
    }

    private fun finishFrag() {
        // Until onLayoutCreate has stored the activity, this does nothing.
        if (act != null) {
            finishFragment()
        }
    }

    override fun onBackPressed(): Boolean {
        // The page decides what back does through fnNativeBackPressed. The press is always
        // consumed, so the popup stays open unless the page calls a closing bridge method.
        binding.webview.slJavascript?.javascriptCall("fnNativeBackPressed")
        return true
    }

    /**
     * 첨부로직
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        DebugLog.d("dzdz fragment onActivityResult requestCode : $requestCode  ")

        // The pending callback is answered and then cleared, together with the camera URI, so the
        // next chooser starts fresh. A cancelled pick passes null.
        if (requestCode == SLWebChromeClient.FILECHOOSER_LOLLIPOP_REQ_CODE) {
            val results = if (resultCode == Activity.RESULT_OK) getResultUri(data) else null
            binding.webview.mWebChromeClient?.filePathCallbackLollipop?.onReceiveValue(results)
            binding.webview.mWebChromeClient?.filePathCallbackLollipop = null
            binding.webview.mWebChromeClient?.cameraFileUri = null

        }
    }

    private fun getResultUri(data: Intent?): Array<Uri>? {
        var result: Array<Uri>? = null

        // Empty data means the camera wrote to the URI prepared earlier, so that URI is returned.
        // Otherwise the chooser result is parsed, with a single getData fallback below API 21.
        if (data == null || TextUtils.isEmpty(data.dataString)) {
            //already captured. use this file.

            val cameraUri: Uri? = binding.webview.mWebChromeClient?.cameraFileUri

            if (cameraUri != null) {
                result = arrayOf<Uri>(cameraUri)
            }
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                result = WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, data)
            } else {
                val uri = data.getData()
                if (uri != null) {
                    result = arrayOf(uri)
                }
            }
        }

        return result
    }

    private fun getWebviewCookie() {
        context?.let {
            // The cookies of the API base URL are copied into preferences, so they are stored
            // before the popup closes.
            cookieToPrefAll(it, ApiConfig.getApiBaseUrl(it))
            DebugLog.d("qweqwe getCookiesToStr11 : " + getCookiesToStr(ApiConfig.getApiBaseUrl(it)))
        }
    }

    private fun goOtherServiceWeb(url: String) {
        val act = this.act
        if (act != null) {
            // This opens FragmentMain with the target URL as the redirect extra. With no stored
            // activity, the request is dropped.
            val intent = Intent(act, FragmentMain::class.java)
            intent.putExtra("sh.param.redirect_url", url)
            act.startFragment(intent)
        }
    }

    private fun sendHandleMsg(msgWhat: Int, obj: Any?) {
        // The what code picks the branch in handleMessage, and obj carries that branch's data.
        val message = webviewHandler.obtainMessage(msgWhat, obj)
        webviewHandler.sendMessage(message)
    }


    override fun wBridgeCloseLalaPopupWebview(uri: Uri) {
        getWebviewCookie()

        // Closing goes through the handler, so it runs after the cookie copy and on the handler's
        // looper rather than on the bridge caller's thread.
        webviewHandler.sendEmptyMessage(14)
    }

    override fun wBridgeOpenLiveView(uri: Uri) {
    }

    override fun wBridgeOpenLalaPopupWebview(uri: Uri) {
    }

    override fun wBridgeWatchLalaTv(uri: Uri) {
        sendBroadcast(uriQueryToIntent(uri))
    }

    // The page's own back: the popup closes, as on app exit.
    override fun wBridgeOnBack(uri: Uri) {
        webviewHandler.sendEmptyMessage(14)
    }

    override fun wBridgeAppExit(uri: Uri) {
        webviewHandler.sendEmptyMessage(14)
    }

    override fun wBridgeGoOtherService(uri: Uri) {
        sendHandleMsg(12, uri)
    }

    override fun wBridgeLoginSuccess(uri: Uri) {
    }

    override fun wBridgeBlackCustomer(flag: String) {
    }

    override fun wBridgeWebviewLayoutController(uri: Uri) {
        var refreshUseYn = uri.getQueryParameter("refreshShow")

        // A missing refreshShow counts as N, so the page must send Y to keep refresh on.
        if (refreshUseYn == null) refreshUseYn = "N"
        DebugLog.d("javascript WEB_BRIDGE_WEBVIEW_REFRESH_CONTROLLER refreshUseYn -> $refreshUseYn")

        sendHandleMsg(101, refreshUseYn)
    }

    override fun wBridgeShowToast(uri: Uri) {
        val message = uri.getQueryParameter("message")
        val toastDuration = uri.getQueryParameter("length")

        // Only an absent length or exactly short gives a short toast. Any other value, such as
        // long or Short, gives a long one.
        val isShort = "short" == (toastDuration ?: "short")

        if (message != null && act != null) {
            // No toast appears when the message is missing or the activity has not been stored
            // yet.
            showCustomToast(act!!, message, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
        }
    }

    override fun wBridgeContentsSharing(uri: Uri) {
        val contentsUrlParam = uri.getQueryParameter("contentsUrl")

        act?.let {
            contentsSharing(it, contentsUrlParam)
        }
    }

    override fun wBridgeGoMainCallInErrorPage(uri: Uri) {
        context?.let { changeUrl(ApiConfig.getApiBaseUrl(it) + "/live/pub/home") }
    }

    fun changeUrl(url: String) {
        DebugLog.d("changeUrl url : $url")

        val addHeader = HashMap<String, String>()

        // Default headers are added only while a context exists; otherwise the URL loads with an
        // empty header map.
        context?.let {
            lbGetWebviewDefaultHeader(it, addHeader)
        }

        binding.webview.loadUrl(url, addHeader)
    }

    /**
     * javascript 인터페이스
     */
    override fun executeScheme(scheme: String?, query: String?): Boolean {
        // This always returns false, but the client still reports special schemes as consumed, so
        // they are neither loaded nor handled here.
        return false
    }

    override fun onPageFinished(view: WebView?, url: String) {
        // Any finished page ends the refresh spinner, usually well before the 10-second timer
        // fires.
        if (binding.webviewSwipeLayout.isRefreshing()) {
            binding.webviewSwipeLayout.setRefreshing(false)
        }
    }

    override fun goGateMainLanding() {
    }

}
