/*
 * Declares the channel data source used by ChannelPresenter: a network fetch tagged by a code
 * string, plus list read, delete, update, single-row read and insert on the channel cache. Queries
 * take a where clause with ? placeholders and matching selectionArgs.
 */
package com.ixtanix.tribe.model.MInterface;

import android.content.ContentValues;

import com.ixtanix.tribe.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface IChannelModel {
    void getChannelList(String URL,String code);

    void clearFeedTable();

    //读
    List<Map<String,String>> ListCache(String where, String[] selectionArgs);
    //删
    boolean deleteCache(String where, String[] selectionArgs);
    //改
    boolean updateCache(ContentValues values, String where, String[] selectionArgs);
    //单条读取
    Map<String,String> viewCache(String where, String[] selectionArgs);
    //添加
    boolean addCache(ChannelItem channelItem);

}
