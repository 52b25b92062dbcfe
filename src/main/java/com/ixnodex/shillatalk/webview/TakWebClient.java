/*
 * Manages page loading for the talk web view. After each page finishes, it writes cookies to
 * storage (CookieSyncManager before Lollipop, CookieManager.flush after) and reloads the allowed
 * domain list from resources. shouldOverrideUrlLoading handles URLs containing any of five markers
 * as commands: it parses the host, saves or clears a shared preference, and consumes the URL.
 * Other URLs are loaded in the same view when their domain is on the list, or otherwise left to
 * the WebView. validUrl is null until the first onPageFinished, so before then urlCheck is false
 * for every URL.
 */
package com.ixnodex.shillatalk.webview;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.ixnodex.R;

import java.util.Set;

import o.WebTextDecoder;

public class TakWebClient extends WebViewClient {
    public static final String TAG = TakWebClient.class.getSimpleName();


    /**
     * Refilled on every finished page; urlCheck reads it, so navigation before the first page
     * finishes finds no allowed domain.
     */
    private String[] validUrl;
    private Context context;

    public TakWebClient(Context context) {
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
        else {
            CookieManager.getInstance().flush();
        }

        Resources resources = view.getContext().getResources();
        // The list is read from the view's own context, not from the context passed to the
        // constructor.
        validUrl = resources.getStringArray(R.array.talk_valid_url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // The message is only resolved; the handler is neither proceeded nor cancelled.
        String alertMessage = "";
        // Each listed SslError primary code selects text from one of two decoders; codes not
        // listed fall to the default case.
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                alertMessage = TakInterfaceEvent.decode("");
                break;
            case SslError.SSL_EXPIRED:
                alertMessage = WebTextDecoder.decode("");
                break;
            case SslError.SSL_IDMISMATCH:
                alertMessage = TakInterfaceEvent.decode("");
                break;
            case SslError.SSL_UNTRUSTED:
                alertMessage = WebTextDecoder.decode("");
                break;
            case SslError.SSL_DATE_INVALID:
                alertMessage = TakInterfaceEvent.decode("");
                break;
            case SslError.SSL_INVALID:
                alertMessage = WebTextDecoder.decode("");
                break;
            default:
                alertMessage = TakInterfaceEvent.decode("");
                break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(TAG, WebTextDecoder.decode("") + url);

        // contains matches a marker anywhere in the URL, including the path or query, not just the
        // scheme or host.
        if (url.contains(TakInterfaceEvent.decode(""))
                || url.contains(WebTextDecoder.decode(""))
                || url.contains(TakInterfaceEvent.decode(""))
                || url.contains(WebTextDecoder.decode(""))
                || url.contains(TakInterfaceEvent.decode(""))) {


            Uri uri = Uri.parse(url);
            String cmd = uri.getHost();

            // A null host is only logged; both command checks below test for null, so such a URL
            // is still consumed without changing any preference.
            if (cmd == null) {
                Logger.d(WebTextDecoder.decode(""), TakInterfaceEvent.decode(""));
            }

            // This loop only logs each name and value pair; the values are not used otherwise.
            Set<String> args = uri.getQueryParameterNames();

            if (!args.isEmpty()) {
                for (String s: args) {
                    String param = uri.getQueryParameter(s);

                    Logger.d(TAG, WebTextDecoder.decode("") + s + TakInterfaceEvent.decode("") + param);
                }
            }
            Logger.d(TAG, WebTextDecoder.decode("") + cmd);
            if (cmd != null && cmd.equals(TakInterfaceEvent.decode(""))) {

                // getQueryParameter returns null when the parameter is absent, so the stored value
                // may be null.
                String customID = uri.getQueryParameter(WebTextDecoder.decode(""));
                SPUtil.setSharedPreference(context, TakInterfaceEvent.decode(""), customID);
            }
            else if (cmd != null && cmd.equals(WebTextDecoder.decode(""))) {
                // Clears the stored ID by writing an empty string under the same key.
                SPUtil.setSharedPreference(context, TakInterfaceEvent.decode(""),"");
            }
            // Returning true stops the WebView from loading a command URL itself.
            return true;
        }
        else if (urlCheck(url)) {
            // An allowed URL is loaded explicitly in the same view, and true is returned so the
            // WebView does not also handle it.
            view.loadUrl(url);
            return true;
        }

        // false lets the WebView apply its default handling to URLs that are neither commands nor
        // on the allowed list.
        return false;
    }

    /**
     * Returns true at the first entry whose domain ECUtil.isUrlOfDomain matches, and false when
     * the list is null, empty or has no match.
     */
    public boolean urlCheck(String url) {
        boolean result = false;
        if (validUrl != null && validUrl.length > 0) {
            for (int i = 0; i < validUrl.length; i++) {
                if (ECUtil.isUrlOfDomain(url, validUrl[i])) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
