package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * 작성자 / @멘션 사용자. myShopUrl 은 그 사용자의 TP 샵 주소.
 */
public class BfUserInfoVO implements Serializable {

    private String nickName;
    private String myShopUrl;

    public static BfUserInfoVO create(String nickName) {
        BfUserInfoVO vo = new BfUserInfoVO();
        vo.nickName = nickName;
        return vo;
    }

    public String getNickName() { return nickName; }
    public String getMyShopUrl() { return myShopUrl; }
}
