/*
 * Adds news list loading by URL and a read check by id, used for highlighting.
 */
package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.base.Interface.IBasePresenter;

public interface ISingleChannelPresenter extends IBasePresenter {
	/**获取新闻列表*/
	public void getNewsList(String url);
	/**鉴别高亮*/
	public boolean isRead(int id);
}
