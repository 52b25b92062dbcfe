package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.ixnodex.Main;
import com.ixnodex.R;
import com.ixnodex.livebroadcast.utils.LBCookieUtilsKt;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DeviceUtil;
import com.ixnodex.util.DispUtils;

import net.daum.speech.api.VoiceRecoActivity;
import app.core.ApiConfig;
import core.IntentConstants;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements
        ECBaseControl,
        View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener,
        IOnHandlerMessage {

    private static final int REQUEST_VOICE_RECOGNITION = 1025;

    private boolean isAlive;
    private String currentGnbUrl;
    public ECWebView ecwebview;

    private static TPPopupWebView popupWebView;
    private static Context appContext;

    private LinearLayout bottomLayout;
    private LinearLayout bannerLayout;
    private RelativeLayout appSettingLayout;
    @SuppressLint("HandlerLeak")
    private RelativeLayout pushSettingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout bodyContentLayout;
    private RelativeLayout mainPopupLayout;
    private View bottomMenuView;
    private View categoryView;
    private PullReloadView pullReloadView;
    private View pixelPreviewView;
    private RelativeLayout eventLayer;
    private SlidingMenu slidingMenu;
    private ViewGroup animatedContainer;
    private Animation fadeAnimation;


    private boolean isAtTop;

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
            hideCategoryView();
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
                sendRegistrationToServer(appContext, token, IntentConstants.xorDecode(""));
            }
        }
    }
}
