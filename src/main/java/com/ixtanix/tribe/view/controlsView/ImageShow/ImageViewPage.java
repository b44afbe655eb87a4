/*
 * A ViewPager subclass that exposes a public PhotoView field and has a private helper measuring
 * how far the first finger moved between press and release.
 */
package com.ixtanix.tribe.view.controlsView.ImageShow;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoView;

public class ImageViewPage extends ViewPager {

	public PhotoView mCurrentView;

	PointF last;

	public ImageViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ImageViewPage(Context context) {

		super(context);

	}

	/**
	 * 按下时记录起点，抬起时返回相对起点的位移，其余情况返回 null
	 */
	private float[] handleMotionEvent(MotionEvent event) {
		float[] result = null;
		// Masking with ACTION_MASK sends pointer-down and pointer-up events from extra fingers to
		// neither case, so they return null.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			last = new PointF(event.getX(0), event.getY(0));
			break;

		case MotionEvent.ACTION_UP:
			PointF curr = new PointF(event.getX(0), event.getY(0));
			result = new float[2];
			// last comes from the preceding ACTION_DOWN; for example, down at (100, 200) and up at
			// (40, 210) gives (-60, 10).
			result[0] = curr.x - last.x;
			result[1] = curr.y - last.y;

			break;
		}
		return result;
	}
}
