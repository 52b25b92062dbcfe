/*
 * Describes one photo or video of a story in both its uploaded and its on-device form, with the
 * tags placed on it. The tag list is created again whenever it is found null, so callers can loop
 * over getObjs without checking. getAllText joins the title and the tag names into one string for
 * the banned-word check. The two rename methods overwrite the local paths in place with the names
 * returned by BfcFile.renameForUpload.
 */
package zenridor.beauty.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 스토리의 사진 / 영상 하나와 그 위의 태그. 웹진이면 연결한 리뷰 정보도 갖는다.
 * filePath / thumbnailPath 는 올린 파일, localPath / localThumbPath 는 올리기 전 기기 안 파일.
 */
public class BfFileInfoVO implements Serializable {

    private String filePath;
    private String localPath;
    private String thumbnailPath;
    private String localThumbPath;
    /**
     * The list starts empty, but setObjs or deserialization can still set it to null, and getObjs
     * guards against that.
     */
    private List<BfTagInfoVO> objs = new ArrayList<>();
    private String mainImgFlag;
    private int displayOrder;
    private String fileTitle;
    private String relRviewId;
    private String rviewUrl;
    private String rviewDisplayFlag;
    private boolean storyWebzine;
    private boolean existData;

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }

    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public String getLocalThumbPath() { return localThumbPath; }

    /**
     * If the list is null, a new empty list is stored and returned, so tags added to the result
     * stay on this file.
     */
    public List<BfTagInfoVO> getObjs() { return objs != null ? objs : (objs = new ArrayList<>()); }
    public void setObjs(List<BfTagInfoVO> objs) { this.objs = objs; }

    public String getMainImgFlag() { return mainImgFlag; }
    public void setMainImgFlag(String mainImgFlag) { this.mainImgFlag = mainImgFlag; }

    public int getDisplayOrder() { return displayOrder; }
    public void setDisplayOrder(int displayOrder) { this.displayOrder = displayOrder; }

    public String getFileTitle() { return fileTitle; }
    public void setFileTitle(String fileTitle) { this.fileTitle = fileTitle; }

    public String getRelRviewId() { return relRviewId; }
    public void setRelRviewId(String relRviewId) { this.relRviewId = relRviewId; }

    public String getRviewUrl() { return rviewUrl; }
    public String getRviewDisplayFlag() { return rviewDisplayFlag; }

    public void setStoryWebzine(boolean storyWebzine) { this.storyWebzine = storyWebzine; }

    /**
     * isExistData and getExistData read the same flag, so either accessor style sees the one value
     * set by setExistData.
     */
    public boolean isExistData() { return existData; }
    public void setExistData(boolean existData) { this.existData = existData; }

    /**
     * Width recorded for laying the file out on screen; it is only stored and read here, with no
     * calculation.
     */
    private int layoutWidth;

    public int getLayoutWidth() { return layoutWidth; }
    public void setLayoutWidth(int layoutWidth) { this.layoutWidth = layoutWidth; }

    public boolean getExistData() { return existData; }

    public void setLocalThumbPath(String localThumbPath) { this.localThumbPath = localThumbPath; }

    // 금칙어 검사용: 제목과 글자 태그
    public String getAllText() {
        // The title comes first, then one space and the name of each tag in list order, so title
        // "Spring" with tags "lip" and "eye" gives "Spring lip eye".
        StringBuilder sb = new StringBuilder(zenridor.beauty.common.CmStr.toStr(fileTitle));
        for (BfTagInfoVO tag : getObjs()) sb.append(' ').append(zenridor.beauty.common.CmStr.toStr(tag.getObjName()));
        return sb.toString();
    }

    /**
     * After this call localPath holds whatever renameForUpload returned, so any later read of
     * localPath sees the renamed path.
     */
    public void renameImageFile() {
        localPath = zenridor.beauty.common.BfcFile.renameForUpload(localPath);
    }

    /**
     * Works the same way for the thumbnail: localThumbPath is overwritten with the name returned
     * by renameForUpload.
     */
    public void renameThumbFile() {
        localThumbPath = zenridor.beauty.common.BfcFile.renameForUpload(localThumbPath);
    }
}
