/*
 * A WebView subclass that sets itself up for the app's web pages, sends a shared set of request
 * headers with each load made through loadUrlInternal, and passes scroll and touch events to an
 * optional callback. The constructor measures the status bar and two layout heights once.
 * setHeaders turns those heights into header values, and either setup method later writes them as
 * device cookies. Callers run setupWebView or one of the setupWithControl methods before loading
 * pages, because those install the settings, the JavaScript bridge and the clients. A plain
 * loadUrl call always passes through loadUrlInternal, which may rewrite the URL and updates the
 * header map before loading.
 */
package com.ixnodex.lalatrip.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.PushPortalUtil;

import java.util.HashMap;
import java.util.Map;

import app.core.ConstantStrings;
import app.core.FullScreenChromeClient;
import app.core.MainWebViewClient;
import app.core.WebUtil;

import ixnodex.osd.common.utils.OUtils;

public class LaLaTripWebView extends WebView {

    private static final String TAG = LaLaTripWebView.class.getSimpleName();

    /**
     * Receives the raw scroll offsets from onScrollChanged and a notification on every ACTION_UP
     * touch. It is registered through setOnScrollChangedCallback.
     */
    public interface LaLaTripIScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);

        void onScrollActionUp();
    }

    /**
     * Optional detector that onTouchEvent asks first; while it is null, touches go straight to
     * WebView.
     */
    private GestureDetector gestureDetector;

    private Context context;

    /**
     * When true, each scroll change is also posted on the event bus with the new vertical offset,
     * but only while a scroll callback is set.
     */
    private boolean postsScrollEvents;

    private LaLaTripIScrollChangedCallback scrollCallback;

    private FullScreenChromeClient chromeClient;

    /**
     * Status bar height in pixels, fixed at 0 below Lollipop. It is converted to dp for a header
     * and passed in pixels to setDeviceCookies.
     */
    private final int statusBarHeight;

    /**
     * Read from a dimension resource and truncated to int. Like statusBarHeight, it feeds both the
     * headers and the device cookies.
     */
    private final int gnbHeight;

    private final int gnbMenuHeight;

    /**
     * Mutable map sent with every load that goes through loadUrlInternal. setHeaders builds it,
     * and each load then updates it in place, so an entry stays until it is overwritten. The map
     * is never created in edit mode.
     */
    private Map<String, String> headers;

    private ECBaseControl baseControl;

    public LaLaTripWebView(Context context) {
        this(context, null);
    }

    public LaLaTripWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets context and the three heights before setHeaders runs, because the header values come
     * from those fields. The two shorter constructors delegate here with null attributes and style
     * 0.
     */
    public LaLaTripWebView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        // Below Lollipop the height is 0, so both the dp header and the device cookies report 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = OUtils.getStatusBarHeight(context);
        }

        gnbHeight = (int) getResources().getDimension(R.dimen.lalatrip_gnb_height);

        gnbMenuHeight = (int) getResources().getDimension(R.dimen.lalatrip_gnb_menu_height);

        setHeaders();
    }

    /**
     * Uses a plain WebChromeClient and sets no WebViewClient. It always registers the JavaScript
     * interface and clears history and cache, and it turns zoom support off, unlike
     * setupWithControlAndJs.
     */
    public void setupWebView(final android.app.Activity activity, boolean postsScrollEvents) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
        }

        this.postsScrollEvents = postsScrollEvents;

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setInitialScale(1);
        setWebChromeClient(new WebChromeClient());

        setNetworkAvailable(true);

        final WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // Built-in zoom is enabled, but zoom support is off and the controls are hidden, so pinch
        // zoom stays disabled in this setup.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(ConstantStrings.decode(""));
        webSettings.setAllowFileAccess(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Fixed at 100 percent so that the system font size setting doesn't rescale page text.
        webSettings.setTextZoom(100);

        // The suffix is appended to the existing user agent rather than replacing it, so the
        // original browser tokens remain.
        String ua = webSettings.getUserAgentString();
        String userAgentString = ua + PushPortalUtil.decode("");
        webSettings.setUserAgentString(userAgentString);

        addJavascriptInterface(new LaLaTripInterface(activity), ConstantStrings.decode(""));

        CookieManager cookieManager = CookieManager.getInstance();

        // Runs on every call, so a reused view starts with no back entries and no cached responses
        // from earlier pages.
        clearHistory();
        clearCache(true);

        int sdk = Build.VERSION.SDK_INT;
        // Cookie acceptance is set here only on SDK levels above Lollipop; on lower levels the
        // CookieManager defaults apply.
        if (cookieManager != null && sdk > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        // SINGLE_COLUMN is the fallback. On KitKat and later it is replaced by TEXT_AUTOSIZING,
        // and if that call throws, SINGLE_COLUMN stays in place.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT < 18) {
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setEnableSmoothTransition(true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // File URLs can still be loaded because of setAllowFileAccess above, but from Jelly Bean
        // on their scripts cannot read other files or cross-origin content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath(context.getDir(PushPortalUtil.decode(""), 0).getPath());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, as older WebViews
            // did.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /** 디바이스 device Data 쿠키 set */
        WebUtil.setDeviceCookies(context, statusBarHeight, gnbHeight, gnbMenuHeight);
    }

    /**
     * Same as setupWithControlAndJs, with the JavaScript interface included.
     */
    public void setupWithControl(final Activity activity, boolean postsScrollEvents, final ECBaseControl control) {
        setupWithControlAndJs(activity, postsScrollEvents, control, true);
    }


    /**
     * Unlike setupWebView, this installs a FullScreenChromeClient and a MainWebViewClient built
     * around the given control, allows zoom, and leaves history and cache as they are. Passing
     * includeJs as false skips the JavaScript interface. The chrome client created here is what
     * getChromeClient returns.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void setupWithControlAndJs(final Activity activity, boolean postsScrollEvents, final ECBaseControl control, final boolean includeJs) {
        this.postsScrollEvents = postsScrollEvents;

        chromeClient = new FullScreenChromeClient(context, this, R.drawable.small_icon, R.string.app_name, control);

        final WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName(ConstantStrings.decode(""));
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        String ua = webSettings.getUserAgentString();
        String userAgentString = ua + PushPortalUtil.decode("");
        webSettings.setUserAgentString(userAgentString);

        if (includeJs) {
            addJavascriptInterface(new LaLaTripInterface(activity), ConstantStrings.decode(""));
        }

        setWebViewClient(new MainWebViewClient(context, this, control));

        setWebChromeClient(chromeClient);

        setNetworkAvailable(true);

        int sdk = Build.VERSION.SDK_INT;

        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null && sdk > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT < 18) {
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setEnableSmoothTransition(true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath(context.getDir(PushPortalUtil.decode(""), 0).getPath());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /** 디바이스 device Data 쿠키 set */
        WebUtil.setDeviceCookies(context, statusBarHeight, gnbHeight, gnbMenuHeight);
    }

    /**
     * Returns null until setupWithControlAndJs has run; setupWebView never sets this field.
     */
    public FullScreenChromeClient getChromeClient() {
        return chromeClient;
    }

    public LaLaTripIScrollChangedCallback getLaLaTripOnScrollChangedCallback() {
        return scrollCallback;
    }

    /**
     * Null is ignored, and a URL starting with the first checked prefix is loaded as it is,
     * without headers. An empty URL is replaced by a default. Any other URL whose host ends with
     * the default domain, or whose host can't be read, gets one of two suffixes unless it already
     * contains a marker substring. The header map is then updated and sent with the load.
     */
    public void loadUrlInternal(String url, boolean isUpdateUrl) {
        if (url == null) {
            return;
        } else if (url.startsWith(PushPortalUtil.decode(""))) {
            super.loadUrl(url);
            return;
        }

        // The replacement skips the domain and suffix step below.
        if (url.isEmpty()) {
            url = ConstantStrings.decode("");
        } else {
            // a missing or unparsable host counts as the default domain
            boolean isDefaultDomain;
            try {
                // getHost() returns null for a URL without a host, such as a relative path, and
                // the resulting NullPointerException is caught below.
                isDefaultDomain = Uri.parse(url).getHost().endsWith(PushPortalUtil.decode(""));
            } catch (Exception e) {
                isDefaultDomain = true;
            }

            if (isDefaultDomain && !url.contains(ConstantStrings.decode(""))) {
                // The suffix chosen depends on whether a second substring already occurs in the
                // URL.
                if (url.contains(PushPortalUtil.decode(""))) {
                    url += ConstantStrings.decode("");
                } else {
                    url += PushPortalUtil.decode("");
                }
            }
        }

        if (isUpdateUrl) {
            // getUrl() is still the page currently shown, because the new load hasn't started yet.
            // It can be null on a fresh view, which HashMap accepts.
            headers.put(ConstantStrings.decode(""), getUrl());
        } else {
            headers.put(PushPortalUtil.decode(""), null);
        }

        Logger.i(TAG, (ConstantStrings.decode("") + url + PushPortalUtil.decode("") + headers));

        // WebView sends these headers only with this main request, not with the page's subresource
        // requests.
        super.loadUrl(url, headers);
    }


    /**
     * Every plain loadUrl call, including calls from other classes, takes the header path with
     * isUpdateUrl set to false.
     */
    @Override
    public void loadUrl(String url) {
        loadUrlInternal(url, false);
    }

    /**
     * Both the callback and the bus post need a scroll callback to be set; postsScrollEvents alone
     * posts nothing. Only the new vertical offset t goes on the bus.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScroll(l, t, oldl, oldt);

            if (postsScrollEvents) {
                BusProvider.getInstance().post(new ConstantStrings.Move(t));
            }
        }
    }

    /**
     * ACTION_UP reaches the callback before the detector sees the event, whatever the detector
     * does with it. If the detector consumes an event, the short-circuit skips WebView's own
     * handling of that event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollCallback != null && event.getAction() == MotionEvent.ACTION_UP) {
            scrollCallback.onScrollActionUp();
        }
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /**
     * Replaces the map with a new one, so entries added by earlier loads are dropped; the three
     * heights are sent in dp through pxToDp. In edit mode it returns before creating the map.
     */
    public void setHeaders() {
        if (isInEditMode()) {
            return;
        }
        headers = new HashMap<>();

        headers.put(ConstantStrings.decode(""), PushPortalUtil.decode(""));

        headers.put(ConstantStrings.decode(""), PushPortalUtil.decode(""));

        headers.put(ConstantStrings.decode(""), DeviceUtil.getUUID(context));

        headers.put(PushPortalUtil.decode(""), String.valueOf(WebUtil.pxToDp(statusBarHeight)));

        headers.put(ConstantStrings.decode(""), String.valueOf(WebUtil.pxToDp(gnbHeight)));

        headers.put(PushPortalUtil.decode(""), String.valueOf(WebUtil.pxToDp(gnbMenuHeight)));

        String appVersion = ECUtil.getAppVersion(context);
        headers.put(ConstantStrings.decode(""), appVersion);
    }

    /**
     * Passing null stops both the callback and the bus posts in onScrollChanged.
     */
    public void setOnScrollChangedCallback(final LaLaTripIScrollChangedCallback scrollChangedCallback) {
        this.scrollCallback = scrollChangedCallback;
    }

}
