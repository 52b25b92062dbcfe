/*
 * Exposes three popup and close methods and one generic message method to page JavaScript, and
 * forwards each call to an IWebJsBridge. WebView runs these methods on a background thread, so
 * each one posts a Runnable to a Handler and the bridge runs on that Handler's thread. postMessage
 * first turns its string into a command and a parameter map, then posts them.
 */
package com.ixnodex.shillatalk.webview;

import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import o.MessageTextDecoder;
import o.JsInterfaceDecoder;

public class TakJavascript {

    public static final String NAME_JS_INTERFACE = JsInterfaceDecoder.decode("");
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be created on a thread that has one, such as the main thread.
     */
    private final Handler mHandler = new Handler();
    private IWebJsBridge mBridge = null;

    public TakJavascript(IWebJsBridge bridge) {
        mBridge = bridge;
    }

    @JavascriptInterface
    public void appPopupCmd(final String cmd, final String... params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBridge.webAppPopupCmd(cmd, params);
            }
        });
    }

    @JavascriptInterface
    public void appPopupOpen(final String... params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBridge.webAppPopupOpen(params);
            }
        });
    }

    @JavascriptInterface
    public void appWebviewClose(final String param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBridge.webAppWebviewClose(param);
            }
        });
    }

    @JavascriptInterface
    public void postMessage(String message) {
        Logger.d(JsInterfaceDecoder.decode(""), MessageTextDecoder.decode("") + message);
        Uri uri = Uri.parse(message);
        final String cmd = uri.getHost();
        final Map<String, Object> param = new HashMap<>();
        // A null host is only logged; the call is still forwarded with a null cmd.
        if (cmd == null) {
            Logger.d(JsInterfaceDecoder.decode(""), MessageTextDecoder.decode(""));
        }

        Set<String> args = uri.getQueryParameterNames();
        if (!args.isEmpty()) {
            for (String s: args) {
                param.put(s, uri.getQueryParameter(s));
            }
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mBridge.webAppWebviewCmd(cmd, param);
            }
        });
    }
}
