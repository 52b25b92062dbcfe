/*
 * One keyword notification item: codes, keyword text, a sort number, tip text and several flags,
 * all strings. Only notiAgreeYn has a setter, so it is the one field code here can change after
 * the object is filled.
 */
package ixnodex.common.retrofit.vo;

/**
 * 키워드 알림 항목
 */
public class KeywordVO {

    private String keyCd;
    private String keywordCode;
    private String keyword;
    /**
     * Kept as a string, so comparing two values orders them as text: "10" sorts before "9".
     */
    private String sortNo;
    private String notiAgreeYn;
    private String adverYn;
    private String tipUseYn;
    private String tipText;
    private String premiumYn;

    public String getKeyCd() {
        return keyCd;
    }

    public String getKeywordCode() {
        return keywordCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getNotiAgreeYn() {
        return notiAgreeYn;
    }

    public void setNotiAgreeYn(String notiAgreeYn) {
        this.notiAgreeYn = notiAgreeYn;
    }

    public String getAdverYn() {
        return adverYn;
    }

    public String getTipUseYn() {
        return tipUseYn;
    }

    public String getTipText() {
        return tipText;
    }

    public String getPremiumYn() {
        return premiumYn;
    }
}
