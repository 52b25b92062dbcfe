/*
 * Drives a shop screen built around an embedded ECWebView and the native controls layered over it.
 * Bottom (FnB) and header (GNB) menu clicks become page loads through changeUrl, built from
 * applicationMainPage or applicationBaseUrl plus a path. A promotion popup slides in with an
 * optional per-second countdown posted on popupTimeLimitHandler. If its resource is not loaded
 * yet, it is fetched on a new thread instead. A keypad check toggles the search UI, and a
 * web-supplied URL starts a UnionPay payment on the main looper. The rest of the file covers the
 * consulting-talk panel slide, layout animators, the private-setting alarm controls and reading
 * the license text.
 */
package ixnodex.osd.common.view;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.utils.OBtnUtils;

/**
 * Handles main EC web view, menu navigation, popups, and native overlays.
 */
public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {

    // ----------------------- Web Popup -----------------------

    protected MainPopupRes mainPopupResource;

    /**
     * Container made visible when a popup resource exists; viewMainPopupContent is the inner part
     * that slides in.
     */
    protected RelativeLayout viewMainPopupLayout = null;
    protected LinearLayout viewMainPopupContent = null;
    protected RelativeLayout viewBodyContent = null;

    /**
     * Receives both the auto-close callback and every countdown tick from the popup code, so all
     * timed popup work shares one queue.
     */
    protected final Handler popupTimeLimitHandler;
    /**
     * Delays the benefit and event link loads by 200 ms after a list item click.
     */
    protected final Handler uiHandler;

    protected Context context;
    /**
     * Left padding is reused on both sides by the FnB background animator, which also adds the
     * animated height to paddingBottomFloatingMenu.
     */
    protected int paddingLeftFloatingMenu;
    protected int paddingBottomFloatingMenu;
    protected boolean isNaviShow;
    /**
     * Last keypad state seen by the visibility check, so the search view is toggled only when this
     * state changes.
     */
    protected boolean keyboardVisibility;
    // ---------------------------------------------

    protected boolean isInitECView;
    // ---------------------------------------------
    private ECWebView webViewConsultingTalk = null;
    /**
     * Panel that slides in over ecWebView; ecWebView is hidden once the slide finishes.
     */
    private RelativeLayout viewConsultingTalkLayout = null;

    /**
     * Prefix for the cart, search, event and header-link paths; applicationMainPage is the target
     * of the home buttons.
     */
    private String applicationBaseUrl;
    private String applicationMainPage;

    /**
     * Cleared only after hideSplashLayout returns without throwing.
     */
    private boolean isMainSplashRunnableRunning = false;

    protected View viewGnbBgLayout = null;
    protected LinearLayout viewFnbLayout = null;
    protected View viewFnbBgLayout = null;
    /**
     * Its visibility decides whether the GNB toggle shows or hides the custom menu.
     */
    private LinearLayout viewGnbSpreadLayout = null;

    /**
     * When non-empty, appended to applicationBaseUrl for the GNB search button; otherwise the
     * default search path with an empty text parameter is used.
     */
    private String gnbSearchLinkUrl = null;
    private TextView txtPrivateSettingStartLabel, txtPrivateSettingStartValue;
    private TextView txtPrivateSettingEndLabel, txtPrivateSettingEndValue;
    private LinearLayout viewPrivateSettingTimeStart, viewPrivateSettingTimeEnd;
    private ImageView imgPrivateSettingPushOnOff;
    protected ECWebView ecWebView;
    private ECWebView categoryWebView;

    /**
     * Run on a fresh Thread by each startGetMainPopupResource call.
     */
    private final Runnable getPopupResourceRunnable;

    // ----------------------- Popup -----------------------

    /**
     * Shows the main promotion popup and optional auto-close countdown,
     * or fetches the popup resource when it is not loaded yet.
     */
    private void _lambda$initFloatingShowPopup$41(boolean isVisible) {

        // With no resource yet, nothing is shown in this call; the fetch is started instead.
        if (mainPopupResource != null) {
            setVisibility(viewMainPopupLayout, View.VISIBLE);

            if (viewMainPopupContent != null) {
                // Slide popup content from top.
                TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                // Keeps the content at its end position after the 300 ms slide from one full
                // height above.
                anim.setFillAfter(true);
                anim.setDuration(300L);
                viewMainPopupContent.startAnimation(anim);
            }


            // Treated as seconds: it is multiplied by 1000 for each delay below.
            int timeLimit = mainPopupResource.getTimeLimit();

            // EN/JP popups do not auto-close.
            if (ECUtil.isEn(context) || ECUtil.isJp(context)) {
                timeLimit = 0;
            }


            // Example with timeLimit 3: the close callback is posted at 3000 ms, and ticks are
            // posted at 0 ms with 3, 1000 ms with 2 and 2000 ms with 1. The last tick shown is 1,
            // and the close follows a second later.
            if (timeLimit != 0) {
                // Set only when an auto-close is actually scheduled.
                isInitECView = true;
                popupTimeLimitHandler.postDelayed(this::_lambda$initFloatingShowPopup$39, timeLimit * 1000L);

                for (int i = timeLimit; i > 0; i--) {
                    int nowTime = i;
                    popupTimeLimitHandler.postDelayed(
                            () -> _lambda$initFloatingShowPopup$40(nowTime),
                            (timeLimit - i) * 1000L
                    );
                }

                if (viewMainPopupContent != null) {
                    // The full-size params with 30 px side margins replace the content's layout
                    // only when a countdown runs.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    layoutParams.setMargins(30, 0, 30, 0);
                    viewMainPopupContent.setLayoutParams(layoutParams);
                }
            }
        } else {
            // The loaded resource is not shown here; showing it needs a later call to this method.
            startGetMainPopupResource();
        }
    }

    // ----------------------- FnB Menu -----------------------

    private void _lambda$initFloatingTalk$43(boolean talkState) {
        // A null talk view counts the same as an empty URL.
        String consultingTalkUrl = webViewConsultingTalk != null ? webViewConsultingTalk.getUrl() : "";
        // about:blank counts as not loaded. When a real page is present, the existing panel is
        // reopened; otherwise the web page is asked, via talkPopup(), to open it.
        if (!TextUtils.isEmpty(consultingTalkUrl) && !"about:blank".equals(consultingTalkUrl)) {
            toggleConsultingTalkView(true);

        } else {
            loadScript("talkPopup()");
        }
    }

    private void _lambda$initFnbView$18(final View v) {
        // Each FnB button passes its index 0 to 4; a true result means the hook handled the click
        // and the default action is skipped.
        if (onClickFnbProcess(0)) return;
        hideAllSettingLayout();
        changeUrl(applicationMainPage);
    }

    private void _lambda$initFnbView$19(final View v) {
        if (onClickFnbProcess(1)) return;
        // The default for index 1 is the fragment's back handling.
        onBackPressed();
    }

    private void _lambda$initFnbView$20(final View v) {
        if (onClickFnbProcess(2)) return;
        hideAllSettingLayout();
        // Clears the GNB selection with -1 before loading the cart path.
        changeGnbMenu(-1);
        changeUrl(applicationBaseUrl + "/cart");
    }

    private void _lambda$initFnbView$21(final View v) {
        if (onClickFnbProcess(3)) return;
        showCategory();
    }

    private void _lambda$initFnbView$22(final View v) {
        if (onClickFnbProcess(4)) return;
        showFloatingMenu();
    }

    private void _lambda$initTpFnbView$23(final View v) {
        // The TP variants always delegate to the hook and have no default action of their own.
        onClickTpFnbProcess(0);
    }

    private void _lambda$initTpFnbView$24(final View v) {
        onClickTpFnbProcess(1);
    }

    private void _lambda$initTpFnbView$25(final View v) {
        onClickTpFnbProcess(2);
    }

    private void _lambda$initTpFnbView$26(final View v) {
        onClickTpFnbProcess(3);
    }

    private void _lambda$initTpFnbView$27(final View v) {
        onClickTpFnbProcess(4);
    }

    // ---------------------------------------------

    // ----------------------- GNB Menu -----------------------

    private void _lambda$initGnbServiceView$13(final View v) {
        hideGnbCustomMenu();
        changeUrl(applicationMainPage);
    }

    private void _lambda$initGnbServiceView$14(final View v) {
        hideGnbCustomMenu();
        // An open popup is closed whichever button opened it.
        if (isGnbServiceOpened()) {
            closeGnbServicePopup(true);
        } else {
            // This button and the next one differ only in the caller value, 1 or 1002, recorded
            // before opening.
            setGnbServiceCaller(1);
            openGnbServicePopup();
        }
    }

    private void _lambda$initGnbServiceView$15(final View v) {
        hideGnbCustomMenu();
        if (isGnbServiceOpened()) {
            closeGnbServicePopup(true);
        } else {
            setGnbServiceCaller(1002);
            openGnbServicePopup();
        }
    }

    private void _lambda$initGnbView$10(final View v) {
        if (!isViewVisible(viewGnbSpreadLayout)) {
            showGnbCustomMenu();
        } else {
            hideGnbCustomMenu();
        }
    }

    private void _lambda$initGnbView$11(final View v) {
        hideGnbCustomMenu();
        // Loads the search page with an empty text parameter.
        changeUrl(applicationBaseUrl + "/search/forApp?uiel=Mobile&text=");
    }

    private void _lambda$initGnbView$12(final View v) {
        hideGnbCustomMenu();
        // TextUtils.isEmpty is true for both null and "", so either falls back to the default
        // search path.
        if (TextUtils.isEmpty(gnbSearchLinkUrl)) {
            changeUrl(applicationBaseUrl + "/search/forApp?uiel=Mobile&text=");
        } else {
            changeUrl(applicationBaseUrl + gnbSearchLinkUrl);
        }
    }

    /**
     * Run through OBtnUtils.setDelayClick. It closes the settings and custom menu and clears the
     * GNB selection, then loads the "left" header link only if it is non-empty; it always returns
     * true.
     */
    private Boolean _lambda$initGnbView$6() throws Exception {
        hideAllSettingLayout();
        hideGnbCustomMenu();
        changeGnbMenu(-1);

        String url = getGnbHeaderLinkUrl("left");
        if (!TextUtils.isEmpty(url)) {
            changeUrl(url);
        }
        return true;
    }

    private void _lambda$initGnbView$7(View v) {
        // Hands the work to setDelayClick with 1000 instead of running it on the click directly;
        // the right header button does the same.
        OBtnUtils.setDelayClick(1000, this::_lambda$initGnbView$6);
    }

    private Boolean _lambda$initGnbView$8() throws Exception {
        hideAllSettingLayout();
        hideGnbCustomMenu();
        changeGnbMenu(-1);

        String url = getGnbHeaderLinkUrl("right");
        if (!TextUtils.isEmpty(url)) {
            changeUrl(url);
        }
        return true;
    }

    private void _lambda$initGnbView$9(View v) {
        OBtnUtils.setDelayClick(1000, this::_lambda$initGnbView$8);
    }

    // ---------------------------------------------

    private void _lambda$initSearchKeypadVisibility$34() {
        // 일단 EC Web의 Top으로 이동..
        ecWebView.scrollTo(0, 0);
    }

    // ----------------------- Search -----------------------

    private void _lambda$initSearchKeypadVisibility$35() {
        // 원래 자리로 FnB 복귀...
        setVisibility(viewFnbLayout, View.VISIBLE);
        // The background layout is restored together with the FnB bar, matching how both are
        // hidden in the keypad check.
        setVisibility(viewFnbBgLayout, View.VISIBLE);
        setSearchResultUI();
    }

    /**
     * Keypad height is the root view height minus the bottom of the visible window frame.
     */
    private void _lambda$initSearchKeypadVisibility$36() {
        Rect r = new Rect();
        viewBodyContent.getWindowVisibleDisplayFrame(r);

        final int screenHeight = viewBodyContent.getRootView().getHeight();
        // Example: a root of 2000 px and a visible bottom of 1400 give 600, above 0.15 * 2000 =
        // 300, so the keypad counts as shown.
        final int keypadHeight = screenHeight - r.bottom;

        String curUrl = getCurrentLoadingUrl();


        // With no current URL, only setSearchResultUI runs below.
        if (!TextUtils.isEmpty(curUrl)) {
            if (curUrl.contains("/search")) {
                ecWebView.requestFocus(View.FOCUS_DOWN);
                // The FnB bar is hidden only on a search page without a "text" keyword and only
                // while it is visible; the web view then scrolls to the top after 1000 ms.
                String searchKeyword = Uri.parse(curUrl).getQueryParameter("text");
                if (TextUtils.isEmpty(searchKeyword) && isViewVisible(viewFnbLayout)) { // Search Keyword가 없을 때만 FnB를 숨긴다.
                    setVisibility(viewFnbLayout, View.GONE);
                    setVisibility(viewFnbBgLayout, View.GONE);

                    // new Handler() binds to the calling thread's looper, so this check is
                    // expected to run on a looper thread.
                    new Handler().postDelayed(this::_lambda$initSearchKeypadVisibility$34, 1000);
                }


                if (keypadHeight > screenHeight * 0.15) {
                    // The flag guard makes the search view change only on a hidden/shown
                    // transition, not on every layout pass.
                    if (!keyboardVisibility) {
                        keyboardVisibility = true;

                        setVisibilitySearchView(View.VISIBLE);
                    }
                } else {
                    if (keyboardVisibility) {
                        keyboardVisibility = false;
                        setVisibilitySearchView(View.GONE);
                    }
                }
            } else if (isVisibleSearchView()) {
                // Off the search pages, the FnB bar is restored after 300 ms, but only while the
                // search view is visible and isNaviShow is set.
                if (isNaviShow) {
                    new Handler().postDelayed(this::_lambda$initSearchKeypadVisibility$35, 300);
                }
            }
        }


        // Runs on every pass, whatever branch was taken above.
        setSearchResultUI();
    }

    private static void _lambda$initSearchView$31(final View v) {
        // Voice search only writes a log line.
        DebugLog.d("Search Bottom > Voice Search");
    }

    private void _lambda$initSearchView$32(final View v) {
        hideGnbCustomMenu();
        showBarcodeSearchView();
    }

    private void _lambda$initSearchView$33(final View v) {
        goBackUrl();
    }

    // ---------------------------------------------

    // ----------------------- On Click Listener -----------------------

    // Today Benefit Layer..
    private void _lambda$initSettingBenefitList$47(View view, boolean isEventType) {
        String appBaseUrl = getBaseUrl();
        // Both branches close the layer first; isEventType picks the "/event" path over "/ex".
        if (isEventType) {
            showLayerTodayBenefitList(false);
            loadLinkUrl(appBaseUrl + "/event");
        } else {
            showLayerTodayBenefitList(false);
            loadLinkUrl(appBaseUrl + "/ex");
        }
    }

    private void _lambda$initSettingBenefitList$48(String linkUrl) {
        DebugLog.d("onTodayBenefitItemClickListener linkUrl ; " + linkUrl);
        showLayerTodayBenefitList(false);
        loadLinkUrl(linkUrl);
    }

    private void _lambda$initSettingBenefitList$49(View view, String linkUrl) {
        // The layer hide and link load happen 200 ms after the click, on uiHandler.
        uiHandler.postDelayed(() -> _lambda$initSettingBenefitList$48(linkUrl), 200L);
    }

    // Event Layer..
    private void _lambda$initSettingEventList$44(View view, boolean isEventType) {
        String appBaseUrl = getBaseUrl();
        if (isEventType) {
            showLayerEventList(false);
            loadLinkUrl(appBaseUrl + "/event");
        } else {
            showLayerEventList(false);
            loadLinkUrl(appBaseUrl + "/ex");
        }
    }

    private void _lambda$initSettingEventList$45(String linkUrl) {
        showLayerEventList(false);
        loadLinkUrl(linkUrl);
    }

    private void _lambda$initSettingEventList$46(View view, String linkUrl) {
        DebugLog.d("onEventItemClickListener linkUrl : " + linkUrl);
        // Same 200 ms delayed hide-then-load as the benefit list, here logged before posting.
        uiHandler.postDelayed(() -> _lambda$initSettingEventList$45(linkUrl), 200L);
    }


    // ----------------------------------------------
    // Splash Screen Runnable Code
    // ----------------------------------------------
    private void _lambda$new$5() {
        // Any exception from hiding the splash is only printed, and the running flag then stays
        // true.
        try {
            Logger.v("SplashLayout", ">>>> Splash HIDE :: SplashRunnable *********");
            hideSplashLayout();
            isMainSplashRunnableRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // --------------------------------------------- EC Web Call JavaScript Method


    private void _lambda$requestUnionPay$0(final String upAppTxnNo) {
        // This local shadows the context field; with no attached context, payment is skipped with
        // a warning.
        final Context context = getContext();
        if (null == context) {
            Logger.w("UPPAY", "Context is null");
            return;
        }
        // Fixed mode string passed unchanged to startUnionPayment and logged with the transaction
        // number.
        final String mode = "00";
        Logger.d("UPPAY", "Transaction Number = " + upAppTxnNo + ", MODE : " + mode);

        // call unionpay to start payment.
        if (isUnionPayInstalled(context)) {
            Logger.d("UPPAY", "[YES] 앱 설치가 되어있습니다.");

            final int returnUnionCode = startUnionPayment(context, upAppTxnNo, mode);
            // Codes -1 and 2 are logged as needing an install or update, and any other code as
            // normal; no branch takes further action.
            switch (returnUnionCode) {
                // If you receive one of the two values, then you need to check for Updates
                case -1:
                case 2:
                    Logger.d("UPPAY", "앱 업데이트가 필요하거나 설치가 되어있지 않습니다. ");
                    break;
                default:
                    // Update is not necessary
                    Logger.d("UPPAY", "앱 플러그인 상태 정상 ");
            }

        } else {
            // go to market to install new UnionPay application.
            goMarketForUnionPay();
        }
    }

    private void _lambda$setCategoryCloseAction$30(final View v) {
        DebugLog.d("Hide Category Menu");
        // Tolerates a category view that was never created.
        if (null != categoryWebView) categoryWebView.hideCategory();
    }


    // ----------------------------------------------
    // GNB Menu Event
    // ----------------------------------------------
    private void _lambda$setGnbMenuItemList$16(final View v) {
        hideGnbCustomMenu();
        // The (int) cast unboxes the tag, so a missing position tag throws NullPointerException
        // and a non-Integer tag throws ClassCastException.
        final int gnbSubMenuPosition = (int) v.getTag(ixnodex.osd.common.R.id.gnb_menu_position);
        onClickGnbSubMenu((String) v.getTag(ixnodex.osd.common.R.id.gnb_menu_link), gnbSubMenuPosition);
    }


    // ----------------------------------------------
    // GNB Menu listView On Click
    // ----------------------------------------------
    private void _lambda$setGnbMenuItemList$17(final AdapterView<?> adapterView, final View v, final int position, final long id) {
        hideGnbCustomMenu();

        // The clicked row's item comes from the adapter; a null item is ignored after the menu is
        // hidden.
        GnbMenuItem item = (GnbMenuItem) adapterView.getAdapter().getItem(position);
        if (item != null) {
            onClickGnbSubMenu(item.getLink(), position);
        }

    }


    // ----------------------------------------------
    // Animation Code
    // ----------------------------------------------

    private void _lambda$showFilterLayout$51(final ValueAnimator animation) {
        // The cast requires an animator producing Integer values, such as ValueAnimator.ofInt;
        // each frame sets that value as the layout height.
        int itemHeight = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = viewGnbBgLayout.getLayoutParams();
        layoutParams.height = itemHeight;
        viewGnbBgLayout.setLayoutParams(layoutParams);
    }

    private void _lambda$showFilterLayout$52(final ValueAnimator animation) {
        int itemHeight = (int) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = viewFnbBgLayout.getLayoutParams();
        layoutParams.height = itemHeight;
        viewFnbBgLayout.setLayoutParams(layoutParams);
        viewFnbBgLayout.requestLayout();

        // Bottom padding grows with the bar; for example, paddingBottomFloatingMenu 20 and
        // itemHeight 100 give a bottom padding of 120.
        setFloatingMenuPadding(paddingLeftFloatingMenu, 0, paddingLeftFloatingMenu, paddingBottomFloatingMenu + itemHeight);
    }

    @Override
    public void backPopupWebview() {
        // Undoes the hiding that showConsultingTalkLayout applies to ecWebView when its slide
        // ends.
        setVisibility(ecWebView, View.VISIBLE);
    }


    private void showConsultingTalkLayout() {
        // Starts offset by the web view's measured width and moves to 0, so the panel enters from
        // the right edge over 200 ms.
        TranslateAnimation moveLefttoRight = new TranslateAnimation(ecWebView.getMeasuredWidth(), 0, 0, 0);
        moveLefttoRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding ecWebView only at the end keeps it visible behind the panel during the
                // slide.
                setVisibility(ecWebView, View.GONE);
                toggleConsultingTalkNewIC(false);
                showHideWindowEvent(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        moveLefttoRight.setDuration(200);
        moveLefttoRight.setFillAfter(true);
        viewConsultingTalkLayout.startAnimation(moveLefttoRight);
        setVisibility(viewConsultingTalkLayout, View.VISIBLE);
    }

    // Reads the bundled License.txt raw resource.
    private String readLicenseTxt() {
        String licenseText = null;

        try {
            // Copies the raw resource one byte at a time, then decodes; returns null if an
            // IOException occurs.
            InputStream raw = getResources().openRawResource(ixnodex.osd.common.R.raw.license);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int ch;

            ch = raw.read();
            while (ch != -1) {
                bos.write(ch);
                ch = raw.read();
            }

            // Decoding the whole buffer at once keeps multi-byte UTF-8 characters intact.
            licenseText = new String(bos.toByteArray(), "UTF-8");
            raw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return licenseText;
    }

    /**
     * Reloads EC home and hides the GNB custom menu.
     */
    private void reloadEcHome() {
        hideGnbCustomMenu();
        changeUrl(applicationMainPage);
    }

    // ----------------------- Union Pay -----------------------

    /**
     * Starts UnionPay checkout flow from web-triggered transaction data.
     *
     * @param tranPrvNo URL carrying the transaction number from EC
     */
    private void requestUnionPay(String tranPrvNo) {
        // Null or empty input is logged and ignored.
        if (TextUtils.isEmpty(tranPrvNo)) {
            Logger.d("UPPAY", "URL Data is empty");
            return;
        }

        try {
            Uri parseUri = Uri.parse(tranPrvNo);
            // Only the first "upAppTxtNo" value is used; a missing parameter logs a warning.
            List<String> unionPayData = parseUri.getQueryParameters("upAppTxtNo");
            if (null != unionPayData && !unionPayData.isEmpty()) {
                String transactionNumber = unionPayData.get(0);
                // Posting to the main looper lets this be called from any thread while the payment
                // starts on the UI thread.
                new Handler(Looper.getMainLooper()).post(
                        () -> _lambda$requestUnionPay$0(transactionNumber)
                );
            } else {
                Logger.w("UPPAY", "Invalid transaction Number");
            }
        } catch (Exception e) {
            // Parse or posting failures are only printed.
            e.printStackTrace();
        }
    }

    private void sendUnionPayInstalled(boolean isInstalled) {

        // Example: true produces the script isUnionPayAppInstalled("Y"), and false produces "N".
        final String loadUrl = "isUnionPayAppInstalled(\"" + ( isInstalled ? "Y" : "N") + "\")";
        loadScript(loadUrl);
    }

    private void startBarcodeSearchView() {
        NavigationManager.moveECBarQPCode(context);
    }

    private void startGetMainPopupResource() {
        // Each call starts a new thread, so repeated calls while the resource is still null run
        // concurrent fetches.
        Thread thread = new Thread(getPopupResourceRunnable);
        thread.start();

    }

    private void updatePrivateSettingAlarm(boolean isPrivateSetting) {
        // Only a positive resource id is applied; otherwise the current image stays.
        int imgRes = getSettingPrivateImage(isPrivateSetting);
        if (imgRes > 0) {
            setImageResource(imgPrivateSettingPushOnOff, imgRes);
        }
        // The time rows accept clicks only when the setting is on, and the labels dim to 0.38
        // alpha when it is off.
        setViewClickable(viewPrivateSettingTimeStart, isPrivateSetting);
        setViewClickable(viewPrivateSettingTimeEnd, isPrivateSetting);


        if (isPrivateSetting) {
            setViewAlpha(txtPrivateSettingStartLabel, 1.0f);
            setViewAlpha(txtPrivateSettingStartValue, 1.0f);
            setViewAlpha(txtPrivateSettingEndLabel, 1.0f);
            setViewAlpha(txtPrivateSettingEndValue, 1.0f);
        } else {
            setViewAlpha(txtPrivateSettingStartLabel, 0.38f);
            setViewAlpha(txtPrivateSettingStartValue, 0.38f);
            setViewAlpha(txtPrivateSettingEndLabel, 0.38f);
            setViewAlpha(txtPrivateSettingEndValue, 0.38f);
        }
    }


    protected boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // The argument is used as a package name; NameNotFoundException maps to false, and any
            // other exception propagates.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
