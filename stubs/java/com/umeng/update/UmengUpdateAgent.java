// Stand-in for the update service (not rebuilt): a check the user asks for answers "no update"
// (status 1) to the registered listener; the automatic check at start finds nothing to show.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /**
     * Never checks a server or calls the listener, unlike Umeng's SDK.
     */
    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(1, null);
        }
    }
}
