package zenridor.beauty.vo;

import java.io.Serializable;

/**
 * 스토리에 담긴 상품. filePath 는 올린 사진, localPath 는 올리기 전 기기 안 사진.
 */
public class BfGoodsInfoVO implements Serializable {

    private String prdId;
    private String prdTitle;
    private String prdUrlPath;
    private String filePath;
    private String localPath;
    private int displayOrder;

    public String getPrdId() { return prdId; }
    public String getPrdTitle() { return prdTitle; }
    public String getPrdUrlPath() { return prdUrlPath; }

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }

    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }
}
