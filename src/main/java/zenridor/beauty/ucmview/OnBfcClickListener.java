package zenridor.beauty.ucmview;

import android.view.View;

/**
 * 항목 클릭 (눌린 뷰와 그 항목의 데이터).
 */
public interface OnBfcClickListener<T> {
    void onItemClick(View view, T item);
}
