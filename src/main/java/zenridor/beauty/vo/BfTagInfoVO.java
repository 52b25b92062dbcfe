package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * 사진 / 영상에 붙은 태그 대상 (상품, 리뷰, 글자, 장소). 영상이면 나오는 시각(초)을 함께 갖는다.
 * now 는 재생 위치의 상품 카드 표시 (화면에서 채움).
 */
public class BfTagInfoVO implements Serializable {

    private String objId;
    private String objName;
    private String objType;
    private String objUrlPath;
    private String objImgPath;
    private String objDisplayFlag;
    private int startVodSecond;
    private boolean now;

    public String getObjId() { return objId; }
    public String getObjName() { return objName; }
    public String getObjType() { return objType; }
    public String getObjUrlPath() { return objUrlPath; }

    public String getObjImgPath() { return objImgPath; }
    public void setObjImgPath(String objImgPath) { this.objImgPath = objImgPath; }

    public String getObjDisplayFlag() { return objDisplayFlag; }
    public void setObjDisplayFlag(String objDisplayFlag) { this.objDisplayFlag = objDisplayFlag; }

    public int getStartVodSecond() { return startVodSecond; }

    public boolean isNow() { return now; }
    public void setNow(boolean now) { this.now = now; }
}
