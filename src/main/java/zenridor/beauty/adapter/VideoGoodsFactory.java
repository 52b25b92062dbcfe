/*
 * Builds the product rows of a video story, each with a thumbnail, a name and a play image. A name
 * turns red when the product's start second equals the current second set through
 * setCurrentSecond. Both the whole row and the play image are handed to bindChildClick.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.util.DispUtils;

import java.util.List;

import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfTagInfoVO;

/**
 * 영상 스토리의 상품 목록: 사진, 이름, 나오는 시각으로 가기. 지금 재생 중인 상품을 표시한다.
 */
public class VideoGoodsFactory extends RcmViewFactory<BfTagInfoVO> {

    /**
     * -1 matches only an item whose start second is -1, so at first normally no name is red.
     */
    private int currentSecond = -1;

    public VideoGoodsFactory(Context context, List<BfTagInfoVO> items) {
        super(context, items);
    }

    public void setCurrentSecond(int second) {
        currentSecond = second;
        // Rebinds all rows, since any row may gain or lose the highlight.
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setId(R.id.layout_recycler_item);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView img = new ImageView(mContext);
        img.setId(R.id.beauty_list_goods_img);
        int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
        row.addView(img, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(mContext);
        // The name view has no id. onBindItem reads children by index (0 image, 1 name, 2 play),
        // so this add order must stay as it is.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView play = new ImageView(mContext);
        play.setId(R.id.video_goods_play);
        play.setImageResource(R.drawable.btn_video_play);
        row.addView(play);
        return row;
    }

    @Override
    protected void onBindItem(RcmViewHolder holder, BfTagInfoVO item, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        DispUtils.makeGlideImage(mContext, BfcThumb.photoPath(item.getObjImgPath()), R.drawable.tag_img_none, (ImageView) row.getChildAt(0));
        TextView name = (TextView) row.getChildAt(1);
        name.setText(CmStr.toStr(item.getObjName()));
        // Exact match only: a product starting at second 12 is red only while the current second
        // is 12.
        name.setTextColor(item.getStartVodSecond() == currentSecond ? Color.RED : Color.BLACK);
        bindChildClick(holder, row);
        bindChildClick(holder, row.getChildAt(2));
    }
}
