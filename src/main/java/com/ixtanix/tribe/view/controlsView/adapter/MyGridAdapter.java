/*
 * The list passed in is the one edited, so the caller sees every add and remove. Moving a cell out
 * of this grid takes two steps: setRemove_position blanks the cell's text, and remove later
 * deletes that entry and clears the mark. addItem appends and redraws; setVisible(false) keeps the
 * new last cell blank until it is set true again.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.bean.ChannelItem;

import java.util.ArrayList;

/**
 * The "other channels" grid of the manage popup, the counterpart of DargAdapter: it changes the
 * caller's list in place.
 */
public class MyGridAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<ChannelItem> channelList;
	/** While false, the last cell (just added, still flying in) shows no text. */
	private boolean isVisible = true;
	public int remove_position = -1;

	public MyGridAdapter(Activity activity, ArrayList<ChannelItem> channelList) {
		this.activity = activity;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return position >= 0 && position < getCount() ? channelList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new cell and never reuses convertView, so each cell is rebuilt
		// from the current flags.
		View view = LayoutInflater.from(activity).inflate(R.layout.channel_item, null);
		TextView text = (TextView) view.findViewById(R.id.channel_item_text);
		text.setText(getItem(position).getName());
		ImageView addImage = (ImageView) view.findViewById(R.id.channel_item_add_image);
		addImage.setBackgroundResource(R.drawable.channel_add);
		// Example: with 5 channels and isVisible false, position 4 is blank; with remove_position
		// 2, position 2 is blank too.
		if ((!isVisible && position == channelList.size() - 1) || position == remove_position) {
			text.setText("");
		}
		return view;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; the change shows at the next notifyDataSetChanged, such as the one in
	 * addItem.
	 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public void setRemove_position(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** Removes the cell setRemove_position marked. */
	public void remove() {
		// This is the int overload, so it removes by index. It needs a mark from
		// setRemove_position; with -1 it throws.
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}
}
