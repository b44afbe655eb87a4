/*
 * Horizontal scroll view for the channel tab row. setParam hands it the inner tab layout and the
 * two shade images. After every layout pass and every scroll, updateShades works out from the
 * scroll offset which shades to show.
 */
package com.ixtanix.tribe.view.controlsView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The tab row's scroll view. The left and right shades show only where more tabs lie beyond that
 * edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View layout;
	private ImageView shadeLeft;
	private ImageView shadeRight;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only layout and the two shades are kept; until this is called, updateShades does nothing.
	 */
	public void setParam(Activity activity, int windowWidth, LinearLayout layout,
			ImageView shadeLeft, ImageView shadeRight, LinearLayout moreLayout,
			RelativeLayout column) {
		this.layout = layout;
		this.shadeLeft = shadeLeft;
		this.shadeRight = shadeRight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShades();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	private void updateShades() {
		if (layout == null) {
			return;
		}
		int x = getScrollX();
		shadeLeft.setVisibility(x > 0 ? View.VISIBLE : View.GONE);
		// Example: tabs 800 wide in a view 480 wide, scrolled to 300. Since 300 + 480 = 780 < 800,
		// the right shade shows; at a scroll of 320 it hides.
		shadeRight.setVisibility(x + getWidth() < layout.getWidth() ? View.VISIBLE : View.GONE);
	}
}
