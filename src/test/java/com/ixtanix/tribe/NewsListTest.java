/*
 * Drives the main screen's news list under Robolectric and checks how it fills, pages and caches,
 * and how its rows word their times. loadMore replays a pull-up past the last row, and ids reads
 * back the news ids a list holds. The list tests pair these two to show that paging never repeats
 * a row. The model test feeds JSON built by page straight into NewsListModel and seeds the
 * NewsListCache table by hand, so the trim can be checked against exact ids.
 */
package com.ixtanix.tribe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.base.BasePresenter;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.model.NewsListModel;
import com.ixtanix.tribe.view.MyActivity;
import com.ixtanix.tribe.view.controlsView.adapter.NewsAdapter;
import com.ixtanix.tribe.view.controlsView.adapter.NewsPageAdapter;
import com.ixtanix.tribe.view.controlsView.listview.XListView;
import com.ixtanix.tribe.view.fragment.Newsfragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsListTest extends AppTestCase {

    /** A finger pulling up past the list's last row. */
    public static void loadMore(XListView list) {
        // The calls reach the list directly, in the order a real drag would deliver them. The
        // finger goes down at y 400, the list enters the touch-scroll state, and the finger moves
        // up to y 100. A scroll report then says the last three positions are on screen (with
        // getCount() 12, positions 9 to 11), and the finger lifts.
        long down = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 400, 0));
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.onScroll(list, list.getCount() - 3, 3, list.getCount());
        list.onTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /**
     * Positions holding anything but a NewsEntity, such as the header at position 0, are skipped,
     * so only news ids come back, in list order.
     */
    private static List<Integer> ids(XListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof NewsEntity) {
                ids.add(((NewsEntity) list.getItemAtPosition(i)).getNewsId());
            }
        }
        return ids;
    }

    @Test
    public void aChannelsListRefreshesLoadsMoreWithoutRepeatsAndShowsTheCacheOffline() {
        MyActivity main = launch();
        XListView list = newsList(main, 0);
        TextView hint = (TextView) list.getRootView().findViewById(R.id.hint_text);
        waitFor(() -> rows(list) == 10);
        assertEquals("为您更新了10条新闻", hint.getText().toString());
        // Each load-more appends five rows.
        loadMore(list);
        waitFor(() -> rows(list) == 15);
        // A second load-more, given a second to settle, must add nothing: the ids stay 15 in
        // number and 15 distinct.
        loadMore(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Integer> ids = ids(list);
        assertEquals(15, new HashSet<>(ids).size());
        assertEquals(15, ids.size());
        // A refresh brings the first page again, which the cache must not keep twice.
        list.EnterRefresh();
        // The hint turns to its no-new-content text only after the refresh has finished.
        waitFor(() -> hint.getText().toString().equals("暂无新内容"));

        // Offline, a new main screen shows the first page kept from before.
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network in the shadow is what puts the app offline here.
        shadowOf(manager).setActiveNetworkInfo(null);
        MyActivity offline = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitFor(() -> rows(newsList(offline, 0)) > 0);
        // Exactly ten rows: the five loaded after the first page were not kept.
        assertEquals(10, rows(newsList(offline, 0)));
        // Rows cached in the same millisecond share a cachetime, so only the set is sure.
        assertEquals(new HashSet<>(ids.subList(0, 10)), new HashSet<>(ids(newsList(offline, 0))));
    }

    @Test
    public void aFirstPageWithoutAFlagOrWithoutNewsKeepsTheListAndItsPage() {
        MyActivity main = launch();
        XListView list = newsList(main, 0);
        waitFor(() -> rows(list) == 10);
        Newsfragment fragment = ((NewsPageAdapter) pager(main).getAdapter()).getItem(0);
        // A reply with no flag, and a success with empty data, must both leave the ten rows as
        // they are.
        fragment.newsListResult("{\"message\":\"error\"}");
        fragment.newsListResult("{\"flag\":\"success\",\"data\":[]}");
        assertEquals(10, rows(list));
        // Loading more still appends five rows, so neither reply moved the page the list asks for
        // next.
        loadMore(list);
        waitFor(() -> rows(list) == 15);
    }

    @Test
    public void onlyTheFirstPageIsCachedAndTheCacheIsTrimmedPast400() {
        NewsListModel model = new NewsListModel();
        model.setIBasePresenter(new BasePresenter());
        // Channel 9 at page 2: its ten news must not enter the cache, which stays empty.
        model.setChannel(9, 2);
        model.ResultNetWordData(page(1000, 10), "newsList");
        assertEquals(0, model.getNewsCache().size());
        model.setChannel(9, 1);
        // An error reply for page 1 must be taken without caching anything.
        model.ResultNetWordData("{\"message\":\"error\"}", "newsList");

        SQLiteDatabase db = AppApplication.getApp().getSqlHelper().getWritableDatabase();
        // Old rows 1 to 395 get a cachetime equal to their id, so a higher id means a newer row.
        for (int id = 1; id <= 395; id++) {
            db.execSQL("insert into NewsListCache (id, title, newstime, newspic, newssign, newssource, cachetime, newschannel)"
                    + " values (?, 't', '2026-01-01 00:00', '', '', 's', ?, 9)", new Object[]{id, id});
        }
        model.setChannel(9, 1);
        model.ResultNetWordData(page(1000, 10), "newsList");
        // The ten new rows are added at once: 395 plus 10 gives 405, before any trim.
        assertEquals(405, model.getNewsCache().size());
        // The trim only shows once the main looper has idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ArrayList<NewsEntity> kept = model.getNewsCache();
        // After the trim, 206 rows remain. The ten new ones come first, then old ids 395 down to
        // 200, which is 196 rows, newest first.
        assertEquals(206, kept.size());
        for (int i = 0; i < 10; i++) {
            assertTrue(kept.get(i).getNewsId() >= 1000);
        }
        assertEquals(395, (int) kept.get(10).getNewsId());
        assertEquals(200, (int) kept.get(205).getNewsId());
    }

    /**
     * Builds a success reply holding count news whose ids run up from firstId; page(1000, 10)
     * gives ids 1000 to 1009, all with the same title, source and time.
     */
    private static String page(int firstId, int count) {
        StringBuilder json = new StringBuilder("{\"flag\":\"success\",\"data\":[");
        for (int i = 0; i < count; i++) {
            json.append(i == 0 ? "" : ",").append("{\"newsId\":").append(firstId + i)
                    .append(",\"title\":\"t\",\"source\":\"s\",\"sign\":\"\",\"createTime\":\"2026-01-01 00:00\",\"image\":\"\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void timesShowAsJustNowMinutesHoursOrTheDate() {
        NewsAdapter adapter = new NewsAdapter(Robolectric.buildActivity(android.app.Activity.class).get(), new ArrayList<>());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        String thisMinute = format.format(now);
        assertEquals("刚刚", adapter.getMakeTime(thisMinute));
        // A time in another year comes back unchanged; the replace only builds that expected
        // string.
        assertEquals("2026-01-01 08:00".replace("2026", "1999"), adapter.getMakeTime("1999-01-01 08:00"));
        assertEquals("not a date", adapter.getMakeTime("not a date"));
        // Characters 14 and 15 of yyyy-MM-dd HH:mm are the minutes. At 14:37 this gives 14:00 and
        // expects 37 minutes ago; at minute 0 the two times are equal and the case is skipped.
        String sameHour = thisMinute.substring(0, 14) + "00";
        if (!sameHour.equals(thisMinute)) {
            int minutes = Integer.parseInt(thisMinute.substring(14));
            assertEquals(minutes + "分钟前", adapter.getMakeTime(sameHour));
        }
        // Characters 11 and 12 are the hour. At 09:20, midnight today expects 9 hours ago; during
        // hour 00 the case is skipped.
        String midnight = thisMinute.substring(0, 11) + "00:00";
        int hours = Integer.parseInt(thisMinute.substring(11, 13));
        if (hours > 0) {
            assertEquals(hours + "小时前", adapter.getMakeTime(midnight));
        }
        // Three days back within the same year drops the year: substring(5) leaves MM-dd HH:mm.
        // Across New Year the case is skipped.
        String earlier = format.format(now - 3L * 24 * 3600 * 1000);
        if (earlier.startsWith(thisMinute.substring(0, 4))) {
            assertEquals(earlier.substring(5), adapter.getMakeTime(earlier));
        }
    }
}
