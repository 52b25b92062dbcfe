// Stand-in for the ModiFace make-up SDK (com.modiface.mfemakeupkit), which no registry serves.
// Shows the engine's frame; an overlay on top draws the before/after divider.
package com.modiface.mfemakeupkit.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.modiface.mfemakeupkit.MFEMakeupEngine;

/**
 * Unlike the vendor view, this stub never draws a "before" image. The overlay paints only a white
 * divider, and only once setup has been given an engine. The divider sits at mBeforeVisibleAmount
 * of the overlay width, so 0.5 of 1080 px gives x = 540. The stored side is never read. The
 * divider stays zero wide until setDividerWidth is called.
 */
public class MFEBeforeAfterMakeupView extends FrameLayout {

    public enum BeforeViewSide { LEFT, RIGHT }

    protected boolean mShowBefore = false;
    protected float mBeforeVisibleAmount = 0.5f;
    protected BeforeViewSide mBeforeViewSide = BeforeViewSide.LEFT;
    protected View mOverlayView;
    protected final ImageView mFrameView;
    private final Paint dividerPaint = new Paint();
    private MFEMakeupEngine engine;

    public MFEBeforeAfterMakeupView(Context context) {
        this(context, null);
    }

    public MFEBeforeAfterMakeupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MFEBeforeAfterMakeupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint.setColor(Color.WHITE);
        mFrameView = new ImageView(context);
        mFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOverlayView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // the overlay reports only once an engine is set up
                if (engine != null) drawOnOverlayView(canvas);
            }
        };
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setup(MFEMakeupEngine engine) {
        this.engine = engine;
        if (engine != null) engine.attachView(this);
        mOverlayView.invalidate();
    }

    public void showFrame(Bitmap frame) {
        mFrameView.setImageBitmap(frame);
    }

    public void drawOnOverlayView(Canvas canvas) {
        if (mShowBefore) {
            float x = mBeforeVisibleAmount * (float) mOverlayView.getWidth();
            canvas.drawRect(x - dividerPaint.getStrokeWidth() / 2, 0, x + dividerPaint.getStrokeWidth() / 2, mOverlayView.getHeight(), dividerPaint);
        }
    }

    public boolean isBeforeViewVisible() {
        return mShowBefore;
    }

    public void setBeforeViewVisible(boolean visible) {
        mShowBefore = visible;
        mOverlayView.invalidate();
    }

    public void setBeforeVisibleAmount(float amount) {
        mBeforeVisibleAmount = amount;
        mOverlayView.invalidate();
    }

    public void setBeforeViewSide(BeforeViewSide side) {
        mBeforeViewSide = side;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public void setDividerWidth(float width) {
        dividerPaint.setStrokeWidth(width);
    }
}
