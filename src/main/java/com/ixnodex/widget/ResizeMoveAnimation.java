/*
 * Animates a view from its current bounds to a target left, top, width and height by linearly
 * interpolating each value per frame and laying the view out directly. The start bounds are
 * captured once, in the constructor.
 */
package com.ixnodex.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeMoveAnimation extends Animation
{
	private float toWidth;
	private float toHeight;
	private float toLeft;
	private float toTop;

	private float fromWidth;
	private float fromHeight ;
	private float fromLeft;
	private float fromTop;

	private View view;

	public ResizeMoveAnimation(View v, int left, int top, int width, int height) {
		view = v;
		toLeft = left;
		toTop = top;
		toWidth = width;
		toHeight = height;

		fromLeft = view.getLeft();
		fromTop = view.getTop();

		fromWidth = view.getWidth();
		fromHeight = view.getHeight();

		// Duration is 10 ms, so the change is nearly instant.
		setDuration(10);
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {

		// Each value is from + (to - from) * t, truncated to int; e.g. going from 0 to 200 at t =
		// 0.25 gives 50.
		int left = (int)(fromLeft + (((toLeft - fromLeft) * interpolatedTime)));
		int top = (int)(fromTop + (((toTop - fromTop) * interpolatedTime)));
		int width = (int)((fromWidth + ((toWidth - fromWidth) * interpolatedTime)));
		int height = (int)((fromHeight + ((toHeight - fromHeight) * interpolatedTime)));

		// Sets the layout params too, so the new size survives the layout pass that requestLayout
		// triggers; the position is set only through layout.
		ViewGroup.LayoutParams p = view.getLayoutParams();
		p.width = width;
		p.height = height;
		view.layout(left,top,left+width,top+height);
		view.requestLayout();
	}
}
