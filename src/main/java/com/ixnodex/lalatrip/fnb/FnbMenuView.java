/*
 * Provides a compound view that shows an image and a text label from a fixed layout, set from XML
 * attributes and changeable later through public setters. The constructor reads the styleable
 * attributes once and routes them through the same setters callers use, so initial values and
 * later updates follow one path. The stored Context is used only to resolve string resources for
 * the resource-id text setter.
 */
package com.ixnodex.lalatrip.fnb;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnodex.R;

/**
 * 메뉴 이미지와 이름을 보여주는 커스텀 뷰
 */

public class FnbMenuView extends ConstraintLayout {

    private ImageView menuImage;
    private TextView menuName;
    /**
     * Kept from the constructor so setText(int) can resolve string resources after construction.
     */
    private Context context;

    public FnbMenuView(Context context) {
        this(context, null);
    }

    public FnbMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FnbMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lalatrip_view_fnb_menu, this, false);
        addView(view);
        menuImage = findViewById(R.id.iv_menu_image);
        menuName = findViewById(R.id.tv_menu_name);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FnbMenuView);
        // Index 0 holds the image and index 1 the name; a missing image gives id 0 and a missing
        // name gives null text.
        int imgResId = a.getResourceId(0, 0);
        String menuNameText = a.getString(1);
        a.recycle();
        setImageResource(imgResId);
        setText(menuNameText);
    }

    public void setImageResource(@DrawableRes int resId) {
        this.menuImage.setImageResource(resId);
    }

    /**
     * Resolves the id through the stored Context and delegates to setText(String), so both
     * overloads end in the same TextView call.
     */
    public void setText(@StringRes int resId) {
        setText(context.getString(resId));
    }

    public void setText(String text) {
        this.menuName.setText(text);
    }
}
