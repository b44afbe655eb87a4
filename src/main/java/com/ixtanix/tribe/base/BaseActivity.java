/*
 * Base for the app's plain activities: adds an optional swipe-back gesture, records whether the
 * screen is leaving through a back press, and hooks lifecycle events to analytics and log saving.
 * When mNeedBackGesture is true, each touch goes first to a GestureDetector whose listener is
 * given this activity. onSlipLeft behaves like the back key, while onSlipRight only logs. isBack
 * is cleared on every resume and set by onBackPressed, and onStop asks LogManage to save its log.
 */
package com.ixtanix.tribe.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ixtanix.tribe.presenter.LogManage;
import com.ixtanix.tribe.view.listener.BackGestureListener;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

    public boolean isBack = false;

    /**
     * Read when the activity object is built, so it relies on the application's onCreate having
     * already stored the instance.
     */
    public String BASEURL = AppApplication.getApp().getBaseUrl();

    GestureDetector mGestureDetector;
    /**
     * Off by default; subclasses opt in through setmNeedBackGesture.
     */
    public boolean mNeedBackGesture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGestureDetector();
    }

    /**
     * Built once, on the application context, with a listener that receives this activity.
     */
    private void initGestureDetector() {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(this.getApplicationContext(),
                    new BackGestureListener(this));
        }
    }

    /**
     * Exceptions raised while dispatching are printed and any other throwable is dropped, so a
     * failing touch handler does not end the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        try {
            try {
                if (mNeedBackGesture) {
                    // the normal dispatch only runs when the gesture detector did not take the event
                    if (!mGestureDetector.onTouchEvent(ev)) {
                        super.dispatchTouchEvent(ev);
                    }

                } else {
                    super.dispatchTouchEvent(ev);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
        }
        return false;
    }

    public void setmNeedBackGesture(boolean needOrNo) {
        mNeedBackGesture = needOrNo;


    }

    /**
     * The View parameter matches the signature a layout onClick attribute needs; it is ignored.
     */
    public void doBack(View view) {
        System.out.println("doBakc.................");
        onBackPressed();
    }

    public void onSlipRight() {
        System.out.println("onSlipRight.................");

    }

    public void onSlipLeft() {
        System.out.println("onSlipLeft.................");

        onBackPressed();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics calls are skipped only in debug mode.
        if (!AppApplication.getApp().isDebug()) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        // Cleared before the framework resume, so the flag only reflects a back press made after
        // this point.
        isBack = false;
        super.onResume();
        if (!AppApplication.getApp().isDebug()) {
            MobclickAgent.onResume(this);
        }

    }

    @Override
    public void onBackPressed() {
        // Set before the framework handles the back press, so the lifecycle callbacks that follow
        // it see true.
        isBack = true;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Saves the log on every stop, not only when the activity finishes.
        LogManage logManage = LogManage.getLogManage();
        logManage.saveLog();

    }

}
