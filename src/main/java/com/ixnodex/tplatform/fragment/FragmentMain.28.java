package com.ixnodex.tplatform.fragment;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fab.FloatingActionButton;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.ixnodex.R;
import com.ixnodex.tplatform.data.TPConstants;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.util.DispUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import app.core.AndroidUiUtils;
import app.core.Credentials;
import app.core.ApiService;
import app.core.BridgeMessage;
import app.core.ApiRequestInfo;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.vo.BfSCutInfoVO;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    public ECWebView ecwebview;
    private static Context appContext;

    private RelativeLayout contentLayout2;

    private LinearLayout bottomLayout;
    private static TPPopupWebView popupWebView;
    private int currentPage;
    private String defaultUrl;
    private String webviewHeaderValue;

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

}
