/*
 * Result holding the user's own TP VOD list next to the common result code.
 */
package zenridor.beauty.vo;

import java.util.List;

/**
 * 내 TP VOD 목록.
 */
public class BfVodListVO extends BfBaseResultVO {

    private List<BfVodInfoVO> vodList;

    public List<BfVodInfoVO> getVodList() { return vodList; }
}
