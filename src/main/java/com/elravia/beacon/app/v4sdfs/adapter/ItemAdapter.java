/*
 * Shows a list of StoreItem rows whose look depends on a depth fixed at construction. Depth 0
 * gives tall rows with an icon, the store name and an arrow; any other depth gives plain text
 * rows. setStoreItem replaces the whole list and can be called again later, and getView picks the
 * row builder by mDepth. Depth-0 rows are built anew on each call, while other rows reuse
 * convertView through an ItemWrapper tag.
 */
package com.elravia.beacon.app.v4sdfs.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravia.beacon.app.v4sdfs.StoreItem;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.drawable.ItemBackground;
import com.elravia.beacon.app.v4sdfs.util.Utils;

public class ItemAdapter extends ArrayAdapter<StoreItem> {

    /**
     * Chooses the row style in getView. It is assigned only in the constructor.
     */
    private int mDepth;

    public ItemAdapter(Context context, StoreItem[] list, int depth) {
        super(context, 0);
        setStoreItem(list);

        mDepth = depth;
    }

    /** 현재 하위에 표출되는 Item List 설정 */
    public void setStoreItem(StoreItem[] list) {
        clear();

        // A null list leaves the adapter empty.
        if (list == null) {
            return;
        }

        for (StoreItem item : list) {
            add(item);
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 상위 Depth에서는 아이콘 형태, 하위 Depth로 내려 갈수록 리스트 형태
        return (mDepth == 0) ? getListItem(position, convertView, parent) : getCategoryItem(position, convertView, parent);
    }

    /** Level1 : 아이콘형태의 상점 리스트 Item Layout  */
    private View getListItem(int position, View convertView, ViewGroup parent) {
        StoreItem item = getItem(position);

        final int fontSize = 17;
        final int fontColor = 0xff2f2f2f;
        // convertView is not reused here, so each call creates a fresh row with its own
        // background.
        RelativeLayout convertView2 = new RelativeLayout(getContext());
        convertView2.setPadding(Utils.getPixel(getContext(), 14), Utils.getPixel(getContext(), 21), Utils.getPixel(getContext(), 18),
                Utils.getPixel(getContext(), 16));
        convertView2.setBackgroundDrawable(new ItemBackground(getContext()));

        ImageView iconImage = new ImageView(getContext());
        // The icon and the arrow get fixed ids so the text's RIGHT_OF and LEFT_OF rules can point
        // at them. These rules resolve only against siblings in this same RelativeLayout.
        iconImage.setId(Define.ID.IV_ICON.getId());
        iconImage.setImageDrawable(Utils.getDrawable(getContext(), item.iconName));

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 68), Utils.getPixel(getContext(), 68));
        convertView2.addView(iconImage, iconParams);

        ImageView arrowImage = new ImageView(getContext());
        arrowImage.setId(Define.ID.BTN_BACK.getId());
        arrowImage.setImageDrawable(Utils.getDrawable(getContext(), "img_arrow"));

        RelativeLayout.LayoutParams arrowParams2 = new RelativeLayout.LayoutParams(Utils.getPixel(getContext(), 8), Utils.getPixel(getContext(), 18));
        arrowParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams2.addRule(RelativeLayout.CENTER_VERTICAL);

        convertView2.addView(arrowImage, arrowParams2);

        TextView storeText = new TextView(getContext());
        storeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        storeText.setTextColor(fontColor);
        storeText.setText(item.getName());

        // The MATCH_PARENT width is narrowed by the rules below to the space between the icon and
        // the arrow, less the side margins, so long names do not run under either image.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.setMargins(Utils.getPixel(getContext(), 20), 0, Utils.getPixel(getContext(), 20), 0);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);

        textParams.addRule(RelativeLayout.RIGHT_OF, Define.ID.IV_ICON.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, Define.ID.BTN_BACK.getId());

        convertView2.addView(storeText, textParams);

        return convertView2;
    }

    /** Level1 이외 Depth의 상점 리스트 Item Layout */
    private View getCategoryItem(int position, View convertView, ViewGroup parent) {
        ItemWrapper wrapper;

        if (convertView == null) {
            LinearLayout layout = new LinearLayout(getContext());

            // padding is converted once here and reused on all four sides.
            int padding = Utils.getPixel(getContext(), 10);
            // -1 equals LayoutParams.MATCH_PARENT, so the row fills the list's width and only the
            // height is fixed.
            final int minWidth = -1;
            final float minHeight = 40.7f;
            final int fontSize = 14;

            layout.setPadding(padding, padding, padding, padding);
            AbsListView.LayoutParams layoutParam = new android.widget.AbsListView.LayoutParams(minWidth, Utils.getPixel(getContext(), minHeight));
            layout.setLayoutParams(layoutParam);

            layout.setGravity(Gravity.CENTER_VERTICAL);

            TextView name = new TextView(getContext());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            name.setTextColor(0xff666666);

            wrapper = new ItemWrapper();
            wrapper.nameText = name;

            layout.setTag(wrapper);
            layout.addView(name);

            convertView = layout;
        } else {
            // Recycled rows already hold the ItemWrapper set when they were first built.
            wrapper = (ItemWrapper) convertView.getTag();
        }

        String classCode = getItem(position).schCode;

        // Items with these two class codes show their own name. Any other code shows the name
        // Utils.getCategoryName returns for that code.
        if ("450201".equals(classCode) || "450202".equals(classCode)) {
            wrapper.nameText.setText(getItem(position).getName());
        } else {
            wrapper.nameText.setText(Utils.getCategoryName(classCode));
        }

        return convertView;
    }
}
