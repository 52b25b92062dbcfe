package com.ixnodex.livebroadcast.utils

/**
 * Chat sender roles. Each value string equals its constant name.
 */
enum class ChatAuthCd(val value: String) {
    ADMIN("ADMIN"),
    CREATOR("CREATOR"),
    MANAGER("MANAGER"),
    USER("USER")
}
