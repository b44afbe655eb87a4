package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.bean.ChannelItem;

/**
 * Channel presenter contract: stores one channel and requests a channel's data by channel id and
 * URL.
 */
public interface IChannelPresenter {
	/**保存单个频道*/
	public void saveSingleChannel(ChannelItem item);
	/**获取网络数据*/
	void Result(String channelid, String url);
}
