/*
 * Shows color swatches for a text tag. Clicking a swatch selects it, sets the input field's text
 * color, and redraws so the selected swatch is opaque and the others are faded. Separately,
 * setBlack switches the editing background and the text color of up to three button views between
 * black and white, using the views the caller has registered with the setters.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;

/**
 * 글자 태그의 색 고르기. 고른 색이 입력 칸의 글자색이 된다.
 * black 이면 편집 바탕이 검정(글자 버튼은 흰색), 아니면 흰 바탕.
 */
public class TextColorFactory extends RcmViewFactory<String> {

    protected final EditText inputText;
    /**
     * Starts at 0, so the first swatch is drawn as selected before any click, though the input's
     * color is set only when select runs.
     */
    private int position = 0;
    private boolean black;
    private View mBackgroundLayout, mBtnBgColor, mBtnClose, mBtnSave;

    public TextColorFactory(Context context, List<String> colors, EditText inputText) {
        super(context, colors);
        this.inputText = inputText;
        setOnItemClickListener((holder, view, pos) -> select(pos));
    }

    protected void select(int pos) {
        position = pos;
        inputText.setTextColor(parse(getItem(pos)));
        notifyDataSetChanged();
    }

    public void setPositionFromColor(String color) {
        for (int i = 0; i < getItemCount(); i++) {
            // Compares without regard to case, and the first match is selected. If nothing
            // matches, the selection is left as it was; "#ff0000" does not match a stored
            // "ff0000".
            if (getItem(i).equalsIgnoreCase(color)) {
                select(i);
                return;
            }
        }
    }

    public boolean isBlack() { return black; }

    public void setBlack(boolean black) {
        this.black = black;
        if (mBackgroundLayout != null) mBackgroundLayout.setBackgroundColor(black ? Color.BLACK : Color.WHITE);
        int fg = black ? Color.WHITE : Color.BLACK;
        for (View v : new View[]{mBtnBgColor, mBtnClose, mBtnSave}) {
            // A view that is unset or not a TextView is skipped.
            if (v instanceof TextView) ((TextView) v).setTextColor(fg);
        }
    }

    public void setmBackgroundLayout(View v) { mBackgroundLayout = v; }

    public void setmBtnBgColor(View v) { mBtnBgColor = v; }

    public void setmBtnClose(View v) { mBtnClose = v; }

    public void setmBtnSave(View v) { mBtnSave = v; }

    static int parse(String color) {
        try {
            // Accepts colors with or without a leading '#', so "ff0000" becomes "#ff0000". A null,
            // or anything parseColor rejects, gives black.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View view = new View(mContext);
        int size = (int) (32 * mContext.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return view;
    }

    @Override
    protected void onBindItem(RcmViewHolder holder, String item, int pos) {
        holder.itemView.setBackgroundColor(parse(item));
        holder.itemView.setAlpha(pos == position ? 1f : 0.6f);
    }
}
