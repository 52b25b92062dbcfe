package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 스토리 작성 화면의 바탕 레이아웃. 키보드가 올라오면 높이가 줄어드는 것으로 키보드 표시를 안다.
 */
public class StoryLayout extends RelativeLayout {

    public StoryLayout(Context context) {
        super(context);
    }

    public StoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
