/*
 * Runs the wholesale shopping screen: a main ECWebView framed by a gnb bar at the top and a bottom
 * tab bar that slide away as the page scrolls down and come back as it scrolls up, a sliding
 * category menu with its own web view, and several slide-in setting panels. onCreate builds the
 * views, the back-press promotion handler and the category menu, and every page load goes through
 * changeUrl, which adds the default headers and cookies. onResume and onNewIntent turn push
 * extras, action types and deep links into URLs or native screens. The web layer calls back
 * through the ECBaseControl methods (transGnb, showFilterLayout, onRefreshComplete and others) to
 * set bar visibility and to highlight the gnb tab that matches the loaded page. All bar state
 * lives in boolean flags that the scroll callback, the gesture detector and these bridge calls
 * read and write on the main thread.
 */
package com.ixnodex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.kakao.sdk.newtoneapi.SpeechRecognizerManager;
import com.markany.safer.SAFER;
import com.melrorix.dfs.ec.common.AirportInfoActivity;
import com.melrorix.dfs.ec.common.BR;
import com.melrorix.dfs.ec.common.ECBackPressHandler;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.FinishConfirmDialog;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.dynamicgrid.DynamicGridView;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.POSTException;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECSaleActivity;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.CircleAnimIndicator;
import com.melrorix.dfs.ec.common.widget.GuideViewAdapter;
import com.ixnodex.apppushsetting.AppPushSetting;
import com.ixnodex.data.MelrorixDatabases;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.vto.util.VtoHelper;
import com.ixnodex.widget.WidgetProviderExtension;
import com.ixnodex.widget.WidgetProviderSearchBar;
import com.ixnodex.widget.WidgetProviderSearchBarTrans;
import com.tsengvn.typekit.Typekit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.samthompson.bubbleactions.BubbleActions;

import net.daum.speech.api.VoiceRecoActivity;

import app.core.ApiConfig;
import app.core.AppPrefs;
import app.core.BridgeMessages;
import app.core.CodeResolver;
import app.core.Credentials;
import app.core.ExtraKeys;
import app.core.IntentConstants;
import app.core.KeyRestorer;
import app.core.MediaHelper;
import app.core.ProgressDialog;
import app.core.PushReceiveDialog;
import app.core.SpotWebInterface;
import app.core.StringDecoder;
import app.core.TagDecoder;
import app.core.TextUnmasker;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**
 * Wholesale main screen: hosts the main web view together with its GNB, bottom bar and setting panels.
 */
public class WholesaleActivity extends ECSaleActivity implements ECBaseControl, View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    /**
     * Thresholds for ECWebViewGestureDetector, in pixels and pixels per second: a horizontal fling
     * must travel more than 120 px at over 800 px/s and must not drift more than 250 px
     * vertically, and the same 250 px is the minimum downward drag for the pull-down gnb reveal in
     * its onScroll.
     */
    private static final int FLING_DISTANCE = 120;
    /**
     * Assigned this activity in onCreate and used as the Context by anonymous listeners, the
     * static CaptureSafeHandler and the permission callbacks; because the field is static it keeps
     * pointing at the most recently created instance until the next onCreate replaces it.
     */
    private static Context appContext;
    private static final int FLING_VELOCITY = 800;
    private static final int FLING_OFFSET = 250;
    private static final String LOG_TAG = BridgeMessages.unscrambleText("");

    // view
    @SuppressLint("HandlerLeak")
    private RelativeLayout pushSettingLayout;
    private TextView privateTimeText;
    private View webBottomBg;
    private ProgressDialog loadingDialog;
    private TextView licenseText;
    private TextView mainTitleText;
    private View floatingMenuLayout;
    private ECWebView categoryWebView;
    private LinearLayout extraLinear;
    private LinearLayout gnbMenuGroup;
    private PushReceiveDialog pushDialog;
    private GuideViewAdapter guideAdapter;
    private RelativeLayout mainPopupLayout;
    private RelativeLayout appSettingLayout;
    private View gnbIndicator;
    private RelativeLayout licenseLayout;
    private DynamicGridView gnbGridView;
    private View webGnbBg;
    private TextView tabbarText;
    private LinearLayout gnbLogoLayout;
    private ArrayList<GnbMenuItem> gnbMenuItems;
    private WeakRefHandler weakHandler;
    public LinearLayout webBottomLayout;
    private TextView gnbKeywordText;
    private LinearLayout gnbTitleLayout;
    private TextView appSettingVersionText;
    private RelativeLayout guideContainer;
    private LinearLayout bottomBarLayout;
    private RelativeLayout extraLayout;
    private ImageView logoImage;
    private BubbleActions bubbleActions;
    private RelativeLayout bodyLayout;
    private TextView versionText;
    public String homeUrl;
    private MelrorixDatabases melrorixDatabases;
    private ECWebView mainWebView;
    private HorizontalScrollView gnbScrollView;
    private RelativeLayout privateSettingLayout;
    private TextView gnbMenuText;
    private TextView loginOutText;
    private CircleAnimIndicator indicator;
    private ImageButton pushOnOffButton;
    private SlidingMenu slidingMenu;
    private LinearLayout searchBarLayout;
    private TextView cartCountText;
    private ImageButton previousButton;
    private MainPopupRes mainPopupRes;
    private LinearLayout webGnbHeader;
    private ImageButton pushBackButton;
    private LinearLayout bottomWholesaleLayout;
    private ImageButton appSettingBackButton;
    private ImageButton appSettingPushButton;
    private LinearLayout gnbWholesaleLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private int gnbOffsetPx;
    private RequestManager glideManager;
    private int gnbHeightPx;
    private TextView searchKeywordText;
    private ECWebView subWebView;
    private TextView exchangeRateText;
    private int lastScrollY;
    private ImageButton privateBackButton;
    public String baseUrl;
    public Activity activity;
    private ECBackPressHandler backPressHandler;
    private TimePickerDialog startTimePickerDialog;
    private LinearLayout floatingLayout;
    private ImageButton licenseBackButton;
    private TimePickerDialog endTimePickerDialog;
    private LinearLayout goAppSettingLayout;
    private LinearLayout pushSettingGoLayout;
    private LinearLayout searchLayout;
    public int initialPosition;
    private TextView titleText;
    private ViewPager viewPager;
    private RelativeLayout appSettingUpdateLayout;
    private RelativeLayout guideBottomLayout;

    /**
     * Set to homeUrl by onStart while still null, and overwritten with the current page URL just
     * before the cart and my-page tabs load, so it holds the page that was shown before those tabs
     * were opened.
     */
    public String pendingUrl = null;
    private String localeLabel = MediaHelper.decodeXorPair("");
    private String weChatAppId = "";
    /**
     * splashHidden and isSplashHandled split hideSplashRelativeLayout into two steps that each run
     * once: revealing bodyLayout, and the first-load work. onResume and onNewIntent set
     * splashHidden directly when an action-type intent has already made the body visible.
     */
    private boolean splashHidden = false;
    /**
     * Delay in milliseconds before homeRunnable loads homeUrl; initViews posts it on bodyLayout.
     */
    private Long splashDelay = 1000L;

    private final int tabIndexHome = 0;
    private final int tabIndexCart = 1;
    private final int tabIndexMy = 2;

    /**
     * isGnbAnimating blocks new scroll-driven bar changes and is cleared 500 ms after the finger
     * lifts (onScrollActionUp), when a page finishes loading, or when the pull-down reveal ends.
     * isGnbTop latches once the page cannot scroll further down, so the bottom-reached animation
     * runs only once until a scroll up clears it.
     */
    private boolean isGnbAnimating = false;
    /**
     * isGnbShown, isGnbFixed, isBottomShown and isBottomFixed store what the page last asked for
     * through transGnb; a fixed bar is never moved by scrolling. isGnbVisible and isBottomVisible
     * track where the bars actually are and are only updated when a slide animation ends, or
     * directly by transGnb.
     */
    private boolean isGnbTop = false;
    private boolean isLoggedIn = false;
    private boolean isGnbShown = true;
    private boolean isGnbFixed = false;
    private boolean isBottomShown = true;
    private boolean isBottomFixed = false;
    private boolean isTransitioning = false;
    private boolean isDialogPending = false;
    private String searchText = "";

    private boolean isVoicePending = false;
    private boolean isBarcodePending = false;
    private boolean isPushPending = false;
    private boolean isPushSettingPending = false;
    private boolean isAppSettingPending = false;
    private String lastUrl = "";
    private boolean isGnbPending = false;
    private String gnbLabel = "";
    private boolean isGuideShown = false;
    /**
     * While true, the scroll callback skips every bar animation and the pull-down reveal in the
     * gesture detector does nothing; showFilterLayout(true) and setLayerPopup can set it, and
     * transGnb clears it.
     */
    private boolean isLayerPopup = false;
    public Handler mainHandler = new Handler();
    /**
     * Limits the promotion and intro image downloads in onRefreshComplete to the first completed
     * page that finds a stored list; later page loads skip that whole block.
     */
    private boolean isRefreshed = false;
    /**
     * Set by transGnb; when true, a right-edge swipe in ECWebViewGestureDetector opens the sliding
     * menu instead of going back in history.
     */
    private boolean isFullGnb = false;
    private boolean isGnbVisible = true;
    private boolean isBottomVisible = true;

    // hides or shows the gnb and bottom bar depending on the scroll direction of the main web view
    private ECWebView.IScrollChangedCallback scrollCallback = new ECWebView.IScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t, int oldl, int oldt) {
            try {
                if (!isLayerPopup) {
                    // canScrollVertically(1) is false once no content is left below, so the bottom
                    // bar is brought back in when the user reaches the end of the page. isGnbTop
                    // is set only when the bottom bar is not fixed, and it keeps later scroll
                    // events at the bottom from restarting this animation.
                    if (Build.VERSION.SDK_INT >= 14 && !mainWebView.canScrollVertically(1) && !isGnbTop) {
                        if (!isBottomFixed) {
                            isGnbTop = true;
                            // webBottomBg acts as a spacer whose height is animated together with
                            // the bar's translation, so the page area grows or shrinks with the
                            // bar instead of being covered by it or leaving a gap.
                            ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{webBottomBg.getMeasuredHeight(), bottomWholesaleLayout.getHeight()});
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int value = (Integer) animation.getAnimatedValue();
                                    ViewGroup.LayoutParams params = webBottomBg.getLayoutParams();
                                    params.height = value;
                                    webBottomBg.setLayoutParams(params);
                                }
                            });
                            valueAnimator.setDuration(200);
                            valueAnimator.start();
                            bottomWholesaleLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // After the bar has slid back, the page is scrolled down by
                                    // the bar's height so the content that was at the very bottom
                                    // ends up above the bar rather than hidden behind it.
                                    mainWebView.scrollTo(0, mainWebView.getScrollY() + bottomWholesaleLayout.getHeight());
                                    super.onAnimationEnd(animation);
                                }
                            });
                            isBottomVisible = true;
                        }
                    } else if (oldt + 25 < t) {
                        if (!isGnbAnimating && !isGnbTop) {
                            if (isGnbVisible && !isGnbFixed) {
                                // Marked before the animation starts so that further scroll events
                                // from the same gesture cannot start a second gnb animation; only
                                // onScrollActionUp, a finished page load or the pull-down reveal
                                // clears it.
                                isGnbAnimating = true;
                                ValueAnimator valueAnimator;
                                int height;
                                // When the page wants the gnb shown (isGnbShown), only the header
                                // is slid off and the spacer shrinks to the height of the menu
                                // scroll view, so the menu row stays on screen. Otherwise the
                                // whole gnb layout slides up by its own height and the spacer
                                // collapses to 0.
                                if (isGnbShown) {
                                    valueAnimator = ValueAnimator.ofInt(new int[]{webGnbBg.getMeasuredHeight(), gnbScrollView.getMeasuredHeight()});
                                    height = webGnbHeader.getHeight();
                                } else {
                                    valueAnimator = ValueAnimator.ofInt(new int[]{webGnbBg.getMeasuredHeight(), 0});
                                    height = gnbWholesaleLayout.getHeight();
                                }
                                int translation = -height;
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        ViewGroup.LayoutParams params = webGnbBg.getLayoutParams();
                                        params.height = value;
                                        webGnbBg.setLayoutParams(params);
                                    }
                                });
                                valueAnimator.setDuration(200);
                                valueAnimator.start();
                                // isGnbVisible becomes false only when the slide has finished, so
                                // a scroll reversal that arrives during the 200 ms animation still
                                // sees the bar as visible and will not try to show it again.
                                gnbWholesaleLayout.animate().translationY(translation).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        isGnbVisible = false;
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                            // The bottom bar is hidden independently of the gnb: it slides down by
                            // webBottomLayout's height while its spacer shrinks to 0, and
                            // requestLayout after each step makes the web view resize with the
                            // spacer.
                            if (isBottomVisible && !isBottomFixed) {
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{webBottomBg.getMeasuredHeight(), 0});
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        ViewGroup.LayoutParams params = webBottomBg.getLayoutParams();
                                        params.height = value;
                                        webBottomBg.setLayoutParams(params);
                                        webBottomBg.requestLayout();
                                    }
                                });
                                valueAnimator.setDuration(200);
                                valueAnimator.start();
                                bottomWholesaleLayout.animate().translationY(webBottomLayout.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        isBottomVisible = false;
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        }
                    } else if (oldt > t + 25 && t != 0) {
                        isGnbTop = false;
                        if (!isGnbAnimating) {
                            // The gnb is brought back only when it is hidden and not fixed; the
                            // spacer grows back to the full measured gnb height so the page is
                            // pushed down below the bar again.
                            if (!isGnbVisible && !isGnbFixed) {
                                isGnbAnimating = true;
                                gnbWholesaleLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        isGnbVisible = true;
                                        super.onAnimationEnd(animation);
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // The title is hidden while the bar slides in and replayed
                                        // 100 ms later with R.anim.gnb_title, so it appears after
                                        // the bar has started moving instead of sliding in with
                                        // it.
                                        gnbTitleLayout.setVisibility(View.INVISIBLE);
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Animation anim = AnimationUtils.loadAnimation(appContext, R.anim.gnb_title);
                                                gnbTitleLayout.setVisibility(View.VISIBLE);
                                                gnbTitleLayout.startAnimation(anim);
                                            }
                                        }, 100);
                                        super.onAnimationStart(animation);
                                    }
                                });
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{webGnbBg.getMeasuredHeight(), gnbWholesaleLayout.getMeasuredHeight()});
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        ViewGroup.LayoutParams params = webGnbBg.getLayoutParams();
                                        params.height = value;
                                        webGnbBg.setLayoutParams(params);
                                    }
                                });
                                valueAnimator.setDuration(200);
                                valueAnimator.start();
                            }
                            // The bottom bar comes back by translating to 0, and its spacer grows
                            // to the bar's height; isBottomVisible is restored when the slide
                            // ends.
                            if (!isBottomVisible && !isBottomFixed) {
                                bottomWholesaleLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        isBottomVisible = true;
                                        super.onAnimationEnd(animation);
                                    }
                                });
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{webBottomBg.getMeasuredHeight(), bottomWholesaleLayout.getHeight()});
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        ViewGroup.LayoutParams params = webBottomBg.getLayoutParams();
                                        params.height = value;
                                        webBottomBg.setLayoutParams(params);
                                        webBottomBg.requestLayout();
                                    }
                                });
                                valueAnimator.setDuration(200);
                                valueAnimator.start();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the animation code, for example a view not yet laid out, is
                // logged and the scroll event is dropped, but onLayoutStateChanged below still
                // runs.
                Logger.e(TagDecoder.decode(""), e.getMessage());
            }
            // Runs after every scroll event, whether or not an animation was started or an
            // exception was logged.
            onLayoutStateChanged();
        }

        @Override
        public void onScrollActionUp() {
            // The flag is cleared 500 ms after the finger lifts rather than when the 200 ms
            // animation ends, so a single scroll gesture can trigger at most one gnb hide or show.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isGnbAnimating = false;
                }
            }, 500);
        }
    };

    private boolean isGuideButtonShown = false;

    /**
     * Shows the guide's bottom button only on the last page: selecting position count - 1 slides
     * guideBottomLayout to 0, and leaving that page while the button is shown slides it down by
     * its own height. With 4 pages, selecting position 3 shows it and going back to 2 hides it;
     * the dot indicator follows every selection.
     */
    private ViewPager.OnPageChangeListener guidePageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (guideAdapter.getCount() == position + 1) {
                guideBottomLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isGuideButtonShown = true;
                        super.onAnimationEnd(animation);
                    }
                });
            } else if (isGuideButtonShown) {
                guideBottomLayout.animate().translationY(guideBottomLayout.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isGuideButtonShown = false;
                        super.onAnimationEnd(animation);
                    }
                });
            }
            indicator.selectDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * Posted from initViews with splashDelay. Any load already in progress is stopped first so
     * that homeUrl replaces it, and exceptions are only printed.
     */
    public Runnable homeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                bodyLayout.setVisibility(View.VISIBLE);
                mainWebView.stopLoading();
                changeUrl(homeUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Result of the microphone permission request from showVoiceSearchView: granting starts voice
     * recognition, and denial shows the shared permission-failure dialog with the app icon.
     */
    public PermissionListener micPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            onMicPermissionGranted();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failMikePermissionkDialog(WholesaleActivity.appContext, R.drawable.small_icon);
        }
    };

    /**
     * Reads the position and link that initViews stored as tags on each menu view. A link equal to
     * a helper-provided string (ignoring case) opens the airport info screen instead of a page;
     * any other link highlights the tab first and then loads the URL. Views whose link tag is null
     * do nothing.
     */
    private View.OnClickListener gnbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.getId();
            int position = (Integer) view.getTag(R.id.gnb_menu_position);
            String link = (String) view.getTag(R.id.gnb_menu_link);
            if (link != null) {
                if (KeyRestorer.restore("").equalsIgnoreCase(link)) {
                    showAirportInfo();
                    return;
                }
                selectGnbTab(position);
                changeUrl(link);
            }
        }
    };

    /**
     * Index of the highlighted gnb tab, -1 when none; onRefreshComplete compares against it so the
     * same tab is not highlighted again after each load.
     */
    private int gnbCurrentIndex = -1;
    /**
     * Login state the category web view was last shown with; the sliding menu's open and close
     * listeners reload the category page when isLoggedIn has changed since then.
     */
    private boolean isCategoryLoggedIn = false;
    private boolean isUploadChecked = false;
    /**
     * Starts true and is cleared when a push intent arrives in onResume; checkDailyPopup then
     * skips setting isUploadChecked for that session.
     */
    private boolean isGnbTabAllowedInit = true;

    /**
     * Runs the main popup request off the UI thread, on the thread started by checkDailyPopup, and
     * signals the result with message 1000. A failed request is swallowed and sends no message, so
     * mainPopupRes keeps its previous value.
     */
    private Runnable mainPopupRunnable = new Runnable() {
        @Override
        public void run() {
            HPRequest request = new HPRequest(WholesaleActivity.this);
            try {
                mainPopupRes = request.getMainPopup();
                weakHandler.sendEmptyMessage(1000);
            } catch (RequestException | POSTException e) {
            }
        }
    };

    private int popupWidth = 0;
    private int popupHeight = 0;
    private int popupLeft = 0;
    private int popupTop = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    private int contentLeft = 0;
    private int contentTop = 0;
    /**
     * Set by a time-set listener when the chosen time equals the one already stored; the matching
     * dismiss listener then reopens the same picker once and clears the flag, so the user has to
     * choose a different time or cancel.
     */
    private boolean reopenTimePicker = false;

    /**
     * Dismiss happens after onTimeSet, so by the time this runs the set listener has already
     * decided whether the picker must be shown again.
     */
    private DialogInterface.OnDismissListener startTimeDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (reopenTimePicker) {
                reopenTimePicker = false;
                startTimePickerDialog.show();
            }
        }
    };

    private DialogInterface.OnDismissListener endTimeDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (reopenTimePicker) {
                reopenTimePicker = false;
                endTimePickerDialog.show();
            }
        }
    };

    /**
     * Rejects a start time identical to the stored one: a long toast is shown near the top
     * (gravity 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL, 300 px down) and the picker is
     * flagged to reopen. Any other time stores the hour and minute in preferences and redraws the
     * range text.
     */
    private TimePickerDialog.OnTimeSetListener startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            int savedHour = SPUtil.getIntSharedPreference(appContext, StringDecoder.decode(""));
            int savedMinute = SPUtil.getIntSharedPreference(appContext, StringDecoder.decode(""));
            if (savedHour == hourOfDay && savedMinute == minute) {
                reopenTimePicker = true;
                Toast toast = Toast.makeText(appContext, getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
                toast.setGravity(49, 0, 300);
                toast.show();
                return;
            }
            reopenTimePicker = false;
            SPUtil.setSharedPreference(appContext, StringDecoder.decode(""), hourOfDay);
            SPUtil.setSharedPreference(appContext, StringDecoder.decode(""), minute);
            refreshPrivateTimeText(true);
        }
    };

    /**
     * Same rule as the start listener, but for the end of the range and with its own pair of
     * preference keys; choosing the stored end time again reopens the picker instead of saving.
     */
    private TimePickerDialog.OnTimeSetListener endTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            int savedHour = SPUtil.getIntSharedPreference(appContext, TextUnmasker.unmask(""));
            int savedMinute = SPUtil.getIntSharedPreference(appContext, KeyRestorer.restore(""));
            if (savedHour == hourOfDay && savedMinute == minute) {
                reopenTimePicker = true;
                Toast toast = Toast.makeText(appContext, getString(R.string.private_setting_same_time_message), Toast.LENGTH_LONG);
                toast.setGravity(49, 0, 300);
                toast.show();
                return;
            }
            reopenTimePicker = false;
            SPUtil.setSharedPreference(appContext, TextUnmasker.unmask(""), hourOfDay);
            SPUtil.setSharedPreference(appContext, KeyRestorer.restore(""), minute);
            refreshPrivateTimeText(true);
        }
    };

    /**
     * The license text is read from the raw resource only the first time the license panel opens;
     * later openings reuse the text already set on licenseText.
     */
    public boolean isLicenseLoaded = false;
    private boolean isSplashHandled = false;

    /**
     * Result of the camera permission request from showBarcodeSearchView: granting opens the QR
     * code screen, and denial shows the camera permission-failure dialog.
     */
    public PermissionListener cameraPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            onCameraGranted();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failCameraPermissionkDialog(WholesaleActivity.appContext, R.drawable.small_icon);
        }
    };

    /**
     * Obtained again in every onResume from SAFER.getInstance with captureHandler as its message
     * target; each use checks for null because the field is null until the first resume.
     */
    private SAFER safer = null;
    /**
     * Created at the end of onCreate, so it already exists when onResume hands it to SAFER.
     */
    private CaptureSafeHandler captureHandler = null;

    /**
     * Formats today's date with a helper-provided pattern and compares it with a stored date as
     * integers. When the stored value is empty or older, isUploadChecked is set, unless a push
     * launch has cleared isGnbTabAllowedInit. The popup request thread is started in every case,
     * and a non-numeric stored value ends the method through the empty catch before any thread
     * starts.
     */
    private void checkDailyPopup() {
        try {
            Calendar cal;
            cal = Calendar.getInstance();
            String today = new SimpleDateFormat(BridgeMessages.unscrambleText("")).format(cal.getTime());
            String lastUpdateTime = SPUtil.getSharedPreference(WholesaleActivity.appContext, MediaHelper.decodeXorPair(""), "");
            if ("".equals(lastUpdateTime) || Integer.valueOf(today) > Integer.valueOf(lastUpdateTime)) {
                if (isGnbTabAllowedInit) {
                    isUploadChecked = true;
                }
            }
            new Thread(mainPopupRunnable).start();
        } catch (Exception e) {
        }
    }

    /**
     * Sends an update broadcast to each of the three home-screen widget providers, carrying the
     * ids of that provider's placed widgets so every instance redraws. All three share one try, so
     * a failure in the first or second skips the broadcasts after it.
     */
    private void sendWidgetUpdates() {
        try {
            Intent searchBarIntent = new Intent(this, WidgetProviderSearchBar.class);
            searchBarIntent.setAction(BridgeMessages.unscrambleText(""));
            int[] searchBarIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBar.class));
            searchBarIntent.putExtra(MediaHelper.decodeXorPair(""), searchBarIds);
            sendBroadcast(searchBarIntent);

            Intent transIntent = new Intent(this, WidgetProviderSearchBarTrans.class);
            transIntent.setAction(BridgeMessages.unscrambleText(""));
            int[] transIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBarTrans.class));
            transIntent.putExtra(MediaHelper.decodeXorPair(""), transIds);
            sendBroadcast(transIntent);

            Intent extensionIntent = new Intent(this, WidgetProviderExtension.class);
            extensionIntent.setAction(BridgeMessages.unscrambleText(""));
            int[] extensionIds = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderExtension.class));
            extensionIntent.putExtra(MediaHelper.decodeXorPair(""), extensionIds);
            sendBroadcast(extensionIntent);
        } catch (Exception e) {
            Logger.e(BridgeMessages.unscrambleText(""), MediaHelper.decodeXorPair("") + e.getMessage());
        }
    }

    public void onCameraGranted() {
        this.openQrCode();
    }

    public void onMicPermissionGranted() {
        this.startVoiceReco();
    }

    /**
     * Order matters: appContext must be set before initViews, which reads display metrics, the gnb
     * database and fonts through it. initViews assigns mainWebView, which initCategoryMenu passes
     * to the category web view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholesale);
        this.activity = this;
        appContext = this;
        this.glideManager = Glide.with(this);
        initViews();
        initBackPress();
        initCategoryMenu();
        sendWidgetUpdates();
        // The handler only holds a weak reference, so keeping it in a field does not keep the
        // activity alive after it is destroyed.
        this.captureHandler = new CaptureSafeHandler(this);
    }

    /**
     * Every page load in this class goes through here. A new header map is filled with the default
     * web view headers for the configured app id, and the app's cookies are copied to the web view
     * for the configured domain before loading, so each request carries the app's current session.
     */
    @Override
    public void changeUrl(String url) {
        HashMap<String, String> headers = new HashMap<>();
        ECUtil.getWebviewDefaultHeader(appContext, headers, weChatAppId);
        ECUtil.appDefaultCookieCopyToWebview(appContext, weChatAppId, ECConstants.MELRORIX_DOMAIN);
        this.mainWebView.loadUrl(url, headers);
    }

    @Override
    public void executeHistoryBack() {
        Logger.i(MediaHelper.decodeXorPair(""), BridgeMessages.unscrambleText(""));
    }

    /**
     * Answers the web layer's lookups by label: the labels are compared in order and the first
     * match wins, returning weChatAppId, a fixed string, or localeLabel. Any label that matches
     * none of them returns an empty string, never null.
     */
    @Override
    public String getLocaleString(String label) {
        if (BridgeMessages.unscrambleText("").equals(label)) {
            return weChatAppId;
        } else if (MediaHelper.decodeXorPair("").equals(label)) {
            return BridgeMessages.unscrambleText("");
        } else if (MediaHelper.decodeXorPair("").equals(label)) {
            return BridgeMessages.unscrambleText("");
        } else if (MediaHelper.decodeXorPair("").equals(label)) {
            return localeLabel;
        }
        return "";
    }

    @Override
    public String getWeChatAppId() {
        return weChatAppId;
    }

    /**
     * Opens Main with FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP so an instance already on
     * top is reused, passes one boolean extra, and finishes this screen so back does not return
     * here.
     */
    @Override
    public void goToECView() {
        Intent intent = new Intent(getApplicationContext(), Main.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MediaHelper.decodeXorPair(""), true);
        startActivity(intent);
        finish();
    }

    /**
     * Called by the web layer once the first page is ready; both halves run at most once per
     * activity. The first-load half resets the badge, highlights tab 0, and then opens at most one
     * deferred screen, checked in the order voice, barcode, push setting, app setting, clearing
     * only the flag it used.
     */
    @Override
    public void hideSplashRelativeLayout() {
        if (!this.splashHidden) {
            this.bodyLayout.setVisibility(View.VISIBLE);
            this.splashHidden = true;
        }

        if (!this.isSplashHandled) {
            this.isSplashHandled = true;
            this.clearBadge();
            selectGnbTab(0);
            if (this.isVoicePending) {
                this.showVoiceSearchView();
                this.isVoicePending = false;
            } else if (this.isBarcodePending) {
                this.showBarcodeSearchView();
                this.isBarcodePending = false;
            } else if (this.isPushPending) {
                this.showPushSettingView(true);
                this.isPushPending = false;
            } else if (this.isAppSettingPending) {
                this.showAppSettingView(true);
                this.isAppSettingPending = false;
            }
        }
    }

    /**
     * Type 1 never shows or dismisses the loading dialog; every other type does, and dismiss is
     * skipped when the dialog is null or not showing.
     */
    @Override
    public void loadingCustomDialogDismiss(int type) {
        if (1 == type) {
            return;
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void loadingCustomDialogShow(int type) {
        if (1 == type) {
            return;
        }
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Registers this activity as the shared inter-activity state listener, builds the exit handler
     * with its texts and icon, checks the network, and loads the exit-dialog promotions. Stored
     * promotions are used only when valid; otherwise the four bundled images are registered.
     */
    private void initBackPress() {
        CommunicationBetweenActivity.getInstance().setListener(this);
        // The handler receives the app name, exit messages and yes/no labels as already-resolved
        // strings, so they must be available when onCreate runs.
        this.backPressHandler = new ECBackPressHandler(this, getString(R.string.app_name), getString(R.string.back_message_end), getString(R.string.dialog_back_message_end), getString(R.string.message_yes), getString(R.string.message_no), R.drawable.small_icon);
        ECUtil.checkNetworkStatus(this, getString(R.string.app_name), getString(R.string.not_available_network), getString(R.string.btn_ok), R.drawable.small_icon);
        // 프로모션 링크 설정
        this.backPressHandler.setListener(new ECBackPressHandler.BackPressEventListener() {
            @Override
            public void onClickBackPressDialog(Dialog dialog, int fromWhat) {
                // Only taps on the dialog's promotion image (dialog_result_image) are handled; the
                // other results of the exit dialog are left to the handler itself.
                FinishConfirmDialog finishConfirmDialog = (FinishConfirmDialog) dialog;
                if (FinishConfirmDialog.dialog_result_image == fromWhat) {
                    String promoURL = finishConfirmDialog.getActionUrl();
                    if (promoURL != null) {
                        // A helper-provided substring is removed from the action URL before it is
                        // compared; the result is used only for matching, not for loading.
                        promoURL = promoURL.replaceAll(Credentials.decodeString(""), "");
                    }
                    // Three special values are checked, ignoring case: one opens push settings
                    // (which in turn opens the app setting screen), one does nothing, and one
                    // opens app settings. Any other non-empty value loads a page.
                    if (promoURL != null && !promoURL.isEmpty()) {
                        if (TakUploadVO.decodeString("").equalsIgnoreCase(promoURL)) {
                            showPushSettingView(true);
                            return;
                        }
                        if (Credentials.decodeString("").equalsIgnoreCase(promoURL)) {
                            return;
                        }
                        if (TakUploadVO.decodeString("").equalsIgnoreCase(promoURL)) {
                            showAppSettingView(true);
                            return;
                        }
                        // Loads the dialog's unmodified action URL, not the stripped copy used for
                        // matching above.
                        mainWebView.loadUrl(finishConfirmDialog.getActionUrl());
                    }
                }
            }
        });
        this.backPressHandler.setPromotionResource(R.drawable.promotion_text, R.drawable.promotion_confirm, R.drawable.promotion_cancel);
        try {
            // Start and end dates are stored as numeric strings and today's date is formatted the
            // same way, so they compare as plain numbers: with start 5, end 9 and today 7 the
            // stored promotions are used, and with today 10 the bundled ones are.
            long startDate = Long.valueOf(SPUtil.getSharedPreference(this, MediaHelper.decodeXorPair(""), BridgeMessages.unscrambleText("")));
            long endDate = Long.valueOf(SPUtil.getSharedPreference(this, MediaHelper.decodeXorPair(""), BridgeMessages.unscrambleText("")));
            long todayInt = Long.valueOf(DateUtil.getCurrentDate(MediaHelper.decodeXorPair("")));
            String imgList = SPUtil.getSharedPreference(this, BridgeMessages.unscrambleText(""), "");
            String urlList = SPUtil.getSharedPreference(this, MediaHelper.decodeXorPair(""), "");
            if ((startDate <= todayInt && endDate >= todayInt) && !"".equals(imgList) && !"".equals(urlList)) {
                // Both lists are stripped of two helper-provided characters and split the same
                // way, so image i pairs with URL i.
                List<String> imageArrays = Arrays.asList(imgList.replace(BridgeMessages.unscrambleText(""), "").replace(MediaHelper.decodeXorPair(""), "").split(BridgeMessages.unscrambleText("")));
                List<String> urlsArrays = Arrays.asList(urlList.replace(MediaHelper.decodeXorPair(""), "").replace(BridgeMessages.unscrambleText(""), "").split(MediaHelper.decodeXorPair("")));
                for (int i = 0; i < imageArrays.size(); i++) {
                    // The local file name is the part after the last '/' of the image URL, and it
                    // must match the name onRefreshComplete saved the download under.
                    String imageName = imageArrays.get(i).substring(imageArrays.get(i).lastIndexOf('/') + 1);
                    String targetDir = getDir(BridgeMessages.unscrambleText(""), 0).getAbsolutePath() + MediaHelper.decodeXorPair("") + imageName;
                    File f = new File(targetDir);
                    // Only images already downloaded and with a non-empty URL are registered.
                    // Missing files are skipped quietly and appear after a later onRefreshComplete
                    // has downloaded them and the activity is created again.
                    if (f.exists()) {
                        if (!"".equals(urlsArrays.get(i))) {
                            this.backPressHandler.setPromoURI(Uri.parse(targetDir), urlsArrays.get(i));
                        }
                    }
                }
                this.backPressHandler.setPromoURL("");
            } else {
                this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, "");
                this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, BridgeMessages.unscrambleText(""));
                this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_3, MediaHelper.decodeXorPair(""));
                this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_4, BridgeMessages.unscrambleText(""));

                this.backPressHandler.setPromoURL("");
            }
        } catch (Exception e) {
            this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, "");
            this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, MediaHelper.decodeXorPair(""));
            this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_3, BridgeMessages.unscrambleText(""));
            this.backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_4, MediaHelper.decodeXorPair(""));
            this.backPressHandler.setPromoURL("");
        }
        // 음성 리소스 초기화
        SpeechRecognizerManager.getInstance().initializeLibrary(this);
    }

    /**
     * Runs its setup only while slidingMenu is null, so a second call leaves the already
     * configured menu and listeners unchanged. Setup failures are logged and leave slidingMenu
     * possibly assigned but only partly configured.
     */
    public void initCategoryMenu() {
        try {
            if (this.slidingMenu == null) {
                this.slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenulayout);
                this.slidingMenu.setVisibility(View.VISIBLE);
                this.slidingMenu.setMenu(R.layout.view_slidemenu);
                this.slidingMenu.setMode(0);
                this.slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
                this.slidingMenu.setShadowDrawable(R.drawable.shadow);
                this.slidingMenu.setTouchModeAbove(2);
                this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
                this.slidingMenu.setFadeDegree(0.8f);
                this.slidingMenu.setBehindScrollScale(1F);

                this.categoryWebView = (ECWebView) findViewById(R.id.categoryWebView);
                this.categoryWebView.setECBaseControl(this);
                this.categoryWebView.setCategory(R.drawable.small_icon, R.string.app_name, this.mainWebView);
                // Records the login state at setup so the open and close listeners can detect a
                // later login or logout and reload the category page.
                this.isCategoryLoggedIn = this.isLoggedIn;
                Button closeButton = (Button) findViewById(R.id.category_close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        categoryWebView.hideCategory();
                    }
                });

                // On open, the category page is loaded only when the category view has no URL or
                // is outside baseUrl plus a helper-provided path, so an already loaded category
                // page keeps its state. A change in login state since the last load forces a
                // reload.
                this.slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                    @Override
                    public void onOpen() {
                        if (WholesaleActivity.this.categoryWebView != null) {
                            if (WholesaleActivity.this.categoryWebView.getUrl() == null || !WholesaleActivity.this.categoryWebView.getUrl().startsWith(WholesaleActivity.this.baseUrl + ExtraKeys.get(""))) {
                                WholesaleActivity.this.categoryWebView.loadUrl(WholesaleActivity.this.baseUrl + AppPrefs.restoreXorString(""));
                            }
                        }
                        if (WholesaleActivity.this.isCategoryLoggedIn != WholesaleActivity.this.isLoggedIn) {
                            WholesaleActivity.this.isCategoryLoggedIn = WholesaleActivity.this.isLoggedIn;
                            WholesaleActivity.this.categoryWebView.reload();
                        }
                    }
                });
                // Closing also reloads the category page if the login state changed while it was
                // open, so it is current the next time the menu opens.
                this.slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                    @Override
                    public void onClose() {
                        if (WholesaleActivity.this.isCategoryLoggedIn != WholesaleActivity.this.isLoggedIn) {
                            WholesaleActivity.this.isCategoryLoggedIn = WholesaleActivity.this.isLoggedIn;
                            WholesaleActivity.this.categoryWebView.reload();
                        }
                    }
                });
                return;
            }
        } catch (Exception e) {
            Logger.e(MediaHelper.decodeXorPair(""), e.getMessage());
        }
    }

    /**
     * An empty flag set switches off every SAFER secure flag, including the watermark that
     * applySecureFlags turns on; onDestroy calls it.
     */
    private void clearSecureFlags() {
        EnumSet<SAFER.SECURE_FLAGS> secureFlagOptions = EnumSet.noneOf(SAFER.SECURE_FLAGS.class);
        if (this.safer != null) {
            this.safer.setSecureFlag(secureFlagOptions);
        }
    }

    /**
     * Sets the stored badge count and the launcher badge to 0 together so the two stay in step;
     * failures are only logged.
     */
    private void clearBadge() {
        try {
            SPUtil.setSharedPreference(WholesaleActivity.appContext, BridgeMessages.unscrambleText(""), 0);
            com.ixnodex.util.DeviceUtil.updateBadgeCount(WholesaleActivity.appContext, 0);
        } catch (Exception e) {
            Logger.e(MediaHelper.decodeXorPair(""), e.getMessage());
        }
    }

    private void openQrCode() {
        NavigationManager.moveECBarQPCode(WholesaleActivity.appContext);
    }

    private void refreshLoginToken(boolean push) {

        Date date = new Date();
        String current = (String) DateFormat.format(BridgeMessages.unscrambleText(""), date.getTime());
        String msg = push ? current + MediaHelper.decodeXorPair("") + activity.getString(R.string.push_on)
                : current + BridgeMessages.unscrambleText("") + activity.getString(R.string.push_off);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        return;
    }

    private void toggleLoginPush() {
    }

    private void togglePushOnOff() {
    }

    private void onLayoutStateChanged() {
    }

    private void prepareSettingViews() {
    }

    /**
     * Binds every view this screen uses, wires click listeners for the bottom tabs and setting
     * panels, builds the gnb menu from the database, and schedules the first home load. It must
     * run before initCategoryMenu and before any scroll or bridge callback, because those use the
     * fields assigned here.
     */
    public void initViews() {
        this.bodyLayout = (RelativeLayout) findViewById(R.id.body);
        this.mainWebView = (ECWebView) findViewById(R.id.webbody);
        this.mainWebView.setECBaseControl(this);

        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.webview_swipe_layout);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.coral_red);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            @SuppressLint("NewApi")
            public void onRefresh() {
                mainWebView.reload();
            }
        });

        this.floatingMenuLayout = findViewById(R.id.mFloatingMenuLayout);

        // 10 dp converted to pixels for the current density, e.g. 30 px at density 3; transGnb
        // later changes gnbOffsetPx to 48 dp or back to 10 dp depending on the page.
        this.gnbHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, appContext.getResources().getDisplayMetrics());
        this.gnbOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, appContext.getResources().getDisplayMetrics());

        this.mainWebView.setVisibility(View.VISIBLE);
        this.mainWebView.setWebView(R.drawable.small_icon, R.string.app_name);


        this.bodyLayout.setVisibility(View.VISIBLE);

        // homeUrl is baseUrl plus a fixed path; homeRunnable, the home tab and the logo button
        // load it.
        this.baseUrl = ApiConfig.BASE_URL;
        this.homeUrl = this.baseUrl + MediaHelper.decodeXorPair("");

        this.bottomWholesaleLayout = (LinearLayout) findViewById(R.id.webbottom_wholesale);
        this.webBottomLayout = (LinearLayout) findViewById(R.id.bottom_wbody);
        this.webBottomLayout.setVisibility(View.INVISIBLE);

        findViewById(R.id.bottom_home).setOnClickListener(this);
        findViewById(R.id.bottom_previous).setOnClickListener(this);
        findViewById(R.id.bottom_cart).setOnClickListener(this);
        findViewById(R.id.bottom_myshila).setOnClickListener(this);

        this.pushSettingLayout = (RelativeLayout) findViewById(R.id.main_push_setting_layout);
        this.pushBackButton = (ImageButton) findViewById(R.id.push_settiing_navi_back_imagebutton);
        this.pushOnOffButton = (ImageButton) findViewById(R.id.push_settiing_push_onoff_imagebutton);
        this.pushSettingGoLayout = (LinearLayout) findViewById(R.id.push_setting_go_app_setting_btn);
        this.pushBackButton.setOnClickListener(this);
        this.pushOnOffButton.setOnClickListener(this);
        this.pushSettingGoLayout.setOnClickListener(this);

        this.appSettingLayout = (RelativeLayout) findViewById(R.id.main_app_setting_layout);
        this.appSettingBackButton = (ImageButton) findViewById(R.id.app_settiing_navi_back_imagebutton);
        this.appSettingBackButton.setOnClickListener(this);
        this.loginOutText = (TextView) findViewById(R.id.appSettingLoginOutTxt);
        this.appSettingPushButton = (ImageButton) findViewById(R.id.app_settiing_push_onoff_imagebutton);
        this.appSettingPushButton.setOnClickListener(this);
        this.goAppSettingLayout = (LinearLayout) findViewById(R.id.app_setting_go_app_setting_btn);
        this.goAppSettingLayout.setOnClickListener(this);
        this.privateTimeText = (TextView) findViewById(R.id.appSettingPrivateTimeTxt);
        this.appSettingUpdateLayout = (RelativeLayout) findViewById(R.id.appSettingGoUpdate);

        appSettingVersionText = (TextView) findViewById(R.id.appSettingVersion);
        this.privateSettingLayout = (RelativeLayout) findViewById(R.id.main_private_setting_layout);
        this.privateBackButton = (ImageButton) findViewById(R.id.private_settiing_navi_back_imagebutton);
        this.privateBackButton.setOnClickListener(this);

        this.licenseLayout = (RelativeLayout) findViewById(R.id.main_license_setting_layout);
        this.licenseBackButton = (ImageButton) findViewById(R.id.license_settiing_navi_back_imagebutton);
        this.licenseBackButton.setOnClickListener(this);
        this.licenseText = (TextView) findViewById(R.id.appSettingLicenseTxt);

        this.mainWebView.setVisibility(View.VISIBLE);
        this.webBottomLayout.setVisibility(View.VISIBLE);

        this.gnbWholesaleLayout = (LinearLayout) findViewById(R.id.webgnb_wholesale);
        this.webGnbHeader = (LinearLayout) findViewById(R.id.webgnb_header);
        this.gnbTitleLayout = (LinearLayout) findViewById(R.id.webgnb_title);
        this.gnbScrollView = (HorizontalScrollView) findViewById(R.id.webgnb_menu);
        this.webGnbBg = findViewById(R.id.webgnb_bg);
        this.gnbKeywordText = (TextView) findViewById(R.id.webgnb_keyword);
        this.webBottomBg = findViewById(R.id.webbottom_bg);
        this.gnbIndicator = findViewById(R.id.gnb_menu_indicator_wholesale);

        this.gnbMenuGroup = (LinearLayout) findViewById(R.id.gnb_menu_group);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(BridgeMessages.unscrambleText(""));

        // The database is opened only for this read and closed at once; the menu list is kept in
        // gnbMenuItems so onRefreshComplete can later match loaded URLs against the menu links.
        this.melrorixDatabases = new MelrorixDatabases(appContext);
        melrorixDatabases.open();
        this.gnbMenuItems = melrorixDatabases.getWholesaleGnbMenuList();
        melrorixDatabases.close();

        // Each menu item gets its own inflated view whose first child must be a TextView, because
        // selectGnbTab casts child 0 of every menu view. selectGnbTab indexes views by their order
        // in gnbMenuGroup, while clicks and onRefreshComplete pass each item's stored position, so
        // the two agree only when positions follow the order returned by the database.
        for (int i = 0; i < this.gnbMenuItems.size(); i++) {
            GnbMenuItem gnbMenuItem = (GnbMenuItem) this.gnbMenuItems.get(i);
            View menuView = inflater.inflate(R.layout.webgnb_sales_item, null);
            TextView gnbMenuTxt = (TextView) ((ViewGroup) menuView).getChildAt(0);
            if (!(gnbMenuTxt == null)) {
                gnbMenuTxt.setText(gnbMenuItem.getText());
                gnbMenuTxt.setTypeface(Typekit.createFromAsset(appContext, MediaHelper.decodeXorPair("")));
            }

            menuView.setTag(R.id.gnb_menu_position, gnbMenuItem.getPosition());
            menuView.setTag(R.id.gnb_menu_link, gnbMenuItem.getLink());
            menuView.setClickable(true);
            menuView.setOnClickListener(this.gnbClickListener);

            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, so each tab is as wide as
            // its text and as tall as the menu row.
            this.gnbMenuGroup.addView(menuView, i, new ViewGroup.LayoutParams(-2, -1));
        }

        // The first page load is delayed by splashDelay (1000 ms); the scroll callback and gesture
        // detector are attached right after, so they are already in place when that load starts.
        this.bodyLayout.postDelayed(this.homeRunnable, this.splashDelay);
        this.mainWebView.setOnScrollChangedCallback(this.scrollCallback);
        this.mainWebView.setGestureDetector(new GestureDetector(new ECWebViewGestureDetector())) ;

        this.cartCountText = (TextView) findViewById(R.id.num_shopping_cart);
        this.exchangeRateText = (TextView) findViewById(R.id.webgnb_exchangerate_txt);
    }

    /**
     * Reads a stored ID (falling back to a default string) and passes it to SAFER twice, the
     * second time with a bold italic typeface, size 18, gray and alpha 0.1. Nothing happens while
     * safer is null, i.e. before the first onResume.
     */
    public void initWatermark() {
        String modemID = SPUtil.getSharedPreference(appContext, BridgeMessages.unscrambleText(""), MediaHelper.decodeXorPair(""));

        if (this.safer != null)
            this.safer.initWatermark(modemID);

        Typeface tf = Typeface.create(BridgeMessages.unscrambleText(""), Typeface.BOLD_ITALIC);

        if (this.safer != null)
            this.safer.initWatermark(modemID, tf, 18, Color.GRAY, 0.1f);
    }

    /**
     * Turns on only the SAFER watermark flag; CaptureSafeHandler calls this when message 1071
     * arrives.
     */
    private void applySecureFlags() {
        EnumSet<SAFER.SECURE_FLAGS> secureFlagOptions = EnumSet.of(SAFER.SECURE_FLAGS.SAFER_WATERMARK);
        if (this.safer != null)
            this.safer.setSecureFlag(secureFlagOptions);
    }

    /**
     * -1 is the marker for a missing value: if any of the four stored parts is missing, all four
     * are reset to 21:00 to 08:00 and saved, so a half-stored range is never shown. Locale.US
     * keeps the digits ASCII on any device locale. When a stored boolean (default true) is false,
     * the panel shows the "none" string instead of the range.
     */
    public void refreshPrivateTimeText(boolean useTime) {
        int startHours = SPUtil.getIntSharedPreference(appContext, BridgeMessages.unscrambleText(""), -1);
        int startMinutes = SPUtil.getIntSharedPreference(appContext, MediaHelper.decodeXorPair(""), -1);
        int endHours = SPUtil.getIntSharedPreference(appContext, BridgeMessages.unscrambleText(""), -1);
        int endMinutes = SPUtil.getIntSharedPreference(appContext, MediaHelper.decodeXorPair(""), -1);

        if (-1 == startHours || -1 == startMinutes || -1 == endHours || -1 == endMinutes) {
            startHours = 21;
            startMinutes = 0;
            endHours = 8;
            endMinutes = 0;
            SPUtil.setSharedPreference(appContext, BridgeMessages.unscrambleText(""), startHours);
            SPUtil.setSharedPreference(appContext, MediaHelper.decodeXorPair(""), startMinutes);
            SPUtil.setSharedPreference(appContext, BridgeMessages.unscrambleText(""), endHours);
            SPUtil.setSharedPreference(appContext, MediaHelper.decodeXorPair(""), endMinutes);
        }

        if (SPUtil.getBooleanSharedPreference(appContext, BridgeMessages.unscrambleText(""), true)) {
            privateTimeText.setText(String.format(Locale.US, MediaHelper.decodeXorPair(""), startHours, startMinutes, endHours, endMinutes));
        } else {
            privateTimeText.setText(getString(R.string.app_setting_private_time_non));
        }
    }

    /**
     * Closes every panel that may be open before a bottom tab navigates; each toggle only acts on
     * a panel in the opposite state, so closed panels are left alone.
     */
    private void hideAllPanels() {
        showPushSettingView(false);
        showAppSettingView(false);
        togglePrivateSetting(false);
        toggleLicenseLayer(false);
    }

    /**
     * Only acts on a real change: showing requires the panel to be GONE and hiding requires it to
     * be VISIBLE. Before sliding in, the bottom bar is restored and its spacer is pinned to the
     * parent bottom at the bar's height (rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM).
     */
    public void togglePrivateSetting(boolean show) {
        if (show && View.GONE == privateSettingLayout.getVisibility()) {
            if (this.bottomWholesaleLayout != null && this.webBottomBg != null) {
                this.bottomWholesaleLayout.animate().translationY(0.0f).setDuration(200);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.webBottomBg.getLayoutParams());
                params.height = this.bottomWholesaleLayout.getHeight();
                params.addRule(12);
                this.webBottomBg.setLayoutParams(params);
            }
            // Slides the panel in from the right edge over the web view's width in 200 ms;
            // mainWebView is set GONE only when the slide ends, so it is still visible underneath
            // during the animation.
            TranslateAnimation anim = new TranslateAnimation((float) this.mainWebView.getMeasuredWidth(), 0.0f, 0.0f, 0.0f);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mainWebView.setVisibility(View.GONE);
                }
            });
            anim.setDuration(200);
            // fillAfter keeps the panel at its final position after the animation, instead of
            // snapping back to where the animation started.
            anim.setFillAfter(true);
            privateSettingLayout.startAnimation(anim);
            privateSettingLayout.setVisibility(View.VISIBLE);
        } else if (!show && View.VISIBLE == privateSettingLayout.getVisibility()) {
            // Slides out to the right by the panel's own width and sets it GONE right away; the
            // animation still plays because it was started on the view just before.
            TranslateAnimation anim2 = new TranslateAnimation(0.0f, (float) privateSettingLayout.getWidth(), 0.0f, 0.0f);
            anim2.setDuration(200);
            privateSettingLayout.startAnimation(anim2);
            privateSettingLayout.setVisibility(View.GONE);
        }
        onLayoutStateChanged();
    }

    @Override
    public void showAppSettingView(boolean show) {
        showAppSettingView(show, false);
    }

    @Override
    public void showAppSettingView(boolean show, boolean isFirst) {
        if (show) {
            if (this.slidingMenu != null && this.slidingMenu.isMenuShowing()) {
                this.slidingMenu.toggle(true);
            }
            Intent intent = new Intent(this, AppPushSetting.class);
            if (isFirst) {
                intent.putExtra(BridgeMessages.unscrambleText(""), true);
            }
            startActivityForResult(intent, 50000);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
        }
    }

    /**
     * Same show and hide rules and bottom-bar reset as togglePrivateSetting, plus the license text
     * is loaded on the first opening only.
     */
    public void toggleLicenseLayer(boolean show) {
        if (show && View.GONE == licenseLayout.getVisibility()) {
            if (this.bottomWholesaleLayout != null && this.webBottomBg != null) {
                this.bottomWholesaleLayout.animate().translationY(0.0f).setDuration(200);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.webBottomBg.getLayoutParams());
                params.height = this.bottomWholesaleLayout.getHeight();
                params.addRule(12);
                this.webBottomBg.setLayoutParams(params);
            }
            TranslateAnimation anim = new TranslateAnimation((float) this.mainWebView.getMeasuredWidth(), 0.0f, 0.0f, 0.0f);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mainWebView.setVisibility(View.GONE);
                }
            });
            anim.setDuration(200);
            anim.setFillAfter(true);
            licenseLayout.startAnimation(anim);
            licenseLayout.setVisibility(View.VISIBLE);
            if (!this.isLicenseLoaded) {
                this.isLicenseLoaded = true;
                licenseText.setText(readLicenseText());
            }
        } else if (!show && View.VISIBLE == licenseLayout.getVisibility()) {
            TranslateAnimation anim2 = new TranslateAnimation(0.0f, (float) licenseLayout.getWidth(), 0.0f, 0.0f);
            anim2.setDuration(200);
            licenseLayout.startAnimation(anim2);
            licenseLayout.setVisibility(View.GONE);
        }
        onLayoutStateChanged();
    }

    /**
     * Reads the raw license resource one byte at a time into memory and decodes it with a charset
     * name from MediaHelper. On an IOException the stack trace is printed and null is returned, so
     * licenseText then shows nothing.
     */
    private String readLicenseText() {
        InputStream is = getResources().openRawResource(R.raw.license);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String str = null;
        try {
            for (int c = is.read(); c != -1; c = is.read()) {
                bos.write(c);
            }
            str = new String(bos.toByteArray(), MediaHelper.decodeXorPair(""));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Fixed type code 1001 that this screen reports to the shared web-view code.
     */
    @Override
    public int getActivityType() {
        return 1001;
    }

    /**
     * Showing does not reveal pushSettingLayout: after the bottom bar is restored, the app setting
     * screen is opened. The request is ignored unless pushSettingLayout is GONE. Hiding makes
     * mainWebView visible again and slides the panel out to the right.
     */
    @Override
    public void showPushSettingView(boolean show) {
        int delay = 0;
        if (show && View.GONE == pushSettingLayout.getVisibility()) {
            if (this.slidingMenu != null && this.slidingMenu.isMenuShowing()) {
                // When the sliding menu is open, it is closed first and the rest waits 400 ms, so
                // the menu close animation can finish before the new screen opens; otherwise the
                // runnable is posted with no delay.
                delay = 400;
                this.slidingMenu.toggle(true);
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!(WholesaleActivity.this.bottomWholesaleLayout == null || WholesaleActivity.this.webBottomBg == null)) {
                        WholesaleActivity.this.bottomWholesaleLayout.animate().translationY(0.0f).setDuration(200);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WholesaleActivity.this.webBottomBg.getLayoutParams());
                        params.height = WholesaleActivity.this.bottomWholesaleLayout.getHeight();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        WholesaleActivity.this.webBottomBg.setLayoutParams(params);
                    }
                    WholesaleActivity.this.showAppSettingView(true);
                    WholesaleActivity.this.onLayoutStateChanged();
                }
            }, delay);
        } else if (!show && View.VISIBLE == pushSettingLayout.getVisibility()) {
            mainWebView.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(0, pushSettingLayout.getWidth(), 0, 0);
            anim.setDuration(200);
            pushSettingLayout.startAnimation(anim);
            pushSettingLayout.setVisibility(View.GONE);
            onLayoutStateChanged();

        }
    }

    /**
     * Called by the web layer around filter layers: show = true marks a layer popup and hides both
     * bars exactly like the scroll-down case, except that the gnb always slides up by its full
     * height. show = false only clears the flag; the bars come back with the next scroll up or
     * transGnb call.
     */
    @Override
    public void showFilterLayout(boolean show) {
        try {
            if (show) {
                this.isLayerPopup = true;
                if (this.isGnbVisible && !this.isGnbFixed) {
                    this.isGnbAnimating = true;
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{this.webGnbBg.getMeasuredHeight(), 0});
                    int translation = -this.gnbWholesaleLayout.getHeight();
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams params = WholesaleActivity.this.webGnbBg.getLayoutParams();
                            params.height = value;
                            WholesaleActivity.this.webGnbBg.setLayoutParams(params);
                        }
                    });
                    valueAnimator.setDuration(200);
                    valueAnimator.start();
                    this.gnbWholesaleLayout.animate().translationY(translation).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WholesaleActivity.this.isGnbVisible = false;
                            super.onAnimationEnd(animation);
                        }
                    });
                }
                if (this.isBottomVisible && !this.isBottomFixed) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{this.webBottomBg.getMeasuredHeight(), 0});
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams params = WholesaleActivity.this.webBottomBg.getLayoutParams();
                            params.height = value;
                            WholesaleActivity.this.webBottomBg.setLayoutParams(params);
                            WholesaleActivity.this.webBottomBg.requestLayout();
                        }
                    });
                    valueAnimator.setDuration(200);
                    valueAnimator.start();
                    this.bottomWholesaleLayout.animate().translationY(this.webBottomLayout.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WholesaleActivity.this.isBottomVisible = false;
                            super.onAnimationEnd(animation);
                        }
                    });
                }
            } else {
                this.isLayerPopup = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the layout state hook is called even when an animation setup
            // threw and the exception was only printed.
            onLayoutStateChanged();
        }
    }

    /**
     * Every tab's text is first reset to the normal color, then the tab at index is highlighted,
     * the indicator is resized and moved under it, and the menu is scrolled. An out-of-range
     * index, such as the -1 used by the cart and my-page tabs, collapses the indicator to width 0
     * and scrolls the menu back to the start.
     */
    private void selectGnbTab(int index) {
        try {
            try {
                for (int i = 0; i < this.gnbMenuGroup.getChildCount(); i++) {
                    TextView t = (TextView) ((ViewGroup) this.gnbMenuGroup.getChildAt(i)).getChildAt(0);
                    t.setTextColor(Color.parseColor(MediaHelper.decodeXorPair("")));
                }

                if (index >= 0 && index < this.gnbMenuGroup.getChildCount()) {
                    if (this.gnbMenuGroup.getChildCount() > index) {
                        View view = (View) this.gnbMenuGroup.getChildAt(index);
                        View prevView = view;
                        // Scrolling to the previous tab's x keeps one tab of context on the left:
                        // selecting index 3 brings tab 2 to the left edge, and index 0 scrolls to
                        // 0.
                        if (index > 0) {
                            prevView = (View) this.gnbMenuGroup.getChildAt(index - 1);
                        }
                        if (this.gnbIndicator != null) {
                            TextView text = (TextView) ((ViewGroup) view).getChildAt(0);
                            if (this.isGnbPending) {
                                text.setTextColor(Color.parseColor(BridgeMessages.unscrambleText("")));
                                this.gnbIndicator.setBackgroundColor(Color.parseColor(MediaHelper.decodeXorPair("")));
                            } else {
                                text.setTextColor(Color.parseColor(BridgeMessages.unscrambleText("")));
                                this.gnbIndicator.setBackgroundColor(Color.parseColor(MediaHelper.decodeXorPair("")));
                            }
                            ViewGroup.LayoutParams params = this.gnbIndicator.getLayoutParams();
                            // The indicator is 20 px wider than the text and centered within the
                            // tab: for a tab at x 200, 150 px wide, with 90 px of text, the
                            // indicator is 110 px wide and moves to 200 + (150 - 110) / 2 = 220.
                            // The division is an integer division, so odd differences round down.
                            params.width = text.getWidth() + 20;
                            this.gnbIndicator.setLayoutParams(params);
                            this.gnbIndicator.animate().translationX(view.getX() + ((float) ((view.getWidth() - text.getWidth() - 20) / 2))).setDuration(300);
                        }
                        if (this.gnbScrollView != null) {
                            if (index == 0) {
                                this.gnbScrollView.smoothScrollTo(0, 0);
                            } else {
                                this.gnbScrollView.smoothScrollTo((int) prevView.getX(), 0);
                            }
                        }
                    }
                } else {
                    if (this.gnbIndicator != null) {
                        ViewGroup.LayoutParams params2 = this.gnbIndicator.getLayoutParams();
                        params2.width = 0;
                        this.gnbIndicator.setLayoutParams(params2);
                    }
                    if (this.gnbScrollView != null) {
                        this.gnbScrollView.smoothScrollTo(0, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Stored in finally, so gnbCurrentIndex records the requested index even when
            // highlighting threw, and onRefreshComplete will not retry the same index.
            this.gnbCurrentIndex = index;
        }
    }

    /**
     * Applied by the web page for each loaded URL to say whether the gnb and bottom bar should be
     * shown and fixed. The gnb animates when fullGnb is set, or when the requested shown/fixed
     * pair differs from the stored one: with stored shown true and fixed false, a call with
     * true/false does nothing to the gnb, while true/true animates it. isGnbAnimating is set here
     * and stays set until a scroll ends or a load completes.
     */
    @Override
    public void transGnb(String url, boolean showGnb, boolean fixGnb, boolean showBottom, boolean fixBottom, boolean fullGnb) {
        try {
            this.isFullGnb = fullGnb;
            this.gnbLabel = url;
            this.isGnbAnimating = true;
            this.isLayerPopup = false;
            if (fullGnb || (showGnb && !(this.isGnbShown == showGnb && this.isGnbFixed == fixGnb))) {
                this.isGnbTop = false;
                // Full gnb: the whole bar returns to translation 0, its spacer grows to the full
                // measured gnb height, and the bottom bar is restored as well; 100 ms is used
                // here, half the scroll animation time.
                if (fullGnb) {
                    this.gnbWholesaleLayout.animate().translationY(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WholesaleActivity.this.isGnbVisible = true;
                            super.onAnimationEnd(animation);
                        }
                    });
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{this.webGnbBg.getMeasuredHeight(), this.gnbWholesaleLayout.getMeasuredHeight()});
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = ((Integer) animation.getAnimatedValue()).intValue();
                            ViewGroup.LayoutParams params = WholesaleActivity.this.webGnbBg.getLayoutParams();
                            params.height = value;
                            WholesaleActivity.this.webGnbBg.setLayoutParams(params);
                        }
                    });
                    valueAnimator.setDuration(100);
                    valueAnimator.start();
                    if (!(this.bottomWholesaleLayout == null || this.webBottomBg == null)) {
                        this.bottomWholesaleLayout.animate().translationY(0).setDuration(100);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.webBottomBg.getLayoutParams());
                        params.height = this.bottomWholesaleLayout.getHeight();
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        this.webBottomBg.setLayoutParams(params);
                    }
                } else {
                    // Partial gnb: the bar is translated up by the header height, leaving only the
                    // menu row, and the spacer shrinks to the height of the menu scroll view.
                    this.gnbWholesaleLayout.animate().translationY((float) (-this.webGnbHeader.getMeasuredHeight())).setDuration(100).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            WholesaleActivity.this.isGnbVisible = true;
                            super.onAnimationEnd(animation);
                        }
                    });
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{this.webGnbBg.getMeasuredHeight(), this.gnbScrollView.getMeasuredHeight()});
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = ((Integer) animation.getAnimatedValue()).intValue();
                            ViewGroup.LayoutParams params = WholesaleActivity.this.webGnbBg.getLayoutParams();
                            params.height = value;
                            WholesaleActivity.this.webGnbBg.setLayoutParams(params);
                        }
                    });
                    valueAnimator.setDuration(100);
                    valueAnimator.start();
                }
            } else if (!showGnb && !(this.isGnbShown == showGnb && this.isGnbFixed == fixGnb)) {
                this.gnbWholesaleLayout.animate().translationY((float) (-this.gnbWholesaleLayout.getHeight())).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        WholesaleActivity.this.isGnbVisible = false;
                        super.onAnimationEnd(animation);
                    }
                });
                ValueAnimator valueAnimator2 = ValueAnimator.ofInt(new int[]{this.webGnbBg.getMeasuredHeight(), 0});
                valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = ((Integer) animation.getAnimatedValue()).intValue();
                        ViewGroup.LayoutParams params = WholesaleActivity.this.webGnbBg.getLayoutParams();
                        params.height = value;
                        WholesaleActivity.this.webGnbBg.setLayoutParams(params);
                    }
                });
                valueAnimator2.setDuration(100);
                valueAnimator2.start();
            }

            // gnbOffsetPx becomes 48 dp when the URL's last path segment equals a fixed string or
            // the lower-cased URL contains either of two fixed substrings, and 10 dp otherwise. A
            // URL without path segments makes getLastPathSegment return null, and the resulting
            // exception ends the method in the empty catch, skipping the bottom bar and the state
            // updates below.
            String lastSegment = Uri.parse(url).getLastPathSegment();
            if (lastSegment.equals(MediaHelper.decodeXorPair("")) || url.toLowerCase().contains(BridgeMessages.unscrambleText("")) || url.toLowerCase().contains(MediaHelper.decodeXorPair(""))) {
                this.gnbOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, appContext.getResources().getDisplayMetrics());
            } else {
                this.gnbOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, appContext.getResources().getDisplayMetrics());
            }
            // The bottom bar uses the same change test as the gnb: it is only moved when
            // showBottom or fixBottom differs from the stored values. Showing pins the spacer at
            // the bar's height; hiding moves the bar down by its height and sets the spacer to 0.
            if (showBottom && !(this.isBottomShown == showBottom && this.isBottomFixed == fixBottom)) {
                if (!(this.bottomWholesaleLayout == null || this.webBottomBg == null)) {
                    this.bottomWholesaleLayout.animate().translationY(0).setDuration(100);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.webBottomBg.getLayoutParams());
                    params.height = this.bottomWholesaleLayout.getHeight();
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    this.webBottomBg.setLayoutParams(params);
                }
            } else if (!showBottom && !(this.isBottomShown == showBottom && this.isBottomFixed == fixBottom)) {
                if (!(this.bottomWholesaleLayout == null || this.webBottomBg == null)) {
                    this.bottomWholesaleLayout.animate().translationY((float) this.bottomWholesaleLayout.getHeight()).setDuration(100);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.webBottomBg.getLayoutParams());
                    params.height = 0;
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    this.webBottomBg.setLayoutParams(params);
                }
            }

            // 200 ms later, after the 100 ms animations have finished, isBottomVisible is
            // corrected from the bar's actual translation (below 0 or at 0 counts as visible),
            // overriding the value assigned directly below.
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WholesaleActivity.this.bottomWholesaleLayout.getTranslationY() > 0.0f) {
                        WholesaleActivity.this.isBottomVisible = false;
                    } else {
                        WholesaleActivity.this.isBottomVisible = true;
                    }
                }
            }, 200);
            onLayoutStateChanged();
            // The requested state is stored only after the comparisons above, which need the
            // previous values; visibility is set to the requested state straight away rather than
            // when the animations end.
            this.isGnbShown = showGnb;
            this.isGnbFixed = fixGnb;
            this.isBottomShown = showBottom;
            this.isBottomFixed = fixBottom;
            this.isGnbVisible = showGnb;
            this.isBottomVisible = showBottom;
        } catch (Exception e) {
        }
    }

    /**
     * Launches the voice recognition activity with request code 1025; onActivityResult loads the
     * first recognized phrase.
     */
    private void startVoiceReco() {
        String dialogView = BridgeMessages.unscrambleText("");
        Intent intentVoiceReco = new Intent(getApplicationContext(), VoiceRecoActivity.class);
        intentVoiceReco.putExtra(MediaHelper.decodeXorPair(""), false);
        intentVoiceReco.putExtra(BridgeMessages.unscrambleText(""), dialogView);

        startActivityForResult(intentVoiceReco, 1025);
    }

    /**
     * Static and holding the activity only through a WeakReference, so messages queued by SAFER do
     * not keep a destroyed activity in memory. Each message code maps to a short toast, and code
     * 1071 also turns on the watermark flag.
     */
    private static class CaptureSafeHandler extends Handler {
        public WeakReference<WholesaleActivity> mMainActivity;

        public CaptureSafeHandler(WholesaleActivity activity) {
            mMainActivity = new WeakReference<WholesaleActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WholesaleActivity activity = mMainActivity.get();
            Logger.e(BR.decode(""), VtoHelper.unscramble("") + msg.what);
            if (msg.what == 1002) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1001) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1003) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1011) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1011) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1021) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1031) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1032) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1041) {
                StringBuilder sb = new StringBuilder();
                HashMap<String, String> hashMap = null;
                // Code 1041 is the only case that reads msg.obj: when it is a HashMap, each entry
                // is appended as value, separator, key, separator, and the toast shows the
                // combined text.
                if (msg.obj instanceof HashMap<?, ?>) {
                    hashMap = (HashMap<String, String>) msg.obj;
                }

                for (String key : hashMap.keySet()) {
                    String value = hashMap.get(key);
                    sb.append(value + BR.decode("") + key + VtoHelper.unscramble(""));
                }
                Toast.makeText(appContext, BR.decode("") + sb.toString(), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1052) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1051) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1052) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1061) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1062) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1071) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
                activity.applySecureFlags();
            } else if (msg.what == 1073) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1074) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1075) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1077) {
                Toast.makeText(appContext, BR.decode(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1043) {
                Toast.makeText(appContext, VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3001) {
                // For codes 3001 to 3005 the numeric code itself is placed in the toast text
                // between two fixed strings.
                Toast.makeText(appContext, BR.decode("") + msg.what + VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3002) {
                Toast.makeText(appContext, BR.decode("") + msg.what + VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3003) {
                Toast.makeText(appContext, BR.decode("") + msg.what + VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3004) {
                Toast.makeText(appContext, BR.decode("") + msg.what + VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3005) {
                Toast.makeText(appContext, BR.decode("") + msg.what + VtoHelper.unscramble(""), Toast.LENGTH_SHORT).show();
            } else {
                // Codes that match no branch are only logged, with no toast.
                Logger.d(BR.decode(""), VtoHelper.unscramble("") + msg.what);
            }
        }
    }

    /**
     * Reads getIntent(), which stays the launching intent because onNewIntent does not replace it,
     * so this block runs again on every resume. Clearing the data after handling keeps a deep link
     * from being opened twice, and the action-type branch also removes its extra for the same
     * reason.
     */
    @Override
    public void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        Intent intent = getIntent();
        String pushKey = null;
        if (null != intent.getExtras()) {
            pushKey = intent.getStringExtra(BridgeMessages.unscrambleText(""));
            Uri actionUri = intent.getData();
            String actionType = intent.getStringExtra(MediaHelper.decodeXorPair(""));

            Logger.d(BridgeMessages.unscrambleText(""), MediaHelper.decodeXorPair("") + intent.getExtras() + BridgeMessages.unscrambleText("") + pushKey + MediaHelper.decodeXorPair("") + actionUri + BridgeMessages.unscrambleText("") + actionType);
            if (null != pushKey) {
                // A push launch clears isGnbTabAllowedInit. A web URL that contains a fixed marker
                // is cut to start at that marker, otherwise a fixed default is used; a URL
                // starting with a fixed prefix (ignoring case) is opened through
                // NavigationManager, and any other only stops the current load.
                isGnbTabAllowedInit = false;
                if (null != getIntent().getStringExtra(MediaHelper.decodeXorPair(""))) {
                    String webUrl = getIntent().getStringExtra(BridgeMessages.unscrambleText(""));
                    if (null != webUrl && webUrl.contains(MediaHelper.decodeXorPair(""))) {
                        webUrl = webUrl.substring(webUrl.indexOf(MediaHelper.decodeXorPair("")));
                    } else {
                        webUrl = BridgeMessages.unscrambleText("");
                    }

                    if (webUrl.toLowerCase().startsWith(MediaHelper.decodeXorPair(""))) {
                        NavigationManager.quickMenuComm(appContext, webUrl);
                    } else {
                        this.mainWebView.stopLoading();
                    }
                    getIntent().setData(null);
                }
            } else if (null != actionType) {
                String url = "";
                if (BridgeMessages.unscrambleText("").equals(actionType)) {
                    url = MediaHelper.decodeXorPair("") + ECConstants.MELRORIX_DOMAIN + BridgeMessages.unscrambleText("");
                } else if (MediaHelper.decodeXorPair("").equals(actionType)) {
                    url = BridgeMessages.unscrambleText("") + ECConstants.MELRORIX_DOMAIN + MediaHelper.decodeXorPair("");
                }

                Logger.d(BridgeMessages.unscrambleText(""), MediaHelper.decodeXorPair("") + url);

                this.mainWebView.stopLoading();
                this.changeUrl(url);
                getIntent().setData(null);
                getIntent().removeExtra(MediaHelper.decodeXorPair(""));
                this.bodyLayout.setVisibility(View.VISIBLE);
                this.splashHidden = true;
            }
            // A deep link is accepted only when its authority equals a fixed string; its whole
            // query string is then parsed as JSON by openUrlFromQuery.
            if (null != actionUri) {
                String authority = actionUri.getAuthority();
                String query = actionUri.getQuery();
                String validAuthority = BridgeMessages.unscrambleText("");
                if (validAuthority.equals(authority)) {
                    getIntent().setData(null);
                    openUrlFromQuery(query);
                }
            }

        }

        // The SAFER instance is fetched again on every resume with captureHandler as its message
        // target, and the resume event is reported when the instance exists.
        this.safer = SAFER.getInstance(this, captureHandler, true);
        if (this.safer != null) {
            this.safer.setEvent(SAFER.APPLICATION_EVENT.APP_RESUME);
        }
    }


    /**
     * 111 and 112 complete a web file chooser. 111 passes a single Uri, which is null when
     * cancelled. 112 converts the result with FileChooserParams.parseResult. Each callback is
     * cleared after use so the web view can open the chooser again, and a missing callback ends
     * the method without doing anything.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (null == mainWebView.ecWebCromeClient.filePathCallbackNormal) {
                return;
            }
            Uri result = data == null ? null : data.getData();
            mainWebView.ecWebCromeClient.filePathCallbackNormal.onReceiveValue(result);
            mainWebView.ecWebCromeClient.filePathCallbackNormal = null;
        } else if (requestCode == 112) {
            if (null == mainWebView.ecWebCromeClient.filePathCallbackLollipop) {
                return;
            }
            mainWebView.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mainWebView.ecWebCromeClient.filePathCallbackLollipop = null;
        } else if (requestCode == 1025) {
            if (resultCode == Activity.RESULT_OK) {
                String resultKey = VoiceRecoActivity.EXTRA_RESULT_LIST;
                ArrayList<String> sts = data.getStringArrayListExtra(resultKey);
                if (null == sts) {
                    return;
                }
                String result = sts.get(0);
                if (null == result || result.isEmpty()) {
                    return;
                }
                changeUrl(BridgeMessages.unscrambleText("") + result);
            }
            return;
        } else if (requestCode == 9003) {
            if (resultCode == 9103) {
                this.changeUrl(ApiConfig.BASE_URL + MediaHelper.decodeXorPair(""));
            } else if (resultCode == 9203) {
                NavigationManager.quickMenuComm(appContext, BridgeMessages.unscrambleText("") + ECConstants.MELRORIX_DOMAIN + MediaHelper.decodeXorPair(""));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cookie syncing is stopped while the screen is paused and restarted in onResume.
        CookieSyncManager.getInstance().stopSync();

        if (this.safer != null) {
            this.safer.setEvent(SAFER.APPLICATION_EVENT.APP_RESUME);
        }
    }

    /**
     * Gives pendingUrl a default of homeUrl and sets initialPosition to 1 on the first start only;
     * a value already stored is kept across restarts.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (this.pendingUrl == null) {
                this.initialPosition = 1;
                this.pendingUrl = this.homeUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles an intent delivered to the running activity. It works only on the passed intent and
     * does not replace getIntent(), so onResume keeps reading the intent the activity was created
     * with. A URI whose scheme equals a fixed string is routed by host to voice search, barcode
     * search, push setting or app setting.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null != intent.getData()) {
            String host = null;
            if (BridgeMessages.unscrambleText("").equals(intent.getData().getScheme())) {
                host = intent.getData().getHost();

                if (MediaHelper.decodeXorPair("").equals(host)) {
                    showVoiceSearchView();
                } else if (BridgeMessages.unscrambleText("").equals(host)) {
                    showBarcodeSearchView();
                } else if (MediaHelper.decodeXorPair("").equals(host)) {
                    showPushSettingView(true);
                } else if (BridgeMessages.unscrambleText("").equals(host)) {
                    showAppSettingView(true);
                }

            }
        }

        if (null != intent.getExtras()) {
            String pushKey = intent.getStringExtra(MediaHelper.decodeXorPair(""));
            Uri actionUri = intent.getData();
            String actionType = intent.getStringExtra(BridgeMessages.unscrambleText(""));
            boolean openedByQuickMenu = false;
            Logger.d(MediaHelper.decodeXorPair(""), BridgeMessages.unscrambleText("") + intent.getExtras() + MediaHelper.decodeXorPair("") + pushKey + BridgeMessages.unscrambleText("") + actionUri + MediaHelper.decodeXorPair("") + actionType);
            // Push intents: a quick-menu URL is handed to NavigationManager and marked so the
            // extra URL below is not loaded a second time. Otherwise the push URL is loaded only
            // when isAppUrl accepts it.
            if (null != pushKey) {
                if (null != intent.getStringExtra(BridgeMessages.unscrambleText(""))) {
                    String webUrl = intent.getStringExtra(MediaHelper.decodeXorPair(""));
                    if (null != webUrl && !webUrl.isEmpty()) {
                        webUrl = webUrl.substring(webUrl.indexOf(BridgeMessages.unscrambleText("")));
                    } else {
                        webUrl = MediaHelper.decodeXorPair("");
                    }

                    if (webUrl.toLowerCase().startsWith(BridgeMessages.unscrambleText(""))) {
                        NavigationManager.quickMenuComm(appContext, webUrl);
                        openedByQuickMenu = true;
                    } else {
                        String pushUrl = intent.getStringExtra(MediaHelper.decodeXorPair(""));
                        if (isAppUrl(pushUrl)) {
                            this.mainWebView.stopLoading();
                            this.changeUrl(pushUrl);
                        }
                    }
                    intent.setData(null);
                }
            } else if (null != actionType) {
                String url = "";
                if (BridgeMessages.unscrambleText("").equals(actionType)) {
                    url = MediaHelper.decodeXorPair("") + ECConstants.MELRORIX_DOMAIN + BridgeMessages.unscrambleText("");
                } else if (MediaHelper.decodeXorPair("").equals(actionType)) {
                    url = BridgeMessages.unscrambleText("") + ECConstants.MELRORIX_DOMAIN + MediaHelper.decodeXorPair("");
                }

                Logger.d(BridgeMessages.unscrambleText(""), MediaHelper.decodeXorPair("") + url);

                this.mainWebView.stopLoading();
                this.changeUrl(url);
                intent.setData(null);
                this.bodyLayout.setVisibility(View.VISIBLE);
                this.splashHidden = true;
            }

            // A URL extra is loaded only when it passes isAppUrl and the quick menu has not
            // already handled this intent.
            if (!openedByQuickMenu && intent.getStringExtra(BridgeMessages.unscrambleText("")) != null) {
                String extraUrl = intent.getStringExtra(MediaHelper.decodeXorPair(""));
                if (isAppUrl(extraUrl)) {
                    this.mainWebView.stopLoading();
                    this.changeUrl(extraUrl);
                }
            }

            // Deep link with the expected authority: the data is cleared first, then the JSON
            // query decides which page loads.
            if (null != actionUri) {
                String authority = actionUri.getAuthority();
                String query = actionUri.getQuery();
                String validAuthority = BridgeMessages.unscrambleText("");
                if (validAuthority.equals(authority)) {
                    intent.setData(null);
                    openUrlFromQuery(query);
                }
            }
        }
    }

    /**
     * Accepts only http or https URLs (case-insensitive) whose host equals the host of
     * ApiConfig.BASE_URL, or equals or ends with a dot plus the host in
     * ECConstants.MELRORIX_DOMAIN. A null URL, a missing scheme or host, or any other scheme
     * returns false.
     */
    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null
                || !(scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        String baseHost = Uri.parse(ApiConfig.BASE_URL).getHost();
        if (baseHost != null && host.equals(baseHost.toLowerCase(Locale.US))) {
            return true;
        }
        String domain = ECConstants.MELRORIX_DOMAIN;
        if (domain == null) {
            return false;
        }
        // The domain constant is reduced to a bare host: a value with a scheme goes through
        // Uri.parse, anything after the first '/' is cut off, and leading dots are removed. A
        // value of .shop.test/path therefore becomes shop.test, which accepts shop.test and
        // m.shop.test but not myshop.test, because the suffix check requires the dot. An empty
        // result accepts nothing.
        if (domain.contains("://")) {
            domain = Uri.parse(domain).getHost();
            if (domain == null) {
                return false;
            }
        }
        int slash = domain.indexOf('/');
        if (slash >= 0) {
            domain = domain.substring(0, slash);
        }
        domain = domain.toLowerCase(Locale.US);
        while (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return !domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * The whole query string must be a JSON object with a field whose name comes from MediaHelper.
     * Its value is placed between a fixed prefix and suffix and loaded after stopping the current
     * load. Invalid JSON or a missing field only prints the stack trace and loads nothing.
     */
    private void openUrlFromQuery(String query) {
        try {
            JSONObject queryJson = new JSONObject(query);
            String action = queryJson.getString(MediaHelper.decodeXorPair(""));
            String webUrl = BridgeMessages.unscrambleText("") + action + MediaHelper.decodeXorPair("");
            this.mainWebView.stopLoading();
            this.changeUrl(webUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases the speech library that initBackPress initialized and switches off all SAFER flags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SpeechRecognizerManager.getInstance().finalizeLibrary();
        clearSecureFlags();
    }

    /**
     * The back key closes the top-most layer first, in this order: main popup, sliding menu, push
     * panel, private panel, license panel, app setting panel. Only when none is open and the web
     * view is visible does the back-press handler decide about the web page. The method returns
     * false in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != this.mainPopupLayout && View.VISIBLE == this.mainPopupLayout.getVisibility()) {
                this.hideMainPopup(false);
            } else if (this.slidingMenu != null && this.slidingMenu.isMenuShowing()) {
                this.slidingMenu.toggle(true);
            } else if (View.VISIBLE == pushSettingLayout.getVisibility()) {
                showPushSettingView(false);
            } else if (View.VISIBLE == privateSettingLayout.getVisibility()) {
                togglePrivateSetting(false);
            } else if (View.VISIBLE == licenseLayout.getVisibility()) {
                toggleLicenseLayer(false);
            } else if (View.VISIBLE == appSettingLayout.getVisibility()) {
                showAppSettingView(false);
            } else if (View.VISIBLE == mainWebView.getVisibility()) {
                // No URL yet (nothing has loaded) means there is nothing to go back from, so the
                // key is left to the system.
                String url = mainWebView.getUrl();
                if (null == url || url.isEmpty()) {
                    return false;
                }
                // The configured domain and two fixed fragments are stripped from the URL before
                // it is handed to the back-press handler together with the web view.
                String refinedUrl = url.replace(ECConstants.MELRORIX_DOMAIN, "");
                refinedUrl = refinedUrl.replace(BridgeMessages.unscrambleText(""), "");
                refinedUrl = refinedUrl.replace(MediaHelper.decodeXorPair(""), "");
                this.backPressHandler.handle(mainWebView, refinedUrl);
            }
        }
        return false;
    }

    /**
     * Called by the web view when a page load completes. It keeps the category page loaded, shows
     * the keyboard on one specific page, highlights the gnb tab that matches the page once loading
     * reaches 100 percent, and starts the one-time promotion image downloads.
     */
    @Override
    public void onRefreshComplete(String completedUrl) {

        WebView categoryView = this.categoryWebView;
        if (categoryView != null) {
            if (categoryView.getUrl() == null || !this.categoryWebView.getUrl().startsWith(ApiConfig.BASE_URL + MediaHelper.decodeXorPair(""))) {
                this.categoryWebView.loadUrl(ApiConfig.BASE_URL + BridgeMessages.unscrambleText(""));
            }
        }

        // Completing a load of a fixed page under BASE_URL toggles the soft keyboard with
        // SHOW_IMPLICIT.
        if (completedUrl.equals(ApiConfig.BASE_URL + MediaHelper.decodeXorPair(""))) {
            InputMethodManager keyboardManager = (InputMethodManager) getSystemService(BridgeMessages.unscrambleText(""));
            keyboardManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }

        // Only a fully loaded page (progress 100) resets isGnbAnimating and isGnbTop and updates
        // the tab highlight, so scroll-driven bar animations are allowed again after each finished
        // load.
        if (this.mainWebView.getProgress() == 100) {
            this.isGnbAnimating = false;
            this.isGnbTop = false;

            try {
                if (this.gnbMenuItems != null && this.gnbMenuItems.size() > 0) {
                    Uri uri = Uri.parse(completedUrl);
                    // Tabs are matched on path segments only, compared as list strings such as [a,
                    // b]. A page at /a/b?x=1 matches a menu link /a/b, the first matching item
                    // wins, and no match gives -1, which clears the highlight.
                    String pathFromUri = uri.getPathSegments().toString();

                    int gnbIndex = -1;
                    Iterator<GnbMenuItem> iterator = this.gnbMenuItems.iterator();
                    while (iterator.hasNext()) {
                        GnbMenuItem gnbMenuItem = iterator.next();
                        Uri linkUri = Uri.parse(gnbMenuItem.getLink());
                        String pathFromLink = linkUri.getPathSegments().toString();
                        if (pathFromUri.equals(pathFromLink)) {
                            gnbIndex = gnbMenuItem.getPosition();
                            break;
                        }
                    }

                    if (this.gnbCurrentIndex != gnbIndex) {
                        selectGnbTab(gnbIndex);
                    }
                }
            } catch (Exception e) {
                Logger.e(MediaHelper.decodeXorPair(""), e.getMessage());
            }
        }

        // downloads the stored promotion images once if they are missing locally
        try {
            // Runs until a stored list has been found once. Each file name is the part after the
            // last '/' of the stored string, and the files are looked up in app-private
            // directories obtained with getDir.
            if (!isRefreshed) {
                String imgList = SPUtil.getSharedPreference(WholesaleActivity.appContext, BridgeMessages.unscrambleText(""), "");
                String urlList = SPUtil.getSharedPreference(WholesaleActivity.appContext, MediaHelper.decodeXorPair(""), "");
                if (!"".equals(imgList) && !"".equals(urlList)) {
                    isRefreshed = true;
                    String imgUr1 = imgList.substring(imgList.lastIndexOf('/') + 1);
                    String imgUr2 = urlList.substring(urlList.lastIndexOf('/') + 1);
                    String target1 = getDir(BridgeMessages.unscrambleText(""), 0).getAbsolutePath() + MediaHelper.decodeXorPair("") + imgUr1;
                    String target2 = getDir(BridgeMessages.unscrambleText(""), 0).getAbsolutePath() + MediaHelper.decodeXorPair("") + imgUr2;
                    File f1 = new File(target1);
                    File f2 = new File(target2);
                    // Each missing file first empties its target directory, then its download
                    // starts asynchronously; the method returns without waiting for any download.
                    if (f1.exists() == false) {
                        DeviceUtil.removeFiles(getDir(BridgeMessages.unscrambleText(""), 0));
                        downloadFile(imgList, f1);
                    }
                    if (f2.exists() == false) {
                        DeviceUtil.removeFiles(getDir(MediaHelper.decodeXorPair(""), 0));
                        downloadFile(urlList, f2);
                    }
                }
                String introImgList = SPUtil.getSharedPreference(appContext, BridgeMessages.unscrambleText(""), "");
                if (!"".equals(introImgList)) {
                    isRefreshed = true;
                    List<String> introImgUrllLits = Arrays.asList(introImgList.replace(MediaHelper.decodeXorPair(""), "").replace(BridgeMessages.unscrambleText(""), "").split(MediaHelper.decodeXorPair("")));
                    // Intro images are downloaded one entry at a time; an entry whose file already
                    // exists is not downloaded again.
                    for (int intro = 0; intro < introImgUrllLits.size(); intro++) {
                        String imgUrl = introImgUrllLits.get(intro).substring(introImgUrllLits.get(intro).lastIndexOf('/') + 1);
                        String target = getDir(BridgeMessages.unscrambleText(""), 0).getAbsolutePath() + MediaHelper.decodeXorPair("") + imgUrl;
                        File f = new File(target);
                        if (f.exists() == false) {
                            DeviceUtil.removeFiles(getDir(BridgeMessages.unscrambleText(""), 0));
                            downloadFile(introImgUrllLits.get(intro), f);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads on an AsyncTask worker thread, so the UI thread never blocks. The method is static
     * and the task keeps only the URL and the File, not the activity. The connection uses 30 s
     * connect and read timeouts, and the body is copied in 16 KB chunks.
     */
    private static void downloadFile(final String imgUrl, final File f) {
        new AsyncTask<Void, Void, Boolean>() {

            @SuppressWarnings("resource")
            @Override
            protected Boolean doInBackground(Void... params) {
                long remoteFileSize = 0;
                boolean downloaded = false;
                Logger.i(CodeResolver.resolve(""), IntentConstants.xorDecode(""));
                Logger.i(CodeResolver.resolve(""), imgUrl);
                try {
                    URL url = new URL(imgUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod(IntentConstants.xorDecode(""));
                    conn.setDoOutput(false);
                    conn.setDoInput(true);
                    // The size header is read before the body is downloaded, so the finished file
                    // can be compared against the size the server announced.
                    String fileSize = conn.getHeaderField(CodeResolver.resolve(""));
                    if (null != fileSize && !"".equals(fileSize)) {
                        remoteFileSize = Integer.valueOf(fileSize);
                    }
                    InputStream input = conn.getInputStream();
                    OutputStream output = new FileOutputStream(f);
                    byte[] buffer = new byte[1024 * 16];

                    Logger.i(IntentConstants.xorDecode(""), CodeResolver.resolve("") + NumberFormat.getNumberInstance(Locale.KOREA).format(remoteFileSize) + IntentConstants.xorDecode(""));

                    while (true) {
                        int len = input.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        output.write(buffer, 0, len);
                    }
                    output.flush();
                    input.close();
                    output.close();
                    downloaded = true;
                } catch (Exception e) {
                    Logger.i(IntentConstants.xorDecode(""), CodeResolver.resolve("") + e.getMessage());
                } finally {
                    // Runs after success or failure: when the local file length differs from the
                    // announced size the file is deleted, so a download cut off halfway does not
                    // stay in place and get picked up later as a complete image.
                    long localFileSize = f.length();
                    Logger.i(CodeResolver.resolve(""), IntentConstants.xorDecode("") + NumberFormat.getNumberInstance(Locale.KOREA).format(localFileSize) + CodeResolver.resolve(""));
                    Logger.i(IntentConstants.xorDecode(""), CodeResolver.resolve("") + remoteFileSize);
                    Logger.i(IntentConstants.xorDecode(""), CodeResolver.resolve("") + localFileSize);
                    if (remoteFileSize != localFileSize) {
                        Logger.i(IntentConstants.xorDecode(""), CodeResolver.resolve(""));
                        f.delete();
                    }
                }
                // Success is returned only when the whole copy finished, but onPostExecute ignores
                // the result.
                return downloaded;
            }

            @Override
            protected void onPostExecute(Boolean result) {
            }
        }.execute();
    }

    @Override
    public void openMenu() {

    }

    /**
     * Closes the sliding menu only when it is open, so calling it with the menu closed does
     * nothing.
     */
    @Override
    public void hideCategory() {
        if (this.slidingMenu != null && this.slidingMenu.isMenuShowing()) {
            this.slidingMenu.toggle(true);
        }
    }

    @Override
    public void goToCnApp() {

    }

    /**
     * Forwards to showPushSettingView(true), which opens the app setting screen after closing the
     * sliding menu.
     */
    @Override
    public void getPushSettingView() {
        showPushSettingView(true);
    }

    @Override
    public void getIsUploadToWifi() {

    }

    @Override
    public void setIsUploadToWifi(String Yn) {

    }

    @Override
    public void setLayerTodayBenefitListData(String json) {

    }

    @Override
    public void setLayerEventListData(String json) {

    }

    @Override
    public void showTPTopMenu() {

    }

    @Override
    public void setTPFloatingMenu(String size) {

    }

    @Override
    public void showTPLayout(boolean movePos) {

    }

    @Override
    public void hideTPBottomMenu() {

    }

    @Override
    public void hideTPMenu() {

    }

    @Override
    public void countCartToTp(String cartCount) {

    }

    /**
     * The web layer turns pull-to-refresh on or off per page; the change is logged together with
     * the current URL.
     */
    @Override
    public void webviewRefreshEnabled(boolean enable) {
        DebugLog.d(mainWebView.getUrl() + BridgeMessages.unscrambleText("") + enable);
        this.swipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void webviewRefreshFinish() {
        // Stops the refresh spinner that SwipeRefreshLayout started when the user pulled down to
        // reload.
        this.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showNativePlayer(String streamUrl) {

    }

    /**
     * Starts the activity only while this screen is not finishing; during finish the request is
     * dropped without error.
     */
    @Override
    public void startActivityEx(Intent intent) {

        if (this.isFinishing()) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void toggleConsultingTalkView(boolean view) {

    }

    @Override
    public void toggleConsultingTalkNewIC(boolean newIC) {

    }

    @Override
    public void checkAfterLoginTalk() {

    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Adds edge swipes to the main web view. A fling from within 100 px of the left edge either
     * opens the sliding menu (full gnb) or slides the page away and goes back in history; a long
     * downward drag at the top of the page brings a hidden gnb back.
     */
    private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings with a missing event or more than one pointer are not handled, so pinch
            // gestures do not trigger navigation.
            if (null == e1 || null == e2 || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }

            // A fling whose vertical drift exceeds 250 px is treated as scrolling, not as a
            // horizontal swipe.
            if (Math.abs(e1.getY() - e2.getY()) > FLING_OFFSET) {
                return false;
            }

            try {
                if (e1.getX() - e2.getX() > FLING_DISTANCE && Math.abs(velocityX) > FLING_VELOCITY) {
                    if (mainWebView.canGoForward() && mainWebView.getWidth() - e1.getX() < 100) {
                        return false;
                    }
                } else if (e2.getX() - e1.getX() > FLING_DISTANCE && Math.abs(velocityX) > FLING_VELOCITY) {
                    if (null != e1 && e1.getX() < 100) {
                        if (isFullGnb && null != slidingMenu) {
                            slidingMenu.toggle(true);
                            return false;
                        }
                        if (mainWebView.canGoBack()) {
                            // The page first slides off to the right in 200 ms, then goBack runs,
                            // and 500 ms later bodyLayout is moved back to x 0 so the previous
                            // page is visible again.
                            bodyLayout.animate().translationX(bodyLayout.getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mainWebView.goBack();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            bodyLayout.setX(0f);
                                        }
                                    }, 500);
                                }
                            });
                            // Consumes the fling only when a back navigation was actually started.
                            return true;
                        }
                    }
                } else if (e1.getY() - e2.getY() > FLING_DISTANCE && Math.abs(velocityY) > FLING_VELOCITY) {
                    if (mainWebView.getScrollY() >= (mainWebView.getContentHeight() - mainWebView.getHeight()) * mainWebView.getScale()) {
                        return false;
                    }
                }
            } catch (Exception e) {
                Logger.e(SpotWebInterface.xorDecode(""), e.getMessage());
            }
            return false;
        }

        /**
         * Pulling down by more than 250 px while the page is already at scroll 0 brings back a gnb
         * that is partly or fully off screen (y below 0), unless the gnb is fixed or a layer popup
         * is open. The title replay and spacer growth match the scroll-up case, and the end of the
         * animation also clears isGnbAnimating and isGnbTop.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e2.getY() - e1.getY() > FLING_OFFSET
                    && mainWebView.getScrollY() == 0
                    && !isGnbFixed
                    && gnbWholesaleLayout.getY() < 0
                    && !isLayerPopup) {
                gnbWholesaleLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        gnbTitleLayout.setVisibility(View.INVISIBLE);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Animation anim = AnimationUtils.loadAnimation(appContext, R.anim.gnb_title);
                                gnbTitleLayout.setVisibility(View.VISIBLE);
                                gnbTitleLayout.startAnimation(anim);
                            }
                        }, 100);
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isGnbVisible = true;
                        isGnbAnimating = false;
                        isGnbTop = false;
                        super.onAnimationEnd(animation);
                    }
                });

                ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{webGnbBg.getMeasuredHeight(), gnbWholesaleLayout.getMeasuredHeight()});
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = webGnbBg.getLayoutParams();
                        layoutParams.height = value;
                        webGnbBg.setLayoutParams(layoutParams);
                    }
                });

                valueAnimator.setDuration(200);
                valueAnimator.start();
            }
            return false;
        }
    }

    @Override
    public void setStatusBarTransparent(boolean isTransparent) {

    }

    @Override
    public void onVerifyChecked(boolean verified, String mobile) {

    }

    @Override
    public void onCaptureActivityResult(Intent intent) {

    }

    /**
     * Dispatches taps on the bottom tabs, gnb buttons and setting panels by view id. Bottom tabs
     * close all panels first; cart and my-page save the current page in pendingUrl and clear the
     * tab highlight with -1, while home highlights tab 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appSettingCallPhone:
                Uri number = Uri.parse(MediaHelper.decodeXorPair(""));
                Intent callintent = new Intent(BridgeMessages.unscrambleText(""), number);
                startActivity(callintent);
                break;

            case R.id.appSettingGoMobileHelpDesk:
                showAppSettingView(false);
                this.changeUrl(ApiConfig.BASE_URL + BridgeMessages.unscrambleText(""));
                break;

            case R.id.appSettingGoPushSetting:
                showPushSettingView(true);
                break;

            case R.id.appSettingGoUpdate:
                // Opens the store page for this package and finishes the screen, so the user comes
                // back to a fresh start after updating.
                Intent marketLaunch = new Intent(MediaHelper.decodeXorPair(""), Uri.parse(BridgeMessages.unscrambleText("") + appContext.getPackageName()));
                appContext.startActivity(marketLaunch);
                this.activity.finish();
                break;

            case R.id.appSettingLoginOutBtn:
                // Loads a logout page when logged in and a login page otherwise, then closes the
                // app setting panel.
                if (isLoggedIn) {
                    this.changeUrl(baseUrl + MediaHelper.decodeXorPair(""));
                } else {
                    this.changeUrl(baseUrl + BridgeMessages.unscrambleText("") + MediaHelper.decodeXorPair(""));
                }
                showAppSettingView(false);
                break;

            case R.id.appSettingPrivate:
                togglePrivateSetting(true);
                break;

            case R.id.appSettingShowGuide:
                // Opens the guide from its first page without animation, only when both guide
                // views have been bound.
                if (guideContainer != null && viewPager != null) {
                    viewPager.setCurrentItem(0, false);
                    guideContainer.setVisibility(View.VISIBLE);
                    isGuideShown = true;
                }
                break;

            case R.id.appSettingShowLicense:
                toggleLicenseLayer(true);
                break;

            case R.id.app_settiing_navi_back_imagebutton:
                showAppSettingView(false);
                break;

            case R.id.app_settiing_push_onoff_imagebutton:
                togglePushOnOff();
                break;

            case R.id.app_setting_go_app_setting_btn:
                // Opens the system settings screen for this package as a new task; request code 0
                // has no branch in onActivityResult.
                Intent intent = new Intent(BridgeMessages.unscrambleText(""));
                intent.setData(Uri.parse(MediaHelper.decodeXorPair("") + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
                break;

            case R.id.bottom_cart:
                hideAllPanels();
                pendingUrl = mainWebView.getUrl();
                selectGnbTab(-1);
                this.changeUrl(ApiConfig.CART_URL + MediaHelper.decodeXorPair(""));
                break;
            case R.id.bottom_home:
                hideAllPanels();
                selectGnbTab(0);
                this.changeUrl(homeUrl + BridgeMessages.unscrambleText(""));
                break;
            case R.id.bottom_myshila:
                hideAllPanels();
                pendingUrl = mainWebView.getUrl();
                this.changeUrl(baseUrl + getString(R.string.benefit_mileage_url));
                selectGnbTab(-1);
                break;
            case R.id.bottom_previous:
                hideAllPanels();
                mainWebView.goBack();
                break;

            case R.id.gnbLogoBtn:
                selectGnbTab(0);
                this.changeUrl(homeUrl);
                break;

            case R.id.license_settiing_navi_back_imagebutton:
                toggleLicenseLayer(false);
                break;

            case R.id.private_settiing_navi_back_imagebutton:
                togglePrivateSetting(false);
                break;

            case R.id.push_settiing_navi_back_imagebutton:
                showPushSettingView(false);
                break;

            case R.id.push_settiing_push_onoff_imagebutton:
                toggleLoginPush();
                break;

            // With a sliding menu the button only opens it and never closes it; without one it
            // clears the tab highlight and loads a fixed menu page instead.
            case R.id.showMenuBtn:
                if (null != this.slidingMenu) {
                    if (!this.slidingMenu.isMenuShowing()) {
                        this.slidingMenu.toggle(true);
                    }
                } else {
                    selectGnbTab(-1);
                    this.changeUrl(baseUrl + BridgeMessages.unscrambleText(""));
                }
                break;

            // searchText is the URL part last set by setGnbSearchTxt; while it is empty a fixed
            // default search path is appended to baseUrl instead.
            case R.id.txtSearchBtn:
                if ("".equals(searchText)) {
                    this.changeUrl(baseUrl + BridgeMessages.unscrambleText(""));
                } else {
                    this.changeUrl(baseUrl + searchText);
                }
                break;

            case R.id.voiceSearchBtn:
                this.showVoiceSearchView();
                break;

            case R.id.webgnb_search:
                selectGnbTab(0);
                this.changeUrl(baseUrl + MediaHelper.decodeXorPair(""));
                break;

            default:
                break;
        }
    }

    @Override
    public void loadUrlAdditionalHttpHeaders(String url) {
        // URLs that need extra HTTP headers are handed to NavigationManager instead of being
        // loaded in the main web view.
        NavigationManager.quickMenuComm(appContext, url);
    }

    @Override
    public void showVoiceSearchView() {
        // Voice search always goes through the microphone permission check; micPermissionListener
        // starts recognition only after the permission is granted.
        TedPermission.with(appContext).setPermissionListener(micPermissionListener)
                .setPermissions(BridgeMessages.unscrambleText("")).check();
    }

    @Override
    public void showBarcodeSearchView() {
        // Barcode search requires the camera permission first; cameraPermissionListener opens the
        // QR code screen on grant.
        TedPermission.with(appContext).setPermissionListener(cameraPermissionListener)
                .setPermissions(MediaHelper.decodeXorPair("")).check();
    }

    @Override
    public void showAirportInfo() {
        // Request code 9003 sends the airport screen's result to the matching branch in
        // onActivityResult.
        startActivityForResult(new Intent(appContext, AirportInfoActivity.class), 9003);
    }

    /**
     * Login also puts the watermark in place using the stored ID; nothing visible happens until
     * safer has been obtained in onResume.
     */
    @Override
    public void setBottomTabbarLogin() {
        this.isLoggedIn = true;
        initWatermark();
    }

    /**
     * Logout clears one stored string, resets the cart badge text, and empties the stored session
     * id and login info so the next requests start unauthenticated.
     */
    @Override
    public void setBottomTabbarLogout() {
        SPUtil.setSharedPreference(appContext, BridgeMessages.unscrambleText(""), "");
        this.isLoggedIn = false;
        this.cartCountText.setText(MediaHelper.decodeXorPair(""));
        File_Setting.putJsessionID(this, "");
        File_Setting.putLoginInfo(this, "", "", 0);
    }

    /**
     * While logged in, a negative count leaves the badge unchanged, counts above 99 show a fixed
     * capped string, and anything else is shown as a number, e.g. 7 shows 7 and 120 shows the cap.
     * Logged out, the badge is reset to its fixed text.
     */
    @Override
    public void setDelayCartCount() {
        if (this.isLoggedIn) {
            int count = ECUtil.readCartCount();
            if (count < 0) {
                return;
            }
            String text = count > 99 ? BridgeMessages.unscrambleText("") : String.valueOf(count);
            this.cartCountText.setText(text);
            return;
        }
        this.cartCountText.setText(MediaHelper.decodeXorPair(""));
    }

    @Override
    public void setExchangeRate() {
        // A null rate leaves the text as it is. Otherwise the rate is parsed as a float and
        // formatted with the default locale's grouping after a fixed prefix; a non-numeric rate
        // throws NumberFormatException, which this method does not catch.
        String rate = ECUtil.getRate();
        if (null != rate) {
            String text = MediaHelper.decodeXorPair("") + NumberFormat.getInstance().format(Float.valueOf(rate));
            this.exchangeRateText.setText(text);
        }
    }

    /**
     * The keyword is shown in the gnb, and the URL part is kept for the search button, which
     * appends it to baseUrl.
     */
    @Override
    public void setGnbSearchTxt(String keyword, String searchUrl) {
        this.gnbKeywordText.setText(keyword);
        this.searchText = searchUrl;
    }

    @Override
    public void setLayerPopup(String typeName) {
        // Every popup type marks a layer popup and freezes bar animations, except one type name
        // (ignoring case), which clears the flag.
        this.isLayerPopup = !BridgeMessages.unscrambleText("").equalsIgnoreCase(typeName);
    }

    @Override
    public void setNeedCheckBackPress(boolean check) {
        Logger.i(BridgeMessages.unscrambleText(""), MediaHelper.decodeXorPair(""));
    }

    @Override
    public void showContentCopyAgreeSettings() {

    }

    @Override
    public void showContentCopyAgreeGuide() {

    }

    @Override
    public void showTpTopMenu(String isShow) {

    }

    @Override
    public void closeTpTopMenu() {

    }

    @Override
    public void showRecommendShop(int status) {

    }

    @Override
    public void webBfcmStart(String url) {
    }

    @Override
    public void addStringForDevLogView(String log) {
    }

    @Override
    public void backPopupWebview() {
    }

    @Override
    public void blackCustomer(String param) {
    }

    @Override
    public void bridgeNativeLink(String link) {
    }

    @Override
    public void callLongPressMenu(String url, int type) {
    }

    @Override
    public void changeECAndTP(String param) {
    }

    @Override
    public void closePopupWebview(String param) {
    }

    @Override
    public void contentsSharing(String param) {
    }

    @Override
    public void copyBankNumToClipboard(String bankNum) {
    }

    @Override
    public void ecCommonCallback(String key, String value) {
    }

    @Override
    public String ecCommonGetString(String key) {
        return null;
    }

    @Override
    public boolean executeScheme(String scheme, String data) {
        return false;
    }

    @Override
    public void fnTipping(String param) {
    }

    @Override
    public Activity getSelfActivity() {
        return null;
    }

    @Override
    public boolean getSplashFlag() {
        return false;
    }

    @Override
    public void goBack() {
    }

    @Override
    public void goConsultingTalk(String type, String contents) {
    }

    @Override
    public void goDetailGoodToEC(String url) {
    }

    @Override
    public void goGateMainLanding() {
    }

    @Override
    public void goOtherService(String url, String type, String code) {
    }

    @Override
    public void goSearch() {
    }

    @Override
    public void goToGateWay() {
    }

    @Override
    public void gobackOtherService(String url, String type, String code) {
    }

    @Override
    public void hideBottomMenu() {
    }

    @Override
    public void hideMainPopup(boolean animate) {
    }

    @Override
    public void loginN() {
    }

    @Override
    public void loginResultOnPageFinished(String url, String result) {
    }

    @Override
    public void loginY(String param) {
    }

    @Override
    public void openPopUpWebViewTop(String url) {
    }

    @Override
    public void openPosting(String param) {
    }

    @Override
    public void openPostingToEC(String param) {
    }

    @Override
    public void searchDetail(String word) {
    }

    @Override
    public void searchGood() {
    }

    @Override
    public void setBuyProduct(String product, Double price) {
    }

    @Override
    public void setCartCount(int count) {
    }

    @Override
    public void setMainPopupContentHeight(int width, int height) {
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void setMelrorixStaff(boolean staff) {
    }

    @Override
    public void showBankingApp(String param) {
    }

    @Override
    public void showBottomMenu(String param) {
    }

    @Override
    public void showGateMenu() {
    }

    @Override
    public void showHideWindowEvent(boolean show) {
    }

    @Override
    public void showMediaPlayer(String url) {
    }

    @Override
    public void showPhotoLibrary(String param) {
    }

    @Override
    public void showPopupWebview(String url) {
    }

    @Override
    public void showVideoLibrary(String param) {
    }

    @Override
    public void startActivityForResultEx(Intent intent, int requestCode) {
    }

    @Override
    public boolean startActivityIfNeededEx(Intent intent, int requestCode) {
        return false;
    }

    @Override
    public void stopScrollNKeyDown(boolean stop) {
    }

    @Override
    public void toastMsg(String msg) {
    }

    @Override
    public void updateMyNewsNum(String num) {
    }

    @Override
    public void viewPosition(String position) {
    }

    @Override
    public void watchLalaTv(Uri uri) {
    }
}
