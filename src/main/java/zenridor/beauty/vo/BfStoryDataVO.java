package zenridor.beauty.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 뷰티 스토리 한 편 (조회 결과이자 등록 / 수정 요청 본문).
 */
public class BfStoryDataVO extends BfApiBaseVO {

    private String contentId;
    private String contentDtlType;
    private String contentUserId;
    private String displayFlag;
    private String resultMsg;
    private List<BfFileInfoVO> files = new ArrayList<>();
    private List<BfGoodsInfoVO> prds = new ArrayList<>();

    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }

    public String getContentDtlType() { return contentDtlType; }
    public void setContentDtlType(String contentDtlType) { this.contentDtlType = contentDtlType; }

    public String getContentUserId() { return contentUserId; }
    public void setContentUserId(String contentUserId) { this.contentUserId = contentUserId; }

    public String getResultMsg() { return resultMsg; }

    public String getDisplayFlag() { return displayFlag; }
    public void setDisplayFlag(String displayFlag) { this.displayFlag = displayFlag; }

    public List<BfFileInfoVO> getFiles() { return files != null ? files : (files = new ArrayList<>()); }
    public void setFiles(List<BfFileInfoVO> files) { this.files = files; }

    public List<BfGoodsInfoVO> getPrds() { return prds != null ? prds : (prds = new ArrayList<>()); }
    public void setPrds(List<BfGoodsInfoVO> prds) { this.prds = prds; }
}
