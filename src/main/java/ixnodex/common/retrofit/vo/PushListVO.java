/*
 * Received push list response: a result code and the messages, null unless filled.
 */
package ixnodex.common.retrofit.vo;

import java.util.List;

/**
 * 수신 푸시 메시지 목록
 */
public class PushListVO {

    private String resultCode;
    private List<PushVO> pushVOList;

    public String getResultCode() {
        return resultCode;
    }

    public List<PushVO> getPushVOList() {
        return pushVOList;
    }
}
