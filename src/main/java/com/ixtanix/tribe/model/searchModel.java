/*
 * Keeps up to ten search history strings in private SharedPreferences under keys history0 to
 * history9, and runs search requests over HTTP. History order is slot order; reads always return
 * ten entries with null in empty slots. Network results go to the presenter, which must be set
 * through setiSearchPresenter before any result arrives.
 */
package com.ixtanix.tribe.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BaseHttpModel;
import com.ixtanix.tribe.base.Interface.IBasePresenter;
import com.ixtanix.tribe.model.MInterface.IsearchModel;

import java.util.ArrayList;

public class searchModel extends BaseHttpModel implements IsearchModel {

    private SharedPreferences sharedPreferences;
    private static final String sharedName = "search_history";
    private static final String HISTORY = "history";
    private static final int ListSum = 10;
    private IBasePresenter iSearchPresenter;

    public searchModel() {
        sharedPreferences = AppApplication.getApp().getSharedPreferences(sharedName, Context.MODE_PRIVATE);

    }

    @Override
    public ArrayList<String> getSearchHistoryList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < ListSum; i++) {
            // Always returns exactly ten elements; unset slots give null, so callers must skip
            // nulls.
            list.add(i, sharedPreferences.getString(HISTORY + i, null));
        }
        return list;
    }

    @Override
    public void savelist(ArrayList<String> list) {
        Editor editor = sharedPreferences.edit();
        for (int i = 0; i < ListSum; i++) {
            // Entries past the tenth are dropped. Slots past a shorter list are cleared.
            if (i < list.size())
                editor.putString(HISTORY + i, list.get(i));
            else
                editor.remove(HISTORY + i);
        }
        editor.commit();
    }

    @Override
    public void detaltList() {
        Editor editor = sharedPreferences.edit();
        for (int i = 0; i < ListSum; i++) {
            // Putting null for a key removes it in SharedPreferences, so later reads return null
            // for every slot.
            editor.putString(HISTORY + i, null);
        }
        editor.commit();
    }

    @Override
    public void getNetWordData(String URL, String Code) {
        super.getNetWordData(URL, Code);
    }

    @Override
    public void ResultNetWordData(String data, String Code) {
        super.ResultNetWordData(data, Code);
        // Passes the raw response and request code to the presenter unchanged.
        iSearchPresenter.Result(data, Code);
    }


    public void setiSearchPresenter(IBasePresenter iSearchPresenter) {
        this.iSearchPresenter = iSearchPresenter;
    }
}
