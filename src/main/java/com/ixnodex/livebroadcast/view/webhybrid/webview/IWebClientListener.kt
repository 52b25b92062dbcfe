package com.ixnodex.livebroadcast.view.webhybrid.webview

import android.webkit.WebView

/**
 * Interface definition for callbacks invoked by the webview client.
 */
interface IWebClientListener {

    /**
     * Called to handle a scheme requested by the web page.
     *
     * @param scheme 스킴
     * @param query 쿼리
     * @return 처리 여부
     */
    fun executeScheme(scheme: String?, query: String?): Boolean

    /**
     * Called when a page has finished loading.
     *
     * @param view WebView 객체
     * @param url 웹 URL
     */
    fun onPageFinished(view: WebView?, url: String)


}
