/*
 * Common API result: a result code, its message and a result string, each null until filled.
 */
package ixnodex.common.retrofit.vo;

/**
 * API 공통 결과 (resultCode "0000" = 성공)
 */
public class ResultVO {

    private String resultCode;
    private String resultMsg;
    private String result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getResult() {
        return result;
    }
}
