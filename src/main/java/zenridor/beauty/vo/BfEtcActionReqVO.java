/*
 * Request body for a story side action or detail log. The caller fills the user, content and
 * target fields through setters, next to the key and language code inherited from BfApiBaseVO, and
 * the class offers no getters for them.
 */
package zenridor.beauty.vo;

/**
 * 스토리 부가 동작 / 상세 로그 요청.
 */
public class BfEtcActionReqVO extends BfApiBaseVO {

    private String userId;
    private String contentId;
    private String tgtObjType;
    private String tgtObjId;
    private String targetType;

    public void setUserId(String userId) { this.userId = userId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public void setTgtObjType(String tgtObjType) { this.tgtObjType = tgtObjType; }
    public void setTgtObjId(String tgtObjId) { this.tgtObjId = tgtObjId; }
    public void setTargetType(String targetType) { this.targetType = targetType; }
}
