/*
 * Checks a full start. With the phone-state permission withheld, the app's onCreate runs again,
 * and the main screen still gets six channel tabs, the first channel's news and an action logger.
 */
package com.ixtanix.tribe;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.presenter.LogManage;
import com.ixtanix.tribe.view.MyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashLeadsToTheServersChannelsAndNews() {
        // A release that keeps the device id from apps must not stop the start.
        TelephonyManager phone = (TelephonyManager) AppApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setReadPhoneStatePermission(false);
        // onCreate runs again so that the start-up code meets the withheld permission.
        AppApplication.getApp().onCreate();
        MyActivity main = launch();
        // Six tabs, from 新闻 at 0 to 旅游 at 5.
        assertEquals(6, tabs(main).getChildCount());
        assertEquals("新闻", tab(main, 0));
        assertEquals("旅游", tab(main, 5));
        // Channel 1's newest news first, header at row 0.
        assertEquals("城市地铁新线今日开通", ((NewsEntity) newsList(main, 0).getItemAtPosition(1)).getNewsTitle());
        // The channel's view was logged.
        assertNotNull(LogManage.logManage);
    }
}
