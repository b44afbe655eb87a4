/*
 * Turns a list of strings into rows inflated from search_history_list_item, each showing its text
 * and a delete button. Tapping the button only passes that row's position to the listener given to
 * setHistorylisten; the adapter never removes anything itself. The list is kept by reference, not
 * copied, so the caller edits it and then tells the adapter the data changed.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.ixtanix.tribe.R;

/**
 * Search history rows, each with a delete button that reports its position.
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private ArrayList<String> list;
	private Context context;
	private Historylisten historylisten;

	public interface Historylisten {
		void delete(int position);
	}

	public SearchHistoryAdapter(ArrayList<String> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids are not stable once entries are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_history_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.historyText)).setText(list.get(position));
		// The listener is set again on every bind because a recycled row still carries the
		// listener of the position it showed before; without this, a tap would delete the wrong
		// entry.
		convertView.findViewById(R.id.history_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until a listener is set, a tap does nothing.
				if (historylisten != null) {
					historylisten.delete(position);
				}
			}
		});
		return convertView;
	}

	public void setHistorylisten(Historylisten historylisten) {
		this.historylisten = historylisten;
	}
}
