/*
 * Shows a splash screen, then after a 2000 ms delay set in onCreate, the runnable closes it and
 * opens either HuaweiGuideActivity or MyActivity, then starts an Umeng update check. HUAWEI
 * devices on their first launch, as LaunchGuideModel reports, get the guide; all others get
 * MyActivity as a new task with CLEAR_TOP. Pause and resume always notify JPush and report Umeng
 * page stats only outside debug. The back key is swallowed so the splash can't be left early.
 */
package com.ixtanix.tribe.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseActivity;
import com.ixtanix.tribe.model.LaunchGuideModel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

//启动页
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page);
		MobclickAgent.updateOnlineConfig(AppApplication.getApp());//umeng在线参数
    	MobclickAgent.openActivityDurationTrack(true);
		// 延迟2秒跳转
		Handler handler = new Handler();
		handler.postDelayed(runnable,2000);
	}
	
	private Runnable runnable = new Runnable() {
		public void run() {
			// finish() runs before the next screen starts, so this splash is not kept in the back
			// stack.
			finish();
			Intent intent = null;
			//华为手机首次启动显示引导页
			LaunchGuideModel launchGuideModel = new LaunchGuideModel();
			// The manufacturer check is an exact, case-sensitive match on "HUAWEI".
			if(Build.MANUFACTURER.equals("HUAWEI") && launchGuideModel.getIsFirstLaunch() == true){
				intent = new Intent(AppApplication.getApp(),HuaweiGuideActivity.class);
			}else{
				intent = new Intent(AppApplication.getApp(), MyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            //umeng自动更新   begin
			UmengUpdateAgent.update(AppApplication.getApp());
			// Allows the update check to run on any network, not only Wi-Fi.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			//umeng自动更新 end

		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		if(AppApplication.getApp().isDebug() == false){
			MobclickAgent.onPageEnd("WelcomeActivity");
		    MobclickAgent.onPause(this);
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		if(AppApplication.getApp().isDebug() == false){
			MobclickAgent.onPageStart("WelcomeActivity");
		    MobclickAgent.onResume(this);
	    }
	}
	
	//拦截返回键，系统启动页不能返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown; every other key does.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return false;
		}	
		return super.onKeyDown(keyCode, event);
	}

}
