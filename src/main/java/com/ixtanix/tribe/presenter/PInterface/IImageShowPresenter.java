package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.base.Interface.IBasePresenter;

/**
 * Image viewer presenter; adds a download by image URL and target file name to the base presenter.
 */
public interface IImageShowPresenter extends IBasePresenter{
	/**下载图片*/
	void downImage(String url, String filename);
}
