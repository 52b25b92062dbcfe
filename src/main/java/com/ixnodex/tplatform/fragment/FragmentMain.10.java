package com.ixnodex.tplatform.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.view.gnbservice.IGnbServiceListener;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.R;
import com.ixnodex.util.DeviceUtil;
import com.ixnodex.util.DispUtils;
import com.ixnodex.util.ServiceNavigator;
import app.core.FileUtil;
import core.IntentConstants;
import app.core.SessionInfo;
import app.core.TitledText;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**
 * 메인
 */
public class FragmentMain extends FragmentEcMall implements
        ECBaseControl, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage, View.OnClickListener {
    private static final int MAIN_POPUP_TP_HEIGTH_SUB = 50;
    private static Context appContext;
    private View bottomMenuView;

    private View deferredView;
    private RelativeLayout tpBottomMenuView, mainPopupLayout;
    private LinearLayout categoryLayout;
    public ECWebView ecwebview; // Main WebView
    private ECWebView bridgeWebView;
    private LinearLayout bottomLayout, eventContainer, mainPopupContentRoundLayout, mainPopupNonDimLayout, tpPopupDimLayout;
    private FileUtil fileUtil;

    public PermissionListener videoPermissionListener;

    private TextView footerText, badgeText, emptyText;//main popup close text
    private int screenWidth, screenHeight, popupWidth, headerHeight, popupHeight,popupTopOffset;
    private ImageView gnbServiceMenuTipImage;
    private SlidingMenu slidingMenu;
    private boolean isDirty = false;

    public boolean popupShown = false;

    private boolean isBusy = false;

    private boolean visibleRequested;
    private boolean isEnabled;
    private boolean isFocused;
    private boolean isBottom;

    private RelativeLayout.LayoutParams layoutParams;

    private Handler handler3;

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

                        if (mainPopupRes != null && bridgeWebView.getUrl() == null && !mainPopupRes.getUrl().equals("") && popupContent == null) {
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
        hideCategoryPanel();

        if (slidingMenu != null) {
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.toggle(true);
            }
        }
    }

    @Override
    public void hideMainPopup(boolean bG) {
        dismissMainPopup(bG, false);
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
                    reloadServiceGate(FragmentMain.this);
                    return;
                }
                reloadMainWebView(FragmentMain.this);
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
    }


}
