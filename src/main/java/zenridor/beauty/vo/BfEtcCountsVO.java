/*
 * Server result holding a story's like and reply counts as strings, next to the common result code
 * and message.
 */
package zenridor.beauty.vo;

/**
 * 스토리 좋아요 / 댓글 수.
 */
public class BfEtcCountsVO extends BfBaseResultVO {

    private String goodCnt;
    private String replyCnt;

    public String getGoodCnt() { return goodCnt; }
    public String getReplyCnt() { return replyCnt; }
}
