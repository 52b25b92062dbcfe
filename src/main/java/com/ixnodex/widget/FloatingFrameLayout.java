/*
 * Hosts one content child that can fill this layout or shrink to a small portrait window anchored
 * near the bottom-right corner, and hosts a live-broadcast or service fragment inside it. The
 * constructor reads attributes for the child id, mini height and margins. onFinishInflate then
 * finds the child and builds a ResizeTransformer, which holds the mini size, and a
 * DragTouchHandler on the child. A ViewDragHelper callback clamps vertical drags to the range from
 * the top padding to height minus mini height, and tracks dragOffset from 0 at the top to 1 at the
 * bottom. The shared state field decides which OnDragListener callbacks fire, and the most
 * recently attached fragment becomes that listener.
 */
package com.ixnodex.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnodex.R;
import com.ixnodex.fcm.RJSONParser;
import com.ixnodex.laview.LaViewServiceScreenFragment;
import com.ixnodex.livebroadcast.view.watchlive.WatchLiveBroadcastFragment;

import util.DragTouchHandler;
import util.SettingCrypto;
import util.StringDecoder;

public class FloatingFrameLayout extends RelativeLayout
{
    /**
     * The two layout states stored in state; only 1 counts as minimized, and every other value
     * reads as maximized in isMaximized and slideToOffset.
     */
    private static final  int STATE_MAXIMIZED   = 0;
    private static final  int STATE_MINIMIZED   = 1;

    public static final   int DRAG_STATE_IDLE     = ViewDragHelper.STATE_IDLE;
    public static final   int DRAG_STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;

    /**
     * Equals STATE_MAXIMIZED, so both are 0.
     */
    public static final   int GRAVITY_TOP         = STATE_MAXIMIZED;
    public static final   int DRAG_EDGE_TOP       = 0;

    /**
     * Created in the constructor only after readAttributes, with sensitivity 1f, the helper's
     * default touch slop.
     */
    private final ViewDragHelper dragHelper;

    /**
     * Resolved from contentViewId in onFinishInflate and null until then, so onLayout, minimize,
     * expand and the drag callbacks need inflation to have finished.
     */
    private View topView;
    private int contentViewId;
    private int dragViewId;

    private DragTouchHandler touchHandler;

    /**
     * Pixel height of the minimized child from the attribute; 0 or less makes initViews derive it
     * from the display width.
     */
    private int miniHeight;
    private int marginRight;
    /**
     * Gaps from the right and bottom edges for the minimized child; a zero marginBottom is
     * replaced on the first minimize once the child has a height.
     */
    private int marginBottom;

    /**
     * Fraction of the vertical drag range the child has moved, 0 at the top padding and 1 at the
     * lowest allowed top; written by the drag callback and setDragOffsetOf.
     */
    private float dragOffset;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Internal state
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public interface OnDragListener
    {
        void onDragMinimized();

        void onDragMaximized();

        void onDragSingleTap();

        void onDragMinSize(int width, int height);

        /**
         * Default body does nothing, so implementers may skip link handling.
         */
        default void onDragHandleUrl(String linkUrl) {}
    }

    /**
     * Also handed to touchHandler when one exists, so taps and drags on the child reach the same
     * listener.
     */
    private OnDragListener dragListener = null;

    private int state = STATE_MAXIMIZED;

    private WatchLiveBroadcastFragment liveFragment = null;
    /**
     * Built in initViews; the mini-size getters and applyLayoutState dereference it, so they must
     * not run before inflation.
     */
    private ResizeTransformer transformer = null;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public FloatingFrameLayout(Context context)
    {
        this(context, null);
    }

    public FloatingFrameLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FloatingFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Attributes are read before the helper is created so the mini height and margins are set
        // before any drag can happen.
        readAttributes(attrs);

        dragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback(this));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Public Interfaces
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setOnDragListener(OnDragListener listener)
    {
        this.dragListener = listener;

        if (touchHandler != null)
            touchHandler.setDragListener(listener);
    }

    public int getState()
    {
        return state;
    }

    public boolean isMaximized()
    {
        return (state == STATE_MAXIMIZED);
    }

    public boolean isMinimized()
    {
        return (state == STATE_MINIMIZED);
    }

    public void minimize()
    {
        // The shrink animation starts before state changes, and the listener hears of it only
        // after both.
        applyLayoutState(STATE_MINIMIZED);

        state = STATE_MINIMIZED;

        if (dragListener != null)
            dragListener.onDragMinimized();
    }

    public int getTopViewMiniHeight()
    {
        return transformer.getMiniViewHeight();
    }

    public int getTopViewMiniWidth()
    {
        return transformer.getMiniViewWidth();
    }

    public void expand()
    {
        // Restores MATCH_PARENT sizing first, then records the state and notifies the listener.
        applyLayoutState(STATE_MAXIMIZED);

        state = STATE_MAXIMIZED;

        if (dragListener != null)
            dragListener.onDragMaximized();
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        // Children exist only after inflation, so the content child is looked up here and not in
        // the constructor.
        topView = findViewById(contentViewId);

        initViews();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Only the content child is positioned, at its current left and top with its measured
        // size, so a spot reached by dragging survives a relayout.
        int left = topView.getLeft();
        int top = topView.getTop();
        int right = left + topView.getMeasuredWidth();
        int bottom = top + topView.getMeasuredHeight();

        topView.layout(left, top, right, bottom);
    }

    public boolean handleBackPressed()
    {
        // With no live fragment this reports true; otherwise the fragment's own answer is
        // returned.
        return ((liveFragment != null) ? liveFragment.onBackPressed() : true);
    }

    public void showLiveBroadcast(FragmentManager fragmentManager, Bundle args)
    {
        // Any earlier live fragment is removed first, so at most one is tracked.
        if (liveFragment != null)
            removeLiveBroadcast(fragmentManager);

        setVisibility(View.VISIBLE);

        liveFragment = new WatchLiveBroadcastFragment();
        if (args != null)
            liveFragment.setArguments(args);

        // The fragment becomes the drag listener, so it must implement OnDragListener and replaces
        // any earlier listener.
        setOnDragListener(liveFragment);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.wbf_live_player, liveFragment);
        // commitAllowingStateLoss lets this run after the host saved its state, at the cost that
        // the change may not be restored.
        ft.commitAllowingStateLoss();
    }

    public void removeLiveBroadcast(FragmentManager fragmentManager)
    {
        // Nothing to remove when no live fragment is attached; repeated calls do nothing.
        if (liveFragment == null)
            return;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(liveFragment);
        ft.commitAllowingStateLoss();

        liveFragment = null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // What FloatingFrameManager calls: the live broadcast is the popup content, the la-view screen the service one
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final String KEY_STATE = "floating_frame_state";

    private LaViewServiceScreenFragment serviceFragment = null;

    public void attachContent(FragmentManager fragmentManager, Bundle args)
    {
        showLiveBroadcast(fragmentManager, args);
    }

    public void detachContent(FragmentManager fragmentManager)
    {
        removeLiveBroadcast(fragmentManager);
    }

    public void attachServiceContent(FragmentManager fragmentManager, Bundle args)
    {
        // Mirrors showLiveBroadcast for the service container; unlike it, the arguments are set
        // even when null.
        if (serviceFragment != null)
            detachServiceContent(fragmentManager);

        setVisibility(View.VISIBLE);

        serviceFragment = new LaViewServiceScreenFragment();
        serviceFragment.setArguments(args);
        // Whichever fragment was attached last, live or service, now receives the drag callbacks.
        setOnDragListener(serviceFragment);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.wbf_service_player, serviceFragment);
        ft.commitAllowingStateLoss();
    }

    public void detachServiceContent(FragmentManager fragmentManager)
    {
        if (serviceFragment == null)
            return;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(serviceFragment);
        ft.commitAllowingStateLoss();

        serviceFragment = null;
    }

    // content attached, shown or not
    public boolean isActive()
    {
        return (liveFragment != null || serviceFragment != null);
    }

    // content attached and shown
    public boolean isOpened()
    {
        return isActive() && getVisibility() == View.VISIBLE;
    }

    public void resume()
    {
        // Only visibility changes here; attached fragments stay in place, so isActive is
        // unaffected and isOpened follows visibility.
        setVisibility(View.VISIBLE);
    }

    public void pause()
    {
        setVisibility(View.GONE);
    }

    public void release()
    {
        // Clears the listener and forgets both fragments without removing them through the
        // FragmentManager.
        setOnDragListener((OnDragListener) null);
        liveFragment = null;
        serviceFragment = null;
    }

    // Main passes the broadcast's extras, which may be null (restore without a saved state shows the frame maximized)
    public void saveState(Bundle args)
    {
        // A null bundle saves nothing.
        if (args != null)
            args.putInt(KEY_STATE, state);
    }

    public void restoreState(Bundle args)
    {
        // A missing key defaults to maximized; both branches re-apply the layout and notify the
        // listener.
        if (args != null && args.getInt(KEY_STATE, STATE_MAXIMIZED) == STATE_MINIMIZED)
            minimize();
        else
            expand();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the service fragment receives results; the live fragment is not told.
        if (serviceFragment != null)
            serviceFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews()
    {
        transformer = new ResizeTransformer(topView, this);

        // Worked example: a display 1080 px wide gives a mini width of 360 and height 360*16/9 =
        // 640, a 9:16 portrait window.
        if (miniHeight <= 0)
        {
            Context context = getContext();

            // The service name comes from a decode helper; releases below Lollipop ask through the
            // application context.
            WindowManager wm = (WindowManager) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                                ? context.getSystemService(RJSONParser.xorDecode(""))
                                                : context.getApplicationContext().getSystemService(StringDecoder.decode("")));
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            int miniWidth = metrics.widthPixels / 3;
            miniHeight = miniWidth * 16 / 9;

            transformer.setMiniViewHeight(miniHeight);
            transformer.setMiniViewWidth(miniWidth);
        }
        else
        {
            transformer.setMiniViewHeight(miniHeight);
            // A set height keeps the same ratio: 640 gives a width of 640*9/16 = 360.
            transformer.setMiniViewWidth(miniHeight * 9 / 16);
        }

        // The handler gets both this layout and the child, and takes over all touches on the
        // child.
        touchHandler = new DragTouchHandler(getContext(), this, topView);
        topView.setOnTouchListener(touchHandler);
    }

    private void readAttributes(AttributeSet attr)
    {
        // Indices 0 to 4 of the dgview styleable: 2 is the content id, 0 the drag id, 1 the mini
        // height, 4 the right margin and 3 the bottom margin, each defaulting to 0.
        TypedArray ta = getContext().obtainStyledAttributes(attr, R.styleable.dgview);
        contentViewId = ta.getResourceId(2, 0);
        dragViewId = ta.getResourceId(0, 0);
        miniHeight = ta.getDimensionPixelSize(1, 0);

        marginRight = ta.getDimensionPixelSize(4, 0);
        marginBottom = ta.getDimensionPixelSize(3, 0);
        // The TypedArray must be recycled once every value has been read.
        ta.recycle();
    }

    public void printLog(String msg)
    {
        System.out.println(msg);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void smoothSlideTo(float dragOffset)
    {
        int topBound = getPaddingTop();
        // Example: height 1920 and mini height 640 give a range of 1280, so offset 0.5 targets
        // paddingTop + 640.
        int y = topBound + (int)(dragOffset * getVerticalDragRange());

        // A true result means the slide needs more frames, so a redraw on the next animation frame
        // is posted.
        if (dragHelper.smoothSlideViewTo(topView, topView.getLeft(), y))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    private boolean slideToOffset(float offset)
    {
        int topBound = getPaddingTop();
        int y = (int)(topBound + (offset * getVerticalDragRange()));

        // State flips before the slide starts, and only exactly 1f counts as minimized, so an
        // offset of 0.99 leaves the state maximized.
        if (offset == 1f)
            state = STATE_MINIMIZED;
        else
            state = STATE_MAXIMIZED;

        if (dragHelper.smoothSlideViewTo(topView, topView.getLeft(), y))
        {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }

        return false;
    }

    private void maximize()
    {
        // Unlike expand, this moves the child through the drag helper and leaves its layout params
        // alone.
        slideToOffset(0f);

        if (dragListener != null)
            dragListener.onDragMaximized();
    }

    private void slideToMinimized()
    {
        slideToOffset(1f);

        if (dragListener != null)
            dragListener.onDragMinimized();
    }

    private boolean hitTestChild(View v, int x, int y)
    {
        if (v instanceof ViewGroup)
        {
            ViewGroup parent = (ViewGroup)v;

            // return true if any child of the view group can be hit by the motion event
            for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++)
            {
                View child = parent.getChildAt(childIndex);

                if (child.getVisibility() == View.VISIBLE)
                {
                    Rect rect = new Rect();
                    child.getHitRect(rect);
                    if (rect.contains(x, y))
                    {
                        if (child instanceof ViewGroup)
                        {
                            if (hitTestChild(child, x - rect.left, y - rect.top))
                                return true;
                        }
                        else if (child.isEnabled() && (child.isClickable() || child.isLongClickable() || child.isFocusableInTouchMode()))
                            return true;

                    }
                }
            }
        }
        else
        {
            if (v.getVisibility() == View.VISIBLE)
            {
                Rect rect = new Rect();
                v.getHitRect(rect);
                if (rect.contains(x, y) && v.isEnabled() && (v.isClickable() || v.isLongClickable() || v.isFocusableInTouchMode()))
                    return true;
            }
        }

        return false;
    }

    private boolean isPointInView(View view, int x, int y)
    {
        int[] l = new int[2];
        view.getLocationOnScreen(l);
        int viewScreenX = l[0];
        int viewScreenY = l[1];

        l = new int[2];
        this.getLocationOnScreen(l);
        int parentScreenX = l[0];
        int parentScreenY = l[1];

        // The point is relative to this layout, so adding this layout's screen origin makes it
        // comparable with the view's screen position; the bounds are half-open.
        x = parentScreenX + x;
        y = parentScreenY + y;

        return (x >= viewScreenX && x < viewScreenX + view.getWidth()
                && y >= viewScreenY && y < viewScreenY + view.getHeight());
    }

    private void applyLayoutState(int state)
    {
        if (state == STATE_MAXIMIZED)
        {
            // Going back to full size only resets the params to MATCH_PARENT and lets the next
            // layout pass size the child.
            ViewGroup.LayoutParams surfaceParams = topView.getLayoutParams();
            surfaceParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surfaceParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topView.setLayoutParams(surfaceParams);

            topView.layout(0, 0, 0, 0);
        }
        else
        {
            if (marginBottom == 0)
            {
                // adjust player view so that its vertical center is the screen vertical center
                if (topView.getHeight() > 0)
                    marginBottom = (topView.getHeight() / 2) - (transformer.getMiniViewHeight() / 2);
            }

            int miniWidth = transformer.getMiniViewWidth();
            int miniHeight = transformer.getMiniViewHeight();

            // Example: parent 1080x1920, mini 360x640, margins 0 and 640 give left 720 and top
            // 640.
            int left = getWidth() - miniWidth - marginRight;
            int top = getHeight() - miniHeight - marginBottom;

            Animation resizeAnim = new ResizeMoveAnimation(topView, left, top, miniWidth, miniHeight);
            topView.startAnimation(resizeAnim);
        }
    }

    private boolean isTopViewAboveMiddle()
    {
        // Compares the child's center, including translation, with half the parent height.
        return transformer.isAboveTheMiddle();
    }

    private float getVerticalDragOffset()
    {
        // Float division, so top 640 over range 1280 gives 0.5.
        return topView.getTop() / getVerticalDragRange();
    }

    private float getVerticalDragRange()
    {
        // The lowest top the child may take: height 1920 minus mini 640 leaves 1280.
        return getHeight() - getTopViewMiniHeight();
    }

    private void updateMiniSize()
    {
        // Size and position are both derived from the dragOffset set by the last position change.
        transformer.updateSize(dragOffset);
    }

    private void applyPosition()
    {
        transformer.updatePosition(dragOffset);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Inner Classes
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private class DragHelperCallback extends ViewDragHelper.Callback
    {
        /**
         * Release speed, in pixels per second, that decides the end state regardless of position.
         */
        private static final float Y_MIN_VELOCITY = 1000f;
        private static final float X_MIN_VELOCITY = 1500f;

        /**
         * Refers to the same instance as FloatingFrameLayout.this.
         */
        private FloatingFrameLayout dgvLayout;

        public DragHelperCallback(FloatingFrameLayout layout)
        {
            this.dgvLayout = layout;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx)
        {
            if (getState() == 999)
                return super.clampViewPositionHorizontal(child, left, dx);

            int leftBound = getPaddingLeft();
            // Keeps the whole child inside horizontally, from the left padding to width minus the
            // child's width.
            int rightBound = getWidth() - getTopViewOf(FloatingFrameLayout.this).getWidth();
            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            int topBound = getPaddingTop();
            int bottomBound = getHeight() - getTopViewMiniHeight();
            // Example with height 1920 and mini 640: a requested top of -50 becomes 0 and 2000
            // becomes 1280.
            int newTop = Math.min(Math.max(top, topBound), bottomBound);

            return newTop;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            // Recomputed on every move so onViewReleased and the resize steps see the current
            // fraction.
            dragOffset = getVerticalDragOffsetOf(FloatingFrameLayout.this);

            System.out.println(SettingCrypto.decode("") + getDragOffsetOf(FloatingFrameLayout.this));

            // While maximized, the child is resized and repositioned as it moves; when minimized
            // it only redraws.
            if (getStateOf(FloatingFrameLayout.this) == STATE_MAXIMIZED)
            {
                updateMiniSizeOf(FloatingFrameLayout.this);
                applyPositionOf(FloatingFrameLayout.this);
            }
            else
                invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel)
        {
            int top = getPaddingTop();

            // if yvel (Y velocity) is greater than 0, the view was swiped downwards
            // if yvel is equal to zero, Y position of the view will be used
            if (yvel > 0 || (yvel == 0 && getDragOffsetOf(FloatingFrameLayout.this) > 0.5f))
                top += getVerticalDragRangeOf(FloatingFrameLayout.this);

            getDragHelperOf(FloatingFrameLayout.this).settleCapturedViewAt(releasedChild.getLeft(), top);
            invalidate();

            // A second decision then slides the child using the threshold or the midpoint; at yvel
            // 500 the midpoint test decides.
            triggerOnReleaseActionsWhileVerticalDrag(yvel);
        }

        @Override
        public void onViewDragStateChanged(int state)
        {
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            // Only the content child may be dragged; any other child is refused.
            return (child == getTopViewOf(FloatingFrameLayout.this));
        }

        private void triggerOnReleaseActionsWhileVerticalDrag(float yVel)
        {
            // Example: -1200 maximizes and 1200 minimizes; speeds between -1000 and 1000 fall back
            // to where the child's center sits.
            if (yVel < 0 && yVel <= -Y_MIN_VELOCITY)
            {
                maximizeOf(dgvLayout);
            }
            else if (yVel > 0 && yVel >= Y_MIN_VELOCITY)
            {
                minimizeOf(dgvLayout);
            }
            else if (isAboveMiddleOf(dgvLayout))
            {
                maximizeOf(dgvLayout);
            }
            else
            {
                minimizeOf(dgvLayout);
            }
        }

    }

    public class ResizeTransformer
    {
        private final View topView;
        private final View parent;
        private ViewGroup.LayoutParams layoutParams;

        private int miniViewHeight;
        private int miniViewWidth;

        public ResizeTransformer(View topView, View parent)
        {
            this.topView = topView;
            this.parent = parent;
            // Keeps the child's params object and mutates it in place in both updateSize methods.
            this.layoutParams = topView.getLayoutParams();
        }

        public int getFullHeight()
        {
            // Full size is the parent's measured size, so it is 0 before the first measure pass.
            return parent.getMeasuredHeight();
        }

        public int getFullWidth()
        {
            return parent.getMeasuredWidth();
        }

        public int getMiniViewHeight()
        {
            return miniViewHeight;
        }

        public int getMiniViewWidth()
        {
            return miniViewWidth;
        }

        public boolean isAboveTheMiddle()
        {
            int parentHeight = parent.getHeight();
            double Y_middle = parentHeight * 0.5;
            // Example: parent 1920, child y 600 and height 640 put the center at 920, which is
            // below 960, so true.
            return (topView.getY() + (topView.getHeight() * 0.5f)) < Y_middle;
        }

        public void setMiniViewHeight(int miniViewHeight)
        {
            this.miniViewHeight = miniViewHeight;
        }

        public void setMiniViewWidth(int miniViewWidth)
        {
            this.miniViewWidth = miniViewWidth;
        }

        public void updatePosition(float dragOffset)
        {
            int left = topView.getLeft();
            // Keeps the current left and top and takes the size from the params.
            int right = left + layoutParams.width;
            int top = topView.getTop();
            int bottom = top + layoutParams.height;

            topView.layout(left, top, right, bottom);
        }

        public void updatePosition(int marginRight, int marginBottom)
        {
            // Anchors the child to the bottom-right corner, inset by the margins, using the mini
            // size.
            int left = getFullWidth() - getMiniViewWidth() - marginRight;
            int right = left + layoutParams.width;
            int top = getFullHeight() - getMiniViewHeight() - marginBottom;
            int bottom = top + layoutParams.height;

            topView.layout(left, top, right, bottom);
        }

        public void updateSize()
        {
            // Sets the params to the mini size and applies them.
            layoutParams.width = getMiniViewWidth();
            layoutParams.height = getMiniViewHeight();
            topView.setLayoutParams(layoutParams);
        }

        public void updateSize(float dragOffset)
        {
            // Interpolates linearly from full size at offset 0 to mini size at 1: with 1080x1920
            // full, 360x640 mini and offset 0.5, width is 0.5*720 + 360 = 720 and height 0.5*1280
            // + 640 = 1280.
            layoutParams.width = (int)((1f - dragOffset) * (getFullWidth() - getMiniViewWidth()));
            layoutParams.width += getMiniViewWidth();

            layoutParams.height = (int)((1f - dragOffset) * (getFullHeight() - getMiniViewHeight()));
            layoutParams.height += getMiniViewHeight();

            topView.setLayoutParams(layoutParams);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Static accessors
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public static View getTopViewOf(FloatingFrameLayout layout)
    {
        // These static accessors give the inner callback and outside callers access to private
        // fields and methods of a given instance.
        return layout.topView;
    }

    public static float getVerticalDragRangeOf(FloatingFrameLayout layout)
    {
        return layout.getVerticalDragRange();
    }

    public static float getVerticalDragOffsetOf(FloatingFrameLayout layout)
    {
        return layout.getVerticalDragOffset();
    }

    public static float getDragOffsetOf(FloatingFrameLayout layout)
    {
        return layout.dragOffset;
    }

    public static float setDragOffsetOf(FloatingFrameLayout layout, float offset)
    {
        layout.dragOffset = offset;
        // Returns the value it stored, so a caller can assign and use it in one step.
        return offset;
    }

    public static ViewDragHelper getDragHelperOf(FloatingFrameLayout layout)
    {
        return layout.dragHelper;
    }

    public static boolean isAboveMiddleOf(FloatingFrameLayout layout)
    {
        return layout.isTopViewAboveMiddle();
    }

    public static void maximizeOf(FloatingFrameLayout layout)
    {
        // Goes through the drag-helper slide, not the layout-params path used by expand.
        layout.maximize();
    }

    public static void minimizeOf(FloatingFrameLayout layout)
    {
        // Maps to slideToMinimized, a drag-helper slide to offset 1, not the animated minimize.
        layout.slideToMinimized();
    }

    public static void applyPositionOf(FloatingFrameLayout layout)
    {
        layout.applyPosition();
    }

    public static void updateMiniSizeOf(FloatingFrameLayout layout)
    {
        layout.updateMiniSize();
    }

    public static int getStateOf(FloatingFrameLayout layout)
    {
        return layout.state;
    }

    // convert dp to px
    public static int dpToPx(Context context, float dp)
    {
        Resources r = context.getResources();
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 16 dp at
        // density 2.75 gives 44.5, which becomes 44.
        int px = (int) (dp * r.getDisplayMetrics().density + 0.5f);

        return px;
    }
}
