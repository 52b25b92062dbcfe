/*
 * Keyword notification response: result code and message, advertising and notification-use flags,
 * and the keyword items. getAdverYnFor looks up one item's advertising flag by its category code.
 */
package ixnodex.common.retrofit.vo;

import java.util.List;

/**
 * 키워드 알림 목록
 */
public class KeywordListVO {

    private String resultCode;
    private String resultMsg;
    private String adverAgreeYn;
    private String notiMsgUseYn;
    private List<KeywordVO> keywordVOList;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getAdverAgreeYn() {
        return adverAgreeYn;
    }

    public void setAdverAgreeYn(String adverAgreeYn) {
        this.adverAgreeYn = adverAgreeYn;
    }

    public String getNotiMsgUseYn() {
        return notiMsgUseYn;
    }

    public List<KeywordVO> getKeywordVOList() {
        return keywordVOList;
    }

    /** 해당 카테고리(keyCd) 키워드의 광고성 여부 (없으면 "") */
    public String getAdverYnFor(String keyCd) {
        // Linear scan that returns the first item whose keyCd matches, so later duplicates are
        // never seen; keyCd and the list must both be non-null.
        for (KeywordVO keywordVO : keywordVOList) {
            if (keyCd.equals(keywordVO.getKeyCd())) {
                return keywordVO.getAdverYn();
            }
        }
        return "";
    }
}
