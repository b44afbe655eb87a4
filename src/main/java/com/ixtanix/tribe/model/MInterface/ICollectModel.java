/*
 * Declares the favourites data source: a tagged network fetch plus reading, inserting and deleting
 * cached collect rows, as driven by CollectPresenter.
 */
package com.ixtanix.tribe.model.MInterface;

import com.ixtanix.tribe.bean.CollectItem;

import java.util.List;
import java.util.Map;

public interface ICollectModel {
    //删表
    void clearFeedTable();
    //清空指定表
    void deleteCache(CollectItem feedItem);
    //获取数据库数据
    void getData(String URL,String code);
    //数据库读列表
    List<Map<String,String>> ListCache(String where, String[] selectionArgs);
    //封装数据存入数据库
    boolean addCache(CollectItem collectItem);

}
