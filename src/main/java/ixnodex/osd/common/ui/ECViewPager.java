/*
 * A pager that hands touch handling to ViewPager only while swiping is on. When swiping is off, it
 * neither intercepts its pages' touches nor consumes touches itself, so children still get taps,
 * and pages change only in code.
 */
package ixnodex.osd.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (pages then change only through setCurrentItem).
 */
public class ECViewPager extends ViewPager {

    /**
     * Starts on, so the pager behaves like a plain ViewPager until it is turned off.
     */
    private boolean swipeAble = true;

    public ECViewPager(Context context) {
        super(context);
    }

    public ECViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, super is never called, so ViewPager tracks no drag at all.
        return swipeAble && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeAble && super.onTouchEvent(ev);
    }
}
