/*
 * Fetches news list JSON over HTTP for a presenter and keeps a per-channel SQLite cache of the
 * first page. The caller sets the URL, the channel and page, and the presenter before calling
 * getNewsList; without a network the presenter gets an empty result right away. ResultNetWordData
 * passes the data on, and for page 1 of a set channel it inserts items not already cached, tagged
 * with the channel and an insert time. Reads through CacheList return entities sorted by that
 * time, newest first. The CacheList field holds the last read and is shared by the duplicate check
 * and the delayed trim.
 */
package com.ixtanix.tribe.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseHttpModel;
import com.ixtanix.tribe.base.Interface.IBasePresenter;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.presenter.NewsListPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class NewsListModel extends BaseHttpModel {

    private IBasePresenter iNewsListPresenter;
    private String URL = "";
    private SQLHelper helper = null;
    /**
     * Last list read from the database, newest first; reassigned by each cache read and indexed by
     * the delayed trim.
     */
    private ArrayList<NewsEntity> CacheList;
    /**
     * -1 means no channel set; caching and cache delivery need a set channel and page 1.
     */
    private int channel = -1;
    private int page = -1;

    public NewsListModel() {
        helper = new SQLHelper(AppApplication.getApp());
        CacheList = new ArrayList<NewsEntity>();
    }

    public void getNewsList(String Code) {
        if (checkNetworkState()) {
            getNetWordData(URL, Code);
        } else {
            Toast.makeText(AppApplication.getApp(), "没有可用网络", Toast.LENGTH_SHORT).show();
            // An empty string signals the presenter that no data came back; the base class result
            // path is not used, so nothing is cached.
            iNewsListPresenter.Result("", Code);
        }
    }

    public void getCacheNewsList() {
        CacheList = CacheList("newschannel" + "=?", new String[]{String.valueOf(channel)});
        if (channel != -1 && page == 1) {
            // Cache delivery needs NewsListPresenter's ResultCache, so in this case the presenter
            // must be that class or the cast throws.
            NewsListPresenter liten = (NewsListPresenter) iNewsListPresenter;
            liten.ResultCache(CacheList);
        }

    }


    public ArrayList<NewsEntity> getNewsCache() {
        CacheList = CacheList("newschannel" + "=?", new String[]{String.valueOf(channel)});
        return CacheList;
    }


    public void setListURL(String URL) {
        this.URL = URL;
    }

    public void setChannel(int channel, int page) {
        this.channel = channel;
        this.page = page;
    }


    public void setIBasePresenter(IBasePresenter iNewsListPresenter) {
        this.iNewsListPresenter = iNewsListPresenter;
    }

    @Override
    public void getNetWordData(String URL, String Code) {
        super.getNetWordData(URL, Code);
    }

    @Override
    public void ResultNetWordData(String data, String Code) {
        super.ResultNetWordData(data, Code);
        iNewsListPresenter.Result(data, Code);
        // Only the first page is cached, so the cache mirrors the top of each channel.
        if (channel != -1 && page == 1) {
            saveCache(data);
        }
    }

    private void saveCache(String Result) {
        // Empty data is skipped; non-empty data must be a JSON object with a flag field, and only
        // flag "success" is cached.
        if (!Result.equals("")) {
            JSONObject jsonObject = JSONObject.parseObject(Result);
            if ("success".equals(jsonObject.getString("flag"))) {
                JSONArray array = jsonObject.getJSONArray("data");
                // Re-read right before the duplicate check so isCache compares against the current
                // rows for this channel.
                CacheList = CacheList("newschannel" + "=?", new String[]{String.valueOf(channel)});
                ArrayList<NewsEntity> list = new ArrayList<NewsEntity>();
                NewsEntity news = null;
                JSONObject object = null;
                for (int i = 0; i < array.size(); i++) {
                    object = array.getJSONObject(i);
                    if (!isCache(object.getInteger("newsId"))) {
                        news = new NewsEntity();
                        news.setNewsId(object.getInteger("newsId"));
                        news.setNewsSign(object.getString("sign"));
                        news.setNewsSource(object.getString("source"));
                        news.setNewsTitle(object.getString("title"));
                        news.setNewsTime(object.getString("createTime"));
                        news.setPicOne(object.getString("image"));
                        list.add(news);
                    }
                }
                // Trim runs when the cached rows plus the new items exceed 400, for example 380
                // cached plus 30 new.
                if (list.size() + CacheList.size() > 4 * 100) {
                    // new Handler() binds to the calling thread's Looper, so this path must run on
                    // a thread that has one; the trim runs 2 seconds later.
                    Handler handler = new Handler();
                    handler.postDelayed(deleteCacheThread, 2000);
                }
                // Inserting from last to first gives the first JSON item the largest or equal
                // cachetime, so the newest-first sort keeps the server's order.
                for (int i = list.size() - 1; i >= 0; i--) {
                    addCache(list.get(i));
                }
            }
        }
    }

    // Removes the oldest cached entries (the list is sorted newest first)
    private Runnable deleteCacheThread = new Runnable() {
        @Override
        public void run() {
            int deleteCout = 200;
            int size = CacheList.size();
            // Walks from the tail, the oldest rows; with 450 entries it deletes indices 449 down
            // to 251, using the list as it is when the runnable runs.
            for (int i = size - 1; i > size - deleteCout; i--) {
                deleteCache("id" + "=?", new String[]{String.valueOf(CacheList.get(i).getNewsId())});
            }

        }
    };

    /**
     * Linear scan over CacheList by news id; it runs once per incoming item.
     */
    private boolean isCache(int ID) {
        boolean flag = false;
        for (int i = 0; i < CacheList.size(); i++) {
            if (ID == CacheList.get(i).getNewsId()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Each call opens the writable database, inserts one row and closes it; errors are printed and
     * the row is skipped.
     */
    private void addCache(NewsEntity newsEntity) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", newsEntity.getNewsId());
            values.put("title", newsEntity.getNewsTitle());
            values.put("newstime", newsEntity.getNewsTime());
            values.put("newspic", newsEntity.getPicOne());
            values.put("newssign", newsEntity.getNewsSign());
            values.put("newssource", newsEntity.getNewsSource());
            // The channel stored is the field's current value, which is the filter CacheList later
            // uses.
            values.put("newschannel", channel);
            values.put("cachetime", System.currentTimeMillis());
            db.insert("NewsListCache", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Deletes rows matching the selection; like addCache, it opens and closes the database on each
     * call.
     */
    private void deleteCache(String selection, String[] selectionArgs) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.delete("NewsListCache", selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Reads the matching rows into column-name maps, turning nulls into "", then builds entities
     * and sorts them by cachetime, newest first.
     */
    private ArrayList<NewsEntity> CacheList(String selection, String[] selectionArgs) {
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // All columns, no ordering; the sort below gives the order.
            Cursor cursor = db.query(false, "NewsListCache", null, selection, selectionArgs, null, null, null, null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cols_len; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
                    if (cols_values == null) {
                        cols_values = "";
                    }
                    map.put(cols_name, cols_values);
                }
                list.add(map);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        ArrayList<NewsEntity> cachelist = new ArrayList<NewsEntity>();
        if (list != null && !list.isEmpty()) {
            NewsEntity item = null;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                item = new NewsEntity();
                // id and cachetime are parsed as numbers, so a row whose value became "" would
                // throw here.
                item.setNewsId(Integer.valueOf(list.get(i).get("id")));
                item.setNewsTitle(String.valueOf(list.get(i).get("title")));
                item.setNewsTime(String.valueOf(list.get(i).get("newstime")));
                item.setPicOne(String.valueOf(list.get(i).get("newspic")));
                item.setNewsSign(String.valueOf(list.get(i).get("newssign")));
                item.setNewsSource(String.valueOf(list.get(i).get("newssource")));
                item.setCacheTime(Long.valueOf(list.get(i).get("cachetime")));
                cachelist.add(item);
            }
        }
        // Descending by cachetime: items cached at 2000 and 1000 come out as 2000, then 1000.
        Collections.sort(cachelist, new Comparator<NewsEntity>() {
            @Override
            public int compare(NewsEntity lhs, NewsEntity rhs) {
                if (lhs.getCacheTime() > rhs.getCacheTime()) {
                    return -1;
                } else if (lhs.getCacheTime() < rhs.getCacheTime()) {
                    return 1;
                }
                return 0;
            }
        });
        return cachelist;
    }
}
