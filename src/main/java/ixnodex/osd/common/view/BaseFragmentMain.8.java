/*
 * Controls the native overlays of a main screen that wraps a web view, and leaves the rest to
 * subclasses through abstract methods. The license and private-time settings panels slide in from
 * the right, hide the web view when the slide ends, and then call setFloatingMenuVisible.
 * showMainPopupView compares stored suppression dates with today's date and sets the
 * isInitECView/isInitTPView flags. It then requests the popup resources if they are missing and
 * sends message 1000 to a lazily created WeakRefHandler. The class also updates the floating menu
 * buttons and badges, loads URLs and scripts into the web view, and gives no-op defaults for most
 * ECBaseControl callbacks.
 */
package ixnodex.osd.common.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.ProgressBarAnimation;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;

public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {

    protected Context context;
    protected ECWebView ecWebView;
    /**
     * The floating menu image and label lists are read by position, so index n in updateFnbImage
     * and updateFnbLabel refers to the nth entry of the matching list; a null list makes those
     * updates do nothing.
     */
    private List<ImageView> fnbButtonImageList;
    private List<TextView> fnbButtonLabelList;
    private List<ImageView> fnbTpButtonImageList;
    private List<TextView> fnbTpButtonLabelList;
    /**
     * A null resource here makes showMainPopupView call startGetMainPopupResource; in the CN
     * branch it is also called when only tippingPopupResource is still null.
     */
    protected MainPopupRes mainPopupResource;
    protected MainPopupRes tippingPopupResource;
    private TextView txtPrivateSettingEndValue;
    private TextView txtPrivateSettingStartValue;
    private TextView txtSettingLicenseTxt;
    private TextView txtShoppingCartCount;
    private TextView txtTpNumberNewsCount;
    protected View viewAllPromotion;
    private RelativeLayout viewConsultingTalkLayout;
    private ProgressBar viewNetfunnelProgressBar;
    protected RelativeLayout viewPromotionLayout;
    private RelativeLayout viewSettingLicenseLayout;
    private RelativeLayout viewSettingPrivateLayout;
    private View viewSplashPopup;
    private SwipeRefreshLayout viewSwipeRefreshLayout;
    /**
     * Created on first use in showMainPopupView through makeWeakRefHandler and kept for later
     * calls.
     */
    private WeakRefHandler weakRefHandler;
    protected LinearLayout viewFnbLayout;
    protected View viewFnbBgLayout;
    /**
     * Used to delay showing the consulting talk layout until the category hide has had time to
     * run.
     */
    protected final Handler uiHandler;
    /**
     * Read only in the non-CN branch of showMainPopupView: the EC popup flag is set only when this
     * is true.
     */
    protected boolean isInitMainPage;
    /**
     * Makes the license text load at most once per fragment instance, however often the license
     * panel opens.
     */
    private boolean isLoadTxtFile;
    /**
     * Set by showMainPopupView: in the CN branch it is only ever set to true, while the non-CN
     * branch can also reset it to false.
     */
    protected boolean isInitECView;
    protected boolean isInitTPView;

    /**
     * Show license view(Settings).
     */
    protected void showLicenseSettingView(boolean visible) {
        // Acts only on a real state change: showing an already visible panel or hiding a hidden
        // one skips the animation, but setFloatingMenuVisible still runs at the end.
        if (visible && !isVisibleSettingLicenseLayout()) {
            // Moves the floating menu back to its resting translation and sizes its background to
            // the menu's current height, pinned to the bottom, so the bar stays fully shown
            // beneath the panel.
            if (viewFnbLayout != null && viewFnbBgLayout != null) {
                viewFnbLayout.animate().translationY(0).setDuration(200);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewFnbBgLayout.getLayoutParams());
                layoutParams.height = viewFnbLayout.getHeight();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                viewFnbBgLayout.setLayoutParams(layoutParams);
            }

            // show animation
            TranslateAnimation translateAnimation = new TranslateAnimation(ecWebView.getMeasuredWidth(), 0, 0, 0);

            // animation listener
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Nothing to do.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The web view is hidden only after the slide finishes, so it remains visible
                    // behind the panel while the panel moves in.
                    setVisibility(ecWebView, View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Nothing to do.
                }
            });

            translateAnimation.setDuration(200);
            // fillAfter keeps the panel at its end position instead of jumping back to the start
            // offset when the animation ends.
            translateAnimation.setFillAfter(true);
            viewSettingLicenseLayout.startAnimation(translateAnimation);
            setVisibility(viewSettingLicenseLayout, View.VISIBLE);

            // The flag is set before readLicenseTxt runs, so the read is not tried again even when
            // the first read gives empty text.
            if (!isLoadTxtFile) {
                isLoadTxtFile = true;
                setTextValue(txtSettingLicenseTxt, readLicenseTxt());
            }
        } else if (!visible && isVisibleSettingLicenseLayout()) {
            // Slides the panel out to the right by its own width while it is marked GONE at once;
            // the web view's visibility is not changed in this branch.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, viewSettingLicenseLayout.getWidth(), 0, 0);
            translateAnimation.setDuration(200);
            viewSettingLicenseLayout.startAnimation(translateAnimation);
            setVisibility(viewSettingLicenseLayout, View.GONE);

        }
        setFloatingMenuVisible();
    }

    /**
     * Show main popup.
     */
    protected void showMainPopupView() {
        Logger.i("PopupSplash", "ShowMainPopupView ---------------------------");

        try {
            // Today's date as a yyyyMMdd number. Eight digits stay well below the int limit, so
            // Integer.parseInt can compare it with the stored value.
            Calendar currentDate = Calendar.getInstance();
            SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            String date = formatter.format(currentDate.getTime());

            String mainPopupExpiredDate = SPUtil.getSharedPreference(context, "MAIN_POPUP_EXPIRED_DATE", "");
            String tpPopupExpiredDate = SPUtil.getSharedPreference(context, "TP_POPUP_EXPIRED_DATE", "");
            boolean isValidEC = false;
            boolean isValidTP = false;

            try {
                // A popup counts as due when no suppression date is stored, or when the stored
                // number is smaller than today's. A stored value equal to today keeps it hidden
                // for the rest of that day. A non-numeric stored value throws, which the catch
                // below treats as not due.
                if ("".equals(mainPopupExpiredDate) || Integer.parseInt(mainPopupExpiredDate) < Integer.parseInt(date)) {
                    isValidEC = true;
                }

            } catch (Exception e2) {
                isValidEC = false;
            }

            try {
                if ("".equals(tpPopupExpiredDate) || Integer.parseInt(tpPopupExpiredDate) < Integer.parseInt(date)) {
                    isValidTP = true;
                }

            } catch (Exception e2) {
                isValidTP = false;
            }
            DebugLog.d("ShowMainPopup :: isInitMainPage = " + isInitMainPage + ", isValidEC="
                    + isValidEC + ", isValidTP=" + isValidTP);
            // In the CN branch each due popup only turns its flag on; a popup that is not due
            // leaves its flag as it was. Resources are fetched when either one is missing.
            if(ECUtil.isCn(context)) {
                // 기간이 만료된 popup 은 모두 일단 오픈
                if (isValidEC) {
                    isInitECView = true;
                    DebugLog.d("Set isInitECView is true");
                }
                if (isValidTP) {
                    isInitTPView = true;
                    DebugLog.d("Set isInitTPView is true");
                }
                //popup 이노출되야하는 경우에는 로딩시켜돠.
                if (mainPopupResource == null || tippingPopupResource == null) {
                    startGetMainPopupResource();
                }
            }else{
                // EC popup is shown only on the initialized main page.
                if (isValidEC && isInitMainPage) {
                    isInitECView = true;
                    DebugLog.d("Set isInitECView is TRUE");
                } else {
                    isInitECView = false;
                }
                //popup 이노출되야하는 경우에는 로딩시켜돠.
                if (mainPopupResource == null) {
                    startGetMainPopupResource();
                }
            }
            if (weakRefHandler == null) {
                weakRefHandler = makeWeakRefHandler();
            }
            // Message 1000 goes to the handler from makeWeakRefHandler whatever the flags are, so
            // showing or skipping the popups is up to that handler. An exception earlier in the
            // method skips this send without any log.
            weakRefHandler.sendEmptyMessage(1000);
        } catch (Exception e) {
        }
    }

    /**
     * Show policy view(Settings).
     *
     * @param visible View visibility.
     */
    protected void showPrivateSettingView(boolean visible) {
        // Visibility is read once, so both branches below act on the state as it was when the
        // method was called.
        boolean isVisible = isViewVisible(viewSettingPrivateLayout);

        if (visible && !isVisible) {
            if (viewFnbLayout != null && viewFnbBgLayout != null) {
                viewFnbLayout.animate().translationY(0).setDuration(200);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewFnbBgLayout.getLayoutParams());
                layoutParams.height = viewFnbLayout.getHeight();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                viewFnbBgLayout.setLayoutParams(layoutParams);
            }

            // Unlike the license panel, the slide is skipped when the layout or web view is null,
            // but visibility and the alarm UI are still updated.
            if (viewSettingPrivateLayout != null && ecWebView != null) {
                // show animation
                TranslateAnimation translateAnimation = new TranslateAnimation(ecWebView.getMeasuredWidth(), 0, 0, 0);

                // animation listener
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Nothing to do.
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(ecWebView, View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Nothing to do.
                    }
                });

                translateAnimation.setDuration(200);
                translateAnimation.setFillAfter(true);
                viewSettingPrivateLayout.startAnimation(translateAnimation);
            }
            setVisibility(viewSettingPrivateLayout, View.VISIBLE);
            // PUSH_PRIVATE defaults to true, so a user who has never changed it sees the alarm as
            // enabled.
            updatePrivateSettingAlarm(SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true));

        } else if (!visible && isVisible) {
            if (viewSettingPrivateLayout != null) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, viewSettingPrivateLayout.getWidth(), 0, 0);
                translateAnimation.setDuration(200);
                viewSettingPrivateLayout.startAnimation(translateAnimation);
            }
            setVisibility(viewSettingPrivateLayout, View.GONE);
        }

        setFloatingMenuVisible();
    }

    @Override
    public void showSRewardsActivity(String url) {
        // getActivity returns null once the fragment is detached, so no navigation happens then.
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity != null){
            NavigationManager.quickMenuSRewards(fragmentActivity, url);
        }
    }

    /**
     * Show all promotion view.
     */
    protected void showSettingPromotionView() {
        // The promotion content is built only while viewAllPromotion is null; while it holds a
        // view, later calls do nothing. If viewPromotionLayout is null, the view is created but
        // never added, and later calls still do nothing.
        if (viewAllPromotion == null) {
            viewAllPromotion = makeSettingPromotionContentView();

            if (viewPromotionLayout != null) {
                viewPromotionLayout.addView(viewAllPromotion);
                Animation animation = getSettingPromotionAnimation(true);

                // animation listener
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The subclass fills the promotion content as soon as the enter animation
                        // starts, so the view is populated while it appears.
                        initAllPromotionView();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Nothing to do.
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Nothing to do.
                    }
                });
                viewPromotionLayout.startAnimation(animation);
            }
        }
    }

    /**
     * Show splash popup.
     */
    protected void showSplashPopup() {
        // show splash loading
        Logger.d("PopupSplash", "SPLASH POPUP :::: SHOW");
        setVisibility(viewSplashPopup, View.VISIBLE);

        // splash show duration
        Handler handler = new Handler();
        // The splash is hidden after a fixed 500 ms. The no-argument Handler binds to the calling
        // thread's Looper, so this has to run on a thread that has one, such as the UI thread.
        handler.postDelayed(this::hideSplashPopup, 500L);
    }

    @Override
    public void startActivityEx(Intent intent) {
        // Returns without launching when isFinishing() reports true, so no activity is started
        // from a screen that is being torn down.
        if (isFinishing()) {
            return;
        }

        startActivity(intent);
    }

    @Override
    public void startActivityForResultEx(Intent intent, int requestCode) {
        if (isFinishing()) {
            return;
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean startActivityIfNeededEx(Intent intent, int requestCode) {
        if (isFinishing()) {
            return false;
        }

        // Returns false when finishing; otherwise it returns the framework's result, which is true
        // when the intent was started.
        return startActivityIfNeeded(intent, requestCode);
    }

    /**
     * Start loading progress bar.
     *
     * @param value Target progress value.
     */
    protected void startNetfunnelProgressBar(float value) {
        if (viewNetfunnelProgressBar == null) {
            return;
        }

        // Animates from the bar's current progress to the target over 500 ms; for example, from 30
        // to 80 the bar fills smoothly instead of jumping.
        float progressValue = viewNetfunnelProgressBar.getProgress();
        Animation animation = new ProgressBarAnimation(viewNetfunnelProgressBar, progressValue, value);
        animation.setDuration(500);
        viewNetfunnelProgressBar.startAnimation(animation);
    }

    public void stopWebLoading(){
        if(ecWebView != null){
            ecWebView.stopLoading();
        }
    }

    @Override
    public void toggleConsultingTalkView(boolean show) {
        // Stays 0 unless the category view has to close first.
        int delay = 0;

        if (show && !isViewVisible(viewConsultingTalkLayout)) {
            // When the category is open it is hidden first, and the talk layout is shown 400 ms
            // later so the two changes do not overlap on screen.
            if (isShowCategory()) {
                hideCategory();
                delay = 400;
            }
            uiHandler.postDelayed(() -> showConsultingTalkLayout(), delay);
        }else if(!show && isViewVisible(viewConsultingTalkLayout)) {
            // The web view is made visible again before the talk layout slides out, so the content
            // is already there as the overlay leaves.
            setVisibility(ecWebView, View.VISIBLE);
            showHideWindowEvent(false);

            // hide animation
            TranslateAnimation translateAnimation = new TranslateAnimation(0, viewConsultingTalkLayout.getWidth(), 0, 0);
            translateAnimation.setDuration(200);
            viewConsultingTalkLayout.startAnimation(translateAnimation);
            setVisibility(viewConsultingTalkLayout, View.GONE);
        }
    }

    /**
     * Toggle private setting alarm.
     */
    protected void togglePrivateSettingAlarm() {
        // Flips the stored flag, which defaults to true; for example, an unset preference becomes
        // false. Both the alarm icon and the time label are then refreshed from the new value.
        boolean isAlarmPrivate = SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true);

        SPUtil.setSharedPreference(context, "PUSH_PRIVATE", !isAlarmPrivate);
        updatePrivateSettingAlarm(!isAlarmPrivate);
        updatePrivateSettingTimeUI();
    }

    /**
     * Update cart count.
     *
     * @param value Count value.
     */
    protected void updateCartCount(String value) {
        setTextValue(txtShoppingCartCount, value);
    }

    /**
     * Update floating menu image.
     *
     * @param index       Menu index.
     * @param resourceIds Menu image resource id.
     */
    protected void updateFnbImage(int index, int resourceIds) {
        // Negative resource ids and out-of-range indexes are ignored, so a caller can pass -1 to
        // mean no image change.
        if (resourceIds >= 0 && fnbButtonImageList != null &&
                index >= 0 && index < fnbButtonImageList.size()) {
            setImageResource(fnbButtonImageList.get(index), resourceIds);
        }
    }

    /**
     * Update floating menu label.
     *
     * @param index Menu index.
     * @param label Label string.
     */
    protected void updateFnbLabel(int index, String label) {
        // A null label or an out-of-range index leaves the button unchanged; an empty string does
        // clear the label.
        if (label != null && fnbButtonLabelList != null &&
                index >= 0 && index < fnbButtonLabelList.size()) {
            setTextValue(fnbButtonLabelList.get(index), label);
        }
    }


    protected void updateNewsCount(String value) {
        // The badge appears only for a non-empty value other than "0"; for example, "3" shows the
        // badge with 3, while "" or "0" hides it.
        if (!TextUtils.isEmpty(value)  && !"0".equalsIgnoreCase(value)) {
            setTextValue(txtTpNumberNewsCount, value);
            setVisibility(txtTpNumberNewsCount, View.VISIBLE);
        } else {
            setVisibility(txtTpNumberNewsCount, View.GONE);
        }
    }

    /**
     * Update private setting time text view.
     */
    protected void updatePrivateSettingTimeUI() {
        int sHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR", -1);
        int sMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", -1);
        int eHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR", -1);
        int eMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", -1);

        // If any of the four stored parts is missing (-1), all four are reset and saved as 21:00
        // to 08:00, so a partly stored range is never shown.
        if (sHour == -1 || sMinute == -1 || eHour == -1 || eMinute == -1) {
            sHour = 21;
            sMinute = 0;
            eHour = 8;
            eMinute = 0;

            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_HOUR", sHour);
            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", sMinute);
            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_HOUR", eHour);
            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", eMinute);
        }

        // txt value update
        boolean bPushPrivate = SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true);
        // With private push on, this gives for example "21:00 - 08:00"; with it off, the subclass
        // label from getSettingPrivateLabel is shown instead, which is an empty string by default.
        String time = bPushPrivate ? String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d", sHour, sMinute, eHour, eMinute) : getSettingPrivateLabel();

        // main app private 반영
        setTextSettingAppMainTimeValue(time);

        // The start and end fields always show the stored times, even when private push is off.
        setTextValue(txtPrivateSettingStartValue, String.format(Locale.getDefault(), "%02d:%02d", sHour, sMinute));
        setTextValue(txtPrivateSettingEndValue, String.format(Locale.getDefault(), "%02d:%02d", eHour, eMinute));
    }

    /**
     * Update tp floating menu image.
     *
     * @param index       Menu index.
     * @param resourceIds Menu image resource id.
     */
    protected void updateTpFnbImage(int index, int resourceIds) {
        if (resourceIds >= 0 && fnbTpButtonImageList != null &&
                index >= 0 && index < fnbTpButtonImageList.size()) {
            setImageResource(fnbTpButtonImageList.get(index), resourceIds);
        }
    }

    /**
     * Update tp floating menu label.
     *
     * @param index Menu index.
     * @param label Label string.
     */
    protected void updateTpFnbLabel(int index, String label) {
        if (label != null && fnbTpButtonLabelList != null &&
                index >= 0 && index < fnbTpButtonLabelList.size()) {
            setTextValue(fnbTpButtonLabelList.get(index), label);
        }
    }

    /**
     * Update tp floating menu selected.
     *
     * @param selectedIndex : Selected tp floating menu button index.
     */
    protected void updateTpFnbSelected(int selectedIndex) {

        if (fnbTpButtonImageList == null) {
            return;
        }

        int max = fnbTpButtonImageList.size();

        // Marks only the button at selectedIndex as selected and clears all others; an index
        // outside the list, such as -1, leaves none selected.
        for (int i = 0; i < max; i++) {
            fnbTpButtonImageList.get(i).setSelected(i == selectedIndex);
        }
    }

    @Override
    public void webviewRefreshEnabled(boolean enable) {
        if (viewSwipeRefreshLayout != null) {
            viewSwipeRefreshLayout.setEnabled(enable);
        }
    }

    @Override
    public void webviewRefreshFinish() {
        // Only a refresh that is in progress is stopped, so calling this when no refresh is
        // running changes nothing.
        if (viewSwipeRefreshLayout != null && viewSwipeRefreshLayout.isRefreshing()) {
            viewSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * WebView 전체 페이지 로드 메서드.
     *
     * @param linkURL URL 링크
     * @param header  헤더
     */
    public void loadLinkUrl(String linkURL, @Nullable Map<String, String> header) {
        // A null web view or an empty URL is ignored, so callers need no checks of their own.
        if (ecWebView == null || TextUtils.isEmpty(linkURL)) {
            return;
        }
        // Headers are sent only when given; a null map uses the single-argument loadUrl.
        if (null == header) {
            ecWebView.loadUrl(linkURL);
        } else {
            ecWebView.loadUrl(linkURL, header);
        }
    }

    public void loadScript(String script, @Nullable ValueCallback<String> resultCallback){
        if (TextUtils.isEmpty(script) || ecWebView == null) {
            return;
        }

        // Make the complete script.
        script = "javascript:" + script + ";";

        // Run the script
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ecWebView.evaluateJavascript(script, resultCallback);
        } else {
            changeUrl(script);
        }
    }

    private static void ignoreCategoryLayoutClick() {
        // Nothing to do.
    }

    private static void ignoreSplashControlClick(View view) {
        // Nothing to do.
    }

    private static void ignoreSplashControlBackgroundClick(View view) {
        // Nothing to do.
    }

    /**
     * Returns an empty string for every key unless a subclass overrides it.
     */
    @Override public String ecCommonGetString(String key){
        return "";
    }

    /**
     * Default for a web bridge callback: it does nothing until a subclass overrides it; the same
     * holds for the empty callbacks that follow.
     */
    @Override
    public void closePopupWebview(String call) {
        // Nothing to do.
    }

    @Override
    public void showPopupWebview(String weblink) {
        // Nothing to do.
    }

    @Override
    public void blackCustomer(String level) {
        // Nothing to do.
    }

    @Override
    public void showBottomMenu(String target) {
        // Nothing to do.
    }

    @Override
    public void showVoiceSearchView() {
        // Nothing to do.
    }

    @Override
    public void showRecommendShop(int type) {
        // Nothing to do.
    }

    @Override
    public void showTpTopMenu(String title) {
        // Nothing to do.
    }

    @Override
    public void showTPTopMenu() {
        // Nothing to do.
    }

    @Override
    public void hideTPBottomMenu() {
        // Nothing to do.
    }

    @Override
    public void hideTPMenu(){
        // Nothing to do.
    }

    @Override
    public void toggleConsultingTalkNewIC(boolean state){
        // Nothing to do.
    }

    @Override
    public void closeTpTopMenu() {
        // Nothing to do.
    }

    @Override
    public void getIsUploadToWifi() {
        // Nothing to do.
    }

    @Override
    public void setIsUploadToWifi(String isUploadToWifi) {
        // Nothing to do.
    }

    @Override
    public void setStatusBarTransparent(final boolean flagTransparent) {
        // Nothing to do.
    }

    @Override
    public void onVerifyChecked(boolean check, String message) {
        // Nothing to do.
    }

    @Override
    public void startLoadingSpinner() {
        // Nothing to do.
    }

    @Override
    public void stopLoadingSpinner() {
        // Nothing to do.
    }

    @Override
    public void webBfcmStart(String value) {
        // Nothing to do.
    }

    @Override
    public void updateMyNewsNum(String count) {
        // Nothing to do.
    }

    @Override
    public void openPosting(String param) {
        // Nothing to do.
    }

    @Override
    public void addStringForDevLogView(String text) {
        // Nothing to do.
    }

    @Override
    public void goDetailGoodToEC(String goodId) {
        // Nothing to do.
    }

    @Override
    public void goToECView() {
        // Nothing to do.
    }

    @Override
    public void goToWholesaleView() {
        // Nothing to do.
    }

    @Override
    public void openMenu() {
        // Nothing to do.
    }

    @Override
    public void showContentCopyAgreeGuide() {
        // Nothing to do
    }

    @Override
    public void showContentCopyAgreeSettings() {
        // Nothing to do
    }

    @Override
    public void snsLogin(String msg) {
        // Nothing to do.
    }

    @Override
    public void openPopUpWebViewTop(String link) {
        // Nothing to do.
    }

    @Override
    public void showGateMenu() {
        // Nothing to do.
    }

    @Override
    public void contentsSharing(String param) {
        // Nothing to do.
    }

    @Override
    public void bridgeNativeLink(String transactionId) {
        // Nothing to do.
    }

    @Override
    public void openPostingToEC(String goodsId){
        // Nothing to do.
    }

    @Override
    public void loginY(String param) {
        // Nothing to do.
    }

    @Override
    public void loginN() {
        // Nothing to do.
    }

    @Override
    public void loginResultOnPageFinished(String result, String memberNo) {
        // Nothing to do
    }

    @Override
    public void setMainPopupContentHeight(int webViewWidthPx, int contentHeightPx) {
        // Nothing to do.
    }

    @Override
    public void goSearch() {
        // Nothing to do.
    }

    @Override
    public void viewPosition(String productNo){
        // Nothing to do.
    }

    @Override
    public void searchGood(){
        // Nothing to do.
    }

    @Override
    public void showVideoLibrary(String param) {
        // Nothing to do.
    }

    @Override
    public void showPhotoLibrary(String param) {
        // Nothing to do.
    }

    @Override
    public void setExchangeRate() {
        // Nothing to do.
    }

    @Override
    public void showMediaPlayer(String playList){
        // Nothing to do.
    }

    @Override
    public void toastMsg(String msg) {
        // Nothing to do.
    }

    @Override
    public void showBankingApp(String payType) {
        // Nothing to do.
    }

    @Override
    public void watchLalaTv(Uri tvurl) {
        // Nothing to do.
    }

    @Override
    public void showNativePlayer(String playLink) {
        // Nothing to do.
    }

    @Override
    public void stopScrollNKeyDown(boolean pauseVideo) {
        // Nothing to do.
    }

    @Override
    public void fnTipping(String amount){
        // Nothing to do.
    }

    @Override
    public void setTPFloatingMenu(String floatingPage){

    }

    @Override
    public int getActivityType() {
        // Returns a fixed type code; subclasses can override it to report another.
        return 1000;
    }

    @Override
    public void setBuyProduct(String prodId, Double price) {

    }

    @Override
    public void countCartToTp(String cartCount) {

    }

    /**
     * Subclasses handle a floating menu button click by view id and return a boolean result.
     */
    protected abstract boolean onClickFnbProcess(int viewId);

    protected abstract int startUnionPayment(Context context, final String orderNo, final String payData);

    protected abstract int getAppIconResource();
    protected abstract String getAppTitleLabel();
    protected abstract int getAppTitleResource();

    /**
     * A default of -1 stands for no image; updateFnbImage and updateTpFnbImage skip negative
     * resource ids.
     */
    protected int getSettingPrivateImage(boolean isMenu) {
        return -1;
    }

    /**
     * The default empty label is what updatePrivateSettingTimeUI shows when private push is off,
     * unless a subclass overrides it.
     */
    protected String getSettingPrivateLabel() {
        return "";
    }

    protected String getSettingPrivateErrorMessage() {
        return "";
    }

    protected abstract View makeSettingPromotionContentView();
    protected abstract Animation getSettingPromotionAnimation(boolean startFlag);
    protected abstract void initAllPromotionView();

    /**
     * Called once, on the first showMainPopupView, to build the handler that receives message
     * 1000.
     */
    protected abstract WeakRefHandler makeWeakRefHandler();

    protected abstract long getSplashShowDuration();
    protected abstract boolean isUnionPayInstalled(Context context);
    protected abstract void updateMainPopupRemainLabel(int remain);

    /**
     * Called at the end of every license and private settings panel call, including calls that
     * change nothing.
     */
    protected abstract void setFloatingMenuVisible();

    protected abstract void sendDeviceInfo();
    protected abstract void moveServiceWithLinkUrl(String url, String reuse);
    protected void startVoiceSearchView() {
        // Nothing to do.
    }

    protected void onClickTpFnbProcess(int viewId){}
    
    /**
     * Write log messages when GNB button is clicked.
     *
     * @param url Url address.
     * @param btn GNB description.
     */
    protected void logMessageNavGnb(String url, String btn) {
        // Nothing to do.
    }

    /**
     * Write log messages when FNB button is clicked.
     *
     * @param url Url address.
     * @param btn FNB description.
     */
    protected void logMessageNavFnb(String url, String btn) {
        // Nothing to do.
    }
    
    protected void logMessageNavBar(String url){
        // Nothing to do.
    }
}
