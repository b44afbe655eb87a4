/*
 * Callback the search screen implements to receive the search response text.
 */
package com.ixtanix.tribe.view.VInterface;

public interface ISearchActivity {
    void serachListResult(String result);
}
