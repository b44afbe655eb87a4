/*
 * Builds the side menu from left_layout_fragment, attaches it over the activity's content, and
 * routes its three buttons to their screens. initSlidingMenu must run before any tap, because it
 * wires the listeners.
 */
package com.ixtanix.tribe.view.controlsView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.view.AboutUsActivity;
import com.ixtanix.tribe.view.CollectActivity;
import com.ixtanix.tribe.view.SettingActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The main screen's side drawer: favourites, settings and about us.
 */
public class DrawerView implements View.OnClickListener {
	private Activity activity;
	private SlidingMenu slidingMenu;

	public DrawerView(Activity activity) {
		this.activity = activity;
	}

	public SlidingMenu initSlidingMenu() {
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMenu(R.layout.left_layout_fragment);
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.findViewById(R.id.collect_btn).setOnClickListener(this);
		slidingMenu.findViewById(R.id.setting_btn).setOnClickListener(this);
		slidingMenu.findViewById(R.id.about_us_btn).setOnClickListener(this);
		return slidingMenu;
	}

	@Override
	public void onClick(View v) {
		Class<?> page;
		switch (v.getId()) {
		case R.id.collect_btn:
			page = CollectActivity.class;
			break;
		case R.id.setting_btn:
			page = SettingActivity.class;
			break;
		// Any other view, which in practice means the about us button, falls to this branch.
		default:
			page = AboutUsActivity.class;
			break;
		}
		activity.startActivity(new Intent(activity, page));
		// The opened page slides in from the right.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
