/*
 * Provides an empty Result callback so subclasses override only what they use.
 */
package com.ixtanix.tribe.base;

import com.ixtanix.tribe.base.Interface.IBasePresenter;

public class BasePresenter implements IBasePresenter {
    @Override
    public void Result(String Result, String action) {

    }
}
