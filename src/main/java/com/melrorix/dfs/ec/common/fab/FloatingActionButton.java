package com.melrorix.dfs.ec.common.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Floating action button: a round image button. Inside a {@link FloatingActionMenu} it is one of
 * the menu's buttons; the menu also makes one as its own menu button.
 */
public class FloatingActionButton extends ImageView {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(com.ixnodex.R.drawable.fab_background);
        }
        setScaleType(ScaleType.CENTER_INSIDE);
    }
}
