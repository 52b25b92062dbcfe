/*
 * Wraps the tag layout and, on each ACTION_DOWN, finds the tag under the finger and reports it, or
 * reports that there is none. It only watches touches: it never intercepts them, so children still
 * receive every event.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 태그 레이아웃을 감싸 누른 자리의 태그를 알린다: 태그 위면 onGetFocus, 아니면 onNoFocus.
 * 터치는 가로채지 않는다.
 */
public class FocusTagLayout extends FrameLayout {

    public interface OnTouchFocusListener {
        void onGetFocus(ICmTagView tagView, MotionEvent event);

        void onNoFocus(MotionEvent event);
    }

    private OnTouchFocusListener listener;

    public FocusTagLayout(Context context) {
        super(context);
    }

    public FocusTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchFocusListener(OnTouchFocusListener listener) { this.listener = listener; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            // Raw coordinates are compared with each child's global visible rectangle.
            ICmTagView tag = findTag(this, (int) ev.getRawX(), (int) ev.getRawY());
            if (tag != null) listener.onGetFocus(tag, ev);
            else listener.onNoFocus(ev);
        }
        // Returning false lets the gesture continue to the children, so tags still get their own
        // clicks and drags.
        return false;
    }

    private static ICmTagView findTag(ViewGroup group, int x, int y) {
        Rect rect = new Rect();
        // Walks children from last to first, so the one drawn on top wins where views overlap. It
        // skips views that are not VISIBLE or do not contain the point, and it returns a tag view
        // as soon as one is found, without searching inside it.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE || !child.getGlobalVisibleRect(rect) || !rect.contains(x, y)) continue;
            if (child instanceof ICmTagView) return (ICmTagView) child;
            if (child instanceof ViewGroup) {
                ICmTagView tag = findTag((ViewGroup) child, x, y);
                if (tag != null) return tag;
            }
        }
        return null;
    }
}
