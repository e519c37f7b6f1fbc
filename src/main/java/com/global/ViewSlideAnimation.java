package com.global;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Slides a card between its place over a list row and its open place by animating the top and
 * bottom margins of its ConstraintLayout params. The first run opens the card to the given
 * closed-size margins (left/right as set, top and bottom of the open card at closedHeight, width
 * never below closedWidth); after setParams(params, top, bottom, height) the next run takes it back
 * to the row: top margin top, bottom margin bottom.
 */
public class ViewSlideAnimation extends Animation {

	private final View view;
	private ConstraintLayout.LayoutParams params;
	private int startTop;
	private int startBottom;
	private int endTop;
	private int endBottom;
	private final int minWidth;

	public ViewSlideAnimation(View view, ConstraintLayout.LayoutParams params, int closedWidth, int closedHeight) {
		this.view = view;
		this.params = params;
		this.minWidth = closedWidth;
		this.endTop = closedHeight;
		this.endBottom = closedHeight;
	}

	public void setParams(ConstraintLayout.LayoutParams params, int top, int bottom, int height) {
		this.params = params;
		this.endTop = top;
		this.endBottom = bottom;
		if (params.height > 0) {
			params.height = height;
		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		startTop = params.topMargin;
		startBottom = params.bottomMargin;
		if (view.getMinimumWidth() < minWidth) {
			view.setMinimumWidth(minWidth);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		params.topMargin = (int) (startTop + (endTop - startTop) * interpolatedTime);
		params.bottomMargin = (int) (startBottom + (endBottom - startBottom) * interpolatedTime);
		view.setLayoutParams(params);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
