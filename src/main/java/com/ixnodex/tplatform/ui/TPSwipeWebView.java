/*
 * A WebView that lets an optional GestureDetector see touch events before its own scrolling and
 * clicks. With no detector set it behaves as a plain WebView.
 */
package com.ixnodex.tplatform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 터치 이벤트를 등록된 GestureDetector에 먼저 전달하는 웹뷰
 */
public final class TPSwipeWebView extends WebView {

    public TPSwipeWebView(Context context) {
        super(context);

    }

    public TPSwipeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPSwipeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The || short-circuits, so when the detector consumes an event the WebView does not scroll or
     * click for it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(gestureDetector == null) {
            return super.onTouchEvent(event);
        }else{
            return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);

        }
    }

    private GestureDetector gestureDetector;


    /* 스와이프 이벤트 등록 */
    public void setGestureDetector(GestureDetector detector) {
        // Passing null restores plain WebView touch handling.
        this.gestureDetector = detector;
    }
}
