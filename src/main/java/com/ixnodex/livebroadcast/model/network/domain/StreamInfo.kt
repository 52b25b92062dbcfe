/*
 * Holds one Gson-mapped variant of the main stream as a mutable object, so one instance can be
 * overwritten in place by copy or init instead of rebuilt.
 */
package com.ixnodex.livebroadcast.model.network.domain

import com.google.gson.annotations.SerializedName

/**
 * 메인 스트림에 대한 정보입니다.
 */
class StreamInfo: Comparable<StreamInfo?> {
    @SerializedName("filename") var filename: String = ""
    @SerializedName("bandwidth") var bandwidth: Int = 0
    /**
     * averageBW is private, so outside code can only change it through copy and init.
     */
    @SerializedName("averageBW") private var averageBW: Int = 0
    @SerializedName("codecs") var codecs: String = ""
    @SerializedName("resolution") var resolution: String = ""
    @SerializedName("frameRate") var frameRate: String = ""

    // Sorts by bandwidth, highest first
    override fun compareTo(other: StreamInfo?): Int {
        // Bandwidth 800 against 500 returns -1, so sorting puts 800 first; a null other or equal
        // bandwidths fall through to 0.
        if(other != null) {
            if (bandwidth < other.bandwidth)
                return 1
            else if (bandwidth > other.bandwidth)
                return -1
        }

        return 0
    }

    fun copy(source: StreamInfo) {
        this.filename = source.filename

        this.bandwidth = source.bandwidth
        this.averageBW = source.averageBW

        this.codecs = source.codecs
        this.resolution = source.resolution
        this.frameRate = source.frameRate
    }

    fun init() {
        this.filename = ""

        this.bandwidth = 0
        this.averageBW = 0

        this.codecs = ""
        this.resolution = ""
        this.frameRate = ""
    }
}
