/*
 * Drives the main screen that launch() opens. The server's channels arrive in the order 新闻, 科技,
 * 体育, 财经, 娱乐, 旅游, and the asserted tab names and indexes follow from that order. The tests cover
 * the sync between tabs and pager, the all-channels popup, and the manage popup's moves and
 * reordering. They also cover the single channel page's follow button, the drawer, the order in
 * which back closes things, the Huawei guide, the refresh on returning after twenty minutes, and
 * the swipe that closes a page. Activities a test starts are built by hand. A page's result is
 * handed back to the main screen with receiveResult, because nothing returns it on its own.
 */
package com.ixtanix.tribe;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.model.NewsListModel;
import com.ixtanix.tribe.view.AboutUsActivity;
import com.ixtanix.tribe.view.CollectActivity;
import com.ixtanix.tribe.view.HuaweiGuideActivity;
import com.ixtanix.tribe.view.MyActivity;
import com.ixtanix.tribe.view.SettingActivity;
import com.ixtanix.tribe.view.SingleChannelActivity;
import com.ixtanix.tribe.view.WelcomeActivity;
import com.ixtanix.tribe.view.controlsView.listview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    private static PopupWindow popup() {
        // Popups are looked up through the application, so this is whichever was created last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void back(MyActivity main) {
        // onKeyDown is called directly, so the activity's own back handling runs without dispatch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aTabTapTurnsThePageAndASwipeSelectsTheTab() {
        MyActivity main = launch();
        // More tabs lie beyond the right edge only.
        assertEquals(View.GONE, main.findViewById(R.id.shade_left).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shade_right).getVisibility());
        tabs(main).getChildAt(2).performClick();
        assertEquals(2, pager(main).getCurrentItem());
        pager(main).setCurrentItem(4);
        // Runs what the page change posted, so the tab selection is up to date before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 4, tabs(main).getChildAt(i).isSelected());
        }
    }

    @Test
    public void aChannelTapInTheAllChannelsPopupOpensThatChannel() {
        MyActivity main = launch();
        main.findViewById(R.id.add_button_layout).performClick();
        assertTrue(popup().isShowing());
        assertEquals("所有频道", ((TextView) main.findViewById(R.id.main_head_title_text)).getText().toString());
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.all_channel_gridView);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 3 of the six is 财经.
        grid.performItemClick(null, 3, 3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChannelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("财经", ((ChannelItem) intent.getSerializableExtra("channel")).getName());
    }

    @Test
    public void theManagePopupMovesAndReordersChannelsAndFinishRebuildsTheTabs() {
        MyActivity main = launch();
        main.findViewById(R.id.add_button_layout).performClick();
        popup().getContentView().findViewById(R.id.manage_channel_btn).performClick();
        View manage = popup().getContentView();
        GridView mine = (GridView) manage.findViewById(R.id.user_grid_view);
        GridView other = (GridView) manage.findViewById(R.id.other_grid_view);
        // Idling lets the grids lay out, so getChildAt returns views.
        shadowOf(Looper.getMainLooper()).idle();
        // The first channel is fixed; a tap moves 科技 to the other channels.
        assertEquals(5, mine.getAdapter().getCount());
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        // The move is not finished when the click returns, so the test waits for both counts.
        waitFor(() -> other.getAdapter().getCount() == 1 && mine.getAdapter().getCount() == 4);
        assertEquals("科技", ((ChannelItem) other.getAdapter().getItem(0)).getName());
        // A long press on 体育 and lifting the finger over 娱乐 moves it there.
        long down = SystemClock.uptimeMillis();
        View from = mine.getChildAt(0);
        View to = mine.getChildAt(2);
        mine.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mine.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
        assertEquals("财经", ((ChannelItem) mine.getAdapter().getItem(0)).getName());
        assertEquals("体育", ((ChannelItem) mine.getAdapter().getItem(2)).getName());
        // Finishing rebuilds the tabs as 新闻 plus the four in the grid, so there are five tabs and
        // five pages.
        manage.findViewById(R.id.channel_chage_finish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, tabs(main).getChildCount());
        assertEquals("财经", tab(main, 1));
        assertEquals("体育", tab(main, 3));
        assertEquals(5, pager(main).getAdapter().getCount());

        // 旅游 out and 科技 in leaves both lists their sizes, and is saved too.
        main.findViewById(R.id.add_button_layout).performClick();
        popup().getContentView().findViewById(R.id.manage_channel_btn).performClick();
        GridView mine2 = (GridView) popup().getContentView().findViewById(R.id.user_grid_view);
        GridView other2 = (GridView) popup().getContentView().findViewById(R.id.other_grid_view);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 is 旅游. Index 0 of the other grid is then 科技, which is appended to the user list,
        // so tab 4 becomes 科技.
        mine2.performItemClick(mine2.getChildAt(3), 3, 3);
        waitFor(() -> other2.getAdapter().getCount() == 2 && mine2.getAdapter().getCount() == 3);
        other2.performItemClick(other2.getChildAt(0), 0, 0);
        waitFor(() -> other2.getAdapter().getCount() == 1 && mine2.getAdapter().getCount() == 4);
        popup().getContentView().findViewById(R.id.channel_chage_finish_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("科技", tab(main, 4));
    }

    /** Opens the channel at index of the all-channels popup, taps its follow button and goes back. */
    private static SingleChannelActivity toggleFollow(MyActivity main, int index) {
        main.findViewById(R.id.add_button_layout).performClick();
        ((GridView) popup().getContentView().findViewById(R.id.all_channel_gridView)).performItemClick(null, index, index);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SingleChannelActivity page = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        titleButton(page).performClick();
        page.onBackPressed();
        // The page's result is delivered to the main screen as if it had come back from the
        // started activity.
        shadowOf(main).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    @Test
    public void aSingleChannelPageListsItsNewsAndUnfollowingRemovesItsTab() {
        MyActivity main = launch();
        main.findViewById(R.id.add_button_layout).performClick();
        ((GridView) popup().getContentView().findViewById(R.id.all_channel_gridView)).performItemClick(null, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SingleChannelActivity page = Robolectric.buildActivity(SingleChannelActivity.class, intent).setup().get();
        XListView list = (XListView) page.findViewById(R.id.page_list);
        // The first page has 10 rows; loading more brings the total to 12.
        waitFor(() -> rows(list) == 10);
        NewsListTest.loadMore(list);
        waitFor(() -> rows(list) == 12);
        // Only the first page is kept for offline use.
        NewsListModel cache = new NewsListModel();
        cache.setChannel(2, 1);
        // The cache that setChannel(2, 1) selects holds 10 entries while the list shows 12, so the
        // rows loaded later were not stored.
        assertEquals(10, cache.getNewsCache().size());
        TextView follow = titleButton(page);
        // The page of a followed channel offers to unfollow it; the tap flips the button's text.
        assertEquals("取消关注", follow.getText().toString());
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        page.onBackPressed();
        shadowOf(main).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // With 科技 unfollowed, five tabs remain, and 体育 moves up to tab 1.
        assertEquals(5, tabs(main).getChildCount());
        assertEquals("体育", tab(main, 1));
        assertEquals(5, pager(main).getAdapter().getCount());
    }

    @Test
    public void aChannelFollowedAgainGetsItsOwnPageAtTheEnd() {
        MyActivity main = launch();
        // The last page is made, so a page is kept at that position.
        tabs(main).getChildAt(5).performClick();
        waitFor(() -> rows(newsList(main, 5)) == 3);
        // Unfollowing 科技 leaves five tabs. The popup's index 5 then holds 科技, and following it
        // again gives a sixth tab.
        toggleFollow(main, 1);
        assertEquals(5, tabs(main).getChildCount());
        assertEquals("取消关注", titleButton(toggleFollow(main, 5)).getText().toString());
        assertEquals("科技", tab(main, 5));
        tabs(main).getChildAt(5).performClick();
        waitFor(() -> rows(newsList(main, 5)) == 10);
        // The new last tab shows 科技's own 10 rows, whose first item, at position 1 after the
        // header, is id 16, rather than the 3-row page kept from before.
        assertEquals(16, (int) ((NewsEntity) newsList(main, 5).getItemAtPosition(1)).getNewsId());
    }

    @Test
    public void theDrawerOpensFavouritesSettingsAndAboutUs() {
        MyActivity main = launch();
        View collect = main.findViewById(R.id.collect_btn);
        // The drawer starts closed, so its buttons are not shown until the top-left button opens
        // it.
        assertFalse(collect.isShown());
        main.findViewById(R.id.main_left_top_btn).performClick();
        assertTrue(collect.isShown());
        collect.performClick();
        assertEquals(CollectActivity.class, classOf(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.setting_btn).performClick();
        assertEquals(SettingActivity.class, classOf(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.about_us_btn).performClick();
        assertEquals(AboutUsActivity.class, classOf(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void backClosesThePopupThenTheDrawerThenAsksBeforeLeaving() {
        MyActivity main = launch();
        main.findViewById(R.id.add_button_layout).performClick();
        back(main);
        assertFalse(popup().isShowing());
        main.findViewById(R.id.main_left_top_btn).performClick();
        back(main);
        assertFalse(main.findViewById(R.id.collect_btn).isShown());
        // Closing the popup and the drawer must not yet ask to leave.
        assertNull(ShadowDialog.getLatestDialog());
        back(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_cancel_btn).performClick();
        // Cancelling the dialog keeps the screen open; only the confirm button finishes it.
        assertFalse(main.isFinishing());
        back(main);
        assertEquals("确定要退出部落吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint_context)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_button_text).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aHuaweiDevicesFirstLaunchShowsTheGuideOnce() {
        // The manufacturer is set before the splash runs, so its first launch goes to the guide
        // instead of the main screen.
        ShadowBuild.setManufacturer("HUAWEI");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HuaweiGuideActivity guide = AppTestCase.<HuaweiGuideActivity>startNext().get();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewPage);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Every attached page is clicked, which includes the last page, whose click starts the
        // main screen.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        assertEquals(MyActivity.class, classOf(shadowOf(guide).getNextStartedActivity()));
        // A second launch goes straight to the main screen, so the guide is shown once.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MyActivity.class, classOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void comingBackAfterTwentyMinutesRefreshesTheShownChannel() {
        MyActivity main = launch();
        mainController.pause().stop();
        // 21 * 60 * 1000 ms is 1,260,000 ms, more than twenty minutes away. The resume after it
        // starts a refresh of the shown channel.
        AppApplication.getApp().setBackOutTime(System.currentTimeMillis() - 21 * 60 * 1000);
        mainController.restart().start().resume();
        View toast = newsList(main, 0).getRootView().findViewById(R.id.toast_layout);
        // The hint is hidden right after resume and appears only once the refresh's answer comes
        // in.
        assertEquals(View.GONE, toast.getVisibility());
        waitFor(() -> toast.getVisibility() == View.VISIBLE);
        assertEquals("暂无新内容", ((TextView) toast.findViewById(R.id.hint_text)).getText().toString());
    }

    @Test
    public void aLeftToRightSwipeClosesAPageThatEnablesIt() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        long down = SystemClock.uptimeMillis();
        // The finger moves from x 10 to 250 in 100 ms with little vertical drift; AboutUsActivity
        // finishes on that left-to-right swipe.
        about.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 200, 0));
        about.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 100, 205, 0));
        about.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 250, 210, 0));
        assertTrue(about.isFinishing());
    }
}
