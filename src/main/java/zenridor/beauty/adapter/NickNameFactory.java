/*
 * Lists nickname search results as "@" followed by the nickname, and separately keeps the begin
 * and end of the text range that a chosen nickname is to replace.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfNickInfoVO;
import zenridor.beauty.vo.TextPosInfo;

/**
 * @닉네임 찾기 결과 목록. 찾은 글자와 그 자리(바꿀 범위)를 함께 갖는다.
 */
public class NickNameFactory extends RcmViewFactory<BfNickInfoVO> {

    /**
     * Null until setNickText is first called.
     */
    private TextPosInfo nickText;

    public NickNameFactory(Context context) {
        // The base class receives null as the item list.
        super(context, null);
    }

    /**
     * Only begin and end are stored; the text argument is not kept.
     */
    public void setNickText(String text, int begin, int end) {
        nickText = new TextPosInfo(begin, end);
    }

    public TextPosInfo getNickText() { return nickText; }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        TextView view = new TextView(mContext);
        // The padding values are raw pixels and are not scaled by screen density.
        view.setPadding(16, 8, 16, 8);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onBindItem(RcmViewHolder holder, BfNickInfoVO item, int position) {
        ((TextView) holder.itemView).setText("@" + CmStr.toStr(item.getNickName()));
    }
}
