/*
 * Declares storage for one push-notification preference as a boolean.
 */
package com.ixtanix.tribe.model.MInterface;

public interface ISettingModel {
   boolean getIsPush();

    void savePushSetting(boolean isPush);
}
