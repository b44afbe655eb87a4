/*
 * Callbacks of a news list fragment: the raw list response text, or news items read from the
 * cache.
 */
package com.ixtanix.tribe.view.VInterface;

import com.ixtanix.tribe.bean.NewsEntity;

import java.util.ArrayList;

public interface INewsfragment {
    void newsListResult(String result);

    void ResultCache(ArrayList<NewsEntity> list);
}
