package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;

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
}
