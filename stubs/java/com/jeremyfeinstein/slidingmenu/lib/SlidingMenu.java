// Small working replacement for the sliding-menu library, which no registry serves: only the
// members MyActivity and DrawerView call. The menu is laid over the activity's content from the
// left edge; showMenu and showContent show and hide it, and a tap beside it hides it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_CONTENT = 1;

    private OnOpenListener onOpenListener;

    public interface OnOpenListener {
        void onOpen();
    }

    public SlidingMenu(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
    }

    /** The menu takes 70% of the screen width, from the left edge. */
    public void setMenu(int layoutId) {
        View menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        menu.setClickable(true);
        int width = getResources().getDisplayMetrics().widthPixels * 7 / 10;
        addView(menu, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * slideStyle is ignored here. With SLIDING_CONTENT the real SlidingMenu slides the activity's
     * content aside, while this one is only laid on top of it.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows at once, unlike the real library, which animates the menu open.
     */
    public void showMenu() {
        setVisibility(View.VISIBLE);
        bringToFront();
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
    }

    public void showContent() {
        setVisibility(View.GONE);
    }

    public boolean isMenuShowing() {
        return getVisibility() == View.VISIBLE;
    }

    /** There is no drag gesture here, so there is nothing to switch. */
    public void setSlidingEnabled(boolean enabled) {
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }
}
