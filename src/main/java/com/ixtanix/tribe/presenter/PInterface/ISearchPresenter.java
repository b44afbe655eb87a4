package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.base.Interface.IBasePresenter;

import java.util.ArrayList;

/**
 * Search presenter: paged keyword searches, stored history, suggestions for typed text, and
 * removal of one entry or all history.
 */
public interface ISearchPresenter extends IBasePresenter{
	/**请求数据*/
	public void getSearchData(String searchString, String page);
	/**获取搜索记录*/
	public ArrayList<String> getSearchHistoryList();
	/**获取联想*/
	public ArrayList<String> getRelatedList(final String string);
	/**保存搜索记录*/
	public void savesearchHistorylist(ArrayList<String> list, String saveString);
	/**清除历史记录*/
	public void cleanHistory();
	/**删除指定记录*/
	public void delete(String string);
}
