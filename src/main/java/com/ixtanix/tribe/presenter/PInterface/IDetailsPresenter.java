package com.ixtanix.tribe.presenter.PInterface;

import com.ixtanix.tribe.bean.CollectItem;

import java.util.List;

/**
 * Details presenter contract. Praise and read records are keyed by int id, while network calls
 * such as getPraiseCount, somePraise and getNextNewsID take the request URL.
 */
public interface IDetailsPresenter {
	/**获取网络数据*/
	void Result(String Result, String Code);
	
	
	/**设置请求地址*/
	void setUrl(String URL);
	/**保存点赞*/
	void savePraiseCache(int id);
	/**获取点赞列表*/
	List<CollectItem> getPraiseCacheList();
	/**检测是否点赞过*/
	boolean isSomePraise(int id);
	/**删除点赞记录*/
	void deleatePraiseCache(int id);
	/**获取点赞*/
	void getPraiseCount(String URL);
	/**点赞*/
	void somePraise(String URL);
	/**检测是否已读过*/
	boolean isReadCache(int id);
	/**保存已读记录*/
	void saveReadCache(int id);
	/**获取已读记录*/
	List<CollectItem> getReadCacheList();
	/**获取数据*/
	void getData();
	/**获取后一天的数据*/
	void getNextNewsID(String URL);
}
