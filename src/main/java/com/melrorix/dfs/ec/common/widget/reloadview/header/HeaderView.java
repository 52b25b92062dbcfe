/*
 * Pull-to-refresh header: a centred LinearLayout, padded equally on all four sides, holding one
 * TextView whose text callers replace through setHeaderMessage.
 */
package com.melrorix.dfs.ec.common.widget.reloadview.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 당겨서 새로고침 헤더: the message shown above the content while it is pulled down.
 */
public class HeaderView extends LinearLayout {

    private static final int PADDING_DP = 16;

    private final TextView messageView;

    public HeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 16 dp is converted to pixels for the current screen density and truncated by the int
        // cast; at density 2.0 this gives 32 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        addView(messageView);
    }

    public void setHeaderMessage(String message) {
        messageView.setText(message);
    }
}
