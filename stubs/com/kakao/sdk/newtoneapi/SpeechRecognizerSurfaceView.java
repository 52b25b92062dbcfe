package com.kakao.sdk.newtoneapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.kakao.sdk.newtoneapi.impl.view.SpecialSearchRenderer;

/**
 * Stand-in for the Kakao "Newtone" speech SDK's level animation view (vendor repository only): a plain
 * surface that keeps its renderer; nothing is drawn on it.
 */
public class SpeechRecognizerSurfaceView extends SurfaceView {

    private SpecialSearchRenderer renderer;

    public SpeechRecognizerSurfaceView(Context context) {
        super(context);
    }

    public SpeechRecognizerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormat(int format) {
        getHolder().setFormat(format);
    }

    public void setRenderer(SpecialSearchRenderer renderer) {
        this.renderer = renderer;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
