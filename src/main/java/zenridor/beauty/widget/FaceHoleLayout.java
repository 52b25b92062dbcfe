/*
 * Draws the draping overlay for the diagnosis test. Children are drawn first, then the left and
 * right halves are painted in two colours over them, and an oval the size of the hole view is
 * erased from that paint. Setting either colour or the hole view triggers a redraw. Both colours
 * start transparent, so nothing shows until `setDTColor` or `refresh` is called.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 진단 테스트의 드레이프: 얼굴 자리(hole 뷰의 타원)를 비우고 왼쪽 / 오른쪽 반을 두 색으로 덮는다.
 */
public class FaceHoleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View holeAreaView;
    private int leftColor = Color.TRANSPARENT;
    private int rightColor = Color.TRANSPARENT;

    public FaceHoleLayout(Context context) {
        this(context, null);
    }

    public FaceHoleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The CLEAR mode turns the oval fully transparent in the layer it is drawn into.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHoleAreaView(View view) {
        holeAreaView = view;
        invalidate();
    }

    public void setDTColor(int left, int right) {
        leftColor = left;
        rightColor = right;
        invalidate();
    }

    public void refresh(int left, int right) {
        setDTColor(left, right);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // An offscreen layer keeps the CLEAR oval from erasing the children that
        // `super.dispatchDraw` already drew; only the coloured halves get the hole.
        int save = canvas.saveLayer(0, 0, w, h, null);
        paint.setColor(leftColor);
        // Splits at half the width. For w = 1080, left covers 0–540 and right covers 540–1080.
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(rightColor);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        if (holeAreaView != null) {
            // Uses the hole view's bounds in its own parent, which match this canvas when the hole
            // view is a direct child.
            RectF hole = new RectF(holeAreaView.getLeft(), holeAreaView.getTop(),
                    holeAreaView.getRight(), holeAreaView.getBottom());
            canvas.drawOval(hole, clearPaint);
        }
        canvas.restoreToCount(save);
    }
}
