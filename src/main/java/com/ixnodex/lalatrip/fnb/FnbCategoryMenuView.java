/*
 * Builds a compound view that inflates a fixed layout holding an image and a text label, then
 * fills both from XML attributes declared on the view. The two shorter constructors chain into the
 * three-argument one, so every creation path runs the same inflate, bind and attribute-read steps.
 */
package com.ixnodex.lalatrip.fnb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnodex.R;

/**
 * 메뉴 이미지와 이름을 보여주는 커스텀 뷰
 */

public class FnbCategoryMenuView extends ConstraintLayout {

    private ImageView menuImage;
    private TextView menuName;


    public FnbCategoryMenuView(Context context) {
        this(context, null);
    }

    public FnbCategoryMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FnbCategoryMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // single child of this ConstraintLayout.
        View view = inflater.inflate(R.layout.lalatrip_view_fnb_category_menu, this, false);
        addView(view);
        menuImage = findViewById(R.id.iv_menu_image);
        menuName = findViewById(R.id.tv_menu_name);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FnbCategoryMenuView);
        // Attributes are read by styleable index, 0 for the image and 1 for the name; a missing
        // image attribute yields resource id 0.
        int imgResId = a.getResourceId(0, 0);
        String menuNameText = a.getString(1);
        a.recycle();
        menuImage.setImageResource(imgResId);
        menuName.setText(menuNameText);

    }
}
