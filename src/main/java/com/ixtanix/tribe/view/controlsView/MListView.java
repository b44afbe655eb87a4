/*
 * A ListView with pull-down-to-refresh at the top and pull-up-to-load at the bottom, built from an
 * inflated header row and footer row. Touch events record the finger's Y positions, scroll
 * callbacks turn those positions and the visible range into header and footer states, and finger
 * release acts on those states. A worker thread animates the header back by posting messages to
 * mHandler, which updates the views and starts RefreshListener.refreshing() on another thread.
 * Callers end a top refresh with Refreshed() and a bottom load with finishFootView(), which return
 * the list to its idle layout.
 */
package com.ixtanix.tribe.view.controlsView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtanix.tribe.R;

public class MListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * mDownY is the press Y, rebased once the header is fully pulled, and mMoveY is the latest
	 * move Y; their difference drives the header padding and the footer direction.
	 */
	private float mDownY, mMoveY;
	/**
	 * REFRESH_RETURN, REFRESH_BACKING, REFRESH_BACED and REFRESH_DONE are the mHandler message
	 * codes 0 to 3, each handled by one case in handleMessage.
	 */
	private final static int REFRESH_RETURN = 2;
	private int mCurrentScrollState;
	private final static int REFRESH_BACKING = 0;
	private final static int REFRESH_BACED = 1;
	/**
	 * Natural header height from measureView; hiding the header sets its top padding to minus this
	 * value, and a header bottom at or past it marks a full pull.
	 */
	private int mHeaderHeight;
	private int mFootHeight;
	private final static int REFRESH_DONE = 3;
	private boolean isFullScreen;// 屏幕全面板只加载一屏
	private boolean isload;// 屏幕是不是正在加载
	private int lastItem;// listview中显示的最后一个条目
	private int firstItem;// listview中的第几个条目

	/**
	 * States shared by mPullState for the header and mFootState for the footer; the footer only
	 * moves between NONE and OVER.
	 */
	private final static int NONE_PULL_REFRESH = 0;
	private final static int ENTER_PULL_REFRESH = 1;
	private final static int OVER_PULL_REFRESH = 2;
	private final static int EXIT_PULL_REFRESH = 3;
	private int mPullState = NONE_PULL_REFRESH;
	private int mFootState = NONE_PULL_REFRESH;
	private LinearLayout mheadLayout = null;
	private ProgressBar mHeadProgressBar = null;
	private TextView mheadTextView = null;
	private LinearLayout mFootLayout = null;
	private LinearLayout mFootView = null;
	private ProgressBar mFooterProgressBar = null;
	private TextView mFootTextView = null;
	private RefreshListener mRefreshListener = null;
	/**
	 * Result of the last refreshing() call, written on a worker thread and handed to refreshed()
	 * when REFRESH_DONE is handled.
	 */
	private Object mRefreshObject = null;

	/**
	 * Only this constructor inflates the header and footer and installs the scroll listener; the
	 * one-argument constructor leaves those views null.
	 */
	public MListView(Context context, AttributeSet attr) {
		super(context, attr);
		initheadView(context);
		initFoorView(context);
	}

	public MListView(Context context) {
		super(context);
	}

	/**
	 * 刷新数据的数据 的回调接口
	 */
	public interface RefreshListener {
		/**
		 * Runs on a new background thread after a full pull or EnterAppOnRefresh(); its return
		 * value is kept until Refreshed() is called.
		 */
		public Object refreshing();

		/**
		 * Called on mHandler's thread while REFRESH_DONE is handled, with the last value
		 * refreshing() returned, or null if it has not run.
		 */
		public void refreshed(Object obj);

		/**
		 * Called on finger release once the footer is armed, and not again until finishFootView()
		 * or setAdapter() clears isload.
		 */
		public void addFootRefresh();
	}

	/**
	 * 处理刷新的消息
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case REFRESH_BACKING:
				// Each step keeps 75% of the top padding, truncated, and zeroes the bottom; from
				// 30 px the sequence is 22, 16, 12, 9, 6, 4, 3, 2, 1, where the loop in
				// CheckHeadActionUp stops.
				mheadLayout.setPadding(mheadLayout.getPaddingLeft(), (int) (mheadLayout.getPaddingTop() * 0.75F),
						mheadLayout.getPaddingRight(), 0);
				break;
			case REFRESH_BACED:
				mheadTextView.setText("正在加载...");
				mHeadProgressBar.setVisibility(View.VISIBLE);
				// EXIT blocks header re-padding, pull detection and release handling until
				// REFRESH_RETURN or REFRESH_DONE sets NONE again.
				mPullState = EXIT_PULL_REFRESH;
				// refreshing() runs on its own thread so a slow load does not hold up mHandler's
				// thread; only its result is stored here.
				new Thread() {
					@Override
					public void run() {
						super.run();
						if (mRefreshListener != null) {
							mRefreshObject = mRefreshListener.refreshing();
						}
					}
				}.start();
				break;
			case REFRESH_RETURN:
				mheadTextView.setText("下拉刷新");
				mHeadProgressBar.setVisibility(View.INVISIBLE);
				mPullState = NONE_PULL_REFRESH;
				// Selecting position 1 scrolls the header row out, and top padding of minus its
				// height collapses it.
				setSelection(1);
				mheadLayout.setPadding(mheadLayout.getPaddingLeft(), -1 * mHeaderHeight, mheadLayout.getPaddingRight(),
						mheadLayout.getPaddingBottom());
				break;
			case REFRESH_DONE:
				mheadTextView.setText("下拉刷新");
				mHeadProgressBar.setVisibility(View.INVISIBLE);
				mPullState = NONE_PULL_REFRESH;
				setSelection(1);
				mheadLayout.setPadding(mheadLayout.getPaddingLeft(), -1 * mHeaderHeight, mheadLayout.getPaddingRight(),
						mheadLayout.getPaddingBottom());
				if (mRefreshListener != null) {
					mRefreshListener.refreshed(mRefreshObject);
				}
				break;
			}
		}
	};

	/**
	 * 设置刷新的数据集的回调接口
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		mRefreshListener = refreshListener;

	}

	/**
	 * 初始化头布局
	 * 
	 * @param context
	 */
	void initheadView(Context context) {
		mheadLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_refresh_head, null);
		mHeadProgressBar = (ProgressBar) mheadLayout.findViewById(R.id.refresh_head_pro);
		// The header becomes list position 0, which is why other methods select position 1 to hide
		// it.
		addHeaderView(mheadLayout);
		mheadTextView = (TextView) mheadLayout.findViewById(R.id.refresh_head_text);
		setSelection(1);
		setOnScrollListener(this);
		// The header has not been laid out yet, so it is measured by hand to learn its natural
		// height.
		measureView(mheadLayout);
		mHeaderHeight = mheadLayout.getMeasuredHeight();
	}

	/**
	 * 初始化脚布局
	 * 
	 * @param context
	 */
	void initFoorView(Context context) {
		mFootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_refresh_foot, null);
		mFootView = (LinearLayout) mFootLayout.findViewById(R.id.refresh_foot_view);
		mFooterProgressBar = (ProgressBar) mFootLayout.findViewById(R.id.refresh_foot_pro);
		addFooterView(mFootLayout);
		mFootTextView = (TextView) mFootLayout.findViewById(R.id.refresh_foot_text);
		measureView(mFootLayout);
		mFootHeight = mFootLayout.getMeasuredHeight();
	}

	/**
	 * 界面的重新测量
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// Inflating with a null parent can leave no layout params, so a full-width,
			// wrap-content default is used.
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; match or wrap values are negative and
		// measure UNSPECIFIED, giving the content's own height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCurrentScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// lastItem is one past the last visible position, and header and footer count in the
		// total; first 5 with 10 visible gives 15, equal to a total of 15 only when the footer row
		// shows.
		lastItem = firstVisibleItem + visibleItemCount;
		firstItem = firstVisibleItem;
		ChangeHeadViewState(view, firstVisibleItem, visibleItemCount, totalItemCount);
		ChangeFootViewState(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	/**
	 * 拖拽时头的布局的变化
	 * 
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	private void ChangeHeadViewState(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Dragging while the header row is partly shown, with its bottom between 0 and its full
		// height, enters the pull state.
		if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem == 0
				&& mheadLayout.getBottom() >= 0 && mheadLayout.getBottom() < mHeaderHeight) {
			if (mPullState == NONE_PULL_REFRESH || mPullState == OVER_PULL_REFRESH) {
				mPullState = ENTER_PULL_REFRESH;
				mheadTextView.setText("下拉刷新");
			}
		} else if ((mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				|| mCurrentScrollState == OnScrollListener.SCROLL_STATE_IDLE) && firstVisibleItem == 0
				&& mheadLayout.getBottom() >= mHeaderHeight) {
			// The header is fully shown, so release will now start a refresh.
			if (mPullState == ENTER_PULL_REFRESH || mPullState == NONE_PULL_REFRESH) {
				mPullState = OVER_PULL_REFRESH;
				// Rebasing mDownY makes further padding count only the drag past the point where
				// the header became fully shown.
				mDownY = mMoveY;
				mheadTextView.setText("松手刷新");
			}
		} else if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && firstVisibleItem != 0) {
			// The header scrolled out during a drag before being fully shown, so the pull is
			// cancelled.
			if (mPullState == ENTER_PULL_REFRESH) {
				mPullState = NONE_PULL_REFRESH;
			}
		} else if (mCurrentScrollState == OnScrollListener.SCROLL_STATE_FLING && firstVisibleItem == 0) {
			// A fling that reaches the top with no pull in progress hides the header again instead
			// of revealing it.
			if (mPullState == NONE_PULL_REFRESH) {
				setSelection(1);
			}
		}
	}

	/**
	 * 拖拽时脚布局的变化
	 * 
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	private void ChangeFootViewState(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 是否全屏判断
		if (totalItemCount > visibleItemCount) {
			// True only when some rows are off screen, so a list that fits on one screen never
			// arms the footer.
			isFullScreen = true;
		} else {
			isFullScreen = false;
		}
		// 松开刷新
		if ((mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && lastItem == totalItemCount
				&& (mDownY - mMoveY) > 0 && mFootState == NONE_PULL_REFRESH && isFullScreen) {
			// Arms only while dragging at the end with the finger moved up; for example, pressing
			// at 500 and moving to 420 gives 80 > 0.
			mFootView.setVisibility(View.VISIBLE);
			mFootTextView.setText("上拉刷新");
			mFootState = OVER_PULL_REFRESH;
		}
		// 惯性滑动到底部时隐藏脚布局
		else if (mCurrentScrollState == SCROLL_STATE_FLING && lastItem == totalItemCount && (mDownY - mMoveY) > 0) {
			// Reaching the end by a fling instead of a drag hides the footer and disarms it.
			mFootView.setVisibility(View.GONE);
			mFooterProgressBar.setVisibility(View.GONE);
			mFootState = NONE_PULL_REFRESH;
		}
		// 又滚动到最上面去了取消
		else if ((mCurrentScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && (mDownY - mMoveY) < 0) {
			// The finger moved below its press point, so an armed footer is cancelled.
			mFootView.setVisibility(View.GONE);
			mFooterProgressBar.setVisibility(View.GONE);
			mFootState = NONE_PULL_REFRESH;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The action is not masked, so secondary-pointer events fall to default and only the first
		// pointer's Y is tracked.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY(0);
			break;
		case MotionEvent.ACTION_UP:
			// Header and footer release checks both run on every release; each acts only on its
			// own armed state.
			CheckHeadActionUp();
			checkupFootView();
			break;
		case MotionEvent.ACTION_MOVE:
			mMoveY = ev.getY(0);
			CheckHeadMoveShow();
			break;
		default:
			break;
		}

		// Every event still reaches ListView, so scrolling and the scroll callbacks that update
		// the states keep working.
		return super.onTouchEvent(ev);
	}

	/**
	 * 拖拽时头布局变化
	 */
	private void CheckHeadMoveShow() {
		// Top padding is a third of the downward drag; for example, dragging 150 px gives 50 px.
		if ((mPullState == OVER_PULL_REFRESH || mPullState == NONE_PULL_REFRESH) && mMoveY - mDownY > 0) {
			mheadLayout.setPadding(mheadLayout.getPaddingLeft(), (int) ((mMoveY - mDownY) / 3),
					mheadLayout.getPaddingRight(), mheadLayout.getPaddingBottom());
		}
	}

	/**
	 * 手指抬起时判断头布局是否回弹到正确位置
	 */
	private void CheckHeadActionUp() {
		if (mPullState == OVER_PULL_REFRESH || mPullState == ENTER_PULL_REFRESH) {
			new Thread() {

				@Override
				public void run() {
					super.run();
					// Posts a shrink step every 5 ms until the top padding is at most 1; the steps
					// run later on mHandler's thread.
					while (mheadLayout.getPaddingTop() > 1) {
						Message message = mHandler.obtainMessage();
						message.what = REFRESH_BACKING;
						mHandler.sendMessage(message);
						try {
							sleep(5);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Message message = mHandler.obtainMessage();
					// The state is read after the animation: a full pull starts loading, and a
					// partial pull only hides the header.
					if (mPullState == OVER_PULL_REFRESH) {
						message.what = REFRESH_BACED;
					} else {
						message.what = REFRESH_RETURN;
					}
					mHandler.sendMessage(message);

				}
			}.start();

		}

	}

	/**
	 * 判断脚布局的状态
	 */
	public void checkupFootView() {
		if (mFootState == OVER_PULL_REFRESH) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFootTextView.setText("正在加载");
			// isload makes addFootRefresh() fire once per load even if release happens again while
			// loading.
			if (mRefreshListener != null && !isload) {
				mRefreshListener.addFootRefresh();
				isload = true;
			}
		}
	}

	/**
	 * 刷新完成后头的操作
	 */
	public void Refreshed() {
		setSelection(1);
		Message message = mHandler.obtainMessage();
		// REFRESH_DONE resets the header and calls refreshed() on mHandler's thread.
		message.what = REFRESH_DONE;
		mHandler.sendMessage(message);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new adapter hides the header row and allows the next footer load.
		setSelection(1);
		isload = false;
	}

	/**
	 * 程序进入时标识正在刷新
	 */
	public void EnterAppOnRefresh() {
		// Position 0 puts the header row on screen so the loading state is visible at launch.
		setSelection(0);
		// This message shows the loading text and starts refreshing().
		mHandler.sendEmptyMessage(REFRESH_BACED);
	}

	/**
	 * 判断脚布局完成后界面操作
	 */
	public void finishFootView() {
		mFootView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.GONE);
		// NONE_PULL_REFRESH lets the footer arm again on the next upward drag.
		mFootState = NONE_PULL_REFRESH;
		// Clearing isload lets addFootRefresh() fire on the next armed release.
		isload = false;
	}

}
