/*
 * Connects MListView's RefreshListener to the IXListViewListener the screens implement. A header
 * pull posts to the main-thread handler, and the listener's onRefresh runs there; a foot pull
 * calls onLoadMore directly. When no listener is set, or that pull is turned off, the same call
 * that stopRefresh or stopLoadMore makes runs at once. The header or footer therefore never waits
 * on a listener that will not answer. A listener that does answer must call stopRefresh or
 * stopLoadMore once its work is done.
 */
package com.ixtanix.tribe.view.controlsView.listview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.ixtanix.tribe.view.controlsView.MListView;

/**
 * MListView with the listener the lists use: a pull or EnterRefresh calls onRefresh, a pull at the
 * foot calls onLoadMore, both on the main thread. The header is row 0, so adapter item n is at
 * position n + 1.
 */
public class XListView extends MListView {
	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	/**
	 * Bound to the main looper, so posts from any thread run on the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(new RefreshListener() {
			@Override
			public Object refreshing() {
				// Called off the main thread; the listener runs on it.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The listener and the flag are read when the posted task runs, not when
						// the pull happened.
						if (listener != null && pullRefreshEnable) {
							listener.onRefresh();
						} else {
							Refreshed();
						}
					}
				});
				// The result is not used; refreshed() below ignores it.
				return null;
			}

			@Override
			public void refreshed(Object obj) {
			}

			@Override
			public void addFootRefresh() {
				if (listener != null && pullLoadEnable) {
					listener.onLoadMore();
				} else {
					finishFootView();
				}
			}
		});
	}

	/**
	 * A listener set after a pull has started is not seen by that pull unless its posted task has
	 * not yet run.
	 */
	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void stopRefresh() {
		Refreshed();
	}

	public void stopLoadMore() {
		finishFootView();
	}

	/** Starts a refresh from code: the header shows and onRefresh is called. */
	public void EnterRefresh() {
		EnterAppOnRefresh();
	}
}
