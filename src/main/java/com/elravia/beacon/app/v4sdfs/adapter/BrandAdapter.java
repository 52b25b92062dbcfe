/*
 * Lists stores grouped under index headers. In Korean mode the grouping key is each item's chosung
 * string; in English mode it is getName(1). setBrandList filters and sorts the input, then walks
 * the sorted list once and records in mChosungMap which positions start a new group and which
 * header letter each shows. getView reads that map to show a header above a group's first row and
 * a thin divider above every other row, with name and category in the row body. The sort and the
 * map must come from the same list order, since the map is keyed by position.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "DefaultLocale", "UseSparseArrays" })
public class BrandAdapter extends ArrayAdapter<StoreItem> {

    // Maps an adapter position to the header text for rows that open a group. Positions with no
    // entry show a divider instead.
    private Map<Integer, String> mChosungMap;
    // Set on each setBrandList call and read by the comparator, the header walk and getView, so
    // all three use the same naming.
    private boolean mIsEng = false;

    public BrandAdapter(Context context) {
        super(context, 0);
    }

    /** brand 설정 */
    public void setBrandList(StoreItem[] list, final boolean isEng) {
        clear();

        // A null list leaves the adapter empty and keeps the previous mode and header map.
        if (list == null) {
            return;
        }

        mIsEng = isEng;

        List<StoreItem> filterList = new ArrayList<StoreItem>();

        for (StoreItem item : list) {
            // In English mode, items without an English name are dropped, which also keeps the
            // charAt(0) calls below from running on an empty name. Korean mode assumes every
            // chosung string is non-empty.
            if (mIsEng && TextUtils.isEmpty(item.getName(1))) {
                continue;
            }

            filterList.add(item);
        }

        // Korean sorts before English, and English before digits. Within one group, items sort by
        // upper-cased char code, so 'a' and 'A' fall together, matching the upper-case headers.
        Collections.sort(filterList, new Comparator<StoreItem>() {
            @Override
            public int compare(StoreItem item1, StoreItem item2) {
                int code1 = Character.toUpperCase(mIsEng ? item1.getName(1).charAt(0) : item1.getChosung().charAt(0));
                int code2 = Character.toUpperCase(mIsEng ? item2.getName(1).charAt(0) : item2.getChosung().charAt(0));
                int index1 = getSortIndex(code1);
                int index2 = getSortIndex(code2);

                // Items in different groups order by descending group index, and items in the same
                // group by ascending code. Example: 'B' (66, index 1) against '3' (51, index 0)
                // gives 0 - 1 = -1, so B comes first.
                return (index1 - index2 == 0) ? code1 - code2 : index2 - index1;
            }
        });

        mChosungMap = new HashMap<Integer, String>();
        char chosung, prevChar = 0;
        String name;
        StoreItem item;

        for (int i = 0, size = filterList.size(); i < size; i++) {
            item = filterList.get(i);
            // The header letter comes from the same string the sort used, upper-cased and passed
            // through Utils.getChosung.
            name = mIsEng ? item.getName(1) : item.getChosung();
            chosung = Utils.getChosung(name.toUpperCase().charAt(0));

            // Codes 48 to 57 are the digits '0' to '9'. All of them collapse to '0', so numbers
            // share one header.
            if (chosung > 47 && chosung < 58) {
                chosung = '0'; // 숫자
            }

            // prevChar starts at 0, so the first item gets a header; after that, only a change of
            // letter opens a new group. Example: keys A, A, B give headers at positions 0 and 2
            // only.
            if (prevChar != chosung) {
                mChosungMap.put(i, String.valueOf(chosung));
            }

            prevChar = chosung;

            add(item);
        }
    }

    /** 0 : 숫자, 1 : 영어, 2 : 한국어 */
    private int getSortIndex(int code) {
        // Codes 32 to 127 other than digits count as group 1, so space and punctuation sort with
        // English. Any code below 32 or above 127 falls into group 2, not only Korean letters.
        return (code > 47 && code < 58) ? 0 : (code >= 32 && code <= 127) ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWrapper wrapper;

        // Rows are built once and then reused. The ItemWrapper stored as the tag lets a reused row
        // reach its header, divider, name, line and category views without searching.
        if (convertView == null) {
            wrapper = new ItemWrapper();
            convertView = new LinearLayout(getContext());

            final int fontSize = 13;
            final float headerWidth = 30.f;
            final int padding = 10;

            ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);

            /** 초성용 헤더 */
            android.widget.LinearLayout.LayoutParams headerParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), headerWidth));
            // The header's height comes from headerWidth. This negative top margin pulls the
            // header up by the amount Utils.getPixel gives for -1, over the bottom edge of the row
            // above.
            headerParams.setMargins(0, Utils.getPixel(getContext(), -1), 0, 0);

            TextView header = new TextView(getContext());
            wrapper.headerText = header;
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(Utils.getPixel(getContext(), 30), 0, 0, 0);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            header.setTextColor(Color.WHITE);
            header.setBackgroundColor(0xffbbaea5);
            ((LinearLayout) convertView).addView(header, headerParams);

            /** 헤더 구분 라인 */
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 1));
            // The divider is inset by padding on both sides, so it does not reach the row edges.
            lineParams.setMargins(Utils.getPixel(getContext(), padding), 0, Utils.getPixel(getContext(), padding), 0);

            View view = new View(getContext());
            wrapper.divider = view;
            view.setBackgroundColor(Color.LTGRAY);
            ((LinearLayout) convertView).addView(view, lineParams);

            /** 브랜드명, 업종 */
            android.widget.LinearLayout.LayoutParams storeParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getPixel(getContext(), 50));
            LinearLayout nameLayout = new LinearLayout(getContext());
            nameLayout.setOrientation(LinearLayout.HORIZONTAL);
            nameLayout.setGravity(Gravity.CENTER_VERTICAL);
            nameLayout.setPadding(Utils.getPixel(getContext(), 20), Utils.getPixel(getContext(), padding), Utils.getPixel(getContext(), padding),
                    Utils.getPixel(getContext(), padding));
            ((LinearLayout) convertView).addView(nameLayout, storeParams);

            TextView nameText = new TextView(getContext());
            wrapper.nameText = nameText;
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 1);
            nameText.setTextColor(0xff666666);
            nameLayout.addView(nameText);

            android.widget.LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(Utils.getPixel(getContext(), 1), Utils.getPixel(getContext(), 20));
            nameParams.setMargins(Utils.getPixel(getContext(), 15), 0, Utils.getPixel(getContext(), 15), 0);

            View line2 = new View(getContext());
            wrapper.line = line2;
            line2.setBackgroundColor(0xff999999);
            nameLayout.addView(line2, nameParams);

            TextView categoryText = new TextView(getContext());
            wrapper.categoryText = categoryText;
            categoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 1);
            categoryText.setTextColor(0xff999999);
            nameLayout.addView(categoryText);

            convertView.setTag(wrapper);
        } else {
            wrapper = (ItemWrapper) convertView.getTag();
        }

        StoreItem item = getItem(position);
        String alphabet = mChosungMap.get(position);

        // A group's first row shows its header and hides the divider, so no line sits directly
        // under a header; other rows do the opposite. Both branches set both views because a
        // reused row may carry either state.
        if (!TextUtils.isEmpty(alphabet)) {
            wrapper.headerText.setText(String.valueOf(alphabet));
            wrapper.headerText.setVisibility(View.VISIBLE);
            wrapper.divider.setVisibility(View.GONE);
        } else {
            wrapper.headerText.setVisibility(View.GONE);
            wrapper.divider.setVisibility(View.VISIBLE);
        }

        String name = mIsEng ? item.getName(1) : item.getName();
        String category = mIsEng ? item.getCategory(1) : item.getCategory();
        // In the CHINA setting, English mode shows the text at index 2 instead of 1, although
        // sorting, filtering and headers still use getName(1).
        if(Utils.lang.equals("CHINA")) {
            name = mIsEng ? item.getName(2) : item.getName();
            category = mIsEng ? item.getCategory(2) : item.getCategory();
        }

        // The vertical line between name and category is hidden when there is no category, so it
        // never trails the name alone.
        if (TextUtils.isEmpty(category)) {
            wrapper.line.setVisibility(View.GONE);
        } else {
            wrapper.line.setVisibility(View.VISIBLE);
        }

        wrapper.nameText.setText(name);
        wrapper.categoryText.setText(category);

        return convertView;
    }
}
