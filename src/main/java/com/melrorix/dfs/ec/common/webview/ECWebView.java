/*
 * Sets up a WebView for one of four roles and sends links from the secondary views to the main
 * one. setWebView and each role method share initWebView, which applies common settings, accepts
 * cookies and installs an ECWebViewClient; a chrome client is attached after that. Only the
 * consulting-talk role gets ECTalkWebChromeClient. setECBaseControl has to be called before any of
 * these, because both clients copy baseControl when they are built. openInMainWebView, called by
 * ECWebViewClient, loads a secondary view's link in the main view and asks the screen to hide the
 * secondary one. Scroll changes and touches are also passed to optional callbacks.
 */
package com.melrorix.dfs.ec.common.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECUtil;

import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * EC 공통 웹뷰.
 * 메인 웹뷰(setWebView)와 보조 웹뷰(카테고리 메뉴, 메인 팝업, 상담톡)가 있다.
 * 보조 웹뷰에서 누른 링크는 메인 웹뷰에서 열고, 보조 웹뷰는 화면(ECBaseControl)에 닫기를 요청한다.
 */
public class ECWebView extends WebView {

    public interface IScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);

        void onScrollActionUp();
    }

    /**
     * Role of this view; SUB_NONE is the main view, whose mainWebView stays null, so its links
     * load in place.
     */
    private static final int SUB_NONE = 0;
    private static final int SUB_CATEGORY = 1;
    private static final int SUB_MAIN_POPUP = 2;
    private static final int SUB_CONSULTING_TALK = 3;

    public ECWebChromeClient ecWebCromeClient;
    public ECTalkWebChromeClient ecTalkWebCromeClient;

    private final Context context;
    private ECBaseControl baseControl;
    private IScrollChangedCallback scrollCallback;
    private GestureDetector gestureDetector;
    private boolean progressVisible = true;

    /** 보조 웹뷰의 링크를 열 메인 웹뷰 */
    private ECWebView mainWebView;
    private int subType = SUB_NONE;

    public ECWebView(Context context) {
        super(context);
        this.context = context;
    }

    public ECWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ECWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setECBaseControl(ECBaseControl baseControl) {
        this.baseControl = baseControl;
    }

    /**
     * 메인 웹뷰 설정
     *
     * @param iconRes    알림창 아이콘
     * @param appNameRes 알림창 제목
     */
    public void setWebView(int iconRes, int appNameRes) {
        initWebView();
        ecWebCromeClient = new ECWebChromeClient(context, this, iconRes, appNameRes, baseControl);
        setWebChromeClient(ecWebCromeClient);
    }

    /** 카테고리 메뉴 웹뷰 설정 */
    public void setCategory(int iconRes, int appNameRes, ECWebView mainWebView) {
        // The role and main view are recorded first; setWebView then installs the plain chrome
        // client.
        setSubWebView(SUB_CATEGORY, mainWebView);
        setWebView(iconRes, appNameRes);
    }

    /** 메인 팝업 웹뷰 설정 */
    public void setMainPopup(int iconRes, int appNameRes, ECWebView mainWebView) {
        setSubWebView(SUB_MAIN_POPUP, mainWebView);
        setWebView(iconRes, appNameRes);
    }

    /** 상담톡 웹뷰 설정 (파일 선택에 카메라 촬영 포함) */
    public void setConsultingTalk(int iconRes, int appNameRes, ECWebView mainWebView) {
        setSubWebView(SUB_CONSULTING_TALK, mainWebView);
        // Calls initWebView directly instead of setWebView, so only the talk client is installed
        // and ecWebCromeClient stays null.
        initWebView();
        ecTalkWebCromeClient = new ECTalkWebChromeClient(context, this, iconRes, appNameRes, baseControl);
        setWebChromeClient(ecTalkWebCromeClient);
    }

    /** 카테고리 메뉴 닫기 */
    public void hideCategory() {
        if (baseControl != null) {
            baseControl.hideCategory();
        }
    }

    /**
     * 보조 웹뷰이면 url 을 메인 웹뷰에서 열고 자신은 닫는다.
     *
     * @return 메인 웹뷰에서 열었으면 true
     */
    boolean openInMainWebView(String url) {
        // A null main view, or one pointing to itself, means this is the main view; false lets
        // ECWebViewClient leave the load to this WebView.
        if (mainWebView == null || mainWebView == this) {
            return false;
        }
        mainWebView.loadUrl(url);
        // After the link is loaded in the main view, the screen closes the panel that matches this
        // view's role.
        if (baseControl != null) {
            if (subType == SUB_CATEGORY) {
                baseControl.hideCategory();
            } else if (subType == SUB_MAIN_POPUP) {
                baseControl.hideMainPopup(false);
            } else if (subType == SUB_CONSULTING_TALK) {
                baseControl.toggleConsultingTalkView(false);
            }
        }
        return true;
    }

    /** 페이지 로딩 중 로딩 표시 여부 */
    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    /**
     * Read by ECWebViewClient.onPageStarted to decide whether to start the loading spinner.
     */
    boolean isProgressVisible() {
        return progressVisible;
    }

    /** 로그인한 회원인지 (로그인 시 저장한 회원 ID 가 있는지) */
    public boolean isLoginResult() {
        // True when the stored login ID is neither null nor empty.
        return !TextUtils.isEmpty(File_Setting.getLoginId(context));
    }

    public void setOnScrollChangedCallback(IScrollChangedCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP is reported before the gesture detector runs, whether or not the detector
        // consumes the event.
        if (scrollCallback != null && event.getAction() == MotionEvent.ACTION_UP) {
            scrollCallback.onScrollActionUp();
        }
        if (gestureDetector != null) {
            // If the detector consumes the event, the short-circuit || skips the WebView's own
            // handling, so the page does not get that event.
            return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private void setSubWebView(int subType, ECWebView mainWebView) {
        this.subType = subType;
        this.mainWebView = mainWebView;
    }

    // 공통 설정: 스크립트, 저장소, 화면 맞춤, 쿠키, EC 웹뷰 클라이언트
    private void initWebView() {
        // ECUtil.initWebView runs first, so the settings below override anything it set on the
        // same options.
        ECUtil.initWebView(this);

        WebSettings settings = getSettings();
        // Lets scripts open windows without a user gesture; such windows arrive at the chrome
        // client's onCreateWindow.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // the screens sync cookies through CookieSyncManager, which needs its instance first
        android.webkit.CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed per WebView, so each ECWebView enables them here.
        cookieManager.setAcceptThirdPartyCookies(this, true);

        // The client copies baseControl now, so a later setECBaseControl does not reach it.
        setWebViewClient(new ECWebViewClient(context, this, baseControl));
    }
}
