/*
 * Collects usage log lines in memory and writes them out through LogModel. Each wirteLog call
 * appends one space-separated line: device id, start time, action type, channel id, news id, then
 * six "-" placeholders. saveLog writes the whole buffer in a single call and then starts an empty
 * one. A single instance, created on first use, holds the buffer, so lines from every caller pile
 * up until the next saveLog.
 */
package com.ixtanix.tribe.presenter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.model.LogModel;
import com.ixtanix.tribe.presenter.PInterface.ILogManage;

public class LogManage implements ILogManage {
    public final static String EMPTY_CHAR = "-";
    public static LogManage logManage;
    private StringBuffer logSting= new StringBuffer();
    private String DeviceId;
    private Context context;
    private LogModel logModel;

    private LogManage(){
        context=AppApplication.getApp();
        // The device id is read once here through TelephonyManager and reused for every line.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceId=AppApplication.getApp().getDeviceId(tm);
        logModel=new LogModel();

    }
    public static LogManage getLogManage(){
        if(logManage==null){
            logManage=new LogManage();
        }
        return logManage;
    }

    @Override
    public void wirteLog(String startTime, String actionType, String channelID, String newsID) {
        // Example: device "d1", time "1200", action "open", channel "3", news "57" gives "d1 1200
        // open 3 57 - - - - - - " followed by a newline, with a space before the newline.
        logSting.append(new StringBuffer().append( DeviceId).append(" ").
                append( startTime ).append( " ").
                append(actionType).append(" ").
                append(channelID).append(" ").
                append(newsID).append(" ").
                append(EMPTY_CHAR).append(" ").
                append(EMPTY_CHAR).append(" ").
                append(EMPTY_CHAR).append(" ").
                append(EMPTY_CHAR).append(" ").
                append(EMPTY_CHAR).append(" ").
                append(EMPTY_CHAR).append(" ").
                append("\n"));

    }

    @Override
    public void saveLog() {
        System.out.println("saveLog"+logSting.toString());
        logModel.WriteFile(logSting.toString());
        // A new buffer after the write keeps lines that were already saved from being written
        // again on the next saveLog.
        logSting=new StringBuffer();
    }
}
