/*
 * Contract for a tag view placed over a photo or a video: its type, the view behind it, its focus
 * highlight, its display time window, its stacking order and its text data.
 */
package zenridor.beauty.widget;

import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.TagDataVO;

/**
 * 사진 / 영상 위 태그 뷰.
 */
public interface ICmTagView {

    TagType getTagType();

    TagViewBase getTagView();

    void onTouchFocus(boolean focus);

    void setStartTimestamp(int second);

    void setTimeInterval(int interval);

    int getTagOrder();

    void setTagTextData(TagDataVO data);
}
