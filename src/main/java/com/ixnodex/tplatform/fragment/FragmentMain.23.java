package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import com.ixnodex.widget.WidgetProviderExtension;
import com.ixnodex.widget.WidgetProviderSearchBar;
import com.ixnodex.widget.WidgetProviderSearchBarTrans;
import app.core.ApiConfig;
import app.core.IntentConstants;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private static TPPopupWebView popupWebView;
    private static Context appContext;
    public String currentUrl;
    private ImageView gnbServiceMenuTipImage;
    private TextView netfunnelWaitCountText;
    private LinearLayout bannerLayout;
    private Animation slideAnimation;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout allPromotionLayout;
    private boolean mainFlag;
    private View pixelPreviewView;
    private LinearLayout rightPanel;
    public ECWebView ecwebview;
    private String currentGnbUrl;
    private TextView filterText;
    private ECWebView bridgeWebView;
    private View categoryView;
    private ViewGroup animatedContainer;
    private View bottomMenuView;
    private RelativeLayout bodyContentLayout;
    private PullReloadView pullReloadView;
    private ProgressBar netfunnelProgressBar;
    private ECWebView categoryWebView;
    private String pendingQuery;
    private String searchHint;
    private String lastUrl;
    private String lastTitle;
    private boolean backPressFlag;
    private boolean isRefreshing;
    private boolean isBackEnabled;
    private String cartCount;
    private String pendingPath;
    private boolean gnbLoaded;
    private String bottomMenuCode;
    private boolean bottomFilterEnabled;
    private boolean bottomFilterHidden;
    private boolean filterVisible;
    private boolean categoryMenuShowing;
    private String pendingValue;
    private long lastActionTime;

    private void animateSlideOut() {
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

    private void resetLayout() {
        showPushSettingView(false);
        showAppSettingView(false);
    }

    private void onFloatingPixelTransClick(View v) {
        goSearch();
    }

    private void onHidePixelClick(View v) {
        hidePixelView();
    }

    private void onHideCategoryClick(View v) {
        categoryWebView.hideCategory();
    }

    private void onCategoryCloseClick(View v) {
        categoryWebView.hideCategory();
    }

    private void onReloadHomeClick(View v) {
        reloadHomePage();
    }

    private void onMenuClick(View v) {
        openMenu();
    }

    private void onMyNewsClick(View v) {
        if (popupWebView.isShown()) {
            popupWebView.clearHistory();
            popupWebView.loadUrl(IntentConstants.xorDecode(""));
            setVisibility(popupWebView, View.GONE);
        }

        Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode(""));

        showWebContent();
        ecwebview.loadUrl(TPConstants.TPLATFORM_MY_NEWS_URL);
    }

    private void onMyShopClick(View v) {
        if (popupWebView.isShown()) {
            popupWebView.clearHistory();
            popupWebView.loadUrl(IntentConstants.xorDecode(""));
            setVisibility(popupWebView, View.GONE);
        }

        Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode(""));

        showWebContent();
        ecwebview.loadUrl(TPConstants.TPLATFORM_MY_SHOP_URL);
    }

    private void onPermissionClick(View v) {
        releasePixelArt();
        requestStoragePermission();
    }

    private void onServiceRequest(String url) {
        Logger.i(IntentConstants.xorDecode(""), DispUtils.decodeText("") + url);
        goOtherService(IntentConstants.xorDecode(""), DispUtils.decodeText(""), url);
    }

    @Override
    public void webviewRefreshFinish() {

        String url = ecwebview == null ? "" : ecwebview.getUrl();

        if (ECUrlUtil.isEcGnbPageUrl(ApiConfig.step02Layout, url)) {
            Logger.v(DispUtils.decodeText(""), IntentConstants.xorDecode("") + url);
            pullReloadView.refreshComplete();
        } else {
            DebugLog.d(DispUtils.decodeText("") + swipeRefresh.isRefreshing());
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    // Reloads the main page when its web view is hidden and shows a page of the shop's domain
    private void reloadIfHidden() {
        if (!isViewVisible(ecwebview)) {
            String url = (ecwebview == null) ? null : ecwebview.getUrl();
            if (url != null && url.contains(ECConstants.MELRORIX_DOMAIN)
                    && !url.contains(IntentConstants.xorDecode(""))) {
                Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode(""));
                showWebContent();
                ecwebview.reload();
            }
        }
    }

    private void resetPixelArt() {
        if (bridgeWebView != null && baseWebView != null) {
            if (bridgeWebView.getUrl() == null && !baseWebView.getUrl().equals("")) {
                bridgeWebView.loadUrl(IntentConstants.xorDecode("") + baseWebView.getUrl().substring(1));
            }
        }
    }

    private boolean isPixelViewVisible() {
        return isViewVisible(pixelPreviewView);
    }

    private void toggleGnbServicePopup(View v) {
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
                if (IntentConstants.xorDecode("").equals(packageName)) {
                    String message = DispUtils.decodeText("");
                    ECCommDialog.fnAlertDialog(appContext, R.drawable.small_icon, message);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String linkInfo = IntentConstants.xorDecode("") + paramInfo;
            Uri uri = Uri.parse(linkInfo);
            pendingQuery = uri.getQueryParameter(DispUtils.decodeText(""));
            searchHint = uri.getQueryParameter(IntentConstants.xorDecode(""));
            lastUrl = uri.getQueryParameter(DispUtils.decodeText(""));
            lastTitle = lastUrl + IntentConstants.xorDecode("") + pendingQuery;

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
        String script = DispUtils.decodeText("") + jsCode + IntentConstants.xorDecode("");
        ecwebview.evaluateJavascript(script, callback);
    }

    private void updateAllWidgets() {
        try {
            Intent updateWidgets01 = new Intent(appContext, WidgetProviderSearchBar.class);
            updateWidgets01.setAction(DispUtils.decodeText(""));
            int appWidgetIds01[] = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBar.class));
            updateWidgets01.putExtra(IntentConstants.xorDecode(""), appWidgetIds01);
            sendBroadcast(updateWidgets01);

            Intent updateWidgets02 = new Intent(appContext, WidgetProviderSearchBarTrans.class);
            updateWidgets02.setAction(DispUtils.decodeText(""));
            int appWidgetIds02[] = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBarTrans.class));
            updateWidgets02.putExtra(IntentConstants.xorDecode(""), appWidgetIds02);
            sendBroadcast(updateWidgets02);

            Intent updateWidgets03 = new Intent(appContext, WidgetProviderExtension.class);
            updateWidgets03.setAction(DispUtils.decodeText(""));
            int appWidgetIds03[] = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderExtension.class));
            updateWidgets03.putExtra(IntentConstants.xorDecode(""), appWidgetIds03);
            sendBroadcast(updateWidgets03);
        } catch (Exception e) {
            Logger.e(DispUtils.decodeText(""), IntentConstants.xorDecode("") + e.getMessage());
        }
    }

    private void openRecommendPath(String url) {
        showRecommendShopView(false);
        ecwebview.loadUrl(ApiConfig.step02Layout + DispUtils.decodeText("") + url);
    }

    private void sendRequestWithCookies(String url, String foundValue) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader(IntentConstants.xorDecode(""), foundValue)
                    .addHeader(DispUtils.decodeText(""), cookieManager.getCookie(currentUrl))
                    .addHeader(IntentConstants.xorDecode(""), currentUrl)
                    .build();

            Response response = client.newCall(request).execute();

            if (response.body() != null) {
                Logger.d(DispUtils.decodeText(""), IntentConstants.xorDecode("") + response.body().string() + DispUtils.decodeText("") + foundValue);
            }

            Logger.d(IntentConstants.xorDecode(""), DispUtils.decodeText("") + IntentConstants.xorDecode("") + currentUrl);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    // Static accessors for the fragment's inner classes

    public static void invokeUpdateTopBar(FragmentMain main) {
        main.updateTopBar();
    }

    public static boolean isFilterVisible(FragmentMain main) {
        return main.filterVisible;
    }

    public static String getBottomMenuCode(FragmentMain main) {
        return main.bottomMenuCode;
    }

    public static void invokeUpdateBottomBar(FragmentMain main) {
        main.updateBottomBar();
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

    public static RelativeLayout getBodyContentLayout(FragmentMain main) {
        return main.bodyContentLayout;
    }

    public static boolean isBottomFilterEnabled(FragmentMain main) {
        return main.bottomFilterEnabled;
    }

    public static boolean setCategoryMenuShowing(FragmentMain main, boolean categoryMenuShowing) {
        main.categoryMenuShowing = categoryMenuShowing;
        return categoryMenuShowing;
    }

    public static void invokeCloseOverlays(FragmentMain main) {
        main.closeOverlays();
    }

    public static void changeVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static RelativeLayout getAllPromotionLayout(FragmentMain main) {
        return main.allPromotionLayout;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void invokeHidePixelView(FragmentMain main) {
        main.hidePixelView();
    }

    public static TextView getNetfunnelWaitCountText(FragmentMain main) {
        return main.netfunnelWaitCountText;
    }

    public static boolean setGnbLoaded(FragmentMain main, boolean gnbLoaded) {
        main.gnbLoaded = gnbLoaded;
        return gnbLoaded;
    }

    public static void updateVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static boolean isBackEnabled(FragmentMain main) {
        return main.isBackEnabled;
    }

    public static TextView getFilterText(FragmentMain main) {
        return main.filterText;
    }

    public static View getBottomMenuView(FragmentMain main) {
        return main.bottomMenuView;
    }

    public static void applyVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static String getPendingPath(FragmentMain main) {
        return main.pendingPath;
    }

    public static boolean isBottomFilterHidden(FragmentMain main) {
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

    public static boolean isRefreshing(FragmentMain main) {
        return main.isRefreshing;
    }

    public static void invokeRestoreMainState(FragmentMain main) {
        main.restoreMainState();
    }

    public static boolean setMainFlag(FragmentMain main, boolean flag) {
        main.mainFlag = flag;
        return flag;
    }

    public static String setPendingValue(FragmentMain main, String value) {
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

    public static void switchVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static void invokeShowWebContent(FragmentMain main) {
        main.showWebContent();
    }

    public static LinearLayout getRightPanel(FragmentMain main) {
        return main.rightPanel;
    }

    public static void invokeSetTextValue(FragmentMain main, TextView view, String text) {
        main.setTextValue(view, text);
    }

    public static void invokeApplyState(FragmentMain main, int state) {
        main.applyState(state);
    }

    public static ProgressBar getNetfunnelProgressBar(FragmentMain main) {
        return main.netfunnelProgressBar;
    }

    public static void invokeHandleLinkAction(FragmentMain main, String first, String second) {
        main.handleLinkAction(first, second);
    }
}
