/*
 * Abstract main-screen fragment that hosts a primary web view plus category and consulting-talk
 * web views, and coordinates the native overlays around them: GNB menus, tipping buttons, floating
 * buttons, setting layers, splash and popups. onLayoutCreate must run before the other methods,
 * because it sets the base URL, main page, Glide manager, context, activity and weak-reference
 * handler that they read. A back press goes to onBackPressed, which first asks isCloseOpenScreen
 * to close the topmost overlay in a fixed priority order, and only then lets the main web view
 * step back. Login state, the stored GNB index and the splash-running flag are fields shared by
 * the web-view callbacks and the native UI handlers.
 */
package ixnodex.osd.common.view;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * Implements ECBaseControl, so web content can call back into the fragment to highlight a GNB
 * item, update the cart badge or log the user out.
 */
@SuppressWarnings({"deprecation", "unused", "WeakerAccess", "ConstantConditions", "UnnecessaryNewArray"})
public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {

    // Last GNB index stored through setCurrentGnbPosition.
    private int currentGnbPosition;
    protected Context context;
    private RequestManager glideRequestManager;
    // Both are null until onLayoutCreate runs; the main page is the base URL followed by the app
    // query string, and resetCategoryWebView builds its target from the base URL.
    private String applicationBaseUrl, applicationMainPage;
    private WeakRefHandler weakRefHandler;
    // Read in onStartAction: when either flag is true, a splash image is requested; a direct-link
    // start passes false as the last argument of getSplashImage.
    private boolean isCreateFromGate, isCreateFromDirectLink;

    // UI Widget Variables Start
    protected Activity mActivity;

    // ////////////////////// WebView Variables ////////////////////////
    protected ECWebView ecWebView;
    // 카테고리 Webview
    private ECWebView categoryWebView;
    // Consulting Talk
    private ECWebView webViewConsultingTalk;

    // Gates the cart badge: while false, setCartCount and setDelayCartCount always show "0";
    // setBottomTabbarLogout clears it.
    private boolean userLoginStatus;

    private boolean isZenriDorStaff;

    // Set when the splash-hide runnable is posted; while it is true, later requests in
    // runHideSplashLayout are only logged, so the runnable is not queued twice.
    private boolean isMainSplashRunnableRunning;

    // Hides the splash layout once the body content is ready
    private final Runnable runnableMainSplashView;

    public void setCurrentGnbPosition(int position) {
        currentGnbPosition = position;
    }

    // Binds the five tipping bottom buttons; a null root returns early and leaves the badge view
    // and both lists as they were.
    protected void initTpFnbView(View view) {
        if (view == null) {
            return;
        }

        txtTpNumberNewsCount = view.findViewById(R.id.txtTpNumberNewsCount);

        // Each button gets its own handler, so button index i always routes to the handler for
        // slot i.
        setClickListener(view.findViewById(R.id.viewTpFnbButton0), v -> _lambda$initTpFnbView$23(v));

        setClickListener(view.findViewById(R.id.viewTpFnbButton1), v -> _lambda$initTpFnbView$24(v));

        setClickListener(view.findViewById(R.id.viewTpFnbButton2), v -> _lambda$initTpFnbView$25(v));

        setClickListener(view.findViewById(R.id.viewTpFnbButton3), v -> _lambda$initTpFnbView$26(v));

        setClickListener(view.findViewById(R.id.viewTpFnbButton4), v -> _lambda$initTpFnbView$27(v));


        // The image and label lists are filled in button order 0 to 4, so the same index addresses
        // one button's icon and its text.
        fnbTpButtonImageList = new ArrayList<>();
        fnbTpButtonImageList.clear();
        fnbTpButtonImageList.add(view.findViewById(R.id.imgTpFnbButton0));
        fnbTpButtonImageList.add(view.findViewById(R.id.imgTpFnbButton1));
        fnbTpButtonImageList.add(view.findViewById(R.id.imgTpFnbButton2));
        fnbTpButtonImageList.add(view.findViewById(R.id.imgTpFnbButton3));
        fnbTpButtonImageList.add(view.findViewById(R.id.imgTpFnbButton4));

        fnbTpButtonLabelList = new ArrayList<>();
        fnbTpButtonLabelList.clear();
        fnbTpButtonLabelList.add(view.findViewById(R.id.txtTpFnbButton0));
        fnbTpButtonLabelList.add(view.findViewById(R.id.txtTpFnbButton1));
        fnbTpButtonLabelList.add(view.findViewById(R.id.txtTpFnbButton2));
        fnbTpButtonLabelList.add(view.findViewById(R.id.txtTpFnbButton3));
        fnbTpButtonLabelList.add(view.findViewById(R.id.txtTpFnbButton4));
    }

    // Tipping GNB
    // Tipping Tab
    private TextView txtTpNumberNewsCount;
    // Hold five entries in button order after initTpFnbView, and are null before it runs.
    private List<ImageView> fnbTpButtonImageList;
    private List<TextView> fnbTpButtonLabelList;

    private RelativeLayout viewTpGnbLayout;
    private ImageView btnGnbServiceMenuTipping;

    // A null layout returns before the button is stored, so the button field keeps its earlier
    // value in that case.
    protected void initTpGnbView(RelativeLayout _view, ImageView _button) {
        viewTpGnbLayout = _view;
        if (viewTpGnbLayout == null) {
            return;
        }
        btnGnbServiceMenuTipping = _button;
        DebugLog.d("INIT TP GNB VIEW");
    }

    // Main GNB
    private HorizontalScrollView viewGnbSubMenuLayout;// 메인상단
    // 서브메뉴
    // HorizontalScrollView
    private LinearLayout viewGnbSubMenuGroup; // 상단 GNB
    // 서브메뉴 Child 레이아웃
    private LinearLayout viewGnbSpreadLayout; // 전체 매뉴
    // 레이아웃
    protected RelativeLayout viewBodyContent;

    // Matched against the current page path in isECWebGnbVisible; when it is null or empty, no
    // selection change happens.
    private ArrayList<GnbMenuItem> arrGnbMenuItems;

    private FloatingActionMenu btnFloatingGoTop;
    private FloatingActionMenu btnFloatingShowPopup;
    // The visibility of this view signals that the floating menu is open; isCloseOpenScreen checks
    // it to decide whether a back press should call hideFloatingMenu.
    private View viewFloatingMenuDimming;
    // Floating메뉴 있을때 Background영역 Click이벤트 처리용

    protected RelativeLayout viewMainPopupLayout; // 메인팝업 레이아웃

    // A null sliding menu counts as not showing in isShowCategory.
    private SlidingMenu viewSlidingCategory;

    // 카테고리 레이아웃
    // 설정 > 푸시
    private RelativeLayout viewSettingPushLayout;
    // 설정 > 약관
    private RelativeLayout viewSettingLicenseLayout;
    // 약관 보기
    private RelativeLayout viewSettingPrivateLayout;
    // 설정 > 어플리케이션 설정
    private RelativeLayout viewSettingAppMainLayout;
    // 상품검색 화면
    private LinearLayout viewSearchFnbLayout;
    private RelativeLayout viewEventListLayer;
    private RelativeLayout viewConsultingTalkLayout;
    private RelativeLayout viewSplashContent;
    private RelativeLayout viewNoNetworkTip;

    protected View viewAllPromotion;

    // These checks delegate to isViewVisible; isCloseOpenScreen and onBackPressed use them to
    // decide which layer a back press acts on.
    protected boolean isVisibleSearchView() {
        return isViewVisible(viewSearchFnbLayout);
    }

    protected boolean isVisibleSettingPushLayout() {
        return isViewVisible(viewSettingPushLayout);
    }

    protected boolean isVisibleSettingAppMainLayout() {
        return isViewVisible(viewSettingAppMainLayout);
    }

    protected boolean isVisiblePrivatePushLayout() {
        return isViewVisible(viewSettingPrivateLayout);
    }

    protected boolean isVisibleSettingLicenseLayout() {
        return isViewVisible(viewSettingLicenseLayout);
    }

    protected boolean isVisibleNoNetworkTip() {
        return isViewVisible(viewNoNetworkTip);
    }

    protected boolean isVisibleTpGnbView() {
        return isViewVisible(viewTpGnbLayout);
    }

    protected boolean isShowCategory() {
        return viewSlidingCategory != null && viewSlidingCategory.isMenuShowing();
    }

    public boolean isUserLoginStatus() {
        return userLoginStatus;
    }

    protected boolean isVisibleFloatingMenuDimming() {
        return isViewVisible(viewFloatingMenuDimming);
    }

    protected boolean isShowGnbCustomMenu() {
        return isViewVisible(viewGnbSpreadLayout);
    }

    protected boolean isVisibleFloatingGoTop() {
        return isViewVisible(btnFloatingGoTop);
    }

    protected boolean isVisibleFloatingShowPopup() {
        return isViewVisible(btnFloatingShowPopup);
    }

    protected boolean isVisibleConsultingTalkLayout() {
        return isViewVisible(viewConsultingTalkLayout);
    }

    // A null consulting-talk view gives false; otherwise the result of ECUtil.fnWebviewHistoryBack
    // is returned, and on false onBackPressed closes the consulting-talk layer.
    protected boolean isGoBackConsultingTalkWebView() {
        return webViewConsultingTalk != null && ECUtil.fnWebviewHistoryBack(webViewConsultingTalk);
    }

    // Returns the staff flag; moveGnbMenuPosition applies the highlight colour only while it is
    // true.
    public boolean isMelrorixStaff() {
        return isZenriDorStaff;
    }

    // Decides whether the splash or the body is shown. Example: no wholesale-logout extra, splash
    // flag false and a real URL loaded gives splash VISIBLE and body INVISIBLE, and then schedules
    // the splash hide. A wholesale logout or a set splash flag gives splash GONE and body VISIBLE.
    protected void setContentsVisibility(Intent _intent) {
        // A null intent is treated as no wholesale logout.
        boolean isWholeSaleLogout = (_intent != null ? _intent.getBooleanExtra("wholeSaleLogoutFlag", false) : false);
        boolean isSplash = getSplashFlag();

        int splashVisible = (isWholeSaleLogout || isSplash ? View.GONE : View.VISIBLE);
        // While nothing real has loaded yet, the splash stays hidden and the body is shown,
        // whatever the other flags say.
        splashVisible = (isECWebFirstLoading() ? View.GONE : splashVisible);

        int bodyVisible = (isWholeSaleLogout || isSplash ? View.VISIBLE : View.INVISIBLE);

        bodyVisible = (isECWebFirstLoading() ? View.VISIBLE : bodyVisible);
        setVisibility(viewSplashContent, splashVisible);
        // The delayed hide is only scheduled when the splash was actually made visible, so the
        // body is revealed again later.
        if (splashVisible == View.VISIBLE) {
            runHideSplashLayout(">>>> Run Splash HIDE :: after InitPage");
        }
        setVisibility(viewBodyContent, bodyVisible);
    }

    /**
     * 최초 URL 확인
     */
    protected boolean isECWebFirstLoading() {
        // A null or empty URL, or one starting with about:blank, means the web view has not loaded
        // a real page yet.
        String url = getCurrentLoadingUrl();
        return (TextUtils.isEmpty(url) || url.startsWith("about:blank"));
    }

    /**
     * 메뉴 selected 상태로 표시
     */
    @Override
    public void isECWebGnbVisible(boolean visible) {
        // Highlights the GNB item whose link path matches the page now loaded; a false argument
        // does nothing.
        logMessageNavBar("IsECWebGnbVisible - VISIBLE=" + visible);

        if (visible) {
            try {
                String url = getCurrentLoadingUrl();
                if (arrGnbMenuItems != null && arrGnbMenuItems.size() > 0) {
                    // The path segments list prints as "[a, b, c]", and both the page path and
                    // each menu link are compared in this same form.
                    String type = Uri.parse(url).getPathSegments().toString();
                    String countryUrl = getLocaleString("COUNTRY_URL");
                    // Removes an "e" segment that follows the country segment. For example,
                    // "[estore, kr, X, e, best]" becomes "[estore, kr, X, best]", so it can match
                    // a menu link without that segment.
                    type = type.replace("kr, " + countryUrl + ", e,", "kr, " + countryUrl + ",");
                    // Cuts the string at the first "&", which also drops the closing bracket, so
                    // such a path matches no menu link.
                    if (type.contains("&")) {
                        type = type.substring(0, type.indexOf("&"));
                    }
                    // Login pages are skipped, so the GNB selection stays as it was while a login
                    // page is shown.
                    if (!type.contains("login")) {
                        DebugLog.d("receiveSegment : " + type);
                        int selectedIndex = -1;
                        // An event detail page is mapped to the event list path, so the event menu
                        // item stays highlighted while an event is viewed.
                        type = ("[estore, kr, " + countryUrl + ", event, eventView]").equals(type) ? "[estore, kr, " + countryUrl + ", event]" : type;

                        // The first item whose link path equals the page path wins; when nothing
                        // matches, selectedIndex stays -1.
                        for (GnbMenuItem gnbItem : arrGnbMenuItems) {
                            if (type.equals(Uri.parse(gnbItem.getLink()).getPathSegments().toString())) {
                                selectedIndex = gnbItem.getPosition();
                                break;
                            }
                        }

                        // changeGnbMenu is only called on a change; a page outside the menu passes
                        // -1 unless the current position is already -1.
                        if (getCurrentGnbPosition() != selectedIndex) {
                            changeGnbMenu(selectedIndex);
                        }
                    }

                }
            } catch (Exception e) {
                // Any failure in parsing or matching is logged and leaves the selection untouched.
                Logger.e("Integration_log", e.getMessage());
            }
        }
    }

    // Subclasses that override this must call it, because the fields set here are read by most of
    // the other methods.
    @Override
    @CallSuper
    protected void onLayoutCreate() {
        applicationBaseUrl = getBaseUrl();
        applicationMainPage = applicationBaseUrl + "?uiel=Mobile&isAppConnect=Y";
        glideRequestManager = Glide.with(this);

        context = getContext();
        mActivity = getActivity();

        weakRefHandler = makeWeakRefHandler();
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();

        try {
            // CookieSyncManager.getInstance throws IllegalStateException when no instance was
            // created, so failures are swallowed to keep pause from failing.
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception ignored) {
        }
    }

    // The splash type is "01" by default and "02" when the activity intent carries isTipping set
    // to true; nothing is requested unless the fragment was created from the gate or from a direct
    // link.
    @CallSuper
    protected void onStartAction() {
        boolean isInit = isCreateFromGate || isCreateFromDirectLink;
        if (isInit) {
            String splashImageType = "01";
            if (mActivity != null && mActivity.getIntent() != null) {
                boolean isTipping = mActivity.getIntent().getBooleanExtra("isTipping", false);
                splashImageType = (isTipping ? "02" : splashImageType);
            }
            Logger.i("SplashLayout", "Get Splash Image Type :: " + splashImageType);
            getSplashImage(context, splashImageType, (!isCreateFromDirectLink));
        }
    }

    // Clears the stored UID, the push registration flag, the login flag, the cart badge, the
    // session id and the login info. The login flag is cleared before the badge is reset, so a
    // later setCartCount also yields "0".
    @Override
    public void setBottomTabbarLogout() {
        SPUtil.setSharedPreference(context, "LOGIN_UID", "");

        // PUSH 정보 Reset
        SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", false);

        setUserLoginStatus(false);

        // 장바구니 Count를 "0" 값으로 설정한다.
        updateCartCount("0");

        // JSession ID Shared Preferences에 저장
        File_Setting.putJsessionID(context, "");
        // Login 유저 Member ID 저장
        File_Setting.putLoginInfo(context, "", "", 0);
    }

    // While logged in, a negative count leaves the badge unchanged and values above 99 are capped
    // as text: 42 shows "42" and 150 shows "+99". Logged out always shows "0".
    @Override
    public void setCartCount(final int count) {
        if (isUserLoginStatus()) {
            if (count < 0) return;
            final String countValue = (count > 99 ? "+99" : String.valueOf(count));
            updateCartCount(countValue);

        } else {
            updateCartCount("0");
        }
    }

    // Same rules as setCartCount, but the count is read from ECUtil.readCartCount instead of taken
    // as an argument.
    @Override
    public void setDelayCartCount() {
        int cartCount = 0;
        if (isUserLoginStatus()) {
            cartCount = ECUtil.readCartCount();
            if (cartCount < 0) return;
            String countValue = (cartCount > 99 ? "+99" : String.valueOf(cartCount));
            updateCartCount(countValue);
        } else {
            updateCartCount("0");
        }
    }

    protected void setCategoryCloseAction(View view) {
        setClickListener(view, v -> _lambda$setCategoryCloseAction$30(v));
    }

    protected void setEnabledSwipeRefreshLayout(boolean enabled) {
        webviewRefreshEnabled(enabled);
    }

    // Both floating buttons receive the same pair of heights.
    protected void setFloatingMenuPadding(int fabMargin, int widthFloatingGoTop, int heightFloatingGoTop, int heightFloatingPopup) {
        setPaddingFloatingGoTop(heightFloatingGoTop, heightFloatingPopup);
        setPaddingFloatingShowPopup(heightFloatingGoTop, heightFloatingPopup);
    }

    // Nothing happens while the consulting-talk view is null; a null argument falls back to the
    // main web view.
    protected void setConsultingTalkWebView(ECWebView webViewParam) {
        if (webViewConsultingTalk != null) {
            if (webViewParam == null) {
                webViewParam = ecWebView;
            }

            webViewConsultingTalk.setConsultingTalk(getAppIconResource(), getAppTitleResource(), webViewParam);
        }
    }

    // Nothing happens while the category view is null; a null argument falls back to the main web
    // view as the target passed to setCategory.
    protected void setCategoryWebView(ECWebView webViewParam) {
        if (categoryWebView != null) {
            if (webViewParam == null) {
                webViewParam = ecWebView;
            }

            categoryWebView.setCategory(getAppIconResource(), getAppTitleResource(), webViewParam);
        }
    }

    /**
     * GNB 메뉴 텍스트 컬러 처리
     */
    protected void moveGnbMenuPosition(Bundle bundle) {
        // A null bundle, or a missing or -1 "TARGET" value, leaves every colour unchanged.
        if (bundle == null) {
            return;
        }

        try {
            int targetPosition = bundle.getInt("TARGET", -1);
            if (targetPosition != -1) {
                int totalViewCount = viewGnbSubMenuGroup.getChildCount();
                for (int index = 0; index < totalViewCount; index++) {
                    View gnbMenuItemView = viewGnbSubMenuGroup.getChildAt(index);
                    if (gnbMenuItemView == null) {
                        continue;
                    }

                    // Every item gets the default colour, and only the target index takes the
                    // highlight colour, and only while the staff flag is set.
                    String selectedColor = "#222222";
                    if (index == targetPosition && isMelrorixStaff()) {
                        selectedColor = "#004197";
                    }

                    // Text 컬러 처리
                    TextView txtMenuName = (TextView) gnbMenuItemView.findViewById(R.id.txtGnbMenuItem);
                    if (txtMenuName != null) {
                        txtMenuName.setTextColor(Color.parseColor(selectedColor));
                    }
                }
            }
        } catch (Exception exp) {
            // A null menu group or a failed colour parse is caught here, and the colours already
            // set are kept.
            exp.printStackTrace();
        }
    }

    // A null scroll view is ignored, and the vertical offset is always 0.
    protected void moveGnbSubMenuScroll(int scrollX) {
        if (viewGnbSubMenuLayout != null) {
            viewGnbSubMenuLayout.smoothScrollTo(scrollX, 0);
        }
    }

    // "notification" and "airportInfo" are matched without regard to case and open native screens
    // without changing the GNB selection; other links move the selection first and then load the
    // link.
    protected void onClickGnbSubMenu(String link, int position) {
        if (link == null) {
            return;
        }

        if ("notification".equalsIgnoreCase(link)) {
            showPushSettingView(true);
        } else if ("airportInfo".equalsIgnoreCase(link)) {
            showAirportInfo();
        } else {
            changeGnbMenu(position);
            changeUrl(link);
        }
    }

    /**
     * 카테고리 화면 초기화
     */
    protected void resetCategoryWebView() {
        // Reloads only when the category view is off the category root. For example, a URL under
        // base + "/category/123" starts with the reset URL and is left as it is, while a null URL
        // or any other page is sent back to base + "/category".
        if (categoryWebView != null) {
            String categoryWebViewUrl = categoryWebView.getUrl();
            String resetCategoryUrl = applicationBaseUrl + "/category";

            if (categoryWebViewUrl == null || !categoryWebViewUrl.startsWith(resetCategoryUrl)) {
                categoryWebView.loadUrl(resetCategoryUrl);
            }
        }
    }

    // Subclasses must call this; here it only closes the GNB custom menu before their own reload.
    @CallSuper
    protected void reloadTippingHome() {
        hideGnbCustomMenu();

    }

    /**
     * 카테고리 재설정
     */
    protected void reloadCategoryWebView() {
        if (categoryWebView != null) {
            categoryWebView.reload();
        }
    }

    // Both single-argument overloads pass null as the second argument.
    public void loadScript(String script) {
        loadScript(script, null);
    }

    public void loadLinkUrl(String url) {
        loadLinkUrl(url, null);
    }

    // Closes at most one layer per call, checked from the tutorial down to the GNB service popup,
    // and returns true once something was closed.
    protected boolean isCloseOpenScreen() {
        if (isShowTutorialScreen()) {
            closeTutorialScreen();
            return true;
        } else if (isShowGnbCustomMenu()) {
            hideGnbCustomMenu();
            return true;
        } else if (isViewVisible(viewMainPopupLayout)) {
            hideMainPopup(false);
            return true;
        } else if (isShowCategory()) {
            hideCategory();
            return true;
        } else if (isVisibleSettingPushLayout()) {
            showPushSettingView(false);
            return true;
        } else if (isVisibleSettingAppMainLayout()) {
            showAppSettingView(false);
            return true;
        } else if (isViewVisible(viewAllPromotion)) {
            hideSettingPromotionView();
            return true;
        } else if (isVisiblePrivatePushLayout()) {
            showPrivateSettingView(false);
            return true;
        } else if (isVisibleSettingLicenseLayout()) {
            showLicenseSettingView(false);
            return true;
        } else if (isViewVisible(viewEventListLayer)) { // Event View Kill
            showLayerEventList(false);
            return true;
        } else if (isVisibleFloatingMenuDimming()) {
            hideFloatingMenu();
            return true;
        } else if (isGnbServiceOpened()) {
            closeGnbServicePopup(true);
            Logger.d("GnbService", "Hide Gnb Service Popup");
            return true;
        } else if (getNeedCheckBackPress()) {
            setNeedCheckBackPress(false);
            if (ecWebView != null) {
                String javascript = "popupCloseChk()";
                Logger.d("CheckOnBack", "Execute Popup Close :: " + javascript);
                loadScript(javascript);
                return true;
            }
        }
        return false;
    }

    /**
     * Triggered by physical keyboard pushing <br>
     * phone back key push
     */
    @Override
    public boolean onBackPressed() {
        // Returns true when the press was consumed. The order is: close an open overlay, then
        // check for a backward URL, then a landing service, then web history, and finally the
        // consulting-talk layer.
        if (isCloseOpenScreen()) {
            return true;
        }

        if (isViewVisible(ecWebView)) {// 홈화면 & Home > Main > Homepage WEb영역 및
            // Webview 기본 활성화 화면
            if (TextUtils.isEmpty(getCurrentLoadingUrl())) {
                Logger.e("Navigator", "OnBackPressed URL is null - EcMain");
                return false;
            }

            FragmentActivity currentActivity = getActivity();
            if (checkBackwardUrl()) {
                return true;
            }

            if (NavigatorManager.goBackService(currentActivity, ecWebView)) {
                Logger.d("Navigator", "OnBackPressed LandingPage - EcMain");
                return true;
            } else if (ecWebView.canGoBack()) {
                Logger.d("Navigator", "OnBackPressed CanGoBack - EcMain");
                goBackUrl();
                return true;
            } else {
                Logger.d("Navigator", "OnBackPressed No History - EcMain");
                return false;
            }
        } else if (isVisibleConsultingTalkLayout()) {
            // The consulting-talk history is walked back first, and the layer is only closed once
            // it cannot go back any further; both cases consume the press.
            if (!isGoBackConsultingTalkWebView()) {
                toggleConsultingTalkView(false);
                return true;
            } else {
                return true;
            }
        }

        // When neither the main web view nor consulting talk is visible, the press is still
        // consumed.
        return true;
    }

    @Override
    public void loadUrlAdditionalHttpHeaders(String url) {
        // The URL is not loaded here; it is handed to NavigationManager.quickMenuComm, and only
        // while the fragment is attached, since getActivity returns null otherwise.
        FragmentActivity currentActivity = getActivity();
        if (currentActivity != null) {
            NavigationManager.quickMenuComm(currentActivity, url);
        }
    }

    protected void loadUrlConsultingTalkWebView(String url) {
        // A null or empty URL is ignored, as is a missing consulting-talk view.
        if (webViewConsultingTalk != null && !TextUtils.isEmpty(url)) {
            webViewConsultingTalk.loadUrl(url);
        }
    }

    public void reloadWebView() {
        if (ecWebView != null) ecWebView.reload();
    }

    /**
     * UnionPay 결제 결과 처리
     */
    protected void requestUnionPayResult(Intent intent) {
        // Reads the "pay_result" extra and only logs a result message; nothing is returned or
        // shown here.
        if (intent == null || intent.getExtras() == null) {
            Logger.d("UPPAY", "\uacb0\uc81c \uacb0\uacfc \ub370\uc774\ud130\uac00 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. ");
            return;
        }

        String payResult = intent.getExtras().getString("pay_result");
        Logger.d("UPPAY", "PAY RESULT [" + payResult + "]");
        String resultMessage = "\uac70\ub798\uc2e4\ud328\uff01";
        if ("success".equalsIgnoreCase(payResult)) {
            // A success is only kept when "result_data" parses as JSON holding both "sign" and
            // "data"; a parse failure or a missing key keeps the initial message.
            if (intent.hasExtra("result_data")) {
                String resultData = intent.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(resultData);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    Logger.d("UPPAY", "RESULT JSON : " + resultJson);
                    Logger.d("UPPAY", "RESULT JSON sign : " + sign);
                    Logger.d("UPPAY", "RESULT JSON dataOrg : " + dataOrg);
                    resultMessage = "\uac70\ub798\uc131\uacf5\uff01";
                } catch (JSONException e) {
                    Logger.d("UPPAY", "JSON EXCEPTION : " + e.getMessage());
                }
            } else {
                resultMessage = "\uacb0\uacfc \ub370\uc774\ud130 \ubbf8\uc874\uc7ac\uff01";
            }
        } else if (!"fail".equalsIgnoreCase(payResult)) {
            resultMessage = ("cancel".equalsIgnoreCase(payResult) ? "\uc0ac\uc6a9\uc790 \uc9c0\ubd88 \ucde8\uc18c"
                    : "\ubc1c\uc0dd\ud558\uc9c0 \uc54a\ub294 \uacbd\uc6b0");
        }
        Logger.i("UPPAY", "Pay RESULT : " + resultMessage);
    }

    /**
     * Run Splash Hide Layout
     * <p>
     * 1000 millisec 후 Splash content 화면 숨김 처리
     */
    protected void runHideSplashLayout(final String logMessageFrom) {
        // Safe to call repeatedly while the flag is set; the first call posts the hide runnable on
        // the body view, which must be non-null, with a 1000 ms delay.
        if (isMainSplashRunnableRunning) {
            Logger.d("SplashLayout", "IGNORE :: " + logMessageFrom);
            return;
        }

        Logger.v("SplashLayout", logMessageFrom);
        isMainSplashRunnableRunning = true;
        viewBodyContent.postDelayed(runnableMainSplashView, 1000);
    }
}
