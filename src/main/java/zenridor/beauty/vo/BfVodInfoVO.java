package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * TP VOD 항목. thumbPath, check 는 화면에서 채운다.
 */
public class BfVodInfoVO implements Serializable {

    private String objId;
    private String objPath;
    private String objThumbnail;
    private String platform;
    private String thumbPath;
    private boolean check;

    public String getObjId() { return objId; }
    public String getObjPath() { return objPath; }
    public String getObjThumbnail() { return objThumbnail; }
    public String getPlatform() { return platform; }

    // LaLa TV 방송 영상 (플랫폼 이름에서 기호 / 공백을 빼고 비교)
    public boolean isLaLaTV() { return platform != null && platform.replaceAll("[^A-Za-z]", "").equalsIgnoreCase("lalatv"); }

    public String getThumbPath() { return thumbPath; }
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }

    public void setCheck(boolean check) { this.check = check; }
}
