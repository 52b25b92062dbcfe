package zenridor.beauty.vo;

import java.util.List;

/**
 * 진단 테스트 문항 목록.
 */
public class BfDTListVO extends BfBaseResultVO {

    private List<BfDTInfoVO> questionList;

    public List<BfDTInfoVO> getQuestionList() { return questionList; }

    public boolean isQuestionEmpty() {
        return questionList == null || questionList.isEmpty();
    }

    // 문항마다 좌/우로 견줄 색상이 둘 이상 있어야 테스트를 할 수 있다
    public boolean isQuestionSize() {
        if (isQuestionEmpty()) return false;
        for (BfDTInfoVO info : questionList) {
            if (info == null || info.getSelList() == null || info.getSelList().size() < 2) return false;
        }
        return true;
    }
}
