package com.melrorix.dfs.ec.common.webview;

/**
 * 앱 웹뷰 클라이언트의 공통 부모 (android.webkit.WebViewClient 와 같은 동작).
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
