/*
 * Backs a drag-to-reorder view of the user's channel items and lets items be removed. Each getView
 * call inflates a fresh row. Flags set by exchange, setVisible and setRemove make getView blank
 * the text of the held, last or pending-removal item. Removal takes two calls: setRemove picks the
 * index and remove deletes it. Every add, exchange or remove also sets isListChanged, which
 * callers read through isListChangeed.
 */
package com.ixtanix.tribe.view.controlsView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.bean.ChannelItem;

import java.util.ArrayList;

public class DargAdapter extends BaseAdapter {
	private static final String TAG = "DragAdapter";
	/** 是否显示拖动的ITEM */
	private boolean isItemShow = false;
	private Context context;
	/** 控制的postion */
	private int holdPosition;
	/** 是否改变 */
	private boolean isChanged = false;
	/** 是否可见 */
	boolean isVisible = true;
	/** 可以拖动的列表（即用户选择的频道列表） */
	private ArrayList<ChannelItem> channelList = new ArrayList<ChannelItem>();
	/** TextView 频道内容 */
	private TextView item_text;
	public int remove_position = -1;
	private boolean isListChanged = false;
	

	public DargAdapter(ArrayList<ChannelItem> channelList,
			Context context) {
		this.channelList = channelList;
		this.context = context;

	}

	public int getCount() {
		// A null list counts as empty rather than failing.
		return null == channelList ? 0 : channelList.size();
	}

	public ChannelItem getItem(int position) {
		// Only a null or empty list yields null. An out-of-range position on a non-empty list
		// makes ArrayList.get throw.
		return channelList == null || channelList.size()<=0 ? null : channelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/** 获取频道项视图 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new row is inflated on every call and old row state never
		// carries over.
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		item_text = (TextView) view.findViewById(R.id.channel_item_text);
		ChannelItem channel = getItem(position);
		item_text.setText(channel.getName());
		ImageView addImage = (ImageView) view.findViewById(R.id.channel_item_add_image);
		 addImage.setBackgroundResource(R.drawable.channel_remove);
		 addImage.setVisibility(View.VISIBLE);
		// isChanged is cleared the first time holdPosition is drawn, so the blank placeholder for
		// a just-dropped item shows on only that one pass.
		if (isChanged && (position == holdPosition) && !isItemShow) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
			isChanged = false;
		}
		// While isVisible is false the last item is drawn blank.
		if (!isVisible && (position == -1 + channelList.size())) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
		}
		// The item chosen by setRemove stays blank until remove() deletes it.
		if (remove_position == position) {
			item_text.setText("");
		}
		return view;
	}

	/** 添加频道列表 */
	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 拖动变更频道排序 */
	public void exchange(int dargPostion, int dropPostion) {
		if(dargPostion < 0 || dropPostion < 0){
			return;
		}
		// The drop index becomes holdPosition, because the moved item ends up there and getView
		// blanks it.
		holdPosition = dropPostion;
		ChannelItem dragItem = getItem(dargPostion);
		// Moving down inserts after the target, then removes the original, which shifts the rest
		// up. For A,B,C,D with exchange(0,2): A,B,C,A,D becomes B,C,A,D. Moving up inserts first,
		// so the original sits one later. For exchange(3,1): A,D,B,C,D becomes A,D,B,C.
		if (dargPostion < dropPostion) {
			channelList.add(dropPostion + 1, dragItem);
			channelList.remove(dargPostion);
		} else {
			channelList.add(dropPostion, dragItem);
			channelList.remove(dargPostion + 1);
		}
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 获取频道列表 */
	public ArrayList<ChannelItem> getChannelList() {
		return channelList;
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除频道列表 */
	public void remove() {
		// setRemove must be called first. While remove_position is still -1, ArrayList.remove
		// throws IndexOutOfBoundsException.
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 设置频道列表 */
	public void setListData(ArrayList<ChannelItem> list) {
		// No notifyDataSetChanged here, so the view shows the new list only after the next
		// refresh.
		channelList = list;
	}

	/** 获取是否可见 */
	public boolean isVisible() {
		return isVisible;
	}

	public boolean isListChangeed() {
		return isListChanged;
	}

	/** 设置是否可见 */
	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	/** 设置是否显示拖动的ITEM */
	public void setShowDargItem(boolean show) {
		isItemShow = show;
	}
}
