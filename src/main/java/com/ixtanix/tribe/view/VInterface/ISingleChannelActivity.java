/*
 * Callbacks of a one-channel list screen: the response text, or cached news items.
 */
package com.ixtanix.tribe.view.VInterface;

import com.ixtanix.tribe.bean.NewsEntity;

import java.util.ArrayList;

public interface ISingleChannelActivity {
    void NewlistResult(String result);

    void relustCacheList(ArrayList<NewsEntity> list);
}
