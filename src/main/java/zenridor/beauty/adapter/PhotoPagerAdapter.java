/*
 * Feeds a ViewPager with the photo pages of a list story. It keeps two parallel lists: the photo
 * data, and the page view last created for each position, which is null while that page is not
 * instantiated. An empty item becomes an add-photo page. A real photo shows its tag layout and a
 * main-photo marker, faded unless it is the main image. Clicks on add pages and markers all go to
 * the one listener from setOnCLickListener. makeFileInfoList turns the real photos into upload
 * records, reading tags from the pages that currently exist.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.widget.PhotoTagLayout;

/**
 * 목록 스토리 작성의 사진 넘김. 빈 항목(PhotoDataVO(true))은 사진 추가 칸이다.
 * 누름은 setOnCLickListener 의 리스너로 (추가 칸은 layout_item_main, 대표 표시는 btn_list_photo_main).
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final int mLayoutId;
    /**
     * mViews stays the same length as mItems, because every add, remove and clear changes both, so
     * one index means the same photo in each list.
     */
    private final List<PhotoDataVO> mItems = new ArrayList<>();
    private final List<View> mViews = new ArrayList<>();
    private View.OnClickListener mClickListener;

    public PhotoPagerAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public void setOnCLickListener(View.OnClickListener listener) { mClickListener = listener; }

    public void setItems(List<PhotoDataVO> items) {
        mItems.clear();
        mViews.clear();
        if (items != null) mItems.addAll(items);
        // Null placeholders; instantiateItem fills a slot when it builds that page.
        for (int i = 0; i < mItems.size(); i++) mViews.add(null);
    }

    public PhotoDataVO getPhotoDataVO(int position) { return mItems.get(position); }

    /**
     * Null for an out-of-range position and for a page that is not instantiated.
     */
    public View getItem(int position) { return position >= 0 && position < mViews.size() ? mViews.get(position) : null; }

    // 사진이 있는 항목 수 (추가 칸 빼고)
    public int getItemRealCount() {
        int n = 0;
        // For example, three photos plus one add page gives 3.
        for (PhotoDataVO vo : mItems) if (!vo.isEmptyItem()) n++;
        return n;
    }

    public void initMainFlag(int position) {
        // Clears every flag first, so at most one item is marked main; a position out of range
        // leaves none marked.
        for (PhotoDataVO vo : mItems) vo.setMainImage(false);
        if (position >= 0 && position < mItems.size()) mItems.get(position).setMainImage(true);
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the marker
        // alpha follows the new main photo.
        notifyDataSetChanged();
    }

    public void addItem(ViewPager pager, PhotoDataVO item) {
        mItems.add(item);
        mViews.add(null);
        notifyDataSetChanged();
    }

    public void deleteItem(ViewPager pager, int position) {
        if (position < 0 || position >= mItems.size()) return;
        mItems.remove(position);
        mViews.remove(position);
        notifyDataSetChanged();
    }

    public void deleteAllItem(ViewPager pager) {
        mItems.clear();
        mViews.clear();
        notifyDataSetChanged();
    }

    // 올릴 사진 목록 (추가 칸 빼고, 순서대로)
    public List<BfFileInfoVO> makeFileInfoList() {
        List<BfFileInfoVO> list = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            PhotoDataVO vo = mItems.get(i);
            if (vo.isEmptyItem()) continue;
            View view = mViews.get(i);
            // A page that is not instantiated has no tag layout, so its record starts as a new
            // empty BfFileInfoVO.
            PhotoTagLayout tags = view == null ? null : view.findViewById(R.id.pts_layout);
            BfFileInfoVO info = tags != null ? tags.makeFileInfoVo() : new BfFileInfoVO();
            // A local file takes precedence: its path is set and the server path cleared.
            // Otherwise the photo's image URL becomes the file path.
            if (vo.getLocalPath() != null) {
                info.setLocalPath(vo.getLocalPath());
                info.setFilePath(null);
            } else {
                info.setFilePath(vo.getImgUrl());
            }
            info.setMainImgFlag(vo.isMainImage() ? "Y" : "N");
            // displayOrder is the index among kept photos, so add pages leave no gaps: photos at 0
            // and 2 around an add page at 1 get orders 0 and 1.
            info.setDisplayOrder(list.size());
            info.setLayoutWidth(vo.getLayoutWidth());
            list.add(info);
        }
        return list;
    }

    @Override
    public int getCount() { return mItems.size(); }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

    /**
     * POSITION_NONE makes the ViewPager destroy and recreate its pages on each
     * notifyDataSetChanged, so they always reflect the current items.
     */
    @Override
    public int getItemPosition(@NonNull Object object) { return POSITION_NONE; }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, container, false);
        PhotoDataVO vo = mItems.get(position);
        View add = view.findViewById(com.ixnodex.R.id.layout_rep_photo);
        View main = view.findViewById(com.ixnodex.R.id.btn_list_photo_main);
        PhotoTagLayout tags = view.findViewById(R.id.pts_layout);
        if (vo.isEmptyItem()) {
            add.setVisibility(View.VISIBLE);
            main.setVisibility(View.GONE);
            // On an add page the whole page is clickable; on a photo page only the marker is.
            view.setOnClickListener(mClickListener);
        } else {
            add.setVisibility(View.GONE);
            main.setVisibility(View.VISIBLE);
            main.setAlpha(vo.isMainImage() ? 1f : 0.4f);
            main.setOnClickListener(mClickListener);
            tags.setPhotoData(vo);
        }
        // Recorded so that getItem and makeFileInfoList can reach this page's views.
        mViews.set(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Clears the slot only if it still holds this page, since a delete shifts later slots and
        // the slot at this position may now hold another page.
        if (position < mViews.size() && mViews.get(position) == object) mViews.set(position, null);
    }
}
