/*
 * Holds one tag target, a product or a review, with its code, title, image, link and display flag.
 * There are three ways to fill it: `create` builds a product target from a broadcast product, and
 * `createGoodsItem` and `createReviewItem` copy a search-result map into the fields by fixed keys.
 * `init` resets every field so one instance can be reused. `isReviewType` tells the two kinds
 * apart by comparing the stored `type` string with the enum name.
 */
package zenridor.beauty.vo;

import java.io.Serializable;
import java.util.Map;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.type.TagType;

/**
 * 태그에 연결한 대상 (상품 또는 리뷰): 코드, 제목, 사진, 링크, 공개 여부.
 * searched 는 검색으로 대상을 골랐는지, editMode 는 작성 화면에서 고칠 수 있는지.
 */
public class TagMappingVO implements Serializable {

    private String type;
    private String code;
    private String title;
    private String imgPath;
    private String objUrlPath;
    private String objDisplayFlag;
    private boolean searched;
    /**
     * Starts as true and `init` sets it back to true; none of the fill methods change it.
     */
    private boolean editMode = true;

    // 방송 상품에서 상품 태그
    public static TagMappingVO create(StvProdInfo prodInfo) {
        // Returns null instead of an empty target when there is no product or no product id, so
        // callers must check for null.
        if (prodInfo == null || CmStr.isEmpty(prodInfo.getPROD_ID())) return null;
        TagMappingVO vo = new TagMappingVO();
        vo.type = TagType.GOODS.name();
        vo.code = prodInfo.getPROD_ID();
        vo.searched = true;
        return vo;
    }

    // 상품 검색 결과 (BfGoodsInfoVO 와 같은 이름)
    public void createGoodsItem(Map<String, ?> map) {
        // Leaves `objDisplayFlag` and `editMode` as they were, so reusing an instance that held a
        // review keeps the old flag unless `init` runs first.
        type = TagType.GOODS.name();
        code = get(map, "prdId");
        title = get(map, "prdTitle");
        imgPath = get(map, "filePath");
        objUrlPath = get(map, "prdUrlPath");
        searched = true;
    }

    // 리뷰 검색 결과 (BfFileInfoVO 의 리뷰 항목과 같은 이름)
    public void createReviewItem(Map<String, ?> map) {
        type = TagType.REVIEW.name();
        code = get(map, "relRviewId");
        title = get(map, "fileTitle");
        imgPath = get(map, "filePath");
        objUrlPath = get(map, "rviewUrl");
        objDisplayFlag = get(map, "rviewDisplayFlag");
        searched = true;
    }

    /**
     * Every field read from a null map becomes the empty string; a present map passes each value
     * through `CmStr.toStr`.
     */
    private static String get(Map<String, ?> map, String key) {
        return map == null ? "" : CmStr.toStr(map.get(key));
    }

    // 빈 칸으로 되돌린다
    public void init() {
        type = null;
        code = null;
        title = null;
        imgPath = null;
        objUrlPath = null;
        objDisplayFlag = null;
        searched = false;
        editMode = true;
    }

    /**
     * Compares against the enum name, so a null or unknown `type` gives false.
     */
    public boolean isReviewType() { return TagType.REVIEW.name().equals(type); }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getImgPath() { return imgPath; }
    public void setImgPath(String imgPath) { this.imgPath = imgPath; }

    public String getObjUrlPath() { return objUrlPath; }
    public void setObjUrlPath(String objUrlPath) { this.objUrlPath = objUrlPath; }

    public String getObjDisplayFlag() { return objDisplayFlag; }
    public void setObjDisplayFlag(String objDisplayFlag) { this.objDisplayFlag = objDisplayFlag; }

    public boolean isSearched() { return searched; }
    public void setSearched(boolean searched) { this.searched = searched; }

    public boolean isEditMode() { return editMode; }
    public void setEditMode(boolean editMode) { this.editMode = editMode; }
}
