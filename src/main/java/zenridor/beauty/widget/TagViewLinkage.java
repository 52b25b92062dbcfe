package zenridor.beauty.widget;

import android.view.View;
import android.widget.Toast;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.vo.TagLinkageVO;

/**
 * 태그 뷰와 그 태그의 자리 / 대상.
 */
public class TagViewLinkage {

    private final TagViewBase tagView;
    private final TagLinkageVO mTagData;

    public TagViewLinkage(TagViewBase tagView, TagLinkageVO tagData) {
        this.tagView = tagView;
        this.mTagData = tagData;
    }

    public TagViewBase getTagView() { return tagView; }

    public TagLinkageVO getmTagData() { return mTagData; }

    // 대상 이름을 잠깐 보여준다
    public void showContentPopup(View anchor, boolean shortTime) {
        String title = mTagData.getMappingVO() == null ? "" : CmStr.toStr(mTagData.getMappingVO().getTitle());
        if (anchor != null && !title.isEmpty()) {
            Toast.makeText(anchor.getContext(), title, shortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
