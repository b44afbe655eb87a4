/*
 * Tests DetailsActivity, mostly opened by tapping a row in the first channel's list on the
 * launched main screen. It checks that the article is loaded into the WebView, cached, marked read
 * and logged. It checks that praise and favourite buttons toggle, that share sends the title and
 * link, and that a right-to-left swipe moves to the channel's next article. It also covers the
 * image viewer and its download, the main screen forwarding a news extra, and DetailsPresenter's
 * caches directly. The helpers read the WebView's last loaded HTML, a TextView's text and the
 * resource id an ImageView's drawable came from.
 */
package com.ixtanix.tribe;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.CollectItem;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.presenter.CollectPresenter;
import com.ixtanix.tribe.presenter.DetailsPresenter;
import com.ixtanix.tribe.view.DetailsActivity;
import com.ixtanix.tribe.view.ImageShowActivity;
import com.ixtanix.tribe.view.MyActivity;
import com.ixtanix.tribe.view.controlsView.adapter.ImageShowAdapter;
import com.ixtanix.tribe.view.controlsView.listview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AppTestCase {
    /**
     * Set by openNews; the swipe test later builds an intent from it.
     */
    private MyActivity main;

    /** Taps row position of the first channel's list and opens the details it starts. */
    private ActivityController<DetailsActivity> openNews(int position) {
        // The list's header is row 0, so position n is adapter item n - 1. With the server's first
        // page, the tests pair position n with news id n, so position 2 opens id "2".
        main = launch();
        XListView list = newsList(main, 0);
        list.performItemClick(null, position, position);
        return startNext();
    }

    private static String page(DetailsActivity details) {
        WebView web = (WebView) details.findViewById(R.id.details_web_view);
        // Returns an empty string until something has loaded, so the contains() checks in waitFor
        // simply fail until then.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String text(DetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static int image(DetailsActivity details, int id) {
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theArticleIsShownKeptAndMarkedReadWithItsVisitLogged() throws Exception {
        ActivityController<DetailsActivity> controller = openNews(2);
        DetailsActivity details = controller.get();
        waitFor(() -> page(details).contains("<h1>多地迎来今冬首场降雪</h1>"));
        DetailsPresenter presenter = DetailsPresenter.getdetailsPresenter(AppApplication.getApp().getSqlHelper());
        // The details cache is keyed by the id as a string; the read mark uses the int.
        assertTrue(presenter.isCacheDetails("2"));
        assertTrue(presenter.isReadCache(2));
        // The visit is written to Log.txt as the activity pauses and stops, so the log is read
        // only after that.
        controller.pause().stop();
        String log = new String(Files.readAllBytes(AppApplication.getApp().getFileStreamPath("Log.txt").toPath()));
        // The channel page's line and this visit's line.
        assertTrue(log, log.contains(" 0 1 - - "));
        assertTrue(log, log.contains(" 1 1 2 - "));
        // Back in the list, that title shows as read and the others do not.
        XListView list = newsList(main, 0);
        // ListView.getAdapter returns the adapter wrapped with the header, so these positions
        // match the tapped one: row 2 is the article just read.
        assertTrue(list.getAdapter().getView(2, null, list).findViewById(R.id.title_textView).isSelected());
        assertFalse(list.getAdapter().getView(1, null, list).findViewById(R.id.title_textView).isSelected());
    }

    @Test
    public void praiseTogglesWithTheServersCount() {
        DetailsActivity details = openNews(2).get();
        // The count comes from the server, so the test waits until it is shown.
        waitFor(() -> !text(details, R.id.praise_count).isEmpty());
        int count = Integer.parseInt(text(details, R.id.praise_count));
        assertEquals(R.drawable.praise, image(details, R.id.praise_image));
        details.findViewById(R.id.tool_bar_praise_btn).performClick();
        // The icon changes at once, but the count changes only when the server answers, hence the
        // wait for count + 1.
        assertEquals(R.drawable.praise_pressed, image(details, R.id.praise_image));
        waitFor(() -> text(details, R.id.praise_count).equals(String.valueOf(count + 1)));
        details.findViewById(R.id.tool_bar_praise_btn).performClick();
        assertEquals(R.drawable.praise, image(details, R.id.praise_image));
        waitFor(() -> text(details, R.id.praise_count).equals(String.valueOf(count)));
    }

    @Test
    public void theCollectButtonAddsAndRemovesAFavourite() {
        DetailsActivity details = openNews(3).get();
        CollectPresenter favourites = CollectPresenter.getCollectManage(AppApplication.getApp().getSqlHelper());
        assertEquals(R.drawable.collect, image(details, R.id.tool_bar_collect_image));
        details.findViewById(R.id.tool_bar_collect_btn).performClick();
        assertEquals(R.drawable.collect_succeed, image(details, R.id.tool_bar_collect_image));
        // The favourite is stored with the news id 3 of the tapped row.
        assertEquals(3, (int) favourites.getCollectList().get(0).getId());
        details.findViewById(R.id.tool_bar_collect_btn).performClick();
        assertEquals(R.drawable.collect, image(details, R.id.tool_bar_collect_image));
        assertTrue(favourites.getCollectList().isEmpty());
        // Both the presenter's stored list and the static collectlist are emptied by the second
        // tap.
        assertTrue(CollectPresenter.collectlist.isEmpty());
    }

    @Test
    public void shareSendsTheTitleAndTheShareLink() {
        DetailsActivity details = openNews(1).get();
        details.findViewById(R.id.tool_bar_transmit_btn).performClick();
        // Share starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the title, a space, then the share base URL with the news id 1 appended.
        assertEquals("城市地铁新线今日开通 " + AppApplication.getApp().getBASEURL_SHARE() + "1",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A finger's pace: six moves 40 ms apart across the screen. */
    private static void swipeRightToLeft(DetailsActivity details) {
        // Every event shares the down time. The x position goes 300, then 250 down to 0 in steps
        // of 50: six moves over 240 ms of looper time. Event times come from SystemClock, which
        // the looper's idleFor advances, so the swipe's speed reads like a finger's.
        long down = SystemClock.uptimeMillis();
        details.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 250; x >= 0; x -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            details.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 205, 0));
        }
        details.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 205, 0));
    }

    @Test
    public void aRightToLeftSwipeShowsTheChannelsNextNewsOnceUntilTheLast() throws Exception {
        ActivityController<DetailsActivity> controller = openNews(2);
        DetailsActivity details = controller.get();
        waitFor(() -> page(details).contains("多地迎来今冬首场降雪"));
        swipeRightToLeft(details);
        // The next article after id 2 is id 3, which the log line checked below names.
        waitFor(() -> page(details).contains("<h1>国家图书馆延长开放时间</h1>"));
        // A right-to-left swipe replaces the article rather than closing the page.
        assertFalse(details.isFinishing());
        // Sharing it sends the title of the article shown.
        details.findViewById(R.id.tool_bar_transmit_btn).performClick();
        Intent send = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("国家图书馆延长开放时间", send.getStringExtra(Intent.EXTRA_SUBJECT));
        controller.pause().stop();
        String log = new String(Files.readAllBytes(AppApplication.getApp().getFileStreamPath("Log.txt").toPath()));
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one is
        // the number of occurrences. For example, "a X b X" gives three parts, so two occurrences.
        // Exactly one visit line for id 3 is expected.
        assertEquals(log, 1, log.split(" 1 1 3 - ", -1).length - 1);

        NewsEntity last = new NewsEntity();
        // Id 15 in channel 1 is the channel's last news, so a swipe has nothing to go to.
        last.setNewsId(15);
        Intent intent = new Intent(main, DetailsActivity.class).putExtra("news", last).putExtra("channel_id", 1);
        DetailsActivity lastPage = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor(() -> page(lastPage).contains("<h1>"));
        String shown = page(lastPage);
        swipeRightToLeft(lastPage);
        // A second of wall time passes while waitFor keeps running the looper, giving any answer
        // time to arrive; the page must still be the same.
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(shown, page(lastPage));
    }

    @Test
    public void anArticleImageOpensTheViewerWhichCountsSwipesAndDownloads() throws Exception {
        DetailsActivity details = openNews(2).get();
        waitFor(() -> page(details).contains("<img"));
        WebView web = (WebView) details.findViewById(R.id.details_web_view);
        // Strips /backend/web/index.php from the base URL to get the server root, where the
        // article's images are.
        String base = AppApplication.getApp().getBaseUrl().replace("/backend/web/index.php", "");
        // True means the app handles the link itself, by starting the image viewer at that image's
        // index.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, base + "/images/news1.png"));
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("imageIndex", -1));

        // With storage shown as mounted, the download can write to the public Downloads folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        TextView counter = (TextView) viewer.findViewById(R.id.page_num);
        // The viewer opens on index 1 of two images, so the counter reads 2/2 until the page is
        // changed.
        assertEquals("2/2", counter.getText().toString());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_view_page);
        pager.setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());
        // The download waits until the first page's image has a URI set.
        waitFor(() -> ((ImageShowAdapter) pager.getAdapter()).getItem(0).getImageURI() != null);
        viewer.findViewById(R.id.download_image_btn).performClick();
        waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first image is news3.png; it is saved under Downloads/tribe, and its length must
        // match the server's file.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tribe/news3.png");
        assertEquals(new File("stubs/server/images/news3.png").length(), saved.length());
        // A viewer opened without images has nothing to download.
        intent.putStringArrayListExtra("infos", new ArrayList<String>());
        Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get()
                .findViewById(R.id.download_image_btn).performClick();
    }

    @Test
    public void theMainScreenOpensTheDetailsOfANewsItIsStartedWith() {
        NewsEntity news = new NewsEntity();
        news.setNewsId(7);
        // A main screen started with a news extra starts DetailsActivity for that news straight
        // away.
        Intent intent = new Intent(AppApplication.getApp(), MyActivity.class).putExtra("news", news);
        MyActivity screen = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(7, (int) ((NewsEntity) details.getSerializableExtra("news")).getNewsId());
    }

    @Test
    public void praisesToggleReadMarksAreKeptOnceAndTheDetailsCacheLastsHalfAnHour() {
        DetailsPresenter presenter = DetailsPresenter.getdetailsPresenter(AppApplication.getApp().getSqlHelper());
        presenter.savePraiseCache(5);
        assertTrue(presenter.isSomePraise(5));
        // A second praise of the same id removes it, so praise toggles.
        presenter.savePraiseCache(5);
        assertFalse(presenter.isSomePraise(5));

        presenter.saveReadCache(5);
        // A repeated read mark is stored only once.
        presenter.saveReadCache(5);
        assertEquals(1, presenter.getReadCacheList().size());

        presenter.setNewsId(5);
        presenter.saveCache("first", "5");
        // Within half an hour, the second save does not replace the first.
        presenter.saveCache("second", "5");
        com.ixtanix.tribe.model.CacheModel cache = new com.ixtanix.tribe.model.CacheModel();
        assertEquals("first", cache.getDetailsCache("5"));
        AppApplication.getApp().getSqlHelper().getWritableDatabase().execSQL(
                "update DetailsListCache set cachetime=? where id=5", new Object[]{System.currentTimeMillis() - 31 * 60 * 1000});
        assertEquals("", cache.getDetailsCache("5"));
        presenter.saveCache("second", "5");
        assertEquals("second", cache.getDetailsCache("5"));
    }
}
