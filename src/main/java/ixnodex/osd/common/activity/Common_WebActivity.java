package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;

import org.json.JSONObject;

import ixnodex.osd.common.execute.CommonExecute;
import ixnodex.osd.common.pntsdk.data.ContentData;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.SubQuickMenuManager;
import ixnodex.osd.common.utils.OUtils;

/**
 * Web screen of the OSD pages: the subclass's web view with the "jsinterface" bridge (the page asks
 * for position info, the map, quick menu changes and counts), and the calls back into the page.
 */
public abstract class Common_WebActivity extends Activity {

    /** page → native calls, handed to the activity on the UI thread */
    public class JsInterface {
        @JavascriptInterface
        public void requestPositionInfo(String howpage) {
            runOnUiThread(() -> jsRequestPositionInfo(howpage));
        }

        @JavascriptInterface
        public void requestMapView(String login, String delivDeskPoi, String destPoi) {
            runOnUiThread(() -> jsListener.requestMapView(login, delivDeskPoi, destPoi));
        }

        @JavascriptInterface
        public void requestQuickMenuHide() {
            runOnUiThread(Common_WebActivity.this::jsRequestQuickMenuHide);
        }

        @JavascriptInterface
        public void requestQuickMenuShow() {
            runOnUiThread(Common_WebActivity.this::jsRequestQuickMenuShow);
        }

        @JavascriptInterface
        public void updateQuickMenuCount(String cart, String coupon, String exchangeTicket) {
            runOnUiThread(() -> jsUpdateQuickMenuCount(cart, coupon, exchangeTicket));
        }

        @JavascriptInterface
        public void goMain() {
            runOnUiThread(Common_WebActivity.this::jsGoMain);
        }

        @JavascriptInterface
        public void setQuickMenuUrl(String homeSt, String homeUrl, String cartSt, String cartUrl,
                                    String pointSt, String pointUrl, String infoSt, String infoUrl) {
            runOnUiThread(() -> jsSetQuickMenuUrl(homeSt, homeUrl, cartSt, cartUrl, pointSt, pointUrl, infoSt, infoUrl));
        }

        /** native → page: calls the page's function with two text arguments */
        public void javascriptCall(String function, String arg1, String arg2) {
            String script = "javascript:" + function + "(" + JSONObject.quote(arg1) + "," + JSONObject.quote(arg2) + ")";
            runOnUiThread(() -> webView.loadUrl(script));
        }
    }

    public interface JsListener {
        void requestMapView(String login, String delivDeskPoi, String destPoi);
    }

    protected Context context;
    protected WebView webView;
    protected WebViewClient webViewClient;
    /** QR landing address the screen was opened with */
    protected Uri launchUri;
    protected CommonExecute positionExecute;
    protected FloatingActionMenu floatingMenu;
    protected SubQuickMenuManager quickMenuManager;
    protected JsInterface jsinterface;
    protected JsListener jsListener = this::jsRequestMapView;

    public abstract void jsRequestPositionInfo(String howpage);

    public abstract void jsRequestMapView(String login, String delivDeskPoi, String destPoi);

    public abstract void jsRequestQuickMenuHide();

    public abstract void jsRequestQuickMenuShow();

    public abstract void jsUpdateQuickMenuCount(String cartsize, String cuponsize, String exchangeTicketsize);

    public abstract void jsGoMain();

    public abstract void jsSetQuickMenuUrl(String homeSt, String homeUrl, String cartSt, String cartUrl,
                                           String pointSt, String pointUrl, String infoSt, String infoUrl);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // the subclass syncs the session cookie through it
        CookieSyncManager.createInstance(this);
    }

    /** loads the page in the web view, setting the view up on first use */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onWebSetting(String url) {
        if (webViewClient == null) {
            webViewClient = new WebViewClient();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            jsinterface = new JsInterface();
            webView.addJavascriptInterface(jsinterface, "jsinterface");
        }
        OUtils.webviewGetPlusUrl(this, webView, webViewClient, url, true);
    }

    /** the page's history first, then the screen */
    protected void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** opens the QR landing page (launchUri); the subclass knows how */
    protected void handleQrLaunchUrl() {
    }

    protected void jsSetPositioninfo(int howpage) {
        callPage("setPositionInfo", String.valueOf(howpage), "Y");
    }

    protected void jsSetPositioninfoNoService(int howpage) {
        callPage("setPositionInfo", String.valueOf(howpage), "N");
    }

    /** the page shows the map for the saved destination */
    protected void checkMoveMap() {
        callPage("moveMap", File_Setting.getMapLoginYn(this), File_Setting.getMapDestinationPoi(this));
    }

    protected void setCouponCodeInfo(String couponCode) {
        callPage("setCouponCodeInfo", couponCode, "");
    }

    protected void updateGeofenceInfo(ContentData data) {
        if (data != null) callPage("setGeofenceInfo", data.getContentId(), data.getMessage());
    }

    private void callPage(String function, String arg1, String arg2) {
        if (jsinterface != null) jsinterface.javascriptCall(function, arg1, arg2);
    }
}
