/*
 * Holds one row of an @nickname search: only the nickname.
 */
package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * @닉네임 검색 결과 항목.
 */
public class BfNickInfoVO implements Serializable {

    private String nickName;

    public String getNickName() { return nickName; }
}
