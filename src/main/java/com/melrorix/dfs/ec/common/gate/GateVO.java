package com.melrorix.dfs.ec.common.gate;

/**
 * 게이트 서비스 항목 (게이트 화면 좌/우 링크, GNB 서비스 팝업 아이콘)
 * type 은 표시 위치("GATE LEFT", "GATE RIGHT ICON" 등), gateType 은 서비스 종류 (1: EC, 5: 라이브 방송 등)
 */
public class GateVO {

    private int gateType;
    private String type = "";
    private String name = "";
    private String urlLink = "";
    private String imgUrl = "";
    /** 라이브 방송 상태 (gateType 5 아이콘에 표시) */
    private String liveStatus = "";

    public int getGateType() {
        return gateType;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }
}
