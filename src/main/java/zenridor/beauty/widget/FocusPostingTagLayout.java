package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 리뷰 영상 편집의 태그 포커스 레이아웃 (FocusTagLayout 과 같다).
 */
public class FocusPostingTagLayout extends FocusTagLayout {

    public FocusPostingTagLayout(Context context) {
        super(context);
    }

    public FocusPostingTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
