/*
 * Declares storage for a single first-launch flag, written and read as a boolean.
 */
package com.ixtanix.tribe.model.MInterface;

public interface ILaunchGuideModel {

    void setIsFirstLaunch( boolean isFirstLaunch);

    boolean getIsFirstLaunch();
}
