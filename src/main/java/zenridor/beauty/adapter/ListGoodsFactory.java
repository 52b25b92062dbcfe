/*
 * Builds the product rows of a list story. Each row has a photo, a title shown either as text or
 * as an editable field, a search button and a remove button, and which of them appear depends on
 * the item's edit mode and whether a product has been found. In edit mode the photo, search and
 * remove views are handed to bindChildClick. When saving, makeGoodsInfoList first has
 * makeTagMappingList copy the edited titles from the visible rows back into the items, then turns
 * the found products into numbered upload records.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodex.R;
import com.ixnodex.util.DispUtils;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.TagMappingVO;

/**
 * 목록 스토리의 상품 줄: 사진, 제목(작성 중이면 고칠 수 있다), 상품 찾기 / 빼기 / 사진 고르기 버튼.
 */
public class ListGoodsFactory extends RcmViewFactory<TagMappingVO> {

    public ListGoodsFactory(Context context, List<TagMappingVO> items) {
        super(context, items);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setId(zenridor.beauty.R.id.layout_item_main);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView photo = new ImageView(mContext);
        photo.setId(R.id.btn_bf_goods_search_photo);
        int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        row.addView(photo, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(mContext);
        title.setId(R.id.tv_bf_goods_title);
        // Title and edit field both take zero width with weight 1, and at most one of them is
        // visible, so the visible one fills the space between the photo and the buttons.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        EditText edit = new EditText(mContext);
        edit.setId(R.id.edit_bf_goods_title);
        row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView search = new TextView(mContext);
        search.setId(R.id.btn_bf_search_goods);
        search.setText(zenridor.beauty.R.string.video_story_select_goods);
        row.addView(search);
        ImageView remove = new ImageView(mContext);
        remove.setId(R.id.btn_list_goods_remove);
        remove.setImageResource(R.drawable.common_top_btn_cancle_b);
        row.addView(remove);
        return row;
    }

    @Override
    protected void onBindItem(RcmViewHolder holder, TagMappingVO item, int position) {
        View v = holder.itemView;
        ImageView photo = v.findViewById(R.id.btn_bf_goods_search_photo);
        DispUtils.makeGlideImage(mContext, item.getImgPath(), R.drawable.tag_img_none, photo);
        TextView title = v.findViewById(R.id.tv_bf_goods_title);
        EditText edit = v.findViewById(R.id.edit_bf_goods_title);
        title.setText(CmStr.toStr(item.getTitle()));
        edit.setText(CmStr.toStr(item.getTitle()));
        // Outside edit mode only the title shows. In edit mode the title hides; a found product
        // shows its editable title and the remove button, and an unfound one shows the search
        // button and the remove button.
        title.setVisibility(item.isEditMode() ? View.GONE : View.VISIBLE);
        edit.setVisibility(item.isEditMode() && item.isSearched() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.btn_bf_search_goods).setVisibility(item.isEditMode() && !item.isSearched() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.btn_list_goods_remove).setVisibility(item.isEditMode() ? View.VISIBLE : View.GONE);
        // Click bindings are made only in edit mode, when the buttons are visible.
        if (item.isEditMode()) {
            bindChildClick(holder, photo);
            bindChildClick(holder, v.findViewById(R.id.btn_bf_search_goods));
            bindChildClick(holder, v.findViewById(R.id.btn_list_goods_remove));
        }
    }

    // 화면에서 고친 제목을 담은 상품 목록
    public List<TagMappingVO> makeTagMappingList(RecyclerView recycler) {
        // Only rows currently attached to the RecyclerView are read, so an item scrolled off
        // screen keeps the title already stored in it.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (row == null) continue;
            int pos = recycler.getChildAdapterPosition(row);
            // Skips rows with no adapter position, such as ones being removed, and positions
            // beyond the item list.
            if (pos == RecyclerView.NO_POSITION || pos >= mItems.size()) continue;
            EditText edit = row.findViewById(R.id.edit_bf_goods_title);
            // Only found products show an editable field, so only their titles are overwritten,
            // trimmed of surrounding spaces.
            if (edit != null && mItems.get(pos).isSearched()) mItems.get(pos).setTitle(CmStr.toStr(edit.getText()).trim());
        }
        // Returns the factory's own item list, updated in place.
        return mItems;
    }

    // 올릴 상품 목록 (고른 상품만, 순서대로)
    public List<BfGoodsInfoVO> makeGoodsInfoList(RecyclerView recycler) {
        List<BfGoodsInfoVO> list = new ArrayList<>();
        // order counts only kept items: for items [found, not found, found] the records get orders
        // 0 and 1.
        int order = 0;
        for (TagMappingVO item : makeTagMappingList(recycler)) {
            if (!item.isSearched()) continue;
            list.add(BfGoodsInfoVO.create(item, order++));
        }
        return list;
    }
}
