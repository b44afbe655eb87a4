/*
 * Declares the callback through which a presenter receives a result string and its action tag.
 */
package com.ixtanix.tribe.base.Interface;

public interface IBasePresenter {
    public void Result(String Result, String action);
}
