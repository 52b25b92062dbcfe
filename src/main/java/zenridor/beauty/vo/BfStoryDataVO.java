/*
 * Holds a whole beauty story. The same object carries the server's answer when a story is read and
 * becomes the request body when one is created or edited. Its file and product lists are recreated
 * whenever found null, and most derived checks read only the first file. Text values pass through
 * CmStr before they are compared. saveFile writes the whole object as Gson JSON to a draft file
 * named after the content detail type.
 */
package zenridor.beauty.vo;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenridor.beauty.common.BfcFile;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.type.TagType;

/**
 * 뷰티 스토리 한 편 (조회 결과이자 등록 / 수정 요청 본문).
 */
public class BfStoryDataVO extends BfApiBaseVO {

    private String contentId;
    private String contentDtlType;
    private String contentUserId;
    private String displayFlag;
    private String resultMsg;
    /**
     * Files and products both start empty and are sorted by displayOrder through sortFilesList and
     * sortGoodsList.
     */
    private List<BfFileInfoVO> files = new ArrayList<>();
    private List<BfGoodsInfoVO> prds = new ArrayList<>();
    private String contentTitle;
    private String contentText;
    private String hashTags;
    private String contentCreateDate;
    private String contentTemplateNo;
    private String nickName;
    private String profileUrl;
    private String goodCnt;
    private String replyCnt;
    private String goodYn;
    private String scrapYn;
    private String prohibitCheckText;
    /**
     * Marked transient so that both Gson and Java serialization leave it out; a draft saved by
     * saveFile never records the edit-mode flag.
     */
    private transient boolean storyModify;

    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }

    public String getContentDtlType() { return contentDtlType; }
    public void setContentDtlType(String contentDtlType) { this.contentDtlType = contentDtlType; }

    public String getContentUserId() { return contentUserId; }
    public void setContentUserId(String contentUserId) { this.contentUserId = contentUserId; }

    public String getResultMsg() { return resultMsg; }

    public String getDisplayFlag() { return displayFlag; }
    public void setDisplayFlag(String displayFlag) { this.displayFlag = displayFlag; }

    /**
     * A null list is replaced by a new empty one and stored, so additions made through the
     * returned list persist on this story.
     */
    public List<BfFileInfoVO> getFiles() { return files != null ? files : (files = new ArrayList<>()); }
    public void setFiles(List<BfFileInfoVO> files) { this.files = files; }

    public List<BfGoodsInfoVO> getPrds() { return prds != null ? prds : (prds = new ArrayList<>()); }
    public void setPrds(List<BfGoodsInfoVO> prds) { this.prds = prds; }

    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }

    public String getContentText() { return contentText; }
    public void setContentText(String contentText) { this.contentText = contentText; }

    // 쉼표로 이은 해시태그
    public String getHashTags() { return CmStr.toStr(hashTags); }
    public void setHashTags(String hashTags) { this.hashTags = hashTags; }

    public String getContentCreateDate() { return contentCreateDate; }

    public String getContentTemplateNo() { return contentTemplateNo; }
    public void setContentTemplateNo(String contentTemplateNo) { this.contentTemplateNo = contentTemplateNo; }

    public String getNickName() { return nickName; }

    public String getProfileUrl() { return profileUrl; }

    // 프로필 사진 주소 (서버 경로를 읽을 수 있는 주소로)
    public String getProfileImageCH() { return BfcThumb.photoPath(profileUrl); }

    public String getGoodCnt() { return CmStr.toStr(goodCnt); }
    public String getReplyCnt() { return CmStr.toStr(replyCnt); }

    public String getGoodYn() { return goodYn; }
    public void setGoodYn(String goodYn) { this.goodYn = goodYn; }

    public String getScrapYn() { return scrapYn; }
    public void setScrapYn(String scrapYn) { this.scrapYn = scrapYn; }

    public void setProhibitCheckText(String prohibitCheckText) { this.prohibitCheckText = prohibitCheckText; }

    public boolean isStoryModify() { return storyModify; }
    public void setStoryModify(boolean storyModify) { this.storyModify = storyModify; }

    /**
     * Only "N", in either case, means private; null, empty or any other value counts as public.
     */
    public boolean isDisplayPublic() { return !"N".equalsIgnoreCase(CmStr.toStr(displayFlag)); }

    // 목록 스토리는 상품 목록을 갖는다
    public boolean isStoryList() { return !getPrds().isEmpty(); }

    // 영상 스토리의 파일은 썸네일을 갖는다
    public boolean isStoryVideo() {
        BfFileInfoVO file = getFiles_0();
        // Only the first file is checked: either its device thumbnail or its uploaded thumbnail is
        // enough for the story to count as video.
        return file != null && (!CmStr.isEmpty(file.getLocalThumbPath()) || !CmStr.isEmpty(file.getThumbnailPath()));
    }

    public int getFilesCount() { return getFiles().size(); }

    public BfFileInfoVO getFiles_0() { return getFiles().isEmpty() ? null : getFiles().get(0); }

    /**
     * Returns "" when the story has no files; otherwise it returns the first file's path passed
     * through CmStr.toStr.
     */
    public String getFilePath_0() { BfFileInfoVO f = getFiles_0(); return f == null ? "" : CmStr.toStr(f.getFilePath()); }

    public String getThumbnailPath_0() { BfFileInfoVO f = getFiles_0(); return f == null ? "" : CmStr.toStr(f.getThumbnailPath()); }

    public boolean isEmptyVideoFiles() {
        BfFileInfoVO f = getFiles_0();
        // True when there is no file at all, or when the first file has neither a device path nor
        // an uploaded path.
        return f == null || (CmStr.isEmpty(f.getLocalPath()) && CmStr.isEmpty(f.getFilePath()));
    }

    // 첫 파일의 상품 / 리뷰 태그 (대상 id 가 있는 태그)
    public List<BfTagInfoVO> getTagRvGoodsList_0() {
        List<BfTagInfoVO> list = new ArrayList<>();
        BfFileInfoVO f = getFiles_0();
        if (f == null) return list;
        for (BfTagInfoVO tag : f.getObjs()) {
            if (!CmStr.isEmpty(tag.getObjId())) list.add(tag);
        }
        return list;
    }

    public boolean isTagReviewList() {
        List<BfTagInfoVO> list = getTagRvGoodsList_0();
        for (BfTagInfoVO tag : list) {
            // Tags without an object id are already left out. One remaining tag of any other type
            // makes the whole check fail.
            if (!TagType.REVIEW.name().equalsIgnoreCase(CmStr.toStr(tag.getObjType()))) return false;
        }
        // An empty list returns false, so a story with no linked tags never counts as a review-tag
        // story.
        return !list.isEmpty();
    }

    // 수정 화면에서 제목 / 해시태그 / 본문을 고쳤는지
    public boolean isEditTextModified(android.widget.EditText title, android.widget.EditText hashtag, android.widget.EditText content) {
        // Each stored value is compared with its field. For the hashtag, the stored "a,b" is
        // turned into "#a #b" first and then compared with the trimmed field text, so extra spaces
        // at the ends of the field are not counted as an edit.
        return !CmStr.toStr(contentTitle).equals(CmStr.toStr(title.getText()))
                || !makeCommaHashToSharpHash().equals(CmStr.toStr(hashtag.getText()).trim())
                || !CmStr.toStr(contentText).equals(CmStr.toStr(content.getText()));
    }

    public boolean isTextEmptyAll() {
        return CmStr.isEmpty(CmStr.toStr(contentTitle).trim()) && CmStr.isEmpty(CmStr.toStr(contentText).trim())
                && CmStr.isEmpty(getHashTags().trim());
    }

    // "a,b" -> "#a #b"
    public String makeCommaHashToSharpHash() {
        StringBuilder sb = new StringBuilder();
        // Blank pieces are skipped and every piece is trimmed, so " a, ,b " still gives "#a #b"
        // with single spaces between tags.
        for (String tag : getHashTags().split(",")) {
            if (tag.trim().isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append('#').append(tag.trim());
        }
        return sb.toString();
    }

    public void sortFilesList() {
        // Sorts the live list in place. Collections.sort is stable, so files with the same
        // displayOrder keep their current relative order.
        Collections.sort(getFiles(), (a, b) -> Integer.compare(a.getDisplayOrder(), b.getDisplayOrder()));
    }

    public void sortGoodsList() {
        Collections.sort(getPrds(), (a, b) -> Integer.compare(a.getDisplayOrder(), b.getDisplayOrder()));
    }

    // 작성 중인 스토리를 임시 저장 파일(종류별)로
    public void saveFile() {
        BfcFile bfcFile = BfcFile.getInstance();
        // With no BfcFile instance, nothing is written and the caller gets no sign of it.
        if (bfcFile == null) return;
        File file = bfcFile.getTempFile(draftFileName(contentDtlType));
        // The writer is opened inside try-with-resources, so it is closed even when the write
        // fails. Any error is only logged, never thrown.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            // Every non-transient field is written, uploaded and device paths included, so a draft
            // read back later can point to device files.
            out.write(new Gson().toJson(this));
        } catch (Exception e) {
            CmLog.e("BfStoryDataVO", "saveFile " + e);
        }
    }

    public static String draftFileName(String contentDtlType) {
        // A null type goes through CmStr.toStr; a type value of "A" gives "story_A.json", so each
        // type has only one draft and a new save replaces the old one.
        return "story_" + CmStr.toStr(contentDtlType) + ".json";
    }
}
