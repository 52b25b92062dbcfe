/*
 * Holds the nearest beacon's uuid, major and minor as strings plus its distance; the three strings
 * start as empty strings, not null, so getters never return null unless a setter passes null.
 */
package ixnodex.common.retrofit.vo;

/**
 * 가장 가까운 비콘 정보
 */
public class BeaconVO {

    private String uuid = "";
    private String major = "";
    private String minor = "";
    private double distance;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Restores the same values the field initializers give, so one object can be reused as if new.
     */
    public void clear() {
        uuid = "";
        major = "";
        minor = "";
        distance = 0;
    }
}
