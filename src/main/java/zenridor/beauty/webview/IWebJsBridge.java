package zenridor.beauty.webview;

import android.webkit.WebView;

import java.util.Map;

/**
 * 웹 페이지가 앱에 요청하는 것을 받는 화면 쪽 인터페이스
 */
public interface IWebJsBridge {

    void postMessage(String bridgeName, String funcName, Map<String, Object> params);

    void webAppWebviewClose();

    void webPageFinished(WebView view, String url);
}
