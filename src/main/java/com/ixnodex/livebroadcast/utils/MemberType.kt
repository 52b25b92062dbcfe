/*
 * Member states as strings; NON marks a non-member.
 */
package com.ixnodex.livebroadcast.utils

enum class MemberType(val value: String) {
    LOGIN("LOGIN"),
    BAD("BAD"),
    NON("NON"), // 비회원
}
