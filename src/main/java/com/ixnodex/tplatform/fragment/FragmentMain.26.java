package com.ixnodex.tplatform.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.tasks.Task;
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.popup.OnPopupListener;
import com.melrorix.dfs.ec.common.popup.PopupManager;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.Main;
import com.ixnodex.R;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import com.ixnodex.util.FirebaseUtils;
import com.ixnodex.vto.VtoActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import app.core.AppUtils;
import app.core.ApiConfig;
import app.core.ApiRequestInfo;
import zenridor.beauty.common.DevUtils;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**
 * 메인 화면
 */
public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    public RecyclerView benefitLayerRecyclerView;
    public boolean isFirstLaunch;
    public ECWebView ecwebview;
    public RecyclerView eventLayerRecyclerView;
    public Handler handler;

    public PermissionListener videoPermissionListener;


    private static TPPopupWebView popupWebView;
    private static Context appContext;

    private View animatedPanel, deferredView;
    private TextView emptyText;

    private RelativeLayout eventLayer, mainPopupLayout, bodyContentLayout;
    private LinearLayout categoryLayout;

    private WeakRefHandler handler2;
    private Handler handler3;

    private ECWebView bridgeWebView;

    private EventLayerRecyclerviewAdapter eventAdapter;

    private String lastUrl;
    private String searchHint;
    private String lastTitle;
    private String currentTitle;
    private String pendingQuery;
    private String pendingUrl;
    private List<EventLayerVO> eventLayerList;

    private boolean isDrawn;
    private boolean isFinishing;
    private boolean isBottom;

    /**
     * 몰 팝업을 표시한다.
     * @param isCheckToday 당일날짜 체크여부
     */
    @Override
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
        String popupUrl = showTodayPopup == 1 && super.mallPopupRes != null && !TextUtils.isEmpty(super.mallPopupRes.getMallPopupUrl()) ? super.mallPopupRes.getMallPopupUrl() : "";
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
                    onCustomStateChanged(isCheckToday);
                }

                @Override
                public void onSelect(@Nullable String url) {
                    if (url != null && URLUtil.isNetworkUrl(url)) {
                        FirebaseUtils.log(DispUtils.decodeText(""));
                        changeUrl(url);
                    } else {
                        FirebaseUtils.log(AppUtils.xorDecode(""));
                        onCustomStateChanged(isCheckToday);
                    }
                }
            });
            String webLogUrl = super.mallPopupRes.getMallWebLogUrl();
            Logger.i(DispUtils.decodeText(""), ApiRequestInfo.xorDecode("") + webLogUrl);
            onWebViewUrl(webLogUrl);
        } else {
            onCustomStateChanged(isCheckToday);
        }
    }

    private void animateEventLayer(boolean slideUp) {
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

    private void showCloseCountdown(int sec) {
        String s = getString(R.string.main_popup_close_range_sec, Integer.valueOf(sec));

        setTextValue(emptyText, s);
    }

    private void onRegistrationComplete(Task task) {
        if (!task.isSuccessful()) {
            DebugLog.pd(ApiRequestInfo.xorDecode(""));
            return;
        }
        String token = (String) task.getResult();
        DebugLog.pd(DispUtils.decodeText("") + token + ApiRequestInfo.xorDecode(""));
        sendRegistrationToServer(appContext, token, DispUtils.decodeText(""));
    }

    private void onStorePageClick(View view) {
        showRecommendShopView(false);
        ecwebview.loadUrl(ApiConfig.baseUrl + ApiRequestInfo.xorDecode(""));
    }

    /**
     * 조건에 따라 FabMenu 표시 상태를 변경한다.
     *
     * @param isWebViewOnly
     */
    private void updateFabMenuVisibility(boolean isWebViewOnly) {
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

    private void onVtoMenuCloseClick(View v) {
        dismissVtoMenu();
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
        dismissVtoMenu();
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
    private void dismissPopup(boolean saveCookie, boolean closeByUser) {
        if (isFinishing) return;
        isFinishing = true;
        Logger.i(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
        if (handler3 != null) handler3.removeCallbacksAndMessages(null);
        if (isViewVisible(bridgeWebView) && isViewVisible(mainPopupLayout)) {
            isBottom = true;
            if (saveCookie) {
                try {
                    if (super.layerPopupRes != null) {
                        Calendar todayCal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat(DispUtils.decodeText(""), Locale.getDefault());
                        todayCal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(super.layerPopupRes.getCookieValidDays()) - 1);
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
        handler.postDelayed(() -> onPopupDismissed(), 300L);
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

    private void updatePanelHeight(ValueAnimator a) {
        int animatedValue = (int) a.getAnimatedValue();
        ViewGroup.LayoutParams lp = animatedPanel.getLayoutParams();
        lp.height = animatedValue;
        trackEvent(DispUtils.decodeText(""), ApiRequestInfo.xorDecode("") + animatedValue + DispUtils.decodeText(""));
        animatedPanel.setLayoutParams(lp);
    }

    private void onAnimHeightUpdate(ValueAnimator a) {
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
    public void onWebViewUrl(String url) {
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
    private void reloadMainWebView(View view, boolean direct) {
        if (direct) {
            animateEventLayer(false);
            ecwebview.loadUrl(ApiConfig.baseUrl + ApiRequestInfo.xorDecode(""));
            return;
        }
        animateEventLayer(false);
        ecwebview.loadUrl(ApiConfig.baseUrl + DispUtils.decodeText(""));
    }

    @Override
    public void onCustomStateChanged(boolean isCheckToday) {
        if (isCheckToday) {
            FirebaseUtils.log(ApiRequestInfo.xorDecode(""));
            Logger.i(DispUtils.decodeText(""), ApiRequestInfo.xorDecode(""));
            showNextPopup();
            checkAppPopup();
        }
    }

    private void loadUrlLater(View vi, String url) {
        handler.postDelayed(() -> loadUrlDelayedFromTag(url), 200L);
    }

    private void resetMainState() {
        setVisibility(popupWebView, View.GONE);
        ecwebview.stopLoading();
        ecwebview.loadUrl(pendingUrl);
        Logger.d(ApiRequestInfo.xorDecode(""), DispUtils.decodeText(""));
        onMainPageReload();
        pendingUrl = "";
    }
}
