/*
 * Feeds a list view with one letter cell per string, and only the cell at the selected position
 * shows the highlight colors. setAlphabet swaps in a whole new set of letters and resets the
 * selection to the first cell. changeSelectedView moves the highlight afterwards. Each getView
 * call builds a new cell, so no recycled view carries old colors.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.util.Utils;

public class AlphabetAdapter extends ArrayAdapter<String> {

    /**
     * Index of the highlighted cell. It starts at 0, so the first letter stays selected until told
     * otherwise.
     */
    private int mSelectedPosition = 0;

    public AlphabetAdapter(Context context) {
        super(context, 0);
    }

    /** Alphabet 변경 */
    public void setAlphabet(String[] alphabet) {
        mSelectedPosition = 0;
        clear();

        for (String alpha : alphabet) {
            add(alpha);
        }

        notifyDataSetChanged();
    }

    public void changeSelectedView(int position) {
        // Skips the redraw when the position is unchanged.
        if (mSelectedPosition != position) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first and last cells use the smaller size. With five letters, positions 0 and 4 get
        // 10, and positions 1 to 3 get 13.
        int fontSize = (position == 0 || position == getCount() - 1) ? 10 : 13;

        // convertView is ignored, so every call builds a new cell.
        TextView textView = new TextView(getContext());
        boolean isSelected = (mSelectedPosition == position);
        String alphabet = getItem(position);

        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        textView.setText(alphabet);
        // The tag holds the same string as the text, so code that has only the view can read its
        // letter back.
        textView.setTag(alphabet);
        textView.setLayoutParams(new AbsListView.LayoutParams(Utils.getPixel(getContext(), 30), Utils.getPixel(getContext(), 30.6f)));

        if (isSelected) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(0xffef3f3b);
        } else {
            textView.setTextColor(0xff2f2f2f);
            textView.setBackgroundColor(0xffeeeef0);
        }

        return textView;
    }
}
