/*
 * Decides how a WebView inside a shop fragment handles navigation, page errors, SSL errors,
 * renderer crashes and the Enter key. Most work happens in shouldOverrideUrlLoading, where each
 * requested URL passes through a chain of checks. Depending on the first check that matches, the
 * URL goes to an external activity, is blocked, is handed to SpotFragment.goOtherService, is
 * resolved as an intent URI, or is reloaded in the same WebView. Before reloading, setCookies
 * writes device and app cookies for the host and buildCookieHeaders supplies request headers.
 * isValidUrl, backed by the fragment's validUrl array, decides which URLs stay inside the WebView.
 * The static statusBarHeight is shared by all instances and is rewritten by setCookies and
 * buildCookieHeaders just before they use it.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebViewClient;
import com.ixnodex.shillaspot.fragment.SpotFragment;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.utils.OUtils;

/**
 * WebViewClient bound to one WebView and one SpotFragment; the fragment's goOtherService and
 * validUrl array are used during URL routing.
 */
public class SpotWebViewClient extends ECWebViewClient {
    /**
     * Used for the SSL dialog, package lookups, cookie writes and launchIntent;
     * onUnhandledKeyEvent casts it to Activity.
     */
    private Context context;
    private WebView webView;
    private ECBaseControl baseControl;
    /**
     * Used to start external activities from shouldOverrideUrlLoading, separately from context.
     */
    private Context activityContext;
    /**
     * Status bar height in pixels from the latest setCookies or buildCookieHeaders call, kept at 0
     * below API 21; it is static, so every instance and the static setCookies share it.
     */
    private static int statusBarHeight = 0;
    private SpotFragment spotFragment;


    /**
     * Only context, not activityContext, is passed to the superclass.
     */
    public SpotWebViewClient(Context activityContext, Context context, WebView wView, ECBaseControl baseControl, SpotFragment spotFragment) {
        super(context, wView, baseControl);
        this.context = context;
        this.baseControl = baseControl;
        webView = wView;
        this.activityContext = activityContext;
        this.spotFragment = spotFragment;
    }

    /**
     * Returns a replacement string when url equals buildKey or useKey, when url is a prefix of
     * accessTokenKey (the third test is startsWith called on the key, not on url), or when url
     * equals the fourth value; any other url is returned unchanged.
     */
    private String sanitizeUrl(String url) {
        String buildKey = AppConstants3.gcValue5 + StartPostingSave.decodeString("");
        String useKey = AppConstants3.gcValue5 + NotificationHelper.decode("");
        String accessTokenKey = AppConstants3.gcValue5 + StartPostingSave.decodeString("");

        if (buildKey.equals(url) ||
                useKey.equals(url) ||
                accessTokenKey.startsWith(url) ||
                NotificationHelper.decode("").equals(url)) {
            return StartPostingSave.decodeString("");
        } else {
            return url;
        }
    }


    /**
     * Logs the committed URL, then lets the superclass handle the event.
     */
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + url);
        super.onPageCommitVisible(view, url);

    }

    /**
     * Flushes the cookies written during navigation to storage; CookieSyncManager.getInstance()
     * throws IllegalStateException unless createInstance was called earlier.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogHelper.logDebug(NotificationHelper.decode(""), StartPostingSave.decodeString("") + url + NotificationHelper.decode("") + url);

    }

    /**
     * Error handling applies only when the WebView's current URL equals gcValue5 exactly and the
     * API level is 24 or higher.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + view.getUrl() + StartPostingSave.decodeString("") + view.getUrl().startsWith(AppConstants3.gcValue5));

        if (AppConstants3.gcValue5.equals(view.getUrl()) && Build.VERSION.SDK_INT > 23) {
            // Codes -1 through -15 are WebViewClient's ERROR_* constants, from ERROR_UNKNOWN to
            // ERROR_TOO_MANY_REQUESTS. Any other code, for example -16 (ERROR_UNSAFE_RESOURCE),
            // falls to default and leaves the page as it is.
            switch (error.getErrorCode()) {
                case -15:
                case -14:
                case -13:
                case -12:
                case -11:
                case -10:
                case -9:
                case -8:
                case -7:
                case -6:
                case -5:
                case -4:
                case -3:
                case -2:
                case -1:
                    // Replaces the failed page with a URL built by String.format from the template
                    // and its two arguments.
                    webView.loadUrl(String.format(NotificationHelper.decode(""), StartPostingSave.decodeString(""), NotificationHelper.decode("")));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Chooses a message from the primary SSL error and shows a non-cancelable dialog. Both buttons
     * call handler.cancel(), so whichever the user taps, the load is stopped.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        String message = null;

        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                message = StartPostingSave.decodeString("");
                break;
            case SslError.SSL_EXPIRED:
                message = NotificationHelper.decode("");
                break;
            case SslError.SSL_IDMISMATCH:
                message = StartPostingSave.decodeString("");
                break;
            case SslError.SSL_INVALID:
                message = NotificationHelper.decode("");
                break;
            case SslError.SSL_NOTYETVALID:
                message = StartPostingSave.decodeString("");
                break;
            case SslError.SSL_UNTRUSTED:
                message = NotificationHelper.decode("");
                break;
            default:
                message = StartPostingSave.decodeString("");
                break;
        }

        Logger.e(NotificationHelper.decode(""), StartPostingSave.decodeString(""));


        // No dialog can be built without a context, so the method returns here before creating the
        // builder.
        if (context == null) return;


        // Activity.isDestroyed exists only from API 17, which is why the version check is needed;
        // an older or non-Activity context goes straight on to show the dialog.
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= 17) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(NotificationHelper.decode("")).setMessage(message).setCancelable(false).setPositiveButton(StartPostingSave.decodeString(""),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                }).setNegativeButton(NotificationHelper.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        handler.cancel();
                    }
                });

        // show() can throw when the window token is no longer valid, for example when the activity
        // is finishing; any such failure is ignored and no dialog appears.
        try {
            builder.create().show();
        } catch (Exception e) {

        }
    }

    /**
     * Logs the crashed page's URL and lets the superclass decide whether the crash counts as
     * handled.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        String crashedUrl = view.getUrl();
        LogHelper.logDebug(NotificationHelper.decode(""), StartPostingSave.decodeString("") + crashedUrl);

        return super.onRenderProcessGone(view, detail);
    }

    /**
     * Only KEYCODE_ENTER has an effect here, which is to hide the soft keyboard. The cast requires
     * context to be an Activity.
     */
    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        int keyCode = event.getKeyCode();
        LogHelper.logDebug(NotificationHelper.decode(""), StartPostingSave.decodeString("") + keyCode);

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                hideKeyboard((Activity) context);
                break;
        }

        super.onUnhandledKeyEvent(view, event);
    }

    /**
     * The first branch that matches decides the outcome. Returning true means this client dealt
     * with the URL and the WebView won't load it; returning false lets the WebView load it as
     * usual.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // jUri is the requested URL and supplies the host for cookie setup below. jWebUri is the
        // page currently shown and is null when the WebView has no URL yet.
        Uri jUri = Uri.parse(url);
        String webUrl = webView.getUrl();
        Uri jWebUri = webUrl != null ? Uri.parse(webUrl) : null;
        LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + url);
        // Opens the URL through an activity in a new task. This branch has no return, so after the
        // activity starts the URL still goes through the logout check, the cookie setup and the
        // load further down.
        if (url.startsWith(StartPostingSave.decodeString(""))) {
            Intent newIntent = new Intent(NotificationHelper.decode(""), Uri.parse(url));
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityContext.startActivity(newIntent);

        } else if (url.contains(StartPostingSave.decodeString(""))
                || url.contains(NotificationHelper.decode(""))
                || url.contains(StartPostingSave.decodeString(""))
                || url.contains(NotificationHelper.decode(""))
                || url.contains(StartPostingSave.decodeString(""))) {
            // URLs that contain any of these markers are dropped: returning true cancels the
            // navigation and nothing else happens.
            return true;

        } else if ((url.startsWith(ECConstants.MELRORIX_DOMAIN) || url.startsWith(NotificationHelper.decode("")))
                && !url.contains(StartPostingSave.decodeString(""))
                && !url.contains(NotificationHelper.decode(""))
                && !url.contains(StartPostingSave.decodeString(""))
                && !url.contains(NotificationHelper.decode(""))) {
            // URLs on the shop domain, or with the second prefix, that contain none of the four
            // excluded markers are reported to the fragment, and the WebView still loads them
            // because the method returns false.
            spotFragment.goOtherService(StartPostingSave.decodeString(""), NotificationHelper.decode(""), url);

            LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + url);
            return false;

        } else if (url.contains(StartPostingSave.decodeString(""))) {
            spotFragment.goOtherService(NotificationHelper.decode(""), StartPostingSave.decodeString(""), url);
            LogHelper.logDebug(NotificationHelper.decode(""), StartPostingSave.decodeString("") + url);
            return false;
        } else if (url.startsWith(NotificationHelper.decode(""))) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException uriSyntaxException) {
                return false;
            }
            String packageName = intent.getPackage();
            // No activity resolves the intent. If a package name is present, a URI is built from
            // it and opened instead. If there is no package name, nothing is launched and control
            // reaches the return true below.
            if (activityContext.getPackageManager().resolveActivity(intent, 0) == null) {
                if (packageName != null) {
                    Uri uri = Uri.parse(StartPostingSave.decodeString("") + packageName);
                    Intent newIntent = new Intent(NotificationHelper.decode(""), uri);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activityContext.startActivity(newIntent);
                    } catch (ActivityNotFoundException anfe) {
                        LogHelper.logError(StartPostingSave.decodeString(""), url + NotificationHelper.decode("") + anfe.getMessage());
                        return false;
                    } catch (AndroidRuntimeException are) {
                    }

                    return true;
                }
            } else {
                // Clearing the component and selector makes the system pick the target from the
                // intent's action, data and categories, not from a component named in the URI.
                intent.addCategory(StartPostingSave.decodeString(""));
                intent.setComponent(null);
                intent.setSelector(null);
                activityContext.startActivity(intent);
            }

            return true;

        } else if (jWebUri != null && !ECUtil.isEmpty(jWebUri.getQueryParameter(NotificationHelper.decode("")))) {
            LogHelper.logDebug(StartPostingSave.decodeString(""), url);
            webView.stopLoading();
            String otherUrl = jWebUri.getQueryParameter(NotificationHelper.decode(""));
            String product = jWebUri.getQueryParameter(StartPostingSave.decodeString(""));
            String queryUrl = ECUtil.getOtherServiceUrl(otherUrl, product, url);

            Map<String, String> headers = buildCookieHeaders();

            webView.loadUrl(queryUrl, headers);
            return true;
        }

        // A URL containing this marker logs the user out. The cache is cleared including disk
        // files, the stored login id and token are blanked, and auto-login is set to -1.
        // Navigation then continues below.
        if (url.contains(NotificationHelper.decode(""))) {
            LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + url);

            //Clear Cache
            webView.clearCache(true);

            //Clear Login and Token
            File_Setting.putLoginId(context, "");
            File_Setting.putToken(context, "");
            File_Setting.putAutoLogin(context, -1);
        }

        //Set Cookie
        if (jUri.getHost() != null && isValidUrl(jUri.getHost())) {
            setCookies(context, jUri.getHost());
            CookieSyncManager.getInstance().sync();
        }

        LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + url);

        try {
            // Valid URLs are reloaded here with buildCookieHeaders attached; returning true
            // cancels the original navigation, which has no headers. Other URLs go to
            // launchIntent, and failures inside it are silent. An exception thrown here returns
            // false, so the WebView loads the URL itself.
            if (isValidUrl(url)) {
                LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + url);
                Map<String, String> headers = buildCookieHeaders();
                webView.loadUrl(url, headers);
                return true;
            } else {
                LogHelper.logDebug(StartPostingSave.decodeString(""), NotificationHelper.decode("") + url);
                launchIntent(url);
                return true;
            }
        } catch (Exception ex) {
            LogHelper.logDebug(StartPostingSave.decodeString(""), ex.toString());
            return false;
        }
    }

    /**
     * Writes cookies for domain through ECUtil.setCookie: fixed values, the status bar height in
     * dp, a device UUID combined with suffixes, Build.MODEL and the app's versionName. Regions are
     * checked in order Kr, Jp, En; anything else gets the Cn market version. Only
     * NameNotFoundException is caught, so any other exception reaches the caller.
     */
    public static void setCookies(Context context, String domain) {
        try {

            LogHelper.logDebug(StartPostingSave.decodeString(""), domain);
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;

            statusBarHeight = Build.VERSION.SDK_INT < 21 ? 0 : OUtils.getStatusBarHeight(context);

            ECUtil.setCookie(domain, NotificationHelper.decode(""), StartPostingSave.decodeString(""));
            ECUtil.setCookie(domain, NotificationHelper.decode(""), StartPostingSave.decodeString(""));

            // The height is stored in pixels and converted to dp, so a 72 px bar on a density-3.0
            // screen is sent as 24.
            ECUtil.setCookie(domain, NotificationHelper.decode(""), String.valueOf(pxToDp(statusBarHeight)));
            ECUtil.setCookie(domain, StartPostingSave.decodeString(""), DeviceUtil.getUUID(context) + NotificationHelper.decode("") + StartPostingSave.decodeString(""));
            ECUtil.setCookie(domain, NotificationHelper.decode(""), StartPostingSave.decodeString(""));
            ECUtil.setCookie(domain, NotificationHelper.decode(""), Build.MODEL);
            ECUtil.setCookie(domain, StartPostingSave.decodeString(""), versionName);
            ECUtil.setCookie(domain, NotificationHelper.decode(""), StartPostingSave.decodeString(""));

            if (ECUtil.isKr(context)) {
                ECUtil.setCookie(domain, NotificationHelper.decode(""), ECUtil.getMarketAppVersionKr());
                ECUtil.setCookie(domain, StartPostingSave.decodeString(""), DeviceUtil.getUUID(context) + NotificationHelper.decode("") + StartPostingSave.decodeString(""));
            } else if (ECUtil.isJp(context)) {
                ECUtil.setCookie(domain, NotificationHelper.decode(""), ECUtil.getMarketAppVersionJp());
                ECUtil.setCookie(domain, StartPostingSave.decodeString(""), DeviceUtil.getUUID(context) + NotificationHelper.decode("") + StartPostingSave.decodeString(""));
            } else if (ECUtil.isEn(context)) {
                ECUtil.setCookie(domain, NotificationHelper.decode(""), ECUtil.getMarketAppVersionEn());
                ECUtil.setCookie(domain, StartPostingSave.decodeString(""), DeviceUtil.getUUID(context) + NotificationHelper.decode("") + StartPostingSave.decodeString(""));
            } else {
                ECUtil.setCookie(domain, NotificationHelper.decode(""), ECUtil.getMarketAppVersionCn());
                ECUtil.setCookie(domain, StartPostingSave.decodeString(""), DeviceUtil.getUUID(context) + NotificationHelper.decode("") + StartPostingSave.decodeString(""));
            }

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Starts an activity for a URL that isValidUrl rejected, with the app's package name added as
     * an extra. Any exception, including ActivityNotFoundException, is swallowed, and the caller
     * returns true either way.
     */
    private void launchIntent(String url) {
        try {
            Intent intent = new Intent(StartPostingSave.decodeString(""), Uri.parse(url));
            intent.addCategory(NotificationHelper.decode(""));
            intent.putExtra(StartPostingSave.decodeString(""), context.getPackageName());
            context.startActivity(intent);
        } catch (Exception ex) {

        }
    }


    /**
     * Fills a subset of the values setCookies writes, as request headers. Any exception is
     * swallowed, so the map returned may be partly filled or empty but is never null.
     */
    public Map<String, String> buildCookieHeaders() {
        Map<String, String> headers = new HashMap<>();
        try {

            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;

            statusBarHeight = Build.VERSION.SDK_INT < 21 ? 0 : OUtils.getStatusBarHeight(context);

            headers.put(NotificationHelper.decode(""), StartPostingSave.decodeString(""));
            headers.put(NotificationHelper.decode(""), StartPostingSave.decodeString(""));

            headers.put(NotificationHelper.decode(""), String.valueOf(pxToDp(statusBarHeight)));

            headers.put(StartPostingSave.decodeString(""), DeviceUtil.getUUID(context) + NotificationHelper.decode("") + StartPostingSave.decodeString(""));

        } catch (Exception ex) {
        }
        return headers;
    }

    /**
     * Divides by the system display density and rounds to the nearest integer: 63 px at density
     * 2.625 gives 24, and 50 px at 3.0 gives 16.67, rounded to 17.
     */
    public static int pxToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    // Accepts the shop's own domains, otherwise checks the (possibly redirected) host against the fragment's allow list
    public boolean isValidUrl(String url) {

        if (ECUtil.isUrlOfDomain(url, ECConstants.MELRORIX_DOMAIN) || url.contains(StartPostingSave.decodeString(""))) {
            return true;
        } else if ((url.startsWith(NotificationHelper.decode("")) || url.startsWith(StartPostingSave.decodeString("")) || url.startsWith(NotificationHelper.decode("")))) {
            Uri uri = Uri.parse(url);
            url = uri.getQueryParameter(StartPostingSave.decodeString(""));
        } else if (url.contains(AppConstants3.gcValue5)) {
            return true;
        }

        String domain = null;
        // String.split treats its argument as a regular expression. It always returns at least one
        // element, so split[0] exists even for an empty string.
        String[] split = url.split(NotificationHelper.decode(""));
        domain = split[0];

        // Returns true at the first validUrl entry that the domain belongs to; a null or empty
        // array makes every remaining URL invalid.
        if (spotFragment.validUrl != null && spotFragment.validUrl.length > 0) {
            for (int i = 0; i < spotFragment.validUrl.length; i++) {
                if (ECUtil.isUrlOfDomain(domain, spotFragment.validUrl[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hides the keyboard using the window token of the given view.
     */
    public void hideKeyboard(Context context, View editview) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(NotificationHelper.decode(""));
        imm.hideSoftInputFromWindow(editview.getWindowToken(), 0);
    }

    /**
     * Uses the focused view's window token. When nothing has focus, a new unattached View stands
     * in so the call doesn't dereference null.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(NotificationHelper.decode(""));
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

}
