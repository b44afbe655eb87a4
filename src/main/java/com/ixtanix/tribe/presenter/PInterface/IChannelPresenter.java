package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.bean.ChannelItem;

/**
 * Channel presenter contract: stores one channel and takes the channel list request's answer with
 * its code.
 */
public interface IChannelPresenter {
	/**保存单个频道*/
	public void saveSingleChannel(ChannelItem item);
	/**获取网络数据*/
	void Result(String json, String code);
}
