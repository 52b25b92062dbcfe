/*
 * Draws the selected tag's visible span as a bar on the timeline, converting seconds to pixels
 * with MediaTime; dragging moves the span's start to the finger and, on release, reports the new
 * start with the unchanged length.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import zenridor.beauty.player.MediaTime;

/**
 * 고른 태그가 보이는 구간을 타임라인 위에 막대로 그린다. 끌면 구간의 시작이 옮겨지고 OnTimeListener 로 알린다.
 */
public class TimeRangeView extends View {

    public interface OnTimeListener {
        void onChanged(int startSecond, int interval);
    }

    private final Paint paint = new Paint();
    private OnTimeListener timeListener;
    private ICmTagView tagView;
    private int startSecond;
    private int interval = 3;

    public TimeRangeView(Context context) {
        this(context, null);
    }

    public TimeRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x88e0407a);
    }

    public void setOnDragListener(OnTimeListener listener) { timeListener = listener; }

    public void setTagView(ICmTagView tagView) {
        this.tagView = tagView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a tag nothing is drawn, and onTouchEvent then declines touches too.
        if (tagView == null) return;
        float left = MediaTime.secondToPoint(startSecond);
        canvas.drawRect(left, 0, left + MediaTime.secondToPoint(interval), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tagView == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) {
            // The start follows the finger's x rather than a drag offset, and positions left of
            // zero clamp to second 0.
            startSecond = Math.max(0, MediaTime.pointToSecond((int) event.getX()));
            invalidate();
            if (event.getActionMasked() == MotionEvent.ACTION_UP && timeListener != null) timeListener.onChanged(startSecond, interval);
        }
        // Consuming the press keeps MOVE and UP events coming; returning false when no tag is set
        // lets the touch pass to views behind.
        return true;
    }
}
