/*
 * Adds a read check by news id for highlighting and a callback for cached news lists.
 */
package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.base.Interface.IBasePresenter;
import com.ixtanix.tribe.bean.NewsEntity;

import java.util.ArrayList;

public interface INewsListPresenter extends IBasePresenter {
	/**检测缓存高亮*/
	public boolean isRead(int id);
	/**缓存返回*/
	public void ResultCache(ArrayList<NewsEntity> list);
}
