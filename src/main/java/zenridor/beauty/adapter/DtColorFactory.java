/*
 * Shows the diagnosis-test color choices as square swatches, each filled with its item's color.
 * The swatch whose index equals the stored position shows the checked image, and every other
 * swatch shows the unchecked one.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfDTColorVO;

/**
 * 진단 테스트의 색 목록. 지금 고른 색(position)에 체크 표시.
 */
public class DtColorFactory extends RcmViewFactory<BfDTColorVO> {

    /**
     * -1 matches no adapter position, so until setPosition is called every swatch shows the
     * unchecked image.
     */
    private int position = -1;

    public DtColorFactory(Context context, List<BfDTColorVO> items) {
        super(context, items);
    }

    /**
     * Only stores the index; the check images change when rows are next bound.
     */
    public void setPosition(int position) { this.position = position; }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        // 40 dp converted to pixels: at density 2.0 each swatch is 80 by 80 px.
        int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return view;
    }

    @Override
    protected void onBindItem(RcmViewHolder holder, BfDTColorVO item, int position) {
        ImageView view = (ImageView) holder.itemView;
        try {
            view.setBackgroundColor(Color.parseColor(CmStr.toStr(item.getColor())));
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setImageResource(position == this.position ? R.drawable.draping_btn_check_on : R.drawable.draping_btn_check);
    }
}
