/*
 * A `ViewPager` that also reports single taps on its photos to an `OnBfEventListener`, while
 * paging keeps working as usual.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import zenridor.beauty.listener.OnBfEventListener;

/**
 * 리스트 스토리 사진 페이저. 사진을 한 번 누르면 리스너의 onSingleTap 으로 알린다 (태그 없음).
 */
public class ListViewerViewPager extends ViewPager {

    private OnBfEventListener eventListener;
    private final GestureDetector gestureDetector;

    public ListViewerViewPager(Context context) {
        this(context, null);
    }

    public ListViewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs only after the double-tap timeout, and passes null as the first argument
                // because there is no tag.
                if (eventListener != null) eventListener.onSingleTap(null, ListViewerViewPager.this);
                return true;
            }
        });
    }

    public void setOnBfEventListener(OnBfEventListener listener) {
        eventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes through the detector before normal dispatch, so a tap is seen even when
        // a page child handles the touch. The return value of `super` keeps swiping intact.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
