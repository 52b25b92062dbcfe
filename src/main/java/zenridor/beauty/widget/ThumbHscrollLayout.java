/*
 * Scrolls a video timeline sideways: setDuration sizes one empty child view so the scroll range
 * covers the video, setPositionFromSecond scrolls to a second through MediaTime, and touches drive
 * the listener with a start on press, the scroll x while the finger is down, and an end on release
 * or cancel.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import zenridor.beauty.player.MediaTime;

/**
 * 영상 타임라인의 가로 스크롤. 스크롤 위치(px)는 MediaTime 으로 초와 바뀐다.
 * 사용자가 끌면 시작 / 끄는 중(x) / 끝을 알린다.
 */
public class ThumbHscrollLayout extends HorizontalScrollView {

    public interface OnHScrollLisener {
        void onScrollStart();

        void onScrollDrag(int x);

        void onScrollEnd(boolean fromUser);
    }

    private final View timeline;
    private OnHScrollLisener listener;
    private boolean dragging;

    public ThumbHscrollLayout(Context context) {
        this(context, null);
    }

    public ThumbHscrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeline = new View(context);
        addView(timeline, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public void setOnHscrollListener(OnHScrollLisener listener) { this.listener = listener; }

    // 영상 길이(ms)만큼의 타임라인 (앞뒤로 화면 폭 절반씩 여유)
    public void setDuration(long durationMs) {
        // Integer division drops the rest of a second, so 10500 ms counts as 10 s before
        // conversion.
        int width = MediaTime.secondToPoint((int) (durationMs / 1000)) + getResources().getDisplayMetrics().widthPixels;
        timeline.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public void setPositionFromSecond(int second) {
        scrollTo(MediaTime.secondToPoint(second), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (listener != null) listener.onScrollStart();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) listener.onScrollEnd(true);
                break;
            default:
                break;
        }
        // The base class still gets every event, so scrolling and flinging work as usual whatever
        // the listener does.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only scrolls that happen while a finger is down are reported, so setPositionFromSecond
        // and any fling after release send no drag events.
        if (dragging && listener != null) listener.onScrollDrag(l);
    }
}
