package com.ixnodex.tplatform.fragment;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.ixnodex.R;
import com.ixnodex.livebroadcast.view.webhybrid.WebviewFragment;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import app.core.AndroidUiUtils;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import app.core.Credentials;
import app.core.HttpRequester;
import app.core.JsonDialogHolder;
import app.core.JsonUtils;
import app.core.PickerConfig;
import app.core.ResponseHandler;
import app.core.TitledText;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall
        implements ECBaseControl, View.OnClickListener
        , CommunicationBetweenActivity.OnCustomStateListener
        , IOnHandlerMessage {

    /** popup WebView */
    private static TPPopupWebView popupWebView;

    private static Context appContext;

    /** 하단탭 04 */
    private RelativeLayout footerLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout appSettingLayout;

    //  보관함 팝업
    private RelativeLayout uploadLayout;

    /** 하단탭 01 */
    private RelativeLayout eventLayout;

    private WeakRefHandler weakHandler;

    /** 하단탭 03 */
    private RelativeLayout searchLayout;

    private ECWebView webView;

    private SwipeRefreshLayout swipeRefresh;

    private RelativeLayout licenseSettingLayout;
    private RelativeLayout allPromotionLayout;
    private View mainView;

    public ECWebView ecwebview;

    private String requestUrl;
    private String homeUrl;

    private ResponseHandler tourAreaHandler;

    @SuppressLint("HandlerLeak")
    private RelativeLayout mainPopupLayout;
    private RelativeLayout overlayLayout;

    private View pixelView;  // 픽셀

    /** 하단탭 05 */
    private RelativeLayout tabFifthAlt;

    private PullReloadView pullReloadView;

    //  보관함 업로드 사이즈
    private TextView uploadSizeText;

    /** 상단탭 layout */
    private RelativeLayout topLayout;

    private TextView countLabel;

    private LinearLayout bottomLayout;

    /** 하단탭 02 */
    private RelativeLayout cartLayout;

    private boolean isReady;
    private String currentGnbUrl;
    private String savedUrl;
    public boolean skipDailyCheck;
    private boolean showDailyPopup;
    private boolean showSecondPopup;
    private boolean overlayShown;
    private boolean secondPopupEnabled;
    private boolean isSuspended;
    public boolean popupClosed;
    private boolean isBlocked;

    private void onReleaseClick(View view) {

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
    private void checkWebContentVisible() {

        if (!isViewVisible(ecwebview) || !isViewVisible(pullReloadView)) {
            Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decode(""));
            showWebContent();
        }

    }

    /**
     * 픽셀 닫기
     */
    private void hideLayerAnimated() {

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
    private void checkPopupDates() {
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

    private void openWebviewFragment() {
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
    private void bindViews() {

        topLayout = (RelativeLayout) findViewById(R.id.tplatform_top);
        bottomLayout = (LinearLayout) findViewById(R.id.webbottom_tplatform);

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
        setVisibility(overlayLayout, 8);
        overlayShown = false;
    }

    private void reloadCurrentUrl() {
        changeUrl(homeUrl);
    }

    private void initAllPromotionWebView() {
        // 1.webview
        webView = (ECWebView) findViewById(R.id.allPromotionECWebView);
        webView.setECBaseControl(this);

        webView.setWebView(R.drawable.small_icon, R.string.app_name);
        webView.loadUrl(ApiConfig.baseUrl + ApiRequestInfo.xorDecode(""));
    }

    private void reloadWithLog() {
        DebugLog.d(DispUtils.decode("") + ecwebview.getUrl());
        reloadCurrentPage();
    }

}
