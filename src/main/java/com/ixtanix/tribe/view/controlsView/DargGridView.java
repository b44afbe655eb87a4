/*
 * Extends the full-height grid with a drag state. A long press records the picked position and
 * dims its cell. While a position is held, onTouchEvent swallows the touch stream until the finger
 * lifts, then either exchanges the two cells or only redraws, and clears the state.
 */
package com.ixtanix.tribe.view.controlsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtanix.tribe.view.controlsView.adapter.DargAdapter;

/**
 * The "my channels" grid: a long press picks a channel up, and lifting the finger over another
 * cell moves it there through DargAdapter.exchange.
 */
public class DargGridView extends MyGridView {
	private int dragPosition = INVALID_POSITION;

	public DargGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragPosition = position;
				view.setAlpha(0.5f);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drag in progress, touches get normal grid handling.
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			// The adapter must be a DargAdapter, or this cast throws.
			DargAdapter adapter = (DargAdapter) getAdapter();
			adapter.setShowDargItem(true);
			// A lift outside any cell or over the picked cell, or a cancel, only redraws the grid.
			if (action == MotionEvent.ACTION_UP && dropPosition != INVALID_POSITION
					&& dropPosition != dragPosition) {
				adapter.exchange(dragPosition, dropPosition);
			} else {
				adapter.notifyDataSetChanged();
			}
			dragPosition = INVALID_POSITION;
			// The lift is passed on as a cancel, so the grid ends its own press state without
			// firing an item click.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(ev);
		}
		return true;
	}
}
