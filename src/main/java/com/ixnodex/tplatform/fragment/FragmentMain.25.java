package com.ixnodex.tplatform.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fab.FloatingActionButton;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.player.PlayerActivity;
import com.ixnodex.player.vo.ShortFormContents;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.util.DispUtils;
import app.core.AndroidUiUtils;
import app.core.ApiRequestInfo;
import app.core.Credentials;
import app.core.JsonUtils;
import app.core.TextDecoder;
import app.core.TitledText;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import zenridor.beauty.vo.BfSCutInfoVO;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall
        implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    private static Context appContext;

    public ECWebView ecwebview;
    private View bottomMenuView;

    private RelativeLayout eventLayout;
    private RelativeLayout contentLayout2;
    private RelativeLayout cartLayout;
    private RelativeLayout tabFifthAlt;
    private RelativeLayout searchLayout;

    private ViewGroup animatedContainer;

    private View animatedPanel;

    private RelativeLayout footerLayout;

    private boolean isRefreshing;
    private boolean panelVisible;
    private boolean filterHidden;
    private boolean backPressFlag;
    private boolean loggedIn;

    private String cookieValue2;
    private String cachedUrl;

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
                sShortFormContentsStr = new StringBuilder().insert(0, ApiRequestInfo.xorDecode("")).append(parts[1]).append(DispUtils.decode("")).toString();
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
                        FragmentMain.launchCameraFeature(FragmentMain.this, type);
                    }

                    @Override
                    public void onPermissionDenied(List<String> arrayList) {
                    }
                }).check();
    }

    public static void setPixelVisibility(FragmentMain self, View view, int visibility) {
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
                    FragmentMain.sendEvent(FragmentMain.this, TextDecoder.decode(""), new StringBuilder().insert(0, ApiRequestInfo.xorDecode("")).append(FragmentMain.isPanelOpen(FragmentMain.this)).append(TextDecoder.decode("")).toString());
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

    private void reloadHome() {
        loadHomePage();
    }

    public static void setTextViewResource(FragmentMain self, TextView view, int resource) {
        self.setTextValue(view, resource);
    }

    private void onSecondaryHeightChanged(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams sLayoutParams = bottomMenuView.getLayoutParams();
        sLayoutParams.height = animatedValue;
        storeValue(DispUtils.decode(""), new StringBuilder().insert(0, ApiRequestInfo.xorDecode("")).append(animatedValue).toString());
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
        trackEvent(DispUtils.decode(""), new StringBuilder().insert(0, ApiRequestInfo.xorDecode("")).append(animatedValue).toString());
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
    public void openUrl(String url) {
        changeUrl(url);
    }

    private void saveLoginInfo(String userId, String password) {
        if ((userId != null) && (!DispUtils.decode("").equals(userId)) && (!userId.isEmpty())) {
            File_Setting.putLoginInfo(appContext, userId, password, 0);
        } else {
            File_Setting.putLoginInfo(appContext, "", "", 0);
        }
    }

}
