/*
 * Declares storage for search history as an ArrayList of strings, read and saved whole.
 */
package com.ixtanix.tribe.model.MInterface;

import java.util.ArrayList;

public interface IsearchModel {

    ArrayList<String> getSearchHistoryList();

    void detaltList();

    void savelist(ArrayList<String> history);
}
