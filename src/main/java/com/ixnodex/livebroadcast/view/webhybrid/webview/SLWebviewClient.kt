/*
 * Manages page loads and link clicks for a hybrid WebView. When a page finishes, its cookies are
 * copied into shared preferences and the registered listener is told. Pages carrying a landing
 * parameter get window.history.back replaced, so the page's own back posts an onBack message
 * through the script interface. Page starts and link clicks are checked with ServiceNavigator,
 * which can turn them into a goBack or a consumed load. Connection errors load a bundled error
 * page, and SSL errors always cancel the load. The listener is assigned after construction; while
 * it is null, the finish and scheme callbacks are skipped.
 */
package com.ixnodex.livebroadcast.view.webhybrid.webview

import android.app.Activity

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebView
import com.melrorix.dfs.ec.common.ECUrlUtil
import com.melrorix.dfs.ec.common.navigator.Navigator
import com.melrorix.dfs.ec.common.util.Logger
import com.melrorix.dfs.ec.common.webview.WebViewClient
import com.ixnodex.livebroadcast.utils.cookieToPrefAll
import com.ixnodex.livebroadcast.utils.getCookiesToStr
import com.ixnodex.util.ServiceNavigator

class SLWebviewClient(val act: Activity, private val bridge: IWebBridge) : WebViewClient() {
    companion object {
        const val ANDROIDASSET = "file:///android_asset/"
    }

    // 1-1. 웹 리스너 등록
    var iWebClientListener: IWebClientListener? = null


    /**
     * 하이브리드앱(Android)이 구현하는 back method 없이 웹 페이지에서만 별도로 history.back() 로직을 추가하는 경우,
     *	 하이브리드앱(Android)에서 해당 페이지에 javascript 삽입 필요
     */
    private fun fnCustomHistoryBack(view: WebView?, url: String) {
        val parseUri = Uri.parse(url)

        if (parseUri != null) {
            try {
                // Land된 마지막 페이지 (랜딩파라미터가 포함된 있는경우) 만 custom back event 추가
                if (Navigator.hasLandingParameter(url)) {

                    if (view != null) {
                        // The script is injected only when Navigator.hasLandingParameter accepts
                        // the URL. It redefines window.history.back on the current page, so a web
                        // back sends the onBack message to the native interface instead of walking
                        // the history.
                        view.loadUrl(Uri.parse("javascript:window.history.back = function(){window.ZenridorScriptInterface.postMessage('zenridor://onBack')};").toString())
                    }
                }
            } catch (e: UnsupportedOperationException) {
                Logger.d(
                    "LIVE_TV",
                    "fnCustomHistoryBack error : " + e.message
                )
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        Logger.d("LIVE_TV", "onPageFinished url : $url")

        if (url != null) {

            // 쿠키를 shared preference 에 저장한다.
            cookieToPrefAll(act, url)
            Logger.d("LIVE_TV", "onPageFinished getCookiesToStr : ${getCookiesToStr(url)}")


            iWebClientListener?.onPageFinished(view, url)


            // This runs after the listener has been told. It is also called from onPageStarted, so
            // the override is applied both when a load starts and when it finishes.
            fnCustomHistoryBack(view, url)
        }
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.d("LIVE_TV", "onPageStarted url : $url")


        if (url != null) {
            try {
                if (view != null) {
                    // When ServiceNavigator claims the URL for another service, the WebView steps
                    // back to the previous page. The rest of this method, including the back
                    // override, is then skipped.
                    if (ServiceNavigator.checkGoOtherServiceUrl(view.context, "ltv", url)) {
                        view.goBack()
                        return
                    }
                }

                Logger.d(
                    "LIVE_TV",
                    "onPageStarted uri.host : " + Uri.parse(url).host
                )


                fnCustomHistoryBack(view, url)

            } catch (e: Exception) {

            }

        }
    }

    /**
     * 웹뷰 오류 처리
     * 연결 오류 코드(-1 ~ -15)인 경우 로컬 오류 페이지로 이동한다.
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {

        Logger.d(
            "LIVE_TV",
            "onReceivedError errorCode : $errorCode \nfailingUrl : $failingUrl \ndescription: $description \nurl : ${view?.url}    "
        )

        // Only codes -1 through -15 replace the page with the local error page. Any other code,
        // including a positive one, is only logged.
        when (errorCode) {
            -15, -14, -13, -12, -11, -10, -9, -8, -7, -6, -5, -4, -3, -2, -1 -> view?.loadUrl("file:///android_asset/html/melrorixTVwebpageerror.html")
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // The label only feeds the log line. Whatever the primary error is, the handler is
        // cancelled below, so the load never proceeds.
        val str = when (error.primaryError) {
            SslError.SSL_NOTYETVALID -> "SSL NOT YET VALID"
            SslError.SSL_EXPIRED -> "SSL EXPIRED"
            SslError.SSL_IDMISMATCH -> "SSL ID DISMATCH"
            SslError.SSL_UNTRUSTED -> "SSL UNTRUSTED"
            SslError.SSL_DATE_INVALID -> "INVALID SSL DATE"
            SslError.SSL_INVALID -> "SSL INVALID"
            else -> "SSL INVALID CERTIFICATION"
        }

        Logger.d("LIVE_TV", "OnReceivedSslError $str handler.cancel()")
        handler.cancel()
    }

    /**
     * shouldOverrideUrlLoading
     *
     * @param view
     * @param url
     * @return
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Logger.w("LIVE_TV", "ShouldOverrideUrlLoading url : $url")

        if (url == null) return false

        if (view != null) {
            if (ECUrlUtil.isAppScheme(url)) {
                try {
                    val uriUrl = Uri.parse(url)
                    val scheme = uriUrl.authority
                    val query = uriUrl.query

                    if (ECUrlUtil.isSpecialScheme(scheme)) {
                        Logger.i("Scheme", "Scheme is $scheme, Query is $query")

                        iWebClientListener?.executeScheme(scheme, query)

                        // This returns true even when no listener is set, so the WebView never
                        // loads such a URL itself.
                        return true
                    }
                } catch (e: java.lang.Exception) {
                }
            }

            if (ServiceNavigator.checkGoOtherServiceUrl(view.context, "ltv", url)) {
                return true
            }
        }
        // Cookies are saved again half a second later on the main thread. This happens only when
        // none of the checks above returned early.
        Handler(Looper.getMainLooper()).postDelayed({
            cookieToPrefAll(act, url)
        }, 500)

        var result = true

        // Plain http and https links stay in the WebView (false). Every other scheme is consumed
        // (true), including the null scheme of a relative string such as page.html.
        when (Uri.parse(url).scheme) {
            "http", "https" -> {
                result = false
            }
            else -> {

                result = true
            }
        }

        return result
    }

}
