/*
 * Extends the makeup kit's before/after view so that each overlay draw also reports to a
 * VtoUiListener whether the before image is shown and at what x position. drawOnOverlayView calls
 * the listener directly, so setListener has to run before the overlay first draws.
 */
package com.ixnodex.vto.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.modiface.mfemakeupkit.widgets.MFEBeforeAfterMakeupView;

import ixnodex.osd.common.vto.callback.VtoUiListener;

public class UIMakeupView extends MFEBeforeAfterMakeupView
{
    // 오버레이 뷰를 그릴 때 알림을 받는 listener
    private VtoUiListener listener = null;

    public UIMakeupView(Context context)
    {
        super(context);
    }
    public UIMakeupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    public UIMakeupView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setListener(VtoUiListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void drawOnOverlayView(Canvas canvas)
    {
        super.drawOnOverlayView(canvas);

        if (mShowBefore)
        {
            // Multiplies mBeforeVisibleAmount by the overlay width, e.g. 0.5 on a 1080-wide
            // overlay gives 540.
            float x = mBeforeVisibleAmount * (float) mOverlayView.getWidth();
            listener.onDrawOverlayView(true, x);
        }
        else
        {
            // With the before image hidden, the listener gets false and position 0.
            listener.onDrawOverlayView(false, 0.0f);
        }
    }

}
