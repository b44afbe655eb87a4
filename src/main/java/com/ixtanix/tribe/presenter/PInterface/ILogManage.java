package com.ixtanix.tribe.presenter.PInterface;

/**
 * Log contract: wirteLog records one entry, saveLog writes the recorded entries to the log file.
 */
public interface ILogManage {
	/**保存日志*/
	public void wirteLog(String startTime, String actionType, String channelID, String newsID);
	/**上传日志*/
	public void saveLog();
}
