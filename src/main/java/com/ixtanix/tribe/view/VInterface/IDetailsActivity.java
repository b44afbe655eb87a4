/*
 * Callbacks DetailsActivity implements; each receives the raw response text of one kind of
 * request.
 */
package com.ixtanix.tribe.view.VInterface;

public interface IDetailsActivity {
    void DetailsResult(String result);

    void praiseResult(String result);

    void somePraiseResult(String result);

    void nextNewsID(String result);
}
