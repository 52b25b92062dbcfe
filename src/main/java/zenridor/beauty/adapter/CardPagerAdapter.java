/*
 * Pages through a list of story photos or product tags, inflating one layout per page and binding
 * it by the item's type. A photo loads into an image view, and a tap on it goes to the event
 * listener. A tag shows its image, its name and a marker when it is current, and four views pass
 * clicks with the item to the click listener. notifyDataMapChange marks the current tag, and
 * because getItemPosition always returns POSITION_NONE, the pager rebuilds its pages to show the
 * change.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixnodex.util.DispUtils;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.ucmview.OnBfcClickListener;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfTagInfoVO;

/**
 * 카드 넘김 어댑터: 스토리 사진(BfFileInfoVO) 또는 영상의 상품 카드(BfTagInfoVO).
 * 사진을 누르면 OnBfEventListener.onSingleTap, 상품 카드의 버튼을 누르면 OnBfcClickListener.
 */
public class CardPagerAdapter<T> extends PagerAdapter {

    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mItems;
    private OnBfEventListener mEventListener;
    private OnBfcClickListener<T> mClickListener;

    public CardPagerAdapter(Context context, int layoutId, List<T> items) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mItems = items != null ? items : new ArrayList<>();
    }

    public void setOnBfEventListener(OnBfEventListener listener) { mEventListener = listener; }

    public void setOnBfcClickListener(OnBfcClickListener<T> listener) { mClickListener = listener; }

    // 재생 위치의 상품 카드를 표시한다
    public void notifyDataMapChange(int position) {
        // Only BfTagInfoVO items get the flag. Just the item at position is set current and all
        // others are cleared, so position 2 among five tags marks only the third. An out-of-range
        // position clears every flag.
        for (int i = 0; i < mItems.size(); i++) {
            T item = mItems.get(i);
            if (item instanceof BfTagInfoVO) ((BfTagInfoVO) item).setNow(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return mItems.size(); }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

    /**
     * POSITION_NONE makes the pager destroy and re-create each page on notifyDataSetChanged, which
     * is how new current flags reach the views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) { return POSITION_NONE; }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inflated without attaching; addView below attaches it, and the view itself
        // is the object that isViewFromObject compares.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, container, false);
        final T item = mItems.get(position);
        if (item instanceof BfFileInfoVO) {
            ImageView image = view.findViewById(R.id.pts_image);
            if (image != null) {
                DispUtils.makeGlideImage(mContext, ((BfFileInfoVO) item).getFilePath(), com.ixnodex.R.drawable.tag_img_none, image);
                image.setOnClickListener(v -> {
                    if (mEventListener != null) mEventListener.onSingleTap(null, v);
                });
            }
        } else if (item instanceof BfTagInfoVO) {
            BfTagInfoVO tag = (BfTagInfoVO) item;
            ImageView image = view.findViewById(com.ixnodex.R.id.beauty_goods_img_detail);
            if (image != null) DispUtils.makeGlideImage(mContext, tag.getObjImgPath(), com.ixnodex.R.drawable.tag_img_none, image);
            View now = view.findViewById(com.ixnodex.R.id.video_goods_play);
            if (now != null) now.setVisibility(tag.isNow() ? View.VISIBLE : View.GONE);
            View title = view.findViewById(com.ixnodex.R.id.layout_recycler_item);
            // The name is set only when this view is a TextView; otherwise it is skipped.
            if (title instanceof TextView) ((TextView) title).setText(tag.getObjName());
            int[] buttons = {com.ixnodex.R.id.btn_wish_goods, com.ixnodex.R.id.btn_go_buy_goods,
                    com.ixnodex.R.id.btn_go_see_review, com.ixnodex.R.id.beauty_goods_img_detail};
            // Each click passes the pressed view, so the listener can tell the four actions apart
            // by id.
            for (int id : buttons) {
                View button = view.findViewById(id);
                if (button != null) button.setOnClickListener(v -> {
                    if (mClickListener != null) mClickListener.onItemClick(v, item);
                });
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
