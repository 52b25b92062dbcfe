/*
 * Base class for the main shopping fragment that subclasses build on. It holds view references,
 * state flags and request codes, and it handles several features: choosing the private-push time
 * range, loading popup resources, detecting the current service, sending the splash web log
 * request and the floating-menu callbacks. getPopupResourceRunnable stores the fetched popups in
 * fields and then posts HANDLE_MESSAGE_SHOW_POPUP to weakRefHandler, so the handler must be set
 * before the runnable runs or the popup message is never sent. The start-time and end-time pickers
 * each read the other end of the range from shared preferences, reject an equal time and save a
 * different one. They share isPrivateTimeSameTime with their dismiss listeners, which reopen the
 * picker after a rejected choice.
 */
package ixnodex.osd.common.view;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.RequestManager;
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.dynamicgrid.DynamicGridView;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import ixnodex.common.retrofit.vo.GnbInfoHeader;
import ixnodex.common.setting.DebugLog;

public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {
    protected final String TAG = "FragmentMain";
    protected String defaultUserAgentString;
    /**
     * Ends in an empty text= parameter, so the search words have to be appended after it before
     * the path is used.
     */
    public final String SEARCH_URL = "/search/forApp?os=and&type=voice&text=";
    /**
     * What-codes for weakRefHandler messages; getPopupResourceRunnable sends
     * HANDLE_MESSAGE_SHOW_POPUP once the popup resources have been fetched.
     */
    public final int HANDLE_MESSAGE_SHOW_POPUP = 1000;
    public final int HANDLE_MESSAGE_MOVE_POSITION = 2000;

    /**
     * Request codes run from 20001 to 20010 and must stay distinct, so that each returned result
     * can be matched to the request that produced it.
     */
    public final int REQUEST_PHOTO_GALLERY = 20001;
    public final int REQUEST_VIDEO_GALLERY = 20002;
    public final int REQUEST_SEARCH_GOOD = 20003;
    public final int REQUEST_SEARCH_GOOD_TO_POPUP = 20004;
    public final int REQUEST_POSTING_REVIEW = 20005;
    public final int REQUEST_POSTING_REVIEW_TO_EC = 20006;
    public final int REQUEST_MEDIA_PLAYER = 20007;
    public final int REQUEST_MEDIA_PLAYER_TO_POPUP = 20008;

    public final int REQUEST_WEBVIEW_TO_POPUP = 20009;
    public final int REQUEST_WEBVIEW_GAME_REFRESH = 20010;

    public final int ARC_MENU_TYPE_NORMAL = 0;            // 기본 메뉴
    public final int ARC_MENU_TYPE_RESTOCK_ALERT = 1;    // 재입고 알림 메뉴
    public final int ARC_MENU_TYPE_SPECIAL_ORDER = 2;    // 특별주문 신청 메뉴

    protected int paddingLeftFloatingMenu;
    protected int paddingBottomFloatingMenu;
    protected String mPathOrigin;
    protected String mTransName;
    protected String cno;
    protected String netfunnelActionID;
    protected String netfunnelActionPush;
    protected String pushAppID;

    protected String m_cert_no;
    private boolean isCreateFromGate = false; // 게이트에서 접속시
    private boolean isCreateFromDirectLink = false;  // 상품 상세 다이렉트 링크로 접속시

    private String applicationBaseUrl;
    private String applicationMainPage;
    protected String applicationScheme;

    protected ECWebView ecWebView;
    private ECWebView categoryWebView;

    private boolean userLoginStatus = false;
    private boolean isZenriDorStaff = false;
    protected String mBottomIndex = "";
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, so this handler and the two below post to that thread.
     */
    protected final Handler uiHandler = new Handler();
    protected String mCurrentUrl = "";

    protected boolean isInitMainPage = true;
    protected boolean isTabMoving = false;
    protected boolean isTabBottom = false;
    protected boolean isGnbVisible = true;
    protected boolean isNavVisible = true;
    protected boolean isGnbShow = true;
    protected boolean isGnbLocked = false;
    protected boolean isNaviShow = true;
    protected boolean isNaviLocked = false;
    protected boolean isFirstVoiceRecording = false;
    protected boolean isFirstBarcodeRecording = false;

    protected boolean isFirstPush = false;
    protected boolean isFirstSetting = false;
    protected String firstRedirectUrl = "";

    protected boolean keyboardVisibility = false;

    private RequestManager glideRequestManager;
    private WeakRefHandler weakRefHandler;

    private SlidingMenu viewSlidingCategory;
    private DynamicGridView gridGnbSubMenuView;
    private RelativeLayout viewNetfunnelLayout;
    private RelativeLayout viewTpGnbLayout;
    private RelativeLayout viewEventListLayer;

    private RecyclerView lstEventItemView;
    private RecyclerView lstBenefitItemView;
    private EventLayerRecyclerviewAdapter adapterEventItem;
    private BenefitLayerRecyclerviewAdapter adapterBenefitItem;
    private List<EventLayerVO> eventItemList;
    private List<EventLayerVO> benefitItemList;

    private RelativeLayout viewConsultingTalkLayout;
    private ECWebView webViewConsultingTalk;

    private LinearLayout viewSearchFnbLayout;
    private View viewFloatingMenuDimming;

    private FloatingActionMenu btnFloatingMenuClose;
    private FloatingActionMenu btnFloatingShowPopup;
    private FloatingActionMenu btnFloatingGoTop;
    private FloatingActionMenu btnFloatingTalk;
    private FloatingActionMenu btnFloatingTalkAlarm;

    protected RelativeLayout viewBodyContent;
    protected LinearLayout viewMainPopupContent;
    protected RelativeLayout viewMainPopupLayout;
    protected ECWebView mainPopupWebView;
    protected MainPopupRes mainPopupResource;

    protected LinearLayout viewTpFnbLayout;

    protected ECWebView tippingPopupWebview;
    protected MainPopupRes tippingPopupResource;
    protected final Handler popupTimeLimitHandler = new Handler();
    protected boolean isShowLayerPopup = false;
    protected boolean isClosingPopup = false;

    protected RelativeLayout viewPromotionLayout;
    protected View viewAllPromotion;
    private ProgressBar viewNetfunnelProgressBar;
    private TextView txtNetfunnelWaitCount;
    private TextView txtNetfunnelWaitSecond;
    protected Activity mActivity;

    protected LinearLayout viewGnbLayout = null;
    protected View viewGnbBgLayout = null;
    private View viewGnbDimming = null;
    private LinearLayout viewGnbContent = null;
    private ImageView imgGnbLogo = null;

    private ImageView btnGnbServiceMenu = null; // 쇼핑, 팅팅
    private HorizontalScrollView viewGnbSubMenuLayout = null;
    private LinearLayout viewGnbSubMenuGroup = null;
    private ImageView imgGnbSpreadButton = null;
    private LinearLayout viewGnbSpreadLayout = null;

    protected LinearLayout viewFnbLayout = null;
    protected View viewFnbBgLayout = null;
    private LinearLayout viewFnbContent = null;

    private ImageView btnGnbServiceMenuTipping; // 쇼핑, 팅팅

    private String gnbSearchLinkUrl = "";
    private TextView txtGnbSearchKeyword = null;

    /**
     * Set by either onTimeSet listener when the chosen time equals the other end of the range, and
     * cleared by the matching dismiss listener, which then reopens the picker.
     */
    private boolean isPrivateTimeSameTime = false;

    protected Context context;
    protected Handler webviewVisibilityHandler = new Handler();
    protected int currentViewState = 1;
    protected boolean isECommerce = true;

    private SwipeRefreshLayout viewSwipeRefreshLayout;
    private RelativeLayout viewUploadProgress;
    private RelativeLayout viewSettingPrivateLayout;
    private RelativeLayout viewSettingLicenseLayout;
    private RelativeLayout viewSettingPushLayout;
    private RelativeLayout viewSettingAppMainLayout;

    private RelativeLayout viewNoNetworkTip;
    private LinearLayout viewPrivateSettingTimeStart;
    private LinearLayout viewPrivateSettingTimeEnd;
    private TextView txtPrivateSettingStartLabel;
    private TextView txtPrivateSettingStartValue;
    private TextView txtPrivateSettingEndLabel;
    private TextView txtPrivateSettingEndValue;
    private TimePickerDialog settingStartTimePickerDialog;
    private TimePickerDialog settingEndTimePickerDialog;
    private TextView txtSettingLicenseTxt;
    private TextView txtAppSettingPrivateTime;
    private ImageView imgPrivateSettingPushOnOff;
    private TextView txtUploadSize;
    private TextView txtShoppingCartCount;
    private TextView txtTpNumberNewsCount;

    protected String tpUid = "";
    protected String tApiKey = "";

    protected String mTransType = "profileImg";

    private ArrayList<GnbMenuItem> arrGnbMenuItems;
    private List<GnbInfoHeader> gnbHeaderLinkList;

    private List<TextView> fnbButtonLabelList;
    private List<ImageView> fnbButtonImageList;

    private List<TextView> fnbTpButtonLabelList;
    private List<ImageView> fnbTpButtonImageList;

    private RelativeLayout viewSplashContent;
    private View viewSplashPopup;

    // ====================== 스플래쉬 ========================================================================
    private ImageView imgSplashLogo;
    private ImageView imgSplashText;
    //==============================================================================================================

    protected boolean isInitECView = false;
    protected boolean isECPopupClosed = false;
    protected boolean isInitTPView =  false;
    protected boolean isTpPopupClosed = false;

    private boolean isLoadTxtFile = false;

    /**
     * Saves a new start of the private-push range unless it equals the stored end. For example,
     * with the end stored as 23:00, picking 23:00 shows the error toast and saves nothing, while
     * picking 22:30 stores hour 22 and minute 30 and refreshes the labels.
     */
    private final TimePickerDialog.OnTimeSetListener settingStartTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            int endHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR");
            int endMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_MINUTE");

            // Only an exact match of both hour and minute is rejected, so 23:00 against an end of
            // 23:01 is accepted.
            if (endHour == hourOfDay && endMinute == minute) {
                isPrivateTimeSameTime = true;
                Toast toast = Toast.makeText(context, getSettingPrivateErrorMessage(), Toast.LENGTH_LONG);
                // TOP|CENTER with a y offset of 300 places the toast 300 pixels below the top
                // edge, centred horizontally.
                toast.setGravity(Gravity.TOP|Gravity.CENTER, 0,300);
                toast.show();
            } else {
                isPrivateTimeSameTime = false;
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_HOUR", hourOfDay);
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", minute);
                updatePrivateSettingTimeUI();
            }

        }
    };

    /**
     * Runs after the picker closes. The flag is cleared before the dialog is shown again, so
     * cancelling the reopened dialog does not reopen it once more; a rejected pick therefore sends
     * the user back to choose another time.
     */
    private final DialogInterface.OnDismissListener settingStartTimeDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (isPrivateTimeSameTime) {
                isPrivateTimeSameTime = false;
                if (settingStartTimePickerDialog != null) {
                    settingStartTimePickerDialog.show();
                }
            }
        }
    };

    /**
     * Mirror of the start listener: the chosen end is checked against the stored start hour and
     * minute and is saved only when it differs, e.g. start 07:00 rejects 07:00 but accepts 07:15.
     */
    private final TimePickerDialog.OnTimeSetListener settingEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            int startHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR");
            int startMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_MINUTE");

            if (startHour == hourOfDay && startMinute == minute) {
                isPrivateTimeSameTime = true;
                Toast toast = Toast.makeText(context, getSettingPrivateErrorMessage(), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP|Gravity.CENTER, 0,300);
                toast.show();
            } else {
                isPrivateTimeSameTime = false;
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_HOUR", hourOfDay);
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", minute);
                updatePrivateSettingTimeUI();
            }

        }
    };

    /**
     * Reopens the end picker after a rejected pick, clearing the flag first for the same reason as
     * the start dismiss listener.
     */
    private final DialogInterface.OnDismissListener settingEndTimeDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (isPrivateTimeSameTime) {
                isPrivateTimeSameTime = false;
                if (settingEndTimePickerDialog != null) {
                    settingEndTimePickerDialog.show();
                }
            }
        }
    };

    // Loads the main (and, for CN, tipping) popup resources, then asks the handler to show the popup.
    private final Runnable getPopupResourceRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i("PopupSplash", "GetPopupResourceRunnable ---------------------------");
            HPRequest request = new HPRequest(context);
            // A failed fetch skips the assignment, so mainPopupResource keeps whatever value it
            // had before (null on first use) rather than being reset.
            try {
                mainPopupResource = request.getMainPopup();
            } catch (Exception e) {
                // ignored
            }
            // The tipping popup is requested only when ECUtil.isCn reports true; otherwise
            // tippingPopupResource is left untouched.
            if (ECUtil.isCn(context)) {
                try {
                    tippingPopupResource = request.getTpPopup();
                } catch (Exception e) {
                    // ignored
                }
            }
            // The show message is sent whether or not either fetch succeeded. When weakRefHandler
            // is null, the resources are still stored but nothing is asked to display them.
            if (weakRefHandler != null) {
                weakRefHandler.sendEmptyMessage(HANDLE_MESSAGE_SHOW_POPUP);
            }
        }
    };

    private boolean isInitSplashLayout  = false;
    private final Runnable runnableMainSplashView = this::_lambda$new$5;

    // ==============================================================================================
    // QR, BARCODE
    private final PermissionListener barcodePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            startBarcodeSearchView();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failCameraPermissionkDialog(context, getAppIconResource());
        }
    };

    /**
     * Expects JSON such as {"functionName":"foo"} and runs foo() with no arguments. Page loading
     * is stopped before the script is injected. A missing key or bad JSON throws JSONException,
     * which is logged, and nothing runs; so does a name that is not a plain (dotted) function name.
     */
    private void executeWebJSFunction(String resultData) {
        try {
            JSONObject jsonObj = new JSONObject(resultData);
            String jsFunctionName = jsonObj.getString("functionName");
            // The name must start with a letter, underscore or $, followed only by word
            // characters, $ or dots: "app.refresh" passes, while "alert(1)" or "a;b" return
            // without running anything.
            if (!jsFunctionName.matches("[A-Za-z_$][\\w$.]*")) {
                return;
            }
            stopWebLoading();
            // Appending "()" means the function is always called with no arguments.
            this.loadScript(jsFunctionName + "()");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //==============================================================================================
    // GNB 서브메뉴
    private int currentGnbPosition = -1;

    /**
     * 현재 로딩 중인 URL 기준으로 어떤 서비스를 보고있는지 판단함.
     *
     * @return 1: EC, 2: TP
     */
    private int getCurrentServiceType() {
        // checkGoOtherServiceUrl returns a service key for the loading URL or null; null is
        // checked first because a Java switch on a null String throws NullPointerException.
        String targetUrl = CommonServiceNavigator.checkGoOtherServiceUrl(getCurrentLoadingUrl());
        int serviceType = 1;

        if (targetUrl == null) {
            Logger.i("GnbService", "Default Service ------");
            serviceType = 1;
        } else {
            // null or "ec" gives 1 and "tipping" gives 2; any other key, such as "mall", is logged
            // as an error and falls back to the default 1.
            switch (targetUrl) {
                case "tipping":
                    serviceType = 2;
                    break;
                case "ec":
                    serviceType = 1;
                    break;
                default:
                    Logger.e("GnbService", "Show Service -------- Check URL :: " + targetUrl);
                    break;
            }
        }

        return serviceType;
    }

    /**
     * Opens the UnionPay listing through the market: scheme first; if starting that intent throws,
     * for instance when no installed app handles market: links, it opens the https Play Store page
     * instead.
     */
    private void goMarketForUnionPay() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.unionpay"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unionpay"));
            startActivity(intent);
        }
    }

    /**
     * Creates the list on first use and empties it on every call, so afterwards it is non-null and
     * empty; an existing list is reused, so anything holding a reference to it sees it emptied.
     */
    private void initGnbMenuItemList() {
        if(arrGnbMenuItems == null) {
            arrGnbMenuItems = new ArrayList<>();
        }
        arrGnbMenuItems.clear();
    }

    private boolean isHideSplashLayout = false;
    private boolean isMainSplashRunnableRunning = false;

    private void _lambda$getSplashImage$3() {
        Logger.v("SplashLayout", "Splash Image Hide *****************");
        hideSplashLayout();
    }

    // Sends the splash web log request with the current cookies of the base URL.
    private void _lambda$getSplashImage$4(String url, String userAgent) {
        try {
            // The base URL with a trailing slash serves both as the cookie lookup key and as the
            // Referer header.
            String accessURL = getBaseUrl() + "/";

            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie(accessURL);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("User-Agent", userAgent)
                    .addHeader("Cookie", cookie != null ? cookie : "")
                    .addHeader("Referer", accessURL)
                    .build();
            Response response = client.newCall(request).execute();

            // The body is read only to write it to the debug log; any failure in building, sending
            // or reading the request is printed and swallowed.
            if(response.body() != null) {
                DebugLog.d("SplashWebLog res : " + response.body().string() +" " + userAgent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the main popup layout and clears isClosingPopup once the layout is gone.
     */
    private void _lambda$hideMainPopupView$50() {
        Logger.i("PopupSplash", "MainPopup Visible :: GONE - HideMainPopupView");
        this.setVisibility(this.viewMainPopupLayout, View.GONE);
        this.isClosingPopup = false;
    }

    /**
     * Resets the category web view before reloading it, so the reload starts from the reset state.
     */
    private void _lambda$initCategoryLayout$28() {
        this.resetCategoryWebView();
        this.reloadCategoryWebView();
    }

    /**
     * Click handler that hides the upload progress layout.
     */
    private void _lambda$initFileUploadView$37(View v) {
        this.setVisibility(this.viewUploadProgress, View.GONE);
    }

    /**
     * Acts only when called with true: it collapses the go-top button and scrolls the main web
     * view to x 0, y 1. A false value does nothing.
     */
    private void _lambda$initFloatingGoTop$42(boolean isVisible) {
        if (isVisible) {
            if (this.btnFloatingGoTop != null) {
                this.btnFloatingGoTop.toggle(false);
            }
            if (this.ecWebView != null) {
                this.ecWebView.scrollTo(0, 1);
            }
        }
    }

    /**
     * The dimming view and the close button are driven by the same flag, so both are shown
     * together (VISIBLE) or hidden together (GONE).
     */
    private void _lambda$initFloatingMenuClose$38(boolean isVisible) {
        if (isVisible) {
            setVisibilityFloatingMenuDimming(View.VISIBLE);
            setVisibilityFloatingMenuClose(View.VISIBLE);
        } else {
            setVisibilityFloatingMenuDimming(View.GONE);
            setVisibilityFloatingMenuClose(View.GONE);
        }
    }

    /**
     * Called when the popup time limit runs out; it hides the main popup, passing false to
     * hideMainPopup.
     */
    private void _lambda$initFloatingShowPopup$39() {
        Logger.d("PopupSplash", "HideMainPopup - after TimeLimit");
        hideMainPopup(false);
    }

    /**
     * Receives the remaining seconds on each countdown update, logs them and shows them in the
     * popup's remaining-time label.
     */
    private void _lambda$initFloatingShowPopup$40(int second) {
        DebugLog.d("Popup Remain Second :: " + second);
        updateMainPopupRemainLabel(second);
    }


}
