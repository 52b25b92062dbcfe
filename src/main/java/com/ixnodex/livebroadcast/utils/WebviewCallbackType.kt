/*
 * WebView callback names; the values, not the constant names, are the strings used.
 */
package com.ixnodex.livebroadcast.utils

enum class WebviewCallbackType(val value: String) {
    INTEREST("interest"),
    REPORT("report"),
    CHAT("chat"),
    EVENT("event"),
    GOCART("goCart"),
    LIVEICON("showLiveIcon")
}
