/*
 * Shows a white outlined crop rectangle sized for the chosen aspect ratio and centred in the view,
 * and lets the user drag it. The user cannot resize it. `newSelectAreaView` has to run after
 * layout, because it reads the view size. `getSelectRect` returns a copy, so callers cannot move
 * the rectangle.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import zenridor.beauty.type.CropType;

/**
 * 자를 영역 고르기: 비율(자유 / 1:1 / 3:4 / 4:3)에 맞는 사각형을 가운데에 두고, 끌어 옮긴다.
 */
public class AreaSelectLayout extends FrameLayout {

    private final Paint paint = new Paint();
    private final Rect selectRect = new Rect();
    private float lastX, lastY;

    public AreaSelectLayout(Context context) {
        this(context, null);
    }

    public AreaSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xffffffff);
    }

    public void newSelectAreaView(CropType type) {
        int w = getWidth(), h = getHeight();
        // Starts from four fifths of each side. Worked example for 1000×1000: 800×800, so the free
        // ratio gives (100,100,900,900).
        int rw = w * 4 / 5, rh = h * 4 / 5;
        if (type == CropType.CROP_1_1) rw = rh = Math.min(rw, rh);
        else if (type == CropType.CROP_3_4) rw = Math.min(rw, rh * 3 / 4);
        else if (type == CropType.CROP_4_3) rh = Math.min(rh, rw * 3 / 4);
        // With 3:4 on 1000×1000, the width is min(800, 600) = 600 and the height is 600·4/3 = 800,
        // giving (200,100,800,900). With 4:3 the height is 600 and the width is 800, giving
        // (100,200,900,800).
        if (type == CropType.CROP_3_4) rh = rw * 4 / 3;
        if (type == CropType.CROP_4_3) rw = rh * 4 / 3;
        selectRect.set((w - rw) / 2, (h - rh) / 2, (w + rw) / 2, (h + rh) / 2);
        invalidate();
    }

    public Rect getSelectRect() { return new Rect(selectRect); }

    public Rect getViewRect() { return new Rect(0, 0, getWidth(), getHeight()); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(selectRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dx = (int) (event.getX() - lastX), dy = (int) (event.getY() - lastY);
            // Clamps the step so the rectangle stays inside the view. With left 100, right 900 and
            // width 1000, dx is held to between −100 and 100.
            dx = Math.max(-selectRect.left, Math.min(dx, getWidth() - selectRect.right));
            dy = Math.max(-selectRect.top, Math.min(dy, getHeight() - selectRect.bottom));
            selectRect.offset(dx, dy);
            invalidate();
        }
        // Updated on every event, including DOWN, so the first MOVE is measured from where the
        // finger went down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
