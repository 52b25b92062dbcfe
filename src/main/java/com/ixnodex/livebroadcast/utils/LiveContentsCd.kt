/*
 * String codes for live-broadcast contents, each constant's value matching its name for exchange
 * as text.
 */
package com.ixnodex.livebroadcast.utils

enum class LiveContentsCd(val value: String) {
    TALK_10("TALK_10"),
    CHNL_10("CHNL_10"),
    CHNL_90("CHNL_90"),
    CNT_10("CNT_10"),
    LIVE_10("LIVE_10"),
    LIVE_20("LIVE_20"),
    LIVE_30("LIVE_30"),
    LIVE_40("LIVE_40"),
    LIVE_50("LIVE_50"),
    USER_40("USER_40"),
    USER_49("USER_49"),

    TKN_10("TKN_10"),
    BROAD_10("BROAD_10"),
    BROAD_90("BROAD_90"),
    HRTBT_10("HRTBT_10")
}
