package com.ixnodex.tplatform.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.reloadview.PullReloadView;
import com.ixnodex.livebroadcast.utils.LBUtilsKt;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;
import app.core.AndroidUiUtils;
import core.AppGlobals;
import app.core.FileUtil;
import core.LabelCodec;
import app.core.QueryStringUtil;
import app.core.TextCodec;
import app.core.UrlRouter;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall
        implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private static TPPopupWebView popupWebView;

    private RelativeLayout uploadLayout;

    private View animatedPanel;

    private WeakRefHandler weakHandler;

    private SwipeRefreshLayout swipeRefresh;

    public ECWebView ecwebview;

    private String goodList;

    private String uploadTarget;

    private String uploadKey;

    private View bottomMenuView;

    private PullReloadView pullReloadView;

    private RelativeLayout contentLayout2;

    private TextView countLabel;

    private FileUtil contentHelper;

    private LinearLayout bottomLayout;

    private boolean gnbLoaded;
    private boolean gnbInitPending;
    private boolean consultingFlag;
    private boolean uploadCountText;
    private boolean isAtTop;
    private boolean lastHideFlag;
    private String currentGnbUrl;
    private boolean hasNotified;
    private boolean gnbForced;
    private boolean backPressFlag;
    private boolean ecProgTimeVisible;
    private boolean gnbReady;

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
                                FragmentMain.writeLog(FragmentMain.this, com.melrorix.dfs.ec.common.BR.decode(""),
                                        LabelCodec.decode("") + FragmentMain.getGnbState(FragmentMain.this));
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
}
