package com.melrorix.dfs.ec.common.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GNB 서브메뉴 그리드. A GridView that takes its number of columns from a {@link GnbGridAdapter}.
 */
public class DynamicGridView extends GridView {

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof GnbGridAdapter) {
            setNumColumns(((GnbGridAdapter) adapter).getColumnCount());
        }
    }
}
