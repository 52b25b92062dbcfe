package com.melrorix.dfs.ec.common.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * 슬라이딩(카테고리) 메뉴. The menu layout given to {@link #setMenu(int)} lies behind, at the left
 * (mode 0) or right (mode 1) edge, as wide as this view less the behind offset; the view's own
 * children are the content above it. Opening slides the content aside by the menu width, with the
 * shadow on the content's edge and the menu fading in. The menu opens and closes from code
 * ({@link #toggle(boolean)}); while it is open, a tap on the content beside it closes it.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private static final int ANIMATION_DURATION = 250;

    public interface OnOpenedListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClose();
    }

    private final FrameLayout menuView;
    private int mode = LEFT;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private float fadeDegree;
    private float behindScrollScale = 1f;

    /** 0 closed .. 1 open */
    private float openRatio;
    private boolean menuShowing;
    private boolean closeOnTap;
    private ValueAnimator animator;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuView = new FrameLayout(context);
        menuView.setVisibility(View.INVISIBLE);
        // the content from the layout is added after it, so the menu stays behind
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        menuView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, menuView, true);
    }

    /** LEFT (0) or RIGHT (1) */
    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /**
     * The app passes 2 (no touch mode): touches on the content never drag the menu open, which is
     * how this view always works.
     */
    public void setTouchModeAbove(int touchMode) {
    }

    /** width of the content left in sight while the menu is open */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /** how far the menu is faded while it slides, 0 (no fade) .. 1 */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** how far the menu moves along with the content, 0 (still) .. 1 (as far) */
    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** opens the menu when it is closed, else closes it */
    public void toggle(boolean animate) {
        moveTo(!menuShowing, animate);
    }

    private void moveTo(final boolean open, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        menuShowing = open;
        final float target = open ? 1f : 0f;
        if (!animate) {
            setOpenRatio(target);
            notifyMoved(open);
            return;
        }
        animator = ValueAnimator.ofFloat(openRatio, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> setOpenRatio((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    animator = null;
                    setOpenRatio(target);
                    notifyMoved(open);
                }
            }
        });
        animator.start();
    }

    private void notifyMoved(boolean open) {
        if (open && onOpenedListener != null) {
            onOpenedListener.onOpen();
        } else if (!open && onClosedListener != null) {
            onClosedListener.onClose();
        }
    }

    /** 0 until measured */
    private int getMenuWidth() {
        return Math.max(0, menuView.getLayoutParams().width);
    }

    private void setOpenRatio(float ratio) {
        openRatio = ratio;
        int direction = mode == RIGHT ? -1 : 1;
        float menuWidth = getMenuWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuView) {
                child.setTranslationX(direction * menuWidth * ratio);
            }
        }
        menuView.setTranslationX(-direction * menuWidth * (1f - ratio) * behindScrollScale);
        menuView.setAlpha(1f - fadeDegree * (1f - ratio));
        menuView.setVisibility(ratio > 0f ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = (LayoutParams) menuView.getLayoutParams();
        params.width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
        params.gravity = mode == RIGHT ? Gravity.END : Gravity.START;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOpenRatio(openRatio);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable == null || shadowWidth <= 0 || openRatio <= 0f) {
            return;
        }
        // the shadow lies on the menu side of the content's edge
        int edge = (int) (getMenuWidth() * openRatio);
        if (mode == RIGHT) {
            int x = getWidth() - edge;
            shadowDrawable.setBounds(x, 0, x + shadowWidth, getHeight());
        } else {
            shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
        }
        shadowDrawable.draw(canvas);
    }

    private boolean isOnContent(float x) {
        int menuWidth = getMenuWidth();
        return mode == RIGHT ? x < getWidth() - menuWidth : x > menuWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            closeOnTap = menuShowing && isOnContent(ev.getX());
        }
        return closeOnTap || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!closeOnTap) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            closeOnTap = false;
            moveTo(false, true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            closeOnTap = false;
        }
        return true;
    }
}
