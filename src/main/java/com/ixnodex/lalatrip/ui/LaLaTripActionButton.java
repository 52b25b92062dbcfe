/*
 * Compound button that inflates a layout holding a background image and an action image, takes the
 * action icon from the view's XML attribute, and exposes setters to swap either image later.
 */
package com.ixnodex.lalatrip.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnodex.R;

public class LaLaTripActionButton extends ConstraintLayout {

    private Context context;

    private ImageView backgroundImage;
    private ImageView actionImage;

    public LaLaTripActionButton(Context context) {
        this(context, null);
    }

    public LaLaTripActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaLaTripActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflated with attachToRoot false so the layout's own root comes back and is then added
        // explicitly; the findViewById lookups below only find the images after that addView.
        View view = LayoutInflater.from(context).inflate(R.layout.lalatrip_view_action_button, this, false);

        addView(view);

        backgroundImage = findViewById(R.id.iv_floating_bg);
        actionImage = findViewById(R.id.iv_action_image);

        // Index 0 is the first attribute of the styleable; when it is absent the resource id falls
        // back to 0. The array is recycled right after that single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LaLaTripActionButton);
        int drawableId = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        setActionImageResource(drawableId);
    }

    public void setActionImageResource(@DrawableRes int resId) {
        actionImage.setImageResource(resId);
    }

    public void setBgImageResource(@DrawableRes int resId) {
        backgroundImage.setBackgroundResource(resId);
    }

}
