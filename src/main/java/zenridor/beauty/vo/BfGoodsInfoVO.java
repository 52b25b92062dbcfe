/*
 * Holds one product attached to a story. makeMappingVO turns it into a list row, and create builds
 * it back from a chosen row, splitting the image into either a device path or a server path.
 * displayOrder sets its position when the story's products are sorted.
 */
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

    // 목록의 상품 한 줄
    public TagMappingVO makeMappingVO() {
        TagMappingVO vo = new TagMappingVO();
        vo.setType(zenridor.beauty.type.TagType.GOODS.name());
        vo.setCode(prdId);
        vo.setTitle(prdTitle);
        // The row's image comes only from filePath, so a product built from a device photo gives a
        // row with a null image until filePath is set.
        vo.setImgPath(filePath);
        vo.setObjUrlPath(prdUrlPath);
        return vo;
    }

    // 올리기 전 사진을 올릴 이름(.jpg)으로
    public void renameImageFile() {
        localPath = zenridor.beauty.common.BfcFile.renameForUpload(localPath);
    }

    // 목록에서 고른 상품 (imgPath 가 기기 안 사진이면 올릴 파일)
    public static BfGoodsInfoVO create(TagMappingVO item, int order) {
        BfGoodsInfoVO vo = new BfGoodsInfoVO();
        vo.prdId = item.getCode();
        vo.prdTitle = item.getTitle();
        vo.prdUrlPath = item.getObjUrlPath();
        String img = item.getImgPath();
        // A path starting with "/" counts as a device file and goes to localPath. Anything else,
        // null included, goes to filePath, so "/sdcard/a.jpg" becomes localPath while "img/a.jpg"
        // becomes filePath.
        if (img != null && img.startsWith("/")) vo.localPath = img;
        else vo.filePath = img;
        vo.displayOrder = order;
        return vo;
    }
}
