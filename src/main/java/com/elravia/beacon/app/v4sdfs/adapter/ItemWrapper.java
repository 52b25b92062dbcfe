package com.elravia.beacon.app.v4sdfs.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the changing views of one reused row, kept as the row's tag so getView can skip rebuilding
 * them.
 */
public class ItemWrapper {
    /**
     * <li>nameText - 상점 혹은 서브 카테고리의 이름</li>
     * <li>headerText - 초성 헤더</li>
     * <li>categoryText - 상점의 업종</li>
     * <li>line - 상점명과 업종을 구분하는 세로줄</li>
     * <li>divider - 상점 항목을 구분하는 가로줄</li>
     */

    public TextView nameText;
    public TextView headerText;
    public TextView categoryText;
    public View line;
    public View divider;
}
