package ixnodex.common.retrofit.vo;

/**
 * GNB 헤더 메뉴 (type "left" / "right", 아이콘, 링크)
 */
public class GnbInfoHeader {

    private String type;
    private String icoImg;
    private String urlLink;

    public String getType() {
        return type;
    }

    public String getIcoImg() {
        return icoImg;
    }

    public String getUrlLink() {
        return urlLink;
    }
}
