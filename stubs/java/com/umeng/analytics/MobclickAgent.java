// Stand-in for the analytics service (not rebuilt): the members the app calls, doing nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Every method has an empty body, so nothing is recorded or sent, unlike Umeng's SDK.
 */
public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
    }
}
