/*
 * A WebView for BF pages that turns on JavaScript and DOM storage and registers `JsBridge` under
 * `BRIDGE_NAME`. The page's `postMessage` and close calls, and the page-finished event, are
 * forwarded to the `IWebJsBridge` given in `setWebSetting`. JavaScript interface methods run off
 * the UI thread, so both bridge calls are re-posted to a main-looper `Handler`. `setWebSetting`
 * has to run before a page loads, or the page finds no bridge object and no callbacks fire.
 */
package zenridor.beauty.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import zenridor.beauty.common.CmLog;

/**
 * BF 웹 페이지용 웹뷰. 페이지의 브리지 호출(postMessage, 닫기)과 로딩 완료를 화면(IWebJsBridge)에 넘긴다.
 */
public class BfcWebView extends WebView {

    public static final String TAG = BfcWebView.class.getSimpleName();
    // 페이지가 부르는 브리지 객체 이름
    public static final String BRIDGE_NAME = "BfcWebView";

    private IWebJsBridge bridge;
    /**
     * Bound to the main looper so bridge callbacks always reach the screen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BfcWebView(Context context) {
        super(context);
    }

    public BfcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setWebSetting(IWebJsBridge bridge, String pid) {
        this.bridge = bridge;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CmLog.i(TAG, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // `super` runs first, then the screen is told; a null bridge just skips the
                // notice.
                if (BfcWebView.this.bridge != null) BfcWebView.this.bridge.webPageFinished(view, url);
            }
        });
        addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
    }

    private class JsBridge {

        @JavascriptInterface
        public void postMessage(final String dpt, final String func, final String paramJson) {
            // The JSON is parsed on the calling JavaScript thread, before posting, so only the
            // finished map crosses to the UI thread.
            final Map<String, Object> params = toMap(paramJson);
            handler.post(() -> {
                if (bridge != null) bridge.postMessage(dpt, func, params);
            });
        }

        @JavascriptInterface
        public void webAppWebviewClose() {
            handler.post(() -> {
                if (bridge != null) bridge.webAppWebviewClose();
            });
        }
    }

    /**
     * Builds a flat map of the top-level keys. Null or blank input gives an empty map, and
     * malformed JSON is logged and also gives an empty map. JSON null becomes Java null, and
     * nested objects or arrays stay as `JSONObject` or `JSONArray`. For example, {"a":1,"b":null}
     * gives a=1 and b=null.
     */
    static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null || json.trim().isEmpty()) return map;
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.opt(key);
                map.put(key, value == JSONObject.NULL ? null : value);
            }
        } catch (Exception e) {
            CmLog.e(TAG, e.toString());
        }
        return map;
    }
}
