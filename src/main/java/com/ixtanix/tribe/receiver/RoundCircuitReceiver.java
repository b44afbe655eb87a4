/*
 * Broadcast receiver that flushes the LogManage singleton's buffered entries on every broadcast.
 * onReceive runs on the main thread under a short time limit, so saveLog has to return quickly.
 */
package com.ixtanix.tribe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtanix.tribe.presenter.LogManage;

/**
 * Registered for ACTION_TIME_TICK: each minute the buffered action log is written out.
 */
public class RoundCircuitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogManage.getLogManage().saveLog();
    }
}
