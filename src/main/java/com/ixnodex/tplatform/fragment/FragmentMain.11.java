package com.ixnodex.tplatform.fragment;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.RequestManager;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.protocol.data.RecommendShopDataItem;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.melrorix.dfs.ec.common.widget.reloadview.header.HeaderView;
import com.ixnodex.R;
import com.ixnodex.RecommendShopAdapter;
import com.ixnodex.util.DispUtils;
import java.util.ArrayList;

import app.core.AndroidUiUtils;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import app.core.LookupStringsA;
import app.core.PermissionNameDecoder;
import app.core.PickerConfig;
import app.core.XorStrings;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    /////////////////////////////////////////////////////////////////////////////
    // Property
    /////////////////////////////////////////////////////////////////////////////

    //Firebase Trace
    public static com.google.firebase.perf.metrics.Trace ecTrace;

    private static Context appContext;
    public String baseUrl;				//베이스 URL
    private String defaultUrl;			//기본 이동 URL
    public String currentUrl;
    private String currentTitle;
    private String appUrl;
    public boolean isFirstLaunch;
    public Handler delayHandler;        //지연발송
    public Activity activity;
    private WeakRefHandler handler2;

    //Main
    private RelativeLayout bodyContentLayout, contentLayout,
            eventLayer, errorLayout, licenseSettingLayout;
    public ECWebView ecwebview;
    private ECWebView talkWebView, recommendShopWebView;
    private RequestManager glideRequestManager;

    private EventLayerRecyclerviewAdapter eventAdapter;
    public RecyclerView benefitLayerRecyclerView, eventLayerRecyclerView;
    private BenefitLayerRecyclerviewAdapter benefitAdapter;
    private View eventDivider;

    private RelativeLayout allPromotionLayout;

    private RelativeLayout appSettingLayout, consultingTalkLayout;
    @SuppressLint("HandlerLeak")
    private RelativeLayout pushSettingLayout;

    private View bottomMenuView, animatedPanel, dimView;

    //Reload layout
    private PullReloadView pullReloadView;
    private SwipeRefreshLayout swipeRefresh;

    private LinearLayout bannerLayout, rightPanel;

    private RecommendShopAdapter recommendShopAdapter;
    private ListView listView;
    private TextView countText;
    private ScrollView recommendScrollView;
    private ArrayList<RecommendShopDataItem> recommendShopItems;
    private View recommendFooterView;

    private final ECWebView.IScrollChangedCallback scrollCallback;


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
                FragmentMain.reloadMainPage(FragmentMain.this);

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

        if (isHomeShown() == true) {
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
                        loadUrlForType(rnType, urlBar, param);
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

        errorLayout = (RelativeLayout) findViewById(R.id.recommendRootLayout);

        //일반 API호출용 RecommendWebView
        recommendShopWebView = (ECWebView) findViewById(R.id.mECWebViewAPI);
        recommendShopWebView.setECBaseControl(this);

        countText = (TextView) findViewById(R.id.recommendShopUserName);
        recommendScrollView = (ScrollView) findViewById(R.id.recommendShopPreview);

        listView = (ListView) findViewById(R.id.lvRecommendShop);
        recommendShopWebView.setAPI(R.drawable.small_icon, R.string.app_name, recommendShopWebView);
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


}
