/*
 * Holds one photo being composed. The empty-item flag is fixed at construction, so a "add" slot
 * cannot later turn into a real photo. The rest is plain state set by the screen, and the tag list
 * is kept non-null by its setter.
 */
package zenridor.beauty.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 작성 중인 사진 한 장: 고른 원본, 편집한 파일(localPath), 보여줄 주소(imgUrl), 대표 사진 여부, 태그.
 * 빈 항목(empty)은 사진 넘김의 "추가" 칸이다.
 */
public class PhotoDataVO implements Serializable {

    /**
     * final and set only in the constructors; the no-argument constructor makes a real photo, not
     * an empty slot.
     */
    private final boolean emptyItem;
    private String orgImagePath;
    private String localPath;
    private String imgUrl;
    private boolean mainImage;
    private int layoutWidth;
    private List<TagDataVO> dataTagList = new ArrayList<>();

    public PhotoDataVO() {
        this(false);
    }

    public PhotoDataVO(boolean emptyItem) {
        this.emptyItem = emptyItem;
    }

    public boolean isEmptyItem() { return emptyItem; }

    public String getOrgImagePath() { return orgImagePath; }
    public void setOrgImagePath(String orgImagePath) { this.orgImagePath = orgImagePath; }

    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public boolean isMainImage() { return mainImage; }
    public void setMainImage(boolean mainImage) { this.mainImage = mainImage; }

    public int getLayoutWidth() { return layoutWidth; }
    public void setLayoutWidth(int layoutWidth) { this.layoutWidth = layoutWidth; }

    public List<TagDataVO> getDataTagList() { return dataTagList; }
    /**
     * A null argument is replaced with a new empty list, so callers that pass null still get a
     * usable list back.
     */
    public void setDataTagList(List<TagDataVO> dataTagList) { this.dataTagList = dataTagList != null ? dataTagList : new ArrayList<>(); }
}
