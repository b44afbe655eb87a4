/*
 * Declares a fetch taking a URL and action tag, and a callback taking the result text and that
 * tag.
 */
package com.ixtanix.tribe.base.Interface;

public interface IBaseHttpModel {
    public void getNetWordData(String url, String action);

    public void ResultNetWordData(String result, String action);
}
