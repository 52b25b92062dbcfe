/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. A GestureDetector
 * watches the events that interception passes it. A recognised tap makes onInterceptTouchEvent
 * report the child under the finger and its adapter position, while a long press is reported from
 * the detector's own onLongPress callback.
 */
package app.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onLongItemClick(View view,int position);
    }

    public ItemClickTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.itemClickListener = listener;

        // onSingleTapUp returning true makes gestureDetector.onTouchEvent return true on the
        // finger-up of a tap, which is the signal onInterceptTouchEvent waits for before firing
        // onItemClick.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(),e.getY());
                if (child != null && itemClickListener != null) {
                    // The position can be RecyclerView.NO_POSITION when the child has no adapter
                    // position, for example while it is being removed.
                    itemClickListener.onLongItemClick(child,recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuiting, the detector is fed only events that land over a child
        // while a listener is set; returning true intercepts the tap so RecyclerView takes the
        // gesture instead of the child.
        if (childView != null && itemClickListener!= null && gestureDetector.onTouchEvent(e)) {
            itemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
