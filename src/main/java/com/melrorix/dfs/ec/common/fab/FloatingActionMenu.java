package com.melrorix.dfs.ec.common.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Floating action menu: a menu button at the bottom with the buttons declared in the layout
 * above it. The buttons show while the menu is open; a click on the menu button opens or closes
 * it, unless a menu button click listener takes the click instead. The buttons' own visibility
 * still says which of them are in use.
 */
public class FloatingActionMenu extends LinearLayout {

    private static final int ANIMATION_DURATION = 200;
    private static final float OPENED_ICON_ROTATION = 45f;

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    private final LinearLayout buttonGroup;
    private final FloatingActionButton menuButton;
    private boolean opened;
    private boolean iconAnimated = true;
    private OnMenuToggleListener onMenuToggleListener;
    private OnClickListener onMenuButtonClickListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        buttonGroup = new LinearLayout(context);
        buttonGroup.setOrientation(VERTICAL);
        buttonGroup.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonGroup.setVisibility(View.GONE);
        buttonGroup.setAlpha(0f);

        int size = getResources().getDimensionPixelSize(com.ixnodex.R.dimen.fab_size);
        menuButton = new FloatingActionButton(context);
        menuButton.setLayoutParams(new LayoutParams(size, size));
        menuButton.setOnClickListener(v -> {
            if (onMenuButtonClickListener != null) {
                onMenuButtonClickListener.onClick(v);
            } else {
                toggle(true);
            }
        });

        addView(buttonGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(menuButton);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the buttons of the layout, added after the menu button, move into the group above it
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            removeViewAt(2);
            buttonGroup.addView(child);
        }
    }

    /** the menu button's image */
    public View getMenuIconView() {
        return menuButton;
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        onMenuButtonClickListener = listener;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        onMenuToggleListener = listener;
    }

    /** whether the menu icon turns while the menu opens and closes */
    public void setIconAnimated(boolean animated) {
        iconAnimated = animated;
    }

    public void removeMenuButton(FloatingActionButton button) {
        buttonGroup.removeView(button);
    }

    public void close(boolean animate) {
        if (opened) {
            toggle(animate);
        }
    }

    public void toggle(boolean animate) {
        opened = !opened;
        buttonGroup.animate().cancel();
        buttonGroup.setVisibility(View.VISIBLE);
        float alpha = opened ? 1f : 0f;
        if (animate) {
            buttonGroup.animate().alpha(alpha).setDuration(ANIMATION_DURATION)
                    .withEndAction(this::applyOpened);
        } else {
            buttonGroup.setAlpha(alpha);
            applyOpened();
        }
        if (iconAnimated) {
            float rotation = opened ? OPENED_ICON_ROTATION : 0f;
            if (animate) {
                menuButton.animate().rotation(rotation).setDuration(ANIMATION_DURATION);
            } else {
                menuButton.setRotation(rotation);
            }
        }
        if (onMenuToggleListener != null) {
            onMenuToggleListener.onMenuToggle(opened);
        }
    }

    private void applyOpened() {
        buttonGroup.setVisibility(opened ? View.VISIBLE : View.GONE);
    }
}
