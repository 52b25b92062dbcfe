/*
 * Request passed to the login web view. Its `type` is fixed when the object is built, and the
 * remaining fields are set afterwards as each type needs them. The object is `Serializable`, so it
 * can travel between screens.
 */
package zenridor.beauty.webview;

import java.io.Serializable;

/**
 * 로그인 웹뷰에 넘기는 요청. type 1 = 스토리 부가 동작, 2 = 위시 상품, 3 = 로그인만, 4 = 대상 id/type 반환.
 * broadcast 이면 결과를 뷰어에 방송한다.
 */
public class WebApiParam implements Serializable {

    /**
     * Final and set only by the constructor. The constructor accepts any int, so the type values
     * are enforced only where the type is read.
     */
    private final int type;
    private String mode;
    private String contentId;
    private String prdId;
    private String targetId;
    private String targetType;
    private boolean broadcast;

    public WebApiParam(int type) {
        this.type = type;
    }

    public int getType() { return type; }

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }

    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }

    public String getPrdId() { return prdId; }
    public void setPrdId(String prdId) { this.prdId = prdId; }

    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }

    public String getTargetType() { return targetType; }
    public void setTargetType(String targetType) { this.targetType = targetType; }

    public boolean isBroadcast() { return broadcast; }
    public void setBroadcast(boolean broadcast) { this.broadcast = broadcast; }
}
