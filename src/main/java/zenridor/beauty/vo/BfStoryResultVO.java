package zenridor.beauty.vo;

/**
 * 스토리 등록 / 수정 결과.
 */
public class BfStoryResultVO extends BfBaseResultVO {

    private String contentId;

    public String getContentId() { return contentId; }
}
