package com.ixtanix.tribe.presenter.PInterface;

/**
 * Log contract: wirteLog records one entry with its device id, saveLog uploads the recorded
 * entries.
 */
public interface ILogManage {
	/**保存日志*/
	public void wirteLog(String buttonName, String accessTime, String extra, String device_id);
	/**上传日志*/
	public void saveLog();
}
