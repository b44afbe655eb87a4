/*
 * Remembers whether the app has been launched before, using a private SharedPreferences file named
 * launch with one boolean key.
 */
package com.ixtanix.tribe.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.model.MInterface.ILaunchGuideModel;

public class LaunchGuideModel implements ILaunchGuideModel {
private SharedPreferences sharedPreferences;
    private static final String isFirstLaunchKey = "firstLaunch";
    private static final String sharedName = "launch";

public LaunchGuideModel(){
    sharedPreferences = AppApplication.getApp().getSharedPreferences(sharedName, Context.MODE_PRIVATE);
}

    @Override
    public boolean getIsFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setIsFirstLaunch(false) is saved.
        return sharedPreferences.getBoolean(isFirstLaunchKey,true);
    }

    @Override
    public void setIsFirstLaunch(boolean isFirstLaunch) {
SharedPreferences.Editor editor =sharedPreferences.edit();
        editor.putBoolean(isFirstLaunchKey,isFirstLaunch);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }
}
