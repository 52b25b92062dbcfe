package com.ixnodex.livebroadcast.utils

/**
 * Contents codes. Each value string equals its constant name.
 */
enum class ContentsCd(val value: String) {
    CD06("CD06")
}
