package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import app.core.FileUtil;
import app.core.ProgressDialog;
import app.core.ResponseHandler;
import com.bumptech.glide.RequestManager;
import com.google.firebase.perf.metrics.Trace;
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.ECBackPressHandler;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.protocol.data.RecommendShopDataItem;
import com.melrorix.dfs.ec.common.protocol.data.RecommendShopDataRes;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.ixnodex.RecommendShopAdapter;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import java.util.ArrayList;
import java.util.List;
import me.samthompson.bubbleactions.BubbleActions;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.shillatalk.vo.TakApiResult;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import app.core.AndroidUiUtils;
import app.core.AppPrefs;
import app.core.BridgeMessages;
import app.core.ConstantStrings;
import app.core.LogHelper;
import app.core.RequestStrings;
import core.ResourceStrings;
import app.core.SettingModel;
import app.core.UrlTitleFetcher;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.R;
import com.ixnodex.livebroadcast.view.webhybrid.WebviewFragment;
import com.ixnodex.tplatform.data.TPConstants;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import app.core.Credentials;
import app.core.HttpRequester;
import app.core.JsonDialogHolder;
import app.core.JsonUtils;
import app.core.PickerConfig;
import app.core.TitledText;
import ixnodex.common.setting.DebugLog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.animation.TranslateAnimation;
import com.bumptech.glide.Glide;
import com.gun0912.tedpermission.TedPermission;
import com.kakao.util.helper.Utility;
import com.netfunnel.api.Property;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.fab.FloatingActionButton;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.ixnodex.Main;
import com.ixnodex.vto.util.VtoHelper;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import app.core.MediaHelper;
import app.core.SessionInfo;
import app.core.StringXorDecoder;
import app.core.UrlRouter;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfSCutInfoVO;
import zenridor.beauty.vo.BfSCutListVO;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.pntsdk.ActionManager;
import android.graphics.Rect;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnodex.livebroadcast.utils.LBCookieUtilsKt;
import com.ixnodex.util.DeviceUtil;
import net.daum.speech.api.VoiceRecoActivity;
import core.IntentConstants;
import android.os.Looper;
import android.os.Message;
import android.webkit.URLUtil;
import com.netfunnel.api.ContinueData;
import com.netfunnel.api.Netfunnel;
import com.melrorix.dfs.ec.common.NetfunnelDialog;
import com.melrorix.dfs.ec.common.util.ProgressBarAnimation;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import app.core.QueryStringUtil;
import app.core.TextCodec;
import core.TextDecoder;
import core.TextTable;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Button;
import me.samthompson.bubbleactions.MenuCallback;
import app.core.NotificationHelper;
import app.core.JsonParams;
import app.core.StringTriple;
import app.core.WebConstants;
import app.core.AppUtils;
import ixnodex.osd.common.BR;
import android.app.Application;
import androidx.core.content.ContextCompat;
import com.ixnodex.KRApplication;
import java.net.URL;
import java.util.Map;
import app.core.BiometricAuthHelper;
import app.core.LookupStringsA;
import app.core.PrefsHelper;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.OApplication;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.webview.ECWebViewClient;
import com.ixnodex.WholesaleActivity;
import com.ixnodex.util.ServiceNavigator;
import com.squareup.otto.Subscribe;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.regex.Pattern;
import app.core.StringLookup;
import android.graphics.Color;
import android.util.TypedValue;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.view.gnbservice.IGnbServiceListener;
import android.animation.LayoutTransition;
import android.content.pm.ApplicationInfo;
import android.graphics.Picture;
import android.view.GestureDetector;
import android.view.autofill.AutofillManager;
import android.webkit.CookieManager;
import android.widget.ImageButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.firebase.perf.FirebasePerformance;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.widget.reloadview.header.HeaderView;
import app.core.PermissionNameDecoder;
import app.core.XorStrings;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import java.io.File;
import zenridor.beauty.common.CmUtils;
import android.content.res.Configuration;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import com.kakao.sdk.newtoneapi.SpeechRecognizerManager;
import com.ixnodex.util.FirebaseUtils;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.utils.OBtnUtils;
import ixnodex.osd.common.zxing.ec.CaptureActivity;
import java.util.concurrent.atomic.AtomicReference;
import core.StringUtil;
import android.widget.HorizontalScrollView;
import androidx.annotation.Nullable;
import com.zenridor.beauty.FragmentVideoPost;
import java.util.Arrays;
import android.content.ActivityNotFoundException;
import com.melrorix.dfs.ec.common.AirportInfoActivity;
import com.ixnodex.apppushsetting.AppPushSetting;
import app.core.CodeResolver;
import ixnodex.osd.common.sharedpre.File_Setting;
import android.widget.Toast;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.tplatform.activity.ActivityTippingTranslateGuide;
import com.ixnodex.tplatform.activity.ActivityTippingTranslateSetting;
import app.core.StringDecoder;
import com.ixnodex.livebroadcast.utils.LBUtilsKt;
import core.AppGlobals;
import core.LabelCodec;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import com.ixnodex.widget.WidgetProviderExtension;
import com.ixnodex.widget.WidgetProviderSearchBar;
import com.ixnodex.widget.WidgetProviderSearchBarTrans;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import android.webkit.WebHistoryItem;
import com.ixnodex.apppushsetting.SRewardsPushSetting;
import com.ixnodex.player.PlayerActivity;
import com.ixnodex.player.vo.ShortFormContents;
import java.util.LinkedHashMap;
import com.google.android.gms.tasks.Task;
import com.melrorix.dfs.ec.common.popup.OnPopupListener;
import com.melrorix.dfs.ec.common.popup.PopupManager;
import com.ixnodex.vto.VtoActivity;
import zenridor.beauty.common.DevUtils;
import android.app.Dialog;
import com.melrorix.dfs.ec.common.FinishConfirmDialog;
import app.core.AlertDialogHelper;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.NumberFormat;
import app.core.ApiService;
import app.core.BridgeMessage;
import zenridor.beauty.common.CmBitmap;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import com.google.gson.JsonElement;
import com.melrorix.dfs.ec.common.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.webview.WebResult;
import app.core.UiHelper;
import app.core.ExtraKeys;

/**
 * <pre>
 * FragmentMain.java
 * </pre>
 * description : 메인 프레그먼트 Webview 및 팝업, 하단 화면 등 처리 클래스
 *
 */
// Main fragment of the screen: layouts, views, handlers, web views, adapters, flags and constants.
public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    private static final int SHORT_DURATION_MS = 120;
    private static FragmentMain instance;
    private static final int thresholdPx = 800;
    private static Context sharedContext;
    private static final int FADE_DURATION_MS = 250;
    private static final String cookiePrefix = ApiConfig.apiPrefix + ApiRequestInfo.xorDecode("");
    private BenefitLayerRecyclerviewAdapter benefitAdapter;
    private RelativeLayout shopListLayout;
    private View contentView;
    private View categoryView;
    private RelativeLayout headerLayout;
    public String currentUrl;
    private boolean isSwitching;
    private ImageView gnbServiceMenuTipImage;
    private WeakRefHandler weakHandler;
    private RelativeLayout.LayoutParams layoutParams;
    private TextView netfunnelWaitCountText;
    private ECBackPressHandler backPressHandler;
    private RequestManager glideRequestManager;
    private ECWebView categoryWebView;
    private Animation showAnimation;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout topBarLayout;
    private TextView netfunnelTransPointText;
    private TextView titleText;
    private ResponseHandler responseHandler;
    private RelativeLayout loadingLayout;
    private boolean isTabChanged;
    private View currentView;
    private TextView countLabel;
    private List<EventLayerVO> eventLayerList;
    public int PageNum;
    private TextView detailText;
    private String currentCategory;
    private String sortOrder;
    private String currentTag;
    private BubbleActions bubbleActions;
    private String shareUrl;
    private RelativeLayout popupLayout;
    private TextView appVersionText;
    private FileUtil fileUtil;
    @SuppressLint("HandlerLeak")
    private RelativeLayout dimLayout;
    private View emptyView;
    private View dividerView;
    private String pendingToken;
    private RelativeLayout eventLayerLayout;
    private Animation hideAnimation;
    private String tokenValue;
    private RelativeLayout benefitLayerLayout;
    private ECWebView footerWebView;
    private View bottomView;
    private ViewGroup mainContainer;
    private RelativeLayout recommendLayout;
    private View topView;
    private RelativeLayout tipLayout;
    private View popupView;
    private TextView noticeText;
    private List<EventLayerVO> benefitLayerList;
    private ProgressBar progressBar;
    private RelativeLayout titleBarLayout;
    public RecyclerView recommendRecyclerView;
    public Activity activity;
    private TextView popupText;
    private ProgressDialog progressDialog;
    private RelativeLayout bottomBarLayout;
    private ImageView arrowIcon;
    private ECWebView mainWebView;
    private ImageView ecAppClickTip;
    private final String dispKey = DispUtils.decode("");
    private int itemLimit;
    private int pageSize;
    private int gridColumns;
    private int minVisibleItems;
    private int scrollThreshold;
    private int itemSpacing;
    private int bannerIndex;
    private int frameCount;
    private int cartBadgeMax;
    private int dialogCode;
    private int marginDp;
    private int maxRetries;
    private String appUrl;
    private String lastPath;
    private String lastQuery;
    public String shareTitle;
    private String defaultTitle;
    private String lastFilter;
    private int pageCount;
    private int innerPadding;
    private int timeoutMs;
    private boolean isLoading;
    private boolean isCollapsed;
    private boolean isAnimating;
    private boolean isMenuOpen;
    private boolean isLoadingMore;
    private boolean isCanceled;
    private boolean isEditing;
    private String lastSort;
    private String pendingTitle;
    private boolean isRefreshed;
    private boolean isReady;
    private int tabIndex;
    private boolean isLocked;
    private String pendingAction;
    private String lastAction;
    private String lastMessage;
    private String backKey;
    private String lastSearch;
    private String cachedTitle;
    private boolean isTouching;
    private boolean isConnected;
    private boolean isDismissed;
    public boolean isSelected;
    private boolean isShowing;
    private boolean isScrolling;
    private boolean isClosing;
    private boolean isPaused;
    private Handler uiHandler;
    public Handler handler;
    private boolean isSubmitting;
    private String cachedToken;
    private boolean isPopupShown;
    public PermissionListener permissionListener;
    private boolean hasShown;
    public Handler timerHandler;
    private boolean categoryMenuShowing;
    private boolean callbackPending;
    private boolean editProhibited;
    private int scrollPosition;
    private int minScrollY;
    private int dragOffset;
    private int scrollY;
    private int lastOffset;
    private int menuWidth;
    private int tabWidth;
    private boolean captureEnabled;
    private boolean isNetworkOk;
    public boolean isChanged;
    private boolean isBlocked;
    public PermissionListener locationPermissionListener;
    private String errorMessage;
    private String pendingMessage;
    public PermissionListener storagePermissionListener;
    public PermissionListener galleryPermissionListener;
    private long lastActionTime;
    private boolean isInitialized;
	/**
	 * 메인 웹뷰
	 */
	public ECWebView ecwebview;
	private final int minHeightPx = 1000;
	private final int requestCodeOne = 20001;
	private final int requestCodeTwo = 20002;
	private final int requestCodeThree = 20003;
	private final int requestCodeFour = 20004;
	private final int requestCodeFive = 20005;
	private final int requestCodeSix = 20006;
	private final int requestCodeSeven = 20007;
	private final int requestCodeEight = 20008;
	private final int requestCodeNine = 20009;
	private final int requestCodeTen = 20010;
	private final int requestCodeEleven = 20011;
	private final int requestCodeTwelve = 20012;
	private String pendingQuery = "";
	private String searchHint = "";
	private String lastUrl = "";
	private String homeUrl = "";
	private String currentTitle = "";
	public String rating = null;
	private final String decodedConstant = ResourceStrings.decode("");
	private String bridgeToken = "";
	private final int tabIndexZero = 0;
	private final int tabIndexOne = 1;
	private final int tabIndexTwo = 2;
	private boolean gnbLoaded = false;
	private boolean isRefreshing = false;
	private boolean loggedIn = false;
	private boolean consultingFlag = true;
	private boolean filterHidden = false;
	private boolean isAtTop = true;
	private boolean bottomFilterHidden = false;
	private String pendingPath = "";
	private String pendingHint = "";
	private ArrayList<RecommendShopDataItem> recommendShopItems = new ArrayList();
	private boolean isFirstLoad = false;
	private int currentPage = 1;
	private String defaultUploadDir = DispUtils.decodeString("");
	private String cookieValue = "";
	private String baseUrl2 = "";
	private final String decodedConstant2 = ResourceStrings.decode("");
	private String lastTitle = "";
	private String messageText = "";
	private boolean hasNotified = false;
	private boolean isDrawn = false;
	private boolean isPermissionRequested = false;
	private boolean cacheChecked = false;
	private boolean isEnabled = false;
	private boolean isFocused = false;
	private boolean isBusy = false;
	public Handler delayHandler = new Handler();
	private String lastUrl2 = "";
	private boolean isAlive = true;
	public PermissionListener voicePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			ECCommDialog.failMikePermissionkDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.this.startVoiceSearchView();
		}
	};
	public PermissionListener cameraPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			ECCommDialog.failCameraPermissionkDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.this.startBarcodeSearchView();
		}
	};
	private boolean isSearchViewOpen = false;
	private boolean isScanStarted = false;
	private final ECWebView.IScrollChangedCallback scrollCallback = new ECWebView.IScrollChangedCallback() {

		@Override
		public void onScroll(int l, int tPx, int oldl, int oldtPx) {
			try {
				final String url = ecwebview.getUrl();
				final boolean isExternal = !url.startsWith(ConstantStrings.decode(""));
				if (!FragmentMain.isPageReady(FragmentMain.this) && !FragmentMain.isHomeUrl(FragmentMain.this, url)) {
					boolean isCategoryPage = false;
					if (!AndroidUiUtils.isNullOrEmpty(url)) {
						isCategoryPage = FragmentMain.getFilterTags(FragmentMain.this).contains(BridgeMessages.unscrambleText("")) && ConstantStrings.decode("").equalsIgnoreCase(FragmentMain.getCurrentCategory(FragmentMain.this));
					}

					if (isCategoryPage) {
						FragmentMain.setFlagFromMain(FragmentMain.this, false);
					}

					FragmentMain.updateBottomState(FragmentMain.this);
					if (tPx <= 1 && !isExternal) {
						FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								FragmentMain.setPanelExpanded(FragmentMain.this, true);
								FragmentMain.handleResultPair(FragmentMain.this, RequestStrings.decode(""), LogHelper.decode("") + FragmentMain.isScrolledDown(FragmentMain.this));
								FragmentMain.setOverlayVisible(FragmentMain.this, false);
								FragmentMain.setBottomReached(FragmentMain.this, false);
								super.onAnimationEnd(animation);
							}
						});
						final ValueAnimator animator = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), FragmentMain.getOverlayLayout(FragmentMain.this).getMeasuredHeight());
						animator.addUpdateListener(valueAnimator -> {
							final int value = (Integer) valueAnimator.getAnimatedValue();
							final ViewGroup.LayoutParams layoutParams = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
							layoutParams.height = value;
							if (value < 10 || value > 135) {
								FragmentMain.handleResultPair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
							}

							FragmentMain.getContentView(FragmentMain.this).setLayoutParams(layoutParams);
						});
						animator.setDuration(200);
						animator.start();
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !ecwebview.canScrollVertically(1) && !FragmentMain.isPanelLocked(FragmentMain.this)) {
						Logger.i(BridgeMessages.unscrambleText(""), ConstantStrings.decode(""));
						if (!isExternal && !FragmentMain.isFooterReady(FragmentMain.this)) {
							FragmentMain.setBottomReached(FragmentMain.this, true);
							final ValueAnimator animator2 = ValueAnimator.ofInt(FragmentMain.getHeaderView(FragmentMain.this).getMeasuredHeight(), FragmentMain.getFooterView(FragmentMain.this).getHeight());
							animator2.addUpdateListener(valueAnimator -> {
								final int value = (Integer) valueAnimator.getAnimatedValue();
								final ViewGroup.LayoutParams params = FragmentMain.getHeaderView(FragmentMain.this).getLayoutParams();
								params.height = value;
								if (value < 5 || value > 130) {
									FragmentMain.handleResultPair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
								}

								FragmentMain.getHeaderView(FragmentMain.this).setLayoutParams(params);
							});
							animator2.setDuration(200);
							animator2.start();
							FragmentMain.setTopBarVisible(FragmentMain.this, true);
						}
					} else if (oldtPx + 25 < tPx) {
						if (!FragmentMain.isWebLoaded(FragmentMain.this) && !FragmentMain.isPanelLocked(FragmentMain.this)) {
							if (FragmentMain.isScrolledDown(FragmentMain.this) && !FragmentMain.isHeaderLocked(FragmentMain.this)) {
								FragmentMain.setOverlayVisible(FragmentMain.this, true);
								if (isExternal) {
									FragmentMain.reloadUrlOf(FragmentMain.this, BridgeMessages.unscrambleText(""));
								} else {
									final ValueAnimator animator5 = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), 0);
									final int overlayHeight = -FragmentMain.getOverlayLayout(FragmentMain.this).getHeight();
									animator5.addUpdateListener(valueAnimator -> {
										int value = (Integer) valueAnimator.getAnimatedValue();
										final ViewGroup.LayoutParams layoutParams = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
										layoutParams.height = value;
										if ((isExternal && (value < 135 || value > 400)) || (!isExternal && (value < 10 || value > 135))) {
											FragmentMain.handleResultPair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
										}

										FragmentMain.getContentView(FragmentMain.this).setLayoutParams(layoutParams);
										FragmentMain.getFilterContainer(FragmentMain.this).requestLayout();
									});
									animator5.setDuration(200);
									animator5.start();
									FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(overlayHeight).setDuration(200).setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											FragmentMain.setPanelExpanded(FragmentMain.this, false);
											FragmentMain.handleResultPair(FragmentMain.this, TakApiResult.decodeString(""), UrlTitleFetcher.decodeXor("") + FragmentMain.isScrolledDown(FragmentMain.this));
											super.onAnimationEnd(animation);
										}
									});
								}
							}

							if (!isExternal && FragmentMain.isBackStackEmpty(FragmentMain.this) && !FragmentMain.isFooterReady(FragmentMain.this)) {
								final ValueAnimator animator6 = ValueAnimator.ofInt(FragmentMain.getHeaderView(FragmentMain.this).getMeasuredHeight(), 0);
								animator6.addUpdateListener(valueAnimator -> {
									final int value = (Integer) valueAnimator.getAnimatedValue();
									final ViewGroup.LayoutParams params = FragmentMain.getHeaderView(FragmentMain.this).getLayoutParams();
									params.height = value;
									if (value < 5 || value > 130) {
										FragmentMain.handleResultPair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
									}

									FragmentMain.getHeaderView(FragmentMain.this).setLayoutParams(params);
									FragmentMain.getHeaderView(FragmentMain.this).requestLayout();
									FragmentMain.getFilterContainer(FragmentMain.this).requestLayout();
								});
								animator6.setDuration(200);
								animator6.start();
							}
						}
					} else if (oldtPx > tPx + 25 && tPx != 0) {
						FragmentMain.setBottomReached(FragmentMain.this, false);
						if (!FragmentMain.isWebLoaded(FragmentMain.this)) {
							if (!FragmentMain.isScrolledDown(FragmentMain.this) && !FragmentMain.isHeaderLocked(FragmentMain.this)) {
								FragmentMain.setOverlayVisible(FragmentMain.this, true);
								final int overlayHeight;
								if (isExternal) {
									overlayHeight = 0;
								} else {
									FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(0)
											.setDuration(200).setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											FragmentMain.setPanelExpanded(FragmentMain.this, true);
											FragmentMain.handleResultPair(FragmentMain.this, SettingModel.xorString(""), AppPrefs.restoreXorString("") + FragmentMain.isScrolledDown(FragmentMain.this));
											super.onAnimationEnd(animation);
										}

										@Override
										public void onAnimationStart(Animator animation) {
											super.onAnimationStart(animation);
										}
									});
									overlayHeight = FragmentMain.getOverlayLayout(FragmentMain.this).getMeasuredHeight();
								}
								final ValueAnimator animator3 = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), overlayHeight);
								animator3.addUpdateListener(valueAnimator -> {
									final int value = (Integer) valueAnimator.getAnimatedValue();
									final ViewGroup.LayoutParams params = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
									params.height = value;
									if ((isExternal && (value < 135 || value > 400)) || (!isExternal && (value < 10 || value > 135))) {
										FragmentMain.handleResultPair(FragmentMain.this, BridgeMessages.unscrambleText(""), ConstantStrings.decode("") + value);
									}

									FragmentMain.getContentView(FragmentMain.this).setLayoutParams(params);
								});
								animator3.setDuration(200).start();
							}
							if (isExternal || FragmentMain.isBackStackEmpty(FragmentMain.this) || FragmentMain.isFooterReady(FragmentMain.this));
							else {
								final ValueAnimator animator4 = ValueAnimator.ofInt(FragmentMain.getHeaderView(FragmentMain.this).getMeasuredHeight(), FragmentMain.getFooterView(FragmentMain.this).getHeight());
								animator4.addUpdateListener(valueAnimator -> {
									final int value = (Integer) valueAnimator.getAnimatedValue();
									final ViewGroup.LayoutParams params = FragmentMain.getHeaderView(FragmentMain.this).getLayoutParams();
									params.height = value;
									if (value < 5 || value > 130) {
										FragmentMain.handleResultPair(FragmentMain.this, ConstantStrings.decode(""), BridgeMessages.unscrambleText("") + value);
									}

									FragmentMain.getHeaderView(FragmentMain.this).setLayoutParams(params);
									FragmentMain.getHeaderView(FragmentMain.this).requestLayout();
								});
								animator4.setDuration(200);
								animator4.start();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(ConstantStrings.decode(""), e.getMessage());
			}
			FragmentMain.updateBottomState(FragmentMain.this);
		}

		@Override
		public void onScrollActionUp() {
			FragmentMain.this.scrollHandler.postDelayed(() -> {
				FragmentMain.setOverlayVisible(FragmentMain.this, false);
			}, 500);
		}
	};
	public Handler scrollHandler = new Handler();
	private boolean isHeaderVisible = true;
	private boolean isFooterVisible = true;
	private boolean isLayoutMeasured = false;
	private int footerHeight = 0;
	private int topBarHeight = 0;
	private int bottomBarHeight = 0;
	private int contentHeight = 0;
	private int overlayHeight = 0;
	private int filterHeight = 0;
	private int tabHeight = 0;
	private boolean isKeyboardShown = false;
	private boolean isFirstResume = true;
	public PermissionListener permissionResultListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			FragmentMain.setPermissionGranted(FragmentMain.this, false);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.setPermissionGranted(FragmentMain.this, true);
		}
	};
	private String callbackName = "";
	private String callbackParam = "";
	public PermissionListener photoPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, false);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, true);
			Intent intent = new Intent(FragmentMain.getAppContext(), ActivityTPPhotoGallery.class);
			FragmentMain.this.startActivityForResult(intent, 20001);
		}
	};
	public PermissionListener videoPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> list) {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, false);
		}

		@Override
		public void onPermissionGranted() {
			FragmentMain.setGalleryPermissionGranted(FragmentMain.this, true);
			Intent intent = new Intent(FragmentMain.getAppContext(), ActivityTPVideoGallery.class);
			FragmentMain.this.startActivityForResult(intent, 20002);
		}
	};
	private long lastClickTime = 0L;
	private boolean isExitPending = false;
    /** popup WebView */
    private static TPPopupWebView popupWebView;
    /** 하단탭 04 */
    private RelativeLayout footerLayout;
    //  보관함 팝업
    private RelativeLayout uploadLayout;
    /** 하단탭 01 */
    private RelativeLayout eventLayout;
    /** 하단탭 03 */
    private RelativeLayout searchLayout;
    private ECWebView webView;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout allPromotionLayout;
    private View mainView;
    private String requestUrl;
    private ResponseHandler tourAreaHandler;
    private RelativeLayout overlayLayout;
    private View pixelView;  // 픽셀
    /** 하단탭 05 */
    private RelativeLayout tabFifthAlt;
    //  보관함 업로드 사이즈
    private TextView uploadSizeText;
    /** 상단탭 layout */
    private RelativeLayout topLayout;
    /** 하단탭 02 */
    private RelativeLayout cartLayout;
    private String currentGnbUrl = "";
    private String savedUrl;
    public boolean skipDailyCheck;
    private boolean showDailyPopup;
    private boolean showSecondPopup;
    private boolean overlayShown;
    private boolean secondPopupEnabled;
    private boolean isSuspended;
    public boolean popupClosed;
	private View floatingPixelAnimView;
	private View pixelPreviewView;
	// NetFunnel 흐름대기 레이어
	private View netfunnelLayout;
	private ImageView menuIcon;
	private TextView netfunnelWaitTimeText;
	private ProgressBar netfunnelProgressBar;
	private String trackingName;
	private String trackingId;
	private boolean pendingFlag;
	public boolean isFirstLaunch;
	private ViewGroup animatedContainer;
	private static FragmentMain mainInstance;
    private static final int REQUEST_VOICE_RECOGNITION = 1025;
    @SuppressLint("HandlerLeak")
    private RelativeLayout pushSettingLayout;
    private Animation fadeAnimation;
	private boolean isBackEnabled;
	private String cookieValue2;
	private String cachedUrl;
	private Animation slideAnimation;
	private ECWebView bridgeWebView;
	private RelativeLayout contentLayout2;
	private boolean isBottomReached;
    private View floatingPixelIconView;
    private boolean topVisibleFlag;
    private boolean backPressFlag;
    private static final int MAIN_POPUP_TP_HEIGTH_SUB = 50;
    private RelativeLayout tpBottomMenuView, mainPopupLayout;
    private LinearLayout categoryLayout;
    private LinearLayout bottomLayout, eventContainer, mainPopupContentRoundLayout, mainPopupNonDimLayout, tpPopupDimLayout;
    private TextView footerText, badgeText, emptyText;//main popup close text
    private int screenWidth, screenHeight, popupWidth, headerHeight, popupHeight,popupTopOffset;
    private boolean isDirty = false;
    public boolean popupShown = false;
    private boolean visibleRequested;
    private boolean isBottom;
    private Handler handler3;
    /////////////////////////////////////////////////////////////////////////////
    // Property
    /////////////////////////////////////////////////////////////////////////////

    //Firebase Trace
    public static com.google.firebase.perf.metrics.Trace ecTrace;
    public String baseUrl;				//베이스 URL
    private String defaultUrl;			//기본 이동 URL
    private WeakRefHandler handler2;
    //Main
    private RelativeLayout bodyContentLayout, contentLayout,
            eventLayer, errorLayout, licenseSettingLayout;
    private ECWebView talkWebView, recommendShopWebView;
    public RecyclerView benefitLayerRecyclerView, eventLayerRecyclerView;
    private View eventDivider;
    private RelativeLayout appSettingLayout, consultingTalkLayout;
    private View bottomMenuView, animatedPanel, dimView;
    //Reload layout
    private PullReloadView pullReloadView;
    private LinearLayout bannerLayout, rightPanel;
    private ProgressDialog loadingDialog;
    public boolean isLogged;
    private static final String baseUrl3 = ApiConfig.BASE_URL + IntentConstants.xorDecode("");
    private String goodList;
    private String errorText;
    private String pendingUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * <pre>
     * context
     * </pre>
     */
    private static Context appContext;
    private boolean bottomFilterEnabled;
	private static final int REQ_POSTING_SCREEN = 20005;
	private static final int REQ_POSTING_SCREEN2 = 20006;
	private ECWebView subWebView;
	private ImageView floatingPixelAnimImage;
	private String cartCount;
	private boolean ecMallReady = false;
	public String pixelArtCurrentUrl;
	private boolean pageErrorShown = false;
	public boolean tpVisible;
    /* 이벤트, 혜택 메뉴 */
    private EventLayerRecyclerviewAdapter eventAdapter;
    private List<EventLayerVO> eventLayerList2;
    private boolean menuLoggedIn;
    /**
     * 이벤트 팝업
     */
    private boolean filterVisible;
    /**
     * 추천매장 따라가기 제목 Textview
     */
    private TextView countText;
    /**
     * 추천매장 따라가기 리스트
     */
    private ListView listView;
    /**
     * 메인 WebView
     */
    private ECWebView ecWebView;
    /**
     * 추천매장 따라가기 리스트 어댑터
     */
    private RecommendShopAdapter recommendShopAdapter;
    /**
     * 추천매장 따라가기 리스트 Header (로그인 상태)
     */
    private View recommendHeaderView;
    /**
     * 추천매장 따라가기 리스트 Header (로그인 버튼 포함)
     */
    private View recommendLoginHeaderView;
    /**
     * 추천매장 따라가기 리스트 Footer
     */
    private View recommendFooterView;
    /**
     * 추천매장 스크롤뷰
     */
    private ScrollView recommendScrollView;
    /**
     * 추천매장 리스트
     */
    private RecommendShopDataRes recommendShopData;
    /**
     * 슬라이드 메뉴
     */
    private SlidingMenu slidingMenu;
    /**
     * 하단 메뉴 선택을 했을시 code 값
     */
    private String bottomMenuCode;
    private boolean bGNBLoaded;
    private boolean isAlertShowing;
    private boolean filterLayoutShowing;
    private boolean bottomFilterEnable;
    private boolean bottomFilterShowing;
    private boolean readPermissionGranted;
    private boolean writePermissionGranted;
    private RelativeLayout totalContentLayout;
    private LinearLayout tpLayout;
    public PermissionListener cameraHandler;
	private ImageView cartIcon;
    private String uploadTarget;
    private String uploadKey;
    private FileUtil contentHelper;
    private boolean gnbInitPending;
    private boolean uploadCountText;
    private boolean lastHideFlag;
    private boolean gnbForced;
    private boolean ecProgTimeVisible;
    private boolean gnbReady;
    private boolean mainFlag;
    private TextView filterText;
    private String pendingValue;
	private boolean keepAlive;
	private boolean savedKeepAlive;
	private boolean pageLoading;
	private String pixelArtUrl;
    private boolean panelVisible;
    private View deferredView;
    private boolean isFinishing;
    private String webviewHeaderValue;
    private WeakRefHandler weakRefHandler;
    private View fadeOutView;
    private View sizeAnimatedView;

    // fields the code reads but no piece declares
    private int uploadTotalSize;

	public FragmentMain() {
	}

    private void onVtoSelectCameraClick(View view) {

        releasePixelArt();
        requestCameraPermission(1);
    }

    public static String getHomeUrl(FragmentMain main) {
        return main.homeUrl;
    }

    public static String getRequestUrl(FragmentMain main) {
        return main.requestUrl;
    }

    public static View getMainView(FragmentMain main) {
        return main.mainView;
    }

    public static boolean setBlocked(FragmentMain main, boolean z) {
        main.isBlocked = z;
        return z;
    }

    public static String getSavedUrl(FragmentMain main) {
        return main.savedUrl;
    }

    /**
     * 메인 웹뷰 또는 새로고침 뷰가 보이지 않으면 웹 콘텐츠를 다시 표시한다.
     */
    private void checkStartupState() {

        if (!isViewVisible(ecwebview) || !isViewVisible(pullReloadView)) {
            Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
            showWebContent();
        }

    }

    /**
     * 픽셀 닫기
     */
    private void closeAllPromotions() {

        if (pixelView != null) {
            Animation slideDown = AnimationUtils.loadAnimation(appContext, R.anim.layout_down);
            slideDown.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 픽셀이 닫힌 후에 리소스를 해제한다.
                    FragmentMain.getContentLayout(FragmentMain.this).removeView(FragmentMain.getPixelView(FragmentMain.this));
                    FragmentMain.setPixelView(FragmentMain.this, (View) null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });

            allPromotionLayout.startAnimation(slideDown);
        }

    }

    /**
     * 저장된 날짜와 오늘 날짜를 비교하여 팝업 표시 여부를 정하고 핸들러로 알린다.
     */
    private void showNextPopup() {
        Logger.i(DispUtils.decode(""),
                ApiRequestInfo.xorDecode(""));
        if (skipDailyCheck) {
            return;
        }
        try {
            Calendar instance = Calendar.getInstance();
            String today = new SimpleDateFormat(DispUtils.decode(""), Locale.getDefault()).format(instance.getTime());
            String firstSaved = SPUtil.getSharedPreference(appContext, ApiRequestInfo.xorDecode(""), "");
            String secondSaved = SPUtil.getSharedPreference(appContext,
                    DispUtils.decode(""), "");
            if ("".equals(firstSaved) || Integer.parseInt(today) > Integer.parseInt(firstSaved)) {
                showDailyPopup = true;
            }
            if (!TextUtils.isEmpty(secondSaved) && Integer.parseInt(today) <= Integer.parseInt(secondSaved)) {
                secondPopupEnabled = false;
                return;
            }
            if ("".equals(secondSaved) || Integer.parseInt(today) > Integer.parseInt(secondSaved)) {
                showSecondPopup = true;
            }
            if (weakHandler == null) {
                weakHandler = new WeakRefHandler(this);
            }
            weakHandler.sendEmptyMessage(1000);
        } catch (Exception e) {}
    }

    private void handleMenuClick() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, WebviewFragment.class);
            intent.putExtra(DispUtils.decode(""), true);
            intent.putExtra(ApiRequestInfo.xorDecode(""),
                    DispUtils.decode(""));
            intent.putExtra(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
            startFragment(intent);
        }
    }

    /**
     * 현재 페이지에 따라 다른 주소를 로드한 뒤 메인 웹뷰를 새로고침한다.
     */
    private void reloadCurrentPage() {
        WebView ecwebview = this.ecwebview;
        if (ecwebview == null) {
            return;
        }
        String url;
        if (ecwebview.getUrl() != null) {
            url = this.ecwebview.getUrl();
        } else {
            url = "";
        }
        DebugLog.d(DispUtils.decode("") + url);
        try {
            if (url.contains(ApiRequestInfo.xorDecode(""))) {
                DebugLog.d(DispUtils.decode(""));
            } else if (url.contains(ApiRequestInfo.xorDecode("")) || url.contains(DispUtils.decode(""))
                    || url.contains(ApiRequestInfo.xorDecode(""))
                    || url.contains(DispUtils.decode("")) || url.contains(ApiRequestInfo.xorDecode(""))
                    || url.contains(DispUtils.decode(""))) {
                DebugLog.d(ApiRequestInfo.xorDecode(""));
                this.ecwebview.loadUrl(DispUtils.decode(""));
            }
        } catch (NullPointerException e) {}
        this.ecwebview.reload();
    }

    private void onFloatingPixelIconClick(View view) {

        showPixelArtPage();
    }

    public static View getPixelView(FragmentMain main) {
        return main.pixelView;
    }

    /**
     * 팝업 웹뷰가 보이면 닫고 메인 웹뷰에 스크립트를 호출한다.
     */
    private void closePopupWebView() {
        if (popupWebView.isShown()) {
            setVisibility(popupWebView, 8);
            Logger.d(DispUtils.decode(""),
                    ApiRequestInfo.xorDecode(""));
            showWebContent();
        }
        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), new Object[0]);
        popupClosed = true;
    }

    /**
     * 스크롤이 최 상단으로 이동.
     */
    private void scrollToTop() {
        Logger.d(ApiRequestInfo.xorDecode(""),
                DispUtils.decode(""));
        ecwebview.scrollTo(0, 0);
    }

    /**
     * 현재 주소에 따라 상단탭 표시 여부를 정한다.
     */
    private void handleErrorPage() {

        WebView ecwebview = this.ecwebview;
        String currentUrl;
        if (ecwebview == null) {
            currentUrl = null;
        } else {
            currentUrl = ecwebview.getUrl();
        }

        if (currentUrl != null) {
            if (!currentUrl.equals(currentGnbUrl)) {
                logDebugMessage(DispUtils.decode("") + currentUrl);
            }

            currentGnbUrl = currentUrl;
        }

        if (!isViewVisible(mainPopupLayout) && !isViewVisible(appSettingLayout) && !isViewVisible(contentLayout)
                && !isViewVisible(licenseSettingLayout)
                && !currentGnbUrl.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
                && !currentGnbUrl.toLowerCase().contains(DispUtils.decode(""))
                && !currentGnbUrl.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
                && !ECUtil.isGnbHidePage(currentGnbUrl)
                && !currentGnbUrl.toLowerCase().contains(DispUtils.decode(""))
                && !currentGnbUrl.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
                && !currentGnbUrl.toLowerCase().contains(DispUtils.decode(""))
                && !currentGnbUrl.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
                && !currentGnbUrl.toLowerCase().startsWith(DispUtils.decode(""))
                && !currentGnbUrl.toLowerCase().startsWith(ApiRequestInfo.xorDecode(""))
                && !currentGnbUrl.toLowerCase().startsWith(DispUtils.decode(""))
                && !currentGnbUrl.toLowerCase().startsWith(ApiRequestInfo.xorDecode(""))
                && !currentGnbUrl.toLowerCase().contains(DispUtils.decode(""))
                && !currentGnbUrl.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
                && !currentGnbUrl.toLowerCase().contains(DispUtils.decode("")) && !isSuspended && (currentUrl == null
                || currentUrl.contains(ECConstants.MELRORIX_DOMAIN)
                || currentUrl.contains(ApiRequestInfo.xorDecode("")))) {
            if (currentGnbUrl.contains(DispUtils.decode(""))
                    && (currentGnbUrl.contains(ApiRequestInfo.xorDecode(""))
                    || currentGnbUrl.contains(DispUtils.decode("")))) {
                setTopBarVisible(false);
            } else if (!currentGnbUrl.contains(ApiRequestInfo.xorDecode(""))
                    && !currentGnbUrl.contains(DispUtils.decode(""))
                    && !currentGnbUrl.contains(ApiRequestInfo.xorDecode(""))
                    && !currentGnbUrl.contains(DispUtils.decode(""))
                    && !currentGnbUrl.contains(ApiRequestInfo.xorDecode(""))
                    && (currentUrl == null || !currentUrl.contains(DispUtils.decode("")))) {
                setTopBarVisible(true);
            } else {
                // 상단탭 가리기
                setTopBarVisible(false);
            }
        } else {
            // 상단탭 가리기
            setTopBarVisible(false);
        }

        if (currentGnbUrl.contains(ApiRequestInfo.xorDecode("")) || currentGnbUrl.contains(DispUtils.decode(""))
                || currentGnbUrl.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
                || currentGnbUrl.toLowerCase().contains(DispUtils.decode(""))) {

            setTopBarVisible(false);

            if (!currentGnbUrl.contains(ApiRequestInfo.xorDecode("")) && !currentGnbUrl.contains(DispUtils.decode(""))) {
                setTopBarVisible(true);
            }

        }

        if (currentGnbUrl.contains(ApiRequestInfo.xorDecode(""))) {
            swipeRefresh.setProgressViewOffset(false, 100, 250);
        }

    }

    /**
     * 각 버튼의 리스너 설정
     */
    private void initListeners() {

        topLayout = (RelativeLayout) findViewById(R.id.tplatform_top);
        contentLayout2 = topLayout; // the "TP top" bar, under the name the other pieces use
        totalContentLayout = topLayout; // showTPTopMenu's "TP top menu", the same bar
        bottomLayout = (LinearLayout) findViewById(R.id.webbottom_tplatform);
        tpLayout = bottomLayout; // showTPLayout's TP bottom bar, hidden with the top bar and the bottom menu

        eventLayout = (RelativeLayout) bottomLayout.findViewById(R.id.bottom_wb01_tplatform);
        setClickListener(eventLayout, this::closePopupToHome);

        cartLayout = (RelativeLayout) bottomLayout.findViewById(R.id.bottom_wb02_tplatform);
        setClickListener(cartLayout, this::openFeedPage);

        searchLayout = (RelativeLayout) bottomLayout.findViewById(R.id.bottom_wb03_tplatform);
        setClickListener(searchLayout, this::onClickRefresh);

        footerLayout = (RelativeLayout) bottomLayout.findViewById(R.id.bottom_wb04_tplatform);
        setClickListener(footerLayout, this::onCartClick);

        tabFifthAlt = (RelativeLayout) bottomLayout.findViewById(R.id.bottom_wb05_tplatform);
        setClickListener(tabFifthAlt, this::onHomeClick);

        // popup
        popupWebView = (TPPopupWebView) findViewById(R.id.webview_popup_main);
        popupWebView.setWebView(this, R.drawable.small_icon, R.string.app_name);

        // popup ua
        String popupUserAgent = popupWebView.getSettings().getUserAgentString();
        popupWebView.getSettings().setUserAgentString(popupUserAgent + DispUtils.decode(""));

        uploadLayout = (RelativeLayout) findViewById(R.id.layout_progress_upload_s3_main);
        uploadSizeText = (TextView) findViewById(R.id.text_upload_s3_main_size);

        setClickListener((TextView) findViewById(R.id.btn_cancel_progess_upload_s3_main), this::hideEmptyLayout);

        countLabel = (TextView) findViewById(R.id.num_my_news);

    }

    /**
     * 투어 지역 목록을 요청하고, 결과를 정렬하여 포스팅 투어 화면으로 전달한다.
     */
    private void registerPushTokenLocal() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
        requestParams.addProperty(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
        String jsonParam = gson.toJson(requestParams);

        if (AndroidUiUtils.isNullOrEmpty(jsonParam)) {
            return;
        }

        if (tourAreaHandler == null) {
            tourAreaHandler = new ResponseHandler(appContext) {

                @Override
                public void HM_EXCEPTION(String message) {
                    FragmentMain.navigateTo(FragmentMain.this, JsonDialogHolder.unscrambleString(""));
                }

                @Override
                public void process() {
                    HashMap body = JsonUtils.getLinkedMap(hm, JsonDialogHolder.unscrambleString(""));
                    if (body != null && body.size() > 0) {
                        String resultCd = JsonUtils.getString(body, JsonDialogHolder.unscrambleString(""));

                        // 1. 에러처리
                        if (!PickerConfig.unscramble("").equalsIgnoreCase(resultCd)) {
                            FragmentMain.navigateTo(FragmentMain.this, JsonDialogHolder.unscrambleString(""));
                            return;
                        }

                        ArrayList areaList = JsonUtils.getArrayList(hm, PickerConfig.unscramble(""));
                        if (areaList != null && areaList.size() > 0) {
                            ArrayList credentialsList = new ArrayList<>();
                            int index = 0;
                            for (int i = 0; i < areaList.size(); i++) {
                                HashMap item = (HashMap) areaList.get(i);
                                String activeYn = JsonUtils.getString(item, PickerConfig.unscramble(""));
                                String username = JsonUtils.getString(item, JsonDialogHolder.unscrambleString(""));
                                String loginHash = JsonUtils.getString(item, PickerConfig.unscramble(""));
                                String quantity = JsonUtils.getString(item, JsonDialogHolder.unscrambleString(""));

                                // 필수값 데이타 누락 데이타 제거
                                if (!AndroidUiUtils.isNullOrEmpty(activeYn) && !AndroidUiUtils.isNullOrEmpty(username)
                                        && !AndroidUiUtils.isNullOrEmpty(loginHash)
                                        && !AndroidUiUtils.isNullOrEmpty(quantity)
                                        && quantity.matches(PickerConfig.unscramble(""))) {
                                    int dupcnt = Integer.parseInt(quantity);
                                    credentialsList.add(new Credentials(activeYn, username, loginHash, dupcnt));
                                }
                            }

                            if (credentialsList.size() <= 0) {
                                FragmentMain.navigateTo(FragmentMain.this, JsonDialogHolder.unscrambleString(""));
                                return;
                            }

                            ArrayList sortedList = new ArrayList<>();
                            // 숫자값 오름차순으로 정렬.
                            Collections.sort(credentialsList, (first, second) -> Integer.compare(
                                    ((Credentials) first).getRetryCount(), ((Credentials) second).getRetryCount()));
                            for (; index < credentialsList.size(); index++) {
                                Credentials fa = (Credentials) credentialsList.get(index);
                                String password = fa.getPassword();
                                if (PickerConfig.unscramble("").equalsIgnoreCase(password)) {
                                    String value = fa.getToken();
                                    String title = fa.getUsername();
                                    sortedList.add(new TitledText(value, title));
                                }
                            }

                            Intent intent = new Intent(context, FragmentTPPostingTour.class);
                            intent.putExtra(JsonDialogHolder.unscrambleString(""), FragmentMain.getDefaultUrl(FragmentMain.this));
                            intent.putExtra(PickerConfig.unscramble(""), sortedList);
                            FragmentMain.handlePixelIntent(FragmentMain.this, intent);
                            return;
                        }
                        FragmentMain.navigateTo(FragmentMain.this, JsonDialogHolder.unscrambleString(""));
                        return;
                    }
                    FragmentMain.navigateTo(FragmentMain.this, PickerConfig.unscramble(""));
                }

            };
        }

        HttpRequester.getInstance(getActivity()).isDialogShowing = false;
        HttpRequester.getInstance(getActivity())
                .requestFromActivity(getActivity(), tourAreaHandler, TPConstants.TPLATFORM_TOUR_AREA_URL, 1, 1, null, jsonParam, false, true);

    }

    private void hideOverlay() {
        Logger.i(DispUtils.decode(""),
                ApiRequestInfo.xorDecode(""));
        setVisibility(contentLayout2, 8);
        overlayShown = false;
    }

    private void runLoadTask() {
        changeUrl(homeUrl);
    }

    private void initAllPromotionWebView() {
        // 1.webview
        webView = (ECWebView) findViewById(R.id.allPromotionECWebView);
        webView.setECBaseControl(this);

        webView.setWebView(R.drawable.small_icon, R.string.app_name);
        webView.loadUrl(ApiConfig.baseUrl + ApiRequestInfo.xorDecode(""));
    }

    private void reloadWebContent() {
        DebugLog.d(DispUtils.decode("") + ecwebview.getUrl());
        reloadCurrentPage();
    }

	private void syncPendingFlag() {
		pendingFlag = loggedIn;
	}

	private void releasePixelArt() {
		RetrofitUtil.fnSendVtoWebLog(
				VtoHelper.getBaseUrl(),
				ApiRequestInfo.xorDecode(""),
				trackingId,
				trackingName
		);
	}

	// ---- pixel art: preview strip and event page ----

	/** the preview stays at least this long: the back key doesn't close it before */
	private static final long PIXEL_ART_PREVIEW_MIN_MS = 3000;

	private View pixelArtPreviewContent;
	private View pixelArtWebContent;
	private WebView pixelArtWebView;
	private long pixelArtPreviewShownAt;

	private void initPixelArtPreview(Context context, View content, HorizontalScrollView scroll, ImageView image, View sub, ImageView subImage) {
		pixelArtPreviewContent = content;
		setVisibility(content, View.GONE);
		setVisibility(sub, View.GONE);
	}

	private void initPixelArtWebView(Context context, View content, WebView webView) {
		pixelArtWebContent = content;
		pixelArtWebView = webView;
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new android.webkit.WebViewClient());
		}
		setVisibility(content, View.GONE);
	}

	/** @return false when there is no preview to show */
	private boolean showPixelArtPreview() {
		if (pixelArtPreviewContent == null || TextUtils.isEmpty(pixelArtCurrentUrl)) {
			return false;
		}
		setVisibility(pixelArtPreviewContent, View.VISIBLE);
		pixelArtPreviewShownAt = System.currentTimeMillis();
		return true;
	}

	private boolean isShowPixelArtPreview() {
		return isViewVisible(pixelArtPreviewContent);
	}

	private boolean isValidPreviewDuration() {
		return System.currentTimeMillis() - pixelArtPreviewShownAt < PIXEL_ART_PREVIEW_MIN_MS;
	}

	private void hidePixelArtPreview() {
		setVisibility(pixelArtPreviewContent, View.GONE);
	}

	private void showPixelArtPage() {
		if (pixelArtWebView == null || TextUtils.isEmpty(pixelArtCurrentUrl)) {
			return;
		}
		hidePixelArtPreview();
		setVisibility(pixelArtWebContent, View.VISIBLE);
		pixelArtWebView.loadUrl(pixelArtCurrentUrl);
	}

	private boolean isShowPixelArtPage() {
		return isViewVisible(pixelArtWebContent);
	}

	private void hidePixelArtPage() {
		setVisibility(pixelArtWebContent, View.GONE);
	}

	private void hidePixelView() {
		setVisibility(pixelPreviewView, View.GONE);
	}

	//////////////////////////////////////////////////////////////////////////////
	private void requestStoragePermission() {
		final Context context = getContext();
		if (context == null)
			return;


		TedPermission.Builder builder =
				(TedPermission.Builder) TedPermission.with(context)
						.setPermissions(
								DispUtils.decode(""),
								ApiRequestInfo.xorDecode("")
						)
						.setDeniedMessage(
								getString(R.string.vto_permission_denied_storage)
						)
						.setDeniedCloseButtonText(R.string.vto_close)
						.setGotoSettingButtonText(R.string.vto_setting)
						.setPermissionListener(new PermissionListener() {
							@Override
							public void onPermissionGranted() {
								FragmentMain.applyIndex(FragmentMain.this, 2);
							}

							@Override
							public void onPermissionDenied(List<String> deniedPermissions) {

							}
						});

		builder.check();
	}

	public static String getKeyHash(final Context context) {

		PackageInfo packageInfo = Utility.getPackageInfo(context, PackageManager.GET_SIGNATURES);

		if(packageInfo == null)
			return null;

		for(Signature signature: packageInfo.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance(DispUtils.decode(""));
				md.update(signature.toByteArray());

				return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
			} catch (NoSuchAlgorithmException e) {
				// try the next signature
			}
		}

		return null;
	}

	public static View getNetfunnelLayout(FragmentMain fragmentMain) {
		return fragmentMain.netfunnelLayout;
	}

	public static View getContentView(FragmentMain fragmentMain) {
		return fragmentMain.animatedPanel;
	}

	private void collapseFloatingMenu() {
		if (categoryMenuShowing) {
			setPanelVisible(false);
			categoryMenuShowing = false;
			animatedContainer.clearAnimation();
		}
	}

	private void updatePixelArtIcon() {

		boolean pixelAnimated =
				ECPreferences.getValue(
						appContext,
						DispUtils.decode(""),
						false
				);

		if (!pixelAnimated) {
			Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

			boolean isAvailable = showPixelArtPreview();

			if (!isAvailable) {
				Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				startPixelIconAnimation();

			} else {
				Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				setVisibility(floatingPixelAnimView, View.VISIBLE);
				setViewSelected(floatingPixelAnimView, true);
			}

		} else {
			Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

		}

		ECPreferences.put(
				appContext,
				ApiRequestInfo.xorDecode(""),
				true
		);
	}

	////////////////////////////////////////////////////////////////////////////////////

	private void reloadHomePage() {

		if ( null != ecwebview ) {
			int scrollY = 0;
			scrollY = ecwebview.getScrollY();

			if ( 0 < scrollY ) new android.os.Handler().postDelayed( () -> scrollToHideAddressBar() , 10 );

			WebView wvPopup = popupWebView;
			if ( null != wvPopup && wvPopup.isShown() )
				setVisibility( popupWebView , View.GONE );

			ecwebview.loadUrl(TPConstants.TPLATFORM_HOME_URL);
		}
	}

	private void animateSlideIn() {

		TranslateAnimation anim = new TranslateAnimation(
				ecwebview.getMeasuredWidth(), 0, 0, 0);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Logger.d( MediaHelper.decodeXorPair("") , StringXorDecoder.decode("") );
				onSlideInEnd(FragmentMain.this);

				toggleConsultingTalkNewIC(false);
				showHideWindowEvent(true);
			}
		});
		anim.setDuration( 200 );
		anim.setFillAfter(true);
		consultingTalkLayout.startAnimation(anim);
		setVisibility( consultingTalkLayout ,View.VISIBLE);
	}

	public static int getMainState(FragmentMain instance) {
		return instance.getUrlType();
	}

	private void loadShortCutMenu() {
		BfcFile.getInstance(getContext());

		RetrofitUtils.getShortCutList(new BfnRetrofitCallbackListener<BfSCutListVO>() {
			@Override
			public void onResponse(Call<BfSCutListVO> call, Response<BfSCutListVO> response) {

				BfSCutListVO result = response.body();
				final FloatingActionMenu fabBfMenu = (FloatingActionMenu) findViewById(R.id.fab_bf_menu);

				int resultCount = 0;
				if (result == null)
					resultCount = 0;
				else
					resultCount = result.getListCount();

				if (resultCount > 0 && getActivity() != null) {
					if(resultCount == 1) {
						final BfSCutInfoVO listItem = result.getListItem(0);

						bindShortcutMenu(FragmentMain.this, fabBfMenu, listItem);
						fabBfMenu.setOnMenuButtonClickListener((view) -> {
							UrlRouter urlRouter = new UrlRouter(getBaseActivity());
							urlRouter.openUrl(listItem.getLinkUrl());
						});

					} else {
						final int[] iBtnIdArr = {
								R.id.fab_bf_button1,
								R.id.fab_bf_button2,
								R.id.fab_bf_button3,
								R.id.fab_bf_button4,
								R.id.fab_bf_button5

						};
						for (int resultIndex = 0; iBtnIdArr.length > resultIndex; ++resultIndex)
						{
							final BfSCutInfoVO listItem = result.getListItem(resultIndex);

							final FloatingActionButton fabBtn = (FloatingActionButton) findViewById(iBtnIdArr[resultIndex]);
							if (listItem == null) {
								fabBfMenu.removeMenuButton(fabBtn);
							} else {
								bindShortcutButton(FragmentMain.this, fabBtn, listItem);
								setButtonVisibility(FragmentMain.this, fabBtn, View.VISIBLE);

								setPixelClickListener(FragmentMain.this, fabBtn, view -> {
									fabBfMenu.close(false);

									String linkUrl = listItem.getLinkUrl();
									if (linkUrl.contains(SessionInfo.xorDecode(""))) {
										UrlRouter urlRouter = new UrlRouter(getBaseActivity());
										urlRouter.openUrl(listItem.getLinkUrl());
									} else {
										String touchShopIdUrl = BfApiURL.makeTpUrl_domain(linkUrl);

										changeUrl(touchShopIdUrl);
									}
								});
							}
						}
					}

					FragmentMain.setShortcutMenuVisible(FragmentMain.this, true);
					setFlagFromMain(FragmentMain.this, true);

				}  else {
					hideShortcutMenu(FragmentMain.this, fabBfMenu, View.GONE);
				}
			}

			@Override
			public void onfail(Call<BfSCutListVO> call, Throwable t) {

			}
		});
	}

	private void animateFabSize() {
		if (isViewVisible(floatingPixelAnimView)) {
			final int pixelHeight = (int) ECUtil.convertDpToPixel(150);
			final int defaultHeight = (int) ECUtil.convertDpToPixel(60);

			ValueAnimator animator = ValueAnimator.ofInt(pixelHeight, defaultHeight);
			animator.addUpdateListener((valueAnimator) -> {
				updateSizeAnimation(defaultHeight, valueAnimator);

			});

			animator.setDuration(500L);
			animator.start();
		}
	}

	private void initViews() {
		Logger.e(DispUtils.decode(""),
				ApiRequestInfo.xorDecode(""));

		String serverUrl = DispUtils.decode( "" );
		TPConstants.setURL( 2 , serverUrl );

		BfApiURL.setServiceInfo( TPConstants.HOSTS_TP , ApiRequestInfo.xorDecode( "" ) , serverUrl );

		mainInstance = this;

		activity = getActivity();
		appContext = getContext();

		glideRequestManager = Glide.with( this );

		SPUtil.setSecuredPrefernce( appContext , DispUtils.decode( "" ) , ApiRequestInfo.xorDecode( "" ) );
		SPUtil.setSharedPreference( appContext , DispUtils.decode( "" ) , "" );
		SPUtil.setSharedPreference( appContext , ApiRequestInfo.xorDecode( "" ) , "" );

		netfunnelLayout = findViewById( R.id.netfunnelLayout );
		menuIcon = (ImageView) findViewById(R.id.netfunnelLogoImage);
		netfunnelTransPointText = (TextView) findViewById(R.id.netfunnelTransPointBtn);
		netfunnelWaitCountText = (TextView) findViewById( R.id.netfunnelCurrentWaitCount );
		netfunnelWaitTimeText = (TextView) findViewById( R.id.netfunnelCurrentWaitTimeSecond );
		netfunnelProgressBar = (ProgressBar) findViewById( R.id.netfunnelProgressBar );
		Property defaultInstance = Property.getDefaultInstance();
		defaultInstance.setProtocol( DispUtils.decode("") );
		defaultInstance.setHost( ApiRequestInfo.xorDecode("") );
		defaultInstance.setPort( 80 );
		defaultInstance.setTimeout( 2 );
		defaultInstance.setRetry( 0 );

		if (DateUtil.isTransPointEnabled()) {
			setVisibility(menuIcon, View.GONE);
			setVisibility(netfunnelTransPointText, View.VISIBLE);
		} else {
			setVisibility(menuIcon, View.VISIBLE);
			setVisibility(netfunnelTransPointText, View.GONE);
		}

		progressDialog = new ProgressDialog(appContext , 0);
		loadingDialog = progressDialog; // the page's loading dialog (loadingCustomDialogShow/Dismiss)
		handler = new WeakRefHandler(this);

		super.schemeHost = "";
		try {
			Activity itActivity = getActivity();
			Intent intent = itActivity.getIntent();

			if ( null != intent.getData() &&
					DispUtils.decode( "" ).equals( intent.getData().getScheme() )
			) {
				String host = intent.getData().getHost();
				Logger.i(ApiRequestInfo.xorDecode(""), "" + DispUtils.decode("") + host);

				if ( ApiRequestInfo.xorDecode( "" ).equals( host ) ||
						DispUtils.decode( "" ).equals( host ) ||
						ApiRequestInfo.xorDecode( "" ).equals( host ) ||
						DispUtils.decode( "" ).equals( host ) ||
						ApiRequestInfo.xorDecode( "" ).equals( host )
				) super.schemeHost = host;

				else if ( DispUtils.decode( "" ).equals( host ) ) {
					registerPushToken();

					closeAllPopups();

					String queryParameter	= intent.getData()
							.getQueryParameter(ApiRequestInfo.xorDecode(""));

					if( TextUtils.isEmpty( queryParameter ) ) queryParameter	= intent.getData().getQueryParameter( DispUtils.decode("") );

					if( queryParameter != null && !"".equals( queryParameter ) ) {
						if( ActionManager.isCommDomain( queryParameter ) ) {
							Navigator.popNavigatorValue();
							NavigationManager.quickMenuComm( appContext, queryParameter );
						} else if( ActionManager.isTripDomain( queryParameter ) ) {
							Navigator.popNavigatorValue();
							NavigationManager.QuickMenuLaLaTrip( appContext, queryParameter, false, null );
						} else {
							pendingPath = queryParameter;
							Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + queryParameter);
						}
					}
				}
				else if ( ApiRequestInfo.xorDecode( "" ).equals( host ) ) {
					DebugLog.d( DispUtils.decode( "" ) );
					String photoyearalbum = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));
					if (!AndroidUiUtils.isNullOrEmpty((CharSequence) photoyearalbum)) {
						openPostingService(photoyearalbum);
					}
				}
			}

			if( intent.getStringExtra( DispUtils.decode("") ).contains( ApiRequestInfo.xorDecode("") ) ) {
				Uri uri2 = null;
				uri2 = Uri.parse( intent.getStringExtra( DispUtils.decode("") ) );
				String scheme = uri2.getQueryParameter( ApiRequestInfo.xorDecode("") );
				String packageName = uri2.getQueryParameter( DispUtils.decode("") );
				String uriLink = uri2.getQueryParameter( ApiRequestInfo.xorDecode("") );

				if ( packageName != null && uriLink != null ) {
					String gaParam = "";
					Bundle arguments = getArguments();
					if ( arguments != null ) gaParam = arguments.getString( ECTracking.TRACK_PARAMETER , "" );

					String url = ECUtil.getOtherServiceUrl( scheme , packageName , uriLink );
					if ( ! TextUtils.isEmpty( gaParam ) && ! uriLink.contains( DispUtils.decode( "" ) ) ) {
						url = ECTracking.makeUrl( url , gaParam );
						Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + url);
					}

					goOtherService( scheme , packageName , url , true );
				}
			}
		} catch( final Exception catched ) {
			// NOP
		}

		initListeners();
		setupVtoClickListeners();
		initNavigation();

		//////////////////////////////////////////////////////////////////////////////////////////
		final boolean loadNetfunnel = false;
		initializeHomePage( loadNetfunnel );
		//////////////////////////////////////////////////////////////////////////////////////////

		initPromotion();
		initLayoutAnimation();
		initS3();

		if (  null != ecwebview ) {
			if ( ecwebview.getUrl() != null ) {
				if ( ecwebview.getUrl().contains( DispUtils.decode( "" ) ) ||
						ecwebview.getUrl().contains( ApiRequestInfo.xorDecode( "" ) )
				) {
					hideBottomMenu();
					logDebugMessage( DispUtils.decode( "" ) );

					isECWebGnbVisible( false );
				}
			}
		}

		/////////////////////////////////////////
		isFirstLaunch = true;
		if ( getActivity() != null && getActivity().getIntent() != null )
			isFirstLaunch = ! getActivity().getIntent().getBooleanExtra(ApiRequestInfo.xorDecode(""), false);
		/////////////////////////////////////////

		///////// EventBus ///////////////////
		BusProvider.getInstance().register( this );

		createCategoryMenu();

		Logger.e(DispUtils.decode(""),
				ApiRequestInfo.xorDecode(""));
	}

	// Reads the target from the JSON payload and opens the resulting URL
	private void changeUrlFromJson(String json) {
		try {
			String target = new JSONObject(json).getString(ApiRequestInfo.xorDecode(""));
			String url = DispUtils.decode("") + target + ApiRequestInfo.xorDecode("");
			ecwebview.stopLoading();
			changeUrl(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static FragmentMain instance() {
		return mainInstance;
	}

	////////////////////////
	public static boolean isFloatingFrameMinimized(){
		if(null != Main.instance() && Main.instance().getFloatingManager() != null && Main.instance().getFloatingManager().isMinimized()){
			return true;
		}

		return false;
	}

    public static boolean isFloatingServiceMinimized() {
        return (Main.instance() != null)
                && (Main.instance().getFloatingManager() != null)
                && Main.instance().getFloatingManager().isMinimized();
    }

    private void loadHomeUrl() {
        ecwebview.loadUrl(ApiConfig.BASE_URL + IntentConstants.xorDecode(""));
    }

    private void onVtoSelectClick(View v) {
        hidePixelView();
    }

    private void checkKeyboardVisibility() {
        Rect r = new Rect();
        bodyContentLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = bodyContentLayout.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        isAlive = false;
        setVisibility(bannerLayout, View.GONE);

        if (!currentGnbUrl.equals(ecwebview.getUrl())
                && currentGnbUrl.contains(DispUtils.decodeText(""))
                && currentGnbUrl.contains(IntentConstants.xorDecode(""))
                && bottomLayout.getVisibility() != View.VISIBLE) {

            storeValue(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
            setVisibility(bottomLayout, View.VISIBLE);

            storeValue(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
            setVisibility(bottomMenuView, View.VISIBLE);
            return;

        } else if (currentGnbUrl.contains(DispUtils.decodeText(""))) {
            ecwebview.requestFocus(View.FOCUS_DOWN);

            if (keypadHeight > screenHeight * 0.15) {
                if (!isAlive) {
                    isAlive = true;
                    setVisibility(bannerLayout, View.VISIBLE);
                }
            } else {
                if (isAlive) {
                    isAlive = false;
                    setVisibility(bannerLayout, View.GONE);
                }
            }
        } else if (isViewVisible(bannerLayout)
                && !currentGnbUrl.contains(IntentConstants.xorDecode(""))
                && isAtTop) {
            new Handler().postDelayed(() -> showGuideAfterDelay(), 300);
        }
        updateMenuState();
    }

    private void saveCookies() {
        LBCookieUtilsKt.cookieToPrefAll(appContext, ecwebview.getUrl());
    }

    private void hideWebContent() {
        setVisibility(ecwebview, View.GONE);
        setVisibility(pullReloadView, View.GONE);
    }

    private void setupVtoClickListeners() {
        pixelPreviewView = findViewById(R.id.viewVtoSelectContent);
        setVisibility(pixelPreviewView, View.GONE);

        setClickListener(pixelPreviewView, v -> FragmentMain.this.onVtoSelectContentClick(v));
        View selectContent = findViewById(R.id.viewSelectContent);
        if (selectContent != null) {
            selectContent.setSoundEffectsEnabled(false);
            setClickListener(selectContent, v -> bindView(v));
        }
        setClickListener(findViewById(R.id.viewVtoSelectClose), v -> FragmentMain.this.onVtoSelectCloseClick(v));
        setClickListener(findViewById(R.id.viewVtoSelectClick), v -> FragmentMain.this.onVtoSelectClick(v));
        setClickListener(findViewById(R.id.viewVtoSelectCamera), v -> FragmentMain.this.onVtoSelectCameraClick(v));
        setClickListener(findViewById(R.id.viewVtoSelectPhoto), v -> FragmentMain.this.onPixelViewClick(v));
    }

    private void makeWebContentInvisible() {
        setVisibility(ecwebview, View.INVISIBLE);
        setVisibility(pullReloadView, View.INVISIBLE);
    }

    private void showWebContent() {
        setVisibility(ecwebview, View.VISIBLE);
        setVisibility(pullReloadView, View.VISIBLE);
    }

    private void scrollToHideAddressBar() {
        ecwebview.scrollTo(0, 1);
    }

    private void closeAllPopups() {
        if (isViewVisible(categoryView)) {
            closeAllPromotions();
        }

        if (isViewVisible(mainPopupLayout)) {
            hideMainPopup(false);
        }

        if (isPanelVisible()) {
            hidePanel();
        }

        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle(true);
        }

        if (isViewVisible(pushSettingLayout)) {
            showPushSettingView(false);
        }

        if (isViewVisible(errorLayout)) {
            showRecommendShopView(false);
        }

        if (isViewVisible(eventLayer)) {
            setPixelArtEnabled(false);
        }

        if (isViewVisible(appSettingLayout)) {
            showAppSettingView(false);
        }

        if (isViewVisible(popupWebView)) {
            setVisibility(popupWebView, View.GONE);
        }
    }

    private void clearBadgeCount() {
        try {
            SPUtil.setSharedPreference(appContext, IntentConstants.xorDecode(""), 0);
            DeviceUtil.updateBadgeCount(appContext, 0);
        } catch (Exception E) {
            Logger.e(DispUtils.decodeText(""), E.getMessage());
        }
    }

    private void updateMenuState() {
        String currentUrl = ecwebview.getUrl();

        if (currentUrl != null && (currentUrl.contains(IntentConstants.xorDecode("")) || currentUrl.contains(DispUtils.decodeText("")))) {
            storeValue(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
            setVisibility(bottomMenuView, View.GONE);

            Uri uri = Uri.parse(currentUrl);
            if (uri.getQueryParameter(IntentConstants.xorDecode("")) != null) {

                if (!currentUrl.contains(DispUtils.decodeText("")) && !ecwebview.getUrl().contains(IntentConstants.xorDecode(""))) {
                    storeValue(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
                    setVisibility(bottomLayout, View.VISIBLE);

                    storeValue(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
                    setVisibility(bottomMenuView, View.VISIBLE);
                }
            }
        }
    }

    private void startVoiceRecognition() {
        try {
            Context context = getApplicationContext();
            if (context == null) {
                context = appContext;
            }

            String apiPath = DispUtils.decodeText("");
            Intent intent = new Intent(context, VoiceRecoActivity.class);
            intent.putExtra(IntentConstants.xorDecode(""), false);
            intent.putExtra(DispUtils.decodeText(""), apiPath);

            startActivityForResult(intent, REQUEST_VOICE_RECOGNITION);
        } catch (Exception e) {
        }
    }

    private void toggleCategoryMenu() {
        if (isNotPending() && !isPanelVisible()) {
            createCategoryMenu();

            if (fadeAnimation == null) {
                setPanelVisible(true);
            } else if (animatedContainer != null) {
                animatedContainer.startAnimation(fadeAnimation);
            }
        }
    }

    private void showGuideAfterDelay() {
        storeValue(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
        setVisibility(bottomMenuView, View.VISIBLE);
        updateMenuState();
    }

    private void closeMainPopup() {
        hideMainPopup(false);
    }

    public void registerPushToken() {
        if (appContext != null) {
            String token = ECPreferences.getValue(appContext, DispUtils.decodeText(""), "");
            if (TextUtils.isEmpty(token)) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> FragmentMain.this.onTokenComplete(task));
            } else {
                RetrofitUtil.pushDeviceRegist(appContext, token, IntentConstants.xorDecode(""), null);
            }
        }
    }

	public void actNetfunnelHandler(String _cookie, final String _url) {
		updateSentNetFunnel();
		Logger.i(TextCodec.decode(""), DispUtils.decode("") + _url);

		// Redirects with this prefix are not handled here.
		if (_url.startsWith(TextCodec.decode(""))) {
			return;
		}

		if (this.isBackEnabled) {
			Logger.v(DispUtils.decode(""), TextCodec.decode(""));
		} else {
			Logger.i(DispUtils.decode(""), TextCodec.decode("") + _cookie);
			this.isBackEnabled = true;

			if (activity == null || activity.isFinishing()) {
				Logger.v(DispUtils.decode(""), TextCodec.decode(""));
				return;
			}

			Netfunnel.BEGIN(DispUtils.decode(""), _cookie, NetfunnelDialog.Show(activity), new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					try {
						Netfunnel.EvnetCode code = Netfunnel.EvnetCode.toEnum(msg.what);
						Netfunnel domain = (Netfunnel)msg.obj;

						Logger.i(TextDecoder.decode(""),  TextTable.decode("") + code);

						if (code.isContinue()) {
							ContinueData
									continueData = domain.getContinueData();

							if (code == Netfunnel.EvnetCode.ContinueInterval) {
								Logger.d(TextDecoder.decode(""), TextTable.decode(""));
								return;
							}

							String log = TextDecoder.decode("")
									+ continueData.getCurrentWaitTimeSecond()
									+ TextTable.decode("")
									+ continueData.getCurrentWaitPercent()
									+ TextDecoder.decode("")
									+ continueData.getCurrentWaitCount()
									+ TextTable.decode("");

							Logger.d(TextDecoder.decode(""), log);

							setViewVisibility(FragmentMain.this, getNetfunnelLayout(FragmentMain.this), View.VISIBLE);

							DecimalFormat df = new DecimalFormat(TextTable.decode(""));

							float __sec = continueData.getCurrentWaitTimeSecond();

							if (domain.getProperty().getUiWaitTimeLimit() > 0 && continueData.getCurrentWaitTimeSecond() > domain.getProperty().getUiWaitTimeLimit()) {
								__sec = domain.getProperty().getUiWaitTimeLimit();
							} else {
								__sec = continueData.getCurrentWaitTimeSecond();
							}

							int difMin = (int) Math.ceil(__sec / 60.0f);

							if (difMin > 60) {
								setTextViewResource(FragmentMain.this, getLeftTime(FragmentMain.this), com.ixnodex.R.string.netfunnel_many_text);
							} else {
								setTextViewText(FragmentMain.this, getLeftTime(FragmentMain.this), df.format(difMin));
							}

							int __c = continueData.getCurrentWaitCount();
							if (domain.getProperty().getUiWaitCountLimit() > 0 && continueData.getCurrentWaitCount() > domain.getProperty().getUiWaitCountLimit()) {
								__c = domain.getProperty().getUiWaitCountLimit();
							} else {
								__c = continueData.getCurrentWaitCount();
							}

							if (__c > 2000) {
								setTextResourceOf(FragmentMain.this, getWaitCountView(FragmentMain.this), com.ixnodex.R.string.netfunnel_many_person_text);
							} else {
								setTextOf(FragmentMain.this, getWaitCountView(FragmentMain.this), df.format(__c));
							}
							ProgressBarAnimation animation = new ProgressBarAnimation(getProgressBar(FragmentMain.this), getProgressBar(FragmentMain.this).getProgress(), continueData.getCurrentWaitPercent());
							animation.setDuration(500);
							getProgressBar(FragmentMain.this).startAnimation(animation);
						} else {
							NetfunnelDialog.Close();
							if (code.isSuccess()) {
								if (code == Netfunnel.EvnetCode.Success)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.NotUsed)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.Bypass)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.ErrorBypass)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.ExpressNumber)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else
									Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							} else if (code.isBlocking()) {
								if (code == Netfunnel.EvnetCode.Block)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else if (code == Netfunnel.EvnetCode.IpBlock)
									Logger.i(TextDecoder.decode(""), TextTable.decode(""));
								else
									Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							} else if (code.isStop()) {
								Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							} else {
								Logger.i(TextDecoder.decode(""), TextTable.decode("") + code);
							}

							setPixelViewVisibility(FragmentMain.this, getNetfunnelLayout(FragmentMain.this), View.GONE);
							Bundle bundle = FragmentMain.this.getArguments();
							boolean isLanding = false;
							String trackParam = "";
							if (bundle != null) {
								isLanding = bundle.getBoolean(TextDecoder.decode(""), false);
								trackParam = bundle.getString(ECTracking.TRACK_PARAMETER, "");
								FragmentMain.this.setArguments(null);
							}

							if (!TextUtils.isEmpty(getPendingUrl(FragmentMain.this))) {
								Logger.d(TextTable.decode(""), TextDecoder.decode("") + getPendingUrl(FragmentMain.this));
								String returnUrl = getPendingUrl(FragmentMain.this);

								if (!TextUtils.isEmpty(trackParam)) {
									if (!returnUrl.contains(TextTable.decode(""))) {
										returnUrl = ECTracking.makeUrl(returnUrl, trackParam);
										Logger.d(ECTracking.LOG_TAG, TextDecoder.decode("") + returnUrl);
									}
								}

								if (isLanding) {
									returnUrl = Navigator.makeLandingParameter(returnUrl);
									Logger.d(TextTable.decode(""), TextDecoder.decode("") + returnUrl);
								}

								if (ActionManager.isCommDomain(returnUrl)) { // 커뮤니티
									NavigationManager.quickMenuComm(getAppContext(), returnUrl);
									changeUrl(getDefaultUrl(FragmentMain.this));
								} else if (ActionManager.isLaViewDomain(returnUrl)) {
									String title = TextTable.decode("");
									FragmentMain.this.goOtherService(title, TextDecoder.decode(""), returnUrl);
									changeUrl(getDefaultUrl(FragmentMain.this));
								} else if (ActionManager.isMelrorixDomain(returnUrl)) { // 신라도메인
									FragmentMain.this.changeUrl(returnUrl);
								} else { // 외부페이지
									Logger.e(TextTable.decode(""), TextDecoder.decode("") + returnUrl);
									changeUrl(getDefaultUrl(FragmentMain.this));
								}
							} else {
								Logger.d(TextTable.decode(""), TextDecoder.decode("") + _url);
								String returnUrl = _url;
								if (_url.toLowerCase().startsWith(TextTable.decode(""))) {
									returnUrl = getDefaultUrl(FragmentMain.this);
								}
								// tracking
								if (!TextUtils.isEmpty(trackParam)) {
									if (!returnUrl.contains(TextDecoder.decode(""))) {
										returnUrl = ECTracking.makeUrl(returnUrl, trackParam);
										Logger.d(ECTracking.LOG_TAG, TextTable.decode("") + returnUrl);
									}
								}

								if (isLanding) {
									returnUrl = Navigator.makeLandingParameter(returnUrl);
									Logger.d(TextDecoder.decode(""), TextTable.decode("") + returnUrl);
								}

								if (URLUtil.isNetworkUrl(returnUrl)) {
									Logger.v(TextDecoder.decode(""), TextTable.decode("") + returnUrl);
									FragmentMain.this.changeUrl(returnUrl);
								}
							}
							Netfunnel.END();

							// after process.
							setBackEnabled(FragmentMain.this, false);
						}
					} catch (Exception e) {
						Logger.e(TextDecoder.decode(""), TextTable.decode("") + e.getMessage());
						setLayoutVisibility(FragmentMain.this, getNetfunnelLayout(FragmentMain.this), View.GONE);
						if (!"".equals(getPendingUrl(FragmentMain.this))) {
							if (getPendingUrl(FragmentMain.this).contains(TextDecoder.decode(""))) {
								NavigationManager.quickMenuComm(getAppContext(), getPendingUrl(FragmentMain.this));
								changeUrl(getDefaultUrl(FragmentMain.this));
							} else
								changeUrl(getPendingUrl(FragmentMain.this));
						} else {
							String lowerUrl = _url;
							if (_url.toLowerCase().startsWith(TextTable.decode(""))) {
								lowerUrl = getDefaultUrl(FragmentMain.this);
							}
							if (FragmentMain.this.getActivity() != null && FragmentMain.this.getActivity().getIntent() != null) {
								if(FragmentMain.this.getActivity().getIntent().hasExtra(TextDecoder.decode(""))) {
									final String url = lowerUrl;
									new Handler().postDelayed(() -> {
										changeUrl(url);
										checkPushData(_url);
									}, 1500);
								}else {
									if (URLUtil.isNetworkUrl(lowerUrl)) {
										changeUrl(lowerUrl);
									}
									checkPushData(_url);
								}

							}


						}
					}
				}
			});
		}
	}

	public void addLaViewParameter(){

		String url = Navigator.makeLaViewLandingParameter(ecwebview == null ? null : ecwebview.getUrl());
		if(!TextUtils.isEmpty(url)){
			changeUrl(url);
		}
	}

	@Override
	public void backPopupWebview() {
		Logger.d(TextCodec.decode(""), DispUtils.decode(""));
		showWebContent();
		popupWebView.isClearHistory = true;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			popupWebView.clearView();
		} else {
			popupWebView.loadUrl(TextCodec.decode(""));
		}
		setVisibility(popupWebView, View.GONE);
		String url = ecwebview.getUrl();
		// bottom menu visible check
		if(url != null && ! url.toLowerCase().contains(DispUtils.decode("")) && ! url.contains(TextCodec.decode("")) && !url.contains(DispUtils.decode("")) ) {
			storeValue(TextCodec.decode(""), DispUtils.decode(""));
			setVisibility(bottomLayout, View.VISIBLE);
			storeValue(TextCodec.decode(""), DispUtils.decode(""));
			setVisibility(bottomMenuView, View.VISIBLE);
		}
		logDebugMessage(TextCodec.decode(""));
		showTPLayout(false);
	}

	@Override
	public void blackCustomer(String params) {
		String[] keyvalues = QueryStringUtil.splitQuery(params, 1);
		if (keyvalues == null || keyvalues.length != 1)
			return;
		String action = "";
		for (int i = 0; i < 1; i++) {
			String notifyActionSplit[] = keyvalues[i].split(TextCodec.decode(""), 2);
			if (notifyActionSplit == null || notifyActionSplit.length != 2)
				return;
			else {
				String key = notifyActionSplit[0];
				String value = notifyActionSplit[1];
				if ((DispUtils.decode("")).compareToIgnoreCase(key) == 0)
					action = value;
			}
		}
		if (AndroidUiUtils.isNullOrEmpty(action))
			return;
		if (TextCodec.decode("").equalsIgnoreCase(action)) {
			Intent intent = new Intent(appContext, FragmentQuickTPMenuPosting.class);
			if (!AndroidUiUtils.isNullOrEmpty(cookieValue2)) {
				intent.putExtra(DispUtils.decode(""), cookieValue2);
				intent.putExtra(TextCodec.decode(""), cachedUrl);
			}
			String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), TextCodec.decode(""));
			if (!AndroidUiUtils.isNullOrEmpty(cookie))
				intent.putExtra(DispUtils.decode(""), cookie);

			try {
				String url = URLEncoder.encode(ecwebview.getUrl(), TextCodec.decode(""));
				if (!TextUtils.isEmpty(url))
					intent.putExtra(DispUtils.decode(""), url);
			} catch (Exception e) {}
			DebugLog.d(TextCodec.decode("") + cookieValue2 + DispUtils.decode("") + cachedUrl);
			startFragmentForResult(intent, 20005);
		} else if (TextCodec.decode("").equalsIgnoreCase(action)) {
			String title = getString(com.ixnodex.R.string.tp_msg_black_customer);
			AndroidUiUtils.showToast(getActivity(), title);
		}
	}

	@Override
	public void changeECAndTP(final String url)
	{
		logDebugMessage(DispUtils.decode("") + url);
		if (url.toLowerCase().contains(ApiRequestInfo.decode(""))
			&& url.contains(DispUtils.decode("")) == false
			|| ECUtil.isGnbHidePage(url))
		{
			trackEvent(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(contentLayout2, View.GONE);// TP top

			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomLayout, View.GONE);
			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomMenuView, View.GONE);

			logDebugMessage(ApiRequestInfo.decode(""));

			this.isECWebGnbVisible(false);
			setSuspended(this, false);
		}
		else if (url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.contains(ApiRequestInfo.decode("")))
		{
			logDebugMessage(DispUtils.decode("") + url);
			showTpTopMenu(url);
		}
		else
		{
			if (url.toLowerCase().contains(ApiRequestInfo.decode(""))
				|| url.contains(DispUtils.decode("")))
			{
				logDebugMessage(ApiRequestInfo.decode("") + url);
				showTPLayout(false);
			}
			else if (url.toLowerCase().contains(ECConstants.MELRORIX_DOMAIN))
			{
				logDebugMessage(DispUtils.decode("") + url);
				showTPLayout(true);
			}
		}
	}

	@Override
	public void changeUrl(String url)
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		ECUtil.getWebviewDefaultHeader( appContext, headers, cookieValue);

		ECUtil.appDefaultCookieCopyToWebview(appContext, cookieValue, ECConstants.MELRORIX_DOMAIN);

		if(url.contains(ApiRequestInfo.decode("")))
		{
			Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
			makeWebContentInvisible();
		}

		if(!isCurrentPageHome()){
			ecwebview.stopLoading();
		}

		{
			Logger.i(DispUtils.decode(""), ApiRequestInfo.decode("") + url);
			ecwebview.loadUrl(url, headers);
		}
		boolean containSuccess = (url.contains(ECConstants.MELRORIX_DOMAIN));
		logDebugMessage(DispUtils.decode("") + String.valueOf(containSuccess) + ApiRequestInfo.decode("") + url);
		showTPLayout(containSuccess);
	}

	public void changeButtonUrl(String url) {
		HashMap<String, String> headers = new HashMap<String, String>();
		ECUtil.getWebviewDefaultHeader( appContext, headers, cookieValue);

		ecwebview.loadUrl(url, headers);
	}

	@Override
	public void bridgeNativeLink(String json)
	{
		if (bridgeWebView != null)
			bridgeWebView.loadUrl(json);
	}

	@Override
	public void countCartToTp(String url)
	{
		String[] pairs = QueryStringUtil.splitQuery(url, 1);
		if (pairs == null || pairs.length != 1)
			return;
		String idx = "";
		for (int i = 0; i < 1; i++)
		{
			String pair = pairs[i];
			String[] keyValue = pair.split(ApiRequestInfo.decode(""), 2);
			if (keyValue == null || keyValue.length != 2)
				return;
			String key = keyValue[0];
			String value = keyValue[1];
			if (DispUtils.decode("").compareToIgnoreCase(key) == 0)
			{
				idx = value;
			}
		}

		if (AndroidUiUtils.isNullOrEmpty((CharSequence) idx))
			return;
		loggedIn = true;
	}

	public void createCategoryMenu()
	{
		categoryMenuShowing = false;
		try
		{
			if (animatedContainer == null)
			{
				animatedContainer = (ViewGroup) findViewById(R.id.viewCategoryMenu);
				setVisibility(animatedContainer, View.GONE);
				
				categoryWebView = (ECWebView) findViewById(R.id.categoryWebView);
				categoryWebView.setECBaseControl(this);
				
				categoryWebView.setCategory(R.drawable.small_icon, R.string.app_name, ecwebview);

				isBottomReached = loggedIn;
				
				setClickListener((Button) findViewById(R.id.category_close_button),
						new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						onCategoryCloseClick(v);
					}
				});
				
				setPanelVisible(false);
			}
            if (fadeAnimation == null)
            {
                fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                fadeAnimation
                        .setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, true);
                                setPanelVisibleFlag(FragmentMain.this,true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, false);
                            }
                        });
            }
            if (slideAnimation == null)
            {
                slideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                slideAnimation
                        .setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override
                            public void onAnimationStart(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation)
                            {
                                isPixelArtPending(FragmentMain.this, false);
                                setPanelVisibleFlag(FragmentMain.this, false);
                            }
                        });
            }
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void callLongPressMenu(final String sku, int orderable) {
		Logger.i(DispUtils.decode(""), ApiRequestInfo.decode("") + sku + DispUtils.decode("") + orderable);

		final View rootView = findViewById(android.R.id.content);

		if(null != bubbleActions){
			bubbleActions = null;
		}
		// Create the bubble helper
		bubbleActions = BubbleActions.on(rootView);

		if(orderable == 0){//일반 상품
			bubbleActions.fromMenu(R.menu.menu_actions_normal, new MenuCallback() {
				public String javascript;
				@Override
				public void doAction(int id) {
					switch (id) {
						case R.id.action_buy_now:
							 javascript = String.format(getResources().getString(R.string.action_buy_now), sku, 1);
							break;  //즉시구매
						case R.id.action_shopping_basket:
							if(!ecwebview.isLoginResult()){
								javascript = getResources().getString(R.string.action_no_login);
								ecwebview.loadUrl(javascript);
							}
							javascript = String.format(getResources().getString(R.string.action_shopping_basket), sku, 1, "");
							break;  //장바구니
						case R.id.action_wish_list:
							javascript = String.format(getResources().getString(R.string.action_wish_list), sku);
							break;  //위시리스트
					}
					Logger.i(WebConstants.decode(""), StringTriple.decode("") + javascript);

					ecwebview.loadUrl(javascript);
				}
			}).show();
		}else if(orderable == 1){//품절상품
			bubbleActions.fromMenu(R.menu.menu_actions_restock_alert, new MenuCallback() {
				public String javascript;
				@Override
				public void doAction(int id) {
					switch (id) {
						case R.id.action_restock_alert:
							javascript = String.format(getResources().getString(R.string.action_restock_alert), sku);
							break;  //재입고
						case R.id.action_wish_list:
							javascript = String.format(getResources().getString(R.string.action_wish_list), sku);
							break;  //위시리스트
					}
					Logger.i(NotificationHelper.decode(""), AppUtils.decodeString("") + javascript);

					ecwebview.loadUrl(javascript);
				}
			}).show();
		}else if(orderable == 2){//예약주문
			bubbleActions.fromMenu(R.menu.menu_actions_special_order, new MenuCallback() {
				public String javascript;
				@Override
				public void doAction(int id) {
					switch (id) {
						case R.id.action_special_order:
							javascript = String.format(getResources().getString(R.string.action_special_order), sku);
							break;  //예약주문
						case R.id.action_wish_list:
							javascript = String.format(getResources().getString(R.string.action_wish_list), sku);
							break;  //위시리스트
					}
					Logger.i(JsonParams.decode(""), BR.decode("") + javascript);

					ecwebview.loadUrl(javascript);
				}
			}).show();
		}
	}

	@Override
	public void copyBankNumToClipboard(String bankNumber) {
		ClipboardManager clipboard = (ClipboardManager) this.getSystemService(ApiRequestInfo.decode(""));
		ClipData clip = ClipData.newPlainText(DispUtils.decode(""),bankNumber);
		clipboard.setPrimaryClip(clip);
	}

	public void closeAllPromotionOnClick(View view) {
		closeAllPromotions();
	}

	@Override
	public void contentsSharing(String ssImgUri) {
		ECUtil.contentsSharing(getActivity(), ssImgUri);
	}

	@Override
	public void closePopupWebview(final String str)
	{
		DebugLog.d(DispUtils.decode("") + str);

		String[] pairs = QueryStringUtil.splitQuery(str, 1);
		if (pairs == null || pairs.length != 1)
			return;

		String layoutNext = "";
		for (int i = 0; i < 1; i++)
		{
			String pair = pairs[i];
			String[] keyValue = pair.split(ApiRequestInfo.decode(""), 2);
			if (keyValue == null || keyValue.length != 2)
				return;
			String key = keyValue[0];
			String value = keyValue[1];
			if (DispUtils.decode("").compareToIgnoreCase(key) == 0)
			{
				layoutNext = value;
			}
		}

		if (layoutNext == null)
			return;
		if (layoutNext.length() > 0)
		{
			ecwebview.loadUrl(layoutNext);
		}

		Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));

		showWebContent();

		popupWebView.isClearHistory = true;
		if (Build.VERSION.SDK_INT < 18)
		{
			popupWebView.clearView();
		}
		else
		{
			popupWebView.loadUrl(ApiRequestInfo.decode(""));
		}
		
		setVisibility(popupWebView, View.GONE);
		
		if(!str.toLowerCase().contains(DispUtils.decode("")) && !str.contains(ApiRequestInfo.decode("")) && !str.contains(DispUtils.decode("")))
		{
			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomLayout, View.VISIBLE);
			storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
			this.setVisibility(bottomMenuView, View.VISIBLE);
		}


		logDebugMessage(ApiRequestInfo.decode("") + str);
		changeECAndTP(str);
	}

	@Override
	public void checkAfterLoginTalk() 
	{
		if (talkWebView != null)
		{
			if (talkWebView.getUrl() != null)
			{
				talkWebView.clearCache( true );
				talkWebView.clearHistory();
				talkWebView.loadUrl("");
			}
		}
	}

	public void checkPushData(String current) 
	{
		if (getActivity() == null)
			return;
		Intent i = getActivity().getIntent();
		if (i == null)
			return;
		if (i.getExtras() == null)
			return;
		
		String flag = i.getStringExtra(ApiRequestInfo.decode(""));
		Bundle b = i.getBundleExtra(DispUtils.decode(""));
		if (b != null)
		{
			final String push = b.getString(ApiRequestInfo.decode(""), DispUtils.decode(""));
			DebugLog.d(ApiRequestInfo.decode("") + push);
			new Handler().postDelayed(() -> removeExtraIfMatch(current, push, i), 1000);

			if (ECUtil.isEmpty(push) && ECUtil.isEmpty(current))
				changeUrl(defaultUrl);

		}
		if (flag != null)
		{
			if (i.hasExtra(DispUtils.decode("")))
				DebugLog.d(ApiRequestInfo.decode("") + current.equals(i.getStringExtra(DispUtils.decode(""))));

			if (i.hasExtra(ApiRequestInfo.decode("")) && current.equals(i.getStringExtra(DispUtils.decode(""))))
			{
				i.removeExtra(ApiRequestInfo.decode(""));
			}
		}
	}

	public void checkPushRegistAndReRegist() 
	{
    	fnCallBackPushDeviceRegist(null);
	}

	@Override
	public void closeTpTopMenu() 
	{
		trackEvent(ApiRequestInfo.decode(""), DispUtils.decode(""));
		setVisibility(contentLayout2, View.GONE);// TP top
	}

    @Override
    public void ecCommonCallback(String returnMsg, String params) {
        if (DispUtils.decode("").equals(returnMsg)) {
            PrefsHelper.putBoolean(appContext, LookupStringsA.decode(""), true);
        }
    }

    @Override
    public void executeHistoryBack() {
        String url = (ecwebview!=null && ecwebview.getUrl()!=null) ? ecwebview.getUrl() : DispUtils.decode("");
        Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + url + LookupStringsA.decode(""));
        setNeedCheckBackPress(false);
        this.onBackPressed();
    }

    @Override
    public boolean executeScheme(String action, String params) {

        if(action == null) {
            Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
            return false;
        }

        if(action.equals(DispUtils.decode(""))) {

            int visibility = View.VISIBLE;
            if(isTerminalUrl(params)) {
                Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
            } else {
                Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
                visibility = View.GONE;
            }
            setVisibility(floatingPixelIconView, visibility);

            if(isViewSelected(floatingPixelAnimView) && isViewVisible(floatingPixelAnimView)) {
                setVisibility(floatingPixelAnimView, View.GONE);
            }
            return true;

        } else if(action.equals(LookupStringsA.decode(""))) {

            int visibility = View.VISIBLE;
            if(isTerminalUrl(params)) {
                Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
            } else {
                Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
                visibility = View.GONE;
            }
            setVisibility(floatingPixelIconView, visibility);
            return true;

        } else if(action.equals(DispUtils.decode(""))) {

            String str = null;
            boolean isMainPage = true;
            if(params != null) {
                try {
                    if(ecwebview != null && ecwebview.getUrl() != null)
                    {
                        isMainPage = ecwebview.getUrl().startsWith(ECConstants.MELRORIX_DOMAIN_S);
                    }

                    // The parameters are turned into a URL so that they can be split as a query
                    str = ECConstants.MELRORIX_DOMAIN_S + LookupStringsA.decode("") + action + DispUtils.decode("") + params;

                    URL url = new URL(str);
                    Map<String, String> map = ECUtil.splitQuery(url);

                    if(map.containsKey(LookupStringsA.decode(""))) {
                        String show = map.get(DispUtils.decode(""));

                        boolean isShow = LookupStringsA.decode("").equals(show);
                        consultingFlag = isShow;
                        backPressFlag = isShow;

                        int visibility =  (isShow ) ? View.VISIBLE : View.GONE;

                        Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + action + DispUtils.decode("") + consultingFlag + LookupStringsA.decode("") + visibility);

                        if(isMainPage) {
                            trackEvent(DispUtils.decode(""), LookupStringsA.decode("") + consultingFlag);
                            setVisibility(animatedPanel, visibility);

                        } else {
                            trackEvent(DispUtils.decode(""), LookupStringsA.decode("") + consultingFlag);
                            setVisibility(animatedPanel, visibility);
                            setVisibility(contentLayout2, visibility);
                        }

                    }

                    if(map.containsKey(DispUtils.decode(""))) {
                        String top = map.get(LookupStringsA.decode(""));
                        isAtTop =  DispUtils.decode("").equals(top);

                        topVisibleFlag = isAtTop;

                        int visibility =  (isAtTop ) ? View.VISIBLE : View.GONE;

                        Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + action + LookupStringsA.decode("") + isAtTop + DispUtils.decode("") + visibility);

                        if(isMainPage) {
                            storeValue(LookupStringsA.decode(""), DispUtils.decode("") + isAtTop);
                            setVisibility(bottomMenuView, visibility);

                        } else {
                            trackEvent(LookupStringsA.decode(""), DispUtils.decode("") + consultingFlag);
                            storeValue(LookupStringsA.decode(""), DispUtils.decode(""));
                            setVisibility(bottomMenuView, visibility);
                            setVisibility(bottomLayout, visibility);
                        }
                        if(isAtTop) {
                            handleErrorPage();
                        }
                    }
                } catch (Exception e) {
                    Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + action + LookupStringsA.decode("") + e.getMessage());
                }
            }
            return true;

        } else if(action.equals(DispUtils.decode(""))) {
            setFloatingMenuVisible(false);
            return true;

        } else if(action.equals(LookupStringsA.decode(""))) {
            showPixelArtPage();
            return true;

        } else if(action.equals(DispUtils.decode(""))) {
            String currUrl = talkWebView!=null ? talkWebView.getUrl() : "";
            boolean hasTalkUrl = !ECUtil.isEmpty(currUrl) && !LookupStringsA.decode("").equals(currUrl);
            if(hasTalkUrl) {
                toggleConsultingTalkView(true);
            } else {
                loadScript(DispUtils.decode(""));
            }
            return true;

        } else if(action.equals(LookupStringsA.decode(""))) {
            Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + params);
            try {
                JSONObject jsonObject = new JSONObject(params);
                String screenId = jsonObject.optString(DispUtils.decode(""), "");
                String customParam = jsonObject.optString(LookupStringsA.decode(""), "");
                this.moveToNativeScreen(screenId, customParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if(action.equals(DispUtils.decode(""))) {
            Logger.d(LookupStringsA.decode(""), DispUtils.decode("") + params);
            try {
                JSONObject jsonObject = new JSONObject(params);
                String jsServiceReturnType = jsonObject.optString(LookupStringsA.decode(""), "");

                if (DispUtils.decode("").equals(jsServiceReturnType)) {
                    Logger.i(LookupStringsA.decode(""), DispUtils.decode(""));
                    if (appContext == null) {
                        Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
                        return true;
                    }

                    Application application = getApplication();
                    if (application instanceof KRApplication) {
                        KRApplication db = (KRApplication) application;

                        boolean isActivatedPermission =
                                (ContextCompat.checkSelfPermission(appContext, LookupStringsA.decode(""))
                                        == PackageManager.PERMISSION_GRANTED);
                        boolean isPushAllowed = db.isEnableNotification();

                        boolean blueToothOn = db.isEnableBluetooth();
                        boolean runningBeaconManager = db.isRunningBeaconManager();

                        // Activated only when all four conditions hold
                        String activate;
                        if (isActivatedPermission && isPushAllowed && blueToothOn && runningBeaconManager) {
                            activate = DispUtils.decode("");
                            Logger.v(LookupStringsA.decode(""), DispUtils.decode(""));
                        } else {
                            activate = LookupStringsA.decode("");
                            Logger.v(DispUtils.decode(""), LookupStringsA.decode("")
                                    + isActivatedPermission
                                    + DispUtils.decode("") + isPushAllowed
                                    + LookupStringsA.decode("") + blueToothOn
                                    + DispUtils.decode("") + runningBeaconManager);
                            SPUtil.setSharedPreference(appContext, LookupStringsA.decode(""), "");
                            db.stopBeaconManager();
                        }
                        loadScript(DispUtils.decode("") + activate + LookupStringsA.decode(""));
                    } else {
                        Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (action.equals(DispUtils.decode(""))) {
            Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
            String agreementStatus = "";
            if(appContext==null) {
                Logger.d(LookupStringsA.decode(""), DispUtils.decode(""));
            } else {
                String sharedPreference = SPUtil.getSharedPreference(appContext, LookupStringsA.decode(""), "");
                if (TextUtils.isEmpty(sharedPreference)) {
                    Logger.d(DispUtils.decode(""), LookupStringsA.decode(""));
                } else {
                    Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + sharedPreference);
                    agreementStatus = sharedPreference;
                }
            }

            loadScript(DispUtils.decode("") + agreementStatus + LookupStringsA.decode(""));
            return true;

        } else if (action.equals(DispUtils.decode(""))) {
            runSchemeAction();
            return true;

        } else if (action.equals(LookupStringsA.decode(""))) {
            processValue(DispUtils.decode(""));
            trackEvent(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(animatedPanel, View.GONE);
            storeValue(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(bottomMenuView, View.VISIBLE);
            trackEvent(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(contentLayout2, View.GONE);
            storeValue(LookupStringsA.decode(""), DispUtils.decode(""));
            setVisibility(bottomLayout, View.VISIBLE);
            processValue(LookupStringsA.decode(""));
            return true;

        } else if (action.equals(DispUtils.decode(""))) {
            try {
                Uri uri = Uri.parse(LookupStringsA.decode("") + action + DispUtils.decode("") + params);
                String queryParameter = uri.getQueryParameter(LookupStringsA.decode(""));
                if (TextUtils.isEmpty(queryParameter)) {
                    queryParameter = uri.getQueryParameter(DispUtils.decode(""));
                }
                if (URLUtil.isNetworkUrl(queryParameter)) {
                    changeUrl(queryParameter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        } else if (action.equals(LookupStringsA.decode(""))) {
            handleSchemeParams(params);
            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            hasNotified = true;
            if(!AndroidUiUtils.isNullOrEmpty((CharSequence)messageText)) {
                uploadFile(messageText, false);
            }
            return true;
        } else if (action.equals(LookupStringsA.decode(""))) {
            openShortFormPlayer(params);
            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            shareText(params);
            return true;
        } else if (action.equals(LookupStringsA.decode(""))) {
            checkNeedReloadPage(ecwebview);
            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            return requestsReloadPage(ecwebview, params);
        } else if (action.equals(LookupStringsA.decode(""))) {
            BiometricAuthHelper bio = new BiometricAuthHelper(getActivity(), ecwebview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bio.verifyBiometric();
            } else {
                bio.sendAppInfo();
            }

            return true;
        } else if (action.equals(DispUtils.decode(""))) {
            BiometricAuthHelper bio = new BiometricAuthHelper(getActivity(), ecwebview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bio.startAuthentication();
            } else {
                bio.sendAppInfo();
            }

            return true;
        } else if (action.equals(LookupStringsA.decode(""))) {
            BiometricAuthHelper bio = new BiometricAuthHelper(getActivity(), ecwebview);
            bio.sendDeviceInfo();
            return true;
        } else {
            Logger.d(DispUtils.decode(""), LookupStringsA.decode("") + action + DispUtils.decode("") + params);
        }
        return false;
    }

        public boolean fnCallBackPushDeviceRegist(RetrofitCallbackListener<ResultVO> callback) {
            return RetrofitUtil.fnCallBackPushDeviceRegistKR(appContext, callback);
        }

        public void finishActivity() {
        OApplication oApplication = OApplication.getInstance();
        if (oApplication == null) {
            return;
        }

        List<Activity> cordovaActivityList = oApplication.getActivityList();
        if (cordovaActivityList == null) {
            return;
        }

        for (int i = 0; i < cordovaActivityList.size(); i++) {
            Activity activity = cordovaActivityList.get(i);
            String nowActivityName = activity.getLocalClassName();

            if (!DispUtils.decode("").contains(nowActivityName)) {
                if (LookupStringsA.decode("").contains(nowActivityName)) {
                    Intent intent = new Intent();
                    intent.setAction(DispUtils.decode(""));
                    sendBroadcast(intent);
                } else {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void fnTipping(String param) {
        String callBack = "";
        String url = "";

        // 팝업 Close
        closeAllPopups();

        finishActivity();

        // callback와 resourcePath로 변수를 분리함
        String[] data = QueryStringUtil.splitQuery(param, 2);

        if(data != null){
            if(data.length != 2){
                return;
            }
            for (int i = 0; i < 2; i++) {
                String[] data1 = data[i].split(DispUtils.decode(""), 2);
                if (data1 != null && data1.length == 2) {
                    String at = data1[0];
                    String obj = data1[1];

                    if (i == 0) {
                        if (app.core.IntentConstants.xorDecode("").compareToIgnoreCase(at) == 0) {
                            url = obj;
                        }
                    } else if (i == 1) {
                        if (DispUtils.decode("").compareToIgnoreCase(at) == 0) {
                            callBack = obj;
                        }
                    }
                } else {
                    return;
                }
            }
        }else{
            return;
        }

        if(!AndroidUiUtils.isNullOrEmpty(url)) {
            if (!AndroidUiUtils.isNullOrEmpty(url)) {
                if (app.core.IntentConstants.xorDecode("").equalsIgnoreCase(callBack)) {
                    if (null != popupWebView) {
                        popupWebView.stopLoading();
                        popupWebView.loadUrl(url);
                    }
                    setVisibility(popupWebView, View.VISIBLE);
                    Logger.d(DispUtils.decode(""), app.core.IntentConstants.xorDecode(""));
                    hideWebContent();
                } else {
                    changeUrl(url);
                    Logger.d(DispUtils.decode(""), app.core.IntentConstants.xorDecode(""));
                    showWebContent();

                    setVisibility(popupWebView, View.GONE);
                }
            }
        }
    }

    @Override
    public String getBaseUrl() {
        return ApiConfig.baseUrl;
    }

    @Override
    public Activity getSelfActivity() {
        DebugLog.d(app.core.IntentConstants.xorDecode(""));
        return getActivity();
    }

    public String getCurrentUrl() {
        if (ecwebview != null && ecwebview.getUrl() != null) {
            return ecwebview.getUrl();
        }
        return "";
    }

    @Override
    public void goConsultingTalk(String consultingTalkPath, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            String param = "";
            while (iterator.hasNext()) {
                String key = iterator.next();
                param += key + app.core.IntentConstants.xorDecode("") + URLEncoder.encode(jsonObject.getString(key), DispUtils.decode("")) + app.core.IntentConstants.xorDecode("");

            }
            param = param.substring(0, param.length() - 1);
            talkWebView.postUrl(consultingTalkPath, param.getBytes());
            toggleConsultingTalkView(true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getWeChatAppId() {
        return cookieValue;
    }

    @Override
    public void goSearch() {
        changeUrl(baseUrl + DispUtils.decode(""));
    }

    @Override
    public NavigatorValue getNavigatorValue() {
        return NavigatorValue.EC_WEB;
    }

    @Subscribe
    public void getPost(String url) {
        if (url.equals(DispUtils.decode("")) || url.equals(app.core.IntentConstants.xorDecode(""))) {
            boolean isHorizontal = Boolean.parseBoolean(url);
            showHideWindowEvent(isHorizontal);
        } else if (url.equals(DispUtils.decode(""))) {
            CookieSyncManager.getInstance().sync();
            ecwebview.setWebViewClient(new ECWebViewClient(appContext, ecwebview, FragmentMain.this));
            ecwebview.reload();
        }
    }

    @Override
    public void getPushSettingView() {
        if (isPanelVisible()) {
            hidePanel();
        }
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle(true);
        }
        showPushSettingView(true);
    }

    @Override
    public void goToCnApp() {
        if (isPackageInstalled(DispUtils.decode(""))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getString(com.ixnodex.R.string.app_name))
                    .setMessage(getString(com.ixnodex.R.string.cn_alert_goto_cnapp))
                    .setCancelable(false)
                    .setPositiveButton(app.core.IntentConstants.xorDecode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = getPackageManager().getLaunchIntentForPackage(ServiceNavigator.decode(""));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(DispUtils.decode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getString(com.ixnodex.R.string.app_name))
                    .setMessage(getString(com.ixnodex.R.string.cn_alert_goto_cninstall))
                    .setCancelable(false)
                    .setPositiveButton(app.core.IntentConstants.xorDecode(""),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(DeviceUtil.decode(""), Uri.parse(StringLookup.lookup("")));
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(DispUtils.decode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void goDetailGoodToEC(String param) {
        String resourcePath = "";

        String[] data = QueryStringUtil.splitQuery(param, 1);

        if (data != null) {
            if (data.length != 1) {
                return;
            }
            for (int i = 0; i < 1; i++) {
                String[] data1 = data[i].split(app.core.IntentConstants.xorDecode(""), 2);

                if (data1 != null && data1.length == 2) {
                    String at = data1[0];
                    String obj = data1[1];

                    if (i == 0) {
                        if (DispUtils.decode("").compareToIgnoreCase(at) == 0) {
                            resourcePath = obj;
                        }
                    }
                } else {
                    return;
                }
            }
        } else {
            return;
        }

        if (AndroidUiUtils.isNullOrEmpty(resourcePath)) {
            return;
        }

        String url = TPConstants.TPLATFORM_REVIEW_DETAIL_URL + resourcePath;

        if (AndroidUiUtils.isNullOrEmpty(url)) {
            return;
        }

        String encodedUrl = "";

        try {
            encodedUrl = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AndroidUiUtils.isNullOrEmpty(encodedUrl)) {
            return;
        }

        ecwebview.loadDataWithBaseURL(null, app.core.IntentConstants.xorDecode(""), DispUtils.decode(""), app.core.IntentConstants.xorDecode(""), null);

        String url1 = ApiConfig.baseUrl + DispUtils.decode("") + app.core.IntentConstants.xorDecode("") + DispUtils.decode("") + app.core.IntentConstants.xorDecode("") + DispUtils.decode("") + encodedUrl + app.core.IntentConstants.xorDecode("") + DispUtils.decode("");

        ecwebview.loadUrl(url1);
    }

    @Override
    public String getLocaleString(String locale) {
        if (DispUtils.decode("").equals(locale)) {
            return cookieValue;
        } else if (app.core.IntentConstants.xorDecode("").equals(locale)) {
            return DispUtils.decode("");
        } else if (app.core.IntentConstants.xorDecode("").equals(locale)) {
            return DispUtils.decode("");
        } else if (app.core.IntentConstants.xorDecode("").equals(locale)) {
            return DispUtils.decode("");
        }

        return "";
    }

    public boolean getNeedCheckBackPress() {
        return isNeedCheckBackPress;
    }

    @Override
    public void gobackOtherService(String method, String callBack, String resourcePath) {
        Logger.d(app.core.IntentConstants.xorDecode(""), DispUtils.decode("") + method + app.core.IntentConstants.xorDecode("") + callBack + DispUtils.decode("") + resourcePath);
        if (resourcePath != null && Navigator.hasLandingParameter(resourcePath) && resourcePath.startsWith(app.core.IntentConstants.xorDecode(""))) {
            Intent intent = new Intent(DispUtils.decode(""));
            sendBroadcast(intent);
        }
        this.onBackPressed();
    }

    @Override
    public void getIsUploadToWifi() {
        String isUploadToWifi = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), app.core.IntentConstants.xorDecode(""));
        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), isUploadToWifi);
    }

    public void goOtherService(String method, String callBack, String resourcePath, boolean isLaunch) {
        if (DispUtils.decode("").equals(callBack)) {
            Intent intent = new Intent((appContext == null) ? getContext() : appContext, WebviewFragment.class);
            intent.putExtra(app.core.IntentConstants.xorDecode(""), false);
            intent.putExtra(DispUtils.decode(""), resourcePath);
            intent.putExtra(app.core.IntentConstants.xorDecode(""), method);
            intent.putExtra(DispUtils.decode(""), isLaunch);
            intent.putExtra(app.core.IntentConstants.xorDecode(""), System.currentTimeMillis());
            startFragment(intent);
        } else {
            ServiceNavigator.goOtherService((appContext == null) ? getContext() : appContext, method, callBack, resourcePath);
        }
    }

    @Override
    public void goBack() {
        String url = (ecwebview.getUrl() == null) ? "" : ecwebview.getUrl();

        boolean isMelrorixPayUrl = ECUrlUtil.isMelrorixPayUrl(ApiConfig.baseUrl, url);
        if (ECUrlUtil.isExternalServiceUrl(url) || isMelrorixPayUrl) {
            Logger.d(app.core.IntentConstants.xorDecode(""), DispUtils.decode(""));
            onBackPressed();
            return;
        }else {
            if (isViewVisible(ecwebview)) {
                if (ecwebview.canGoBack()) {
                    ecwebview.goBack();
                    return;
                } else {
                    String historyUrl = ecwebview.getUrl();
                    String rawUrl = null;

                    if (null == historyUrl || historyUrl.isEmpty()) {
                        return;
                    }

                    historyUrl = historyUrl.split(Pattern.quote(app.core.IntentConstants.xorDecode("")))[0];

                    if (historyUrl.startsWith(DispUtils.decode(""))) {
                        rawUrl = historyUrl.replace(ApiConfig.altBaseUrl, "");
                    } else {
                        rawUrl = historyUrl.replace(ApiConfig.baseUrl, "");
                    }

                    backPressHandler.handle(ecwebview, rawUrl);
                }
                return;
            } else if (isViewVisible(popupWebView)) {
                WebBackForwardList backList = popupWebView.copyBackForwardList();
                String backUrl = backList.getCurrentIndex() > 0 ? backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl() : "";

                if (backUrl.equalsIgnoreCase(app.core.IntentConstants.xorDecode(""))) {
                    backPopupWebview();
                } else {
                    popupWebView.goBack();
                }
                return;
            }

            backPopupWebview();
        }
    }

    @Override
    public void goToWholesaleView() {
        try{
        Intent intent = new Intent(appContext, WholesaleActivity.class);
        startActivity(intent);
        finishFragment();
        }
        catch (Exception e){
            return;
        }

    }

    @Override
    public void goToGateWay() {
        Context context = getBaseContext();

        if(context != null && CommonUtil.isValidContext(context)){
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 1000:
                //메인팝업 Resource
                if (mainPopupRes == null) {
                    break;
                }
                Logger.i(IntentConstants.xorDecode(""), DispUtils.decode(""));
                try {
                    if (mainPopupRes != null && IntentConstants.xorDecode("").equalsIgnoreCase(mainPopupRes.getUseYn())) {
                        mainPopupLayout = (RelativeLayout) findViewById(R.id.mainPopupLayout);
                        mainPopupContentRoundLayout = (LinearLayout) findViewById(R.id.mainPopupContentRoundLayout);
                        eventContainer = (LinearLayout) findViewById(R.id.mainPopupDimLayout);
                        mainPopupNonDimLayout = (LinearLayout) findViewById(R.id.mainPopupNonDimLayout);
                        tpPopupDimLayout = (LinearLayout) findViewById(R.id.tpPopupDimLayout);
                        mainPopupLayout.setBackgroundColor(Color.parseColor(DispUtils.decode("")));
                        mainPopupContentRoundLayout.setBackgroundColor(Color.parseColor(IntentConstants.xorDecode("")));
                        setVisibility(eventContainer, View.GONE);
                        setVisibility(mainPopupNonDimLayout, View.GONE);
                        setVisibility(tpPopupDimLayout, View.VISIBLE);
                        categoryLayout = (LinearLayout) findViewById(R.id.mainPopupContentLayout);
                        bridgeWebView = (ECWebView) findViewById(R.id.tpPopupWebView);
                        bridgeWebView.setECBaseControl(this);
                        bridgeWebView.setBackgroundColor(0x00FFFFFF);
                        bridgeWebView.setMainPopup(R.drawable.small_icon, R.string.app_name, ecwebview);
                        bridgeWebView.getSettings().setUserAgentString(bridgeWebView.getSettings().getUserAgentString() + DispUtils.decode(""));

                        footerText = (TextView) findViewById(R.id.mainPopupCloseRangeTxt);
                        badgeText = (TextView) findViewById(R.id.mainPopupCloseRangeTxtNd);
                        emptyText = (TextView) findViewById(R.id.tpPopupCloseRangeTxt);

                        if (!popupShown) {
                            setVisibility(bridgeWebView, View.VISIBLE);
                            setVisibility(emptyText, View.VISIBLE);
                            setVisibility(footerText, View.GONE);
                            setVisibility(badgeText, View.GONE);
                        }


                        if (mainPopupRes != null && !"".equals(mainPopupRes.getCookieValidDays())) {
                            if (IntentConstants.xorDecode("").equals(mainPopupRes.getCookieValidDays())) {
                                setTextValue(emptyText, getString(R.string.main_popup_close_one_day));
                            } else {
                                setTextValue(emptyText, getString(R.string.main_popup_close_range_day, mainPopupRes.getCookieValidDays()));
                            }
                        }

                        //사이즈 조절
                        //메인페이지 전면에 0.7 너비의 팝업을 열도록.
                        screenWidth = DeviceUtil.getScreenWidthInPXs(appContext);
                        screenHeight = DeviceUtil.getScreenHeightInPXs(appContext);
                        popupWidth = (int) Math.round(screenWidth * 0.7);
                        popupTopOffset = Math.round(screenHeight) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAIN_POPUP_TP_HEIGTH_SUB, appContext.getResources().getDisplayMetrics());
                        try {
                            if (!popupShown && mainPopupRes != null) {
                                headerHeight = Math.round(Float.parseFloat(mainPopupRes.getWidth()));
                                popupHeight = Math.round(Float.parseFloat(mainPopupRes.getHeight()));
                            }
                        } catch (Exception ex) {
                        }

                        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerHeight, appContext.getResources().getDisplayMetrics());
                        popupHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupHeight, appContext.getResources().getDisplayMetrics());
                        headerHeight = popupWidth;
                        popupHeight = popupTopOffset;

                        //center
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(categoryLayout.getLayoutParams());
                        params.width = headerHeight;
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        categoryLayout.setLayoutParams(params);
                        categoryLayout.requestLayout();
                        bridgeWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        bridgeWebView.requestLayout();

                        new Handler().postDelayed(this::resetPixelArt, 1000);

                        if (mainPopupRes != null && bridgeWebView.getUrl() == null && !mainPopupRes.getUrl().equals("") && categoryLayout == null) {
                            Logger.w(DispUtils.decode(""), IntentConstants.xorDecode(""));
                            return;
                        }

                        //animation
                        TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        animate.setFillAfter(true);
                        animate.setDuration(300);
                        categoryLayout.startAnimation(animate);

                        if (layoutParams == null) {
                            layoutParams = (RelativeLayout.LayoutParams) categoryLayout.getLayoutParams();
                        }

                        handler3 = new Handler();
                        if (mainPopupRes != null && mainPopupRes.getTimeLimit() != 0 && !popupShown) {
                            int limitTime = mainPopupRes.getTimeLimit();
                            isEnabled = true;
                            handler3.postDelayed(this::closeMainPopup, limitTime * 1000L);
                            // 남은 시간을 1초마다 갱신
                            for (int j = limitTime; j > 0; j--) {
                                final int finalJ = j;
                                handler3.postDelayed(() -> showRemainingTime(finalJ), (limitTime - j) * 1000L);
                            }
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params1.setMargins(30, 0, 30, 0);
                            categoryLayout.setLayoutParams(params1);
                        } else {
                            categoryLayout.setLayoutParams(layoutParams);
                        }

                        if (!isFocused || !isBottom || isDirty) {
                            if ((ecwebview.getUrl() == null) || (ecwebview.getUrl() != null && !ecwebview.getUrl().contains(DispUtils.decode("")))) {
                                Logger.i(IntentConstants.xorDecode(""), DispUtils.decode(""));
                                setVisibility(mainPopupLayout, View.VISIBLE);
                            }
                        }


                        Logger.v(IntentConstants.xorDecode(""),
                                DispUtils.decode("")
                                        + popupShown
                                        + IntentConstants.xorDecode("")
                                        + isFocused
                                        + DispUtils.decode("")
                                        + isBottom
                                        + IntentConstants.xorDecode("")
                                        + visibleRequested
                                        + DispUtils.decode("")
                                        + isEnabled);

                        if (((!popupShown && (mainPopupRes == null)) ||
                                (!popupShown && isBottom) ||
                                (!popupShown && !isEnabled) ||
                                (!popupShown && mainPopupRes.getUrl().equals(""))) && !isDirty) {
                            Logger.i(IntentConstants.xorDecode(""),
                                    DispUtils.decode(""));
                            setVisibility(mainPopupLayout, View.GONE);

                            if (popupShown) {
                                Logger.d(IntentConstants.xorDecode(""),
                                        DispUtils.decode(""));
                                updatePixelArtIcon();
                            }
                        }
                    }

                    if (bridgeWebView != null) {
                        DebugLog.d(IntentConstants.xorDecode("")
                                + bridgeWebView.getUrl()
                                + DispUtils.decode("")
                                + isViewVisible(bridgeWebView));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isDirty = false;
                break;
        }
    }

    @Override
    public void hideBottomMenu() {
        storeValue(IntentConstants.xorDecode(""), DispUtils.decode(""));
        setVisibility(bottomMenuView, View.GONE);
        storeValue(IntentConstants.xorDecode(""), DispUtils.decode(""));
        setVisibility(bottomLayout, View.GONE);
    }

    @Override
    public void hideCategory() {
        collapseFloatingMenu();

        if (slidingMenu != null) {
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.toggle(true);
            }
        }
    }

    @Override
    public void hideMainPopup(boolean bG) {
        closePopup(bG, false);
    }

    @Override
    public void hideSplashRelativeLayout() {
        if (!isBusy) {
            isBusy = true;
            clearBadgeCount();
        }
    }

    @Override
    public void hideTPBottomMenu() {
        logDebugMessage(IntentConstants.xorDecode(""));
        trackEvent(DispUtils.decode(""), IntentConstants.xorDecode(""));
        setVisibility(tpBottomMenuView, View.GONE);
        storeValue(DispUtils.decode(""), IntentConstants.xorDecode(""));
        setVisibility(bottomLayout, View.GONE);
    }

    @Override
    public void hideTPMenu() {
        trackEvent(IntentConstants.xorDecode(""), DispUtils.decode(""));
        setVisibility(tpBottomMenuView, View.GONE);
        storeValue(IntentConstants.xorDecode(""), DispUtils.decode(""));
        setVisibility(bottomLayout, View.GONE);
        storeValue(IntentConstants.xorDecode(""), DispUtils.decode(""));
        setVisibility(bottomMenuView, View.GONE);
    }

    @Override
    public void initGnbServiceView() {
        gnbServiceMenuTipImage = (ImageView) findViewById(R.id.btnGnbServiceMenuTipping);
        if (gnbServiceMenuTipImage != null) {
            setVisibility(gnbServiceMenuTipImage, View.VISIBLE);
            setClickListener(gnbServiceMenuTipImage, view -> onGnbServiceMenuTipClick(view));
        }

        //게이트 서비스 리스너
        setGnbServiceListener(new IGnbServiceListener<GateVO>() {
            @Override
            public void onClosed() {
                setImageViewResource(FragmentMain.this, getGnbServiceMenuTipImage(FragmentMain.this), R.drawable.gnb_header_logo_btn_down);
            }

            @Override
            public void onOpened() {
                setImageResourceOf(FragmentMain.this, getGnbServiceMenuTipImage(FragmentMain.this), R.drawable.gnb_header_logo_btn_up);
            }

            @Override
            public void onReload(GateVO selectedGate) {
                if (selectedGate.getGateType() == 1) {
                    loadHomeUrl();
                    return;
                }
                reloadHomePage();
            }

            @Override
            public void onSelect(GateVO selectedGate) {
                String serviceName = selectedGate.getName();
                String url = selectedGate.getUrlLink();
                String gnb = (getMainState(FragmentMain.this) == 2) ? TitledText.xorDecrypt("") : "";
                Logger.i(SessionInfo.xorDecode(""), TitledText.xorDecrypt("") + gnb + SessionInfo.xorDecode("") + serviceName + TitledText.xorDecrypt("") + url);
                ServiceNavigator.checkGoOtherServiceUrl(getBaseActivity(), gnb, url);
            }
        });
    }

    public void initS3() {
        fileUtil = new FileUtil();
        contentHelper = fileUtil; // the upload's file helper, under the name uploadFile uses
    }

    /**
     * Home Page 초기화
     */
    public void initializeHomePage(boolean isRestored) {

        OApplication.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                PackageInfo webViewPackageInfo = WebView.getCurrentWebViewPackage();

                if (webViewPackageInfo != null) {
                    DebugLog.d(DispUtils.decodeString("") + webViewPackageInfo.versionName);
                }
            } catch (Exception e) {

            }
        }


        //Init
        bodyContentLayout = (RelativeLayout) findViewById(R.id.viewBodyContent);
        ecwebview = (ECWebView) findViewById(R.id.webbody);
        ecwebview.setECBaseControl(this);

        bodyContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardVisibility());

        //Firebase Trace Start
        try {
            ecTrace = FirebasePerformance.getInstance().newTrace(ApiRequestInfo.xorDecode(""));
            ecTrace.start();
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
        } catch (IllegalStateException e) {
        }

        //Autofill 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillManager autofillManager = appContext.getSystemService(AutofillManager.class);
            if (autofillManager != null) {
                if (autofillManager.isAutofillSupported() && !autofillManager.hasEnabledAutofillServices()) {
                    ecwebview.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
                    if (ecTrace != null) {
                        ecTrace.putAttribute(DispUtils.decodeString(""), String.valueOf(true));
                    }
                } else {
                    ecwebview.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                    if (ecTrace != null) {
                        ecTrace.putAttribute(ApiRequestInfo.xorDecode(""), String.valueOf(false));
                    }
                }
                if (ecTrace != null) {
                    ecTrace.stop();
                }
            }
        }

        // To Debug Inspector on Desktop Chrome, You Should Set true in this method for Debug WebView Contents.
        try {
            if (0 != (appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0).flags
                    & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //이전 버전 WebView: 화면이 갱신되지 않은 경우 지연 후 다시 그림
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            ecwebview.setPictureListener(new WebView.PictureListener() {
                public String url = "";
                public int count = 0;

                @Override
                public void onNewPicture(WebView view, Picture arg1) {

                    if ((view != null && url != null) && (ecwebview != null && view.getUrl() != null)) {
                        if (!url.equals(view.getOriginalUrl())) {
                            if (count++ >= 3 && ecwebview.getVisibility() != View.VISIBLE) {

                                DebugLog.d(PermissionNameDecoder.decodeName("") + view.getUrl() + XorStrings.decode("") + isFirstLaunch);
                                delayHandler.removeCallbacksAndMessages(null);
                                delayHandler.postDelayed(() -> {

                                    if (ecwebview != null && ecwebview.getUrl() != null) {

                                        boolean isOK = ecwebview.getUrl().contains(ECConstants.MELRORIX_DOMAIN);

                                        if (isFirstLaunch == isOK || ecwebview.getUrl().contains(XorStrings.decode(""))) {

                                            ecwebview.refreshDrawableState();
                                            Logger.d(PermissionNameDecoder.decodeName(""), XorStrings.decode(""));
                                            FragmentMain.refreshPageState(FragmentMain.this);
                                            count = 0;
                                            url = ecwebview.getOriginalUrl();
                                        }
                                    }
                                }, 500);

                            }
                        }
                    }
                }
            });
        }

        // 써드파티 쿠키 지원
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(ecwebview, true);

        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        transition.disableTransitionType(LayoutTransition.APPEARING);
        bodyContentLayout.setLayoutTransition(transition);
        HeaderView headerView = new HeaderView(appContext);
        headerView.setHeaderMessage(getString(R.string.reload_header_pull_down));

        pullReloadView = (PullReloadView) findViewById(R.id.viewPullReloadView);
        pullReloadView.setHeaderView(headerView);
        pullReloadView.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
            @Override
            public void onLoading() {

                String url = ecwebview == null ? null : ecwebview.getUrl();
                Logger.d(LookupStringsA.lookup(""), PickerConfig.unscramble("") + url);
            }

            @Override
            public void onRefresh() {

                String url = ecwebview == null ? null : ecwebview.getUrl();
                Logger.i(LookupStringsA.lookup(""), PickerConfig.unscramble("") + url);
                reloadCurrentPage();

                FragmentMain.getPullReloadView(FragmentMain.this).postDelayed(() -> {
                    Logger.d(LookupStringsA.lookup(""), PickerConfig.unscramble(""));
                    FragmentMain.getPullReloadView(FragmentMain.this).refreshComplete();
                }, 1100);
            }
        });

        swipeRefresh = (SwipeRefreshLayout) (findViewById(R.id.webview_swipe_layout));
        swipeRefresh.setColorSchemeResources(R.color.coral_red);
        swipeRefresh.setOnRefreshListener(() -> reloadWebContent());

        ecwebview.setWebView(R.drawable.small_icon, R.string.app_name);

        boolean isRunRn = false;
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                isRunRn = getActivity().getIntent().getBooleanExtra(DispUtils.decodeString(""), false);
            }
        }

        consultingTalkLayout = (RelativeLayout) findViewById(R.id.consultingTalkRootLayout);

        talkWebView = (ECWebView) findViewById(R.id.mECWebViewConsultingTalk);
        talkWebView.setECBaseControl(this);
        talkWebView.setConsultingTalk(R.drawable.small_icon, R.string.app_name, ecwebview);

        int visible = View.INVISIBLE;
        if (isRunRn == true) {
            visible = View.VISIBLE;
        }

        if (isCurrentPageHome() == true) {
            visible = View.VISIBLE;
        }

        setVisibility(bodyContentLayout, visible);

        baseUrl = ApiConfig.apiBaseUrl;
        String menuUrl = activity.getString(R.string.menu_url1);
        currentUrl = baseUrl + menuUrl;
        defaultUrl = currentUrl + ApiRequestInfo.xorDecode("");
        appUrl = baseUrl + DispUtils.decodeString("");

        bannerLayout = (LinearLayout) findViewById(R.id.searchbottom);

        rightPanel = (LinearLayout) findViewById(R.id.webbottom_tplatform);

        pushSettingLayout = (RelativeLayout) findViewById(R.id.main_push_setting_layout);
        setClickListener((ImageButton) findViewById(R.id.push_settiing_navi_back_imagebutton), this);
        setClickListener((ImageButton) findViewById(R.id.push_settiing_push_onoff_imagebutton), this);
        setClickListener((LinearLayout) findViewById(R.id.push_setting_go_app_setting_btn), this);

        appSettingLayout = (RelativeLayout) findViewById(R.id.main_app_setting_layout);
        setClickListener((ImageButton) findViewById(R.id.app_settiing_navi_back_imagebutton), this);
        setClickListener((LinearLayout) findViewById(R.id.app_setting_go_app_setting_btn), this);

        contentLayout = (RelativeLayout) findViewById(R.id.main_private_setting_layout);
        setClickListener((ImageButton) findViewById(R.id.private_settiing_navi_back_imagebutton), this);

        licenseSettingLayout = (RelativeLayout) findViewById(R.id.main_license_setting_layout);
        setClickListener((ImageButton) findViewById(R.id.license_settiing_navi_back_imagebutton), this);

        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
        showWebContent();

        Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decodeString("") + isViewVisible(bodyContentLayout) + ApiRequestInfo.xorDecode("") + isViewVisible(ecwebview));

        animatedPanel = findViewById(R.id.webgnb_bg);
        bottomMenuView = findViewById(R.id.webbottom_bg);

        //TP설정
        ecwebview.setOnScrollChangedCallback(scrollCallback);
        ecwebview.setGestureDetector(new GestureDetector(new ECWebViewGestureDetector()));

        if (isRestored == false) {
            // Intent 에 설정된 Data 를 이용해서 화면을 활성화
            Intent i = getActivity().getIntent();

            if (i.getExtras() != null) {
                Bundle bd = i.getBundleExtra(DispUtils.decodeString(""));
                String loadUrl = i.getStringExtra(ApiRequestInfo.xorDecode(""));

                if (bd != null) {
                    Logger.v(DispUtils.decodeString(""), ApiRequestInfo.xorDecode(""));
                    actNetfunnelHandler(DispUtils.decodeString(""), defaultUrl);

                } else if (loadUrl != null) {
                    String deepLinkLoadUrl = getActivity().getIntent().getStringExtra(ApiRequestInfo.xorDecode(""));
                    DebugLog.d(DispUtils.decodeString("") + deepLinkLoadUrl);
                    if(ECUtil.isEmpty(deepLinkLoadUrl)){
                        // 데이터가 없는 경우 기본 링크로 이동
                        deepLinkLoadUrl = defaultUrl;
                    }
                    Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                    actNetfunnelHandler(ApiRequestInfo.xorDecode(""), deepLinkLoadUrl);

                } else if (i.hasExtra(DispUtils.decodeString(""))) {
                    Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                    actNetfunnelHandler(ApiRequestInfo.xorDecode(""), i.getStringExtra(DispUtils.decodeString("")));
                    i.removeExtra(ApiRequestInfo.xorDecode(""));
                    i.setData(null);

                } else if ((i.getExtras().containsKey(DispUtils.decodeString("")) == true)) {

                    int rnType = i.getIntExtra(ApiRequestInfo.xorDecode(""), 1);

                    if (rnType == 2 || rnType == 6) {
                        Bundle data = getArguments();
                        boolean urlBar = false;
                        String param = "";
                        if (data != null) {
                            urlBar = data.getBoolean(DispUtils.decodeString(""), false);
                            param = data.getString(ECTracking.TRACK_PARAMETER, "");
                        }
                        Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                        loadUrlForType(rnType, param, urlBar);
                        i.removeExtra(ApiRequestInfo.xorDecode(""));
                        i.setData(null);
                    }

                } else {
                    Uri uri = i.getData();
                    if (uri != null) {
                        String externalDeepLinkScheme = uri.getAuthority();

                        if (DispUtils.decodeString("").equals(externalDeepLinkScheme)) {
                            String param1 = uri.getQueryParameter(ApiRequestInfo.xorDecode(""));
                            String param2 = uri.getQueryParameter(DispUtils.decodeString(""));
                            if (!AndroidUiUtils.isNullOrEmpty(param1) && !AndroidUiUtils.isNullOrEmpty(param1)) {
                                Logger.v(DispUtils.decodeString(""), ApiRequestInfo.xorDecode(""));
                                handleUrlChange(param1, param2);
                            } else {
                                Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                                actNetfunnelHandler(ApiRequestInfo.xorDecode(""), defaultUrl);
                            }
                        } else {
                            Logger.v(DispUtils.decodeString(""), ApiRequestInfo.xorDecode("") + externalDeepLinkScheme);
                            actNetfunnelHandler(DispUtils.decodeString(""), defaultUrl);
                        }
                    } else {
                        SHBaseActivity activity = getBaseActivity();
                        if (activity != null) {
                            SHBaseFragment last = activity.getLastFragment();
                            if (last == null) {
                                Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                                actNetfunnelHandler(ApiRequestInfo.xorDecode(""), defaultUrl);
                            } else if (last instanceof FragmentMain) {
                                Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                                actNetfunnelHandler(ApiRequestInfo.xorDecode(""), defaultUrl);
                            } else {
                                Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString("") + last.getClass().getSimpleName());
                            }
                        }
                    }
                }

            } else {
                Uri uri = i.getData();
                if (uri != null) {
                    String externalDeepLinkScheme = uri.getAuthority();

                    if (DispUtils.decodeString("").equals(externalDeepLinkScheme)) {
                        String param1 = uri.getQueryParameter(ApiRequestInfo.xorDecode(""));
                        String param2 = uri.getQueryParameter(DispUtils.decodeString(""));
                        if (!AndroidUiUtils.isNullOrEmpty(param1) && !AndroidUiUtils.isNullOrEmpty(param1)) {

                            Logger.v(DispUtils.decodeString(""), ApiRequestInfo.xorDecode(""));
                            handleUrlChange(param1, param2);
                        } else {
                            Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                            actNetfunnelHandler(ApiRequestInfo.xorDecode(""), defaultUrl);
                        }
                    } else {
                        Logger.v(DispUtils.decodeString(""), ApiRequestInfo.xorDecode("") + externalDeepLinkScheme);
                        actNetfunnelHandler(DispUtils.decodeString(""), defaultUrl);
                    }
                } else {
                    Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decodeString(""));
                    actNetfunnelHandler(ApiRequestInfo.xorDecode(""), defaultUrl);
                }
            }

        }


        //Base Sub Init
        allPromotionLayout = (RelativeLayout) findViewById(R.id.allPromotionLayout);

        dimView = getLayoutInflater().inflate(R.layout.inc_recommend_shop_header_info, null, false);
        recommendFooterView = getLayoutInflater().inflate(R.layout.inc_recommend_shop_info, null, false);
        eventDivider = getLayoutInflater().inflate(R.layout.inc_recommend_shop_space_header, null, false);
        recommendLoginHeaderView = dimView; recommendHeaderView = eventDivider; // the list's headers: login prompt, space

        errorLayout = (RelativeLayout) findViewById(R.id.recommendRootLayout);

        //일반 API호출용 RecommendWebView
        recommendShopWebView = (ECWebView) findViewById(R.id.mECWebViewAPI);
        recommendShopWebView.setECBaseControl(this);

        countText = (TextView) findViewById(R.id.recommendShopUserName);
        recommendScrollView = (ScrollView) findViewById(R.id.recommendShopPreview);

        listView = (ListView) findViewById(R.id.lvRecommendShop);
        recommendShopWebView.setWebView(R.drawable.small_icon, R.string.app_name);
        recommendShopAdapter = new RecommendShopAdapter(appContext, recommendShopItems, glideRequestManager);
        recommendShopAdapter.setOnListItemClickListener(url -> onRecommendShopItemClick(url));

        eventLayer = (RelativeLayout) findViewById(R.id.mLayerEventList);
        eventLayerRecyclerView = (RecyclerView) findViewById(R.id.rLayerEventList);
        eventAdapter = new EventLayerRecyclerviewAdapter(appContext);
        eventLayerRecyclerView.addItemDecoration(new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL));
        eventLayerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        eventAdapter.setOnFooterItemClickListener((view, tag) -> loadHomeUrl(view, tag));
        eventAdapter.setOnEventItemClickListener((view, uriPath) -> loadUrlDelayed(view, uriPath));

        benefitLayerRecyclerView = (RecyclerView) findViewById(R.id.rLayerBenefitList);
        benefitAdapter = new BenefitLayerRecyclerviewAdapter(appContext);
        benefitLayerRecyclerView.addItemDecoration(new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL));
        benefitLayerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        benefitAdapter.setOnFooterItemClickListener((view, tag) -> onBenefitFooterClick(view, tag));
        benefitAdapter.setOnEventItemClickListener((view, uriPath) -> onBenefitItemClick(view, uriPath));

        // use a linear layout manager
        eventLayerRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        eventLayerRecyclerView.setAdapter(eventAdapter);
        benefitLayerRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        benefitLayerRecyclerView.setAdapter(benefitAdapter);

        String userAgent = ecwebview.getSettings().getUserAgentString();
        userAgent += DispUtils.decodeString("");
        ecwebview.getSettings().setUserAgentString(userAgent);
        currentTitle = ecwebview.getSettings().getUserAgentString();

        setClickListener((RelativeLayout) findViewById(R.id.btn_top_title_tp), clickedView -> onTopTitleClick(clickedView));
        setClickListener((RelativeLayout) findViewById(R.id.btn_go_tv_schedule), clickedView -> onPanelClick(clickedView));
        setClickListener((RelativeLayout) findViewById(R.id.btn_search_tp_items), clickedView -> onFloatingPixelTransClick(clickedView));
        setClickListener((RelativeLayout) findViewById(R.id.btn_slide_menu_tp), clickedView -> onSlideMenuClick(clickedView));


    }// end Home Page 초기화

    @Override
    public void isECWebGnbVisible(final boolean visible) {
        logDebugMessage(DispUtils.decode("") + visible);
        if(visible) {
            storeValue(IntentConstants.decode(""), DispUtils.decode(""));
            setVisibility(contentLayout2, View.GONE);
            trackEvent(IntentConstants.decode(""), DispUtils.decode(""));
            setVisibility(bottomLayout , View.GONE);
            trackEvent(IntentConstants.decode(""), DispUtils.decode(""));
            setVisibility(bottomMenuView, View.GONE);

            try {
                final String url = ecwebview.getUrl();
                if(url != null && (ECUtil.isGnbHidePage(url) || isGnbHiddenScreen())) {
                    storeValue(IntentConstants.decode(""), DispUtils.decode(""));
                    setVisibility(animatedPanel, View.GONE);
                    return;
                }
            } catch(final Exception e) {
                Logger.e(IntentConstants.decode(""), e.getMessage());
            }
        }
    }

    public void loadScript(final String script) {
        loadScript(script, null);
    }

    @Override
    public void loadUrlAdditionalHttpHeaders(String url) {
        NavigationManager.quickMenuComm(appContext, url);
    }

    @Override
    public void loadingCustomDialogDismiss(int id) {
        if(id == 1) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadingCustomDialogShow(int id) {
        if(id == 1) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void loginN() {
        if(isLogged) {
            AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.decode(""), new Object[0]);
        }
        isLogged = false;
        loggedIn = false;
        setBottomTabbarLogout();
    }

        @Override
        public void loginResultOnPageFinished(String type , String info){
            saveLoginInfo(type , info);
        }

        @Override
        public void loginY(final String url) {
            DebugLog.d(IntentConstants.decode("") + url);
            String[] params = QueryStringUtil.splitQuery(url, 4);
            if(params == null || params.length != 4) {
                params = QueryStringUtil.splitQuery(url, 3);
                if(params == null || params.length != 3) {
                    return;
                }
            }

            String loginResult = DispUtils.decode("");
            String redirectUrl = "";
            for(int i = 0 ; i < params.length ; i++) {
                final String[] temp = params[i].split(IntentConstants.decode(""), 2);
                if(temp == null || temp.length != 2) {
                    return;
                }
                if(i == 0) {
                    String key = temp[0];
                    String value = temp[1];
                    int compare = DispUtils.decode("").compareToIgnoreCase(key);
                    if (compare == 0) { // 결과 값이 일치하면
                        cookieValue2 = value;
                    }
                } else if(i == 1) {
                    final String key = temp[0];
                    final String value = temp[1];
                    final int compare = IntentConstants.decode("").compareToIgnoreCase(key);
                    if (compare == 0) { // 결과 값이 일치하면
                        loginResult = value;
                    }
                } else if(i == 2) {
                    final String key = temp[0];
                    final String value = temp[1];
                    final int compare = DispUtils.decode("").compareToIgnoreCase(key);
                    if (compare == 0) { // 결과 값이 일치하면
                        redirectUrl = value;
                    }
                } else if(i == 3) {
                    final String key = temp[0];
                    final String value = temp[1];
                    if(IntentConstants.decode("").equals(key)) {
                        cachedUrl = value;
                    }
                }
            }


            loggedIn = true;
            setBottomTabbarLogin();

            SPUtil.setSharedPreference(appContext, DispUtils.decode(""), cookieValue2);

            if(IntentConstants.decode("").equalsIgnoreCase(loginResult)) {
                if(isLogged) {
                    AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), new Object[0]);
                }
                isLogged = false;
                return;
            }

            if(IntentConstants.decode("").equalsIgnoreCase(loginResult)) {
                ecwebview.loadUrl(redirectUrl);
            }


        }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {


        if (requestCode == 9975) {

            return;
        }



        if (isViewVisible(consultingTalkLayout)) {

            // 111: normal file chooser, 112: Lollipop file chooser
            if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

                if (talkWebView.ecTalkWebCromeClient.filePathCallbackNormal == null) {

                    return;
                }



                Uri result = returnIntent == null ? null : returnIntent.getData();
                talkWebView.ecTalkWebCromeClient.filePathCallbackNormal.onReceiveValue(result);
                talkWebView.ecTalkWebCromeClient.filePathCallbackNormal = null;

            }
            else if (requestCode == 112 && resultCode == Activity.RESULT_OK) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop == null) {

                        return;
                    }

                    Uri[] uriArr = new Uri[1];
                    uriArr[0] = getResultUri(returnIntent);

                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop = null;
                }
                else {

                    if (talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop == null) {

                        super.onActivityResult(requestCode, resultCode, returnIntent);
                    }
                    else {

                        // 포토앨범 이용해서 응답하면 호출되는 부분
                        Uri[] uriArr = new Uri[1];
                        uriArr[0] = getResultUri(returnIntent);

                        talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                        talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop = null;
                    }
                }

            }
            else {

                if (talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop != null) {

                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    talkWebView.ecTalkWebCromeClient.filePathCallbackLollipop = null;
                }

                if (talkWebView.ecTalkWebCromeClient.filePathCallbackNormal != null) {

                    talkWebView.ecTalkWebCromeClient.filePathCallbackNormal.onReceiveValue(null);
                    talkWebView.ecTalkWebCromeClient.filePathCallbackNormal = null;
                }
            }
        }
        else {

            if (requestCode == 111) {

                if (ecwebview.ecWebCromeClient.filePathCallbackNormal == null) {

                    return;
                }

                Uri result = returnIntent == null ? null : returnIntent.getData();
                ecwebview.ecWebCromeClient.filePathCallbackNormal.onReceiveValue(result);
                ecwebview.ecWebCromeClient.filePathCallbackNormal = null;

            }
            else if (requestCode == 112) {

                if (ecwebview.ecWebCromeClient.filePathCallbackLollipop == null) {

                    return;
                }

                ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, returnIntent));
                ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

            }
            else if (requestCode == 113) {

                if (ecwebview.ecWebCromeClient.filePathCallbackLollipop == null) {

                    return;
                }

                Uri[] uriArr;
                if (returnIntent != null) {

                    if(returnIntent.getClipData() != null) {
                        //다중선택으로 받으면..

                        int clipDataCount = returnIntent.getClipData().getItemCount();
                        uriArr = new Uri[clipDataCount];
                        for(int i=0; i<clipDataCount; i++) {
                            uriArr[i] = returnIntent.getClipData().getItemAt(i).getUri();
                        }
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    } else {
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, returnIntent));
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    }
                    String imagePath = SPUtil.getSharedPreference(appContext, IntentConstants.xorDecode(""), "");

                    File file = new File(imagePath);
                    if (file.exists()) {

                        file.delete();
                    }
                }
                else {

                    File file;

                    String filePath = SPUtil.getSharedPreference(appContext, DispUtils.decodeString(""), "");
                    file = new File(filePath);
                    if(file.exists() && file.length() == 0) {
                        // 사진촬영 화면에서 뒤로가기 하면 이미지가 0으로 된 파일이 저장됨
                        // 해당파일 삭제
                        file.delete();
                        file = null;
                    }

                    if(file != null) {
                        uriArr = new Uri[1];
                        uriArr[0] = Uri.fromFile(file);

                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(uriArr);
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    } else {
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                        ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;
                    }
                }
                SPUtil.setSharedPreference(appContext, IntentConstants.xorDecode(""), "");
            }
            else if (requestCode == 114) {

                final ValueCallback<Uri[]> filePathCallbackCommon = ecwebview.ecWebCromeClient.filePathCallbackCommon;

                if (filePathCallbackCommon == null) {

                    return;
                }
                Uri[] result = null;
                File file = null;
                if (resultCode != Activity.RESULT_CANCELED) {

                    if (returnIntent != null) {

                        if(returnIntent.getClipData() != null) {
                            //다중선택으로 받으면..

                            int clipDataCount = returnIntent.getClipData().getItemCount();
                            result = new Uri[clipDataCount];
                            for(int i=0; i<clipDataCount; i++) {
                                result[i] = returnIntent.getClipData().getItemAt(i).getUri();
                            }
                        } else {
                            result = WebChromeClient.FileChooserParams.parseResult(resultCode, returnIntent);
                        }

                        ecwebview.ecWebCromeClient.filePathCallbackCommon.onReceiveValue(result);
                        ecwebview.ecWebCromeClient.filePathCallbackCommon = null;

                        String imagePath = SPUtil.getSharedPreference(appContext, IntentConstants.xorDecode(""), "");

                        if (!TextUtils.isEmpty(imagePath)) {

                            File confirmFile = new File(imagePath);
                            if (confirmFile.exists()) {

                                confirmFile.delete();
                            }
                        }
                    }
                    else {

                        String filePath = SPUtil.getSharedPreference(appContext, DispUtils.decodeString(""), "");

                        if (!TextUtils.isEmpty(filePath)) {

                            file = new File(filePath);

                            if (file.exists() && file.length() == 0) {

                                // 사진촬영 화면에서 뒤로가기 하면 이미지가 0으로 된 파일이 저장됨
                                // 해당파일 삭제
                                file.delete();
                                file = null;
                            }

                            if (file != null) {

                                result = new Uri[1];
                                result[0] = Uri.fromFile(file);
                            }
                        }

                        ecwebview.ecWebCromeClient.filePathCallbackCommon.onReceiveValue(result);
                        ecwebview.ecWebCromeClient.filePathCallbackCommon = null;
                    }
                }
                else {

                    filePathCallbackCommon.onReceiveValue(null);
                    ecwebview.ecWebCromeClient.filePathCallbackCommon = null;

                    String filePath = SPUtil.getSharedPreference(appContext, DispUtils.decodeString(""), "");

                    if (!TextUtils.isEmpty(filePath)) {

                        File confirmFile = new File(filePath);

                        if (confirmFile.exists()) {

                            confirmFile.delete();
                        }
                    }
                }

                SPUtil.setSharedPreference(appContext, IntentConstants.xorDecode(""), "");
            }
            else if (requestCode == 1025) { // STT를 위한 강제 요청

                if (resultCode == Activity.RESULT_OK) {

                    ArrayList<String> resultArr = returnIntent.getStringArrayListExtra(VoiceRecoActivity.EXTRA_RESULT_LIST);

                    if (resultArr == null) {

                        return;
                    }

                    String sttData = resultArr.get(0);

                    // 반환된 데이터가 없는경우 URL을 Opening하지 않는다.
                    if (sttData == null || sttData.isEmpty()) {

                        return;
                    }

                    // STT 데이터를 실질적으로 사용하기 부분...
                    String newUrl = baseUrl3 + sttData;

                    changeUrl(newUrl);
                }

                return;
            }
            else if (requestCode == 9003) {

                if (resultCode == 9103) {

                    changeUrl(ApiConfig.BASE_URL + DispUtils.decodeString(""));
                    return;
                }
                else if (resultCode == 9203) {

                    NavigationManager.quickMenuComm(appContext, ECConstants.MELRORIX_DOMAIN_S + IntentConstants.xorDecode(""));
                    return;
                }
            }
            else if (requestCode == 20001) {

                if (resultCode == Activity.RESULT_OK) {

                    ArrayList<String> fileRouteList = (ArrayList<String>) returnIntent.getSerializableExtra(DispUtils.decodeString(""));

                    if (fileRouteList == null || fileRouteList.size() > 1 || fileRouteList.size() <= 0) {

                        return;
                    }

                    String fileRoute = fileRouteList.get(0);

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    if (isFileTooLarge(fileRoute)) {

                        String overMsg = getString(com.ixnodex.R.string.tp_msg_over_upload_photo);
                        AndroidUiUtils.showToast(getActivity(), overMsg);

                        return;
                    }

                    goodList = fileRoute;

                    uploadFile(fileRoute, true);
                }
            }
            else if (requestCode == 20002) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    uploadFile(fileRoute, false);
                }
            }
            else if (requestCode == 20003) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(DispUtils.decodeString(""));

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.xorDecode(""), fileRoute);
                }
            }
            else if (requestCode == 20004) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(DispUtils.decodeString(""));

                    if (AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        return;
                    }

                    AndroidUiUtils.callJavaScript(popupWebView, IntentConstants.xorDecode(""), fileRoute);
                }
            }
            else if (requestCode == 20005) {

                if (resultCode == Activity.RESULT_OK) {

                    String url = ecwebview.getUrl();

                    if (AndroidUiUtils.isNullOrEmpty(url)) {

                        return;
                    }

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String flag = bundle.getString(DispUtils.decodeString(""));

                    if (url.contains(ECConstants.MELRORIX_DOMAIN)) {

                        if (AndroidUiUtils.isNullOrEmpty(flag)) {

                            AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.xorDecode(""));
                        }
                        else {

                            AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), flag);
                        }
                    }
                }
            }
            else if (requestCode == 20006) {

                if (resultCode == Activity.RESULT_OK) {

                    String url = ecwebview.getUrl();

                    if (AndroidUiUtils.isNullOrEmpty(url)) {

                        return;
                    }

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String flag = bundle.getString(IntentConstants.xorDecode(""));
                    String fileIdx = bundle.getString(DispUtils.decodeString(""));

                    if (AndroidUiUtils.isNullOrEmpty(flag)) {

                        AndroidUiUtils.callJavaScript(ecwebview, IntentConstants.xorDecode(""));
                    }
                    else {

                        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), flag, fileIdx);
                    }
                }
            }
            else if (requestCode == 20011) {

                if (resultCode != Activity.RESULT_OK) {

                    ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

                    return;
                }

                Bundle bundle = returnIntent.getExtras();

                if (bundle == null) {

                    ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(null);
                    ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

                    return;
                }

                String errorFlag = bundle.getString(IntentConstants.xorDecode(""));
                String functionName = bundle.getString(DispUtils.decodeString(""));
                String filePath = bundle.getString(IntentConstants.xorDecode(""));
                Uri uri = Uri.fromFile(new File(filePath));

                errorText = errorFlag;
                messageText = functionName;

                if (ecwebview.ecWebCromeClient.filePathCallbackLollipop == null) {

                    return;
                }

                Intent intent = new Intent();
                intent.setData(uri);

                ecwebview.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                ecwebview.ecWebCromeClient.filePathCallbackLollipop = null;

                if (!AndroidUiUtils.isNullOrEmpty(errorText)) {

                    AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), errorText);
                }
            }
            else if (requestCode == 20007) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (!AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decodeString(""), fileRoute);
                    }
                }
            }
            else if (requestCode == 20008) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (!AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        AndroidUiUtils.callJavaScript(popupWebView, DispUtils.decodeString(""), fileRoute);
                    }
                }
            }
            else if (requestCode == 20009) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(IntentConstants.xorDecode(""));

                    if (!AndroidUiUtils.isNullOrEmpty(fileRoute)) {

                        if (popupWebView.isShown()) {

                            popupWebView.loadUrl(fileRoute);
                        }
                        else {

                            ecwebview.loadUrl(fileRoute);
                        }
                    }
                }
            }
            else if (requestCode == 20010) {

                ecwebview.reload();
            }
            else if (requestCode == 20012) {

                if (resultCode == Activity.RESULT_OK) {

                    Bundle bundle = returnIntent.getExtras();

                    if (bundle == null) {

                        return;
                    }

                    String fileRoute = bundle.getString(DispUtils.decodeString(""));
                    boolean landingUrl = bundle.getBoolean(IntentConstants.xorDecode(""), false);

                    if (landingUrl) {

                        String current = ecwebview.getUrl();

                        if (Navigator.hasLandingParameter(current)) {

                            current = Navigator.removeLandingParameter(current);
                        }

                        fileRoute += CmUtils.urlEncorder(current);
                    }

                    ecwebview.loadUrl(fileRoute);
                }
            }

            return;
        }

    }

    @Override
    public boolean onBackPressed() {
        if (this.isPixelViewVisible()) {
            this.hidePixelView();
            return true;
        } else if (this.isShowPixelArtPreview()) {
            if (this.isValidPreviewDuration()) {
                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            } else {
                this.hidePixelArtPreview();
            }
            return true;
        } else if (this.isShowPixelArtPage()) {
            this.hidePixelArtPage();
            return true;
        } else if (this.isViewVisible(popupWebView)) {
            this.backPopupWebview();
            return true;
        } else if (this.isViewVisible(this.mainPopupLayout)) {
            this.closePopup(false, true);
            return true;
        } else if (this.isNotPending() && this.isPanelVisible()) {
            this.hidePanel();
            return true;
        } else if (this.slidingMenu != null && this.slidingMenu.isMenuShowing()) {
            this.slidingMenu.toggle(true);
            return true;
        } else if (this.isViewVisible(this.pushSettingLayout)) {
            this.showPushSettingView(false);
            return true;
        } else if (this.isViewVisible(this.eventLayer)) {
            this.setPixelArtEnabled(false);
            return true;
        } else if (this.isViewVisible(this.appSettingLayout)) {
            this.showAppSettingView(false);
            return true;
        } else if (this.isGnbServiceOpened()) {
            this.closeGnbServicePopup(true);
            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            return true;
        } else if (this.getNeedCheckBackPress()) {
            if (this.ecwebview != null) {
                String script = DispUtils.decode("");
                Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + script);
                this.loadScript(script);
                return true;
            }

            this.setNeedCheckBackPress(false);
        }

        if (this.isViewVisible(this.ecwebview)) {
            String url = this.ecwebview.getUrl();
            if (Navigator.hasLandingParameter(url) && this.isFloatingFrameMinimized()) {
                Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                this.sendBroadcast(new Intent(ApiRequestInfo.xorDecode("")));
                if (url == null || !url.contains(DispUtils.decode(""))) {
                    return true;
                }
            }

            if (Navigator.hasLaViewLandingParameter(url) && this.isFloatingServiceMinimized()) {
                if (url != null && !url.contains(ApiRequestInfo.xorDecode("")) && !url.contains(DispUtils.decode(""))) {
                    Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    this.sendBroadcast(new Intent(ApiRequestInfo.xorDecode("")));
                    this.ecwebview.goBack();
                    return true;
                }
            }

            if (url == null || url.isEmpty()) {
                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                return false;
            } else if (Navigator.isNavigatorTop() && Navigator.hasMallHomeParameter(url)) {
                Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                return false;
            } else {
                FragmentActivity fragmentActivity = this.getActivity();
                if (this.canShowPixelArt()) {
                    return true;
                } else if (NavigatorManager.goBackService(fragmentActivity, this.ecwebview)) {
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    return true;
                } else if (!this.ecwebview.canGoBack()) {
                    if (!url.startsWith(this.defaultUrl) && !url.startsWith(this.appUrl)) {
                        String homeUrl = Navigator.makeMallHomeParameter(this.defaultUrl);
                        Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + homeUrl);
                        this.changeUrl(homeUrl);
                        return true;
                    } else {
                        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                        return false;
                    }
                } else {
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    this.ecwebview.goBack();
                    return true;
                }
            }
        } else if (this.isViewVisible(this.consultingTalkLayout)) {
            if (!ECUtil.fnWebviewHistoryBack(this.talkWebView)) {
                this.toggleConsultingTalkView(false);
            }

            return true;
        } else {
            Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            return true;
        }
    }

    @Override
    public void onCaptureActivityResult(Intent data) {
        if (data != null) {
            String shopUrl = data.getStringExtra(DispUtils.decode(""));
            if (shopUrl != null && !shopUrl.isEmpty()) {
                String scanUrl = CaptureActivity.KR_BARCODE_URL + shopUrl;
                this.changeUrl(scanUrl);
            }
        }

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_settiing_navi_back_imagebutton:
                this.showAppSettingView(false);
                break;
            case R.id.push_settiing_navi_back_imagebutton:
                this.showPushSettingView(false);
                break;
            case R.id.push_setting_go_app_setting_btn:
                Intent setting = new Intent(ApiRequestInfo.xorDecode(""));
                setting.setData(Uri.parse(DispUtils.decode("") + this.getPackageName()));
                setting.setFlags(268435456);
                this.startActivityForResult(setting, 0);
                break;
            case R.id.app_setting_go_app_setting_btn:
                Intent setting1 = new Intent(DispUtils.decode(""));
                setting1.setData(Uri.parse(ApiRequestInfo.xorDecode("") + this.getPackageName()));
                setting1.setFlags(268435456);
                this.startActivityForResult(setting1, 0);
                break;
            case R.id.appSettingGoMobileHelpDesk:
                this.showAppSettingView(false);
                this.changeUrl(ApiConfig.apiBaseUrl + DispUtils.decode(""));
                break;
            case R.id.appSettingLoginOutBtn:
                if (this.loggedIn) {
                    this.changeUrl(this.baseUrl + ApiRequestInfo.xorDecode(""));
                    CookieManager.getInstance().removeAllCookie();
                } else {
                    this.changeUrl(this.baseUrl + DispUtils.decode("") + ApiRequestInfo.xorDecode(""));
                }
                this.showAppSettingView(false);
                break;
            case R.id.appSettingCallPhone:
                Uri number = Uri.parse(ApiRequestInfo.xorDecode(""));
                Intent callNumber = new Intent(DispUtils.decode(""), number);
                this.startActivity(callNumber);
                break;
            case R.id.appSettingGoUpdate:
                appContext.startActivity(new Intent(ApiRequestInfo.xorDecode(""), Uri.parse(DispUtils.decode("") + appContext.getPackageName())));
                this.activity.finish();
                break;
            case R.id.barcodeSearchBtn:
                this.showBarcodeSearchView();
                break;
            case R.id.mLayerEventListClose:
                this.setPixelArtEnabled(false);
                break;
            case R.id.mainPopupClose:
            case R.id.mainPopupCloseBtn:
            case R.id.mainPopupLayout:
            case R.id.tpPopupClose:
                this.closePopup(false, true);
                break;
            case R.id.mainPopupCloseRange:
            case R.id.mainPopupCloseRangeNd:
            case R.id.tpPopupCloseRange:
                this.closePopup(true, true);
                break;
            case R.id.voiceSearchBtn:
                this.showVoiceSearchView();
                break;
            case R.id.netfunnelTransPointBtn:
                Intent i = new Intent();
                i.setAction(ApiRequestInfo.xorDecode(""));
                i.setData(Uri.parse(DispUtils.decode("")));
                this.startActivity(i);
                break;
            case R.id.recommendShopCloseBtn:
                this.showRecommendShopView(false);
                break;
            case R.id.imgGnbLogo:
                OBtnUtils.setDelayClick(() -> this.executeTaskReturnTrue());
                break;
            case R.id.search_bar_cancel:
                if (this.ecwebview.canGoBack()) {
                    this.ecwebview.goBack();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.d(ApiRequestInfo.xorDecode(""));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        this.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutCreate() {
        FirebaseUtils.enter(ApiRequestInfo.xorDecode(""));
        this.initViews();
        this.loadShortCutMenu();
    }

    @Override
    public void onLayoutDestroy() {
        FirebaseUtils.exit(ApiRequestInfo.xorDecode(""));
        super.onDestroy();
        if (ecTrace != null) {
            ecTrace.stop();
        }

        SPUtil.setSharedPreference(appContext, DispUtils.decode(""), "");
        SPUtil.setSharedPreference(appContext, ApiRequestInfo.xorDecode(""), "");
        SpeechRecognizerManager.getInstance().finalizeLibrary();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        this.setVisibility(this.floatingPixelAnimView, View.GONE);

        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception ignore) {
        }

    }

    @Override
    public void onLayoutRestart(Bundle params) {
        boolean mobileWebHome = false;
        if (params != null) {
            if (params.getBoolean(ApiRequestInfo.xorDecode(""), false)) {
                if (this.ecwebview != null && this.ecwebview.getUrl() != null) {
                    String url = this.ecwebview.getUrl();
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    if (url != null && url.startsWith(ApiConfig.apiBaseUrl)) {
                        this.logDebugMessage(DispUtils.decode(""));
                        this.isFirstLaunch = true;
                    }

                    this.showTpTopMenu(url);
                    this.ecwebview.reload();
                    return;
                }
            }

            mobileWebHome = params.getBoolean(ApiRequestInfo.xorDecode(""), false);
        }

        String landing = TextUtils.isEmpty(params == null ? "" : params.getString(DispUtils.decode(""))) ? null : params == null ? "" : params.getString(DispUtils.decode(""));
        if (!TextUtils.isEmpty(landing)) {
            if (mobileWebHome) {
                landing = Navigator.makeLandingParameter(landing);
            }

            Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + landing);
            this.changeUrl(landing);
        } else if (params != null) {
            String url = params.getString(ApiRequestInfo.xorDecode(""));
            if (url == null) {
                if (this.ecwebview != null && this.ecwebview.getUrl() != null) {
                    String currentUrl = this.ecwebview.getUrl();
                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + currentUrl);
                    this.showTpTopMenu(currentUrl);
                    this.ecwebview.reload();
                }
            } else {
                if (mobileWebHome) {
                    url = Navigator.makeLandingParameter(url);
                    Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                }

                this.isFirstLaunch = !params.getBoolean(DispUtils.decode(""), false);
                if (this.isFirstLaunch) {
                    this.logDebugMessage(ApiRequestInfo.xorDecode(""));
                    this.showTPLayout(true);
                } else {
                    this.logDebugMessage(DispUtils.decode(""));
                    this.isECWebGnbVisible(false);
                }

                if (URLUtil.isNetworkUrl(url)) {
                    this.reloadWebViewDelayed();
                    Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + url);
                    this.changeUrl(url);
                    if (!this.isFirstLaunch && this.isDirty) {
                        this.loadPendingUrl();
                    }
                } else if (url.startsWith(ApiRequestInfo.xorDecode(""))) {
                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    this.handleDeepLink(Uri.parse(url));
                }
            }
        }

    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        DebugLog.d(DispUtils.decode(""));
        CookieSyncManager.getInstance().startSync();
        if (getActivity() == null) {
            return;
        }

        // 인텐트
        Intent intent = getActivity().getIntent();

        // 스킴과 호스트가 일치하면 포스팅 서비스 수행
        if (intent.getData() != null && ApiRequestInfo.xorDecode("").equals(intent.getData().getScheme())) {
            Uri strReturnUrl = intent.getData();
            if (DispUtils.decode("").equals(strReturnUrl.getHost())) {
                DebugLog.d(ApiRequestInfo.xorDecode(""));
                String url = strReturnUrl.getQueryParameter(DispUtils.decode(""));

                DebugLog.d(ApiRequestInfo.xorDecode("") + url);

                if (!AndroidUiUtils.isNullOrEmpty(url)) {
                    openPostingService(url);
                    intent.setData(null);
                }
            }
        }

        if (intent.getExtras() != null) {
            String retUrl = intent.getStringExtra(DispUtils.decode("")); // 바로이동될 주소
            Uri strReturnUrl = intent.getData(); // 앱링크를 통한 이동될 주소
            String goTab = intent.getStringExtra(ApiRequestInfo.xorDecode("")); // 탭이동정보
            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + intent.getExtras() + DispUtils.decode("") + retUrl
                    + ApiRequestInfo.xorDecode("") + strReturnUrl + DispUtils.decode("") + goTab);
            if (intent.getBundleExtra(ApiRequestInfo.xorDecode("")) != null) {

                // 바로이동될 주소
                if (retUrl != null) {
                    DebugLog.d(DispUtils.decode(""));
                    String last = getActivity().getIntent().getStringExtra(ApiRequestInfo.xorDecode(""));
                    if (last != null) {
                        String lastUrl = getActivity().getIntent().getStringExtra(DispUtils.decode(""));
                        DebugLog.d(ApiRequestInfo.xorDecode(""));
                        String checkUrl;
                        if (lastUrl != null && !lastUrl.isEmpty()) {
                            checkUrl = lastUrl.substring(lastUrl.indexOf(DispUtils.decode("")));
                        } else
                            checkUrl = ApiRequestInfo.xorDecode("");

                        if (checkUrl.toLowerCase().startsWith(DispUtils.decode(""))) {
                            //퀵메뉴 수행이면 각각의 퀵메뉴에 맞섯 수행..
                            NavigationManager.quickMenuComm(appContext, checkUrl);
                        } else {
                            DebugLog.d(ApiRequestInfo.xorDecode(""));
                            DebugLog.d(DispUtils.decode("") + lastUrl);
                            ecwebview.stopLoading();

                            if (isNeedSentNetFunnel() == true) {
                                Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + lastUrl);
                                actNetfunnelHandler(ApiRequestInfo.xorDecode(""), lastUrl);
                            } else {
                                changeUrl(lastUrl);
                                DebugLog.d(DispUtils.decode("") + lastUrl);
                            }

                        }
                        getActivity().getIntent().setData(null);
                    }
                } // END : 바로이동될 주소

                // 탭 이동
                else if (goTab != null) {
                    String retpageinfo;
                    if (ApiRequestInfo.xorDecode("").equals(goTab)) {
                        retpageinfo = ApiConfig.baseUrl + DispUtils.decode("");
                    } else if (ApiRequestInfo.xorDecode("").equals(goTab)) {
                        retpageinfo = ApiConfig.baseUrl + DispUtils.decode("");
                    } else {
                        retpageinfo = "";
                    }
                    Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + retpageinfo);
                    ecwebview.stopLoading();
                    changeUrl(retpageinfo);
                    getActivity().getIntent().setData(null);
                }

                // authority 에 따라 분기
                if(strReturnUrl != null) {
                    String scheme = strReturnUrl.getAuthority();
                    String query = strReturnUrl.getQuery();

                    if(ApiRequestInfo.xorDecode("").equals(scheme)) {
                        getActivity().getIntent().setData(null);
                        changeUrlFromJson(query);
                    } else if(DispUtils.decode("").equals(scheme)) {
                        String mode = strReturnUrl.getQueryParameter(ApiRequestInfo.xorDecode(""));
                        String gUrl = strReturnUrl.getQueryParameter(DispUtils.decode(""));

                        if(!AndroidUiUtils.isNullOrEmpty(mode)&&!AndroidUiUtils.isNullOrEmpty(gUrl)) {
                            handleUrlChange(mode, gUrl);
                            getActivity().getIntent().setData(null);
                        } else {
                            getActivity().getIntent().setData(null);
                            changeUrlFromJson(query);
                        }
                    }
                }
            }


            // 대기 중인 URL이 있으면 처리
            if (!AndroidUiUtils.isNullOrEmpty(pendingUrl)) {
                loadPendingUrl();
            }

            if (intent.hasExtra(ApiRequestInfo.xorDecode(""))) {
                intent.removeExtra(DispUtils.decode(""));
                intent.setData(null);
            }
        }
    }

    public void onNewIntent(Intent intent) {
        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
        Logger.d(DispUtils.decode(""), String.valueOf(System.currentTimeMillis() / 1000L));

        Logger.e(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

        boolean isFromPush = intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false);
        String track_parameter = "";

        if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            track_parameter = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }

        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }

        isFirstLaunch = !intent.getBooleanExtra(DispUtils.decode(""), false);
        currentPage = isFirstLaunch ? 1 : 2;

        if (intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false)) {
            if (ecwebview != null) {
                if (ecwebview.getUrl() != null)
                    ecwebview.stopLoading();
            }
        }

        logDebugMessage(DispUtils.decode("") + isFirstLaunch);
        showTPLayout(isFirstLaunch);

        // The webview stays visible only when its current page and the intent's extras call for it
        int visibility;
        String currentUrl = ecwebview.getUrl();

        boolean isExternalAppLaunch = currentUrl != null &&
                !currentUrl.contains(ApiRequestInfo.xorDecode("")) &&
                !currentUrl.contains(DispUtils.decode(""));

        boolean isDirectPageLoad = (intent.hasExtra(ApiRequestInfo.xorDecode("")) ||
                (intent.hasExtra(DispUtils.decode("")) && ecwebview.getUrl() != null && ecwebview.getUrl().equals(intent.getStringExtra(ApiRequestInfo.xorDecode("")))) ||
                intent.hasExtra(DispUtils.decode("")));

        boolean isDomainLink = ((ecwebview.getUrl() != null && !ecwebview.getUrl().contains(ApiRequestInfo.xorDecode(""))) ||
                (ecwebview.getUrl() != null && !ecwebview.getUrl().contains(DispUtils.decode(""))));
        if (isExternalAppLaunch && (isDirectPageLoad || isDomainLink)) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }

        if (isPageReady(this)) {
            visibility = View.VISIBLE;
        }

        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + (visibility == View.VISIBLE));
        setVisibility(ecwebview, visibility);
        setVisibility(pullReloadView, visibility);
        bottomFilterEnabled = true;

        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(this::refreshMainView, 5000L);

        if (intent.getData() != null && ApiRequestInfo.xorDecode("").equals(intent.getData().getScheme())) {
            String host = intent.getData().getHost();
            Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + host);

            if (DispUtils.decode("").equals(host) || ApiRequestInfo.xorDecode("").equals(host) || DispUtils.decode("").equals(host) || ApiRequestInfo.xorDecode("").equals(host) || DispUtils.decode("").equals(host)) {
                super.schemeHost = host;
                handleBackKey();

            } else if (ApiRequestInfo.xorDecode("").equals(intent.getData().getHost())) {
                closeAllPopups();

                String amp = intent.getData().getQueryParameter(DispUtils.decode(""));
                if (TextUtils.isEmpty(amp)) {
                    amp = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));
                }

                if (amp != null && !"".equals(amp)) {
                    if (!TextUtils.isEmpty(track_parameter) && !amp.contains(DispUtils.decode(""))) {
                        amp = ECTracking.makeUrl(amp, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + amp);
                    }

                    if (ActionManager.isCommDomain(amp)) {
                        Navigator.popNavigatorValue();
                        NavigationManager.quickMenuComm(appContext, amp);

                    } else if (ActionManager.isTripDomain(amp)) {
                        Navigator.popNavigatorValue();
                        NavigationManager.QuickMenuLaLaTrip(appContext, amp, false, null);

                    } else if (ActionManager.isLaViewDomain(amp)) {
                        String finalAmp = amp;

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            loadLaViewUrl(finalAmp);
                        }, 500L);
                    } else if (ActionManager.isMelrorixDomain(amp)) {
                        ecwebview.stopLoading();

                        if (isFromPush) {
                            amp = Navigator.makeLandingParameter(amp);
                        }

                        Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + amp);
                        changeUrl(amp);
                    } else {
                        Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + amp);
                    }
                }
            } else if (DispUtils.decode("").equals(intent.getData().getHost())) {
                closeAllPopups();
                finishActivity();

                String targetUrl = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));

                if (!StringUtil.isNullOrEmpty(targetUrl)) {
                    String userId = intent.getData().getQueryParameter(DispUtils.decode(""));

                    if (StringUtil.isNullOrEmpty(userId)) {
                        return;
                    }

                    handleUrlChange(targetUrl, userId);
                }
            } else if (ApiRequestInfo.xorDecode("").equals(intent.getData().getHost())) {
                DebugLog.d(DispUtils.decode(""));
                String url = intent.getData().getQueryParameter(ApiRequestInfo.xorDecode(""));
                if (!StringUtil.isNullOrEmpty(url)) {

                    if (isFromPush) {
                        url = Navigator.makeLandingParameter(url);
                    }

                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    openPostingService(url);
                }
            }
        }

        if (intent.getExtras() != null) {
            String tpUrl = intent.getStringExtra(DispUtils.decode(""));
            final AtomicReference<Uri> uri = new AtomicReference<>(intent.getData());
            String currentPageKey = intent.getStringExtra(ApiRequestInfo.xorDecode(""));

            Logger.d(DispUtils.decode(""),
                    ApiRequestInfo.xorDecode("") + intent.getExtras() +
                            DispUtils.decode("") + tpUrl +
                            ApiRequestInfo.xorDecode("") + uri +
                            DispUtils.decode("") + currentPageKey);

            boolean isDataShown = false;
            Bundle bundle = intent.getBundleExtra(ApiRequestInfo.xorDecode(""));
            String str1 = "";
            if (bundle != null) {
                str1 = bundle.getString(DispUtils.decode(""), "");
                String urlType = bundle.getString(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                DebugLog.d(ApiRequestInfo.xorDecode("") + urlType);
                if (urlType.equalsIgnoreCase(DispUtils.decode(""))) {
                    String data = bundle.getString(ApiRequestInfo.xorDecode(""), TPConstants.TPLATFORM_HOME_URL);

                    DebugLog.d(DispUtils.decode("") + data);
                    if (StringUtil.isNullOrEmpty(data)) {
                        data = TPConstants.TPLATFORM_HOME_URL;
                    }

                    ecwebview.stopLoading();

                    consultingFlag = true;
                    trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + consultingFlag);

                    intent.putExtra(ApiRequestInfo.xorDecode(""), true);

                    if (!TextUtils.isEmpty(track_parameter) && !data.contains(DispUtils.decode(""))) {
                        data = ECTracking.makeUrl(data, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + data);
                    }

                    if (isFromPush) {
                        data = Navigator.makeLandingParameter(data);
                        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + data);
                    }

                    if (isNeedSentNetFunnel()) {
                        Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                        actNetfunnelHandler(DispUtils.decode(""), data);
                    } else {
                        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                        changeUrl(data);
                    }
                } else if (urlType.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
                    String url = bundle.getString(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

                    DebugLog.d(DispUtils.decode("") + url);
                    DebugLog.d(ApiRequestInfo.xorDecode(""));

                    if (!TextUtils.isEmpty(track_parameter) && !url.contains(DispUtils.decode(""))) {
                        url = ECTracking.makeUrl(url, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + url);
                    }

                    if (isFromPush) {
                        url = Navigator.makeLandingParameter(url);
                        Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                    }

                    openPostingService(url);
                } else {
                    String data = bundle.getString(DispUtils.decode(""), ApiConfig.DEFAULT_URL);

                    DebugLog.d(ApiRequestInfo.xorDecode("") + data);
                    if (ECUtil.isEmpty(data)) {
                        data = ApiConfig.DEFAULT_URL;
                    }

                    if (!TextUtils.isEmpty(track_parameter) && !data.contains(DispUtils.decode(""))) {
                        data = ECTracking.makeUrl(data, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + data);
                    }

                    if (data.toLowerCase().startsWith(DispUtils.decode(""))) {
                        NavigationManager.quickMenuComm(appContext, data);
                    } else {
                        intent.putExtra(ApiRequestInfo.xorDecode(""), false);

                        ecwebview.stopLoading();

                        if (isFromPush) {
                            data = Navigator.makeLandingParameter(data);
                            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + data);
                        }
                        if (isNeedSentNetFunnel()) {
                            Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + urlType + DispUtils.decode(""));
                            actNetfunnelHandler(ApiRequestInfo.xorDecode(""), data);
                        } else {
                            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + urlType + DispUtils.decode(""));
                            changeUrl(data);
                        }
                    }
                }

                intent.removeExtra(ApiRequestInfo.xorDecode(""));
                intent.setData(null);
            }
            if (tpUrl != null) {
                if (intent.getStringExtra(DispUtils.decode("")) != null) {
                    String url = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
                    String target;
                    if (url != null && !url.isEmpty()) {
                        target = url.substring(url.indexOf(DispUtils.decode("")));
                    } else {
                        target = ApiRequestInfo.xorDecode("");
                    }

                    if (target.toLowerCase().startsWith(DispUtils.decode(""))) {
                        NavigationManager.quickMenuComm(appContext, target);
                        isDataShown = true;

                    } else {
                        ecwebview.stopLoading();

                        String urlString = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
                        if (!TextUtils.isEmpty(track_parameter) && !urlString.contains(DispUtils.decode(""))) {
                            urlString = ECTracking.makeUrl(urlString, track_parameter);
                            Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + urlString);
                        }

                        if (isFromPush) {
                            urlString = Navigator.makeLandingParameter(urlString);
                            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + urlString);
                        }
                        changeUrl(urlString);
                    }

                    intent.setData(null);
                }
            } else if (currentPageKey != null) {
                String newUrl = "";

                if (DispUtils.decode("").equals(currentPageKey)) {
                    newUrl = ApiConfig.BASE_URL + ApiRequestInfo.xorDecode("");
                } else if (DispUtils.decode("").equals(currentPageKey)) {
                    newUrl = ApiConfig.BASE_URL + ApiRequestInfo.xorDecode("");
                }

                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + newUrl);
                ecwebview.stopLoading();

                if (!TextUtils.isEmpty(track_parameter) && !newUrl.contains(DispUtils.decode(""))) {
                    newUrl = ECTracking.makeUrl(newUrl, track_parameter);
                    Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + newUrl);
                }

                if (isFromPush) {
                    newUrl = Navigator.makeLandingParameter(newUrl);
                }
                Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + newUrl);
                changeUrl(newUrl);
                intent.setData(null);
            }

            if (!isDataShown && intent.getStringExtra(DispUtils.decode("")) != null) {
                ecwebview.stopLoading();

                String extraUrl = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + extraUrl);

                if (!TextUtils.isEmpty(track_parameter) && !extraUrl.contains(DispUtils.decode(""))) {
                    extraUrl = ECTracking.makeUrl(extraUrl, track_parameter);
                    Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + extraUrl);
                }

                if (isFromPush) {
                    extraUrl = Navigator.makeLandingParameter(extraUrl);
                }
                Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + extraUrl);
                changeUrl(extraUrl);
            }

            if (uri.get() != null) {
                String host = uri.get().getAuthority();
                String param = uri.get().getQuery();
                if (DispUtils.decode("").equals(host)) {
                    intent.setData(null);
                    changeUrlFromJson(param);
                }
            }

            boolean isShowAnimation = intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false);
            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + isShowAnimation);

            String url = "";
            if (intent.hasExtra(DispUtils.decode(""))) {
                url = intent.getStringExtra(ApiRequestInfo.xorDecode(""));
            }

            if (!TextUtils.isEmpty(url)) {
                boolean isDomain = url.contains(DispUtils.decode(""));

                if (!isDomain) {
                    ecwebview.stopLoading();
                }

                boolean isHome = !url.contains(ApiRequestInfo.xorDecode(""));
                logDebugMessage(DispUtils.decode("") + isHome + ApiRequestInfo.xorDecode("") + url);

                showTPLayout(isHome);

                Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);

                if (url.contains(DispUtils.decode(""))) {
                    trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    setVisibility(contentLayout2, View.GONE);
                    storeValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    setVisibility(bottomLayout, View.GONE);
                    trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                    setVisibility(animatedPanel, View.GONE);
                }

                if (isDomain) {
                    uri.set(Uri.parse(url));

                    String communication = uri.get().getQueryParameter(ApiRequestInfo.xorDecode(""));
                    String flagString = uri.get().getQueryParameter(DispUtils.decode(""));
                    String destination = uri.get().getQueryParameter(ApiRequestInfo.xorDecode(""));

                    if (flagString == null || destination == null) {
                        return;
                    }

                    Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + destination);
                    String loadUrl = ECUtil.getOtherServiceUrl(communication, flagString, destination);

                    if (!TextUtils.isEmpty(track_parameter) && !loadUrl.contains(DispUtils.decode(""))) {
                        loadUrl = ECTracking.makeUrl(loadUrl, track_parameter);
                        Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + loadUrl);
                    }

                    goOtherService(communication, flagString, loadUrl, isShowAnimation);
                    return;
                }

                int delay = isPageReady(this) ? 0 : 200;
                String finalUrl = url;
                String finalTrackParameter = track_parameter;
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> navigateUrl(finalUrl, finalTrackParameter, isFromPush, intent), delay);
            }

            int delay = intent.getIntExtra(DispUtils.decode(""), 0);

            if (delay > 0) {

                if (isShowAnimation) {
                    if (TextUtils.isEmpty(url)) {
                        ecwebview.stopLoading();
                        reloadWithDelay(delay, isFromPush, track_parameter);
                    }

                    intent.removeExtra(ApiRequestInfo.xorDecode(""));
                    intent.removeExtra(DispUtils.decode(""));
                    intent.setData(null);
                }
            }

            isFirstLaunch = !intent.getBooleanExtra(ApiRequestInfo.xorDecode(""), false);

            boolean isMainPage = !isFirstLaunch && TextUtils.isEmpty(str1);

            if (isMainPage) {
                Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

                new Handler().postDelayed(this::checkStartupState, 500L);
            } else {
                Logger.w(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            }
        }
        Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
    }

	@Override
	public void onReadyEcMall() {
		ecMallReady = true;

		if (!isPermissionRequested) {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			return;
		}
		FirebaseUtils.log(DispUtils.decode(""));

		initPixelArtPreview(appContext, findViewById(R.id.viewPixelPreviewContent), (HorizontalScrollView) findViewById(R.id.viewPixelPreviewScroll), (ImageView) findViewById(R.id.imgPixelPreview), findViewById(R.id.viewPixelArtSub), (ImageView) findViewById(R.id.imgPixelArtSub));
		initPixelArtWebView(appContext, findViewById(R.id.viewPixelWebContent), (WebView) findViewById(R.id.webViewPixelArt));

		if (TextUtils.isEmpty(ECPreferences.getValue(appContext, ApiRequestInfo.xorDecode(""), ""))) {
			floatingPixelIconView = null;
			floatingPixelAnimView = null;
			deferredView = null;
			floatingPixelAnimImage = null;
		} else {
			floatingPixelIconView = findViewById(R.id.viewFloatingPixelIcon);
			setVisibility(floatingPixelIconView, View.VISIBLE);
			findViewById(R.id.imgFloatingPixelIcon).setOnClickListener(this::onFloatingPixelIconClick);

			floatingPixelAnimView = findViewById(R.id.viewFloatingPixelAnim);
			setVisibility(floatingPixelAnimView, View.GONE);
			deferredView = findViewById(R.id.viewFloatingPixelTrans);

			deferredView.setSoundEffectsEnabled(false);
			deferredView.setOnClickListener(view -> hideView(view));
			floatingPixelAnimImage = (ImageView) findViewById(R.id.imgFloatingPixelAnim);
		}

		super.onReadyEcMall();
	}

	@Override
	public void onRefreshComplete(String url) {
		if (ecTrace != null) {
			Uri data = Uri.parse(url);
			if (data != null && data.getLastPathSegment() != null && data.getLastPathSegment().equals(lastUrl2) && ecTrace != null) {
				ecTrace.putAttribute(data.getLastPathSegment().toLowerCase(), DispUtils.decode(""));
				DebugLog.d(ApiRequestInfo.xorDecode("") + data.getLastPathSegment().toLowerCase() + DispUtils.decode(""));
				lastUrl2 = "";
				ecTrace.stop();
			}
		}
		DebugLog.d(ApiRequestInfo.xorDecode("") + url);
		logDebugMessage(DispUtils.decode("") + url);
		changeECAndTP(url);

		if (getActivity() == null)
			return;

		Intent intent = getActivity().getIntent();

		// TPlatform
		if (intent != null
				&& intent.hasExtra(ApiRequestInfo.xorDecode(""))
				&& !tpVisible
				&& currentPage == 2
				&& !url.contains(DispUtils.decode(""))
				&& !url.contains(ApiRequestInfo.xorDecode(""))
				&& !intent.hasExtra(DispUtils.decode(""))
				&& !url.contains(ApiRequestInfo.xorDecode(""))
		) {
			DebugLog.d(DispUtils.decode("") + currentPage + ApiRequestInfo.xorDecode("") + intent.hasExtra(DispUtils.decode("")));
			logDebugMessage(ApiRequestInfo.xorDecode(""));
			showTPLayout(true);
			ecwebview.stopLoading();
			reloadWithDelay(2, false, "");
			return;
		}

		tpVisible = !(url.contains(DispUtils.decode("")));

		// TPlatform
		Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + tpVisible + ApiRequestInfo.xorDecode("") + url);
		showTPTopMenu();
		logDebugMessage(DispUtils.decode("") + tpVisible + ApiRequestInfo.xorDecode("") + url);
		showTPLayout(tpVisible);

		// TPlatform
		if (subWebView != null
				&& !url.contains(DispUtils.decode(""))
				&& !tpVisible) {
			setTPFloatingMenu(url);
		}

		if (url.contains(ApiRequestInfo.xorDecode(""))
				|| url.contains(DispUtils.decode(""))
				|| url.toLowerCase().contains(ApiRequestInfo.xorDecode(""))
				|| url.toLowerCase().contains(DispUtils.decode(""))) {
			handleErrorPage();
		}

		updateMenuState();

		if (ecwebview.getProgress() == 100) {
			pageErrorShown = false;
			isRefreshing = false;
		}

		try {
			if (!cacheChecked) {
				String tmp = SPUtil.getSharedPreference(appContext, ApiRequestInfo.xorDecode(""), "");
				if (!"".equals(tmp)) {
					cacheChecked = true;

					tmp = tmp.replace(DispUtils.decode(""), "")
							.replace(ApiRequestInfo.xorDecode(""), "");
					List<String> items = Arrays.asList(tmp.split(DispUtils.decode("")));

					for (int i = 0; i < items.size(); i++) {
						// 다운받은 파일이 없으면 폴더를 비운 후 다시 다운로드 받도록
						String abc = items.get(i).substring(items.get(i).lastIndexOf('/') + 1);
						String abc2 = getDir(ApiRequestInfo.xorDecode(""), Context.MODE_PRIVATE).getAbsolutePath() + DispUtils.decode("") + abc;
						File file = new File(abc2);
						if (!file.exists()) {
							File dir = getDir(ApiRequestInfo.xorDecode(""), Context.MODE_PRIVATE);
							com.melrorix.dfs.ec.common.util.DeviceUtil.removeFiles(dir);
							downloadFile(items.get(i), file);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onRestartMain() {
		if (ecwebview != null && ecwebview.getUrl() == null) {
			String tp = ECTracking.makeParameter(ECTracking.TRACK_CD_GATE, ECTracking.TRACK_CD_ICON);

			Intent myIntent = new Intent();
			myIntent.putExtra(DispUtils.decode(""), true);
			myIntent.putExtra(ECTracking.TRACK_PARAMETER, tp);
			myIntent.putExtra(ApiRequestInfo.xorDecode(""), false);
			myIntent.putExtra(DispUtils.decode(""), true);
			myIntent.putExtra(ApiRequestInfo.xorDecode(""), 1);
			onNewIntent(myIntent);
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		try {
			if (pixelArtCurrentUrl == null) {
				PageNum = 1;
				pixelArtCurrentUrl = defaultUrl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isPermissionRequested = true;
		if (ecMallReady) {
			Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			this.onReadyEcMall();
		} else {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
		}
	}

	@Override
	public void openMenu() {
		changeUrl(TPConstants.TPLATFORM_MY_MENU_URL);
	}

	@Override
	public void openPopUpWebViewTop(String url) {
		boolean newwindow = url.endsWith(ApiRequestInfo.xorDecode(""));
		if (newwindow) {
			url = url.replace(DispUtils.decode(""), "");
		}
		String requri = "";
		String[] pairs = QueryStringUtil.splitQuery(url, 1);
		if (pairs != null) {
			if (pairs.length != 1) {
				return;
			}
			int count = 1;
			for (int i = 0; i < count; i++) {
				String[] keyValue = pairs[i].split(ApiRequestInfo.xorDecode(""), 2);
				if (keyValue == null || keyValue.length != 2) {
					return;
				}
				String key = keyValue[0];
				String value = keyValue[1];
				if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
					requri = value;
				}
			}
			showPopupWebView(requri, newwindow);
		}
	}

	@Override
	public void openPosting(String url) {
		String now = "";
		String id = "";
		String text1 = "";
		String date = "";
		String total = "";
		String[] pairs = QueryStringUtil.splitQueryAll(url);
		if (pairs != null) {
			for (int i = 0; i < pairs.length; i++) {
				try {
					String[] keyValue = pairs[i].split(ApiRequestInfo.xorDecode(""), 2);
					if (keyValue == null || keyValue.length != 2) {
						return;
					}

					if (i == 0) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							now = value;
						}
					} else if (i == 1) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
							id = value;
						}
					} else if (i == 2) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							total = value;
						}
						if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
							text1 = value;
						}
					} else if (i == 3) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							text1 = value;
						}
						if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
							date = value;
						}
					} else if (i == 4) {
						String key = keyValue[0];
						String value = keyValue[1];
						if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
							date = value;
						}
					}
				} catch (Exception e) {
					break;
				}
			}

			DebugLog.d(ApiRequestInfo.xorDecode("") + now + DispUtils.decode("") + id + ApiRequestInfo.xorDecode("") + text1);
			if (AndroidUiUtils.isNullOrEmpty(now) || AndroidUiUtils.isNullOrEmpty(id)) {
				return;
			}

			if (now.equalsIgnoreCase(DispUtils.decode("")) || now.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
				Intent tpDetailIntent = new Intent(appContext, FragmentTPPostingScreen.class);
				tpDetailIntent.putExtra(DispUtils.decode(""), now);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), id);

				if (!AndroidUiUtils.isNullOrEmpty(text1)) {
					DebugLog.d(DispUtils.decode("") + text1);
					tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), text1);
					tpDetailIntent.putExtra(DispUtils.decode(""), date);
				}
				String cookie = ECUtil.getCookie(appContext, ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
					tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), cookie);
				}

				startFragmentForResult(tpDetailIntent, REQ_POSTING_SCREEN);
			} else if (now.equalsIgnoreCase(DispUtils.decode(""))) {
				new getQuestionType().execute(id + ApiRequestInfo.xorDecode("") + text1 + DispUtils.decode("") + date);
			} else if (now.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
				Intent tpDetailIntent = new Intent(appContext, FragmentTPPostingVote.class);
				tpDetailIntent.putExtra(DispUtils.decode(""), id);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), total);
				tpDetailIntent.putExtra(DispUtils.decode(""), text1);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), date);

				String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
				if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
					tpDetailIntent.putExtra(DispUtils.decode(""), cookie);
				}

				startFragment(tpDetailIntent);    //Fragment 변환 하는 경우
			} else if (now.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
				cartCount = id;
				loadPendingUrl();
			} else if (now.equalsIgnoreCase(DispUtils.decode(""))) {
				Intent tpDetailIntent = new Intent(appContext, FragmentVideoPost.class);
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
				tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), id);
				tpDetailIntent.putExtra(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

				String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
				if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
					tpDetailIntent.putExtra(DispUtils.decode(""), cookie);
				}

				startFragmentForResult(tpDetailIntent, 20011);
			}

		}
	}

	@Override
	public void openPostingToEC(String url) {
		String now = "";
		String id = "";
		String text1 = "";
		String[] pairs = QueryStringUtil.splitQuery(url, 3);
		if (pairs != null) {
			if (pairs.length != 3) {
				return;
			}
			for (int i = 0; i < pairs.length; i++) {
				String[] keyValue = pairs[i].split(ApiRequestInfo.xorDecode(""), 2);
				if (keyValue == null || keyValue.length != 2) {
					return;
				}

				if (i == 0) {
					String key = keyValue[0];
					String value = keyValue[1];
					if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
						id = value;
					}
				} else if (i == 1) {
					String key = keyValue[0];
					String value = keyValue[1];
					if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
						now = value;
					}
				} else if (i == 2) {
					String key = keyValue[0];
					String value = keyValue[1];
					if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
						text1 = value;
					}
				}
			}

			if (AndroidUiUtils.isNullOrEmpty(now) || AndroidUiUtils.isNullOrEmpty(id) || AndroidUiUtils.isNullOrEmpty(text1)) {
				return;
			}

			Intent tpDetailIntent = new Intent(appContext, FragmentTPPostingScreen.class);
			tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
			tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), now);
			tpDetailIntent.putExtra(DispUtils.decode(""), id);
			tpDetailIntent.putExtra(ApiRequestInfo.xorDecode(""), text1);
			tpDetailIntent.putExtra(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));

			String cookie = ECUtil.getCookie(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			if (!AndroidUiUtils.isNullOrEmpty(cookie)) {
				tpDetailIntent.putExtra(DispUtils.decode(""), cookie);
			}

			startFragmentForResult(tpDetailIntent, REQ_POSTING_SCREEN2);
		}
	}

	public void requestMoveUrlLink(String url) {
		changeUrl(url);
	}

	public void requestMoveUrlScheme(String query) {
		String url = "";
		String[] pairs = QueryStringUtil.splitQuery(query, 1);
		if (pairs != null) {
			if (pairs.length != 1) {
				hidePixelArtPage();
				return;
			}
			int count = 1;
			for (int i = 0; i < count; i++) {
				String[] keyValue = pairs[i].split(DispUtils.decode(""), 2);
				if (keyValue.length != 2) {
					hidePixelArtPage();
					return;
				}
				String key = keyValue[0];
				String value = keyValue[1];
				if (ApiRequestInfo.xorDecode("").compareToIgnoreCase(key) == 0) {
					url = value;
				}
			}
			hidePixelArtPage();
			requestMoveUrlLink(url);
		} else {
			hidePixelArtPage();
		}
	}

    @Override
    public void searchGood() {
        Intent i = new Intent(appContext, FragmentTPSearchGoods.class);
        startFragmentForResult(i, 20003);
    }

    public void openSearchDetail() {
        Intent i = new Intent(appContext, FragmentTPSearchGoods.class);
        startFragmentForResult(i, 20004);
    }

    /***************************************************************************************************************************************************************
     * WEB CALLBACK METHOD
     **************************************************************************************************************************************************************/

    @Override
    public void setBottomTabbarLogin() { // 하단메뉴 로그인 상태
        loggedIn = true;
        refreshBottomTabbar();

        final String uid = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.decode(""));
        boolean isFastLogin = SPUtil.getBooleanSharedPreference(appContext, DispUtils.decode(""), false);

        ECUtil.updateBeaconUid(appContext, uid);
        Logger.d(ApiRequestInfo.decode(""), DispUtils.decode("") + SPUtil.getSharedPreference(appContext, ApiRequestInfo.decode(""), DispUtils.decode("")) + ApiRequestInfo.decode("") + SPUtil.getBooleanSharedPreference(appContext, DispUtils.decode(""), false));
        DebugLog.pd(ApiRequestInfo.decode("") + uid);

        if (!ECUtil.isEmpty(uid) && !DispUtils.decode("").equals(uid) && !isFastLogin) {
            if (isDirty) {
                handleDirtyLogin();
            }

            if (fnCallBackPushDeviceRegist(new RetrofitCallbackListener<ResultVO>() {
                @Override
                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ResultVO vo = response.body();
                        if (RetrofitUtil.isResultSuccess(vo.getResultCode())) {
                            RetrofitUtil.pushRegistId(getAppContext(), uid, CodeResolver.decode(""));
                        }
                    }
                }

                @Override
                public void onfail(Call<ResultVO> call, Throwable t) {

                }
            })) {
                RetrofitUtil.pushRegistId(appContext, uid, DispUtils.decode(""));
            }

        } else {
            DebugLog.pd(ApiRequestInfo.decode(""));
        }
    }

    @Override
    public void setBottomTabbarLogout() { // 하단메뉴 로그아웃 상태

        ECUtil.updateBeaconUid(appContext, "");

        Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.decode("")) + DispUtils.decode("") + SPUtil.getBooleanSharedPreference(appContext, ApiRequestInfo.decode(""), false));
        SPUtil.setSharedPreference(appContext, DispUtils.decode(""), "");
        SPUtil.setSharedPreference(appContext, ApiRequestInfo.decode(""), false);
        loggedIn = false;
        refreshBottomTabbar();
        File_Setting.putJsessionID(appContext, "");


        File_Setting.putLoginInfo(appContext, "", "", 0);
    }

    @Override
    public void setNeedCheckBackPress(boolean isNeedCheckBackPress) {
        WebView webView = this.ecwebview;
        String url = webView != null && webView.getUrl() != null ? this.ecwebview.getUrl() : ApiRequestInfo.decode("");
        String message = DispUtils.decode("") + isNeedCheckBackPress + ApiRequestInfo.decode("") + url + DispUtils.decode("");
        if (isNeedCheckBackPress) {
            Logger.i(ApiRequestInfo.decode(""), message);
        } else {
            Logger.v(DispUtils.decode(""), message);
        }
        this.isNeedCheckBackPress = isNeedCheckBackPress;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ecwebview.setProgressVisible(visible);
    }

    /**
     * 이벤트 리스트
     */
    @Override
    public void setLayerEventListData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            eventLayerList = ECUtil.jsonArrayToEventLayerVOList(jsonObject.getJSONArray(ApiRequestInfo.decode("")));
            DebugLog.d(DispUtils.decode("") + eventLayerList.size());
            eventAdapter.setMaxPosition(-1);
            eventAdapter.updateItems(eventLayerList);

            setPixelArtEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLayerPopup(String visible) {
        filterVisible = !DispUtils.decode("").equalsIgnoreCase(visible);
    }

    /**
     * 이벤트 - 오늘의 혜택 조회 리스트
     */
    @Override
    public void setLayerTodayBenefitListData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            eventLayerList2 = ECUtil.jsonArrayToEventLayerVOList(jsonObject.getJSONArray(DispUtils.decode("")));
            DebugLog.d(ApiRequestInfo.decode("") + eventLayerList2.size());

            benefitAdapter.setMaxPosition(-1);
            benefitAdapter.updateItems(eventLayerList2);

            toggleEventLayer(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setIsUploadToWifi(String values) {
        String[] strByKeyValue = QueryStringUtil.splitQuery(values, 1);

        if (strByKeyValue == null || strByKeyValue.length != 1)
            return;

        String lastTime = "";

        int m_nKeyPair = 1;
        for (int i = 0; i < m_nKeyPair; i++) {
            String[] spliteKeyValue = strByKeyValue[i].split(DispUtils.decode(""), 2); //결과는 [key, value]
            if (spliteKeyValue == null || spliteKeyValue.length != 2) {
                return;
            }

            String key = spliteKeyValue[0];
            String value = spliteKeyValue[1];
            if (ApiRequestInfo.decode("").compareToIgnoreCase(key) == 0) {
                lastTime = value;
            }
        }
        if (AndroidUiUtils.isNullOrEmpty((CharSequence) lastTime)) {
            return;
        }
        SPUtil.setSharedPreference(appContext, DispUtils.decode(""), lastTime);
    }

    /**
     * 메인 슬라이딩 메뉴 설정하기
     */
    public void initNavigation() {
        try {
            if (null == slidingMenu) {
                slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenulayout);
                setVisibility(slidingMenu, View.VISIBLE);
                slidingMenu.setMenu(R.layout.view_slidemenu);
                slidingMenu.setMode(0);
                slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
                slidingMenu.setShadowDrawable(R.drawable.shadow);
                slidingMenu.setTouchModeAbove(2);
                slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
                slidingMenu.setFadeDegree(0.8f);
                slidingMenu.setBehindScrollScale(1f);

                categoryWebView = (ECWebView) findViewById(R.id.categoryWebView);
                categoryWebView.setECBaseControl(this);
                categoryWebView.setCategory(R.drawable.small_icon, R.string.app_name, ecwebview);
                menuLoggedIn = loggedIn;
                setClickListener((Button) findViewById(R.id.category_close_button), v -> onCategoryCloseClick(v));
                slidingMenu.setOnOpenedListener(() -> {
                    onSlidingMenuOpened();
                });

                slidingMenu.setOnClosedListener(() -> {
                    onSlidingMenuOpened();
                });
            }
        } catch (Exception e) {
            Logger.e(ApiRequestInfo.decode(""), e.getMessage());
        }
    }

    @Override
    public void setTPFloatingMenu(String url) {
        if (url.contains(DispUtils.decode(""))) {
            swipeRefresh.setProgressViewOffset(false, 100, 250);
        }
        if (!url.contains(ApiRequestInfo.decode("")) && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode(""))
                && !url.contains(ApiRequestInfo.decode(""))
                && !url.contains(DispUtils.decode("")) && (url.contains(ECConstants.MELRORIX_DOMAIN)
                || url.contains(ApiRequestInfo.decode("")))
                && !ECUrlUtil.isLoginWithTipping(url)) {
            setFloatingMenuVisible(true);
        } else {
            setFloatingMenuVisible(false);
        }
    }

    @Override
    public void showAirportInfo() {
        Intent i = new Intent(appContext, AirportInfoActivity.class);
        startActivityForResult(i, 9003);
    }

    /**
     * 설치된 뱅킹 앱 실행
     */
    @Override
    public void showBankingApp(String str_package) {
        PackageManager manager = getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(str_package);
        if (i != null) {
            startActivity(i);
        } else {
            String[] str_package_list = new String[]{ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode(""),
                    ApiRequestInfo.decode(""),
                    DispUtils.decode("")};
            for (int idx = 0; idx < str_package_list.length; idx++) {
                i = manager.getLaunchIntentForPackage(str_package_list[idx]);
                if (i != null) {
                    startActivity(i);
                    return;
                }
            }
            try {
                startActivity(new Intent(ApiRequestInfo.decode(""), Uri.parse(DispUtils.decode("") + str_package)));
            } catch (ActivityNotFoundException localActivityNotFoundException) {
                startActivity(new Intent(ApiRequestInfo.decode(""), Uri.parse(DispUtils.decode("") + str_package)));
            }
        }
    }

    /**
     * 바코드 검색 화면 - 권한 확인
     */
    @Override
    public void showBarcodeSearchView() {
        TedPermission.with(appContext).
                setPermissionListener(cameraPermissionListener)
                .setPermissions(DispUtils.decode("")).check();
    }

    /**
     * 알림설정 화면 호출
     */
    @Override
    public void showAppSettingView(boolean isShow) {
        if (isShow) {
            prepareAppSettingView();

            if (null != slidingMenu && true == slidingMenu.isMenuShowing()) {
                slidingMenu.toggle(true);
            }

            if (null != appContext && false == isFinishing() && true == isAdded()) {
                Intent i = new Intent(appContext, AppPushSetting.class);
                startActivityForResult(i, 50000);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
            } else {
                Logger.e(DispUtils.decode(""), ApiRequestInfo.decode(""));
            }
        }
    }

    @Override
    public void searchDetail(String mpSearchWord) {
        Uri parsed_URI = Uri.parse(mpSearchWord);
        if (parsed_URI != null && null != parsed_URI.getQueryParameter(DispUtils.decode(""))) {
            String service_id = parsed_URI.getQueryParameter(ApiRequestInfo.decode(""));
            if (service_id.equals(DispUtils.decode(""))) {
                hideBottomMenu();
                return;
            }
            if (service_id.equals(ApiRequestInfo.decode(""))) {

                if (ecwebview.getUrl() != null && !ecwebview.getUrl().contains(DispUtils.decode(""))) {
                    storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
                    setVisibility(bottomMenuView, View.GONE);
                    openSearchDetail();
                    return;
                }
                storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.VISIBLE);
                storeValue(ApiRequestInfo.decode(""), DispUtils.decode(""));
                setVisibility(bottomLayout, View.VISIBLE);
            }
        }
    }

    /**
     * 팝업 웹뷰 표시
     * @param data
     */
    @Override
    public void showPopupWebview(String data){

                String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

                if (arrParams == null || arrParams.length != 1)
                    {
                         return;
                    }

                String resultUrl = "";
                for (String param : arrParams)
                {
                    String[] keyValue = param.split(DispUtils.decode(""), 2);
                    if (keyValue == null || keyValue.length != 2)
                    {
                        return;
                    }
                    if (StringDecoder.decode("").compareToIgnoreCase(keyValue[0]) == 0)
                    {
                        resultUrl = keyValue[1];
                    }
                }


                if (!AndroidUiUtils.isNullOrEmpty(resultUrl))
                {

                    trackEvent(DispUtils.decode(""), StringDecoder.decode(""));

                    setVisibility(contentLayout2, View.GONE);
                    Logger.d(DispUtils.decode(""), StringDecoder.decode(""));
                    hideWebContent();

                    setGateMode(false);

                    popupWebView.clearHistory();
                    popupWebView.loadUrl(resultUrl);
                    setVisibility(popupWebView, View.VISIBLE);

                }


    }

    /**
     * 필터 레이아웃 표시 여부 처리
     * @param isShow
     */
    @Override
    public void showFilterLayout(boolean isShow) {
        try {
            if(isShow){
                filterLayoutShowing = true;

                if(isCurrentPageHome()){
                    return;
                }

                if(backPressFlag){
                    if(!isAlertShowing) {
                        bGNBLoaded = true;

                        ValueAnimator anim = ValueAnimator.ofInt(animatedPanel.getMeasuredHeight(), 0);
                        anim.addUpdateListener(valueAnimator -> {
                            applyAnimatedHeight(valueAnimator);
                        });

                        anim.setDuration(200);
                        anim.start();
                    }
                }

                if(bottomFilterEnabled && !bottomFilterShowing) {

                    ValueAnimator anim = ValueAnimator.ofInt(bottomMenuView.getMeasuredHeight(), 0);
                    anim.addUpdateListener(valueAnimator -> {
                        onSecondaryHeightChanged(valueAnimator);

                    });
                    anim.setDuration(200);
                    anim.start();
                }
            }
            else{
                filterLayoutShowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            handleErrorPage();
        }
    }

    /**
     * 하단 중간 메뉴 코드 보고 이벤트 처리
     * @param data
     */
    @Override
    public void showBottomMenu(String data){


        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(StringDecoder.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (DispUtils.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            return;
        }

        bottomMenuCode = resultUrl;

        if(StringDecoder.decode("").equalsIgnoreCase(bottomMenuCode)){

            storeValue(DispUtils.decode(""), StringDecoder.decode(""));
            setVisibility(bottomLayout, View.GONE);

            storeValue(DispUtils.decode(""), StringDecoder.decode(""));
            setVisibility(bottomMenuView, View.GONE);

        }else if(DispUtils.decode("").equalsIgnoreCase(bottomMenuCode)){

            trackEvent(StringDecoder.decode(""), DispUtils.decode(""));

            setVisibility(contentLayout2, View.GONE);

            storeValue(StringDecoder.decode(""), DispUtils.decode(""));
            setVisibility(bottomLayout, View.GONE);

            storeValue(StringDecoder.decode(""), DispUtils.decode(""));
            setVisibility(bottomMenuView, View.GONE);

            setGateMode(false);
        }
        else{
            if (!bottomLayout.isShown())
            {
                storeValue(StringDecoder.decode(""), DispUtils.decode(""));
                setVisibility(bottomLayout, View.VISIBLE);
                storeValue(StringDecoder.decode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.VISIBLE);

            }

            // 각각의 View 에 이벤트 처리
            selectTab(bottomMenuCode);
        }
    }

    /**
     * 게이트 메뉴 표시
     */
    @Override
    public void showGateMenu(){

        trackEvent(StringDecoder.decode(""), DispUtils.decode(""));
        setVisibility(contentLayout2, View.VISIBLE);
        storeValue(StringDecoder.decode(""), DispUtils.decode(""));
        setVisibility(bottomLayout, View.VISIBLE);
        storeValue(StringDecoder.decode(""), DispUtils.decode(""));
        setVisibility(bottomMenuView, View.VISIBLE);

        logDebugMessage(StringDecoder.decode(""));
        isECWebGnbVisible(false);

        setGateMode(true);
    }

    /**
     * 창 표시 여부를 웹뷰에 전달
     * @param isShow
     */
    @Override
    public void showHideWindowEvent(boolean isShow)
    {
        String state = isShow ? DispUtils.decode("") : StringDecoder.decode("");
        String script = DispUtils.decode("") + state + StringDecoder.decode("");
        ecwebview.loadUrl(script);
    }

    /**
     * 저장소 권한 확인 후 사진 선택 화면 호출
     * @param data
     */
    @Override
    public void showPhotoLibrary(String data)
    {

        if(ContextCompat.checkSelfPermission(appContext, DispUtils.decode("")) == PackageManager.PERMISSION_DENIED) {
            readPermissionGranted = false;
        }

        if(!readPermissionGranted){
            showStorageReadPermission();
            return;
        }
        else{
            if(ContextCompat.checkSelfPermission(appContext, StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
                writePermissionGranted = false;
            }

            if(!writePermissionGranted){
                showStorageWritePermission();
            }

        }

        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(DispUtils.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (StringDecoder.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (!AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            defaultUploadDir = resultUrl;
        }
        if(AndroidUiUtils.isNullOrEmpty(defaultUploadDir))
        {
            defaultUploadDir = DispUtils.decode("");
        }


        Intent choiceIntent = new Intent(appContext, ActivityTPPhotoGallery.class);
        choiceIntent.putExtra(StringDecoder.decode(""), false);
        startActivityForResult(choiceIntent, 20001);


    }

    @Override
    public void showSRewardsActivity(String data)
    {
        String controller = DispUtils.decode("");
        String command = StringDecoder.decode("");
        String paramter = data;
        String nonSecurityURL = ECUtil.getOtherServiceUrl(controller, command, paramter);
        NavigationManager.quickMenuSRewards(appContext, nonSecurityURL);
    }

    public void showStorageReadPermission(){
        TedPermission.with(appContext)
                .setPermissionListener(photoPermissionListener)
                 .setPermissions(DispUtils.decode(""))
                .check();
    }

    public void showStorageVideoPermission(){
        TedPermission.with(appContext)
                .setPermissionListener(videoPermissionListener)
                .setPermissions(StringDecoder.decode(""))
                .check();
    }

    @Override
    public void showContentCopyAgreeGuide() {
		PushPortalUtil.startActivity(appContext, ActivityTippingTranslateGuide.class);
	}

	@Override
	public void showContentCopyAgreeSettings() {
		PushPortalUtil.startActivity(appContext, ActivityTippingTranslateSetting.class);
	}

    /**
     * 알림 / 설정 화면 전환 Interface
     * @param backPressFlag
     */
    @Override
    public void showPushSettingView(final boolean backPressFlag)
    {
        if(!backPressFlag)return;

        showAppSettingView(true);
    }

    /**
     * 미디어 플레이어 화면 호출
     * @param data
     */
    @Override
    public void showMediaPlayer(String data)
    {


        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(StringDecoder.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (DispUtils.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            return;
        }

        Intent intent = new Intent(appContext, FragmentTPMediaPlayer.class);
        intent.putExtra(StringDecoder.decode(""), resultUrl);
        startFragmentForResult(intent, 20007);
    }

    /**
     * 기본 앱으로 미디어 재생
     * @param data
     */
    @Override
    public void showNativePlayer(String data)
    {


        String[] arrParams = QueryStringUtil.splitQuery(data, 1);// controller 타입과 파라메터 분리

        if (arrParams == null || arrParams.length != 1)
        {
            return;
        }

        String resultUrl = "";
        for (String param : arrParams)
        {
            String[] keyValue = param.split(StringDecoder.decode(""), 2);
            if (keyValue == null || keyValue.length != 2)
            {
                return;
            }
            if (DispUtils.decode("").compareToIgnoreCase(keyValue[0]) == 0)
            {
                resultUrl = keyValue[1];
            }
        }

        if (AndroidUiUtils.isNullOrEmpty(resultUrl))
        {
            return;
        }

        Intent mediaintent = new Intent(StringDecoder.decode(""));
        mediaintent.setDataAndType(Uri.parse(resultUrl), DispUtils.decode(""));
        startActivity(mediaintent);

    }

    /**
     * 추천매장 데이터 처리
     * 9000 : 저장된 데이터 확인 후 요청, 9001 : 저장된 데이터 표시, 9002 : 실패
     * @param state
     */
    @Override
    public void showRecommendShop(int state)
    {
        if (state == 9000) {
            String savedValue1 = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "");
            String savedValue2 = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");
            String currentValue1 = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "");
            String currentValue2 = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");

            // 오늘 저장된 데이터이고 조건이 같으면 저장된 데이터 사용
            if (SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "")
                    .equalsIgnoreCase(DateUtil.getCurrentDate(StringDecoder.decode("")))
                    && savedValue1.equals(currentValue1) && savedValue2.equals(currentValue2)) {
                showRecommendShop(9001);
                return;
            }
            recommendShopWebView.loadUrl(DispUtils.decode(""));
            return;
        }

        if (state == 9001) {
            String savedData = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");
            String titlePrefix = "";
            try {
                JSONObject object = new JSONObject(savedData);
                String resultCode = object.getString(DispUtils.decode(""));
                object.getString(StringDecoder.decode(""));

                try {
                    titlePrefix = object.getString(DispUtils.decode(""));
                } catch (Exception e) {
                }

                if (StringDecoder.decode("").equals(resultCode)) {
                    recommendShopData = new RecommendShopDataRes(object);
                } else {
                    Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
                    showRecommendShopView(false);
                }
            } catch (JSONException e) {
                Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
                showRecommendShopView(false);
            }

            if (recommendShopData != null && recommendShopData.getArrRecommendShopDataItem().size() > 0) {
                if (!"".equals(titlePrefix)) {
                    countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                    setTextValue(countText, titlePrefix
                            + getString(com.ixnodex.R.string.recommend_title_bridge)
                            + DispUtils.decode("")
                            + getString(com.ixnodex.R.string.recommend_title));
                } else {
                    countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                    setTextValue(countText, getString(com.ixnodex.R.string.recommend_title));
                }

                String loginState = SPUtil.getSharedPreference(appContext, StringDecoder.decode(""), "");
                listView.removeHeaderView(recommendHeaderView);
                listView.removeHeaderView(recommendLoginHeaderView);
                listView.removeFooterView(recommendFooterView);

                if (DispUtils.decode("").equalsIgnoreCase(loginState)) {
                    listView.addHeaderView(recommendHeaderView, null, false);
                    listView.addFooterView(recommendFooterView, null, false);
                } else {
                    listView.addHeaderView(recommendLoginHeaderView, null, false);
                    setClickListener((LinearLayout) recommendLoginHeaderView.findViewById(com.ixnodex.R.id.recommendTitleLogin),
                            view -> onRecommendLoginClick(view));
                }

                listView.setAdapter(recommendShopAdapter);
                recommendShopAdapter.addAllItems(recommendShopData.getArrRecommendShopDataItem());
                recommendShopAdapter.notifyDataSetChanged();
                setVisibility(recommendScrollView, View.GONE);
                setVisibility(listView, View.VISIBLE);
                return;
            }

            Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
            showRecommendShopView(false);
            return;
        }

        if (state == 9002) {
            Toast.makeText(appContext, getString(com.ixnodex.R.string.recommend_failed_data), Toast.LENGTH_SHORT).show();
            showRecommendShopView(false);
        }
    }

    public void showRecommendShopView(boolean isShow) {

        //추천 매장 따라가기 보기
        if(isShow && errorLayout.getVisibility() == View.GONE){

            // 추천 매장 보이기 및 숨기기 처리 관련 작업
            int nDelay = 0;

            // 열려있는 경우
            if(isPanelVisible()) {
                hidePanel();
                nDelay = 400;
            }

            // 슬라이딩 메뉴가 열린 경우 닫음
            if(slidingMenu!=null&&slidingMenu.isMenuShowing()){
                slidingMenu.toggle(true);
                nDelay = 400;
            }

            if(countText != null && recommendScrollView != null && listView != null){
                countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                setTextValue(countText, getString(com.ixnodex.R.string.recommend_title));

                setVisibility(recommendScrollView, View.VISIBLE);
                setVisibility(listView, View.GONE);
            }


            handler.postDelayed(()->{
                animateSlideIn2();
            }, nDelay);
            return;
        }

        if(!isShow && isViewVisible(errorLayout)) {

                Logger.d(StringDecoder.decode(""), DispUtils.decode(""));

                showWebContent();

                TranslateAnimation anim = new TranslateAnimation(
                        0,
                        errorLayout.getWidth(),
                        0,
                        0);
                anim.setDuration(200);
                errorLayout.startAnimation(anim);

                setVisibility(errorLayout, View.GONE);
        }
    }

    public void showStorageWritePermission() {
        TedPermission.with(appContext)
                .setPermissionListener(permissionResultListener)
                .setRationaleMessage(getString(com.ixnodex.R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(com.ixnodex.R.string.tp_permission_rationale_message_storage))
                .setPermissions(ApiRequestInfo.xorDecode(""))
                .check();
    }

    /**
     * tp view 의 visivility 를 처리
     *
     * @param isShowBottomMenu boolean
     */
    @Override
    public void showTPLayout(boolean isShowBottomMenu) {
        logDebugMessage(ApiRequestInfo.xorDecode("") + isShowBottomMenu);
        if (isShowBottomMenu) {
            if (isFirstLaunch) {
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(bottomMenuView, View.GONE);
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(totalContentLayout, View.GONE);
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(tpLayout, View.GONE);
            } else {
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            }
            handleErrorPage();
            currentPage = 1;
            String urlString = ecwebview.getUrl();
            if (!AndroidUiUtils.isNullOrEmpty(urlString)) {
                if (urlString.contains(DispUtils.decode("")) || urlString.contains(ApiRequestInfo.xorDecode(""))) {
                    setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    setVisibility(bottomMenuView, View.GONE);
                } else if (urlString.contains(ECConstants.MELRORIX_DOMAIN)) {
                    setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                    setVisibility(bottomMenuView, View.GONE);
                } else {
                    if (ECUrlUtil.isExternalServiceUrl(urlString)) {
                        setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                        setVisibility(bottomMenuView, View.GONE);
                    }
                }
            }
            updateMenuState();
            setTopMenuVisible(false);
        } else {
            currentPage = 2;
            String url = ecwebview.getUrl();
            url = url != null ? url : "";
            logDebugMessage(DispUtils.decode("") + url);

            if (url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode(""))) {
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(totalContentLayout, View.GONE);
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(bottomLayout, View.GONE);
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(tpLayout, View.GONE);
            } else {
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(totalContentLayout, View.VISIBLE);
                putValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(bottomLayout, View.VISIBLE);
                setValue(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
                setVisibility(tpLayout, View.VISIBLE);
                logDebugMessage(DispUtils.decode(""));
                isECWebGnbVisible(false);
            }

            if (url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode("")) ||
                    url.contains(ApiRequestInfo.xorDecode("")) ||
                    url.contains(DispUtils.decode(""))) {
                setValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                setVisibility(tpLayout, View.GONE);
                setValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.GONE);
                setTopMenuVisible(false);
            } else {
                setValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                setVisibility(bottomMenuView, View.VISIBLE);
                setTopMenuVisible(true);
            }
            currentPage = 2;
        }

        updateMenuState();
    }

    /**
     * tp 상단 메뉴 visibility 처리
     */
    @Override
    public void showTPTopMenu() {
        String forwardUrl = ecwebview.getUrl();
        if (AndroidUiUtils.isNullOrEmpty(forwardUrl))
            return;
        if (forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode("")) ||
                forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode(""))) {
            putValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

            setVisibility(totalContentLayout, View.GONE);
            backPressFlag = false;
            putValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

        } else if ((forwardUrl.contains(ApiRequestInfo.xorDecode("")) ||
                forwardUrl.contains(DispUtils.decode(""))) && !isFirstLaunch) {
            putValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

            setVisibility(totalContentLayout, View.VISIBLE);
            backPressFlag = true;
        }
    }

	@Override
	public void showTpTopMenu(String param)
	{
		if (isFirstLaunch == false)
		{
			updateTabState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(contentLayout2, View.VISIBLE);
			logDebugMessage(IntentConstants.xorDecode(""));
			isECWebGnbVisible(false);
		}
		else
		{
			logDebugMessage(DispUtils.decodeText("") + param);
		}
		
		stopScrollNKeyDown(true);
		if (param.contains(IntentConstants.xorDecode("")))
		{
			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomLayout, View.VISIBLE);

			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomMenuView, View.VISIBLE);
			setSuspended(this, false);
			
			return;
		}

		String[] params = QueryStringUtil.splitQuery(param, 1);
		if (params == null || params.length != 1)
		{
			logDebugMessage(DispUtils.decodeText(""));
			return;
		}
		
		String touch = "";
		for (int i = 0; i < 1; i++)
		{
			String[] keyValPairs = params[i].split(IntentConstants.xorDecode(""), 2);
			if (keyValPairs == null || keyValPairs.length != 2)
			{
				logDebugMessage(DispUtils.decodeText(""));
				return;
			}

			String key = keyValPairs[0];
			String value = keyValPairs[1];

			if (IntentConstants.xorDecode("").compareToIgnoreCase(key) == 0)
			{
				touch = value;
			}
		}
		
		if (param.contains(DispUtils.decodeText("")) && !param.contains(IntentConstants.xorDecode("")))
		{
			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomLayout, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomMenuView, View.GONE);
		}
		else if (param.contains(DispUtils.decodeText("")) 
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				|| param.contains(IntentConstants.xorDecode(""))
				|| param.contains(DispUtils.decodeText(""))
				)
		{
			updateTabState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(bottomLayout, View.VISIBLE);
			updateMenuState(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			setVisibility(bottomMenuView, View.VISIBLE);
			setSuspended(this, false);
		}
		else if (param.contains(IntentConstants.xorDecode("")))
		{
			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(this.bottomLayout, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomMenuView, View.GONE);
			setSuspended(this, false);
		}
		else
		{
			if (AndroidUiUtils.isNullOrEmpty(touch))
			{
				return;
			}
			
			if (bottomMenuView != null && bottomMenuView.isShown() == false)
			{
				updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
				setVisibility(bottomMenuView, View.VISIBLE);
			}
			
			if (bottomLayout != null && bottomLayout.isShown() == false)
			{
				updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
				setVisibility(bottomLayout, View.VISIBLE);
				updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
				setVisibility(bottomMenuView, View.VISIBLE);
			}
			
			selectTab(touch);
		}
	}

	@Override
	public void showVideoLibrary(String videoLibraryUrl) 
	{
		int checkP = ContextCompat.checkSelfPermission(appContext, DispUtils.decodeText(""));

		if (checkP == PackageManager.PERMISSION_DENIED)
		{
			this.isFirstLoad = false;
		}

		if (this.isFirstLoad)
		{
			Intent intent = new Intent(appContext, ActivityTPVideoGallery.class);
			startActivityForResult(intent, 20002); 
		}
		else
		{
			showStorageVideoPermission();
		}
	}

	@Override
	public void showVoiceSearchView()
	{
		TedPermission.with(appContext).setPermissionListener(voicePermissionListener)
			.setPermissions(DispUtils.decodeText("")).check();
	}

	@Override
	public void startActivityEx(Intent intent)
	{
		if (isFinishing())
		{
			return;
		}
		
		startActivity(intent);
	}

	@Override
	public void startActivityForResultEx(Intent intent, int requestCode)
	{
		if (isFinishing())
		{
			return;
		}
		
		startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean startActivityIfNeededEx(Intent intent, int requestCode)
	{
		if (isFinishing())
		{
			return false;
		}
		
		return startActivityIfNeeded(intent, requestCode);
	}

	public void startBarcodeSearchView()
	{
		openQrCodeScanner();
	}

	public void startPixelIconAnimation()
	{
		if(this.cartIcon != null)
		{
			setVisibility(this.floatingPixelAnimView, View.VISIBLE);
			setViewSelected(this.floatingPixelAnimView, true);

			Animation animation = AnimationUtils.loadAnimation(getContext(), com.ixnodex.R.anim.anim_pixel_icon);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override public void onAnimationStart(Animation animation) { }
				@Override public void onAnimationRepeat(Animation animation) { }
				@Override
				public void onAnimationEnd(Animation animation) {
					setPixelVisibilityState(FragmentMain.this, getPixelFloatingView(FragmentMain.this), View.GONE);
				}
			});
			this.cartIcon.startAnimation(animation);
		}
		else if(this.deferredView != null)
		{
			setVisibility(this.floatingPixelAnimView, View.VISIBLE);
			setViewSelected(this.floatingPixelAnimView, true);

			FragmentMain self = this;
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(() -> self.animateFabSize(), 1000);
		}
	}

	@Override
	public void startPostingDetail(String url)
	{
		Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode("") + url );
		if(Navigator.isEcWebContent(null))
		{
			this.ecwebview.loadUrl(url);
			Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			showWebContent();
			setVisibility(popupWebView, View.GONE);
		}
		else
		{
			Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			Activity baseActivity = getBaseActivity();
			if(baseActivity != null && !(baseActivity.isFinishing()))
			{
				NavigationManager.QuickMenuEC(baseActivity, false, url, null);
			}
		}
	}

	public void startVoiceSearchView() 
	{
		startVoiceRecognition();
	}

	public void stopLoading()
	{
		if (ecwebview != null && ecwebview.getUrl() != null)
		{
			ecwebview.stopLoading();

			updateTabState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(contentLayout2, View.GONE);
			updateMenuState(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			setVisibility(bottomLayout, View.GONE);

			Logger.w(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
			makeWebContentInvisible();
		}

		setVisibility(mainPopupLayout, View.GONE);
	}

	@Override
	public void toastMsg(String param)
	{
		String[] params = QueryStringUtil.splitQuery(param, 1);
		if (params == null || params.length != 1)
		{
			return;
		}

		String msg = "";
		for (int i = 0; i < 1; i++)
		{
			String[] keyValPairs = params[i].split(IntentConstants.xorDecode(""), 2);
			if (keyValPairs == null || keyValPairs.length != 2)
			{
				return;
			}

			String key = keyValPairs[0];
			String value = keyValPairs[1];

			if (DispUtils.decodeText("").compareToIgnoreCase(key) == 0)
			{
				msg = value;
			}
		}

		if (AndroidUiUtils.isNullOrEmpty(msg))
		{
			return;
		}

		AndroidUiUtils.showToast(getActivity(), msg);
	}

	@Override
	public void toggleConsultingTalkView(boolean open)
	{
		if(this.consultingTalkLayout == null)
		{
			return;
		}

		if(open && this.consultingTalkLayout.getVisibility() == View.GONE)
		{
			// wait for the panel or the sliding menu to close before sliding in
			int delayTime = 0;
			if(isPanelVisible())
			{
				delayTime += 400;
				hidePanel();
			}

			if(this.slidingMenu != null && this.slidingMenu.isMenuShowing())
			{
				delayTime = 400;
				this.slidingMenu.toggle(true);
			}

			FragmentMain self = this;
			this.handler.postDelayed(() -> self.animateSlideIn(), delayTime);
		}
		else if(!open && isViewVisible(this.consultingTalkLayout))
		{
			Logger.d(IntentConstants.xorDecode(""), DispUtils.decodeText(""));
			showWebContent();
			showHideWindowEvent(false);

			TranslateAnimation animation = new TranslateAnimation(0, this.consultingTalkLayout.getWidth(), 0, 0);
			animation.setDuration(200);
			this.consultingTalkLayout.startAnimation(animation);

			setVisibility(this.consultingTalkLayout, View.GONE);
		}
	}

    @Override
    public void transGnb(String gnbUrl, boolean gnb_use, boolean cartItemNum, boolean freeGiftUse, boolean hideFlag, boolean disabledFlag) {
        try {
            boolean focusView = ECUrlUtil.isLoginWithTipping(gnbUrl);
            boolean ecEventUrl;

            if (!gnbUrl.contains(DispUtils.decode(""))) {
                ecEventUrl = true;
            } else {
                ecEventUrl = false;
            }

            logDebugMessage(TextCodec.xorDecode("") +
                    (TextCodec.xorDecode("")) +
                    ecEventUrl +
                    (DispUtils.decode("")) +
                    gnb_use +
                    (TextCodec.xorDecode("")) +
                    cartItemNum +
                    (DispUtils.decode("")) +
                    disabledFlag +
                    (TextCodec.xorDecode("")) +
                    freeGiftUse +
                    (DispUtils.decode("")) +
                    hideFlag +
                    (TextCodec.xorDecode("")) +
                    focusView +
                    (DispUtils.decode("")) +
                    gnbUrl);

            gnbForced = disabledFlag;
            currentGnbUrl = gnbUrl;
            logDebugMessage(DispUtils.decode("") + currentGnbUrl);
            // gnb가 준비되어있다는것을 세팅한다.
            gnbLoaded = true;

            gnbReady = false;
            if (gnbUrl.contains(TextCodec.xorDecode("")) ||
                    gnbUrl.contains(DispUtils.decode("")) ||
                    gnbUrl.contains(TextCodec.xorDecode("")) ||
                    gnbUrl.contains(DispUtils.decode(""))) {
                gnbForced = true;
                isAtTop = false;
                storeValue(TextCodec.xorDecode(""), DispUtils.decode("") + freeGiftUse);
                setVisibility(bottomMenuView, View.VISIBLE);
                disabledFlag = true;
            } else if (gnbUrl.contains(TextCodec.xorDecode(""))) {
                storeValue(DispUtils.decode(""), TextCodec.xorDecode(""));
                setVisibility(bottomMenuView, View.VISIBLE);
            } else if (gnbUrl.contains(DispUtils.decode(""))) {
                trackEvent(TextCodec.xorDecode(""), DispUtils.decode(""));
                setVisibility(contentLayout2, View.GONE);
                storeValue(TextCodec.xorDecode(""), DispUtils.decode(""));
                setVisibility(bottomLayout, View.GONE);
                trackEvent(TextCodec.xorDecode(""), DispUtils.decode(""));
                setVisibility(animatedPanel, View.GONE);
                isAtTop = false;
                ecProgTimeVisible = false;
                handleErrorPage();
            }

            if (backPressFlag && gnb_use) {
                if (ecEventUrl) {
                    trackEvent(TextCodec.xorDecode(""), DispUtils.decode(""));
                    setVisibility(animatedPanel, View.GONE);
                } else {
                    trackEvent(TextCodec.xorDecode(""), DispUtils.decode(""));
                    setVisibility(animatedPanel, View.VISIBLE);
                    int contentLayoutHeight = contentLayout2.getMeasuredHeight();
                    trackEvent(TextCodec.xorDecode(""), DispUtils.decode("") + contentLayoutHeight);
                    // grow the panel to the content layout's height
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(animatedPanel.getMeasuredHeight(), contentLayoutHeight);
                    valueAnimator.addUpdateListener(animation -> onPixelAnimUpdate(animation));
                    valueAnimator.setDuration(100);
                    valueAnimator.start();
                }
            }

            boolean needInitGnbUrl;
            if (!disabledFlag && !backPressFlag && gnb_use) {
                needInitGnbUrl = ECUrlUtil.isNeedInitGnbUrl(AppGlobals.gnbConfig, gnbUrl);
            } else {
                needInitGnbUrl = false;
            }

            if (!needInitGnbUrl && !disabledFlag
                    && (!gnb_use || consultingFlag == gnb_use && this.uploadCountText == cartItemNum)) {
                if (!gnb_use && (consultingFlag != gnb_use || this.uploadCountText != cartItemNum)) {
                    int delayMillis = contentLayout2.getHeight() == 0 && !ecEventUrl ? 150 : 0;
                    new Handler().postDelayed(() -> togglePanel(ecEventUrl), delayMillis);
                }
            } else {
                gnbInitPending = false;

                if (!needInitGnbUrl && !disabledFlag) {
                    if (ecEventUrl) {
                        trackEvent(TextCodec.xorDecode(""), DispUtils.decode(""));
                        setVisibility(animatedPanel, View.GONE);
                    } else if (gnb_use && !isViewVisible(animatedPanel) && !ecEventUrl && isViewVisible(contentLayout2)) {
                        trackEvent(TextCodec.xorDecode(""), DispUtils.decode(""));
                        setVisibility(animatedPanel, View.VISIBLE);
                        // shrink the panel down to zero height
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(animatedPanel.getMeasuredHeight(), 0);
                        valueAnimator.addUpdateListener(animation -> onPanelAnimUpdate(animation));
                        valueAnimator.setDuration(100);
                        valueAnimator.start();
                    }
                } else {
                    if (needInitGnbUrl) {
                        gnbInitPending = true;
                        new Handler(Looper.getMainLooper()).post(() -> initGnb());
                    }

                    if (ecEventUrl) {
                        trackEvent(TextCodec.xorDecode(""), DispUtils.decode(""));
                        setVisibility(animatedPanel, View.GONE);
                    } else {
                        contentLayout2.animate().translationY(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                FragmentMain.setSuspended(FragmentMain.this, true);
                                FragmentMain.handleResultPair(FragmentMain.this, com.melrorix.dfs.ec.common.BR.decode(""),
                                        LabelCodec.decode("") + FragmentMain.getMainState(FragmentMain.this));
                                super.onAnimationEnd(animation);
                            }
                        });
                    }

                    int delayMillis;
                    if (contentLayout2.getMeasuredHeight() == 0 && !ecEventUrl) {
                        delayMillis = 1000;
                    } else {
                        delayMillis = 0;
                    }
                    trackEvent(TextCodec.xorDecode(""), DispUtils.decode("") + delayMillis);

                    new Handler().postDelayed(() -> animateProgressVisibility(ecEventUrl, gnb_use), delayMillis);
                }
            }

            if (freeGiftUse) {
                if (ecEventUrl) {
                    storeValue(TextCodec.xorDecode(""), DispUtils.decode(""));
                    setVisibility(bottomMenuView, View.GONE);
                } else {
                    storeValue(TextCodec.xorDecode(""), DispUtils.decode(""));
                    setVisibility(bottomMenuView, View.VISIBLE);
                    storeValue(TextCodec.xorDecode(""), DispUtils.decode(""));
                    setVisibility(bottomLayout, View.VISIBLE);
                }
            }

            if (focusView) {
                logDebugMessage(TextCodec.xorDecode(""));
                executeScheme(DispUtils.decode(""), "");
            }

            handleErrorPage();

            // 보관 값들을 최신화한다.
            consultingFlag = gnb_use;
            this.uploadCountText = cartItemNum;
            isAtTop = freeGiftUse;
            lastHideFlag = hideFlag;

            backPressFlag = gnb_use;
            ecProgTimeVisible = freeGiftUse;

            trackEvent(TextCodec.xorDecode(""), DispUtils.decode("") + gnb_use + (TextCodec.xorDecode("")) + cartItemNum + (DispUtils.decode("")) + backPressFlag);
            storeValue(TextCodec.xorDecode(""), DispUtils.decode("") + freeGiftUse + (TextCodec.xorDecode("")) + hideFlag + (DispUtils.decode("")) + ecProgTimeVisible);
        } catch (Exception e) {
        }
    }

    @Override
    public void updateMyNewsNum(final String arg) {
        String[] str = QueryStringUtil.splitQuery(arg, 1);
        if(str == null || str.length != 1) return;
        String retVal = "";
        for(int i=0; i<1; i++) {
            String[] param = str[i].split(TextCodec.xorDecode(""), 2);
            if(param == null || param != null && param.length != 2) { return; }
            String key = param[0];
            String value = param[1];

            if(DispUtils.decode("").compareToIgnoreCase(key) == 0) {
                retVal = value;
            }
        }
        if(AndroidUiUtils.isNullOrEmpty(retVal)) return;

        if(TextCodec.xorDecode("").equalsIgnoreCase(retVal)) {
            setVisibility(countLabel, View.GONE);
            return;
        }
        setTextValue(countLabel, retVal);
        setVisibility(countLabel, View.VISIBLE);

    }

    public void uploadStateChanged(final int fig, final String chgImgId) {
        if (fig == 0) {
            Logger.d(DispUtils.decode("") + fig);
        } else if (fig == 1) {
            setVisibility(uploadLayout, View.GONE);

            contentHelper.clearTempDir();

            String resultCd = "";
            if (AndroidUiUtils.isNullOrEmpty(chgImgId)) {
                resultCd = TextCodec.xorDecode("");
            } else {
                resultCd = DispUtils.decode("");
            }

            try {
                final JsonObject params = new JsonObject();
                params.addProperty(TextCodec.xorDecode(""), resultCd);
                params.addProperty(DispUtils.decode(""), chgImgId);

                final Gson gson = new GsonBuilder().create();
                final String rtnValue = gson.toJson(params);

                if (AndroidUiUtils.isNullOrEmpty(rtnValue)) return;

                if (hasNotified) {
                    hasNotified = false;
                    AndroidUiUtils.callJavaScript(ecwebview, TextCodec.xorDecode(""), chgImgId, DispUtils.decode(""));


                } else {
                    if (popupWebView.isShown()) {
                        AndroidUiUtils.callJavaScript(popupWebView, TextCodec.xorDecode(""), rtnValue);
                    } else {
                        AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), rtnValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (fig == -1) {
            setVisibility(uploadLayout, View.GONE);
            goodList = "";
            uploadTarget = "";
            uploadKey = "";
        }
    }

    @Override
    public void viewPosition(final String viewPoint) {
        String[] str = QueryStringUtil.splitQuery(viewPoint, 1);
        if (str == null || str.length != 1) return;
        String retVal = "";
        for (int i = 0; i < 1; i++) {
            String[] param = str[i].split(TextCodec.xorDecode(""), 2);
            if (param == null || param != null && param.length != 2) {
                return;
            }
            String key = param[0];
            String value = param[1];

            if (DispUtils.decode("").compareToIgnoreCase(key) == 0) {
                retVal = value;
            }
        }
        if (AndroidUiUtils.isNullOrEmpty(retVal)) return;

        if (retVal.equalsIgnoreCase(TextCodec.xorDecode(""))) {
            AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), TextCodec.xorDecode(""));

        }
        if (retVal.equalsIgnoreCase(DispUtils.decode(""))) {
            AndroidUiUtils.callJavaScript(ecwebview, TextCodec.xorDecode(""), DispUtils.decode(""));
        }

    }

    public void viewPositionPopup(final String viewPoint) {
        String[] str = QueryStringUtil.splitQuery(viewPoint, 1);
        if (str == null || str.length != 1) return;
        String retVal = "";
        for (int i = 0; i < 1; i++) {
            String[] param = str[i].split(DispUtils.decode(""), 2);
            if (param == null || param != null && param.length != 2) {
                return;
            }
            String key = param[0];
            String value = param[1];

            if (TextCodec.xorDecode("").compareToIgnoreCase(key) == 0) {
                retVal = value;
            }
        }
        if (AndroidUiUtils.isNullOrEmpty(retVal)) return;

        if (retVal.equalsIgnoreCase(DispUtils.decode(""))) {
            AndroidUiUtils.callJavaScript(ecwebview, TextCodec.xorDecode(""), DispUtils.decode(""));
        }
        if (retVal.equalsIgnoreCase(TextCodec.xorDecode(""))) {
            AndroidUiUtils.callJavaScript(ecwebview, DispUtils.decode(""), TextCodec.xorDecode(""));
        }

    }

    @Override
    public void watchLalaTv(final Uri uri) {
        saveCookies();
        sendBroadcast(LBUtilsKt.uriQueryToIntent(uri, TextCodec.xorDecode("")));
    }

    @Override
    public void webBfcmStart(String sURL) {
        new UrlRouter(getBaseActivity()).routeUrl(sURL);
    }

    @Override
    public void webviewRefreshEnabled(boolean bFlag) {
        WebView ecwebview = this.ecwebview;
        String currentUrl = "";
        if (ecwebview == null) {
            currentUrl = "";
        } else {
            currentUrl = ecwebview.getUrl();
        }

        if (ECUrlUtil.isEcGnbPageUrl(AppGlobals.gnbConfig, currentUrl)) {
            Logger.i(DispUtils.decode(""),
                    TextCodec.xorDecode("") + bFlag + (DispUtils.decode("")) + currentUrl);
            swipeRefresh.setEnabled(false);
            pullReloadView.setEnabled(true);
        } else {
            pullReloadView.setEnabled(false);
            Logger.d(TextCodec.xorDecode(""),
                    DispUtils.decode("") + bFlag + (TextCodec.xorDecode("")) + currentUrl);
            swipeRefresh.setEnabled(bFlag);
        }
    }

    private void hidePanel() {
        if (isNotPending() && isPanelVisible()) {
            if (slideAnimation == null) {
                setPanelVisible(false);
                return;
            }
            if (animatedContainer != null) {
                animatedContainer.startAnimation(slideAnimation);
                // Wait for the animation to finish, then collapse
                new Handler().postDelayed(() -> {
                    collapseFloatingMenu();
                }, slideAnimation.getDuration());
            }
        }
    }

    private void prepareAppSettingView() {
        showPushSettingView(false);
        showAppSettingView(false);
    }

    private void onFloatingPixelTransClick(View v) {
        goSearch();
    }

    private void onVtoSelectContentClick(View v) {
        hidePixelView();
    }

    private void onHideCategoryClick(View v) {
        categoryWebView.hideCategory();
    }

    private void onCategoryCloseClick(View v) {
        categoryWebView.hideCategory();
    }

    private void onTopTitleClick(View v) {
        reloadHomePage();
    }

    private void onSlideMenuClick(View v) {
        openMenu();
    }

    private void onCartClick(View v) {
        if (popupWebView.isShown()) {
            popupWebView.clearHistory();
            popupWebView.loadUrl(app.core.IntentConstants.xorDecode(""));
            setVisibility(popupWebView, View.GONE);
        }

        Logger.d(DispUtils.decodeText(""), app.core.IntentConstants.xorDecode(""));

        showWebContent();
        ecwebview.loadUrl(TPConstants.TPLATFORM_MY_NEWS_URL);
    }

    private void onHomeClick(View v) {
        if (popupWebView.isShown()) {
            popupWebView.clearHistory();
            popupWebView.loadUrl(app.core.IntentConstants.xorDecode(""));
            setVisibility(popupWebView, View.GONE);
        }

        Logger.d(DispUtils.decodeText(""), app.core.IntentConstants.xorDecode(""));

        showWebContent();
        ecwebview.loadUrl(TPConstants.TPLATFORM_MY_SHOP_URL);
    }

    private void onPixelViewClick(View v) {
        releasePixelArt();
        requestStoragePermission();
    }

    private void onServiceRequest(String url) {
        Logger.i(app.core.IntentConstants.xorDecode(""), DispUtils.decodeText("") + url);
        goOtherService(app.core.IntentConstants.xorDecode(""), DispUtils.decodeText(""), url);
    }

    @Override
    public void webviewRefreshFinish() {

        String url = ecwebview == null ? "" : ecwebview.getUrl();

        if (ECUrlUtil.isEcGnbPageUrl(ApiConfig.step02Layout, url)) {
            Logger.v(DispUtils.decodeText(""), app.core.IntentConstants.xorDecode("") + url);
            pullReloadView.refreshComplete();
        } else {
            DebugLog.d(DispUtils.decodeText("") + swipeRefresh.isRefreshing());
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    // Reloads the main page when its web view is hidden and shows a page of the shop's domain
    private void refreshMainView() {
        if (!isViewVisible(ecwebview)) {
            String url = (ecwebview == null) ? null : ecwebview.getUrl();
            if (url != null && url.contains(ECConstants.MELRORIX_DOMAIN)
                    && !url.contains(app.core.IntentConstants.xorDecode(""))) {
                Logger.d(DispUtils.decodeText(""), app.core.IntentConstants.xorDecode(""));
                showWebContent();
                ecwebview.reload();
            }
        }
    }

    private void resetPixelArt() {
        if (bridgeWebView != null && mainPopupRes != null) {
            if (bridgeWebView.getUrl() == null && !mainPopupRes.getUrl().equals("")) {
                bridgeWebView.loadUrl(app.core.IntentConstants.xorDecode("") + mainPopupRes.getUrl().substring(1));
            }
        }
    }

    private boolean isPixelViewVisible() {
        return isViewVisible(pixelPreviewView);
    }

    private void onGnbServiceMenuTipClick(View v) {
        if (isGnbServiceOpened()) {
            closeGnbServicePopup(true);
        } else {
            setGnbServiceCaller(2);
            openGnbServicePopup();
        }
    }

    @SuppressLint("InflateParams")
    private void showAllPromotion() {
        if (categoryView == null) {
            categoryView = getLayoutInflater().inflate(R.layout.all_promotion, null);
            allPromotionLayout.addView(categoryView);

            Animation a1 = AnimationUtils.loadAnimation(appContext, R.anim.layout_up);
            a1.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    FragmentMain.refreshLayouts(FragmentMain.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            allPromotionLayout.startAnimation(a1);
        }
    }

    private void parseDeepLinkParams(String paramInfo) {

        try {
            // Debug builds of one package only show an alert instead of handling the link
            if (OApplication.DEBUG && appContext != null) {
                String packageName = appContext.getPackageName();
                if (app.core.IntentConstants.xorDecode("").equals(packageName)) {
                    String message = DispUtils.decodeText("");
                    ECCommDialog.fnAlertDialog(appContext, R.drawable.small_icon, message);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String linkInfo = app.core.IntentConstants.xorDecode("") + paramInfo;
            Uri uri = Uri.parse(linkInfo);
            pendingQuery = uri.getQueryParameter(DispUtils.decodeText(""));
            searchHint = uri.getQueryParameter(app.core.IntentConstants.xorDecode(""));
            lastUrl = uri.getQueryParameter(DispUtils.decodeText(""));
            lastTitle = lastUrl + app.core.IntentConstants.xorDecode("") + pendingQuery;

        } catch (Exception e) {
            e.printStackTrace();
        }
        setVisibility(pixelPreviewView, View.VISIBLE);
    }

    private boolean isEmptyPage() {
        String url = (ecwebview == null) ? "" : ecwebview.getUrl();

        return TextUtils.isEmpty(url) || url.startsWith(DispUtils.decodeText(""));
    }

    public void loadScript(String jsCode, @Nullable ValueCallback<String> callback) {
        if (jsCode == null || jsCode.isEmpty() || ecwebview == null) {
            return;
        }
        String script = DispUtils.decodeText("") + jsCode + app.core.IntentConstants.xorDecode("");
        ecwebview.evaluateJavascript(script, callback);
    }

    private void updateAllWidgets() {
        try {
            Intent updateWidgets01 = new Intent(appContext, WidgetProviderSearchBar.class);
            updateWidgets01.setAction(DispUtils.decodeText(""));
            int appWidgetIds01[] = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBar.class));
            updateWidgets01.putExtra(app.core.IntentConstants.xorDecode(""), appWidgetIds01);
            sendBroadcast(updateWidgets01);

            Intent updateWidgets02 = new Intent(appContext, WidgetProviderSearchBarTrans.class);
            updateWidgets02.setAction(DispUtils.decodeText(""));
            int appWidgetIds02[] = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBarTrans.class));
            updateWidgets02.putExtra(app.core.IntentConstants.xorDecode(""), appWidgetIds02);
            sendBroadcast(updateWidgets02);

            Intent updateWidgets03 = new Intent(appContext, WidgetProviderExtension.class);
            updateWidgets03.setAction(DispUtils.decodeText(""));
            int appWidgetIds03[] = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderExtension.class));
            updateWidgets03.putExtra(app.core.IntentConstants.xorDecode(""), appWidgetIds03);
            sendBroadcast(updateWidgets03);
        } catch (Exception e) {
            Logger.e(DispUtils.decodeText(""), app.core.IntentConstants.xorDecode("") + e.getMessage());
        }
    }

    private void onRecommendShopItemClick(String url) {
        showRecommendShopView(false);
        ecwebview.loadUrl(ApiConfig.step02Layout + DispUtils.decodeText("") + url);
    }

    private void handleUserAgent(String url, String foundValue) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader(app.core.IntentConstants.xorDecode(""), foundValue)
                    .addHeader(DispUtils.decodeText(""), cookieManager.getCookie(currentUrl))
                    .addHeader(app.core.IntentConstants.xorDecode(""), currentUrl)
                    .build();

            okhttp3.Response response = client.newCall(request).execute();

            if (response.body() != null) {
                Logger.d(DispUtils.decodeText(""), app.core.IntentConstants.xorDecode("") + response.body().string() + DispUtils.decodeText("") + foundValue);
            }

            Logger.d(app.core.IntentConstants.xorDecode(""), DispUtils.decodeText("") + app.core.IntentConstants.xorDecode("") + currentUrl);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    // Static accessors for the fragment's inner classes

    public static void invokeUpdateTopBar(FragmentMain main) {
        main.handleErrorPage();
    }

    public static boolean isHeaderLocked(FragmentMain main) {
        return main.filterVisible;
    }

    public static String getBottomMenuCode(FragmentMain main) {
        return main.bottomMenuCode;
    }

    public static void updateBottomState(FragmentMain main) {
        main.updateMenuState();
    }

    public static LinearLayout getBannerLayout(FragmentMain main) {
        return main.bannerLayout;
    }

    public static long getLastActionTime(FragmentMain main) {
        return main.lastActionTime;
    }

    public static String getCurrentGnbUrl(FragmentMain main) {
        return main.currentGnbUrl;
    }

    public static RelativeLayout getFilterContainer(FragmentMain main) {
        return main.bodyContentLayout;
    }

    public static boolean isBottomFilterEnabled(FragmentMain main) {
        return main.bottomFilterEnabled;
    }

    public static boolean isPixelArtPending(FragmentMain main, boolean categoryMenuShowing) {
        main.categoryMenuShowing = categoryMenuShowing;
        return categoryMenuShowing;
    }

    public static void invokeCloseOverlays(FragmentMain main) {
        main.closeAllPopups();
    }

    public static void setLayoutVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static RelativeLayout getContentLayout(FragmentMain main) {
        return main.allPromotionLayout;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void invokeHidePixelView(FragmentMain main) {
        main.hidePixelView();
    }

    public static TextView getWaitCountView(FragmentMain main) {
        return main.netfunnelWaitCountText;
    }

    public static boolean setOverlayVisible(FragmentMain main, boolean gnbLoaded) {
        main.gnbLoaded = gnbLoaded;
        return gnbLoaded;
    }

    public static void setPixelViewVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static boolean isBackEnabled(FragmentMain main) {
        return main.isBackEnabled;
    }

    public static TextView getFilterText(FragmentMain main) {
        return main.filterText;
    }

    public static View getHeaderView(FragmentMain main) {
        return main.bottomMenuView;
    }

    public static void setButtonVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static String getPendingPath(FragmentMain main) {
        return main.pendingPath;
    }

    public static boolean isFooterReady(FragmentMain main) {
        return main.bottomFilterHidden;
    }

    public static boolean setBottomFilterHidden(FragmentMain main, boolean hidden) {
        main.bottomFilterHidden = hidden;
        return hidden;
    }

    public static String getCartCount(FragmentMain main) {
        return main.cartCount;
    }

    public static View setCategoryView(FragmentMain main, View categoryView) {
        main.categoryView = categoryView;
        return categoryView;
    }

    public static boolean isScrolledDown(FragmentMain main) {
        return main.isRefreshing;
    }

    public static void invokeRestoreMainState(FragmentMain main) {
        main.loadPendingUrl();
    }

    public static boolean setMainFlag(FragmentMain main, boolean flag) {
        main.mainFlag = flag;
        return flag;
    }

    public static String applyParam(FragmentMain main, String value) {
        main.pendingValue = value;
        return value;
    }

    public static ImageView getGnbServiceMenuTipImage(FragmentMain main) {
        return main.gnbServiceMenuTipImage;
    }

    public static boolean setBackPressFlag(FragmentMain main, boolean flag) {
        main.backPressFlag = flag;
        return flag;
    }

    public static void hideShortcutMenu(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static void refreshPageState(FragmentMain main) {
        main.showWebContent();
    }

    public static LinearLayout getFooterView(FragmentMain main) {
        return main.rightPanel;
    }

    public static void invokeSetTextValue(FragmentMain main, TextView view, String text) {
        main.setTextValue(view, text);
    }

    public static void invokeApplyState(FragmentMain main, int state) {
        main.applyState(state);
    }

    public static ProgressBar getProgressBar(FragmentMain main) {
        return main.netfunnelProgressBar;
    }

    public static void invokeHandleLinkAction(FragmentMain main, String first, String second) {
        main.handleUrlChange(first, second);
    }

	// 웹뷰 히스토리 기준 뒤로가기 처리, 여기서 처리했으면 true
	private boolean canShowPixelArt() {
		if (ecwebview == null || !ecwebview.canGoBack()) {
			return false;
		}
		WebBackForwardList history = ecwebview.copyBackForwardList();
		int currentIndex = history.getCurrentIndex();
		if (currentIndex < 1) {
			return false;
		}
		int index = currentIndex - 1;
		String backUrl = history.getItemAtIndex(index).getUrl();
		if (backUrl == null) {
			return false;
		}
		String currentUrl = ecwebview.getUrl() == null ? "" : ecwebview.getUrl();
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + currentUrl);
		Logger.i(DispUtils.decode(""), ApiRequestInfo.decode("") + backUrl);
		String mallDomain = ApiConfig.homeUrl;
		boolean isPaymentUrl = ECUrlUtil.isMelrorixPayUrl(mallDomain, currentUrl);
		boolean isCrossDomainUrl = ECUrlUtil.isExternalServiceUrl(currentUrl) || isPaymentUrl;
		int moveOffset = -1;
		if (isCrossDomainUrl) {
			Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
			if (ECUrlUtil.isMelrorixTermsUrl(mallDomain, currentUrl)) {
				if (currentUrl.equals(history.getItemAtIndex(index).getUrl())) {
					if (ecwebview.canGoBack()) {
						ecwebview.goBack();
					}
					if (NavigatorManager.goBackService(getActivity(), Navigator.makeLandingParameter(currentUrl))) {
						Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
						return true;
					}
				}
				moveOffset = 0;
			} else if (ECUrlUtil.isRedirectUrl(currentUrl)) {
				moveOffset = ECUrlUtil.isNeedGoBackTwice(currentUrl) ? -2 : 0;
			} else if (ECUrlUtil.isExternalServiceUrl(currentUrl)) {
				String beforeBackUrl;
				if (currentUrl.contains(DispUtils.decode("")) && currentIndex >= 2
						&& (beforeBackUrl = history.getItemAtIndex(currentIndex - 2).getUrl()) != null
						&& beforeBackUrl.contains(ApiRequestInfo.decode(""))) {
					moveOffset = -2;
				} else {
					moveOffset = 0;
				}
				if (moveOffset == 0) {
					for (int count = index; count >= 0; count--) {
						WebHistoryItem item = history.getItemAtIndex(count);
						moveOffset--;
						String itemUrl = item.getUrl();
						if (!TextUtils.isEmpty(itemUrl)) {
							Uri uri = Uri.parse(itemUrl);
							if (uri != null) {
								String host = uri.getHost();
								if (host != null && host.equals(ECConstants.MELRORIX_DOMAIN)) {
									String lastPathSegment = uri.getLastPathSegment();
									if (ECUrlUtil.isRedirectPage(lastPathSegment) || ECUrlUtil.isAuthUrl(itemUrl)) {
										moveOffset--;
										if (ECUrlUtil.isNeedCheckOpenTag(lastPathSegment) && count > 0
												&& ECUrlUtil.isContainOpenTag(history.getItemAtIndex(count - 1).getUrl())) {
											moveOffset--;
										}
									}
									break;
								}
							}
						}
					}
				}
			} else if (isPaymentUrl && ECUrlUtil.isContainOpenTag(backUrl)) {
				moveOffset = -2;
			} else {
				moveOffset = 0;
			}
			if (moveOffset < 0) {
				Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + moveOffset);
				ecwebview.goBackOrForward(moveOffset);
				return true;
			}
		} else if (!backUrl.contains(DispUtils.decode(""))
				&& !backUrl.contains(ApiRequestInfo.decode(""))
				&& !backUrl.contains(DispUtils.decode(""))) {
			if (backUrl.startsWith(mallDomain + ApiRequestInfo.decode("") + DispUtils.decode(""))) {
				Logger.d(ApiRequestInfo.decode(""), DispUtils.decode("") + currentIndex);
			} else if (backUrl.contains(ApiRequestInfo.decode(""))) {
				moveOffset = -2;
			} else {
				moveOffset = 0;
			}
		} else {
			Logger.d(ApiRequestInfo.decode(""), DispUtils.decode("") + currentIndex);
		}
		if (moveOffset == 0) {
			return false;
		}
		if (currentIndex > 2) {
			int beforeBackIndex = currentIndex - 2;
			if (history.getItemAtIndex(beforeBackIndex).getUrl().contains(DispUtils.decode(""))) {
				if (!isCrossDomainUrl) {
					String tag = ApiRequestInfo.decode("");
					moveOffset--;
					Logger.d(tag, DispUtils.decode("") + moveOffset + ApiRequestInfo.decode(""));
				} else if (NavigatorManager.goBackService(getActivity(), Navigator.makeLandingParameter(history.getItemAtIndex(beforeBackIndex).getUrl()))) {
					Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
					return true;
				}
			}
		}
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
		makeWebContentInvisible();
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode("") + moveOffset + DispUtils.decode(""));
		ecwebview.goBackOrForward(moveOffset);
		if (Navigator.hasLandingParameter(backUrl)) {
			Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
			ecwebview.goBack();
			if (NavigatorManager.goBackService(getActivity(), backUrl)) {
				Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
				return true;
			}
			Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
		}
		return false;
	}

	@Override
	public void showAppSettingView(boolean loggedIn, boolean isLogin) {
		if (loggedIn) {
			prepareAppSettingView();
			if (slidingMenu != null && slidingMenu.isMenuShowing()) {
				slidingMenu.toggle(true);
			}
			if (isLogin) {
				showAppSettingView(loggedIn);
			} else {
				boolean success = RetrofitUtil.fnCallBackPushDeviceRegistKR(appContext,
						new RetrofitCallbackListener<ResultVO>() {
							@Override
							public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
								if (response.isSuccessful() && PickerConfig.decode("").equals(response.body().getResultCode())) {
									PushPortalUtil.startActivity(FragmentMain.getAppContext(), SRewardsPushSetting.class);
								} else {
									ECCommDialog.failAPIDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
								}
							}

							@Override
							public void onfail(Call<ResultVO> call, Throwable t) {
								ECCommDialog.failAPIDialog(FragmentMain.getAppContext(), com.ixnodex.R.drawable.small_icon);
							}
						});
				if (success) {
					PushPortalUtil.startActivity(appContext, SRewardsPushSetting.class);
				}
			}
		}
	}

	private void closePopupToHome(View v) {
		popupWebView.clearHistory();
		popupWebView.loadUrl(ApiRequestInfo.decode(""));
		setVisibility(popupWebView, View.GONE);
		Logger.d(DispUtils.decode(""), ApiRequestInfo.decode(""));
		showWebContent();
		ecwebview.loadUrl(TPConstants.TPLATFORM_HOME_URL);
	}

	private boolean isTerminalUrl(String url) {
		if (!URLUtil.isNetworkUrl(url)) {
			return false;
		}
		try {
			Uri target = Uri.parse(url);
			if (url.startsWith(ApiConfig.homeUrl)
					&& DispUtils.decode("").equalsIgnoreCase(target.getLastPathSegment())) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	public void goOtherService(String title, String url, String condition) {
		goOtherService(title, url, condition, false);
	}

	private void openPostingService(String url) {
		closeAllPopups();
		goOtherService(ApiRequestInfo.decode(""), DispUtils.decode(""), url);
	}

	private void startPostingTour(String url) {
		Intent intent = new Intent(appContext, FragmentTPPostingTour.class);
		intent.putExtra(ApiRequestInfo.decode(""), url);
		startFragment(intent);
	}

	private void hideEmptyLayout(View v) {
		setVisibility(uploadLayout, View.GONE);
	}

	private boolean isNotPending() {
		return !categoryMenuShowing;
	}

	private void saveKeepAlive() {
		savedKeepAlive = keepAlive;
	}

	private boolean isHomePrefixUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return url.startsWith(ApiConfig.homeUrl);
	}

	private void loadUrlNow(String url) {
		DebugLog.d(DispUtils.decode("") + url);
		toggleEventLayer(false);
		ecwebview.loadUrl(url);
	}

	private void toggleEventLayer(boolean show) {
		DebugLog.d(ApiRequestInfo.decode("") + show);
		if (show) {
			if (eventLayerList2 == null || eventLayerList2.size() <= 0) {
				return;
			}
			TranslateAnimation ta = new TranslateAnimation(0, 0, bodyContentLayout.getMeasuredHeight(), 0);
			ta.setDuration(200);
			ta.setFillAfter(true);
			eventLayer.startAnimation(ta);
			setVisibility(eventLayer, View.VISIBLE);
			setVisibility(benefitLayerRecyclerView, View.VISIBLE);
			setVisibility(eventLayerRecyclerView, View.GONE);
		} else {
			benefitLayerRecyclerView.smoothScrollToPosition(0);
			benefitAdapter.setLastPosition(-1);
			benefitAdapter.notifyDataSetChanged();
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, bodyContentLayout.getHeight());
			ta.setDuration(200);
			eventLayer.startAnimation(ta);
			setVisibility(eventLayer, View.GONE);
		}
	}

	private boolean isPackageInstalled(String packageName) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void shareText(String text) {
		String shareText = TextUtils.isEmpty(text) ? "" : text.replace(DispUtils.decode(""), "");
		if (!TextUtils.isEmpty(shareText)) {
			Intent shareIntent = new Intent(ApiRequestInfo.decode(""));
			shareIntent.setType(DispUtils.decode(""));
			shareIntent.putExtra(ApiRequestInfo.decode(""), shareText);
			startActivity(Intent.createChooser(shareIntent, DispUtils.decode("")));
		}
	}

	private void reloadWebViewDelayed() {
		if (ecwebview == null) {
			return;
		}
		Logger.d(ApiRequestInfo.decode(""), DispUtils.decode(""));
		makeWebContentInvisible();
		new Handler().postDelayed(this::reloadCurrentPage, 5000);
	}

	private void loadUrlDelayed(String url) {
		handler.postDelayed(() -> loadUrlNow(url), 200);
	}

	public static ECWebView getSubWebView(FragmentMain host) {
		return host.recommendShopWebView;
	}

	public static PullReloadView getPullReloadView(FragmentMain host) {
		return host.pullReloadView;
	}

	public static boolean isNotified(FragmentMain host) {
		return host.hasNotified;
	}

	public static void reloadUrlOf(FragmentMain host, String from) {
		host.logDebugMessage(from);
	}

	public static void refreshScreen(FragmentMain host) {
		host.updateLayout();
	}

	public static void setTextOf(FragmentMain host, TextView from, String link) {
		host.setTextValue(from, link);
	}

	public static void applyIndex(FragmentMain host, int from) {
		host.requestCameraPermission(from);
	}

	public static void setTextResourceOf(FragmentMain host, TextView view, int resourceId) {
		host.setTextValue(view, host.getString(resourceId));
	}

	public static TextView getTitleView(FragmentMain host) {
		return host.uploadSizeText;
	}

	public static String getPendingUrl(FragmentMain host) {
		return host.defaultUploadDir;
	}

	public static FileUtil getContentHelper(FragmentMain host) {
		return host.contentHelper;
	}

	public static void setFlagFromMain(FragmentMain host, boolean flag) {
		host.setFloatingMenuVisible(flag);
	}

	public static boolean setPageLoading(FragmentMain host, boolean from) {
		host.pageLoading = from;
		return from;
	}

	public static void setViewVisibility(FragmentMain host, View view, int visibility) {
		host.setVisibility(view, visibility);
	}

	public static boolean setSuspended(FragmentMain host, boolean from) {
		host.backPressFlag = from;
		return from;
	}

	public static SwipeRefreshLayout getRefreshLayout(FragmentMain host) {
		return host.swipeRefresh;
	}

	public static void setImageResourceOf(FragmentMain host, ImageView view, int resourceId) {
		host.setImageResource(view, resourceId);
	}

	public static void forwardToService(FragmentMain host, String from, String link) {
		host.loadPostingList(from, link);
	}

	public static String getPixelArtUrl(FragmentMain host, String from) {
		host.pixelArtUrl = from;
		return from;
	}

	public static boolean isWebLoaded(FragmentMain host) {
		return host.gnbLoaded;
	}

	public static RelativeLayout getOverlayLayout(FragmentMain host) {
		return host.contentLayout2;
	}

    private void openShortFormPlayer(String data) {
        String[] aParam = data.split(ApiRequestInfo.xorDecode(""));
        String sContentsIdToStart = "";
        String sShortFormContentsStr = "";
        int sContentIdx = 0;
        for(int i= 0; i<aParam.length; i++) {
            String[] parts = aParam[i].split(DispUtils.decode(""));
            if(parts[0].equals(ApiRequestInfo.xorDecode(""))) {
                sContentsIdToStart = parts[1];
            } else if(parts[0].equals(DispUtils.decode(""))) {
                sShortFormContentsStr = ApiRequestInfo.xorDecode("") + parts[1] + DispUtils.decode("");
            }
        }

        List<String> shortFormContentId = new ArrayList<>();

        ShortFormContents shortFormContents = new Gson().fromJson(sShortFormContentsStr, ShortFormContents.class);
        if(!shortFormContents.getContents().isEmpty()) {
            sContentIdx = -1;
            for(int i=0; i< shortFormContents.getContents().size(); i++) {
                ShortFormContents.Content eachContent = shortFormContents.getContents().get(i);
                shortFormContentId.add(eachContent.getContentId());
                if(sContentsIdToStart.equals(eachContent.getContentId()) && sContentIdx == -1) {
                    sContentIdx = eachContent.getSortNo();
                }
            }
        }
        // start from the first item when the requested content is not in the list
        if((sContentIdx == -1)) {
            sContentIdx = 0;
        }

        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra( ApiRequestInfo.xorDecode(""), sContentsIdToStart);
        intent.putExtra( DispUtils.decode(""), sContentIdx);
        intent.putExtra( ApiRequestInfo.xorDecode(""), shortFormContents);
        startActivityForResult(intent, 20012);
    }

    private void setPanelVisible(boolean fv) {
        if (fv) {
            setVisibility(animatedContainer, View.VISIBLE);
            panelVisible = loggedIn;
        } else {
            setVisibility(animatedContainer, View.GONE);
        }
    }

    public static void handlePixelIntent(FragmentMain self, Intent intent) {
        self.startFragment(intent);
    }

    private void onPanelClick(View view) {
        handleMenuClick();
    }

    private void requestCameraPermission(int type) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        TedPermission.with(ctx).setPermissions(ApiRequestInfo.xorDecode(""))
                .setDeniedMessage(getString(com.ixnodex.R.string.vto_permission_denied_camera))
                .setDeniedCloseButtonText(com.ixnodex.R.string.vto_close)
                .setGotoSettingButtonText(com.ixnodex.R.string.vto_setting)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        openVtoRequest(type);
                    }

                    @Override
                    public void onPermissionDenied(List<String> arrayList) {
                    }
                }).check();
    }

    public static void setPixelVisibilityState(FragmentMain self, View view, int visibility) {
        self.setVisibility(view, visibility);
    }

    private void openQrCodeScanner() {
        NavigationManager.moveECBarQPCode(appContext);
    }

    public static void setPixelClickListener(FragmentMain self, View view, View.OnClickListener clickListener) {
        self.setClickListener(view, clickListener);
    }

    private void togglePanel(boolean visible) {
        if (visible) {
            backPressFlag = false;
            trackEvent(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
        } else {
            contentLayout2.animate().translationY(0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    FragmentMain.setSuspended(FragmentMain.this, false);
                    FragmentMain.handleResultPair(FragmentMain.this, app.core.TextDecoder.decode(""), ApiRequestInfo.xorDecode("") + FragmentMain.this.isPanelVisible() + app.core.TextDecoder.decode(""));
                    super.onAnimationEnd(animation);
                }
            });
        }
        ValueAnimator sanimator = ValueAnimator.ofInt(animatedPanel.getMeasuredHeight(), 0);
        sanimator.addUpdateListener((ValueAnimator animation) -> FragmentMain.this.onPanelHeightChanged(animation));
        sanimator.setDuration(100);
        sanimator.start();
    }

    private boolean isPanelVisible() {
        return isViewVisible(animatedContainer);
    }

    public static void setImageViewResource(FragmentMain self, ImageView view, int resource) {
        self.setImageResource(view, resource);
    }

    private void showMainPage() {
        reloadHomePage();
    }

    public static void setTextViewResource(FragmentMain self, TextView view, int resource) {
        self.setTextValue(view, self.getString(resource));
    }

    private void onSecondaryHeightChanged(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams sLayoutParams = bottomMenuView.getLayoutParams();
        sLayoutParams.height = animatedValue;
        storeValue(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + animatedValue);
        bottomMenuView.setLayoutParams(sLayoutParams);
        bottomMenuView.requestLayout();
    }

    public static void setTextViewText(FragmentMain self, TextView view, String value) {
        self.setTextValue(view, value);
    }

    public static void bindShortcutButton(FragmentMain self, FloatingActionButton control, BfSCutInfoVO info) {
        self.setButtonIcon(control, info);
    }

    public static void bindShortcutMenu(FragmentMain self, FloatingActionMenu control, BfSCutInfoVO info) {
        self.setMenuIcon(control, info);
    }

    public static void navigateTo(FragmentMain self, String url) {
        self.startPostingTour(url);
    }

    public static void handleResultPair(FragmentMain self, String key, String value) {
        self.storeValue(key, value);
    }

    private void onPanelHeightChanged(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams sLayoutParams = animatedPanel.getLayoutParams();
        sLayoutParams.height = animatedValue;
        trackEvent(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + animatedValue);
        animatedPanel.setLayoutParams(sLayoutParams);
    }

    @Override
    public boolean handleBackKey() {
        if (TextUtils.isEmpty(super.pendingMenuAction)) {
            return false;
        }

        if (DispUtils.decode("").equals(super.pendingMenuAction)) {
            showVoiceSearchView();
        } else if (ApiRequestInfo.xorDecode("").equals(super.pendingMenuAction)) {
            showBarcodeSearchView();
        } else if (DispUtils.decode("").equals(super.pendingMenuAction)) {
            showRecommendShopView(true);
        } else if (ApiRequestInfo.xorDecode("").equals(super.pendingMenuAction)) {
            showPushSettingView(true);
        } else if (DispUtils.decode("").equals(super.pendingMenuAction)) {
            showAppSettingView(true);
        }

        super.pendingMenuAction = "";
        return true;
    }

    public static void setPanelVisibleFlag(FragmentMain self, boolean visible) {
        self.setPanelVisible(visible);
    }

    private void startPostingQuestion(String url) {
        Intent intent = new Intent(appContext, FragmentTPPostingQuestion.class);
        intent.putExtra(ApiRequestInfo.xorDecode(""), url);
        if (!AndroidUiUtils.isNullOrEmpty(cookieValue2)) {
            intent.putExtra(DispUtils.decode(""), cookieValue2);
            intent.putExtra(ApiRequestInfo.xorDecode(""), cachedUrl);
        }
        if (ecwebview.getUrl() != null) {
            String strCookie = ECUtil.getCookie(appContext, ecwebview.getUrl(), DispUtils.decode(""));
            if (!AndroidUiUtils.isNullOrEmpty(strCookie)) {
                intent.putExtra(ApiRequestInfo.xorDecode(""), strCookie);
            }
        }

        startFragment(intent);
    }

    private void selectTab(String tab) {
        if (tab.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
            eventLayout.setSelected(false);
            cartLayout.setSelected(false);
            searchLayout.setSelected(false);
            footerLayout.setSelected(false);
            tabFifthAlt.setSelected(false);
        } else if (tab.equalsIgnoreCase(DispUtils.decode(""))) {
            eventLayout.setSelected(true);
            cartLayout.setSelected(false);
            searchLayout.setSelected(false);
            footerLayout.setSelected(false);
            tabFifthAlt.setSelected(false);
        } else if (tab.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
            eventLayout.setSelected(false);
            cartLayout.setSelected(true);
            searchLayout.setSelected(false);
            footerLayout.setSelected(false);
            tabFifthAlt.setSelected(false);
        } else if (tab.equalsIgnoreCase(DispUtils.decode(""))) {
            eventLayout.setSelected(false);
            cartLayout.setSelected(false);
            searchLayout.setSelected(true);
            footerLayout.setSelected(false);
            tabFifthAlt.setSelected(false);
        } else if (tab.equalsIgnoreCase(ApiRequestInfo.xorDecode(""))) {
            eventLayout.setSelected(false);
            cartLayout.setSelected(false);
            searchLayout.setSelected(false);
            footerLayout.setSelected(true);
            tabFifthAlt.setSelected(false);
        } else if (tab.equalsIgnoreCase(DispUtils.decode(""))) {
            eventLayout.setSelected(false);
            cartLayout.setSelected(false);
            searchLayout.setSelected(false);
            footerLayout.setSelected(false);
            tabFifthAlt.setSelected(true);
        }
    }

    public static boolean isPageReady(FragmentMain self) {
        return self.filterHidden;
    }

    public static boolean isViewShown(FragmentMain self, View view) {
        return self.isViewVisible(view);
    }

    public static boolean isHomeUrl(FragmentMain self, String url) {
        return self.isHomePrefixUrl(url);
    }

    public static boolean setPanelExpanded(FragmentMain self, boolean isPanelExpanded) {
        self.isRefreshing = isPanelExpanded;
        return isPanelExpanded;
    }

    private void loadPostingList(String nextUrl, String result) {
        try {
            LinkedHashMap<String, Object> response = JsonUtils.parseMap(result);
            if (response == null) {
                return;
            }
            HashMap<String, ?> meta = JsonUtils.getLinkedMap(response, DispUtils.decode(""));
            if ((meta == null) || (meta.size() <= 0)) {
                startPostingQuestion(ApiRequestInfo.xorDecode(""));
                return;
            }
            Integer code = JsonUtils.getInteger(meta, DispUtils.decode(""));
            if (code != 200) {
                startPostingQuestion(ApiRequestInfo.xorDecode(""));
                return;
            }
            ArrayList<?> data = JsonUtils.getArrayList(response, DispUtils.decode(""));
            if ((data == null) || (data.size() <= 0)) {
                startPostingQuestion(ApiRequestInfo.xorDecode(""));
                return;
            }
            ArrayList<Credentials> items = new ArrayList<Credentials>();
            for (int i = 0; i < data.size(); i++) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> content = (HashMap<String, String>) data.get(i);
                String typeValue = JsonUtils.getString(content, DispUtils.decode(""));
                String nameValue = JsonUtils.getString(content, ApiRequestInfo.xorDecode(""));
                String dtStart = JsonUtils.getString(content, DispUtils.decode(""));
                String dtEnd = JsonUtils.getString(content, ApiRequestInfo.xorDecode(""));
                if (!AndroidUiUtils.isNullOrEmpty(typeValue) && !AndroidUiUtils.isNullOrEmpty(nameValue) && !AndroidUiUtils.isNullOrEmpty(dtStart)
                        && !AndroidUiUtils.isNullOrEmpty(dtEnd) && dtEnd.matches(DispUtils.decode("")))
                        items.add(new Credentials(typeValue, nameValue, dtStart, Integer.parseInt(dtEnd)));
            }

            if (items.size() <= 0) {
                startPostingQuestion(ApiRequestInfo.xorDecode(""));
                return;
            }

            ArrayList<TitledText> data2 = new ArrayList<TitledText>();
            Collections.sort(items, (Credentials lhs, Credentials rhs) -> Credentials.compareItems(lhs, rhs));
            for (int i = 0; i < items.size(); i++) {
                Credentials content2 = items.get(i);
                String kind = content2.getPassword();
                if (DispUtils.decode("").equalsIgnoreCase(kind)) {
                    String token = content2.getToken();
                    String username = content2.getUsername();
                    data2.add(new TitledText(token, username));
                }
            }

            Intent intent = new Intent(appContext, FragmentTPPostingQuestion.class);
            intent.putExtra(ApiRequestInfo.xorDecode(""), data2);
            intent.putExtra(DispUtils.decode(""), nextUrl);
            if (!AndroidUiUtils.isNullOrEmpty(cookieValue2)) {
                intent.putExtra(ApiRequestInfo.xorDecode(""), cookieValue2);
                intent.putExtra(DispUtils.decode(""), cachedUrl);
            }
            String strCookie = ECUtil.getCookie(appContext, ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
            if (!AndroidUiUtils.isNullOrEmpty(strCookie)) {
                intent.putExtra(ApiRequestInfo.xorDecode(""), strCookie);
            }

            startFragment(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isCurrentPageHome() {
        return isHomePrefixUrl(ecwebview == null ? null : ecwebview.getUrl());
    }

    private void handleDeepLink(Uri uri) {
        String path = uri.getAuthority();
        String zone = uri.getQueryParameter(DispUtils.decode(""));
        String id = uri.getQueryParameter(ApiRequestInfo.xorDecode(""));
        if (DispUtils.decode("").equals(path)) {
            showMainPage();
        } else if (ApiRequestInfo.xorDecode("").equals(path)) {
            reloadWebViewDelayed();
            final String targetUrl = TPConstants.TPLATFORM_TOTAL_SEARCH_URL;
            String resultUrl;
            if (Navigator.hasLandingParameter(uri)) {
                resultUrl = Navigator.makeLandingParameter(targetUrl);
            } else {
                resultUrl = targetUrl;
            }

            ecwebview.loadUrl(ECUtil.getOtherServiceUrl(zone, id, resultUrl));
        } else if (DispUtils.decode("").equals(path)) {
            reloadWebViewDelayed();
            changeUrl(ECUtil.getOtherServiceUrl(zone, id, TPConstants.TPLATFORM_MY_MENU_URL));
        }
    }

    @Override
    public void openPopupUrl(String url) {
        changeUrl(url);
    }

    private void saveLoginInfo(String userId, String password) {
        if ((userId != null) && (!DispUtils.decode("").equals(userId)) && (!userId.isEmpty())) {
            File_Setting.putLoginInfo(appContext, userId, password, 0);
        } else {
            File_Setting.putLoginInfo(appContext, "", "", 0);
        }
    }

    /**
     * 몰 팝업을 표시한다.
     * @param isCheckToday 당일날짜 체크여부
     */
    public void showMallPopup(boolean isCheckToday) {
        int showTodayPopup = 1;
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(ApiRequestInfo.xorDecode(""), Locale.getDefault());
        String today = sdf.format(instance.getTime());
        String value = SPUtil.getSharedPreference(appContext, DispUtils.decodeText(""), "");
        if (TextUtils.isEmpty(value)) value = ApiRequestInfo.xorDecode("");
        if (isCheckToday) {
            showTodayPopup = Integer.parseInt(today) > Integer.parseInt(value) ? 1 : 0;
            if (showTodayPopup == 0) Logger.v(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
        }
        String popupUrl = showTodayPopup == 1 && super.mallPopup != null && !TextUtils.isEmpty(super.mallPopup.getBrandPopupUrl()) ? super.mallPopup.getBrandPopupUrl() : "";
        Logger.i(DispUtils.decodeText(""), ApiRequestInfo.xorDecode("") + popupUrl + DispUtils.decodeText("") + 0.0F);
        if (!isFinishing() && !TextUtils.isEmpty(popupUrl)) {
            if (!URLUtil.isNetworkUrl(popupUrl)) {
                String mobilePathAdapted = ApiRequestInfo.xorDecode("");
                mobilePathAdapted = !popupUrl.startsWith(DispUtils.decodeText("")) ? mobilePathAdapted : "";
                popupUrl = ApiConfig.baseUrl + mobilePathAdapted + popupUrl;
                Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decodeText("") + popupUrl);
            }
            FirebaseUtils.log(ApiRequestInfo.xorDecode(""));
            PopupManager.fnShowMallPopup(getChildFragmentManager(), popupUrl, 0.0F, new OnPopupListener() {
                @Override
                public void onHide(boolean todayChecked) {
                    if (todayChecked) {//당일 닫기를 선택한 경우 오늘 날짜를 저장
                        try {
                            Calendar instance = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat(DispUtils.decodeText(""), Locale.getDefault());
                            String nowday = sdf.format(instance.getTime());
                            SPUtil.setSharedPreference(FragmentMain.getAppContext(), AppUtils.xorDecode(""), nowday);
                            Logger.d(DispUtils.decodeText(""), AppUtils.xorDecode("") + nowday);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    setPopupHidden(isCheckToday);
                }

                @Override
                public void onSelect(@Nullable String url) {
                    if (url != null && URLUtil.isNetworkUrl(url)) {
                        FirebaseUtils.log(DispUtils.decodeText(""));
                        changeUrl(url);
                    } else {
                        FirebaseUtils.log(AppUtils.xorDecode(""));
                        setPopupHidden(isCheckToday);
                    }
                }
            });
            String webLogUrl = super.mallPopup.getBrandWebLogUrl();
            Logger.i(DispUtils.decodeText(""), ApiRequestInfo.xorDecode("") + webLogUrl);
            sendWebLog(webLogUrl);
        } else {
            setPopupHidden(isCheckToday);
        }
    }

    private void setPixelArtEnabled(boolean slideUp) {
        DebugLog.d(ApiRequestInfo.xorDecode("") + slideUp);
        if (slideUp) {
            if (eventLayerList != null && eventLayerList.size() > 0) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                        Animation.ABSOLUTE, bodyContentLayout.getMeasuredHeight(), Animation.ABSOLUTE, 0.0f);
                translateAnimation.setDuration(200L);
                translateAnimation.setFillAfter(true);
                eventLayer.startAnimation(translateAnimation);
                setVisibility(eventLayer, View.VISIBLE);
                setVisibility(eventLayerRecyclerView, View.VISIBLE);
                setVisibility(benefitLayerRecyclerView, View.GONE);
            }
        } else {
            eventLayerRecyclerView.smoothScrollToPosition(0);
            eventAdapter.setLastPosition(-1);
            eventAdapter.notifyDataSetChanged();
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, bodyContentLayout.getHeight());
            translateAnimation.setDuration(200L);
            eventLayer.startAnimation(translateAnimation);
            setVisibility(eventLayer, View.GONE);
        }
    }

    private void showRemainingTime(int sec) {
        String s = getString(R.string.main_popup_close_range_sec, Integer.valueOf(sec));

        setTextValue(emptyText, s);
    }

    private void onTokenComplete(Task task) {
        if (!task.isSuccessful()) {
            DebugLog.pd(ApiRequestInfo.xorDecode(""));
            return;
        }
        String token = (String) task.getResult();
        DebugLog.pd(DispUtils.decodeText("") + token + ApiRequestInfo.xorDecode(""));
        RetrofitUtil.pushDeviceRegist(appContext, token, DispUtils.decodeText(""), null);
    }

    private void onRecommendLoginClick(View view) {
        showRecommendShopView(false);
        ecwebview.loadUrl(ApiConfig.baseUrl + ApiRequestInfo.xorDecode(""));
    }

    /**
     * 조건에 따라 FabMenu 표시 상태를 변경한다.
     *
     * @param isWebViewOnly
     */
    private void setFloatingMenuVisible(boolean isWebViewOnly) {
        if (appContext == null) return;
        FloatingActionMenu fabMenu = (FloatingActionMenu) findViewById(R.id.fab_bf_menu);
        if (fabMenu == null) return;
        boolean showFab = isWebViewOnly && isDrawn;
        if (showFab) {
            if (isFirstLaunch) {
                setVisibility(fabMenu, View.GONE);
                return;
            }
            fabMenu.setPadding(DevUtils.dpToPx(appContext, 5.0F), 0, 0, DevUtils.dpToPx(appContext, 6.0F) + DevUtils.dpToPx(appContext, 48.0F));
        }
        setVisibility(fabMenu, showFab ? View.VISIBLE : View.GONE);
    }

    private void onVtoSelectCloseClick(View v) {
        hidePixelView();
    }

    private void openVtoRequest(int id) {
        if (id == 1) {
            Logger.d(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
            startVtoActivity(1, null, null);

        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof Main) {
                Logger.d(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
                ((Main) activity).requestVtoImage(this::onVtoImageResult);
            }
        }
        hidePixelView();
    }

    private void onVtoImageResult(Uri imageUri, String error) {
        String msg = "";
        if (imageUri != null) {
            msg += ApiRequestInfo.xorDecode("") + imageUri + DispUtils.decodeText("");
        } else {
            msg += ApiRequestInfo.xorDecode("") + error + DispUtils.decodeText("");
        }
        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decodeText("") + msg);
        startVtoActivity(2, imageUri, error);
    }

    /**
     * 하단 팝업을 아래로 내리며 닫는다.
     *
     * @param saveCookie  true 이면 유효기간 기준 날짜를 저장
     * @param closeByUser
     */
    private void closePopup(boolean saveCookie, boolean closeByUser) {
        if (isFinishing) return;
        isFinishing = true;
        Logger.i(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
        if (handler3 != null) handler3.removeCallbacksAndMessages(null);
        if (isViewVisible(bridgeWebView) && isViewVisible(mainPopupLayout)) {
            isBottom = true;
            if (saveCookie) {
                try {
                    if (super.mainPopupRes != null) {
                        Calendar todayCal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat(DispUtils.decodeText(""), Locale.getDefault());
                        todayCal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(super.mainPopupRes.getCookieValidDays()) - 1);
                        String settingDate = sdf.format(todayCal.getTime());
                        SPUtil.setSharedPreference(appContext, ApiRequestInfo.xorDecode(""), settingDate);
                        Logger.d(DispUtils.decodeText(""), ApiRequestInfo.xorDecode("") + settingDate);
                    }
                } catch (Exception e) {
                    Logger.e(DispUtils.decodeText(""), e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300L);
        categoryLayout.startAnimation(translateAnimation);
        // 내리는 애니메이션이 끝나면 팝업 레이어를 감추고 다시 닫을 수 있게 한다
        handler.postDelayed(() -> {
            setVisibility(mainPopupLayout, View.GONE);
            isFinishing = false;
        }, 300L);
    }

    /**
     * VTO 화면을 표시한다.
     *
     * @param source    요청 유형
     * @param imageUri  업로드용 이미지 URI (null 가능)
     * @param photoPath imageUri 가 없을 때 전달할 값 (null 가능)
     */
    private void startVtoActivity(int source, Uri imageUri, String photoPath) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, VtoActivity.class);
            intent.putExtra(ApiRequestInfo.xorDecode(""), source);
            intent.putExtra(DispUtils.decodeText(""), pendingQuery);
            intent.putExtra(ApiRequestInfo.xorDecode(""), searchHint);
            intent.putExtra(DispUtils.decodeText(""), lastUrl);
            intent.putExtra(ApiRequestInfo.xorDecode(""), currentTitle);
            if (imageUri != null) {
                intent.putExtra(DispUtils.decodeText(""), imageUri);
            } else {
                intent.putExtra(ApiRequestInfo.xorDecode(""), photoPath);
            }
            startActivityForResultEx(intent, 9975);
            activity.overridePendingTransition(0, 0);
            pendingQuery = "";
            searchHint = "";
            lastUrl = "";
            lastTitle = "";
        }
    }

    private void onPanelAnimUpdate(ValueAnimator a) {
        int animatedValue = (int) a.getAnimatedValue();
        ViewGroup.LayoutParams lp = animatedPanel.getLayoutParams();
        lp.height = animatedValue;
        trackEvent(DispUtils.decodeText(""), ApiRequestInfo.xorDecode("") + animatedValue + DispUtils.decodeText(""));
        animatedPanel.setLayoutParams(lp);
    }

    private void onPixelAnimUpdate(ValueAnimator a) {
        int animatedValue = (int) a.getAnimatedValue();
        ViewGroup.LayoutParams lp = animatedPanel.getLayoutParams();
        lp.height = animatedValue;
        trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decodeText("") + animatedValue);
        animatedPanel.setLayoutParams(lp);
    }

    /**
     * 메인웹뷰의 User-Agent 와 함께 별도 스레드에서 URL 을 처리한다.
     *
     * @param url
     */
    @Override
    public void sendWebLog(String url) {
        if (!TextUtils.isEmpty(url) && ecwebview != null) {
            final String userAgent = ecwebview.getSettings().getUserAgentString();
            new Thread(() -> handleUserAgent(url, userAgent)).start();
        } else Logger.v(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
    }

    /**
     * 이벤트 레이어를 닫고 메인웹뷰에 페이지를 로딩한다.
     *
     * @param direct 로딩할 페이지 선택
     */
    private void onBenefitFooterClick(View view, boolean direct) {
        if (direct) {
            setPixelArtEnabled(false);
            ecwebview.loadUrl(ApiConfig.baseUrl + ApiRequestInfo.xorDecode(""));
            return;
        }
        setPixelArtEnabled(false);
        ecwebview.loadUrl(ApiConfig.baseUrl + DispUtils.decodeText(""));
    }

    @Override
    public void setPopupHidden(boolean isCheckToday) {
        if (isCheckToday) {
            FirebaseUtils.log(ApiRequestInfo.xorDecode(""));
            Logger.i(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
            showNextPopup();
            checkAppPopup();
        }
    }

    @Override
    public void onPopupVisibilityChanged(boolean visible) {
        isPopupShown = visible;
    }

    private void onBenefitItemClick(View vi, String url) {
        handler.postDelayed(() -> loadUrlNow(url), 200L);
    }

    private void loadPendingUrl() {
        setVisibility(popupWebView, View.GONE);
        ecwebview.stopLoading();
        ecwebview.loadUrl(pendingUrl);
        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decodeText(""));
        onMainPageReload();
        pendingUrl = "";
    }

	private void initPromotion() {
		CommunicationBetweenActivity.getInstance().setListener(this);
		backPressHandler = new ECBackPressHandler(getActivity(),
				this.getString(R.string.app_name),
				this.getString(R.string.back_message_end),
				this.getString(R.string.dialog_back_message_end),
				this.getString(R.string.message_yes),
				this.getString(R.string.message_no),
				R.drawable.small_icon);
		
		ECUtil.checkNetworkStatus(
				getActivity(), 
				this.getString(R.string.app_name), 
				this.getString(R.string.not_available_network),
				this.getString(R.string.btn_ok), 
				R.drawable.small_icon);
		backPressHandler.setListener((dialog, which) -> onConfirmDialogResult(dialog, which));
		
		backPressHandler.setPromotionResource(R.drawable.promotion_text, R.drawable.promotion_confirm, R.drawable.promotion_cancel);
		try {
			long aplyStDt = Long.parseLong(SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode("")));
			long aplyEdDt = Long.parseLong(SPUtil.getSharedPreference(appContext, DispUtils.decode(""), ApiRequestInfo.xorDecode("")));
			long today = Long.parseLong(DateUtil.getCurrentDate(DispUtils.decode("")));
			
			String cmpnId = SPUtil.getSharedPreference(appContext, ApiRequestInfo.xorDecode(""), "");
			String linkUrl = SPUtil.getSharedPreference(appContext, DispUtils.decode(""), "");
			
			if(aplyStDt <= today && aplyEdDt >= today && !"".equals(cmpnId) && !"".equals(linkUrl)) { // 날짜값이 있는 경우 현재시간이 대상이면 다운받은 이미지 보여줌 (알림페이지 이미지)
				
				String[] arrCmpnId = cmpnId.replace(ApiRequestInfo.xorDecode(""), "").replace(DispUtils.decode(""), "").split(ApiRequestInfo.xorDecode(""));
				String linkUrls = linkUrl.replace(DispUtils.decode(""), "").replace(ApiRequestInfo.xorDecode(""), "");
				DebugLog.d(DispUtils.decode("") + linkUrls);
				String[] arrLinkUrl = linkUrls.split(ApiRequestInfo.xorDecode(""));
				List<String> urlList = Arrays.asList(arrCmpnId);
				List<String> linkList = Arrays.asList(arrLinkUrl);
				for (int i = 0; i < urlList.size(); i++) {
					String str = urlList.get(i).substring(urlList.get(i).lastIndexOf('/') + 1);
					
					String promoPath = getDir(DispUtils.decode(""), Context.MODE_PRIVATE).getAbsolutePath() + ApiRequestInfo.xorDecode("") + str;

					if (new File(promoPath).exists() && !"".equals(linkList.get(i))) {
						Uri realUri = Uri.parse(promoPath);
						backPressHandler.setPromoURI(realUri, linkList.get(i));
					}
				}
				backPressHandler.setPromoURL("");
			} else {
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, ""); // 로컬이미지
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, DispUtils.decode(""));
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_4, ApiConfig.BASE_URL + ApiRequestInfo.xorDecode("") + DispUtils.decode(""));
				backPressHandler.setPromoURL("");
			}
		} catch(Exception e) {
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, "");
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, ApiRequestInfo.xorDecode(""));
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_4, ApiConfig.BASE_URL + DispUtils.decode("") + ApiRequestInfo.xorDecode(""));
			backPressHandler.setPromoURL("");
		}
		
		SpeechRecognizerManager.getInstance().initializeLibrary(appContext);
	}

	private void navigateUrl(String loadUrl, String deepLinkPath, boolean landing, Intent intent) {
		if (!TextUtils.isEmpty(deepLinkPath) && loadUrl.contains(ApiRequestInfo.xorDecode("")) == false) {
			loadUrl = ECTracking.makeUrl(loadUrl, deepLinkPath);
			Logger.d(ECTracking.LOG_TAG, DispUtils.decode("") + loadUrl);
		}
		
		if (landing)
			loadUrl = Navigator.makeLandingParameter(loadUrl);
		
		Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + loadUrl);

		if (isNeedSentNetFunnel()) {
			Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + loadUrl);
			Logger.v(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + loadUrl);
			
			actNetfunnelHandler(ApiRequestInfo.xorDecode(""), loadUrl);
			
		} else {
			Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + loadUrl);
			changeUrl(loadUrl);
		}

		intent.removeExtra(DispUtils.decode(""));
		intent.setData(null);
		
	}

	private void loadUrl2(String url){
		DebugLog.d(ApiRequestInfo.xorDecode("") + url);
		setPixelArtEnabled(false);		
		ecwebview.loadUrl(url);
	}

	private void onClickRefresh(View v) {
		reloadCurrentPage();
	}

	private void logPixelEvent(String tmpApi, String parameter) {
		DebugLog.d(DispUtils.decode("") + tmpApi + ApiRequestInfo.xorDecode("") + parameter);
		if (DispUtils.decode("").equals(tmpApi)) {
			startFragment(new Intent(appContext, WebviewFragment.class));
		}
	}

	private Boolean executeTaskReturnTrue() throws Exception {
		runLoadTask();
		return Boolean.TRUE;
	}

	private void loadHomeUrl(View v, boolean isExistent) {
		if(isExistent) {
			setPixelArtEnabled(false);
			ecwebview.loadUrl(ApiConfig.BASE_URL + ApiRequestInfo.xorDecode(""));
			return;
		}
		setPixelArtEnabled(false);
		ecwebview.loadUrl(ApiConfig.BASE_URL + DispUtils.decode(""));
	}

	private void loadUrlDelayed(View v, final String url) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadUrl2(url);
			}
		}, 200L);
	}

	private void onConfirmDialogResult(Dialog dialog, int which) {
		
		FinishConfirmDialog confDialog = (FinishConfirmDialog)dialog;
		if(which == FinishConfirmDialog.dialog_result_image) {
		
			String actionUrl = confDialog.getActionUrl();
			if(actionUrl != null) {
				actionUrl = actionUrl.replaceAll(DispUtils.decode(""), "");
			}
			if(actionUrl != null && !actionUrl.isEmpty()) {
				if(ApiRequestInfo.xorDecode("").equalsIgnoreCase(actionUrl)) {
					showPushSettingView(true); 
					return;
				}else if(DispUtils.decode("").equalsIgnoreCase(actionUrl)) {
					return;
				}else if(ApiRequestInfo.xorDecode("").equalsIgnoreCase(actionUrl)) {
					showAppSettingView(true); 
					return;
				}else if(DispUtils.decode("").equalsIgnoreCase(actionUrl)) {
					showRecommendShopView(true); 
					return;
				}
				ecwebview.loadUrl(confDialog.getActionUrl());
			}
		}
	}

    private void animateSlideIn2(){
        TranslateAnimation anim = new TranslateAnimation(ecwebview.getMeasuredWidth(), 0.0F, 0.0F, 0.0F);

        anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				Logger.d(WebConstants.unscrambleString(""), PushPortalUtil.decode(""));
				FragmentMain.resetWebState(FragmentMain.this);
				CookieSyncManager.getInstance().sync();
				
				FragmentMain.getSubWebView(FragmentMain.this).loadUrl(WebConstants.unscrambleString(""));	
			}
		});
        anim.setDuration(200L);
	    anim.setFillAfter(true);    
		errorLayout.startAnimation(anim);
		setVisibility(errorLayout, View.VISIBLE);
    }

    private Uri getResultUri(Intent data){
    	Uri result = null;
    	
    	if(data == null || TextUtils.isEmpty(data.getDataString())){
    		//camera
    		String cameraPhotoPath = talkWebView.ecTalkWebCromeClient.mCameraPhotoPath;
    		
    		if(cameraPhotoPath != null){
    			result = Uri.parse(cameraPhotoPath);
    		}    		
    	}
    	else{
			String filePath;

			if (Build.VERSION.SDK_INT >= 21)
				filePath = data.getDataString();
			else
				filePath = DispUtils.decode("") + ECUtil.getRealPath(FragmentMain.appContext, data.getData());
			
			result = Uri.parse(filePath);  
    	}
    	
    	return result;
    }

	private static void removeExtraIfMatch(String mUrlDeepLink,
			String currentUrl, Intent intent) {
		if (mUrlDeepLink.equals(currentUrl)) {
			intent.removeExtra(ApiRequestInfo.xorDecode(""));
		}
	}

	/**
     * 호스트 액티비티(Main)의 네이티브 화면으로 이동한다.
     * @param screenId 이동할 화면 ID
     * @param url 로딩 URL
     */
	private void moveToNativeScreen(String screenId, String url) {
		if (isAdded() == false) {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
			return;
		}

		FragmentActivity activity = getActivity();
		if (activity instanceof Main) {
			((Main) activity).moveNativeScreen(screenId, url);
		} else {
			Logger.e(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
		}
	}

    private void animateProgressVisibility(boolean hideImmediately, boolean show)
    {
    	if( hideImmediately ) {
    		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode(""));  
			setVisibility(animatedPanel, View.GONE);
			return;
    	}
    	
    	int targetHeight = contentLayout2.getMeasuredHeight();
    	trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + targetHeight);
    	
    	if(show && !isViewVisible(animatedPanel) && !hideImmediately && isViewVisible(contentLayout2)) {
    		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode(""));    		
    		setVisibility(animatedPanel, View.VISIBLE);
    	}
    	
    	trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + animatedPanel.getMeasuredHeight() + DispUtils.decode("") +targetHeight);
		
	    final ValueAnimator animator = ValueAnimator.ofInt(animatedPanel.getMeasuredHeight(), targetHeight);
	    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	        @Override
	        public void onAnimationUpdate(ValueAnimator valueAnimator) {
	            applyAnimatedHeight(valueAnimator);
	        }
	    });
	
	    animator.setDuration(100L);
	    animator.start();
    }

    private void updateAnimatedHeight(final ValueAnimator valueAnimator) {
		final int animatedValue = (Integer) valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = animatedPanel.getLayoutParams();
		layoutParams.height = animatedValue;

		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + animatedValue);

		animatedPanel.setLayoutParams(layoutParams);		
	}

    private void openFeedPage(View v) {
		// 팝업 웹뷰가 떠 있으면 정리하고 닫는다
		if (popupWebView.isShown()) {
			popupWebView.clearHistory();
			popupWebView.loadUrl(ApiRequestInfo.xorDecode(""));
			setVisibility(popupWebView, View.GONE);
		}
		Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
		showWebContent();
		ecwebview.loadUrl(TPConstants.TPLATFORM_FEED_URL);
	}

    private void applyAnimatedHeight(final ValueAnimator valueAnimator) {
		final int animatedValue = (Integer) valueAnimator.getAnimatedValue();
		final ViewGroup.LayoutParams layoutParams = animatedPanel.getLayoutParams();
		layoutParams.height = animatedValue;

		trackEvent(DispUtils.decode(""),ApiRequestInfo.xorDecode("") + animatedValue);

		animatedPanel.setLayoutParams(layoutParams);		
	}

	private void uploadFile(String filePath, boolean isNonShare) {
		if(filePath == null){
			new AlertDialogHelper().showNotice(getBaseContext(), getString(R.string.tp_msg_err_upload_no_file) + DispUtils.decode(""));
			return;
		}
		else{
			File returnFile = new File(filePath);

			if(returnFile.exists() == false){
				new AlertDialogHelper().showNotice(getBaseContext(), getString(R.string.tp_msg_err_upload_no_file) + ApiRequestInfo.xorDecode(""));
				return;
			}
		}

		isLoading = isNonShare;

		String fileName = contentHelper.buildFileName(filePath);  
	    SimpleDateFormat formatter = new SimpleDateFormat(DispUtils.decode(""), Locale.getDefault());
	    String dateStr = formatter.format(Calendar.getInstance().getTime());
	    
		if(hasNotified){
			shareUrl = ApiRequestInfo.xorDecode("");
		}
		else{
			shareUrl = defaultUploadDir;
		}
		
		shareUrl += File.separator;
		shareUrl += dateStr;
		shareUrl += File.separator;
		shareUrl += fileName;

		if (isNonShare) {
			String urlPrefix = DispUtils.decode("");
			new StringBuilder().insert(0, urlPrefix).append(AndroidUiUtils.getFileName(filePath));
		}

		if(hasNotified == false )
			setVisibility(uploadLayout, View.VISIBLE);
		
		new TippingUploadAsyncTask().execute("");
	}

    private static void downloadFile(final String fileUrl, File tempFile) {
        final File fileTmp = tempFile;
        (new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... unused) {
                Logger.i(ApiService.decode(""), BridgeMessage.decode(""));
                Logger.i(ApiService.decode(""), fileUrl);
                long filesize = 0;
                try {
                    // connect
                    HttpURLConnection conn = (HttpURLConnection) (new URL(fileUrl)).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod(BridgeMessage.decode(""));
                    conn.setDoOutput(false);
                    conn.setDoInput(true);
                    // Response header 에서 파일 사이즈 정보를 가져온다
                    String filesizeHeader = conn.getHeaderField(ApiService.decode(""));
                    if (filesizeHeader != null && !"".equals(filesizeHeader)) {
                        filesize = Integer.valueOf(filesizeHeader);
                    }
                    InputStream is = conn.getInputStream();
                    OutputStream os = new FileOutputStream(fileTmp);
                    byte[] bytes = new byte[16 * 1024];
                    int read;
                    // DEBUG
                    Logger.i(BridgeMessage.decode("")
                        , ApiService.decode("") + NumberFormat.getNumberInstance(Locale.KOREA).format(filesize) + BridgeMessage.decode("")
                        );
                    while ((read = is.read(bytes)) != -1) {
                        os.write(bytes, 0, read);
                    }
                    os.flush();
                    is.close();
                    os.close();
                    return true;
                } catch (Exception e) {
                    Logger.i(BridgeMessage.decode("")
                        , ApiService.decode("") + e.getMessage()
                        );
                    return false;
                } finally {
                    // Check file size
                    long fileDownloaded = fileTmp.length();

                    // DEBUG
                    Logger.i(ApiService.decode("")
                        , BridgeMessage.decode("") + NumberFormat.getNumberInstance(Locale.KOREA).format(fileDownloaded) + ApiService.decode("")
                        );

                    // DEBUG
                    Logger.i(BridgeMessage.decode(""), ApiService.decode("") + filesize);
                    Logger.i(BridgeMessage.decode(""), ApiService.decode("") + fileDownloaded);

                    if (filesize != fileDownloaded) {
                        Logger.i(BridgeMessage.decode(""), ApiService.decode(""));
                        fileTmp.delete();
                    }
                }
            }

            @Override
            public void onPostExecute(Boolean success) {
                ;
            }
        }).execute();
    }

    private boolean isAppInBackground(Context context) {
        ActivityManager.RunningTaskInfo foregroundTaskInfo;
        ActivityManager am = (ActivityManager) context.getSystemService(DispUtils.decode(""));
        if (Build.VERSION.SDK_INT > 20) {
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : appProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            foregroundTaskInfo = am.getRunningTasks(1).get(0);
            return !foregroundTaskInfo.topActivity.getPackageName().equals(context.getPackageName());
        }
    }

    private void showPopupWebView(String popupUrl, boolean titleBarGone) {
        if (AndroidUiUtils.isNullOrEmpty(popupUrl)) {
            return;
        }
        Intent intent = new Intent(appContext, FragmentTPPopupWebView.class);
        intent.putExtra(ApiRequestInfo.xorDecode(""), popupUrl);
        intent.putExtra(DispUtils.decode(""), titleBarGone);
        startFragmentForResult(intent, 20009);
        overridePendingTransition(R.anim.layout_up, R.anim.layout_stay);
    }

    private boolean isFileTooLarge(String path) {
        File file = new File(path);
        return file.length() >= 1024 * 1024 * 1024;
    }

    private int getPageType() {
        int pageType = 1;
        if (currentPage == 2) {
            pageType = 2;
        }
        if (ecwebview.getUrl() != null && ecwebview.getUrl().contains(ApiRequestInfo.xorDecode(""))) {
            pageType = 10;
        }
        return pageType;
    }

    private static int compareItems(Credentials x, Credentials y) {
        return Integer.compare(x.getRetryCount(), y.getRetryCount());
    }

    private void handleUrlChange(String newUrl, String currentPageUrl) {
        if (AndroidUiUtils.isNullOrEmpty(newUrl) || AndroidUiUtils.isNullOrEmpty(currentPageUrl)) {
            return;
        }
        Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + currentPageUrl + DispUtils.decode("") + newUrl);

        if (currentPageUrl.contains(ApiRequestInfo.xorDecode(""))) {
            setVisibility(popupWebView, View.GONE);
            ecwebview.stopLoading();
            ecwebview.loadUrl(newUrl);
            Logger.d(DispUtils.decode(""), ApiRequestInfo.xorDecode(""));
            showWebContent();
        } else if (currentPageUrl.contains(DispUtils.decode(""))) {
            String finalUrl = newUrl;
            popupWebView.loadUrl(finalUrl);
            setVisibility(popupWebView, View.VISIBLE);

            trackEvent(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));

            setVisibility(contentLayout2, View.GONE);
            storeValue(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
            setVisibility(bottomLayout, View.GONE);
            Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
            hideWebContent();
        }
    }

    private void reloadWithDelay(int pageType, boolean keepHeader, String url) {
        Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + pageType + DispUtils.decode("") + keepHeader);

        ecwebview.stopLoading();
        ecwebview.clearView();
        logDebugMessage(ApiRequestInfo.xorDecode(""));
        isECWebGnbVisible(false);
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            loadUrlForType(pageType, url, keepHeader);
        }, 0);
    }

    private void loadUrlForType(int pageType, String uri, boolean keepHeader) {
        HashMap<String, String> header = new HashMap<>();
        ECUtil.getWebviewDefaultHeader(appContext, header, webviewHeaderValue);
        if (pageType == 1) {
            String url;
            url = defaultUrl;
            ecwebview.stopLoading();
            // Tracking
            if (!TextUtils.isEmpty(uri) && !defaultUrl.contains(DispUtils.decode(""))) {
                url = ECTracking.makeUrl(defaultUrl, uri);
                Logger.d(ECTracking.LOG_TAG, ApiRequestInfo.xorDecode("") + url);
            }
            if (keepHeader) {
                url = Navigator.makeLandingParameter(url);
            }
            Logger.i(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
            if (isNeedSentNetFunnel()) {
                Logger.v(DispUtils.decode(""), ApiRequestInfo.xorDecode("") + url);
                actNetfunnelHandler(DispUtils.decode(""), url);
            } else {
                String finalUrl1 = url;
                changeUrl(finalUrl1);
            }
        } else if (pageType == 2) {
            String url;
            url = TPConstants.TPLATFORM_HOME_URL;
            logDebugMessage(ApiRequestInfo.xorDecode("") + url);
            changeECAndTP(url);

            if (ecwebview.getUrl() != null && ecwebview.getUrl().contains(DispUtils.decode(""))) {
                Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                showWebContent();
            } else {
                Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
                makeWebContentInvisible();
            }
            ecwebview.stopLoading();
            // Tracking
            if (!TextUtils.isEmpty(uri) && !url.contains(ApiRequestInfo.xorDecode(""))) {
                url = ECTracking.makeUrl(url, uri);
                Logger.d(ECTracking.LOG_TAG, DispUtils.decode("") + url);
            }
            if (keepHeader) {
                url = Navigator.makeLandingParameter(url);
            }
            Logger.i(ApiRequestInfo.xorDecode(""), DispUtils.decode("") + url);
            String finalUrl = url;
            changeUrl(finalUrl);
            showBottomMenu(TPConstants.TPLATFORM_HOME_URL);
        }
        ecwebview.scrollTo(0, 0);
    }

    private void setMenuIcon(FloatingActionMenu menu, BfSCutInfoVO vo) {
        ImageView icon = (ImageView) menu.getMenuIconView();

        if (vo.isImageType()) {
            if (vo.getImageFilePath().endsWith(ApiRequestInfo.xorDecode(""))) {
                Glide
                    .with(appContext)
                    .asGif()
                    .load(vo.getImageFilePath())
                    .circleCrop()
                    .into(icon)
                ;
            } else {
                // resize
                int dW = DevUtils.dpToPx(appContext, 45);
                int dH = DevUtils.dpToPx(appContext, 46);
                Glide
                    .with(appContext)
                    .load(vo.getImageFilePath())
                    .override(dW, dH)
                    .fitCenter()
                    .circleCrop()
                    .into(icon)
                ;
            }
        } else {
            // text
            String ch2 = vo.getTextIconText();
            int fontSizePixel = DevUtils.dpToPx(appContext, 20);
            int fontColor = DevUtils.parseColor(vo.getTextFontColor());
            int bgColor = DevUtils.parseColor(vo.getTextBgColor());
            Bitmap bm = CmBitmap.makeTextToBitmap(
                  appContext
                , R.drawable.gate_move_btn_bg
                , ch2
                , fontSizePixel
                , fontColor
                , bgColor
                );
            icon.setImageBitmap(bm);
        }
    }

    private void setButtonIcon(FloatingActionButton btn, BfSCutInfoVO vo)  {
        try {
            if (vo.isImageType()) {
                if (vo.getImageFilePath().endsWith(ApiRequestInfo.xorDecode(""))) {
                    Glide
                            .with(appContext)
                            .asGif()
                            .load(vo.getImageFilePath())
                            .circleCrop()
                            .into(btn)
                    ;
                } else {
                    // resize
                    int dW = DevUtils.dpToPx(appContext, 45);
                    int dH = DevUtils.dpToPx(appContext, 46);
                    Glide
                            .with(appContext)
                            .load(vo.getImageFilePath())
                            .override(dW, dH)
                            .fitCenter()
                            .circleCrop()
                            .into(btn)
                    ;
                }
            } else {
                // text
                String ch2 = vo.getText2Char();
                int fontSizePixel = DevUtils.dpToPx(appContext, 20);
                int fontColor = DevUtils.parseColor(vo.getTextFontColor());
                int bgColor = DevUtils.parseColor(vo.getTextBgColor());
                Bitmap bitmap = CmBitmap.makeTextToBitmap(
                      appContext
                    , R.drawable.gate_move_btn_bg
                    , ch2
                    , fontSizePixel
                    , fontColor
                    , bgColor
                );
                btn.setImageBitmap(bitmap);
            }
        } catch (IllegalArgumentException ignore) {}
    }

    private int getUrlType() {
        String url = "";
        if (ecwebview != null) {
            if (ecwebview.getUrl() != null) {
                String url2 = CommonServiceNavigator.checkGoOtherServiceUrl(ecwebview.getUrl());
                if (url2 != null) {
                    url = url2;
                }
            }
        }
        int intPageType;
        if (url.equals(DispUtils.decode(""))) {
            intPageType = 1;
        } else if (url.equals(ApiRequestInfo.xorDecode(""))) {
            intPageType = 2;
        } else if (url.equals(DispUtils.decode(""))) {
            intPageType = 5;
        } else {
            intPageType = 1;
            Logger.e(ApiRequestInfo.xorDecode("")
                , DispUtils.decode("") + url
                );
        }
        return intPageType;
    }

    class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {
        private int mUploadBar;
        public OnProgressListener2 mProgressListener;

        public TippingUploadAsyncTask() {
            this.mUploadBar = 0;
            this.mProgressListener = (bytesRead, ratio) -> publishProgress(new Integer[]{(int) bytesRead, (int) (bytesRead / ratio * 1000.0f)});
        }

        private String fileUpload(HashMap<String, Object> hashMap) {
            WebResult webResultImageUpload = imageUpload(hashMap);
            StringBuilder sbAppend = new StringBuilder().append(UiHelper.decodeString("")).append(webResultImageUpload.getResultCode());
            Logger.d("", sbAppend.toString());
            if (webResultImageUpload.getResultCode() != 200) {
                return null;
            }
            JsonElement jsonElement = webResultImageUpload.parseJson().get(ExtraKeys.getKey(""));
            String asString = jsonElement == null ? null : jsonElement.getAsString();
            if (jsonElement == null) {
                return null;
            }
            return asString;
        }

        public WebResult imageUpload(HashMap<String, Object> hashMap) {
            String cookie = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
            Map<String, String> map = new HashMap<>();
            map.put(ExtraKeys.getKey(""), cookie);
            return PhotoUpload.upload(UiHelper.decodeString(""), map, hashMap, this.mProgressListener, FragmentMain.getAppContext());
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public WebResult doInBackground(String... strArr) {
            String sourcePath;
            String strFileUpload;
            HashMap<String, Object> map = new HashMap<>();
            if (FragmentMain.isNotified(FragmentMain.this)) {
                sourcePath = FragmentMain.getAltPath(FragmentMain.this);
            } else {
                sourcePath = FragmentMain.getMainPath(FragmentMain.this);
            }
            if (!ECUtil.isEmpty(sourcePath)) {
                String strCopyToCacheDir = FragmentMain.getContentHelper(FragmentMain.this).copyToCacheDir(FragmentMain.getAppContext(), sourcePath);
                File file = new File(strCopyToCacheDir);
                StringBuilder sbAppend = new StringBuilder().append(UiHelper.decodeString("")).append(strCopyToCacheDir);
                DebugLog.d(sbAppend.toString());
                // Wait for the cached copy, clearing the temp dir between tries
                int i = 0;
                while (true) {
                    StringBuilder sbAppend2 = new StringBuilder().append(ExtraKeys.getKey("")).append(strCopyToCacheDir);
                    DebugLog.d(sbAppend2.toString());
                    if (file.exists()) {
                        break;
                    }
                    WebResult webResult2 = new WebResult();
                    webResult2.setResultCode(601);
                    int next = i + 1;
                    FragmentMain.getContentHelper(FragmentMain.this).clearTempDir();
                    if (i > 3) {
                        return webResult2;
                    }
                    i = next;
                }
                map.put(UiHelper.decodeString(""), file);
                if (FragmentMain.isNotified(FragmentMain.this)) {
                    map.put(ExtraKeys.getKey(""), UiHelper.decodeString(""));
                } else {
                    map.put(ExtraKeys.getKey(""), FragmentMain.getPendingUrl(FragmentMain.this));
                }
                strFileUpload = fileUpload(map);
                if (strFileUpload == null) {
                    WebResult webResult3 = new WebResult();
                    webResult3.setResultCode(601);
                    FragmentMain.getContentHelper(FragmentMain.this).clearTempDir();
                    return webResult3;
                }
                Logger.d(UiHelper.decodeString("") + strFileUpload);
                FragmentMain.getContentHelper(FragmentMain.this).clearTempDir();
            } else {
                strFileUpload = null;
            }
            WebResult webResult = new WebResult();
            webResult.setResultCode(200);
            webResult.setResultData(strFileUpload);
            return webResult;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(WebResult webResult) {
            super.onPostExecute(webResult);
            if (!webResult.isRetOK()) {
                Toast.makeText(FragmentMain.getAppContext(), webResult.getResultCode() + UiHelper.decodeString("") + webResult.getResultData(), 1).show();
                FragmentMain.this.uploadStateChanged(-1, "");
                return;
            }
            StringBuilder sbAppend = new StringBuilder().append(String.valueOf(webResult.getResultCode()));
            Logger.d(ExtraKeys.getKey(""), sbAppend.toString());
            FragmentMain.this.uploadStateChanged(1, webResult.getResultData());
        }

        @Override // android.os.AsyncTask
        public void onProgressUpdate(Integer... numArr) {
            String strFormatFileSize = AndroidUiUtils.formatFileSize(numArr[0].intValue());
            FragmentMain.setTextOf(FragmentMain.this, FragmentMain.getTitleView(FragmentMain.this), new StringBuilder().append(new StringBuilder().append(strFormatFileSize).append(ExtraKeys.getKey("")).toString()).append(AndroidUiUtils.formatFileSize(FragmentMain.getUploadTotalSize(FragmentMain.this))).toString());
            super.onProgressUpdate(numArr);
        }
    }

    // Resizes the animated view and hides the fade-out view once the size reaches the threshold
    private void updateSizeAnimation(int hideThreshold, ValueAnimator animator) {
        Integer animatedValue = (Integer) animator.getAnimatedValue();
        if (animatedValue.intValue() <= hideThreshold) {
            setVisibility(fadeOutView, 8);
        }
        View view = this.sizeAnimatedView;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = animatedValue;
            layoutParams.height = animatedValue;
            this.sizeAnimatedView.setLayoutParams(layoutParams);
        }
    }

    private static void bindView(View view) {
    }

    private static void hideView(View view) {
    }

    private void storeValue(String str, String str2) {
    }

    private void trackEvent(String str, String str2) {
    }

    private void processValue(String str) {
    }

    /** The category menu opened or closed: its page reloads when the login state changed since it loaded. */
    private void onSlidingMenuOpened() {
        if (categoryWebView != null && menuLoggedIn != loggedIn) {
            menuLoggedIn = loggedIn;
            categoryWebView.reload();
        }
    }

    @Override
    public void addStringForDevLogView(String s) {
    }

    @Override
    public String ecCommonGetString(String s) {
        return null;
    }

    @Override
    public int getActivityType() {
        return 1000;
    }

    @Override
    public int getGnbLayoutId() {
        return com.ixnodex.R.id.viewGnbServiceLayout;
    }

    @Override
    public int getLayoutId() {
        return com.ixnodex.R.layout.fragment_main;
    }

    @Override
    public boolean getSplashFlag() {
        return false;
    }

    @Override
    public void goGateMainLanding() {
    }

    @Override
    public void goToECView() {
    }

    @Override
    public boolean isSingleInstanceMode() {
        return true;
    }

    @Override
    public void onVerifyChecked(boolean z, String s) {
    }

    @Override
    public void setBuyProduct(String s, Double d) {
    }

    @Override
    public void setCartCount(int i1) {
    }

    @Override
    public void setDelayCartCount() {
    }

    @Override
    public void setExchangeRate() {
    }

    @Override
    public void setGnbSearchTxt(String s, String s1) {
    }

    @Override
    public void setMainPopupContentHeight(int i1, int i2) {
    }

    @Override
    public void setMelrorixStaff(boolean z) {
    }

    @Override
    public void setStatusBarTransparent(boolean z) {
    }

    @Override
    public void snsLogin(String s) {
    }

    @Override
    public void startLoadingSpinner() {
    }

    @Override
    public void stopLoadingSpinner() {
    }

    @Override
    public void stopScrollNKeyDown(boolean z) {
    }

    @Override
    public void toggleConsultingTalkNewIC(boolean z) {
    }

    public class getQuestionType extends AsyncTask<String, Void, String> {
        public String id;
        public String response;

        @Override // android.os.AsyncTask
        public String doInBackground(String... strArr) {
            HttpURLConnection httpURLConnection = null;
            try {
                this.id = strArr[0];
                if (this.id.contains(MediaHelper.decodeXorPair(""))) {
                    this.id = strArr[0].split(LogHelper.decode(""))[0];
                    FragmentMain.applyParam(FragmentMain.this, strArr[0].split(MediaHelper.decodeXorPair(""))[1]);
                    FragmentMain.getPixelArtUrl(FragmentMain.this, strArr[0].split(LogHelper.decode(""))[2]);
                }
                httpURLConnection = (HttpURLConnection) new URL(TPConstants.TPLATFORM_UPLOAD_QUESTION_TYPE_URL).openConnection();
                if (httpURLConnection.getResponseCode() == 200) {
                    this.response = AndroidUiUtils.readStreamToString(httpURLConnection.getInputStream());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return this.response;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            if (AndroidUiUtils.isNullOrEmpty(str)) {
                return;
            }
            FragmentMain.forwardToService(FragmentMain.this, this.id, str);
        }
    }

    private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, final float f, final float f2) {
            if (motionEvent == null || motionEvent2 == null || motionEvent.getPointerCount() > 1 || motionEvent2.getPointerCount() > 1) {
                return false;
            }
            if (Math.abs(motionEvent.getY() - motionEvent2.getY()) > 250.0f) {
                return false;
            }
            try {
                if (motionEvent.getX() - motionEvent2.getX() > 120.0f && Math.abs(f) > 800.0f && FragmentMain.this.ecwebview.canGoForward() && FragmentMain.this.ecwebview.getWidth() - motionEvent.getX() < 100.0f) {
                    return false;
                }
                if (motionEvent2.getX() - motionEvent.getX() > 120.0f && Math.abs(f) > 800.0f && motionEvent.getX() < 100.0f) {
                    return false;
                }
                if (motionEvent.getY() - motionEvent2.getY() > 120.0f && Math.abs(f2) > 800.0f && FragmentMain.this.ecwebview.getScrollY() >= FragmentMain.this.ecwebview.getScale() * (FragmentMain.this.ecwebview.getContentHeight() - FragmentMain.this.ecwebview.getHeight())) {
                    return false;
                }
                if (motionEvent2.getY() - motionEvent.getY() > 120.0f && Math.abs(f2) > 800.0f) {
                    return false;
                }
                return false;
            } catch (Exception e) {
                Logger.e(AppUtils.xorDecode(""), e.getMessage());
                return false;
            }
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, float f, float f2) {
            int iMeasuredHeight;
            if (FragmentMain.this.ecwebview == null || FragmentMain.this.ecwebview.getUrl() == null || motionEvent == null || motionEvent2 == null) {
                return false;
            }
            if (FragmentMain.isViewShown(FragmentMain.this, FragmentMain.getHeaderLayout(FragmentMain.this))) {
                FragmentMain.this.ecwebview.clearFocus();
                ((InputMethodManager) FragmentMain.this.getSystemService(AlertDialogHelper.xorString(""))).toggleSoftInput(1, 0);
            }
            String url = FragmentMain.this.ecwebview.getUrl();
            FragmentMain.getRefreshLayout(FragmentMain.this).setEnabled(!(ECUrlUtil.isEcGnbPageUrl(ApiConfig.gnbPageUrl, url) || ECUtil.isDisableRefresh(url) || motionEvent2.getY() - motionEvent.getY() < 500.0f));
            if (motionEvent2.getY() - motionEvent.getY() > 250.0f && FragmentMain.this.ecwebview.getScrollY() == 0 && !FragmentMain.isPageReady(FragmentMain.this) && FragmentMain.getOverlayLayout(FragmentMain.this).getY() < 0.0f && !FragmentMain.isWebLoaded(FragmentMain.this)) {
                if (FragmentMain.getOverlayLayout(FragmentMain.this).getY() < 0.0f) {
                    if (FragmentMain.getOverlayLayout(FragmentMain.this).getVisibility() != 0) {
                        return false;
                    }
                    FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(0.0f).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                        public void onAnimationEnd(Animator animator) {
                            FragmentMain.setSuspended(FragmentMain.this, true);
                            StringBuilder sbAppend = new StringBuilder().insert(0, FileUtil.decodeString("")).append(FragmentMain.getLoginFlag(FragmentMain.this));
                            FragmentMain.handleResultPair(FragmentMain.this, UrlTitleFetcher.decodeXor(""), sbAppend.toString());
                            FragmentMain.setOverlayVisible(FragmentMain.this, false);
                            FragmentMain.setPanelExpanded(FragmentMain.this, false);
                            super.onAnimationEnd(animator);
                        }

                        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                        }
                    });
                    iMeasuredHeight = FragmentMain.getOverlayLayout(FragmentMain.this).getMeasuredHeight();
                } else {
                    iMeasuredHeight = 0;
                }
                ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), iMeasuredHeight);
                valueAnimatorOfInt.addUpdateListener(valueAnimator -> updateContentHeight(valueAnimator));
                valueAnimatorOfInt.setDuration(200L);
                valueAnimatorOfInt.start();
            }
            return false;
        }

        private void updateContentHeight(ValueAnimator valueAnimator) {
            int iIntValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            ViewGroup.LayoutParams layoutParams = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
            layoutParams.height = iIntValue;
            StringBuilder sbAppend = new StringBuilder().insert(0, AppUtils.xorDecode("")).append(iIntValue);
            FragmentMain.handleResultPair(FragmentMain.this, AlertDialogHelper.xorString(""), sbAppend.toString());
            FragmentMain.getContentView(FragmentMain.this).setLayoutParams(layoutParams);
        }
    }

    // Members called above that no piece declares, written from their callers.

    /** The scroll's category-page check runs on the page address (its caller checks the url first): the GNB's copy of it. */
    public static String getFilterTags(FragmentMain host) {
        return getCurrentGnbUrl(host);
    }

    public static String getCurrentCategory(FragmentMain host) {
        return host.currentCategory;
    }

    /** The scroll reached the page's bottom (set by setBottomReached): no more bar animations until it scrolls up. */
    public static boolean isPanelLocked(FragmentMain host) {
        return host.isBottomReached;
    }

    public static void setBottomReached(FragmentMain host, boolean reached) {
        host.isBottomReached = reached;
    }

    /** Whether the bottom menu folds away on scroll, as showFilterLayout checks its bottom filter flag before folding it. */
    public static boolean isBackStackEmpty(FragmentMain host) {
        return host.bottomFilterEnabled;
    }

    public static void setTopBarVisible(FragmentMain host, boolean visible) {
        host.setTopBarVisible(visible);
    }

    public static void setPermissionGranted(FragmentMain host, boolean granted) {
        host.writePermissionGranted = granted;
    }

    public static void setGalleryPermissionGranted(FragmentMain host, boolean granted) {
        host.readPermissionGranted = granted;
    }

    public static void setPixelView(FragmentMain host, View view) {
        host.pixelView = view;
    }

    public static String getDefaultUrl(FragmentMain host) {
        return host.defaultUrl;
    }

    public static void setShortcutMenuVisible(FragmentMain host, boolean visible) {
        host.isDrawn = visible;
    }

    public static TextView getLeftTime(FragmentMain host) {
        return host.netfunnelWaitTimeText;
    }

    public static void setBackEnabled(FragmentMain host, boolean enabled) {
        host.isBackEnabled = enabled;
    }

    public static View getPixelFloatingView(FragmentMain host) {
        return host.floatingPixelAnimView;
    }

    /** The upload's file, as uploadFile was given it: the video post's result (after the page's upload action) or the picked photo. */
    public static String getAltPath(FragmentMain host) {
        return host.messageText;
    }

    public static String getMainPath(FragmentMain host) {
        return host.goodList;
    }

    /** Nothing in the code sets the upload's total size. */
    public static int getUploadTotalSize(FragmentMain host) {
        return host.uploadTotalSize;
    }

    /** The search bar shown while the keyboard is up (checkKeyboardVisibility): scrolling the page hides the keyboard. */
    public static View getHeaderLayout(FragmentMain host) {
        return host.bannerLayout;
    }

    public static boolean getLoginFlag(FragmentMain host) {
        return host.loggedIn;
    }

    /** The talk panel slid in over the page: the page hides, as closing the panel shows it again (showWebContent). */
    public static void onSlideInEnd(FragmentMain host) {
        host.hideWebContent();
    }

    /** Nothing in the code tells what the promotion's slide-up start refreshes. */
    public static void refreshLayouts(FragmentMain host) {
    }

    /** The recommended-shop panel slid in over the page: the page hides, as closing the panel shows it again. */
    public static void resetWebState(FragmentMain host) {
        host.hideWebContent();
    }

    private void setTopBarVisible(boolean visible) {
        setVisibility(topLayout, visible ? View.VISIBLE : View.GONE);
    }

    private boolean isGnbHiddenScreen() {
        return lastHideFlag;
    }

    private void putValue(String str, String str2) {
        storeValue(str, str2);
    }

    private void setValue(String str, String str2) {
        storeValue(str, str2);
    }

    private void updateTabState(String str, String str2) {
        trackEvent(str, str2);
    }

    private void updateMenuState(String str, String str2) {
        trackEvent(str, str2);
    }

    // The empty members from here on: nothing in the code tells what they do (applyState and updateLayout are
    // called only by accessors that nothing calls), so they stay empty.
    private void initLayoutAnimation() {
    }

    private void runSchemeAction() {
    }

    private void handleSchemeParams(String params) {
    }

    /** A LaView page opens in the LaView service screen, as the queue's LaView landing does. */
    private void loadLaViewUrl(String url) {
        goOtherService(TextTable.decode(""), TextDecoder.decode(""), url);
    }

    private void refreshBottomTabbar() {
    }

    private void handleDirtyLogin() {
    }

    private void setGateMode(boolean gateMode) {
    }

    /** The T platform top menu (tplatform_top). */
    private void setTopMenuVisible(boolean visible) {
        setTopBarVisible(visible);
    }

    /** A page that needs the GNB set up again: the screen's GNB init. */
    private void initGnb() {
        initGnbServiceView();
    }

    private void applyState(int state) {
    }

    private void updateLayout() {
    }

    /** The popup after the main popup; no member of this version names it. */
    private void checkAppPopup() {
    }

    /** The pending page loaded: the main web view shows again and reloads if it was hidden. */
    private void onMainPageReload() {
        refreshMainView();
    }
}
