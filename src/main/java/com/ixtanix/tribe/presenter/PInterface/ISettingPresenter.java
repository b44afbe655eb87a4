/*
 * Reports the cache size as text and stores and reads the push setting.
 */
package com.ixtanix.tribe.presenter.PInterface;

public interface ISettingPresenter {
	/**获取缓存大小*/
	public String getCacheSize();
	/**保存推送设置*/
	public void savePushSetting(boolean isPush);
	/**得到是否接受推送*/
	public boolean getIsPush();
}
