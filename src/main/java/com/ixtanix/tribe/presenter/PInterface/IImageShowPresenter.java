package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.base.Interface.IBasePresenter;

/**
 * Image viewer presenter; adds a download by image URL and loaded image URI to the base presenter.
 */
public interface IImageShowPresenter extends IBasePresenter{
	/**下载图片*/
	void downImage(String ImageUrl, String Uri);
}
