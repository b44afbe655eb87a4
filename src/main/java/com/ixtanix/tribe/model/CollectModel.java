/*
 * Stores the user's collected items in the local mycollect table and passes network requests to
 * the shared HTTP base class. Rows are added with addCache, read back as string maps with
 * ListCache, and removed one at a time or all at once. Network results come back through
 * ResultNetWordData, which hands them to the presenter set with setiCollectPresenter, so that
 * setter must run before any request completes.
 */
package com.ixtanix.tribe.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtanix.tribe.base.BaseHttpModel;
import com.ixtanix.tribe.bean.CollectItem;
import com.ixtanix.tribe.model.DB.SQLHelper;
import com.ixtanix.tribe.model.MInterface.ICollectModel;
import com.ixtanix.tribe.presenter.PInterface.ICollectPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectModel extends BaseHttpModel implements ICollectModel {
    private SQLHelper helper;
    private Context context;
    private ICollectPresenter iCollectPresenter;

    public CollectModel(Context context) {
        this.context = context;
        // Creates its own SQLHelper on the given context instead of using the application's
        // helper.
        helper = new SQLHelper(context);
    }

    @Override
    public boolean addCache(CollectItem item) {
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("orderId", item.getOrderId());
            values.put("selected",item.getSelected());
            // insert returns the new row id or -1 on failure, so true means a row was written; an
            // exception also leaves the result false.
            result = db.insert("mycollect", null, values) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db)
                db.close();
        }
        return result;
    }

    @Override
    public List<Map<String, String>> ListCache(String selection, String[] selectionArgs) {

        ArrayList<Map<String, String>> list = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // selection and selectionArgs go straight into the query; null for both returns every
            // row. Each row becomes a map from column name to string value, with null values
            // stored as empty strings.
            Cursor cursor = db.query(false, "mycollect", null, selection, selectionArgs, null,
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
        } finally {
            if (db != null) {

                db.close();
            }
        }
        return list;
    }

    @Override
    public void deleteCache(CollectItem item) {
        // The id is placed into the SQL as an int, so an item whose getId() is null throws before
        // any delete runs.
        String sql = "DELETE FROM mycollect WHERE id=" + item.getId().intValue() + ";";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
    }

    @Override
    public void clearFeedTable() {
        String sql = "DELETE FROM mycollect;";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
        // Resets the AUTOINCREMENT counter for mycollect after the rows are gone.
        reverSeq();
    }

    private void reverSeq() {
        String sql = "update sqlite_sequence set seq=0 where name='mycollect'";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
    }

    public void setiCollectPresenter(ICollectPresenter iCollectPresenter) {
        this.iCollectPresenter = iCollectPresenter;
    }

    @Override
    public void getData(String URL, String code) {
        getNetWordData(URL, code);
    }

    @Override
    public void getNetWordData(String URL, String code) {
        super.getNetWordData(URL, code);
    }

    @Override
    public void ResultNetWordData(String result, String code) {
        // The base class handles the result first, then the presenter receives it with the same
        // request code.
        super.ResultNetWordData(result, code);
        iCollectPresenter.NetWorkResult(result, code);
    }
}
