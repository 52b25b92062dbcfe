/*
 * Holds one tag in the server's form. makeTagDataVO turns it into the on-screen tag model, and
 * makeLinkage into a position-plus-target pair for editing. TagLinkageVO.makeTagInfo builds this
 * class back from that pair, so position, start second and interval travel both ways unchanged.
 * objType is kept as a string and is matched to TagType only when converting.
 */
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
    /**
     * Not sent anywhere by this class's own methods; the screen sets it with setNow to mark the
     * card for the current playback position.
     */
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

    /**
     * Position on the view as a ratio; both conversions copy these values unchanged.
     */
    private float xPos;
    private float yPos;

    // 화면에 붙일 태그
    public TagDataVO makeTagDataVO() {
        TagDataVO data = new TagDataVO();
        zenridor.beauty.type.TagType type = zenridor.beauty.type.TagType.GOODS;
        // Names are compared without regard to case. If nothing matches, including when objType is
        // null, the tag falls back to GOODS.
        for (zenridor.beauty.type.TagType t : zenridor.beauty.type.TagType.values()) {
            if (t.name().equalsIgnoreCase(objType)) type = t;
        }
        data.setTagType(type);
        data.setText(objName);
        data.setPosX(xPos);
        data.setPosY(yPos);
        data.setStartTimestamp(startVodSecond);
        data.setTimeInterval(vodInterval);
        return data;
    }

    public void setObjId(String objId) { this.objId = objId; }
    public void setObjName(String objName) { this.objName = objName; }
    public void setObjType(String objType) { this.objType = objType; }
    public void setObjUrlPath(String objUrlPath) { this.objUrlPath = objUrlPath; }
    public void setStartVodSecond(int startVodSecond) { this.startVodSecond = startVodSecond; }
    public float getxPos() { return xPos; }
    public void setxPos(float xPos) { this.xPos = xPos; }
    public float getyPos() { return yPos; }
    public void setyPos(float yPos) { this.yPos = yPos; }
    /**
     * How long, in seconds, the tag stays visible; it travels with startVodSecond into both
     * converted forms.
     */
    private int vodInterval;
    public int getVodInterval() { return vodInterval; }
    public void setVodInterval(int vodInterval) { this.vodInterval = vodInterval; }

    // 태그 자리와 대상
    public TagLinkageVO makeLinkage() {
        TagMappingVO mapping = new TagMappingVO();
        mapping.setType(objType);
        mapping.setCode(objId);
        mapping.setTitle(objName);
        mapping.setImgPath(objImgPath);
        mapping.setObjUrlPath(objUrlPath);
        mapping.setObjDisplayFlag(objDisplayFlag);
        // The rebuilt mapping is marked as already searched because its target comes from saved
        // data rather than a new search.
        mapping.setSearched(true);
        TagLinkageVO linkage = new TagLinkageVO();
        linkage.setMappingVO(mapping);
        linkage.setPointX(xPos);
        linkage.setPointY(yPos);
        linkage.setStartTimestamp(startVodSecond);
        linkage.setTimeInterval(vodInterval);
        return linkage;
    }
}
