/*
 * Builds a looping AnimationDrawable of 12 ShapeDrawable arcs. Each arc sweeps 270°, and its start
 * angle moves 30° per frame, so playing the frames makes the arc spin.
 */
package core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;

import androidx.annotation.ColorInt;

import com.ixnodex.tplatform.ui.TPProgressSpinner;

/** 로딩 스피너의 프레임 애니메이션을 만든다: 원호가 한 바퀴 도는 프레임들. */
public final class SpinnerDrawables {

    private static final int FRAME_COUNT = 12;
    private static final int SIZE_DP = 36;

    public static AnimationDrawable create(Context context) {
        return create(context, TPProgressSpinner.defaultColor, TPProgressSpinner.DEFAULT_SPEED, true);
    }

    /** speed 는 프레임당 시간(ms), reverse 면 반시계 방향으로 돈다. */
    public static AnimationDrawable create(Context context, @ColorInt int color, int speed, boolean reverse) {
        // 36 dp in pixels, truncated; at density 3.0 this is 108 px, used for each frame's
        // intrinsic width and height.
        int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density);
        AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(false);
        for (int i = 0; i < FRAME_COUNT; i++) {
            // Reverse walks the start angle downward: i = 0 gives step 12 (360°), i = 1 gives 11
            // (330°), and so on, turning the arc counterclockwise.
            int step = reverse ? FRAME_COUNT - i : i;
            ShapeDrawable frame = new ShapeDrawable(new ArcShape(step * 360f / FRAME_COUNT, 270f));
            frame.getPaint().setColor(color);
            frame.setIntrinsicWidth(size);
            frame.setIntrinsicHeight(size);
            animation.addFrame(frame, speed);
        }
        return animation;
    }
}
