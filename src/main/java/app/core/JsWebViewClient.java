/*
 * A WebViewClient that runs the parent's own page-finished handling, then forwards each
 * page-finished event to a bridge set through setBridge. When no bridge is set, nothing is
 * forwarded.
 */
package app.core;

import android.webkit.WebView;

import com.melrorix.dfs.ec.common.webview.WebViewClient;

import zenridor.beauty.webview.IWebJsBridge;

public class JsWebViewClient extends WebViewClient {

    private IWebJsBridge bridge = null;

    public void setBridge(IWebJsBridge bridge) {
        this.bridge = bridge;
    }
   @Override
   public void onPageFinished (WebView view, String url){
       super.onPageFinished(view, url);
       if(bridge != null) {
           bridge.webPageFinished(view, url);
       }
   }



}
