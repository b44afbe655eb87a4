/*
 * Gives fragment-based screens the same swipe-back gesture and back-press flag as BaseActivity,
 * without its analytics calls or base URL. With mNeedBackGesture set, touches pass through a
 * GestureDetector built on the application context with a listener given this activity. onSlipLeft
 * triggers a back press and onSlipRight only logs. isBack resets on resume and turns true in
 * onBackPressed, and onStop asks LogManage to save its log.
 */
package com.ixtanix.tribe.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ixtanix.tribe.presenter.LogManage;
import com.ixtanix.tribe.view.listener.BackGestureListener;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * False by default; a subclass has to call setmNeedBackGesture(true) before swipes are
     * checked.
     */
    public boolean mNeedBackGesture = false;
    public boolean isBack = false;

    GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGestureDetector();
    }

    public void doBack(View view) {
        System.out.println("doBakc.................");

        onBackPressed();
    }

    /**
     * Created only once, even if onCreate runs again on the same object.
     */
    private void initGestureDetector() {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(this.getApplicationContext(),
                    new BackGestureListener(this));
        }
    }

    /**
     * Dispatch errors are printed or silently dropped here instead of ending the activity.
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

    @Override
    protected void onResume() {
        // Reset before the framework resume so each visible period starts with no back press
        // recorded.
        isBack = false;
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Raised before the framework pops fragments or finishes, so later callbacks can tell a
        // back exit apart from other pauses.
        isBack = true;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Log saving happens on every stop, including when the screen is only hidden.
        LogManage logManage = LogManage.getLogManage();
        logManage.saveLog();

    }

    /**
     * A left swipe acts exactly like pressing the back key, including setting isBack.
     */
    public void onSlipLeft() {
        System.out.println("onSlipLeft.................");

        onBackPressed();
    }

    public void onSlipRight() {
        System.out.println("onSlipRight.................");

    }

    /**
     * Adds nothing; key events go straight to the framework handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
