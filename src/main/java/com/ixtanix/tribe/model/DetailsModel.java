/*
 * Backs the detail screen with two local tables and one network call. readCache records which
 * items have been read and PraiseCache which were praised; each table has an insert that reports
 * success and a query that returns rows as string maps, and praises can also be removed. setURL
 * stores the page address used by getData, and results reach the presenter set with
 * setiDetailsPresenter, so both setters must run before getData.
 */
package com.ixtanix.tribe.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseHttpModel;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.model.MInterface.IDetailsModel;
import com.ixtanix.tribe.presenter.PInterface.IDetailsPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsModel extends BaseHttpModel implements IDetailsModel {
    private SQLHelper helper;
    private String URL;
    private IDetailsPresenter iDetailsPresenter;
    private Context context;
    private String webCachePath = "/webcache";

    public DetailsModel(SQLHelper helper) {
        // The helper is passed in, so this model uses whichever database helper the caller
        // supplies.
        this.helper = helper;
        context = AppApplication.getApp();
    }

    public void getData(String code) {
        // Uses the URL stored by setURL; the code tags the request and comes back unchanged in
        // ResultNetWordData.
        getNetWordData(URL, code);
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setiDetailsPresenter(IDetailsPresenter iDetailsPresenter) {
        this.iDetailsPresenter = iDetailsPresenter;
    }

    @Override
    public void getNetWordData(String URL, String code) {
        super.getNetWordData(URL, code);
    }

    @Override
    public void ResultNetWordData(String result, String code) {
        super.ResultNetWordData(result, code);
        // Forwards the response to the presenter after the base class has handled it.
        iDetailsPresenter.Result(result, code);
    }

    @Override
    public boolean addItem(int Id) {
        // Marks the item as read with selected 0. The result is true only when insert returns a
        // row id other than -1, so a rejected or failing insert gives false.
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", Id);
            values.put("selected", 0);
            result = db.insert("readCache", null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db)
                db.close();
        }
        return result;
    }

    @Override
    public List<Map<String, String>> getList(String selection, String[] selectionArgs) {
        // Returns the matching readCache rows, each as column name to string, with nulls as empty
        // strings; a null selection returns every row. An exception stops reading and returns the
        // rows collected so far.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query(false, "readCache", null, selection, selectionArgs, null,
                    null, null, null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cols_len; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_value = cursor.getString(cursor
                            .getColumnIndex(cols_name));
                    if (cols_value == null) {
                        cols_value = "";
                    }
                    map.put(cols_name, cols_value);
                }
                list.add(map);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public boolean addPraise(int Id) {
        // Same as addItem but on PraiseCache, recording that the item was praised.
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", Id);
            values.put("selected", 0);
            result = db.insert("PraiseCache", null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db)
                db.close();
        }
        return result;
    }

    @Override
    public List<Map<String, String>> getPraiseList(String selection, String[] selectionArgs) {
        // Mirror of getList for PraiseCache; a selection such as id=? with the item id returns
        // that item's row if one exists.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.query(false, "PraiseCache", null, selection, selectionArgs, null,
                    null, null, null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < cols_len; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_value = cursor.getString(cursor
                            .getColumnIndex(cols_name));
                    if (cols_value == null) {
                        cols_value = "";
                    }
                    map.put(cols_name, cols_value);
                }
                list.add(map);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public void deletePraise(int ID) {
        try {
            // Removes every PraiseCache row with this id. The int goes straight into the SQL, and
            // any error is printed rather than thrown.
            String sql = "DELETE FROM PraiseCache WHERE id=" + ID + ";";
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
