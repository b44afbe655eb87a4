/*
 * Receives a network answer with its code and the activity to call back.
 */
package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.view.VInterface.ICollectActivity;

public interface ICollectPresenter {
	/**获取网络数据*/
	void NetWorkResult(String json, String code);
	/**方法回调*/
	void setICollectActivity(ICollectActivity activity);
}
