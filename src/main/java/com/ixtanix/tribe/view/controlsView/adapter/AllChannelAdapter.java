/*
 * Adapter over a channel list owned by the caller and read as given; a null list shows no cells.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.bean.ChannelItem;

import java.util.ArrayList;

/**
 * The all-channels grid: one cell per channel name.
 */
public class AllChannelAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ChannelItem> list;

	public AllChannelAdapter(Activity activity, ArrayList<ChannelItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		// A position out of range gives null instead of throwing.
		return position >= 0 && position < getCount() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new cells need the add image hidden; recycled cells keep it hidden.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.channel_item, null);
			convertView.findViewById(R.id.channel_item_add_image).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.channel_item_text)).setText(getItem(position).getName());
		return convertView;
	}
}
