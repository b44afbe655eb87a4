/*
 * Runs the settings page: a push on/off switch, the cache size with a clear action, and an update
 * check. The push choice is read once from SettingPresenter and kept in isPush; the checkbox stops
 * or resumes JPush at once, and the value is saved on back. Clearing runs deleteCache on a
 * background thread and reports back through the UpdateCacheSize handler on the main thread, while
 * update checks go through Umeng and report to umengUpdateListener. isCleanCache and isCheckUpdate
 * mark work in progress and block the back key, and isShowing limits the callbacks to touching
 * dialogs while the page is resumed.
 */
package com.ixtanix.tribe.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseActivity;
import com.ixtanix.tribe.presenter.SettingPresenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends BaseActivity {
	private static final String sharedName = "setting";// 设置
	private static final String push = "push";// 推送
	private CheckBox PushBtn;
	private TextView version;
	private TextView cache_size;
	private RelativeLayout cleanBtn;
	private SharedPreferences sharedPreferences;
	private LinearLayout updateBtn;
	Dialog dialog;
	private Dialog hintDialog;
	private ProgressDialog progressDialog;
	private SettingPresenter settingPresenter;
	/**
	 * True from onResume until onPause, and read by the async callbacks.
	 */
	private boolean isShowing = false;
	/**
	 * Set when clearing starts and cleared by the handler or by onResume.
	 */
	private boolean isCleanCache = false;
	/**
	 * Set when an update check starts and cleared by the update callback or by onResume.
	 */
	private boolean isCheckUpdate = false;
	boolean isPush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page);
		setmNeedBackGesture(true);
		// initData must run first because initView sets the checkbox from isPush.
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		settingPresenter = new SettingPresenter();
		isPush = settingPresenter.getIsPush();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		PushBtn = (CheckBox) findViewById(R.id.push_seekBar);
		updateBtn = (LinearLayout) findViewById(R.id.check_version_update);
		version = (TextView) findViewById(R.id.version);
		ImageView arrows_iamge = (ImageView) findViewById(R.id.update_arrows_image);
		cache_size = (TextView) findViewById(R.id.cache_size_text);
		cleanBtn = (RelativeLayout) findViewById(R.id.clean_cache_btn);
		cleanBtn.setOnClickListener(onClickListener);
		arrows_iamge.setRotation(180);
		updateBtn.setOnClickListener(onClickListener);
		PushBtn.setOnCheckedChangeListener(checkedChangeListener);
		// The listener is attached before this, so a stored true changes the state and the
		// listener calls the JPush methods at start-up.
		PushBtn.setChecked(isPush);
		// Dialog shown after an update check when the status is 1.
		dialog = new Dialog(getActivity(), R.style.hintDialog);
		cache_size.setText(settingPresenter.getCacheSize());
		View layout = LayoutInflater.from(this).inflate(R.layout.update_hint,
				null);
		((TextView) layout.findViewById(R.id.hint_title))
				.setText(R.string.hint);
		((TextView) layout.findViewById(R.id.hint_context))
				.setText(R.string.no_update);
		Button dialog_button = (Button) layout.findViewById(R.id.hint_button_text);
		dialog_button.setText(R.string.sure);
		dialog_button.setVisibility(View.VISIBLE);
		layout.findViewById(R.id.hint_button).setVisibility(View.VISIBLE);
		dialog_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.hide();
			}
		});
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		// "-1" is displayed if the package lookup fails.
		String ver = "-1";
		try {
			ver = getPackageManager().getPackageInfo(
					"com.ixtanix.tribe", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version.setText(ver);
		TextView title=(TextView)findViewById(R.id.title_tar_text);
		RelativeLayout titlebar=(RelativeLayout)findViewById(R.id.title_tar_RelativeLayout);
		titlebar.setBackgroundResource(R.color.subscribe_item_disabled_bg);
		title.setText(R.string.setting);
		title.setTextColor(getResources().getColor(R.color.title_gray_color));
		// The listener is registered on the static update agent and receives the result of
		// forceUpdate below.
		UmengUpdateAgent.setUpdateListener(umengUpdateListener);
		layout = LayoutInflater.from(this).inflate(R.layout.update_hint,
				null);
		((TextView) layout.findViewById(R.id.hint_title))
				.setText(R.string.hint);
		((TextView) layout.findViewById(R.id.hint_context))
				.setText(R.string.update_hint_text);
		// Shown while an update check is running, then dismissed by the update callback.
		hintDialog = new Dialog(this, R.style.hintDialog);
		hintDialog.setContentView(layout);
		hintDialog.setCanceledOnTouchOutside(false);
		hintDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// The back key is swallowed while a clear or an update check is in progress, so
				// the dialog cannot be closed early.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (!isCleanCache&&!isCheckUpdate) {
						return false;
					} else {
						return true;
					}

				} else {
					return false;
				}
			}
		});
		progressDialog = new ProgressDialog(this);
	}

	/**
	 * 弹出清楚缓存提示框
	 */
	private void openCleanHint() {
		// A new confirmation dialog is built on each tap; the progress dialog is shared and set up
		// again on each call.
		final Dialog clean_sure_dialog = new Dialog(this, R.style.hintDialog);
		View layout = LayoutInflater.from(this).inflate(R.layout.update_hint,
				null);
		((TextView) layout.findViewById(R.id.hint_title))
				.setText(R.string.hint);// 标题
		((TextView) layout.findViewById(R.id.hint_context))
				.setText(R.string.clean_cache_text);// 描述
		Button dialog_cannel = (Button) layout
				.findViewById(R.id.hint_cancel_btn);
		dialog_cannel.setText(R.string.cancel);// 取消
		dialog_cannel.setVisibility(View.VISIBLE); 
		dialog_cannel.setTextColor(getResources().getColor(R.color.gary));
		final Button dialog_sure = (Button) layout
				.findViewById(R.id.hint_button_text);
		dialog_sure.setText(R.string.sure);// 确定
		dialog_sure.setVisibility(View.VISIBLE);
		dialog_sure.setTextColor(getResources().getColor(R.color.balck));
		LinearLayout sure=(LinearLayout)layout
				.findViewById(R.id.hint_button);
		sure.setVisibility(View.VISIBLE);
		TextView interval_view=(TextView) layout
				.findViewById(R.id.interval_view);
		interval_view.setVisibility(View.VISIBLE);
		clean_sure_dialog.setContentView(layout);// 操作
		clean_sure_dialog.show();
		progressDialog.setMessage(getString(R.string.clean_cache_hint_text));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (!isCleanCache&&!isCheckUpdate) {
						return false;
					} else {
						return true;
					}
				} else {
					return false;
				}
			}
		});
		dialog_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCleanCache = true;
				clean_sure_dialog.dismiss();
				progressDialog.show();
				// The cache is deleted off the main thread. The handler, created on the main
				// thread, then updates the text and closes the progress dialog there.
				new Thread(new Runnable() {
					@Override
					public void run() {
						cleanCache();
						UpdateCacheSize.sendEmptyMessage(0);
					}
				}).start();
			}
		});
		dialog_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clean_sure_dialog.dismiss();
				return;
			}
		});
	}

	/**
	 * 清除缓存
	 */
	private void cleanCache() {
		settingPresenter.deleteCache();

	}

	private void saveSet(){
		// The push choice is saved whenever the page is left: the title bar, the back key or a
		// swipe back all go through onBackPressed.
		settingPresenter.savePushSetting(isPush);
	}
	/**
	 * 返回监听
	 */
	@Override
	public void onBackPressed() {
		saveSet();
		super.onBackPressed();
	}

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			isPush =isChecked;
			// Push is always stopped first and resumed only when the box is checked.
			JPushInterface.stopPush(AppApplication.getApp());
			if (isPush){
				 JPushInterface.resumePush(AppApplication.getApp());
			}
		}
	};

	/**
	 * 设置监听
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.check_version_update:
				// Marks the check as running so the back key is blocked until the callback
				// arrives.
				isCheckUpdate = true;
				hintDialog.show();
				UmengUpdateAgent.forceUpdate(AppApplication.getApp());
				break;
			case R.id.clean_cache_btn:
				openCleanHint();
				break;
			}
		}
	};

	/***
	 * 更新监听
	 */
	private UmengUpdateListener umengUpdateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus,
				UpdateResponse updateResponse) {
			// Dialogs are touched only while the page is resumed; the flag is cleared either way.
			if (isShowing) {
				hintDialog.dismiss();
			}
			isCheckUpdate = false;
			switch (updateStatus) {
			case 1: // 没有更新
				if (isShowing) {
					dialog.show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 更新缓存 无返回值
	 */
	private Handler UpdateCacheSize = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// If the page is paused, the size text and the progress dialog are left as they are.
			if (isShowing) {
				cache_size.setText(settingPresenter.getCacheSize());
				progressDialog.dismiss();
			}
			// Cleared in every case so the back key works again.
			isCleanCache = false;
		}
	};

	@Override
	protected void onPause() {
		isShowing = false;
		super.onPause();
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageEnd("SettingActivity");
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isShowing = true;
		// Both flags are reset on each resume, so the back key is not left blocked by work whose
		// callback came while the page was paused.
		isCleanCache = false;
		isCheckUpdate = false;
		if (!AppApplication.getApp().isDebug()) {
			MobclickAgent.onPageStart("SettingActivity");
			MobclickAgent.onResume(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 重写(按返回键处理事件)
			// Consumes back while either operation runs; otherwise the normal back handling, which
			// saves the push setting, proceeds.
			if(isCleanCache||isCheckUpdate)
				return true;
		}
		return super.onKeyDown(keyCode, event); // 必须调用父类方法
	}
}
