/*
 * Abstract base controller for a native main screen that hosts web views. It shows a one-time
 * splash built from downloaded images that are valid within a date window, and routes back
 * navigation between the main web view and popup web views. It also slides a main popup down out
 * of view, optionally saving an expiry date, and drives a sliding category menu, a consulting talk
 * web view that receives POSTed parameters, and floating action buttons. Subclasses hand their
 * views to the init methods, which store them in fields that the show and hide helpers then use.
 * Splash progress is tracked by isMainSplashRunnableRunning, isHideSplashLayout and
 * isInitSplashLayout, and the pending header actions (voice, barcode, push, setting) wait until
 * hideSplashRelativeLayout first runs.
 */
package ixnodex.osd.common.view;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import com.bumptech.glide.RequestManager;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.NavigationManager;

/**
 * 네이티브 메인 페이지 기본 Controller
 */
public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {

    /**
     * Context used for shared preference reads and writes and for navigation calls in this class.
     */
    protected Context context;

    protected RelativeLayout viewBodyContent;
    protected View viewFnbBgLayout;
    protected LinearLayout viewFnbLayout;

    private LinearLayout viewSearchFnbLayout;

    protected RelativeLayout viewPromotionLayout;
    protected View viewAllPromotion;

    /** 서브 페이지 보여주는 webview - 브라우저 */
    protected ECWebView ecWebView;

    protected RelativeLayout viewMainPopupLayout;
    protected LinearLayout viewMainPopupContent;
    protected ECWebView mainPopupWebView;
    protected MainPopupRes mainPopupResource;
    /**
     * Set to true when the main popup is dismissed while both its web view and its layout are
     * visible.
     */
    protected boolean isECPopupClosed;

    /** Splash Layout */
    private RelativeLayout viewSplashContent;
    private ImageView imgSplashLogo;
    private ImageView imgSplashText;
    /** Splash 숨김 후 최초 1회 초기화 여부 플래그 */
    private boolean isInitSplashLayout;
    /** Splash 지연 숨김 동작 실행 중 플래그 */
    private boolean isMainSplashRunnableRunning;
    /** Glide RequestManager */
    private RequestManager glideRequestManager;
    
    private SlidingMenu viewSlidingCategory;
    private ECWebView categoryWebView;

    private RelativeLayout viewConsultingTalkLayout;
    private ECWebView webViewConsultingTalk;
    
    private View viewGnbDimming;
    private ImageView imgGnbSpreadButton;
    private LinearLayout viewGnbSpreadLayout;

    // Popup 관련
    protected boolean isClosingPopup;
    /**
     * Runs the main popup teardown 300 ms after the slide-down animation starts.
     */
    protected final Handler uiHandler;
    /**
     * Every pending callback and message on this handler is removed as soon as the main popup
     * starts closing.
     */
    protected final Handler popupTimeLimitHandler;
    
    private RelativeLayout viewUploadProgress;
    private TextView txtUploadSize;

    // Floating Menu Button
    private FloatingActionMenu btnFloatingShowPopup;        // 팝업보기 버튼
    private FloatingActionMenu btnFloatingMenuClose;        // Floating 메뉴 닫기 버튼
    private View viewFloatingMenuDimming;                   // Floating 메뉴 Dimming 화면
    private FloatingActionMenu btnFloatingTalk;             // 고객상담톡 버튼
    private FloatingActionMenu btnFloatingGoTop;            // Top 이동 버튼
    private FloatingActionMenu btnFloatingTalkAlarm;        // 고객상담 알람 버튼

    /** 헤더 검색 음성인식 시작 로직 실행 플래그 */
    protected boolean isFirstVoiceRecording;
    /** 헤더 검색 바코드인식 로직 실행 플래그 */
    protected boolean isFirstBarcodeRecording;
    /** 헤더 Push 클릭 여부 플래그 - Splash Off 후, View 표시 용 */
    protected boolean isFirstPush;
    /** 헤더 Setting 클릭 여부 플래그 - Splash Off 후, View 표시 용 */
    protected boolean isFirstSetting;
    
    private View viewSplashPopup;

    /** Main 진입 시 최초 1회 GlideRequestManager를 통해 Splash Logo 및 Text 표시를 검증 한다. */
    protected void getSplashImage(final Context mContext, final String splashType, final boolean isCreateOnly) {
        // When isCreateOnly is false, the stored IS_SHOW_SPLASH flag makes the splash one-shot
        // across launches: the first such call sets the flag, and later calls hide the splash at
        // once. A create-only call neither reads nor writes the flag, so it can display the images
        // while a later call decides when to hide them.
        Logger.i("SplashLayout", "GetSplashImage ---------------- CreateOnly=" + isCreateOnly);

        // Splash 는 한 번만 표시한다.
        if(!isCreateOnly) {
            if (SPUtil.getBooleanSharedPreference(mContext, "IS_SHOW_SPLASH", false)) {
                Logger.v("SplashLayout", ">>>> Splash IS_SHOW :: Already Showed");
                hideSplashLayout();
                return;
            }
            // The flag is written before any image is checked, so even if no image loads below,
            // the next non-create call hides the splash immediately.
            SPUtil.setSharedPreference(mContext, "IS_SHOW_SPLASH", true);
            Logger.v("SplashLayout", ">>>> Splash IS_SHOW :: Set flag to TRUE");
        }
        
        // AdminInfo 로부터 SplashImage 를 Download 후 화면에 표시 상태 판단
        boolean isSetSplashImage = false;
        try {
            // A null result skips straight to the hide at the end of the method.
            SplashImageVO.SplashImage splashImage = AdminDownloadUtil.getSplashImage(mContext, splashType);
            if(splashImage == null) Logger.v("SplashLayout", "SplashVO == null");
            else {
                // checking splash valid between start_date and end_date
                long startDate = !"".equals(splashImage.getStartDate()) ? Long.parseLong(splashImage.getStartDate()) : 0;
                // Both dates are compared as yyyyMMdd longs, so numeric order matches calendar
                // order and both bounds are inclusive. An empty start date becomes 0 and sets no
                // lower bound, while an empty end date also becomes 0 and fails the end check.
                // Text that is not numeric throws NumberFormatException, which is caught below and
                // ends in hiding the splash.
                long endDate = !"".equals(splashImage.getEndDate()) ? Long.parseLong(splashImage.getEndDate()) : 0;
                long currentDate = Long.parseLong(DateUtil.getCurrentDate("yyyyMMdd"));

                if (startDate <= currentDate && endDate >= currentDate) {
                    // Images are looked up in a private directory whose name includes the splash
                    // type, so each type keeps its own files.
                    File imageFileDir = getDir("SplashFilePath" + splashType, Context.MODE_PRIVATE);

                    boolean fileExist;
                    ImageView imgSplash;
                    // An entry whose format is splashBG, in any letter case, targets the logo
                    // view; every other format targets the text view.
                    for(SplashImageVO.SplashImageInfo splashInfoVO : splashImage.getResult()) {
                        String imageUrl;
                        String logText;
                        String imageName;
                        String filePath;
                        if("splashBG".equalsIgnoreCase(splashInfoVO.getFormat())) {
                            logText = " (Logo)";
                        }else{
                            logText = " (Text)";
                        }
                        imgSplash = ("splashBG".equalsIgnoreCase(splashInfoVO.getFormat()) ? imgSplashLogo : imgSplashText);
                        imageUrl = splashInfoVO.getImage();
                        // An entry with an empty URL only hides its own view, and the loop moves
                        // on to the next entry.
                        if(TextUtils.isEmpty(imageUrl)) {
                            Logger.d("SplashLayout", "ImageUrl is empty" + logText);
                            setVisibility(imgSplash, View.GONE);
                            continue;
                        }
                        imageName = imageUrl;

                        // Only the last path segment names the local file, so "img/a.png" maps to
                        // "a.png"; a URL with no slash is used whole.
                        int lastIndexOfSlash = imageUrl.lastIndexOf('/');
                        if (lastIndexOfSlash >= 0) {
                            imageName = imageName.substring(lastIndexOfSlash + 1);
                        }

                        filePath = imageFileDir.getAbsolutePath() + "/" + imageName;
                        fileExist = new File(filePath).exists();

                        Logger.d("SplashLayout", "Path :: " + filePath + " :: Exist = " + fileExist + logText);
                        // Background 이미지는 파일 존재 여부와 관계없이 로드한다.
                        if("splashBG".equalsIgnoreCase(splashInfoVO.getFormat())) {
                            // The background entry is always passed to Glide, even when the file
                            // check failed.
                            fileExist = true;
                        }
                        // If glideRequestManager is null, every image is hidden, isSetSplashImage
                        // stays false, and the splash is hidden at the end.
                        if (glideRequestManager != null && fileExist) {
                            // File Url 로 Splash Image 표시
                            if(imgSplash == null) continue;

                            Logger.d("SplashLayout", "Load Splash Image" + logText);
                            // Glide loads from the local file path rather than from the remote
                            // URL.
                            glideRequestManager.load(filePath).into(imgSplash);
                            setVisibility(imgSplash, View.VISIBLE);
                            // A single loaded image is enough to show the whole splash container.
                            isSetSplashImage = true;
                        }else{
                            Logger.d("SplashLayout", "Load Image Fail :: null or not exist" + logText);
                            setVisibility(imgSplash, View.GONE);
                        }
                    }

                    // Splash 가 Image 표시 상태로 변경되면 동작 처리
                    if (isSetSplashImage) {
                        Logger.i("SplashLayout", "Splash Image Show ----------------");
                        setVisibility(viewSplashContent, View.VISIBLE);
                        
                        // 최초 화면에서 호출 하는 케이스 에는 Splash 표시까지만 하고 숨기기 등의 동작을 실행하지 않는다.
                        if(!isCreateOnly) {
                            Logger.v("SplashLayout", "Set isSplashRunning to TRUE *******");
                            // Marks that a delayed hide is pending; the action is posted on the
                            // main looper and runs after getSplashShowDuration() milliseconds.
                            isMainSplashRunnableRunning = true;
                            // 표시 시간 이후 실행되도록 처리
                            new Handler(Looper.getMainLooper()).postDelayed(() -> _lambda$getSplashImage$3(), getSplashShowDuration());

                            // SplashWebLog 호출
                            String splashWebLog = splashImage.getWebLogUrl();
                            if (!TextUtils.isEmpty(splashWebLog)) {
                                Logger.d("SplashLayout", "SplashWebLog : " + splashWebLog);
                                String userAgent = "";
                                if (ecWebView != null) {
                                    userAgent = ecWebView.getSettings().getUserAgentString();
                                }
                                String finalUserAgent = userAgent;
                                // The web log call runs on its own thread, off the UI thread, and
                                // sends the main web view's user agent, or an empty string when
                                // ecWebView is null.
                                new Thread(() -> _lambda$getSplashImage$4(splashWebLog, finalUserAgent)).start();
                            }
                        }
                        // Returning here skips the hide below, so the splash stays visible until
                        // the delayed action runs.
                        return; // Splash Image 표시 판정 False 시 아래 로직이 진행되도록 처리.
                    }
                } else {
                    Logger.v("SplashLayout", "Date is invalid");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a malformed date, falls through to the hide below, so a
            // failure never leaves the splash on screen.
            e.printStackTrace();
        }

        // Splash TEXT/Background 가 비활성화 또는 시각이 지난 경우 처리
        Logger.v("SplashLayout", "Execute - HideSplashLayout");
        // Reached when there is no splash data, the dates are outside the window, no image loaded,
        // or an exception occurred.
        hideSplashLayout();
    }
    
    @Override
    public void goBack() {
        // While the main web view is visible, onBackPressed is tried first, and web history steps
        // back only if it returns false; otherwise the popup web views handle back.
        if(isViewVisible(ecWebView)) {
            if(!onBackPressed())
                goBackUrl();
        } else {
            backPopupWebview();
        }
    }
    
    public void goBackUrl() {
        // Does nothing when there is no web history to return to.
        if (ecWebView != null && ecWebView.canGoBack()) {
            ecWebView.goBack();
        }
    }

    /** JSON 파라미터를 query string 으로 변환해 고객상담톡 WebView 에 POST 한다. */
    @Override
    public void goConsultingTalk(String url, String params) {
        // Turns a flat JSON object into form data; for example, {"a":"1 2","b":"x"} becomes
        // "a=1+2&b=x", because URLEncoder writes a space as '+'. Pairs follow the JSONObject key
        // order, and invalid JSON is caught, so the talk view stays closed.
        try {
            JSONObject jsonParams = new JSONObject(params);
            Iterator<String> keys = jsonParams.keys();
            StringBuilder builder = new StringBuilder();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.append(key);
                builder.append("=");
                builder.append(URLEncoder.encode(jsonParams.getString(key), "UTF-8"));
                builder.append("&");
            }
            String query = builder.toString();
            // 마지막 '&' 제거
            if (query.length() > 0) {
                // For "{}" the query is empty, nothing is trimmed, and an empty body is posted.
                query = query.substring(0, query.length() - 1);
            }
            if (webViewConsultingTalk != null) {
                // URL-encoded text is plain ASCII, so the bytes from the default charset match it
                // exactly.
                webViewConsultingTalk.postUrl(url, query.getBytes());
            }
            // The talk view is opened even when no consulting web view was set, in which case
            // nothing was posted.
            toggleConsultingTalkView(true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goGateMainLanding() {
        // The stored last commerce URL is cleared before the gate page opens.
        SPUtil.setSharedPreference(context, "pref_last_url_commerce", "");
        NavigationManager.goGatePage(context, 1);
    }

    @Override
    public void goToGateWay() {
        // Relaunches the app's launcher activity with CLEAR_TASK and NEW_TASK, which together
        // remove the existing task and start the activity as the root of a new one.
        Context baseContext = getBaseContext();
        if (baseContext != null && CommonUtil.isValidContext(baseContext)) {
            Intent launchIntent = baseContext.getPackageManager()
                    .getLaunchIntentForPackage(baseContext.getPackageName());
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchIntent);
        }
    }

    @Override
    public void gobackOtherService(String from, String to, String url) {
        DebugLog.d(">>> GoBackOtherService from : " + from + ", to : " + to + ", url : " + url);
        // The service names and URL are only logged; the only action is one web history step back.
        goBackUrl();
    }

    @CallSuper
    protected void hideAllSettingLayout() {
        showPushSettingView(false);
        showAppSettingView(false);
    }

    @Override
    public void hideBottomMenu() {
        // interface implementation
        setVisibility(viewFnbBgLayout, View.GONE);
        setVisibility(viewFnbLayout, View.GONE);
    }

    @Override
    public void hideCategory() {
        // The menu is toggled only while it is shown, because toggling a closed menu would open
        // it.
        if(isShowCategory()) {
            // Category Layout Visibility 처리
            viewSlidingCategory.toggle(true);
        }
    }

    protected void hideFloatingButton() {
        // Only the show-popup and go-top buttons are hidden; the talk buttons keep their state.
        setVisibilityFloatingShowPopup(View.GONE);
        setVisibilityFloatingGoTop(View.GONE);
    }

    protected void hideFloatingMenu() {
        if(btnFloatingMenuClose != null) {
            // Closing goes through the close button's own toggle, which fires its toggle listener.
            btnFloatingMenuClose.toggle(false);
        }
    }

    protected void hideGnbCustomMenu() {
        // Resets the spread button to its down arrow and removes both the spread layout and its
        // dimming.
        setImageResource(imgGnbSpreadButton, R.drawable.gnb_header_menu_btn_down);
        setVisibility(viewGnbSpreadLayout, View.GONE);
        setVisibility(viewGnbDimming, View.GONE);
    }

    /** 팝업레이어 삭제 처리 */
    protected void hideMainPopupView(boolean isSetExpireDate) {
        // The flag blocks repeat closes: once it is set here, later calls return at once while it
        // stays true.
        if (isClosingPopup) {
            return;
        }
        isClosingPopup = true;

        Logger.i("PopupSplash", "HideMainPopupView -----------------------");

        // 팝업 Timer 삭제
        popupTimeLimitHandler.removeCallbacksAndMessages(null);

        // An expiry is recorded only when the popup was actually visible.
        if(isViewVisible(mainPopupWebView) && isViewVisible(viewMainPopupLayout)) {
            isECPopupClosed = true;
            if (isSetExpireDate) {
                try {
                    if (mainPopupResource != null) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        // The expiry is today plus (valid days - 1), so a value of 1 stores today
                        // and 3 stores the day after tomorrow, as yyyyMMdd. A value that is not
                        // numeric is logged, no date is saved, and the close continues.
                        calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(mainPopupResource.getCookieValidDays()) - 1);
                        String expireDate = sdf.format(calendar.getTime());
                        SPUtil.setSharedPreference(context, "MAIN_POPUP_EXPIRED_DATE", expireDate);
                        Logger.d("FragmentMain", "SET SP_MAIN_POPUP_EXPIRED_DATE : " + expireDate);
                    }
                } catch (Exception e) {
                    Logger.e("FragmentMain", e.getMessage());
                }
            }
        }
        
        // hideMainPopup Animation 실행
        TranslateAnimation hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        // The animation slides the content down by its own full height; fill-after keeps it
        // off-screen until the delayed teardown, so it does not snap back.
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(300);
        viewMainPopupContent.startAnimation(hideAnimation);

        // This delay matches the 300 ms animation duration, so the teardown runs after the slide
        // ends; the two values must change together.
        uiHandler.postDelayed(() -> _lambda$hideMainPopupView$50(), 300);
    }

    protected void hideSearchVoiceButton() {
        // The voice button is looked up inside the search bottom layout, and nothing happens if
        // that layout is unset.
        if(viewSearchFnbLayout != null)
            setVisibility(viewSearchFnbLayout.findViewById(R.id.viewSearchVoice), View.GONE);
    }

    protected void hideSettingPromotionView() {
        // When the slide-out ends, the promotion view is removed from its parent and the field is
        // cleared so it no longer refers to a detached view.
        Animation animationSettingC = getSettingPromotionAnimation(false);
        animationSettingC.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(viewPromotionLayout != null && viewAllPromotion != null) {
                    viewPromotionLayout.removeView(viewAllPromotion);
                }
                viewAllPromotion = null;
            }
        });
        // If the promotion layout is null the animation never starts, so the end listener never
        // runs and viewAllPromotion stays set.
        if(viewPromotionLayout != null)
            viewPromotionLayout.startAnimation(animationSettingC);

    }
    
    protected void hideSplashLayout() {
        // Hides the splash and reveals the body, recording that the splash was hidden.
        setVisibility(viewSplashContent, View.GONE);
        setVisibility(viewBodyContent, View.VISIBLE);
        isHideSplashLayout = true;
    }
    
    protected void hideSplashPopup() {
        // The splash popup is hidden only while it is visible, so repeat calls log nothing.
        if(isViewVisible(viewSplashPopup)) {
            Logger.d("PopupSplash", "SPLASH POPUP :::: HIDE");
            setVisibility(viewSplashPopup, View.GONE);
        }
    }

    // Splash 렌더링 확인용 Flag
    private boolean isHideSplashLayout;
    /**
     * runHideSplashLayout runs only when getSplashFlag() returns false; the one-time setup after
     * it runs on the first call only.
     */
    @Override
    public void hideSplashRelativeLayout() {
        if(!getSplashFlag()) runHideSplashLayout(">>>> Run Splash HIDE :: HideSplashRelativeLayout");

        if(!isInitSplashLayout) {
            // 최초 View 1회 호출
            isInitSplashLayout = true;

            try {
                // The badge count is reset both in preferences and on the launcher icon; a failure
                // is logged and does not stop the pending actions below.
                SPUtil.setSharedPreference(context, "BADGE_COUNT", 0);
                DeviceUtil.updateBadgeCount(context, 0);
            } catch (Exception e) {
                Logger.e("FragmentMain", e.getMessage());
            }

            // Only the first pending action runs, in the order voice, barcode, push, setting. Any
            // later flags stay true but are never reached again, because isInitSplashLayout is now
            // set.
            if (isFirstVoiceRecording) {
                showVoiceSearchView();
                isFirstVoiceRecording = false;
            } else if (isFirstBarcodeRecording) {
                showBarcodeSearchView();
                isFirstBarcodeRecording = false;
            } else if (isFirstPush) {
                showPushSettingView(true);
                isFirstPush = false;
            } else if (isFirstSetting) {
                showAppSettingView(true);
                isFirstSetting = false;
            }

        }
    }
    
    protected void initCategoryLayout(SlidingMenu slidingMenu) {
        // An existing menu is kept when null is passed, and a non-null menu replaces any earlier
        // one before it is configured.
        if(viewSlidingCategory != null && slidingMenu == null) return;

        // init Category layout
        viewSlidingCategory = slidingMenu;
        setVisibility(viewSlidingCategory, View.VISIBLE);
        viewSlidingCategory.setMenu(R.layout.view_slidemenu);
        viewSlidingCategory.setMode(0);
        viewSlidingCategory.setShadowWidthRes(R.dimen.shadow_width);
        viewSlidingCategory.setShadowDrawable(R.drawable.shadow);
        viewSlidingCategory.setTouchModeAbove(2);
        viewSlidingCategory.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        viewSlidingCategory.setFadeDegree(0.8f);
        viewSlidingCategory.setBehindScrollScale(1.0f);

        // The opened and closed listeners report the category menu's state changes.
        viewSlidingCategory.setOnOpenedListener(() -> _lambda$initCategoryLayout$28());

        viewSlidingCategory.setOnClosedListener(() -> _lambda$initCategoryLayout$29());
    }
    
    protected void initCategoryWebView(ECWebView ecWebView, ECBaseControl control) {
        // The field is assigned before the null check, so passing null clears any earlier category
        // web view.
        categoryWebView = ecWebView;
        if(categoryWebView == null) return;

        // init Category layout
        categoryWebView.setECBaseControl(control);
    }
    
    protected void initConsultingTalkLayout(RelativeLayout consultingTalkLayout) {
        viewConsultingTalkLayout = consultingTalkLayout;
    }
    
    protected void initConsultingTalkWebView(ECWebView ecWebView, ECBaseControl control) {
        // As with the category web view, passing null clears any earlier talk web view before the
        // early return.
        webViewConsultingTalk = ecWebView;
        if(webViewConsultingTalk == null) return;

        // init ConsultingTalk layout
        webViewConsultingTalk.setECBaseControl(control);
    }

    protected void initFileUploadSize(TextView txtSize) {
        txtUploadSize = txtSize;
    }

    /**
     * Stores the upload progress layout and attaches the cancel button's click handler.
     */
    protected void initFileUploadView(RelativeLayout viewLayout, View btnCancel) {
        viewUploadProgress = viewLayout;
        setClickListener(btnCancel, (View view) -> _lambda$initFileUploadView$37(view));
    }

    /**
     * Top 이동 버튼 Layout 변경
     * @param menu
     */
    protected void initFloatingGoTop(FloatingActionMenu menu) {
        // Icon animation is turned off on each floating menu that is set up here.
        btnFloatingGoTop = menu;
        if(btnFloatingGoTop == null) return;

        btnFloatingGoTop.setIconAnimated(false);

        // The go-top button reacts through its toggle listener rather than through a click
        // listener.
        btnFloatingGoTop.setOnMenuToggleListener((bool) -> _lambda$initFloatingGoTop$42(bool));
    }

    protected void initFloatingMenuClose(FloatingActionMenu menu) {
        this.btnFloatingMenuClose = menu;
        if(btnFloatingMenuClose == null) return;

        btnFloatingMenuClose.setIconAnimated(false);
        btnFloatingMenuClose.setOnMenuToggleListener((bool) -> _lambda$initFloatingMenuClose$38(bool));
    }

    protected void initFloatingMenuDimming(View view) {
        viewFloatingMenuDimming = view;
    }

    protected void initFloatingShowPopup(FloatingActionMenu menu) {
        this.btnFloatingShowPopup = menu;
        if(btnFloatingShowPopup == null) return;

        btnFloatingShowPopup.setIconAnimated(false);
        btnFloatingShowPopup.setOnMenuToggleListener((bool) -> _lambda$initFloatingShowPopup$41(bool));
    }

    protected void initFloatingTalk(FloatingActionMenu menu) {
        this.btnFloatingTalk = menu;
        if(btnFloatingTalk == null) return;

        btnFloatingTalk.setIconAnimated(false);
        btnFloatingTalk.setOnMenuToggleListener((bool) -> _lambda$initFloatingTalk$43(bool));
    }

    protected void initFloatingTalkAlarm(FloatingActionMenu menu) {
        this.btnFloatingTalkAlarm = menu;
        if(btnFloatingTalkAlarm == null) return;

        // Unlike the other floating menus, the talk alarm button gets no toggle listener here.
        btnFloatingTalkAlarm.setIconAnimated(false);
    }
}
