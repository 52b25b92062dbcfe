package com.netfunnel.api;

/**
 * Stand-in for the NetFunnel traffic-queue SDK's wait figures (see {@link Netfunnel}). The
 * stand-in queue never makes a request wait, so every figure is 0.
 */
public class ContinueData {

    public int getCurrentWaitTimeSecond() {
        return 0;
    }

    public int getCurrentWaitPercent() {
        return 0;
    }

    public int getCurrentWaitCount() {
        return 0;
    }
}
