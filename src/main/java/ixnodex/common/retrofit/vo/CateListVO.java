/*
 * Notification category response with a result code; msgList has no default and stays null unless
 * filled.
 */
package ixnodex.common.retrofit.vo;

import java.util.List;

/**
 * 알림 카테고리 목록
 */
public class CateListVO {

    private String resultCode;
    private List<CateVO> msgList;

    public String getResultCode() {
        return resultCode;
    }

    public List<CateVO> getMsgList() {
        return msgList;
    }
}
