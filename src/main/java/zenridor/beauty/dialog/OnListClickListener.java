package zenridor.beauty.dialog;

import android.content.DialogInterface;

/**
 * 목록 대화상자 항목 선택.
 */
public interface OnListClickListener {
    void onClick(DialogInterface dialog, int position, DialogListItem item);
}
