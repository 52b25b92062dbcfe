package com.melrorix.dfs.ec.common.recyclerview.vo;

/**
 * 이벤트 레이어(이벤트, 오늘의 혜택) 목록 항목: 배너 이미지와 링크.
 */
public class EventLayerVO {

    private final String imgUrl;
    private final String linkUrl;

    public EventLayerVO(String imgUrl, String linkUrl) {
        this.imgUrl = imgUrl;
        this.linkUrl = linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
