/*
 * Sets up process-wide services when the app starts and exposes them through a static instance
 * that other classes reach with getApp(). onCreate initializes the image loader, stores this
 * object in the static field, installs the crash handler, configures JPush, registers a
 * minute-tick receiver, tags push with a device id alias and clears expired cache entries. The
 * static field must be set before initException and initJpush run, because both reach the
 * application through it rather than through this. The class also hands out the base and share
 * URLs, the debug flag, a lazily created database helper and a stored back-press time.
 */
package com.ixtanix.tribe.base;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixtanix.tribe.R;
import com.ixtanix.tribe.exception.UncaughtException;
import com.ixtanix.tribe.model.CacheModel;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.presenter.SettingPresenter;
import com.ixtanix.tribe.receiver.RoundCircuitReceiver;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Set;

public class AppApplication extends Application {
    private static AppApplication mApplication;
    private SQLHelper sqlHelper = null;
    private static final String sharedName = "setting";
    private static final String push = "push";

    // The tribe.baseurl system property points the app at another server.
    private final String BASEURL = System.getProperty("tribe.baseurl", "http://203.0.113.10/backend/web/index.php");
    /**
     * Ends with an empty id= parameter, so a news id has to be appended to make a complete link.
     */
    private final String BASEURL_SHARE = "http://share.example/backend/web/index.php?r=api/share-news-detail&id=";
    /**
     * Lives on the application object so it outlives any single activity; it stays 0 until a
     * caller sets it.
     */
    private long BackOutTime = 0;
    /**
     * Constant false, so isDebug() always returns false and BaseActivity always reports pauses and
     * resumes to the analytics agent.
     */
    private static final boolean isDebug = false;

    private CacheModel cacheModel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the application context directly, so it can run before the static instance is
        // assigned.
        initImageLoader(getApplicationContext());
        // Must come before initException and initJpush, which read the instance through getApp()
        // and mApplication.
        AppApplication.mApplication = this;

        initException();
        initJpush();

        // ACTION_TIME_TICK arrives once a minute and can only reach a receiver registered at
        // runtime, as done here.
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_TIME_TICK);
        RoundCircuitReceiver roundCircuitReceiver = new RoundCircuitReceiver();
        registerReceiver(roundCircuitReceiver, intent);

        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // May be the Android id instead of the device id; see getDeviceId.
        String imei = getDeviceId(mTelephonyMgr);

        // Binds this device to a push alias; the callback only prints the result code and alias.
        JPushInterface.setAlias(this,
                imei,
                new TagAliasCallback() {

                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        System.out.println("gotResult" + i + "..." + s);
                    }
                });

        cacheModel = new CacheModel();
        // Runs once per process start to drop cache entries that have timed out.
        cacheModel.cleanTimeoutCache();
    }

    /**
     * Enables JPush debug logging, initializes it, registers notification style 1 with the
     * launcher icon, auto-cancel, and default sound, vibration and lights, then applies the saved
     * push preference.
     */
    public void initJpush() {
        JPushInterface.setDebugMode(true);

        JPushInterface.init(AppApplication.mApplication);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
                AppApplication.mApplication);

        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);

        SettingPresenter settingPresenter = new SettingPresenter();
        // Push is stopped first and resumed only when the saved setting allows it, so it ends up
        // paused when the user turned it off.
        JPushInterface.stopPush(AppApplication.mApplication);
        if (settingPresenter.getIsPush()) {
            JPushInterface.resumePush(AppApplication.mApplication);
            settingPresenter.savePushSetting(true);
        }
    }


    public void initException() {
        UncaughtException exceptionHandler = UncaughtException
                .getInstance();
        // Passes the static instance, which is null unless onCreate has already assigned it.
        exceptionHandler.init(getApp());
    }

    public static AppApplication getApp() {
        return mApplication;
    }

    /**
     * Creates the helper on first call and reuses it afterwards; onTerminate closes it if one was
     * made.
     */
    public SQLHelper getSqlHelper() {
        if (null == sqlHelper) {
            sqlHelper = new SQLHelper(AppApplication.mApplication);
        }
        return sqlHelper;
    }

    public String getBASEURL_SHARE() {
        return BASEURL_SHARE;
    }



    @Override
    public void onTerminate() {

        if (null != sqlHelper)
            sqlHelper.close();
        super.onTerminate();
    }

    /**
     * Three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3) take tasks in FIFO order.
     * Disk files are named by MD5 in an unlimited cache under tribe/Cache, and memory keeps one
     * size per image.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "tribe/Cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * The device id, or the Android id where the device id can't be read (no telephony, or a
     * release that keeps it from apps).
     */
    public String getDeviceId(TelephonyManager telephonyManager) {
        String deviceId = null;
        try {
            // Throws SecurityException when the phone-state permission is missing; the catch lets
            // the code fall back to the Android id.
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    public String getBaseUrl() {
        return BASEURL;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public long getBackOutTime() {
        return BackOutTime;
    }

    public void setBackOutTime(long backOutTime) {
        BackOutTime = backOutTime;
    }

}
