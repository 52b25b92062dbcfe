package zenridor.beauty.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 진단 테스트 문항: 항목 이름과 고를 색상 목록.
 */
public class BfDTInfoVO implements Serializable {

    private String itemName;
    private List<BfDTColorVO> selList;

    public String getItemName() { return itemName; }

    public List<BfDTColorVO> getSelList() { return selList; }
    public void setSelList(List<BfDTColorVO> selList) { this.selList = selList; }
}
