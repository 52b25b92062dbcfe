/*
 * Hosts a BfcWebView that loads a URL from the fragment arguments and acts as its JavaScript
 * bridge. Each web message either opens a try-on source panel or is dispatched through UrlRouter.
 * When the page posts the try-on message, handleBridgeData stores title, subject and category and
 * shows the panel. The camera and photo buttons then send a web log and walk a permission chain
 * that ends in openVtoActivity, which hands the stored fields and userAgent to VtoActivity and
 * then clears them. Back presses close the panel first, then finish landing pages, then step back
 * in web history.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.Main;
import com.ixnodex.apppushsetting.PushPortalUtil;
import com.ixnodex.vto.VtoActivity;
import com.ixnodex.vto.util.VtoHelper;

import java.util.List;
import java.util.Map;

import app.core.RequestStrings;
import app.core.UrlRouter;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.webview.BfcWebView;
import zenridor.beauty.webview.IWebJsBridge;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;

public class FragmentBfcWebView extends FragmentBaseBeauty implements IWebJsBridge
{
    public static final String TAG = FragmentBfcWebView.class.getSimpleName();
    /**
     * Null until onLayoutCreate assigns it and null again after onLayoutDestroy, which is why
     * finishFragment and onBackPressed check it first.
     */
    private BfcWebView webView = null;
    /**
     * Try-on source panel; initVtoViews hides it and handleBridgeData shows it, and its visibility
     * decides the first branch of onBackPressed.
     */
    private View vtoSelectContent;
    /**
     * Title, subject and category are filled by handleBridgeData, copied into the VtoActivity
     * intent by openVtoActivity, then reset to empty so the next launch needs a fresh bridge
     * message.
     */
    private String vtoTitle = "";
    private String vtoSubject = "";
    private String vtoCategory = "";
    /**
     * Built by handleBridgeData as category, a decoded separator and title; sendVtoWebLog sends it
     * before any permission prompt.
     */
    private String webLogMessage = "";
    /**
     * Read right after setWebSetting has configured the view, then sent both with the web log and
     * as an extra to VtoActivity.
     */
    private String userAgent = "";

    public FragmentBfcWebView()
    {
        super();
    }

    /**
     * Taps on the panel's own background close it, while taps on its inner box are swallowed by
     * ignoreClick.
     */
    private void onVtoContentClick(View view)
    {
        hideVtoSelectContent();
    }

    /**
     * Logs first, then asks for camera permission with source 1; if granted, onVtoSourceSelected
     * opens VtoActivity in camera mode.
     */
    private void onCameraClick(View view)
    {
        sendVtoWebLog();
        requestCameraPermission(1);
    }

    /**
     * Logs, then asks for storage permission; if granted, camera permission is requested with
     * source 2, which leads to an image request through the host Main activity.
     */
    private void onPhotoClick(View view)
    {
        sendVtoWebLog();
        requestStoragePermission();
    }

    private void onCloseClick(View view)
    {
        hideVtoSelectContent();
    }

    private void onOutsideClick(View view)
    {
        hideVtoSelectContent();
    }

    @Override
    public void finishFragment()
    {
        // Steps the page back one history entry when possible, but super.finishFragment still runs
        // afterwards in every case.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        super.finishFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.bf_frag_webview_main;
    }

    @Override
    public NavigatorValue getNavigatorValue()
    {
        return NavigatorValue.BF_WEB;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 9975 is the request code openVtoActivity uses, so results coming back from VtoActivity
        // are ignored here, as are non-OK results; any other OK result is only logged.
        if (requestCode == 9975)
        {
            return;
        }
        else if (resultCode != Activity.RESULT_OK)
        {
            return;
        }

        DebugLog.d(PushPortalUtil.decodeString("") + requestCode);
    }

    @Override
    public boolean onBackPressed()
    {
        // An open try-on panel is closed first and consumes the press without touching the web
        // page.
        if (isVtoContentVisible())
        {
            hideVtoSelectContent();
            return true;
        }
        // A missing web view counts as an empty URL for the landing check.
        String url = webView == null ? "" : webView.getUrl();
        // Pages loaded with the landing parameter from onLayoutCreate finish the fragment outright
        // instead of walking back through history.
        if (Navigator.hasLandingParameter(url))
        {
            finishFragment();
            return true;
        }
        else if (webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        else
        {
            return super.onBackPressed();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data)
    {
        // Fragment results take the same path as activity results, including the 9975 and non-OK
        // early returns.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLayoutCreate()
    {
        // Arguments supply the URL, a pid passed to setWebSetting, and a landing flag that
        // defaults to false when absent.
        Bundle bundle = getArguments();
        String url = null;
        String pid = null;
        boolean landing = false;
        if (bundle != null)
        {
            url = bundle.getString(RequestStrings.decodeString(""));
            pid = bundle.getString(PushPortalUtil.decodeString(""));
            landing = bundle.getBoolean(RequestStrings.decodeString(""), false);
        }
        // With no URL the screen shows a warning toast and closes itself before any view is set
        // up.
        if (CmStr.isEmpty(url))
        {
            CmDialog.showToast(getContext(), R.string.msg_story_warning);
            webAppWebviewClose();
            return;
        }

        // Runs before the web view loads so that the try-on panel starts hidden and its click
        // listeners are in place.
        initVtoViews();
        this.webView = (BfcWebView) findViewById(R.id.webview_main);
        this.webView.setWebSetting(this, pid);
        this.userAgent = webView.getSettings().getUserAgentString();

        Logger.d(TAG, PushPortalUtil.decodeString("") + url);
        // 랜딩 URL 인 경우 쿼리에 랜딩 파라미터를 붙인다
        if (landing)
        {
            // Marks the URL so that a later back press on this page finishes the fragment, as
            // checked in onBackPressed.
            url = Navigator.makeLandingParameter(url);
            Logger.d(RequestStrings.decodeString(""), PushPortalUtil.decodeString("") + url);
        }

        this.webView.loadUrl(url);
        // Keeps the soft keyboard hidden when the screen opens; it is skipped if no window is
        // attached.
        if (getWindow() != null)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onLayoutDestroy()
    {
        // Destroys the web view and drops the reference so later back or finish calls see null and
        // skip it.
        if (webView != null)
        {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void webPageFinished(WebView view, String url)
    {
    }

    @Override
    public void webAppWebviewClose()
    {
        Logger.d(TAG, RequestStrings.decodeString(""));
        finishFragment();
    }

    @Override
    public void postMessage(String dpt, String url, Map<String, Object> param)
    {
        // An empty target URL shows a warning toast and is otherwise ignored.
        if (TextUtils.isEmpty(url))
        {
            CmDialog.showToast(getContext(), R.string.msg_webview_warning);
            return;
        }

        // The one decoded marker URL is handled locally by showing the try-on panel; every other
        // URL, together with dpt and param, goes to a new UrlRouter bound to the base activity.
        if (url.equals(PushPortalUtil.decodeString(""))) // VTO
        {
            handleBridgeData(param);
        }
        else
        {
            UrlRouter urlRouter = new UrlRouter(getBaseActivity());
            urlRouter.dispatchAction(this, dpt, url, param);
        }
    }

    private void handleBridgeData(Map<String, Object> param)
    {
        // A null parameter map leaves the panel hidden and the stored fields unchanged.
        if (param == null)
        {
            return;
        }

        try
        {
            Context context = getContext();
            // Only in debug builds, and only when the app's package name equals a decoded value,
            // an alert is shown and the method returns before the panel appears; any exception
            // here is printed and the normal path continues.
            if (OApplication.DEBUG && context != null)
            {
                String packageName = context.getPackageName();
                if (PushPortalUtil.decodeString("").equals(packageName))
                {
                    ECCommDialog.fnAlertDialog(context, com.ixnodex.R.drawable.small_icon, RequestStrings.decodeString(""));
                    return;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        try
        {
            // Values are read from the bridge map through CmStr.toStr; a failure is printed, and
            // the panel is still shown with whatever fields were already set.
            vtoTitle = CmStr.toStr(param.get(PushPortalUtil.decodeString("")));
            vtoSubject = CmStr.toStr(param.get(RequestStrings.decodeString("")));
            vtoCategory = CmStr.toStr(param.get(PushPortalUtil.decodeString("")));
            webLogMessage = vtoCategory + RequestStrings.decodeString("") + vtoTitle;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        setVisibility(vtoSelectContent, View.VISIBLE);
    }

    private void initVtoViews()
    {
        vtoSelectContent = findViewById(R.id.viewVtoSelectContent);
        setVisibility(vtoSelectContent, View.GONE);
        setClickListener(vtoSelectContent, this::onVtoContentClick);

        // Giving the inner content box its own click listener makes it take the taps that land on
        // it, so they never reach the outer panel's close handler; its click sound is turned off.
        View view2 = findViewById(R.id.viewSelectContent);
        if (view2 != null)
        {
            view2.setSoundEffectsEnabled(false);
            setClickListener(view2, FragmentBfcWebView::ignoreClick);
        }

        // Both the close button and the outside area only hide the panel.
        setClickListener(findViewById(R.id.viewVtoSelectClose), this::onCloseClick);
        setClickListener(findViewById(R.id.viewVtoSelectClick), this::onOutsideClick);
        setClickListener(findViewById(R.id.viewVtoSelectCamera), this::onCameraClick);
        setClickListener(findViewById(R.id.viewVtoSelectPhoto), this::onPhotoClick);
    }

    private void onVtoSourceSelected(int type)
    {
        // Source 1 opens VtoActivity directly in camera mode with no image.
        if (type == 1)
        {
            Logger.d(PushPortalUtil.decodeString(""), RequestStrings.decodeString(""));
            openVtoActivity(1, null, null);
        }
        else
        {
            FragmentActivity activity = getActivity();
            // Source 2 asks the host Main activity for an image and continues in
            // onVtoImageSelected; under any other host nothing is requested.
            if (activity instanceof Main)
            {
                Logger.d(PushPortalUtil.decodeString(""), RequestStrings.decodeString(""));
                ((Main) activity).requestVtoImage((uri, path) -> onVtoImageSelected(uri, path));
            }
        }
        // The panel is hidden once a source has been chosen, whichever branch ran.
        hideVtoSelectContent();
    }

    private void onVtoImageSelected(Uri uri, String path)
    {
        String message = "";
        // A URI is preferred for the log text; the file path is logged only when no URI came back.
        if (uri != null)
        {
            message += RequestStrings.decodeString("") + uri + PushPortalUtil.decodeString("");
        }
        else
        {
            message += RequestStrings.decodeString("") + path + PushPortalUtil.decodeString("");
        }
        Logger.d(RequestStrings.decodeString(""), PushPortalUtil.decodeString("") + message);
        // Mode 2 passes both values on, and openVtoActivity puts only one of them into the intent.
        openVtoActivity(2, uri, path);
    }

    private void openVtoActivity(int requestMode, Uri uri, String imagePath)
    {
        Activity activity = getActivity();
        // Without an attached activity, or while finishing, nothing launches and the stored fields
        // stay set.
        if (activity == null || isFinishing())
            return;
        Intent intent = new Intent(activity, VtoActivity.class);
        intent.putExtra(RequestStrings.decodeString(""), requestMode);
        intent.putExtra(PushPortalUtil.decodeString(""), vtoTitle);
        intent.putExtra(RequestStrings.decodeString(""), vtoSubject);
        intent.putExtra(PushPortalUtil.decodeString(""), vtoCategory);
        intent.putExtra(RequestStrings.decodeString(""), userAgent);
        if (uri != null)
        {
            // Exactly one image extra is sent: the URI when present, otherwise the path, which is
            // null in camera mode.
            intent.putExtra(PushPortalUtil.decodeString(""), uri);
        }
        else
        {
            intent.putExtra(RequestStrings.decodeString(""), imagePath);
        }

        // Uses the same 9975 code that onActivityResult ignores, and zero transition animations
        // make the switch immediate.
        startActivityForResult(intent, 9975);
        activity.overridePendingTransition(0, 0);

        // The fields are cleared after each launch, so a second launch without a new bridge
        // message would carry empty values.
        vtoTitle = "";
        vtoSubject = "";
        vtoCategory = "";
        webLogMessage = "";
    }

    /**
     * Does nothing on purpose; it only gives the inner view a listener so that it consumes its
     * clicks.
     */
    private static void ignoreClick(View view)
    {

    }

    private boolean isVtoContentVisible()
    {
        return isViewVisible(vtoSelectContent);
    }

    private void hideVtoSelectContent()
    {
        setVisibility(vtoSelectContent, View.GONE);
    }

    private void sendVtoWebLog()
    {
        // Sends the log with the base URL from VtoHelper, a decoded event name, the current
        // webLogMessage and the user agent.
        RetrofitUtil.fnSendVtoWebLog(VtoHelper.getBaseUrl(), RequestStrings.decodeString(""), webLogMessage, userAgent);
    }

    private void requestStoragePermission()
    {
        Context context = getContext();
        if (context == null)
        {
            return;
        }

        // Two permissions are requested together, and the chain continues only when both are
        // granted.
        TedPermission.Builder builder = TedPermission.with(context).setPermissions(RequestStrings.decodeString(""), PushPortalUtil.decodeString(""));
        builder.setDeniedMessage(getString(com.ixnodex.R.string.vto_permission_denied_storage));
        builder.setDeniedCloseButtonText(com.ixnodex.R.string.vto_close);
        builder.setGotoSettingButtonText(com.ixnodex.R.string.vto_setting);
        builder.setPermissionListener(new PermissionListener()
        {
            @Override
            public void onPermissionGranted()
            {
                requestVtoPermissionFor(FragmentBfcWebView.this, 2);
            }

            // A denial only shows TedPermission's own denial message with close and settings
            // buttons; the panel stays open.
            @Override
            public void onPermissionDenied(List<String> deniedPermissions)
            {

            }
        });
        builder.check();
    }

    /**
     * Static entry point that lets the anonymous listener re-enter the private camera request,
     * carrying the source number on to onVtoSourceSelected.
     */
    public static void requestVtoPermissionFor(FragmentBfcWebView fragment, int from)
    {
        fragment.requestCameraPermission(from);
    }

    private void requestCameraPermission(int from)
    {
        Context context = getContext();
        if (context == null)
        {
            return;
        }

        // Carries the source number (1 for camera, 2 for photo) into startVtoAction when the
        // permission is granted.
        TedPermission.Builder builder = TedPermission.with(context).setPermissions(PushPortalUtil.decodeString(""));
        builder.setDeniedMessage(getString(com.ixnodex.R.string.vto_permission_denied_camera));
        builder.setDeniedCloseButtonText(com.ixnodex.R.string.vto_close);
        builder.setGotoSettingButtonText(com.ixnodex.R.string.vto_setting);
        builder.setPermissionListener(new PermissionListener()
        {
            @Override
            public void onPermissionGranted()
            {
                startVtoAction(FragmentBfcWebView.this, from);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions)
            {

            }
        });
        builder.check();
    }

    /**
     * Forwards to the private onVtoSourceSelected after the camera permission is granted.
     */
    public static void startVtoAction(FragmentBfcWebView fragment, int from)
    {
        fragment.onVtoSourceSelected(from);
    }

    private String[] getSingleMediaPath(Intent intent)
    {
        // Returns a one-element array holding the path CmBitmap resolves for the intent's single
        // data URI.
        String[] paths = new String[1];
        Uri uri = intent.getData();
        paths[0] = CmBitmap.getMediaPath(getContext(), uri);
        return paths;
    }

    /**
     * Builds one path per ClipData item by querying the content resolver for one decoded column
     * and reading it from the first row, closing each cursor before moving to the next item.
     */
    private String[] getMultipleMediaPaths(Intent intent)
    {
        ClipData clipData = intent.getClipData();
        String[] proj = {RequestStrings.decodeString("")};
        String[] paths = new String[clipData.getItemCount()];
        for (int i = 0; i < clipData.getItemCount(); i++)
        {
            ClipData.Item item = clipData.getItemAt(i);
            Uri uri = item.getUri();
            Cursor cursor = getContext().getContentResolver().query(uri, proj, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(proj[0]);
            paths[i] = cursor.getString(columnIndex);
            cursor.close();
        }

        return paths;
    }

}
