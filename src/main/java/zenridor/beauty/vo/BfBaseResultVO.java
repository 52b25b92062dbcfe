package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * BF API 공통 결과 (resultCode, resultMsg).
 */
public class BfBaseResultVO implements Serializable {

    private int resultCode;
    private String resultMsg;

    public int getResultCode() { return resultCode; }
    public String getResultMsg() { return resultMsg; }
}
