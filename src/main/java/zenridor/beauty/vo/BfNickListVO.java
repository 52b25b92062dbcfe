/*
 * Result of an @nickname search: the matched rows next to the common result code.
 */
package zenridor.beauty.vo;

import java.util.List;

/**
 * @닉네임 검색 결과.
 */
public class BfNickListVO extends BfBaseResultVO {

    private List<BfNickInfoVO> nicknameList;

    public List<BfNickInfoVO> getNicknameList() { return nicknameList; }
}
