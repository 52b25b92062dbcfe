package com.melrorix.dfs.ec.common.recyclerview.vo;

/**
 * 이벤트 / 오늘의 혜택 레이어 항목 (웹이 보내는 images 배열의 한 항목: 이미지와 링크)
 */
public class EventLayerVO {

    private String imgUrl = "";
    private String linkUrl = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
