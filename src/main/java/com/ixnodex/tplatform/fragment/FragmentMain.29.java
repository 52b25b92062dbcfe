package com.ixnodex.tplatform.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Toast;
import com.google.gson.JsonElement;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.ixnodex.tplatform.data.TPConstants;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import app.core.AndroidUiUtils;
import app.core.UiHelper;
import app.core.AlertDialogHelper;
import app.core.ExtraKeys;
import app.core.ApiConfig;
import app.core.UrlTitleFetcher;
import app.core.AppUtils;
import app.core.MediaHelper;
import app.core.LogHelper;
import app.core.FileUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends FragmentEcMall implements ECBaseControl, View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    private WeakRefHandler weakRefHandler;
    private View fadeOutView;
    public ECWebView ecwebview;
    private View sizeAnimatedView;

    class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {
        private int mUploadBar;
        public OnProgressListener2 mProgressListener;

        public TippingUploadAsyncTask() {
            this.mUploadBar = 0;
            this.mProgressListener = (bytesRead, ratio) -> publishProgress(new Integer[]{(int) bytesRead, (int) (bytesRead / ratio * 1000.0f)});
        }

        private String fileUpload(HashMap<String, Object> hashMap) {
            WebResult webResultImageUpload = imageUpload(hashMap);
            StringBuilder sbAppend = new StringBuilder().append(UiHelper.decodeString("")).append(webResultImageUpload.getResultCode());
            Logger.d("", sbAppend.toString());
            if (webResultImageUpload.getResultCode() != 200) {
                return null;
            }
            JsonElement jsonElement = webResultImageUpload.parseJson().get(ExtraKeys.getKey(""));
            String asString = jsonElement == null ? null : jsonElement.getAsString();
            if (jsonElement == null) {
                return null;
            }
            return asString;
        }

        public WebResult imageUpload(HashMap<String, Object> hashMap) {
            String cookie = CookieManager.getInstance().getCookie(TPConstants.HOSTS_TP);
            Map<String, String> map = new HashMap<>();
            map.put(ExtraKeys.getKey(""), cookie);
            return PhotoUpload.upload(UiHelper.decodeString(""), map, hashMap, this.mProgressListener, FragmentMain.getAppContext());
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override // android.os.AsyncTask
        public WebResult doInBackground(String... strArr) {
            String sourcePath;
            String strFileUpload;
            HashMap<String, Object> map = new HashMap<>();
            if (FragmentMain.isNotified(FragmentMain.this)) {
                sourcePath = FragmentMain.getAltPath(FragmentMain.this);
            } else {
                sourcePath = FragmentMain.getMainPath(FragmentMain.this);
            }
            if (!ECUtil.isEmpty(sourcePath)) {
                String strCopyToCacheDir = FragmentMain.getContentHelper(FragmentMain.this).copyToCacheDir(FragmentMain.getAppContext(), sourcePath);
                File file = new File(strCopyToCacheDir);
                StringBuilder sbAppend = new StringBuilder().append(UiHelper.decodeString("")).append(strCopyToCacheDir);
                DebugLog.d(sbAppend.toString());
                // Wait for the cached copy, clearing the temp dir between tries
                int i = 0;
                while (true) {
                    StringBuilder sbAppend2 = new StringBuilder().append(ExtraKeys.getKey("")).append(strCopyToCacheDir);
                    DebugLog.d(sbAppend2.toString());
                    if (file.exists()) {
                        break;
                    }
                    WebResult webResult2 = new WebResult();
                    webResult2.setResultCode(601);
                    int next = i + 1;
                    FragmentMain.getContentHelper(FragmentMain.this).clearTempDir();
                    if (i > 3) {
                        return webResult2;
                    }
                    i = next;
                }
                map.put(UiHelper.decodeString(""), file);
                if (FragmentMain.isNotified(FragmentMain.this)) {
                    map.put(ExtraKeys.getKey(""), UiHelper.decodeString(""));
                } else {
                    map.put(ExtraKeys.getKey(""), FragmentMain.getPendingUrl(FragmentMain.this));
                }
                strFileUpload = fileUpload(map);
                if (strFileUpload == null) {
                    WebResult webResult3 = new WebResult();
                    webResult3.setResultCode(601);
                    FragmentMain.getContentHelper(FragmentMain.this).clearTempDir();
                    return webResult3;
                }
                Logger.d(UiHelper.decodeString("") + strFileUpload);
                FragmentMain.getContentHelper(FragmentMain.this).clearTempDir();
            } else {
                strFileUpload = null;
            }
            WebResult webResult = new WebResult();
            webResult.setResultCode(200);
            webResult.setResultData(strFileUpload);
            return webResult;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(WebResult webResult) {
            super.onPostExecute(webResult);
            if (!webResult.isRetOK()) {
                Toast.makeText(FragmentMain.getAppContext(), webResult.getResultCode() + UiHelper.decodeString("") + webResult.getResultData(), 1).show();
                FragmentMain.this.uploadStateChanged(-1, "");
                return;
            }
            StringBuilder sbAppend = new StringBuilder().append(String.valueOf(webResult.getResultCode()));
            Logger.d(ExtraKeys.getKey(""), sbAppend.toString());
            FragmentMain.this.uploadStateChanged(1, webResult.getResultData());
        }

        @Override // android.os.AsyncTask
        public void onProgressUpdate(Integer... numArr) {
            String strFormatFileSize = AndroidUiUtils.formatFileSize(numArr[0].intValue());
            FragmentMain.setProgressText(FragmentMain.this, FragmentMain.getTitleView(FragmentMain.this), new StringBuilder().append(new StringBuilder().append(strFormatFileSize).append(ExtraKeys.getKey("")).toString()).append(AndroidUiUtils.formatFileSize(FragmentMain.getUploadTotalSize(FragmentMain.this))).toString());
            super.onProgressUpdate(numArr);
        }
    }

    // Resizes the animated view and hides the fade-out view once the size reaches the threshold
    private void onSizeAnimationUpdate(int hideThreshold, ValueAnimator animator) {
        Integer animatedValue = (Integer) animator.getAnimatedValue();
        if (animatedValue.intValue() <= hideThreshold) {
            setVisibility(fadeOutView, 8);
        }
        View view = this.sizeAnimatedView;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = animatedValue;
            layoutParams.height = animatedValue;
            this.sizeAnimatedView.setLayoutParams(layoutParams);
        }
    }

    private static void bindView(View view) {
    }

    private static void hideView(View view) {
    }

    private static void releaseResources() {
    }

    private void storeValue(String str, String str2) {
    }

    private void trackEvent(String str, String str2) {
    }

    private void processValue(String str) {
    }

    private void resetState() {
    }

    @Override
    public void addStringForDevLogView(String s) {
    }

    @Override
    public String ecCommonGetString(String s) {
        return null;
    }

    @Override
    public int getActivityType() {
        return 1000;
    }

    @Override
    public int getGnbLayoutId() {
        return com.ixnodex.R.id.viewGnbServiceLayout;
    }

    @Override
    public int getLayoutId() {
        return com.ixnodex.R.layout.fragment_main;
    }

    @Override
    public boolean getSplashFlag() {
        return false;
    }

    @Override
    public void goGateMainLanding() {
    }

    @Override
    public void goToECView() {
    }

    @Override
    public boolean isSingleInstanceMode() {
        return true;
    }

    @Override
    public void onVerifyChecked(boolean z, String s) {
    }

    @Override
    public void setBuyProduct(String s, Double d) {
    }

    @Override
    public void setCartCount(int i1) {
    }

    @Override
    public void setDelayCartCount() {
    }

    @Override
    public void setExchangeRate() {
    }

    @Override
    public void setGnbSearchTxt(String s, String s1) {
    }

    @Override
    public void setMainPopupContentHeight(int i1, int i2) {
    }

    @Override
    public void setMelrorixStaff(boolean z) {
    }

    @Override
    public void setStatusBarTransparent(boolean z) {
    }

    @Override
    public void snsLogin(String s) {
    }

    @Override
    public void startLoadingSpinner() {
    }

    @Override
    public void stopLoadingSpinner() {
    }

    @Override
    public void stopScrollNKeyDown(boolean z) {
    }

    @Override
    public void toggleConsultingTalkNewIC(boolean z) {
    }

    public class getQuestionType extends AsyncTask<String, Void, String> {
        public String id;
        public String response;

        @Override // android.os.AsyncTask
        public String doInBackground(String... strArr) {
            HttpURLConnection httpURLConnection = null;
            try {
                this.id = strArr[0];
                if (this.id.contains(MediaHelper.decodeXorPair(""))) {
                    this.id = strArr[0].split(LogHelper.decode(""))[0];
                    FragmentMain.applyParam(FragmentMain.this, strArr[0].split(MediaHelper.decodeXorPair(""))[1]);
                    FragmentMain.getPixelArtUrl(FragmentMain.this, strArr[0].split(LogHelper.decode(""))[2]);
                }
                httpURLConnection = (HttpURLConnection) new URL(TPConstants.TPLATFORM_UPLOAD_QUESTION_TYPE_URL).openConnection();
                if (httpURLConnection.getResponseCode() == 200) {
                    this.response = AndroidUiUtils.readStreamToString(httpURLConnection.getInputStream());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return this.response;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            if (AndroidUiUtils.isNullOrEmpty(str)) {
                return;
            }
            FragmentMain.forwardToService(FragmentMain.this, this.id, str);
        }
    }

    private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override // android.view.GestureDetector.OnGestureListener
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, final float f, final float f2) {
            if (motionEvent == null || motionEvent2 == null || motionEvent.getPointerCount() > 1 || motionEvent2.getPointerCount() > 1) {
                return false;
            }
            if (Math.abs(motionEvent.getY() - motionEvent2.getY()) > 250.0f) {
                return false;
            }
            try {
                if (motionEvent.getX() - motionEvent2.getX() > 120.0f && Math.abs(f) > 800.0f && FragmentMain.this.ecwebview.canGoForward() && FragmentMain.this.ecwebview.getWidth() - motionEvent.getX() < 100.0f) {
                    return false;
                }
                if (motionEvent2.getX() - motionEvent.getX() > 120.0f && Math.abs(f) > 800.0f && motionEvent.getX() < 100.0f) {
                    return false;
                }
                if (motionEvent.getY() - motionEvent2.getY() > 120.0f && Math.abs(f2) > 800.0f && FragmentMain.this.ecwebview.getScrollY() >= FragmentMain.this.ecwebview.getScale() * (FragmentMain.this.ecwebview.getContentHeight() - FragmentMain.this.ecwebview.getHeight())) {
                    return false;
                }
                if (motionEvent2.getY() - motionEvent.getY() > 120.0f && Math.abs(f2) > 800.0f) {
                    return false;
                }
                return false;
            } catch (Exception e) {
                Logger.e(AppUtils.xorDecode(""), e.getMessage());
                return false;
            }
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, float f, float f2) {
            int iMeasuredHeight;
            if (FragmentMain.this.ecwebview == null || FragmentMain.this.ecwebview.getUrl() == null || motionEvent == null || motionEvent2 == null) {
                return false;
            }
            if (FragmentMain.isViewShown(FragmentMain.this, FragmentMain.getHeaderLayout(FragmentMain.this))) {
                FragmentMain.this.ecwebview.clearFocus();
                ((InputMethodManager) FragmentMain.this.getSystemService(AlertDialogHelper.xorString(""))).toggleSoftInput(1, 0);
            }
            String url = FragmentMain.this.ecwebview.getUrl();
            FragmentMain.getRefreshLayout(FragmentMain.this).setEnabled(!(ECUrlUtil.isEcGnbPageUrl(ApiConfig.gnbPageUrl, url) || ECUtil.isDisableRefresh(url) || motionEvent2.getY() - motionEvent.getY() < 500.0f));
            if (motionEvent2.getY() - motionEvent.getY() > 250.0f && FragmentMain.this.ecwebview.getScrollY() == 0 && !FragmentMain.isPageReady(FragmentMain.this) && FragmentMain.getOverlayLayout(FragmentMain.this).getY() < 0.0f && !FragmentMain.isScrollLocked(FragmentMain.this)) {
                if (FragmentMain.getOverlayLayout(FragmentMain.this).getY() < 0.0f) {
                    if (FragmentMain.getOverlayLayout(FragmentMain.this).getVisibility() != 0) {
                        return false;
                    }
                    FragmentMain.getOverlayLayout(FragmentMain.this).animate().translationY(0.0f).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                        public void onAnimationEnd(Animator animator) {
                            FragmentMain.setSuspended(FragmentMain.this, true);
                            StringBuilder sbAppend = new StringBuilder().insert(0, FileUtil.decodeString("")).append(FragmentMain.getLoginFlag(FragmentMain.this));
                            FragmentMain.logTagged(FragmentMain.this, UrlTitleFetcher.decodeXor(""), sbAppend.toString());
                            FragmentMain.setScrollLocked(FragmentMain.this, false);
                            FragmentMain.setPanelExpanded(FragmentMain.this, false);
                            super.onAnimationEnd(animator);
                        }

                        @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                        }
                    });
                    iMeasuredHeight = FragmentMain.getOverlayLayout(FragmentMain.this).getMeasuredHeight();
                } else {
                    iMeasuredHeight = 0;
                }
                ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(FragmentMain.getContentView(FragmentMain.this).getMeasuredHeight(), iMeasuredHeight);
                valueAnimatorOfInt.addUpdateListener(valueAnimator -> updateContentHeight(valueAnimator));
                valueAnimatorOfInt.setDuration(200L);
                valueAnimatorOfInt.start();
            }
            return false;
        }

        private void updateContentHeight(ValueAnimator valueAnimator) {
            int iIntValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            ViewGroup.LayoutParams layoutParams = FragmentMain.getContentView(FragmentMain.this).getLayoutParams();
            layoutParams.height = iIntValue;
            StringBuilder sbAppend = new StringBuilder().insert(0, AppUtils.xorDecode("")).append(iIntValue);
            FragmentMain.logTagged(FragmentMain.this, AlertDialogHelper.xorString(""), sbAppend.toString());
            FragmentMain.getContentView(FragmentMain.this).setLayoutParams(layoutParams);
        }
    }
}
