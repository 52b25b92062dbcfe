/*
 * Receives messages that page JavaScript posts and hands each raw JSON string to the supplied
 * Handler as a Message with what 9300. The processing therefore runs on the handler's thread, not
 * on the background thread where JavascriptInterface calls arrive. The context, WebView and
 * listener are only stored for callers. postMessage uses only the handler, so it must be set
 * before the page calls in.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.util.Logger;

public class JsBridge {

  private static final String logTag = "";

  private Context context;
  public WebView webView;
  public Handler handler;
  private JsBridge.IJsListener listener;

  public JsBridge(Context context, WebView webView, Handler handler) {
    this.handler = handler;
    setWebView(webView);
    setContext(context);
  }

  public void setListener(JsBridge.IJsListener listener) {
    this.listener = listener;
  }


  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public WebView getWebView() {
    return webView;
  }

  public void setWebView(WebView webView) {
    this.webView = webView;
  }


  /**
   * Page script can call this method because of the annotation. The JSON is not parsed here; it is
   * only logged and passed on as the message object.
   */
  @JavascriptInterface
  public void postMessage(final String json) {
    Logger.e(logTag, BridgeMessage.decodeValue("") + json + MediaEntry.decodeValue(""));
    Message msg = handler.obtainMessage(9300, json);
    handler.sendMessage(msg);
  }

  /**
   * Native actions offered for the page; nothing in this class calls them.
   */
  public interface IJsListener {

	  void requestLogIn(String token);

    void requestLogOut();

    void goMain();

    void requestCodeInfo();

    void requestDeviceAutoOn(String name);

    void requestDeviceState(String name);
  }
}
