// Stand-in for the Kakao "Newtone" speech SDK, which only the vendor's repository serves.
// The SDK's animated level view; here a plain view that draws a circle sized by the renderer's bounce.
package com.kakao.sdk.newtoneapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.sdk.newtoneapi.impl.view.SpecialSearchRenderer;

public class SpeechRecognizerSurfaceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpecialSearchRenderer renderer;
    private boolean running;

    public SpeechRecognizerSurfaceView(Context context) {
        super(context);
    }

    public SpeechRecognizerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormat(int format) {
    }

    public void setRenderer(SpecialSearchRenderer renderer) {
        this.renderer = renderer;
        renderer.attach(this);
    }

    public void onResume() {
        running = true;
        invalidate();
    }

    public void onPause() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running || renderer == null) return;
        paint.setColor(0xFFE53433);
        float radius = Math.min(getWidth(), getHeight()) / 4f * (1f + renderer.getBounce());
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
