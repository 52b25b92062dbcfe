/*
 * Tracks a downward pull and shifts every child down by one offset, keeping the header just above
 * the content. Dragging starts when a downward move passes the touch slop while no non-header
 * child can scroll up. onTouchEvent then turns finger travel into the offset at half rate. The
 * offset is the single shared state: setOffset applies it to all children, onLayout reapplies it,
 * and moveTo animates it with one ValueAnimator at a time. While refreshing is set, touches are
 * neither intercepted nor handled.
 */
package com.melrorix.dfs.ec.common.widget.reloadview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.melrorix.dfs.ec.common.widget.reloadview.header.HeaderView;

/**
 * 당겨서 새로고침 레이아웃. When its content is scrolled to the top, pulling it down shows the header
 * above it. Once the pull reaches the header's height the listener's onLoading is called, and a
 * release there calls onRefresh and keeps the header shown until {@link #refreshComplete()}.
 * A shorter pull springs back. A disabled view passes every touch on.
 */
public class PullReloadView extends FrameLayout {

    public interface OnRefreshListener {
        void onLoading();

        void onRefresh();
    }

    /**
     * The offset grows at half the finger's travel: a 300 px pull past the drag start gives 150
     * px.
     */
    private static final float PULL_RESISTANCE = 0.5f;
    private static final int ANIMATION_DURATION = 200;

    private final int touchSlop;
    private HeaderView headerView;
    private OnRefreshListener onRefreshListener;
    private float startY;
    private float offset;
    private boolean dragging;
    private boolean refreshing;
    private boolean loadingNotified;
    private ValueAnimator animator;

    public PullReloadView(Context context) {
        this(context, null);
    }

    public PullReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(HeaderView header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Reapplies the current offset to place the new header; its height may still be 0 before
        // layout, and onLayout corrects that.
        setOffset(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** hides the header after a refresh */
    public void refreshComplete() {
        // Clearing refreshing first lets touches through again, then the header animates back out.
        refreshing = false;
        moveTo(0);
    }

    private int getHeaderHeight() {
        return headerView == null ? 0 : headerView.getHeight();
    }

    /**
     * The header is skipped because it is never the content being scrolled; -1 asks whether the
     * child can scroll up.
     */
    private boolean canContentScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header sits one header height above the offset. With a 120 px header, offset 0
            // puts it at -120, fully hidden; offset 120 puts it at 0, fully shown, with the
            // content pushed down by 120.
            child.setTranslationY(child == headerView ? value - getHeaderHeight() : value);
        }
    }

    private void moveTo(float target) {
        if (animator != null) {
            // The running animation is cancelled first, so two animators never write the offset at
            // once; the new one starts from the current offset.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout does not clear translations, but the header height may only now be known, so the
        // header position is recomputed.
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled or refreshing view, or one with no header, never takes touches from its
        // children.
        if (!isEnabled() || refreshing || headerView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // startY moves to where dragging begins, so the offset starts at zero instead of
                // jumping by the slop.
                if (ev.getY() - startY > touchSlop && !canContentScrollUp()) {
                    startY = ev.getY();
                    dragging = true;
                    loadingNotified = false;
                }
                break;
            default:
                break;
        }
        // Once this returns true, the gesture moves to this view's onTouchEvent and the child
        // receives ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || headerView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // keep the gesture when nothing inside takes it
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The same start test as in interception, for gestures that reach this view
                // directly because no child took the down event.
                if (!dragging && event.getY() - startY > touchSlop && !canContentScrollUp()) {
                    startY = event.getY();
                    dragging = true;
                    loadingNotified = false;
                }
                if (dragging) {
                    // The offset never drops below 0. Example: with a 120 px header, a finger 260
                    // px below startY gives 130, which reaches the header height and calls
                    // onLoading once per drag.
                    setOffset(Math.max(0f, (event.getY() - startY) * PULL_RESISTANCE));
                    if (!loadingNotified && offset >= getHeaderHeight()) {
                        loadingNotified = true;
                        if (onRefreshListener != null) {
                            onRefreshListener.onLoading();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a real ACTION_UP at full pull starts a refresh, and a cancel always
                    // springs back to 0; the header animates to exactly its height and stays there
                    // until refreshComplete.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= getHeaderHeight()) {
                        refreshing = true;
                        moveTo(getHeaderHeight());
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            default:
                // Other actions are consumed too, so the gesture stays with this view.
                return true;
        }
    }
}
