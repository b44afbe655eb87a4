/*
 * Shows the about page with a gray title bar and a short text that the more button expands to the
 * full text. It reports page start and end to the analytics agent unless the app is in debug mode.
 */
package com.ixtanix.tribe.view;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends BaseActivity {
	private TextView title;
	private RelativeLayout linearLayout;
	private TextView about_text; // 内容
	private ImageView show_more_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ixtanix.tribe.R.layout.about_page);
		setmNeedBackGesture(true);
		initView();
	}

	/* 初始化 */
	public void initView() {
		title = (TextView) findViewById(R.id.title_tar_text);
		linearLayout = (RelativeLayout) findViewById(R.id.title_tar_RelativeLayout);
		title.setText(R.string.about_us);
		title.setTextColor(getResources().getColor(R.color.title_gray_color));
		linearLayout.setBackgroundResource(R.color.subscribe_item_disabled_bg);
		about_text = (TextView) findViewById(R.id.about_text);

		show_more_btn = (ImageView) findViewById(R.id.load_more);

		// The first tap hides the button, stretches about_text between logo_name and buttom_logo
		// with 30 px side margins and a 10 px bottom margin, left-aligns it and swaps in the full
		// text. Because the button is then gone, this can happen only once per screen.
		show_more_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_more_btn.setVisibility(View.GONE);

				LayoutParams lp = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				lp.addRule(RelativeLayout.BELOW, R.id.logo_name);
				lp.addRule(RelativeLayout.ABOVE, R.id.buttom_logo);
				lp.setMargins(30, 0, 30, 10);
				about_text.setLayoutParams(lp);
				about_text.setGravity(Gravity.LEFT);
				// The full text can be longer than that fixed area, so the text view scrolls
				// inside it.
				about_text.setMovementMethod(ScrollingMovementMethod
						.getInstance());
				about_text.setText(R.string.about_us_text_all);
			}
		});
	}

	@Override
	protected void onPause() {
		// The page end is reported before super.onPause, just as the page start in onResume is
		// reported before super.onResume.
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageEnd("AboutUsActivity");
			MobclickAgent.onPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageStart("AboutUsActivity");
			MobclickAgent.onResume(this);
		}
		super.onResume();
	}
}
