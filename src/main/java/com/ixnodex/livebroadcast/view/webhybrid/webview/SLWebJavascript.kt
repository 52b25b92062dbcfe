/*
 * Lets the page's JavaScript and the native app talk to each other in both directions. The page
 * calls postMessage with a URI string, and the URI's host chooses which IWebBridge listener
 * callback runs. Native code calls javascriptCall, which builds a "javascript:" string with
 * escaped, single-quoted arguments and posts it to the handler for evaluation in the WebView.
 * isLoginForPosting is the one piece of shared state: it is read when a "loginY" message arrives
 * and cleared there and on "closePopupWebview".
 */
package com.ixnodex.livebroadcast.view.webhybrid.webview

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.util.SPUtil

/**
 * Description:웹뷰와 호이클하기 위한 Javascript Class
 */
class SLWebJavascript(
    val webView: WebView,
    val handler: Handler,
    val listener: IWebBridge
) {
    companion object {
        /**
         * Name under which SLWebview.initWebview registers this object, so the page calls its
         * methods as ZenridorScriptInterface.postMessage(...).
         */
        const val JSCLASS = "ZenridorScriptInterface"
    }

    /**
     * 로그인 이후 목적 페이지 이동을 위한 플래그값에 활용 됩니다.
     */
    var isLoginForPosting = false

    /**
     * Javascript 호출 함수
     * @param method : 호출할 method 이름.
     * @param arg    : 호출할 파라미터
     */
    @JavascriptInterface
    fun javascriptCall(method: String, vararg arg: String) {
        // Example: method "f" with args ("a","b","c") goes through i=0 ":f('a', ", i=1 "'b', ",
        // i=2 "'c')", giving "javascript:f('a', 'b', 'c')".
        val sb = StringBuilder()
        sb.append("javascript")

        val len = arg.size
        when (len) {
            0 -> sb.append(":$method()")
            1 -> sb.append(":$method('" + escapeJsString(arg[0]) + "')")
            else -> for (i in 0 until len) {
                val argument = escapeJsString(arg[i])
                when (i) {
                    0 -> sb.append(":$method('" + argument + "', ")
                    len - 1 -> sb.append("'$argument')")
                    else -> sb.append("'$argument', ")
                }
            }
        }

        // The string is evaluated on the handler's thread rather than on the JavaScript bridge
        // thread that invokes @JavascriptInterface methods.
        handler.post {
            val call = sb.toString()
            Logger.w("LIVE_TV", "JavascriptCall Interface : $call")
            // evaluateJavascript exists from API 19; older devices run the same "javascript:" URL
            // through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(call, null)
            } else {
                webView.loadUrl(call)
            }
        }
    }

    private fun escapeJsString(value: String): String {
        val out = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> out.append("\\\\")
                '\'' -> out.append("\\'")
                '"' -> out.append("\\\"")
                '\n' -> out.append("\\n")
                '\r' -> out.append("\\r")
                '\u2028' -> out.append("\\u2028")
                '\u2029' -> out.append("\\u2029")
                '<' -> out.append("\\u003C")
                '>' -> out.append("\\u003E")
                '%' -> out.append("\\u0025")
                else -> out.append(c)
            }
        }
        return out.toString()
    }

    /**
     * Javascript 에서 호출한 네이티브 함수 실행
     * @param msg
     */
    @JavascriptInterface
    fun postMessage(msg: String) {
        Logger.i("LIVE_TV", "PostMessage Interface : $msg")
        // The message must be a URI whose host names the action, with data in query parameters; a
        // message with no host does nothing.
        val uri = Uri.parse(msg)
        uri.host?.let {
            when (it) {
                /**
                 * 브릿지 내 메소드 분기
                 */
                "goMain" -> listener.wBridgeGoMainCallInErrorPage(uri)

                "closePopupWebview" -> {
                    // The flag is cleared and the page is asked for its login state first, and the
                    // close callback then runs 300 ms later on the main looper, whatever looper
                    // the handler uses.
                    isLoginForPosting = false
                    javascriptCall("func_loginYn")
                    Handler(Looper.getMainLooper()).postDelayed({
                        listener.wBridgeCloseLalaPopupWebview(uri)
                    }, 300)
                }

                "loginY" -> {
                    // A missing userId becomes "anonymous". The stored LOGIN_UID, which also
                    // defaults to "anonymous", is overwritten only with a real id that differs
                    // from it.
                    val userId = uri.getQueryParameter("userId") ?: "anonymous"

                    Logger.d("LIVE_TV", "LOGIN_Y (USER_ID) puit: $userId")

                    // compare userId value
                    val prefs = SPUtil.getSharedPreference(
                        webView.context,
                        "LOGIN_UID",
                        "anonymous"
                    )
                    if (userId != "anonymous" && userId != prefs) {
                        SPUtil.setSharedPreference(
                            webView.context,
                            "LOGIN_UID",
                            userId
                        )
                    }

                    // 로그인 후 기능 콜백
                    if (isLoginForPosting) {
                        listener.wBridgeLoginSuccess(uri)
                    }

                    isLoginForPosting = false
                }

                "onBack" -> listener.wBridgeOnBack(uri)
                "appExit" -> listener.wBridgeAppExit(uri)
                "openLiveView" -> listener.wBridgeOpenLiveView(uri)
                "showToastView" -> listener.wBridgeShowToast(uri)
                "goOtherService" -> listener.wBridgeGoOtherService(uri)
                "goGateMainLanding" -> listener.goGateMainLanding()
                "contentsSharing" -> listener.wBridgeContentsSharing(uri)
                "showLayout" -> listener.wBridgeWebviewLayoutController(uri)
                "watchLaLaTV" -> listener.wBridgeWatchLalaTv(uri)
                "openPopupWebview" -> listener.wBridgeOpenLalaPopupWebview(uri)
                "blackCustomer" -> uri.getQueryParameter("flag")?.let {
                    listener.wBridgeBlackCustomer(it)
                }
            }
        }
    }
}
