/*
 * Channel storage and fetching for the channel presenter. getChannelList goes through the
 * inherited HTTP request, and ResultNetWordData passes the body ("" on failure) to the presenter
 * given by setiChannelPresenter. That presenter must be set before any answer arrives. Each cache
 * method opens a database from SQLHelper on the channel table and closes it when done. Rows come
 * back as maps from column name to string.
 */
package com.ixtanix.tribe.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtanix.tribe.base.BaseHttpModel;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.model.MInterface.IChannelModel;
import com.ixtanix.tribe.presenter.PInterface.IChannelPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps channels in the channel table and forwards the channel list request's answer to the
 * presenter.
 */
public class ChannelModel extends BaseHttpModel implements IChannelModel {
    private SQLHelper helper;
    private IChannelPresenter iChannelPresenter;

    public ChannelModel(Context context) {
        helper = new SQLHelper(context);
    }

    public void setiChannelPresenter(IChannelPresenter iChannelPresenter) {
        this.iChannelPresenter = iChannelPresenter;
    }

    @Override
    public void getChannelList(String URL, String code) {
        getNetWordData(URL, code);
    }

    @Override
    public void getNetWordData(String URL, String code) {
        super.getNetWordData(URL, code);
    }

    @Override
    public void ResultNetWordData(String result, String code) {
        super.ResultNetWordData(result, code);
        // Called from the response handler, so it runs after getChannelList has returned, not
        // inside it.
        iChannelPresenter.Result(result, code);
    }

    @Override
    public void clearFeedTable() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DELETE FROM channel;");
        // Sets the channel table's AUTOINCREMENT counter back to 0, so the next generated id
        // starts again at 1.
        db.execSQL("update sqlite_sequence set seq=0 where name='channel'");
    }

    @Override
    public List<Map<String, String>> ListCache(String selection, String[] selectionArgs) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // distinct false and null columns return every column of each row, and a null
            // selection returns every row.
            Cursor cursor = db.query(false, "channel", null, selection, selectionArgs, null,
                    null, null, null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cols_len; i++) {
                    // A NULL column stays null, which getUserChannel reads as cache time 0.
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(map);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // db is still null only when opening the database failed.
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    @Override
    public boolean deleteCache(String where, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // delete returns how many rows it removed, and a null where removes every row, so true
            // means at least one match.
            return db.delete("channel", where, selectionArgs) > 0;
        } finally {
            db.close();
        }
    }

    @Override
    public boolean updateCache(ContentValues values, String where, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // values keys are column names; the result is true when at least one row was changed.
            return db.update("channel", values, where, selectionArgs) > 0;
        } finally {
            db.close();
        }
    }

    @Override
    public Map<String, String> viewCache(String where, String[] selectionArgs) {
        List<Map<String, String>> list = ListCache(where, selectionArgs);
        // Only the first matching row is returned; no match gives an empty map, never null.
        return list.isEmpty() ? new HashMap<String, String>() : list.get(0);
    }

    @Override
    public boolean addCache(ChannelItem item) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("name", item.getName());
            values.put("orderId", item.getOrderId());
            values.put("selected", item.getSelected());
            values.put("cachetime", item.getCacheTime());
            // insert returns -1 when the row cannot be written, for example on a constraint clash.
            return db.insert("channel", null, values) != -1;
        } finally {
            db.close();
        }
    }
}
