/*
 * Shows a web page in a CSWebView inside a popup activity and acts as the ECBaseControl that the
 * web view calls back into; most callbacks do nothing, while a few drive navigation,
 * pull-to-refresh state and a network-error view. Popups nest: showPopupWebview starts another
 * instance of this activity for request code 123456, and the child's closePopupWebview hands a
 * value back that the parent loads in onActivityResult. Downloads from the page go through the
 * download listener, which stores the URL and user agent in fields, checks storage permission, and
 * passes the file name to saveGif or saveBitmap. Those fetch the image with Glide using the web
 * view's cookies and write it into the public Downloads directory. When permission must be asked
 * first, onRequestPermissionsResult picks the stored URL back up, and file-chooser results come
 * back under request code 112 to the chrome client's pending callback.
 */
package com.ixnodex.cs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.ixnodex.R;
import com.ixnodex.apppushsetting.CSPushSetting;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.cs.webview.CSWebView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.BridgeMessages;
import app.core.ApiService;
import app.core.PermissionNameDecoder;
import com.melrorix.dfs.ec.common.webview.ECTalkWebChromeClient;
import app.core.MediaEntry;
import app.core.RecordEntry;
import app.core.PickerConfig;
import app.core.StatusCodes;
import app.core.LogHelper;
import app.core.StringXorDecoder;
import app.core.FileUtil;
import app.core.SettingModel;

import ixnodex.osd.common.activity.OApplication;

/**
 * Implements ECBaseControl so the web view can reach this screen; every override with an empty
 * body simply drops that bridge request while the popup is in front.
 */
public class CSPopupWebViewActivity extends Activity implements ECBaseControl {

    /**
     * Assigned in onCreate; its chromeClient is read in onActivityResult, getFileUriFromIntent and
     * showPhotoLibrary, so those paths assume onCreate has already run.
     */
    private CSWebView webView;
    /**
     * Raw list rebuilt on each showPhotoLibrary call, holding only the entries of photoPermissions
     * that were denied at that moment.
     */
    private List missingPermissions;
    private SwipeRefreshLayout refreshLayout;
    private ConstraintLayout networkErrorLayout;

    /**
     * Two permission names built when the activity is constructed; showPhotoLibrary checks them in
     * this order.
     */
    private String[] photoPermissions = {RecordEntry.xorDecode(""),
            BridgeMessages.unscrambleText("")};

    /**
     * Application context set in onCreate and used for permission checks, string lookups and
     * Glide, so Glide requests here follow the application lifecycle rather than this activity's.
     */
    private Context context;
    /**
     * Written by the download listener and sent as a request header by saveGif and saveBitmap.
     */
    private String downloadUserAgent = null;
    /**
     * Written by the download listener before the permission check, so onRequestPermissionsResult
     * can finish the save later; cleared only after that later save runs.
     */
    private String downloadUrl = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application singleton's activity list.
        OApplication.getInstance().addActivity(this);

        setContentView(R.layout.activity_cs_popup_webview);

        context = getApplicationContext();

        webView = (CSWebView) findViewById(R.id.cs_popup_webview);
        // The control is attached before the view is configured and the first page is requested.
        webView.setECBaseControl(this);
        webView.setWebView();

        // Falls back to an empty URL when the intent lacks the extra; the key checked and the key
        // read come from separate decoded constants.
        String url = "";
        if (getIntent().hasExtra(RecordEntry.xorDecode(""))) {
            url = getIntent().getStringExtra(BridgeMessages.unscrambleText(""));
        }
        webView.loadUrl(url);

        refreshLayout = findViewById(R.id.cs_layout_web);
        refreshLayout.setColorSchemeResources(R.color.coral_red);
        // Pull-to-refresh reloads the current page; the spinner is switched off later when the
        // page calls webviewRefreshFinish.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            @SuppressLint("NewApi")
            public void onRefresh() {
                if (webView.getUrl() != null) {
                    webView.getUrl();
                }
                webView.reload();
            }
        });

        // Shown in place of the web view by updateNetworkView when neither mobile nor Wi-Fi is
        // connected.
        networkErrorLayout = findViewById(R.id.cs_network_not_connect);
        setupButtons();
        setupDownloadListener();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 123456 is a child popup started by showPopupWebview; a child closed through
        // closePopupWebview returns RESULT_OK with the extra, and its value is appended to a
        // decoded prefix and loaded here. A child closed with the back key returns RESULT_CANCELED
        // and falls to the branch below.
        if (requestCode == 123456 && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra(RecordEntry.xorDecode(""))) {
                String url = data.getStringExtra(BridgeMessages.unscrambleText(""));
                webView.loadUrl(RecordEntry.xorDecode("") + url);
            }
        } else { // 카메라 결과 처리
            try {
                // If the chrome client is null, requireNonNull throws, the exception is only
                // logged below, and no pending chooser callback is answered.
                ECTalkWebChromeClient chromeClient = webView.chromeClient;
                Objects.requireNonNull(chromeClient);
                // Request 112 with RESULT_OK delivers a single URI; the callback field is nulled
                // afterwards so one chooser session is answered only once.
                if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
                    // 롤리팝 이상은 따로 처리
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // With no pending callback there is nothing to answer, so the result is
                        // dropped.
                        if (chromeClient.filePathCallbackLollipop == null) {
                            return;
                        }
                        Uri[] results = {getFileUriFromIntent(data)};
                        chromeClient.filePathCallbackLollipop.onReceiveValue(results);
                        chromeClient.filePathCallbackLollipop = null;
                        // 롤리팝 미만은 따로 처리
                    } else {
                        if (chromeClient.filePathCallbackLollipop == null) {
                            super.onActivityResult(requestCode, resultCode, data);
                            return;
                        }
                        Uri[] results = {getFileUriFromIntent(data)};
                        chromeClient.filePathCallbackLollipop.onReceiveValue(results);
                        chromeClient.filePathCallbackLollipop = null;
                    }
                } else {
                    // Any other outcome, such as a cancelled chooser, answers both pending
                    // callbacks with null; WebView expects the file chooser callback to be
                    // answered even on cancel before it opens another chooser.
                    if (chromeClient.filePathCallbackLollipop != null) {
                        chromeClient.filePathCallbackLollipop.onReceiveValue(null);
                        chromeClient.filePathCallbackLollipop = null;
                    }
                    if (chromeClient.filePathCallbackNormal != null) {
                        chromeClient.filePathCallbackNormal.onReceiveValue(null);
                        chromeClient.filePathCallbackNormal = null;
                    }
                }
            } catch(Exception e) {
                Logger.e(getClass().getName(), BridgeMessages.unscrambleText("") + e);
            }
        }
    }

    /**
     * Prefers the intent's data URI, as a gallery pick supplies, and otherwise falls back to the
     * camera photo path saved on the chrome client. With neither present it returns null, so the
     * caller passes an array holding one null element.
     */
    @SuppressLint("NewApi")
    private Uri getFileUriFromIntent(Intent intent) {
        Uri uri = null;
        // 사진 선택한 이미지 처리
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            // Android 5.0 이상이면..
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                uri = Uri.parse(intent.getDataString());
            } else {
                // Before Lollipop the content URI is resolved to a file path through ECUtil and
                // prefixed with a decoded constant before parsing.
                String filePath = RecordEntry.xorDecode("") + ECUtil.getRealPath(context, intent.getData());
                uri = Uri.parse(filePath);
            }
        } else {
            // 카메라 이미지 처리
            String cameraImage = webView.chromeClient.mCameraPhotoPath;
            if (cameraImage != null) {
                uri = Uri.parse(cameraImage);
            }
        }
        return uri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Stays true only if no grant result is PERMISSION_DENIED; an empty permissions array
        // leaves it true.
        boolean result = true;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                result = false;
            }
        }

        // Code 110 is the photo permission request from showPhotoLibrary; nothing follows here, so
        // the chooser opens only when the page asks for it again.
        if (requestCode == 110 && permissions.length > 0) {
            return;
        }

        // Resumes the download stored by the listener, for example after request 111. The file
        // name is read from a query parameter of the URL: with no parameter nothing is saved, and
        // a name containing the decoded marker goes to saveGif while any other name goes to
        // saveBitmap. On denial downloadUrl stays set until the next download overwrites it.
        if ( downloadUrl != null && result) {
            Uri downloadUri = Uri.parse(downloadUrl);
            String imgFile = downloadUri.getQueryParameter(RecordEntry.xorDecode(""));
            if(imgFile == null) {
                // 파일 이름이 없는 주소는 저장하지 않는다
            } else if(imgFile.contains(BridgeMessages.unscrambleText(""))) {
                saveGif(downloadUrl, imgFile);
            } else {
                saveBitmap(downloadUrl, imgFile);
            }
            downloadUrl = null;
        }
    }

    private void saveGif(String downloadUrl, String fileName) {
        // The web view's cookies for this URL and the user agent from the download event are sent
        // as headers, so Glide's request carries the same session as the page.
        String cookies = CookieManager.getInstance().getCookie(downloadUrl);
        GlideUrl glideUrl = new GlideUrl(downloadUrl, new LazyHeaders.Builder()
                .addHeader(RecordEntry.xorDecode(""), cookies)
                .addHeader(BridgeMessages.unscrambleText(""), downloadUserAgent) // UserAgent
                .build());
        // Glide needs a target to run the request; the image view is cleared in both listener
        // callbacks.
        ImageView imageView = (ImageView) findViewById(R.id.cs_download_img);
        try {
            Glide.with(context).asGif().load(glideUrl).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<GifDrawable> target, boolean isFirstResource) {
                    Toast.makeText(CSPopupWebViewActivity.this, StringXorDecoder.decode("") , Toast.LENGTH_SHORT).show();
                    imageView.invalidate();
                    imageView.setImageBitmap(null);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable drawable, Object model,
                                               Target<GifDrawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    // The name comes straight from the URL's query parameter, so it is checked
                    // against the Downloads directory before anything is written.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    ByteBuffer buffer = drawable.getBuffer();
                    OutputStream outStream = null;
                    byte[] outputData = null;

                    try {
                        // Rejects names that resolve outside Downloads: "../a.gif" canonicalizes
                        // to the parent directory, and the resulting FileNotFoundException is only
                        // printed.
                        if (!isInDownloadsDirectory(file)) {
                            throw new FileNotFoundException(fileName);
                        }
                        outStream = new FileOutputStream(file);
                        // duplicate() followed by clear() gives a view with position 0 and limit
                        // equal to capacity without moving the drawable's own buffer; the cast to
                        // Buffer keeps the call binding to Buffer.clear(), which avoids the
                        // covariant ByteBuffer.clear() that only newer Java runtimes provide.
                        buffer = (ByteBuffer) ((Buffer) buffer.duplicate()).clear();
                        // The full capacity of the buffer is copied out and written as the GIF
                        // file's bytes.
                        outputData = new byte[buffer.capacity()];
                        buffer.get(outputData);

                        outStream.write(outputData, 0, outputData.length);
                        outStream.close();

                        Toast.makeText(CSPopupWebViewActivity.this, MediaEntry.decodeValue(""), Toast.LENGTH_SHORT).show();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    imageView.invalidate();
                    imageView.setImageBitmap(null);
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {
        }

    }

    /**
     * Compares canonical paths so "..", "." and symbolic links are resolved before the prefix
     * test.
     */
    private static boolean isInDownloadsDirectory(File file) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Appending the separator stops sibling folders from passing: with Downloads at
        // /s/Download, /s/Download2/a.png fails because it lacks the prefix "/s/Download/", and
        // the directory itself also fails.
        return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
    }

    private void saveBitmap(String downloadUrl, String fileName) {

        // Same header scheme as saveGif: the web view's cookies for the URL plus the stored user
        // agent.
        String cookies = CookieManager.getInstance().getCookie(downloadUrl);
        GlideUrl glideUrl = new GlideUrl(downloadUrl, new LazyHeaders.Builder()
                .addHeader(BridgeMessages.unscrambleText(""), cookies)
                .addHeader(RecordEntry.xorDecode(""), downloadUserAgent) // UserAgent
                .build());
        ImageView imageView = (ImageView) findViewById(R.id.cs_download_img);
        Glide.with(context).asBitmap().load(glideUrl).addListener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Bitmap> target, boolean isFirstResource) {
                Toast.makeText(CSPopupWebViewActivity.this, SettingModel.xorString("") , Toast.LENGTH_SHORT).show();
                imageView.invalidate();
                imageView.setImageBitmap(null);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model,
                                           Target<Bitmap> target, DataSource dataSource,
                                           boolean isFirstResource) {

                try {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    // Same containment check as saveGif, so a name such as "../x.png" never
                    // reaches createNewFile.
                    if (!isInDownloadsDirectory(file)) {
                        throw new FileNotFoundException(fileName);
                    }
                    file.createNewFile();
                    OutputStream outStream = new FileOutputStream(file);
                    // The output format is chosen from markers in the file name; the JPEG markers
                    // are tested first, so a name matching both groups is saved as JPEG at quality
                    // 100, and the PNG marker is tested only after that.
                    if(fileName.contains(SettingModel.xorString("")) || fileName.contains(LogHelper.decode(""))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } else if(fileName.contains(SettingModel.xorString(""))) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100 , outStream);
                    }

                    outStream.close();

                    Toast.makeText(CSPopupWebViewActivity.this, LogHelper.decode(""), Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView.invalidate();
                imageView.setImageBitmap(null);
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void ecCommonCallback(String f, String v) {
        // Splices the name f and value v between decoded fragments and loads the result in this
        // popup's web view.
        String url = BridgeMessages.unscrambleText("") + f + RecordEntry.xorDecode("") + v + BridgeMessages.unscrambleText("");
        webView.loadUrl(url);
    }

    @Override
    public void showPopupWebview(String param) { // 하위 팝업 띄우기
        // Opens a nested popup of this same activity; its closePopupWebview result arrives in
        // onActivityResult under 123456.
        Intent intent = new Intent(this, CSPopupWebViewActivity.class);
        intent.putExtra(BridgeMessages.unscrambleText(""), param);
        startActivityForResult(intent, 123456);
    }

    @Override
    public void closePopupWebview(String param) { // 팝업 닫기
        // Only the extra of this intent is read by the parent in onActivityResult; the class set
        // on it plays no part in delivering the result.
        Intent intent = new Intent(getApplicationContext(), CSPopupWebViewActivity.class);
        intent.putExtra(RecordEntry.xorDecode(""), param);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showPushSettingView(boolean isAdult) { // 앱 푸시 세팅 화면 띄우기
        // isAdult is not used; the push settings screen is started with the application context.
        PushPortalUtil.startActivity(context, CSPushSetting.class);
    }

    @Override
    public void webviewRefreshFinish() {
        // 새로고침이 있는 경우 새로고침 완료
        if(refreshLayout.isRefreshing()) {
            // Guarded so that a page finishing without a pending pull-to-refresh leaves the layout
            // untouched.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void webviewRefreshEnabled(boolean enable) {
        // Lets the page switch pull-to-refresh on or off for this popup.
        refreshLayout.setEnabled(enable);
    }

    @Override
    public void backPopupWebview() {
    }

    @Override
    public void startLoadingSpinner() {
        // No spinner exists in this popup; each call rechecks connectivity and swaps between the
        // web view and the error layout.
        updateNetworkView();
    }

    @Override
    public void openPopUpWebViewTop(String url) {
        // Does not open another popup: the URL goes to ecCommonCallback as the name part, with a
        // decoded constant as the value.
        this.ecCommonCallback(url, BridgeMessages.unscrambleText(""));
    }

    @Override
    public void executeHistoryBack() {
        Logger.i(BridgeMessages.unscrambleText(""), RecordEntry.xorDecode(""));
    }

    @Override
    public String getLocaleString(String key) {
        // Returns a decoded text for recognized keys and an empty string for any other key.
        if (RecordEntry.xorDecode("").equals(key)) {
            return BridgeMessages.unscrambleText("");
        }
        if (RecordEntry.xorDecode("").equals(key)) {
            return BridgeMessages.unscrambleText("");
        }
        return "";
    }

    @Override
    public void setNeedCheckBackPress(boolean needCheckBackPress) {
        Logger.i(BridgeMessages.unscrambleText(""), RecordEntry.xorDecode(""));
    }

    @Override
    public void copyBankNumToClipboard(String accountNum) {
    }

    @Override
    public void loginResultOnPageFinished(String webUrl, String jsonSessionVal) {
    }

    @Override
    public boolean executeScheme(String action, String scheme) {
        // Reports every scheme as not handled by this popup.
        return false;
    }

    @Override
    public String getWeChatAppId() {
        return "";
    }

    @Override
    public Activity getSelfActivity() {
        // Returns null rather than this activity, so callers receive no activity reference from
        // the popup.
        return null;
    }

    @Override
    public void toastMsg(String message) {
    }

    @Override
    public void bridgeNativeLink(String url) {
    }

    @Override
    public int getActivityType() {
        return 0;
    }

    @Override
    public void stopScrollNKeyDown(boolean needCheckBackPress) {
    }

    @Override
    public void addStringForDevLogView(String value) {
    }

    @Override
    public void transGnb(String current2ndMenuSysCode, boolean leftappbar, boolean rightappbar, boolean leftquickmenu, boolean rightquickmenu, boolean footer) {
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void setGnbSearchTxt(String param_font, String param_font1) {
    }

    @Override
    public void goSearch() {
    }

    @Override
    public void searchGood() {
    }

    @Override
    public void searchDetail(String search_text) {
    }

    @Override
    public void openPosting(String url) {
    }

    @Override
    public void countCartToTp(String cart_count) {
    }

    @Override
    public void setStatusBarTransparent(boolean transparent) {
    }

    @Override
    public void setProgressVisible(boolean visible) {
    }

    @Override
    public void showTPLayout(boolean showLayout) {
    }

    @Override
    public void goGateMainLanding() {
    }

    @Override
    public void hideSplashRelativeLayout() {
    }

    @Override
    public void onRefreshComplete(String msg) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupDownloadListener() {
        // Each download event from the page ends either in a save, a permission request or a
        // settings dialog.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Both values are kept before the permission check because a permission request
                // finishes asynchronously in onRequestPermissionsResult.
                downloadUserAgent = userAgent; // UserAgent
                downloadUrl = url;

                // 권한허용
                int storagePermissionCheck = ContextCompat.checkSelfPermission(context, PickerConfig.unscramble(""));
                // Below API 23 a denied permission leads to no request and no save.
                if (storagePermissionCheck == PackageManager.PERMISSION_DENIED) {
                    // API 23 이상
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // shouldShowRequestPermissionRationale returns false both before the first
                        // request and after the user chose not to be asked again, so in those
                        // cases the dialog pointing to settings appears instead of the system
                        // prompt; only otherwise is request code 111 sent.
                        if(shouldShowRequestPermissionRationale(ApiService.xorDecode(""))) {
                            CSPopupWebViewActivity.this.requestPermissions(new String[]{PickerConfig.unscramble("")}, 111);
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(CSPopupWebViewActivity.this);
                            alertDialog.setTitle(context.getString(R.string.cs_permission_title))
                                    .setMessage(context.getString(R.string.cs_permission_message) + ApiService.xorDecode("") + context.getString(R.string.cs_permission_type_title) + PickerConfig.unscramble("") + context.getString(R.string.cs_permission_type_storage))
                                    .setNegativeButton(ApiService.xorDecode(""), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setPositiveButton(PickerConfig.unscramble(""), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The positive button starts an intent built from a
                                            // decoded action, with data made of a decoded prefix
                                            // followed by this app's package name.
                                            Intent intent = new Intent(ApiService.xorDecode(""));
                                            intent.setData(Uri.parse(PermissionNameDecoder.decode("") + getPackageName()));
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).setCancelable(false);
                            AlertDialog rationaleDialog = alertDialog.create();
                            rationaleDialog.show();
                        }
                    }
                } else {
                    // Permission already granted: the same file name dispatch as in
                    // onRequestPermissionsResult, without clearing downloadUrl.
                    Uri imgUrl = Uri.parse(downloadUrl);
                    String imgFile = imgUrl.getQueryParameter(ApiService.xorDecode(""));
                    if(imgFile == null) {
                        // 파일 이름이 없는 주소는 저장하지 않는다
                    } else if(imgFile.contains(PickerConfig.unscramble(""))) {
                        saveGif(downloadUrl, imgFile);
                    } else {
                        saveBitmap(downloadUrl, imgFile);
                    }
                }
            }
        });
    }

    private boolean isNetworkConnected() {

        // A null ConnectivityManager counts as no connection.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(BridgeMessages.unscrambleText(""));
        if (cm != null) {
            // Only mobile and Wi-Fi are checked, through the older getNetworkInfo API, so any
            // other transport reads as disconnected.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    private void updateNetworkView() {
        if (isNetworkConnected()) {
            networkErrorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void setupButtons() {
        // The home image calls goGateMainLanding, whose body here is empty, so tapping it has no
        // effect in this popup.
        findViewById(R.id.cs_img_shillahome).setOnClickListener(this::onHomeClick);
        findViewById(R.id.cs_img_replay).setOnClickListener(this::onReloadClick);
    }

    private void onHomeClick(View v) {
        goGateMainLanding();
    }

    private void onReloadClick(View v) {
        webView.reload();
    }

    @Override
    public void loadUrlAdditionalHttpHeaders(String param) {
    }

    @Override
    public void goDetailGoodToEC(String param) {
    }

    @Override
    public void fnTipping(String param) {
    }

    @Override
    public void setCartCount(int count) {
    }

    @Override
    public void startActivityEx(Intent intent) {
    }

    @Override
    public boolean startActivityIfNeededEx(Intent intent, int num) {
        return false;
    }

    @Override
    public void startActivityForResultEx(Intent intent, int num) {
        // Skips launching while this activity is finishing, since its result could no longer be
        // handled here.
        if (isFinishing()) {
            return;
        }
        startActivityForResult(intent, num);
    }

    @Override
    public void contentsSharing(String param) {
    }

    @Override
    public void showRecommendShop(int type) {
    }

    @Override
    public void onVerifyChecked(boolean success, String authKey) {
    }

    @Override
    public void stopLoadingSpinner() {
    }

    @Override
    public void getPushSettingView() {
    }

    @Override
    public void showBottomMenu(String tag) {
    }

    @Override
    public void openPostingToEC(String param) {
    }

    @Override
    public void goOtherService(String param0, String param1, String param2) {
    }

    @Override
    public void gobackOtherService(String param0, String param1, String param2) {
    }

    @Override
    public void showHideWindowEvent(boolean isHideEvent) {
    }

    @Override
    public void loadingCustomDialogShow(int loadingTime) {
    }

    @Override
    public void loadingCustomDialogDismiss(int loadingTime) {
    }

    @Override
    public void hideTPMenu() {
    }

    @Override
    public void showTPTopMenu() {
    }

    @Override
    public void hideTPBottomMenu() {
    }

    @Override
    public void getIsUploadToWifi() {
    }

    @Override
    public void setIsUploadToWifi(String isWifi) {
    }

    @Override
    public void showGateMenu() {
    }

    @Override
    public void setMelrorixStaff(boolean isStaff) {
    }

    @Override
    public void setBottomTabbarLogout() {
    }

    @Override
    public void setBottomTabbarLogin() {
    }

    @Override
    public void viewPosition(String param) {
    }

    @Override
    public void showSRewardsActivity(String param) {
    }

    @Override
    public void checkAfterLoginTalk() {
    }

    @Override
    public void isECWebGnbVisible(boolean isShow) {
    }

    @Override
    public void snsLogin(String siteSn) {
    }

    @Override
    public void setExchangeRate() {
    }

    @Override
    public void blackCustomer(String isBlack) {
    }

    @Override
    public void showMediaPlayer(String info) {
    }

    @Override
    public void showNativePlayer(String info) {
    }

    @Override
    public void watchLalaTv(Uri url) {
    }

    @Override
    public void closeTpTopMenu() {
    }

    @Override
    public void loginN() {
    }

    @Override
    public void loginY(String langTypeCode) {
    }

    @Override
    public void webBfcmStart(String info) {
    }

    @Override
    public void setMainPopupContentHeight(int rect2X, int rect2Y) {
    }

    @Override
    public void hideMainPopup(boolean param1) {
    }

    @Override
    public void showAppSettingView(boolean showLoginInfo, boolean isFirst) {
    }

    @Override
    public void setLayerPopup(String countryCode) {
    }

    @Override
    public void changeECAndTP(String postUrl) {
    }

    @Override
    public void goToECView() {
    }

    @Override
    public boolean getSplashFlag() {
        return false;
    }

    @Override
    public void updateMyNewsNum(String param) {
    }

    @Override
    public void setTPFloatingMenu(String param) {
    }

    @Override
    public void changeUrl(String param) {
    }

    @Override
    public void showTpTopMenu(String param) {
    }

    @Override
    public void toggleConsultingTalkView(boolean bVisible) {
    }

    @Override
    public void toggleConsultingTalkNewIC(boolean bVisible) {
    }

    @Override
    public void setBuyProduct(String product, Double value) {
    }

    @Override
    public void goConsultingTalk(String chatType, String selectedCurrencyCode) {
    }

    @Override
    public void goToCnApp() {
    }

    @Override
    public void showVideoLibrary(String fileName) {
    }

    @Override
    public void callLongPressMenu(String param, int type) {
    }

    @Override
    public String ecCommonGetString(String key) {
        return null;
    }

    @Override
    public void goBack() {
    }

    @Override
    public void goToGateWay() {
    }

    @Override
    public void goToWholesaleView() {
    }

    @Override
    public void hideBottomMenu() {
    }

    @Override
    public void hideCategory() {
    }

    @Override
    public void setDelayCartCount() {
    }

    @Override
    public void setLayerEventListData(String param) {
    }

    @Override
    public void setLayerTodayBenefitListData(String param) {
    }

    @Override
    public void showAirportInfo() {
    }

    @Override
    public void showAppSettingView(boolean showLoginInfo) {
    }

    @Override
    public void showBankingApp(String param) {
    }

    @Override
    public void showBarcodeSearchView() {
    }

    @Override
    public void showContentCopyAgreeGuide() {
    }

    @Override
    public void showContentCopyAgreeSettings() {
    }

    @Override
    public void showFilterLayout(boolean show) {
    }

    @Override
    public void showVoiceSearchView() {
    }

    @Override
    public void showPhotoLibrary(String type) {
        // Rebuilt on every call so permissions granted since the last attempt are not requested
        // again.
        missingPermissions = new ArrayList();

        for (String permission : photoPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                missingPermissions.add(permission);
            }
        }

        if (!missingPermissions.isEmpty()) {
            // Below API 23 there is no runtime request, so the method returns without showing the
            // chooser.
            if (Build.VERSION.SDK_INT < 23) return;
            // When neither permission should show a rationale, a dialog with a settings button is
            // shown; otherwise only the missing permissions are requested under code 110, whose
            // result onRequestPermissionsResult ignores.
            if (!shouldShowRequestPermissionRationale(RecordEntry.xorDecode("")) && !shouldShowRequestPermissionRationale(BridgeMessages.unscrambleText(""))) {
                // 권한 별도 창으로 띄움
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(CSPopupWebViewActivity.this);
                alertDialog.setTitle(getString(R.string.cs_permission_title))
                        .setMessage(getString(R.string.cs_permission_message) + RecordEntry.xorDecode("") + getString(R.string.cs_permission_type_title) + BridgeMessages.unscrambleText("") + getString(R.string.cs_permission_type_camera) + RecordEntry.xorDecode("") + getString(R.string.cs_permission_type_storage))
                        .setCancelable(false)
                        .setNegativeButton(BridgeMessages.unscrambleText(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(RecordEntry.xorDecode(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(StatusCodes.unscramble(""));
                                intent.setData(Uri.parse(FileUtil.decodeString("") + getPackageName()));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                AlertDialog rationaleDialog = alertDialog.create();
                rationaleDialog.show();
            } else { // 권한 허용 화면을 띄워줌
                String[] permissions = new String[missingPermissions.size()];
                // The array is sized to the list, so toArray fills it in place and keeps the
                // list's order.
                permissions = (String[]) missingPermissions.toArray(permissions);
                CSPopupWebViewActivity.this.requestPermissions(permissions, 110);
            }
        } else { // 권한 검사후 갤러리 보여줌
            // All photo permissions are granted, so the chooser opens through the chrome client;
            // the type argument is not used.
            webView.chromeClient.cameraImageChooser();
        }
    }

}
