/*
 * Shows a photo in an `ImageView`, with a `RelativeLayout` stacked on top that holds the tag
 * views. Tags come from a stored file record, from edited photo data or from the add methods, and
 * each one is kept in `tagViews` in insertion order and mapped to its `TagLinkageVO` in `tagData`.
 * A tag's position is kept as a fraction of the overlay size and turned into pixels after layout.
 * In video mode each tag is visible only between its start second and start plus interval.
 * `makeFileInfoVo` and `makeVideoPhotoData` write the current tags back out in insertion order.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnodex.util.DispUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.vo.TagDataVO;
import zenridor.beauty.vo.TagLinkageREG;
import zenridor.beauty.vo.TagLinkageVO;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.VideoDataVO;

/**
 * 사진(또는 영상) 위에 상품 / 리뷰 / 글자 / 장소 태그를 얹는 레이아웃.
 * 태그 자리는 레이아웃 크기에 대한 비율(0~1)로 갖는다. 영상이면 태그마다 보이는 시간(초)이 있다.
 * 태그를 누르면 onSingleTap, 빈 곳을 길게 누르면 onLongClick(그 자리).
 */
public class PhotoTagLayout extends FrameLayout {

    private final ImageView photoImageView;
    private final RelativeLayout photoTagView;
    /**
     * Every view in `tagViews` has an entry here; add, remove and clear always change both
     * collections together.
     */
    private final Map<TagViewBase, TagLinkageVO> tagData = new HashMap<>();
    private final List<TagViewBase> tagViews = new ArrayList<>();
    private OnBfEventListener eventListener;
    private boolean editMode;
    private boolean videoMode;
    private String photoPath;
    /**
     * Goes up by one for each added tag and returns to 0 only when all tags are cleared, so
     * removing one tag leaves a gap in the order numbers.
     */
    private int nextTagOrder;

    public PhotoTagLayout(Context context) {
        this(context, null);
    }

    public PhotoTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoImageView = new ImageView(context);
        // Fills the whole view and crops whatever overflows.
        photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so it sits above the photo and gets touches first.
        photoTagView = new RelativeLayout(context);
        addView(photoTagView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public void onLongPress(MotionEvent e) {
                // The point is in overlay pixels; if it becomes a tag position, `placeTag`
                // converts it to fractions.
                if (eventListener != null) eventListener.onLongClick(null, new Point((int) e.getX(), (int) e.getY()));
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (eventListener != null) eventListener.onSingleTap(null, PhotoTagLayout.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (eventListener != null) eventListener.onDoubleTap(null, e);
                return true;
            }
        });
        // Only touches on empty overlay space reach the detector; taps on tag views go to their
        // own click listeners.
        photoTagView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setOnBfEventListener(OnBfEventListener listener) { eventListener = listener; }

    public void setEditMode(boolean editMode) { this.editMode = editMode; }

    public void setVideoMode(boolean videoMode) { this.videoMode = videoMode; }

    public ImageView getPhotoImageView() { return photoImageView; }

    public RelativeLayout getPhotoTagView() { return photoTagView; }

    // 영상 크기의 비율에 맞춰 레이아웃 높이를 정한다
    public void setViewSizeFromRate(int width, int height) {
        if (width <= 0 || height <= 0) return;
        // Falls back to the screen width before the first layout.
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Computed in long so the product cannot overflow. For a width of 1080 and a 1920×1080
            // video, the height is 1080·1080/1920 = 607. Only the height changes, and nothing
            // happens when there are no layout params.
            lp.height = (int) ((long) w * height / width);
            setLayoutParams(lp);
        }
    }

    public void setPhotoBackgroundFromLocal(String path) {
        photoPath = path;
        // An empty path clears the image.
        photoImageView.setImageURI(CmStr.isEmpty(path) ? null : Uri.fromFile(new File(path)));
    }

    public void setPhotoBackgroundFromUrl(String url) {
        // The URL is kept as `photoPath`; `makeFileInfoVo` later tells it apart from a local path
        // by "://".
        photoPath = url;
        DispUtils.makeGlideImage(getContext(), url, com.ixnodex.R.drawable.tag_img_none, photoImageView);
    }

    // 스토리 사진과 그 태그
    public void setPhotoData(BfFileInfoVO fileInfo) {
        if (fileInfo == null) return;
        // A non-empty local path wins over the remote path.
        if (!CmStr.isEmpty(fileInfo.getLocalPath())) setPhotoBackgroundFromLocal(fileInfo.getLocalPath());
        else setPhotoBackgroundFromUrl(fileInfo.getFilePath());
        addTags(fileInfo);
    }

    // 편집한 사진과 그 태그
    public void setPhotoData(PhotoDataVO photoData) {
        if (photoData == null) return;
        if (!CmStr.isEmpty(photoData.getLocalPath())) setPhotoBackgroundFromLocal(photoData.getLocalPath());
        else setPhotoBackgroundFromUrl(photoData.getImgUrl());
        removeAllTags();
        for (TagDataVO data : photoData.getDataTagList()) {
            TagLinkageVO linkage = new TagLinkageVO();
            linkage.setPointX(data.getPosX());
            linkage.setPointY(data.getPosY());
            linkage.setStartTimestamp(data.getStartTimestamp());
            linkage.setTimeInterval(data.getTimeInterval());
            // A null tag type becomes TEXT, and `setTagTextData` then replaces the label text and
            // colour with the stored values.
            addTag(data.getTagType() == null ? TagType.TEXT : data.getTagType(), linkage, "").setTagTextData(data);
        }
    }

    // 영상 스토리: 태그만 (시간에 맞춰 showTagviewFromSecond 가 보인다)
    public void sePhotoDataForVideo(BfFileInfoVO fileInfo) {
        // Video mode is set even when the record is null, so later time checks apply.
        videoMode = true;
        if (fileInfo == null) return;
        addTags(fileInfo);
        // Hides any tag that does not start at second 0.
        showTagviewFromSecond(0);
    }

    private void addTags(BfFileInfoVO fileInfo) {
        // Replaces the tags instead of adding to them, and restarts the order numbering.
        removeAllTags();
        for (BfTagInfoVO info : fileInfo.getObjs()) {
            TagDataVO data = info.makeTagDataVO();
            addTag(data.getTagType(), info.makeLinkage(), data.getText());
        }
    }

    private void removeAllTags() {
        photoTagView.removeAllViews();
        tagViews.clear();
        tagData.clear();
        nextTagOrder = 0;
    }

    private TagViewBase addTag(TagType type, TagLinkageVO linkage, String text) {
        // The order number is taken before the increment, so the first tag gets 0.
        final TagView view = new TagView(getContext(), type, nextTagOrder++);
        // When the text is empty and a mapping is present, the mapping title is shown instead. The
        // product and review add methods pass null text, so they always show the target's title.
        view.label.setText(CmStr.isEmpty(text) && linkage.getMappingVO() != null ? CmStr.toStr(linkage.getMappingVO().getTitle()) : CmStr.toStr(text));
        view.linkage = linkage;
        // Passes the tag view first, so listeners can tell a tag tap from the overlay's own tap,
        // which passes null.
        view.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onSingleTap(view, v);
        });
        tagViews.add(view);
        tagData.put(view, linkage);
        photoTagView.addView(view);
        placeTag(view, linkage);
        return view;
    }

    private void placeTag(final View view, final TagLinkageVO linkage) {
        // Posted so that the overlay has its size before fractions are computed. In a 1080×1920
        // overlay, (540, 960) becomes (0.5, 0.5), and the view's top-left corner goes to (540,
        // 960). A position of (0, 0) counts as unset and moves to the centre.
        photoTagView.post(() -> {
            float x = linkage.getPointX(), y = linkage.getPointY();
            // 비율이 아니면(누른 자리 픽셀) 비율로 바꿔 둔다
            if (x > 1f || y > 1f) {
                if (photoTagView.getWidth() > 0) linkage.setPointX(x / photoTagView.getWidth());
                if (photoTagView.getHeight() > 0) linkage.setPointY(y / photoTagView.getHeight());
            } else if (x == 0f && y == 0f) {
                linkage.setPointX(0.5f);
                linkage.setPointY(0.5f);
            }
            view.setX(linkage.getPointX() * photoTagView.getWidth());
            view.setY(linkage.getPointY() * photoTagView.getHeight());
        });
    }

    // 상품 / 리뷰 태그는 자리와 대상(TagLinkageVO), 글자 / 장소 태그는 글자 데이터(TagDataVO)
    @SuppressWarnings("unchecked")
    public <T> T getTagData(ICmTagView tagView) {
        if (tagView == null) return null;
        TagViewBase v = tagView.getTagView();
        TagLinkageVO l = tagData.get(v);
        if (v.getTagType() == TagType.GOODS || v.getTagType() == TagType.REVIEW) return (T) l;
        return (T) makeTagDataVO(v, l);
    }

    /**
     * Can cast to `TagView` because every tag is built in `addTag` as a `TagView`. Positions are
     * fractions once `placeTag` has run.
     */
    private TagDataVO makeTagDataVO(TagViewBase v, TagLinkageVO l) {
        TagDataVO data = new TagDataVO();
        data.setTagType(v.getTagType());
        // Reads the text back from the label, so the saved text is whatever the label currently
        // shows.
        data.setText(((TagView) v).label.getText().toString());
        data.setTextColor(((TagView) v).textColor);
        if (l != null) {
            data.setPosX(l.getPointX());
            data.setPosY(l.getPointY());
            data.setStartTimestamp(l.getStartTimestamp());
            data.setTimeInterval(l.getTimeInterval());
        }
        data.setZorder(v.getTagOrder());
        return data;
    }

    /**
     * The registration object is kept as the tag's linkage, so later edits to it show in
     * `getTagData` and in saved output.
     */
    public TagViewBase addTagGoods(TagLinkageREG reg) { return addTag(TagType.GOODS, reg, null); }

    public TagViewBase addTagReview(TagLinkageREG reg) { return addTag(TagType.REVIEW, reg, null); }

    public ICmTagView addTagText(int second) { return addTimedTag(TagType.TEXT, second); }

    public ICmTagView addTagPlace(int second) { return addTimedTag(TagType.PLACE, second); }

    private ICmTagView addTimedTag(TagType type, int second) {
        // Position is left at (0, 0), so `placeTag` centres the tag, and the interval stays at its
        // default.
        TagLinkageVO linkage = new TagLinkageVO();
        linkage.setStartTimestamp(second);
        return addTag(type, linkage, "");
    }

    public void removeTagGoods(ICmTagView view) { removeTag(view); }

    public void removeTagReview(ICmTagView view) { removeTag(view); }

    public void removeTagText(ICmTagView view) { removeTag(view); }

    public void removeTagPlace(ICmTagView view) { removeTag(view); }

    private void removeTag(ICmTagView view) {
        if (view == null) return;
        TagViewBase v = view.getTagView();
        // A view that is not here is ignored by the list and map removals.
        tagViews.remove(v);
        tagData.remove(v);
        photoTagView.removeView(v);
    }

    private int count(TagType type) {
        int n = 0;
        // Linear scan over all tags on each call.
        for (TagViewBase v : tagViews) if (v.getTagType() == type) n++;
        return n;
    }

    public int getTagGoodsCount() { return count(TagType.GOODS); }

    public int getTagReviewCount() { return count(TagType.REVIEW); }

    public int getTagTextCount() { return count(TagType.TEXT); }

    public int getTagPlaceCount() { return count(TagType.PLACE); }

    public int getTagViewCount() { return tagViews.size(); }

    // 영상: 그 시각에 보일 태그만 보인다
    public void showTagviewFromSecond(int second) {
        for (TagViewBase v : tagViews) {
            TagLinkageVO l = tagData.get(v);
            // Outside video mode, `isShownAt` is always true, so every tag becomes visible.
            v.setVisibility(isShownAt(l, second) ? VISIBLE : GONE);
        }
    }

    // 그 시각의 상품 / 리뷰 태그
    public TagViewLinkage findTagLinkageFromSecond(int second) {
        for (TagViewBase v : tagViews) {
            TagLinkageVO l = tagData.get(v);
            // Returns the first product or review tag in insertion order that is visible at that
            // second; text and place tags are never returned.
            if ((v.getTagType() == TagType.GOODS || v.getTagType() == TagType.REVIEW) && isShownAt(l, second)) {
                return new TagViewLinkage(v, l);
            }
        }
        return null;
    }

    private boolean isShownAt(TagLinkageVO l, int second) {
        if (!videoMode || l == null) return true;
        int start = l.getStartTimestamp();
        // With start 3 and interval 5, the tag shows for seconds 3 to 7 and is hidden at 8. An
        // interval of 0 or less keeps it showing from the start onward.
        return second >= start && (l.getTimeInterval() <= 0 || second < start + l.getTimeInterval());
    }

    // 올릴 사진 파일 정보: 사진과 태그
    public BfFileInfoVO makeFileInfoVo() {
        BfFileInfoVO info = new BfFileInfoVO();
        // A path without "://" goes out as the local path; anything else, including null, goes out
        // as the remote file path.
        if (photoPath != null && !photoPath.contains("://")) info.setLocalPath(photoPath);
        else info.setFilePath(photoPath);
        List<BfTagInfoVO> objs = new ArrayList<>();
        // Relies on every view in `tagViews` having a linkage in `tagData`, which add and remove
        // keep true.
        for (TagViewBase v : tagViews) objs.add(tagData.get(v).makeTagInfo());
        info.setObjs(objs);
        return info;
    }

    // 영상 태그 목록
    public void makeVideoPhotoData(VideoDataVO videoData) {
        // Replaces the video's tag list with snapshots in insertion order.
        videoData.getDataTagList().clear();
        for (TagViewBase v : tagViews) videoData.getDataTagList().add(makeTagDataVO(v, tagData.get(v)));
    }

    /** 태그 하나: 종류별 색의 글자표. */
    static class TagView extends TagViewBase {

        final TextView label;
        TagLinkageVO linkage;
        String textColor;
        private final TagType type;
        private final int order;

        TagView(Context context, TagType type, int order) {
            super(context);
            this.type = type;
            this.order = order;
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            // Product and review tags each get their own background colour; text and place tags
            // share a third one.
            label.setBackgroundColor(type == TagType.REVIEW ? 0xcc4d94ff : type == TagType.GOODS ? 0xcce0407a : 0x99000000);
            label.setPadding(12, 6, 12, 6);
            addView(label);
        }

        @Override
        public TagType getTagType() { return type; }

        /**
         * Focused tags are fully opaque and unfocused ones are drawn at 0.8 alpha.
         */
        @Override
        public void onTouchFocus(boolean focus) { setAlpha(focus ? 1f : 0.8f); }

        /**
         * Writes straight into the shared linkage, so `isShownAt` picks up the new start at once;
         * before `addTag` sets the linkage, this does nothing.
         */
        @Override
        public void setStartTimestamp(int second) { if (linkage != null) linkage.setStartTimestamp(second); }

        @Override
        public void setTimeInterval(int interval) { if (linkage != null) linkage.setTimeInterval(interval); }

        @Override
        public int getTagOrder() { return order; }

        @Override
        public void setTagTextData(TagDataVO data) {
            label.setText(data.getText());
            // The raw colour string is kept even if it fails to parse, and `makeTagDataVO` hands
            // it back.
            textColor = data.getTextColor();
            try {
                // `Color.parseColor` throws `IllegalArgumentException` on a string it cannot read;
                // the label then keeps its previous colour.
                if (!CmStr.isEmpty(data.getTextColor())) label.setTextColor(Color.parseColor(data.getTextColor()));
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
