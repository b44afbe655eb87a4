/*
 * Calls the main screen offers to its parts: title changes, channel switching, menu refresh and
 * opening a news item's details.
 */
package com.ixtanix.tribe.view.VInterface;

import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.bean.NewsEntity;

public interface IMyActivity {
    void changeTitle(String type);

    int getTitleHeight();

    void jumpChannel(ChannelItem item);

    void SelectTable(int id);

    void RefreshMainMenu();

    void OnOpenDetailsPage(NewsEntity item);
}
