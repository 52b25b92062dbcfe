/*
 * Holds the video being written: its path, length in milliseconds, three thumbnail sources and the
 * tag list. `create` fills it from a stored file record. `makeFileInfo` builds the upload record
 * back from it. `videoClear` empties every field.
 */
package zenridor.beauty.vo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;

/**
 * 작성 중인 영상: 영상 파일, 길이(ms), 썸네일(자동 추출 / 고른 파일 / 올린 주소), 태그.
 */
public class VideoDataVO implements Serializable {

    private String videoPath;
    private long videoDuration;
    private String autoExtractedThumb;
    private String localThumbPath;
    private String thumbPath;
    /**
     * `getDataTagList` hands out this same list, so callers edit it in place, and `videoClear`
     * empties it without replacing it.
     */
    private List<TagDataVO> dataTagList = new ArrayList<>();

    // 저장된 / 올린 스토리의 영상 파일에서
    public static VideoDataVO create(BfFileInfoVO fileInfo) {
        VideoDataVO vo = new VideoDataVO();
        // A null record gives an empty object, not null.
        if (fileInfo == null) return vo;
        // The local path wins when it is non-empty; otherwise the remote file path is used. For
        // example, local "" with file path "a.mp4" gives "a.mp4".
        vo.videoPath = CmStr.isEmpty(fileInfo.getLocalPath()) ? fileInfo.getFilePath() : fileInfo.getLocalPath();
        vo.localThumbPath = fileInfo.getLocalThumbPath();
        vo.thumbPath = fileInfo.getThumbnailPath();
        // Tags are converted one by one in record order. Duration and the auto-extracted thumbnail
        // are not taken from the record.
        for (BfTagInfoVO tag : fileInfo.getObjs()) vo.dataTagList.add(tag.makeTagDataVO());
        return vo;
    }

    // 올릴 파일 정보
    public BfFileInfoVO makeFileInfo() {
        // Carries only the video path and the two thumbnail paths; duration, the auto-extracted
        // thumbnail and the tags are not copied.
        BfFileInfoVO info = new BfFileInfoVO();
        info.setLocalPath(videoPath);
        info.setLocalThumbPath(localThumbPath);
        info.setThumbnailPath(thumbPath);
        info.setMainImgFlag("Y");
        return info;
    }

    public List<TagDataVO> getDataTagList() { return dataTagList; }

    public long getVideoDuration() { return videoDuration; }
    public void setVideoDuration(long videoDuration) { this.videoDuration = videoDuration; }

    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }

    public String getAutoExtractedThumb() { return autoExtractedThumb; }
    public void setAutoExtractedThumb(String autoExtractedThumb) { this.autoExtractedThumb = autoExtractedThumb; }

    public String getLocalThumbPath() { return localThumbPath; }
    public void setLocalThumbPath(String localThumbPath) { this.localThumbPath = localThumbPath; }

    public boolean isExistLocalThumbPath() {
        // True only when the path is non-empty and a file exists there at the time of the call.
        return !CmStr.isEmpty(localThumbPath) && new File(localThumbPath).exists();
    }

    /**
     * Passes the stored thumbnail path through `BfcThumb.photoPath` on every call.
     */
    public String getThumbPathUrl() { return BfcThumb.photoPath(thumbPath); }

    // 영상을 뺀다 (썸네일도)
    public void videoClear() {
        videoPath = null;
        videoDuration = 0;
        autoExtractedThumb = null;
        localThumbPath = null;
        thumbPath = null;
        dataTagList.clear();
    }
}
