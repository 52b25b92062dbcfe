/*
 * Lays children out left to right and starts a new line when the next child would pass the content
 * width. `onMeasure` and `onLayout` walk the children with the same wrapping rule, so the measured
 * size matches the placement. The spacing for each child comes from its own
 * `FlowLayout.LayoutParams`. Children that are GONE are skipped in both passes.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 자식을 왼쪽부터 놓고, 줄이 차면 다음 줄로 넘기는 레이아웃 (해시태그 목록).
 * 자식 간격은 LayoutParams(가로 간격, 세로 간격).
 */
public class FlowLayout extends ViewGroup {

    /**
     * Each child's spacing is added after it, to its right and below it, including after the last
     * child of a line.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // When the width is UNSPECIFIED the children never wrap during measuring and form a single
        // line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // Children are measured at their natural size, with no width limit from this layout.
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0, y = 0, lineHeight = 0, maxX = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childSpec, childSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A child is moved to a new line only when it is not first on the line, so one child
            // wider than the line still sits alone on its own line. Example with width 300,
            // spacing 10 and children 100, 120 and 90 wide: x becomes 110, then 240, then 240+90 >
            // 300, so the third child wraps.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + lp.horizontalSpacing;
            // Includes the trailing spacing. In the example above, maxX is 240, not 230.
            maxX = Math.max(maxX, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // `resolveSize` fits the wanted size to the parent's measure spec.
        setMeasuredDimension(resolveSize(maxX + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Always wraps against the real laid-out width, even if measuring ran unbounded.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + lp.horizontalSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Keeps the casts to `FlowLayout.LayoutParams` in measure and layout valid, because any
        // other kind gets replaced.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML attributes are ignored; children inflated from XML get zero spacing and
        // WRAP_CONTENT.
        return new LayoutParams(0, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0);
    }
}
