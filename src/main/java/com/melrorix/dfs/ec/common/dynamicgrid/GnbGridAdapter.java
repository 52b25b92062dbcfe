/*
 * Supplies the GNB submenu grid, inflating one text row per GnbMenuItem, with a column count that
 * DynamicGridView reads when the adapter is set. The row at currentPosition is drawn bold, in
 * COLOR_STAFF_MENU while the staff flag is on and in COLOR_MENU otherwise. Every other row is
 * drawn in normal weight and COLOR_MENU.
 */
package com.melrorix.dfs.ec.common.dynamicgrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnodex.R;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;

import java.util.List;

/**
 * GNB 서브메뉴 그리드 아답터. The current menu is shown in bold, in the staff colour for staff, like
 * the current menu of the GNB bar.
 */
public class GnbGridAdapter extends BaseAdapter {

    private static final int COLOR_MENU = Color.parseColor("#222222");
    private static final int COLOR_STAFF_MENU = Color.parseColor("#004197");

    private final LayoutInflater inflater;
    private final List<GnbMenuItem> items;
    private final int columnCount;
    /**
     * setCurrentPosition does not call notifyDataSetChanged, so a new bold row appears only after
     * the caller refreshes the grid. setMelrorixStaff refreshes by itself.
     */
    private int currentPosition;
    private boolean melrorixStaff;

    /**
     * @param currentPosition the current menu, -1 for none
     */
    public GnbGridAdapter(Context context, List<GnbMenuItem> items, int columnCount, int currentPosition) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.columnCount = columnCount;
        this.currentPosition = currentPosition;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** the current menu, -1 for none */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setMelrorixStaff(boolean staff) {
        melrorixStaff = staff;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GnbMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.gnb_grid_item, parent, false);
        TextView text = view.findViewById(R.id.txtGnbGridItem);
        text.setText(getItem(position).getText());
        // Both branches set typeface and colour because convertView may be a recycled row that was
        // bold. For example, with currentPosition 2 and staff on, row 2 is bold in
        // COLOR_STAFF_MENU and rows 0, 1 and 3 are normal in COLOR_MENU. With -1, no row matches.
        if (position == currentPosition) {
            text.setTypeface(null, Typeface.BOLD);
            text.setTextColor(melrorixStaff ? COLOR_STAFF_MENU : COLOR_MENU);
        } else {
            text.setTypeface(null, Typeface.NORMAL);
            text.setTextColor(COLOR_MENU);
        }
        return view;
    }
}
