/*
 * One received push message: two sequence numbers, an opened flag kept as a string, a link, a
 * title and the text. No field has a default, so each getter returns null until the object is
 * filled.
 */
package ixnodex.common.retrofit.vo;

/**
 * 수신 푸시 메시지
 */
public class PushVO {

    private String pushSeq;
    private String pushMobileSeq;
    private String openYN;
    private String linkURL;
    private String title;
    private String message;

    public String getPushSeq() {
        return pushSeq;
    }

    public String getPushMobileSeq() {
        return pushMobileSeq;
    }

    public String getOpenYN() {
        return openYN;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
