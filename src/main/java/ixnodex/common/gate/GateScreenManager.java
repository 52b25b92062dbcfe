/*
 * Splits the screen into left and right halves for a gate screen and reports gestures on one swipe
 * view to an IGateScreenListener. Each setLayoutView call posts readPositions, which waits until
 * all five keyed views are laid out, then records their rest x positions and the centre limits
 * once and calls onScreenFormatted. The touch listener keeps downX and a dragging flag between
 * events. A touch that never moves past the touch slop becomes a click on the half it began in,
 * while a drag reports its distance on each move and a final selection on release.
 */
package ixnodex.common.gate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Split gate screen: measures the screen halves and the rest positions of the info and label views,
 * and turns touches on the swipe view into clicks (by half) and drags (by distance from the touch
 * down) for its listener.
 */
public class GateScreenManager {

    public static final String SELECTION_LEFT = "SELECTION_LEFT";
    public static final String SELECTION_RIGHT = "SELECTION_RIGHT";
    public static final String SELECTION_IDLE = "SELECTION_IDLE";

    /**
     * All five keys must be registered and laid out before positions are read; while any is
     * missing, readPositions returns early.
     */
    private static final String[] LAYOUT_KEYS = {"LEFT_INFO", "LEFT_LABEL", "LEFT_CONTENT", "RIGHT_INFO", "RIGHT_LABEL"};

    private final int screenWidth;
    private final int halfWidth;
    private final int touchSlop;
    private final Map<String, View> layoutViews = new HashMap<>();
    private IGateScreenListener listener;

    private float leftLabelPosition;
    private float rightLabelPosition;
    private float leftCenterLimit;
    private float rightCenterLimit;
    private float leftInfoPosition;
    private float rightInfoPosition;
    /**
     * Set once the positions are read; after that readPositions does nothing, so later
     * setLayoutView calls do not update the stored positions.
     */
    private boolean finisLayout;

    /**
     * Raw x of the last ACTION_DOWN; the delta of every later event in the gesture is measured
     * from it.
     */
    private float downX;
    private boolean dragging;

    public GateScreenManager(Activity activity) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        halfWidth = screenWidth / 2;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setGateScreenListener(IGateScreenListener listener) {
        this.listener = listener;
    }

    /** both backgrounds keep the full screen width, so the left half only crops its image */
    public void setBackgroundView(ImageView left, ImageView right) {
        left.getLayoutParams().width = screenWidth;
        right.getLayoutParams().width = screenWidth;
    }

    /** keys LEFT_INFO, LEFT_LABEL, LEFT_CONTENT, RIGHT_INFO, RIGHT_LABEL; positions are read once all are laid out */
    public void setLayoutView(String key, View view) {
        layoutViews.put(key, view);
        // Each registration posts one attempt, and whichever attempt first finds all five views
        // laid out reads the positions.
        view.post(this::readPositions);
    }

    private void readPositions() {
        if (finisLayout) return;
        for (String key : LAYOUT_KEYS) {
            View view = layoutViews.get(key);
            if (view == null || !view.isLaidOut()) return;
        }
        View leftLabel = layoutViews.get("LEFT_LABEL");
        View rightLabel = layoutViews.get("RIGHT_LABEL");
        leftLabelPosition = leftLabel.getX();
        rightLabelPosition = rightLabel.getX();
        // labels stop at the centre line while dragging
        leftCenterLimit = halfWidth - leftLabel.getWidth();
        rightCenterLimit = halfWidth;
        leftInfoPosition = layoutViews.get("LEFT_INFO").getX();
        rightInfoPosition = layoutViews.get("RIGHT_INFO").getX();
        finisLayout = true;
        // The listener hears that positions are ready only here, so a listener set after this
        // point gets no call.
        if (listener != null) listener.onScreenFormatted();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setSwipeView(View view) {
        view.setOnTouchListener((v, event) -> {
            if (listener == null) return false;
            // Computed before the switch, so on ACTION_DOWN it uses the previous gesture's downX
            // and is not used there.
            int delta = (int) (event.getRawX() - downX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Once the slop is passed, dragging stays true for the rest of the gesture and
                    // later small moves are still reported; with a slop of 16, a 10 px move is
                    // ignored until the finger goes past 16 px.
                    if (dragging || Math.abs(delta) > touchSlop) {
                        dragging = true;
                        listener.onScreenDrag(delta);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        // A tap's side comes from where it went down: on a 1080 px screen downX
                        // 539 is LEFT and 540 is RIGHT.
                        listener.onScreenClick(downX < halfWidth ? SELECTION_LEFT : SELECTION_RIGHT);
                    } else {
                        // a drag over a quarter of the screen opens the side it uncovers
                        String selection = SELECTION_IDLE;
                        // With width 1080 the threshold is 270: a drag of +300 gives
                        // SELECTION_LEFT, -300 gives SELECTION_RIGHT, and exactly +270 stays
                        // SELECTION_IDLE.
                        if (delta > screenWidth / 4) selection = SELECTION_LEFT;
                        else if (delta < -screenWidth / 4) selection = SELECTION_RIGHT;
                        listener.onScreenTouchUp(selection, delta);
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag always ends as SELECTION_IDLE, and a cancelled tap reports
                    // nothing.
                    if (dragging) listener.onScreenTouchUp(SELECTION_IDLE, delta);
                    dragging = false;
                    return true;
            }
            // Any other action, such as a second pointer, is not consumed.
            return false;
        });
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getHalfWidth() {
        return halfWidth;
    }

    public float getLeftLabelPosition() {
        return leftLabelPosition;
    }

    public float getRightLabelPosition() {
        return rightLabelPosition;
    }

    public float getLeftCenterLimit() {
        return leftCenterLimit;
    }

    public float getRightCenterLimit() {
        return rightCenterLimit;
    }

    public float getLeftInfoPosition() {
        return leftInfoPosition;
    }

    public float getRightInfoPosition() {
        return rightInfoPosition;
    }

    /**
     * The position getters return 0 until this turns true, so callers can check it before using
     * them.
     */
    public boolean isFinisLayout() {
        return finisLayout;
    }
}
