/*
 * Keeps offline copies of article detail pages: each page's HTML is written to a webcache folder
 * under the app's files directory, and a matching DetailsListCache row records its id and save
 * time. Reads go through getCacheList, which orders rows oldest first. getDetailsCache serves a
 * file only while its row is under 30 minutes old, and the trimming runnable removes the oldest
 * rows and files once 500 rows pile up. Other methods total or wipe the image, page and WebView
 * caches and the table.
 */
package com.ixtanix.tribe.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.DetailsCacheItem;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class CacheModel {
    private SQLHelper helper;
    /**
     * Folder name appended to getFilesDir(); SaveDetailsCache, getDetailsCache, the trimming
     * runnable, getTotalCacheSize and deleteCache all build the same path from it, so changing it
     * moves every page file at once.
     */
    private String webCachePath = "/webcache";


    // 只保留最新的 300 条详情缓存，删除更早的记录和对应的 html 文件
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // getCacheList returns the oldest cachetime first, so the oldest rows are dropped.
            ArrayList<DetailsCacheItem> list = getCacheList();
            // Runs only from cleanTimeoutCache, which needs at least 500 rows, so cout is at least
            // 200; with 520 rows it is 220, and the loop drops the 220 oldest rows and their html
            // files, leaving the newest 300.
            int cout = list.size() - 300;
            for (int i = 0; i < cout; i++) {
                // Removes the row by id first, then the file with the same id; a missing file is
                // simply skipped.
                deleteCacheItem("id=?", new String[]{list.get(i).getNewsId()}, "DetailsListCache");
                File file = new File(AppApplication.getApp().getFilesDir().getAbsolutePath() + webCachePath + "/" + list.get(i).getNewsId() + ".html");
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    };

    public CacheModel() {
        // Takes the SQLHelper held by the application object, so every CacheModel works on the
        // same database helper.
        helper = AppApplication.getApp().getSqlHelper();
    }

    public Long getTotalCacheSize() {
        // Adds up, in bytes, the image loader's own folder tribe/Cache, the webcache html folder
        // and the webviewCacheChromium folder under the cache dir; a folder that does not exist
        // adds 0.
        long size = 0;
        File cacheDir = StorageUtils.getOwnCacheDirectory(AppApplication.getApp(), "tribe/Cache");
        if (cacheDir.exists()) {
            size += getFolderSize(cacheDir);
        }
        System.out.println("size..." + size);
        File web = new File(AppApplication.getApp().getFilesDir().getAbsolutePath() + webCachePath);
        if (web.exists()) {
            size += getFolderSize(web);
        }
        System.out.println("size..." + size);
        File web_b = new File(AppApplication.getApp().getCacheDir() + "/webviewCacheChromium");
        if (web_b.exists()) {
            size += getFolderSize(web_b);
            System.out.println("size..." + size);
        }
        return size;
    }

    /**
     * 取得文件夹大小
     */
    public long getFolderSize(File file) {
        // Walks the tree depth-first, adding each file's length and recursing into subfolders.
        // listFiles returns null when the path cannot be listed; the exception that follows is
        // caught and printed, so that call returns only what it counted before, 0 at the top
        // level.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除缓存
     */
    public void deleteCache() {

        // Empties three places: the image loader cache, the webcache html folder together with the
        // DetailsListCache table and WebView databases, and everything under the app cache dir.
        File cacheDir = StorageUtils.getOwnCacheDirectory(AppApplication.getApp(), "tribe/Cache");
        if (cacheDir.exists()) {
            deleteFile(cacheDir);
        }
        File web = new File(AppApplication.getApp().getFilesDir().getAbsolutePath() + webCachePath);
        if (web.exists()) {
            deleteFile(web);
            //删除数据库的缓存
            clearFeedTable();

        }
        // This is the whole cache directory, which also contains the webviewCacheChromium folder
        // counted by getTotalCacheSize.
        File web_b = new File(AppApplication.getApp().getCacheDir().getPath());
        if (web_b.exists()) {
            deleteFile(web_b);
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFile(File file) {
        // Deletes files only, recursing into subfolders; the folders themselves stay, empty. As in
        // getFolderSize, a null listFiles result ends in the catch block.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    deleteFile(fileList[i]);
                } else {
                    System.out.println("deleteFile...." + fileList[i].getPath());
                    fileList[i].delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 清空详情缓存表并删除 WebView 数据库
     */
    public void clearFeedTable() {
        // After the rows are deleted, revertSeq resets the id counter, and the WebView database
        // files, including the -shm and -wal side files, are removed through
        // Context.deleteDatabase.
        String sql = "DELETE FROM DetailsListCache;";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
        revertSeq();
        Context context = AppApplication.getApp();
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webview.db-shm");
        context.deleteDatabase("webview.db-wal");
        context.deleteDatabase("webviewCookiesChromium.db");
        context.deleteDatabase("webviewCookiesChromiumPrivate.db");
        context.deleteDatabase("webviewCache.db");
    }

    private void revertSeq() {
        // sqlite_sequence holds the last AUTOINCREMENT value per table; setting seq to 0 makes the
        // next row inserted without an explicit id start again from 1.
        String sql = "update sqlite_sequence set seq=0 where name='DetailsListCache'";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
    }

    public void SaveDetailsCache(String cache, String newsID) {
        // Writes the page to webcache/<newsID>.html, creating the folder when needed and replacing
        // any earlier file for the same id. Only the file is touched; the table row must come from
        // SaveCacheDatabase or updateDetailsCache, or getDetailsCache will not find the page.
        File dir = new File(AppApplication.getApp().getFilesDir().getAbsolutePath() + webCachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir.getPath() + "/" + newsID + ".html");
        FileOutputStream outputStream;
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
            outputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset, UTF-8 on Android, which matches the
            // UTF-8 decoding in getDetailsCache.
            outputStream.write(cache.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDetailsCache(String newId) {
        // Returns the cached html for newId, or an empty string when no row has that id, the row
        // is older than 30 minutes, or the file is missing. It loads every row through
        // getCacheList and scans them for the id.
        String Cache = "";
        ArrayList<DetailsCacheItem> list = getCacheList();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            long time = System.currentTimeMillis() - list.get(i).getCacheTime();
            // 30 * 60 * 1000 = 1,800,000 ms; a page saved 31 minutes ago (1,860,000 ms) fails this
            // test and is not served.
            if (list.get(i).getNewsId().equals(newId) && time <= 30 * 60 * 1000) {
                try {
                    File file = new File(AppApplication.getApp().getFilesDir().getAbsolutePath() + webCachePath + "/" + newId + ".html");
                    if (file.exists()) {
                        FileInputStream inStream = new FileInputStream(file);
                        int length = inStream.available();
                        byte[] buffer = new byte[length];
                        inStream.read(buffer);
                        Cache = EncodingUtils.getString(buffer, "UTF-8");
                        inStream.close();
                    }
                    // Returns on the first fresh match even when the file is gone, which yields
                    // the empty string.
                    return Cache;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Cache;
    }

    public ArrayList<DetailsCacheItem> getCacheList() {

        // Reads all DetailsListCache rows by ascending cachetime and copies each column into a
        // string map, turning nulls into empty strings. Items are then built from the id and
        // cachetime columns only. If the query fails partway, the rows read before the error are
        // still returned.
        ArrayList<DetailsCacheItem> list = new ArrayList<>();
        ArrayList<Map<String, String>> maplist = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            Cursor cursor = db.query(false, "DetailsListCache", null, null, null, null,
                    null, "cachetime", null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cols_len; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_values = cursor.getString(cursor
                            .getColumnIndex(cols_name));
                    if (cols_values == null) {
                        cols_values = "";
                    }
                    map.put(cols_name, cols_values);
                }
                maplist.add(map);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {

                db.close();
            }
        }
        if (maplist != null && !maplist.isEmpty()) {
            int count = maplist.size();
            for (int i = 0; i < count; i++) {
                DetailsCacheItem item = new DetailsCacheItem();
                item.setCacheTime(Long.valueOf(maplist.get(i).get("cachetime")));
                item.setNewsId(String.valueOf(maplist.get(i).get("id")));
                list.add(item);
            }
        }
        return list;
    }

    public void updateDetailsCache(String newsId) {
        // Stamps the row with the current time. This restarts its 30-minute window in
        // getDetailsCache and moves it to the newest end of the trim order; nothing is added if
        // the id has no row.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("cachetime", String.valueOf(System.currentTimeMillis()));
            db.update("DetailsListCache", values, "id=?", new String[]{newsId});
            System.out.println("updateDetailsCache.." + newsId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public void SaveCacheDatabase(String newId) {
        // Inserts a row with the numeric id and the current time. A non-numeric newId makes
        // Integer.valueOf throw; the exception is caught and printed, and no row is written.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(newId));
            values.put("cachetime", Long.valueOf(System.currentTimeMillis()));
            db.insert("DetailsListCache", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void cleanTimeoutCache() {
        ArrayList<DetailsCacheItem> list = getCacheList();
        int count = list.size();
        System.out.println("cleanTimeoutCache" + count);
        // Trims only once the table holds 500 or more rows, then cuts it back to 300. The
        // runnable's run() is called directly, so the work happens on the calling thread.
        if (count >= 500) {
            runnable.run();
        }
    }

    public void deleteCacheItem(String whereClause, String[] whereArgs, String table) {

        try {
            // Generic delete on any table with a parameterised where clause; errors are printed,
            // not thrown.
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
