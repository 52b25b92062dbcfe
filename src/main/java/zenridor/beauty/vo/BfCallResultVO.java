package zenridor.beauty.vo;

/**
 * 좋아요 / 스크랩 / 공개 등 스토리 부가 동작과 위시 상품 결과.
 */
public class BfCallResultVO extends BfBaseResultVO {

    private String actionType;
    private String totalCnt;

    public String getActionType() { return actionType; }
    public String getTotalCnt() { return totalCnt; }
}
