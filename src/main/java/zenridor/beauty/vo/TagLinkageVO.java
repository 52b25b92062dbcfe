/*
 * Pairs a tag's position and time window with the target it points to. makeTagInfo turns it into
 * the server tag form, and BfTagInfoVO.makeLinkage builds it back, so the two convert in a round
 * trip. Without a mapping, only position and time carry over.
 */
package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * 사진 / 영상 위 태그 자리와 그 대상: 위치(뷰에 대한 비율), 보이는 시간(초), 연결한 대상과 링크.
 */
public class TagLinkageVO implements Serializable {

    private TagMappingVO mappingVO;
    private float pointX;
    private float pointY;
    private int startTimestamp;
    private int timeInterval;

    public TagMappingVO getMappingVO() { return mappingVO; }
    public void setMappingVO(TagMappingVO mappingVO) { this.mappingVO = mappingVO; }

    /**
     * Returns "" when no target is set; with a target, it returns the target's URL, which may
     * itself be null.
     */
    public String getLinkUrl() { return mappingVO == null ? "" : mappingVO.getObjUrlPath(); }

    public float getPointX() { return pointX; }
    public void setPointX(float pointX) { this.pointX = pointX; }

    public float getPointY() { return pointY; }
    public void setPointY(float pointY) { this.pointY = pointY; }

    public int getStartTimestamp() { return startTimestamp; }
    public void setStartTimestamp(int startTimestamp) { this.startTimestamp = startTimestamp; }

    public int getTimeInterval() { return timeInterval; }
    public void setTimeInterval(int timeInterval) { this.timeInterval = timeInterval; }

    // 서버에 보낼 태그
    public BfTagInfoVO makeTagInfo() {
        BfTagInfoVO info = new BfTagInfoVO();
        // Without a mapping, the id, name, type, image, URL and display flag of the result stay
        // null, while position and time are still copied.
        if (mappingVO != null) {
            info.setObjId(mappingVO.getCode());
            info.setObjName(mappingVO.getTitle());
            info.setObjType(mappingVO.getType());
            info.setObjImgPath(mappingVO.getImgPath());
            info.setObjUrlPath(mappingVO.getObjUrlPath());
            info.setObjDisplayFlag(mappingVO.getObjDisplayFlag());
        }
        info.setxPos(pointX);
        info.setyPos(pointY);
        info.setStartVodSecond(startTimestamp);
        info.setVodInterval(timeInterval);
        return info;
    }
}
