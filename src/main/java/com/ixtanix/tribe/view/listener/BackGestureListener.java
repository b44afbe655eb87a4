package com.ixtanix.tribe.view.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixtanix.tribe.base.BaseActivity;
import com.ixtanix.tribe.base.BaseFragmentActivity;
import com.ixtanix.tribe.view.MyActivity;

/**
 * 监听滑动的listener
 */
public class BackGestureListener implements GestureDetector.OnGestureListener {

	/**
	 * Only one of activity and fragmentActivity is non-null, set by whichever constructor ran.
	 */
	BaseActivity activity;

	BaseFragmentActivity fragmentActivity;

	/** Set once a swipe has acted; each new touch clears it. */
	private boolean slipped;

	public BackGestureListener(BaseActivity activity) {
		this.activity = activity;
	}

	public BackGestureListener(BaseFragmentActivity activity) {
		this.fragmentActivity = activity;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		slipped = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 判断滑动方向
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (slipped) {
			return false;
		}

		int mScreenWidth;

		if (activity == null) {

			mScreenWidth = MyActivity.getWindowsWidth(fragmentActivity);
		} else {
			mScreenWidth = MyActivity.getWindowsWidth(activity);
		}

		// Both limits are 40% of the window width. On a 1080 px wide window the finger must move
		// more than 432 px right while drifting less than 432 px vertically. onScroll fires
		// repeatedly during a drag; only the first move past the limit acts.
		if (e2.getX() - e1.getX() > mScreenWidth * 0.4
				&& Math.abs(e1.getY() - e2.getY()) < (mScreenWidth * 0.4)) {

			slipped = true;
			if (activity != null) {

				activity.onSlipLeft();
			}

			if (fragmentActivity != null) {

				fragmentActivity.onSlipLeft();
			}

			return true;
		} else if (e1.getX() - e2.getX() > mScreenWidth * 0.4
				&& Math.abs(e2.getY() - e1.getY()) < (mScreenWidth * 0.4)) {

			slipped = true;
			if (activity != null) {

				activity.onSlipRight();
			}

		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return false;
	}

}
