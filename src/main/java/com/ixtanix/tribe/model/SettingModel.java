/*
 * Stores the single push-notification on/off flag in a private SharedPreferences file named
 * setting.
 */
package com.ixtanix.tribe.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.model.MInterface.ISettingModel;

public class SettingModel implements ISettingModel {

    private SharedPreferences sharedPreferences;
    private static final String sharedName = "setting";
    private static final String push = "push";

    public SettingModel() {
        sharedPreferences = AppApplication.getApp().getSharedPreferences(sharedName, Context.MODE_PRIVATE);

    }

    @Override
    public boolean getIsPush() {
        // Defaults to true, so push is on until the user saves a value.
        boolean isPush = sharedPreferences.getBoolean(push, true);
        return isPush;
    }

    @Override
    public void savePushSetting(boolean isPush) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(push, isPush);
        // commit writes synchronously, so the new value is stored before the method returns.
        editor.commit();
    }

}
