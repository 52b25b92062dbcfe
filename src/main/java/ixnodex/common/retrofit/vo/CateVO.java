/*
 * One notification category: its code and a receive flag kept as a string.
 */
package ixnodex.common.retrofit.vo;

/**
 * 알림 카테고리별 수신 여부
 */
public class CateVO {

    private String caCode;
    private String receiveYN;

    public String getCaCode() {
        return caCode;
    }

    public String getReceiveYN() {
        return receiveYN;
    }
}
