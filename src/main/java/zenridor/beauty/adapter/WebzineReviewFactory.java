/*
 * Builds the review rows of a webzine. Each row has a photo, a title shown as text or as an
 * editable field, a review search button and a remove button, and which of them appear follows the
 * item's edit mode and whether a review has been found. onBindItem reads the children by index, so
 * onCreateItemView must keep the order photo, title, edit, search, remove. makeFileInfoList builds
 * one upload record for a given index, taking the title from that row's edit field when the row is
 * laid out.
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

import java.util.List;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.TagMappingVO;

/**
 * 웹진의 리뷰 목록: 리뷰 사진과 제목. 작성 중이면 리뷰 찾기 / 빼기 버튼과 고칠 수 있는 제목.
 */
public class WebzineReviewFactory extends RcmViewFactory<TagMappingVO> {

    public WebzineReviewFactory(Context context, List<TagMappingVO> items) {
        super(context, items);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView photo = new ImageView(mContext);
        photo.setId(R.id.search_review_photo);
        int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        row.addView(photo, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(mContext);
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        EditText edit = new EditText(mContext);
        edit.setId(R.id.edit_webzine_review_title);
        row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView search = new TextView(mContext);
        search.setId(R.id.btn_search_review);
        search.setText(zenridor.beauty.R.string.video_story_select_review);
        row.addView(search);
        ImageView remove = new ImageView(mContext);
        remove.setId(R.id.btn_webzine_review_remove);
        remove.setImageResource(R.drawable.common_top_btn_cancle_b);
        row.addView(remove);
        return row;
    }

    @Override
    protected void onBindItem(RcmViewHolder holder, TagMappingVO item, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        DispUtils.makeGlideImage(mContext, item.getImgPath(), R.drawable.tag_img_none, (ImageView) row.getChildAt(0));
        TextView title = (TextView) row.getChildAt(1);
        EditText edit = (EditText) row.getChildAt(2);
        title.setText(CmStr.toStr(item.getTitle()));
        edit.setText(CmStr.toStr(item.getTitle()));
        title.setVisibility(item.isEditMode() ? View.GONE : View.VISIBLE);
        // Outside edit mode only the title shows. In edit mode a found review shows the editable
        // title and the remove button, and an unfound one shows the search button and the remove
        // button.
        edit.setVisibility(item.isEditMode() && item.isSearched() ? View.VISIBLE : View.GONE);
        row.getChildAt(3).setVisibility(item.isEditMode() && !item.isSearched() ? View.VISIBLE : View.GONE);
        row.getChildAt(4).setVisibility(item.isEditMode() ? View.VISIBLE : View.GONE);
        // Only the search and remove buttons are handed to bindChildClick, and only in edit mode.
        if (item.isEditMode()) {
            bindChildClick(holder, row.getChildAt(3));
            bindChildClick(holder, row.getChildAt(4));
        }
    }

    // 웹진 파일 항목 하나: 리뷰 사진, 화면에서 고친 제목, 리뷰 id
    public BfFileInfoVO makeFileInfoList(RecyclerView recycler, int index) {
        // index must be a valid position in the item list.
        TagMappingVO item = mItems.get(index);
        BfFileInfoVO info = new BfFileInfoVO();
        // Gives null when the row is not laid out, for example when scrolled away; the title
        // stored in the item is then used.
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(index);
        View row = holder == null ? null : holder.itemView;
        EditText edit = row == null ? null : row.findViewById(R.id.edit_webzine_review_title);
        // The field's text is trimmed, while the stored title is used as is. Every row has an edit
        // field, so a laid-out row is read even when its field is hidden.
        info.setFileTitle(edit != null ? CmStr.toStr(edit.getText()).trim() : item.getTitle());
        info.setFilePath(item.getImgPath());
        info.setRelRviewId(item.getCode());
        info.setStoryWebzine(true);
        // Display orders start at 1: index 0 gives order 1.
        info.setDisplayOrder(index + 1);
        return info;
    }
}
