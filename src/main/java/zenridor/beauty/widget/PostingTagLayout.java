/*
 * Lays out the tags of a short-form video edit: each TagDataVO becomes a place or text tag with
 * its start second and visible length, gets its text, and has its saved position scaled to this
 * view's width; then the tags for second 0 are shown.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.TagDataVO;

/**
 * 리뷰 영상 편집의 태그 레이아웃: 글자 / 장소 태그를 시작 시각과 보이는 길이로 붙인다.
 */
public class PostingTagLayout extends PhotoTagLayout {

    public PostingTagLayout(Context context) {
        super(context);
    }

    public PostingTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICmTagView addTagText(int startSecond, int interval) {
        ICmTagView tag = addTagText(startSecond);
        tag.setTimeInterval(interval);
        return tag;
    }

    public ICmTagView addTagPlace(int startSecond, int interval) {
        ICmTagView tag = addTagPlace(startSecond);
        tag.setTimeInterval(interval);
        return tag;
    }

    // 쇼폼 영상의 글자 / 장소 태그: 시작 시각과 길이로 붙이고, 자리(영상 폭 기준 픽셀)는 뷰 폭에 맞춘다
    public void setPostingDataForVideo(List<TagDataVO> tags, int videoWidth) {
        setVideoMode(true);
        // Positions are saved in video pixels: a 1080-wide video in a 540-wide view gives 0.5, so
        // x 200 becomes 100; before layout, or with no video width, the scale is 1.
        float scale = videoWidth > 0 && getWidth() > 0 ? getWidth() / (float) videoWidth : 1f;
        for (TagDataVO data : tags) {
            ICmTagView tag = data.getTagType() == TagType.PLACE
                    ? addTagPlace(data.getStartTimestamp(), data.getTimeInterval())
                    : addTagText(data.getStartTimestamp(), data.getTimeInterval());
            tag.setTagTextData(data);
            TagView view = (TagView) tag;
            view.linkage.setPointX(data.getPosX() * scale);
            view.linkage.setPointY(data.getPosY() * scale);
        }
        showTagviewFromSecond(0);
    }
}
