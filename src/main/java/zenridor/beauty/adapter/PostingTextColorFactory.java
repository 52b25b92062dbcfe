/*
 * Extends the text-color picker so that each selection, besides recoloring the input text, also
 * reports the chosen color string to an optional listener.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.widget.EditText;

import java.util.List;

/**
 * 리뷰 영상 글자 태그의 색 고르기: 고르면 SelectEventListener 에도 알린다.
 */
public class PostingTextColorFactory extends TextColorFactory {

    public interface SelectEventListener {
        void onSelect(String color);
    }

    private SelectEventListener selectListener;

    public PostingTextColorFactory(Context context, List<String> colors, EditText inputText) {
        super(context, colors, inputText);
    }

    public void setOnSelectEvent(SelectEventListener listener) { selectListener = listener; }

    @Override
    protected void select(int pos) {
        super.select(pos);
        // Runs after the base selection, so the listener sees the input already recolored; with no
        // listener set, only the base behavior happens.
        if (selectListener != null) selectListener.onSelect(getItem(pos));
    }
}
