/*
 * Pairs a tag view with its TagLinkageVO: every ICmTagView call is forwarded to the wrapped view,
 * while the linkage data stays here for getmTagData and for showContentPopup, which toasts the
 * mapped item's title.
 */
package zenridor.beauty.widget;

import android.view.View;
import android.widget.Toast;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.vo.TagLinkageVO;

/**
 * 태그 뷰와 그 태그의 자리 / 대상.
 */
public class TagViewLinkage implements ICmTagView {

    /**
     * The view each forwarded call lands on; getTagView returns it rather than this linkage.
     */
    private final TagViewBase tagView;
    private final TagLinkageVO mTagData;

    public TagViewLinkage(TagViewBase tagView, TagLinkageVO tagData) {
        this.tagView = tagView;
        this.mTagData = tagData;
    }

    @Override
    public TagViewBase getTagView() { return tagView; }

    @Override
    public zenridor.beauty.type.TagType getTagType() { return tagView.getTagType(); }

    @Override
    public void onTouchFocus(boolean focus) { tagView.onTouchFocus(focus); }

    @Override
    public void setStartTimestamp(int second) { tagView.setStartTimestamp(second); }

    @Override
    public void setTimeInterval(int interval) { tagView.setTimeInterval(interval); }

    @Override
    public int getTagOrder() { return tagView.getTagOrder(); }

    @Override
    public void setTagTextData(zenridor.beauty.vo.TagDataVO data) { tagView.setTagTextData(data); }

    public TagLinkageVO getmTagData() { return mTagData; }

    // 대상 이름을 잠깐 보여준다
    public void showContentPopup(View anchor, boolean shortTime) {
        // With no mapping the title is empty, and an empty title or a null anchor shows nothing;
        // shortTime picks the short or long toast length.
        String title = mTagData.getMappingVO() == null ? "" : CmStr.toStr(mTagData.getMappingVO().getTitle());
        if (anchor != null && !title.isEmpty()) {
            Toast.makeText(anchor.getContext(), title, shortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }
}
