package ixnodex.osd.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.view.gnbservice.IGnbServiceListener;
import com.melrorix.dfs.ec.common.webview.ECWebView;

import app.core.ApiConfig;

/**
 * Base of the native main screens (the EC mall fragment, the trip web screen): an SHBaseFragment
 * with the state those screens share: the GNB service (gate) popup, the page reload asked by the
 * web page, the tutorial overlay.
 */
public abstract class BaseNativeFragment extends SHBaseFragment {

    /** fade-out of the GNB service popup */
    private static final long GNB_SERVICE_CLOSE_MS = 200;

    /** host of the app scheme being handled */
    protected String schemeHost;

    /** menu action kept until the screen can run it */
    protected String pendingMenuAction;

    /** tutorial overlay, set by the screens that show one */
    protected View tutorialLayout;

    private IGnbServiceListener<GateVO> gnbServiceListener;

    /** gate type of the service whose button opens the GNB service popup */
    private int gnbServiceCaller;

    private boolean gnbServiceOpened;

    /** the queue (NetFunnel) is passed once per app run, by the first page load of any native screen */
    private static boolean sentNetFunnel;

    /** page the web asked to reload when it is shown again ("" when none) */
    private String reloadPageUrl = "";

    protected void logDebugMessage(String message) {
        Logger.d(getClass().getSimpleName(), message);
    }

    public String getBaseUrl() {
        return ApiConfig.baseUrl;
    }

    /** id of the GNB service popup in the layout; 0 when the screen has none */
    public int getGnbLayoutId() {
        return 0;
    }

    /** Sets up the GNB service buttons and listener; called after onLayoutCreate when the layout has the popup. */
    protected void initGnbServiceView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getGnbLayoutId() != 0 && findViewById(getGnbLayoutId()) != null) {
            initGnbServiceView();
        }
    }

    // ---- GNB service popup ----

    public void setGnbServiceListener(IGnbServiceListener<GateVO> listener) {
        gnbServiceListener = listener;
    }

    public void setGnbServiceCaller(int caller) {
        gnbServiceCaller = caller;
    }

    public boolean isGnbServiceOpened() {
        return gnbServiceOpened;
    }

    public void openGnbServicePopup() {
        View layout = getGnbServiceLayout();
        if (layout == null) {
            return;
        }
        Logger.d("GnbService", "open (caller " + gnbServiceCaller + ")");
        layout.animate().cancel();
        layout.setAlpha(1f);
        setVisibility(layout, View.VISIBLE);
        gnbServiceOpened = true;
        if (gnbServiceListener != null) {
            gnbServiceListener.onOpened();
        }
    }

    /** @param withAnimation fades the popup out instead of hiding it at once */
    public void closeGnbServicePopup(boolean withAnimation) {
        View layout = getGnbServiceLayout();
        if (layout == null) {
            return;
        }
        gnbServiceOpened = false;
        if (withAnimation) {
            layout.animate().alpha(0f).setDuration(GNB_SERVICE_CLOSE_MS).withEndAction(() -> {
                setVisibility(layout, View.GONE);
                layout.setAlpha(1f);
            });
        } else {
            setVisibility(layout, View.GONE);
        }
        if (gnbServiceListener != null) {
            gnbServiceListener.onClosed();
        }
    }

    /** A long press on the GNB logo opens the GNB service popup, or closes it when open. */
    public void setGnbLogoLongPress(View logo) {
        if (logo == null) {
            return;
        }
        logo.setOnLongClickListener(v -> {
            if (isGnbServiceOpened()) {
                closeGnbServicePopup(true);
            } else {
                openGnbServicePopup();
            }
            return true;
        });
    }

    private View getGnbServiceLayout() {
        return getGnbLayoutId() == 0 ? null : findViewById(getGnbLayoutId());
    }

    // ---- page reload asked by the web page ----

    /**
     * The page asks that a page reload when it is shown again: the page at url, or the page now
     * shown when url is empty.
     *
     * @return false when there is no page to reload
     */
    public boolean requestsReloadPage(ECWebView webView, String url) {
        String page = TextUtils.isEmpty(url) && webView != null ? webView.getUrl() : url;
        if (TextUtils.isEmpty(page)) {
            return false;
        }
        reloadPageUrl = page;
        return true;
    }

    /** The page is shown: it reloads when a reload was asked for it. */
    public void checkNeedReloadPage(ECWebView webView) {
        if (webView == null || TextUtils.isEmpty(reloadPageUrl) || !reloadPageUrl.equals(webView.getUrl())) {
            return;
        }
        Logger.d("ReloadPage", "reload " + reloadPageUrl);
        reloadPageUrl = "";
        webView.reload();
    }

    // ---- queue (NetFunnel) ----

    public boolean isNeedSentNetFunnel() {
        return !sentNetFunnel;
    }

    public void updateSentNetFunnel() {
        sentNetFunnel = true;
    }

    // ---- tutorial ----

    public boolean isShowTutorialScreen() {
        return isViewVisible(tutorialLayout);
    }

    public void closeTutorialScreen() {
        setVisibility(tutorialLayout, View.GONE);
    }
}
