/*
 * Animates a view's layout height between 0 and a full height over 300 ms, writing the new height
 * on each frame and asking for a new layout. For type 0, the constructor sets the height to 0 and
 * makes the view visible, so construction alone changes the view before the animation starts. Type
 * 1 shrinks the view from full height and sets it to GONE on the final frame.
 */
package ixnodex.osd.common.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens (type 0) or folds (type 1) a bar by animating its height between 0 and heightDp.
 */
public class ExpandCollapseAnimation extends Animation {

    private final View view;
    private final int height;
    private final int type;

    public ExpandCollapseAnimation(Activity activity, View view, int heightDp, int type) {
        this.view = view;
        // Converts dp to pixels and truncates toward zero; for example, 50 dp at density 2.0 gives
        // 100 px.
        this.height = (int) (heightDp * activity.getResources().getDisplayMetrics().density);
        this.type = type;
        setDuration(300);
        if (type == 0) {
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Fraction of the full height to show; for type 0 at time 0.5 with a 100 px height, the
        // view is 50 px tall.
        float shown = type == 0 ? interpolatedTime : 1f - interpolatedTime;
        view.getLayoutParams().height = (int) (height * shown);
        if (type == 1 && interpolatedTime >= 1f) {
            view.setVisibility(View.GONE);
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
