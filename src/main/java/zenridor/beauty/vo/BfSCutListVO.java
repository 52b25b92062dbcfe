package zenridor.beauty.vo;

import java.util.List;

/**
 * 메인 화면 BF 바로가기 목록.
 */
public class BfSCutListVO extends BfBaseResultVO {

    private List<BfSCutInfoVO> list;

    public int getListCount() {
        return list == null ? 0 : list.size();
    }

    // 범위 밖이면 null
    public BfSCutInfoVO getListItem(int index) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }
}
