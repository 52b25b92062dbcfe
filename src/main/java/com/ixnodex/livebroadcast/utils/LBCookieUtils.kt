package com.ixnodex.livebroadcast.utils

import android.content.Context
import android.webkit.CookieManager

/** The WebView cookie string for url ("a=1; b=2"), or null when it has none. */
fun getCookiesToStr(url: String): String? = CookieManager.getInstance().getCookie(url)

/**
 * Copies every WebView cookie of url into the preferences, one entry per cookie: the name is the
 * key and the value the value. Pairs without '=' are skipped.
 */
fun cookieToPrefAll(context: Context, url: String?) {
    if (url.isNullOrEmpty()) return
    getCookiesToStr(url)?.split(";")?.forEach { pair ->
        val idx = pair.indexOf('=')
        if (idx > 0) {
            putPref(context, pair.substring(0, idx).trim(), pair.substring(idx + 1).trim())
        }
    }
}
