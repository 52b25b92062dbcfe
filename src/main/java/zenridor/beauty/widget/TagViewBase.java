package zenridor.beauty.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 태그 뷰의 바탕. 종류별 태그 뷰가 글자 / 포커스 / 시간을 그린다.
 */
public abstract class TagViewBase extends FrameLayout implements ICmTagView {

    public TagViewBase(Context context) {
        super(context);
    }

    @Override
    public TagViewBase getTagView() {
        return this;
    }
}
