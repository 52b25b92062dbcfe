package com.melrorix.dfs.ec.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 페이지 인디케이터: its children are the dots, one a page. The dot of the selected page is selected
 * and grows a little.
 */
public class CircleAnimIndicator extends LinearLayout {

    private static final int ANIMATION_DURATION = 150;
    private static final float SELECTED_SCALE = 1.5f;

    public CircleAnimIndicator(Context context) {
        super(context);
    }

    public CircleAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            boolean selected = i == position;
            float scale = selected ? SELECTED_SCALE : 1f;
            dot.setSelected(selected);
            dot.animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_DURATION);
        }
    }
}
