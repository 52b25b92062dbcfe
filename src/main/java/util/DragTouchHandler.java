/*
 * Sends every touch on a view inside the floating frame both to a tap detector and, shifted into
 * frame coordinates, to the frame's drag helper, so one gesture can either drag or tap. A tap with
 * no listener set is consumed and ignored.
 */
package util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixnodex.widget.FloatingFrameLayout;

/**
 * Touch handler of the floating frame's top view: drags go to the frame's ViewDragHelper (in the
 * frame's coordinates), a single tap goes to the drag listener.
 */
public class DragTouchHandler implements View.OnTouchListener {

    private final FloatingFrameLayout layout;
    private final View topView;
    private final GestureDetector tapDetector;
    private FloatingFrameLayout.OnDragListener dragListener;

    public DragTouchHandler(Context context, FloatingFrameLayout layout, View topView) {
        this.layout = layout;
        this.topView = topView;
        this.tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (dragListener != null)
                    dragListener.onDragSingleTap();
                return true;
            }
        });
    }

    public void setDragListener(FloatingFrameLayout.OnDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tapDetector.onTouchEvent(event);
        // The copy is moved by the view's left and top because the helper works in frame
        // coordinates, so (5,5) on a view at (100,40) becomes (105,45). The copy is recycled and
        // the original is left unchanged.
        MotionEvent inLayout = MotionEvent.obtain(event);
        inLayout.offsetLocation(topView.getLeft(), topView.getTop());
        FloatingFrameLayout.getDragHelperOf(layout).processTouchEvent(inLayout);
        inLayout.recycle();
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
