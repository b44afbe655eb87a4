/*
 * Tests the channel and crash-log parts of the app without a screen. ChannelPresenter is checked
 * against the server and the local tables: it fetches the list, keeps it for a day, merges it with
 * a changed server list, and moves channels between the followed and other lists. The refreshes
 * counter counts the presenter's menu-refresh callbacks, so each completed initChannel adds one
 * and the waits compare it with the expected total. The tests also check that a failed request
 * reaches the presenter as an empty answer, and that an uncaught exception is written to a file.
 */
package com.ixtanix.tribe;

import android.content.ContentValues;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.ChannelItem;
import com.ixtanix.tribe.model.ChannelModel;
import com.ixtanix.tribe.presenter.ChannelPresenter;
import com.ixtanix.tribe.presenter.PInterface.IChannelPresenter;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataLayerTest extends AppTestCase {

    private static List<String> names(List<ChannelItem> items) {
        List<String> names = new ArrayList<>();
        for (ChannelItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * JUnit creates a new instance for each test, so the count starts at zero every time.
     */
    private final AtomicInteger refreshes = new AtomicInteger();

    /** The presenter as the main screen uses it, after its first channel list came in. */
    private ChannelPresenter loadedChannels() throws Exception {
        // forgetStatics has cleared the singleton, so this presenter is built new on the app's
        // database helper.
        ChannelPresenter presenter = ChannelPresenter.getManage(AppApplication.getApp().getSqlHelper());
        presenter.setRefreshMenuDataLinsten(refreshes::incrementAndGet);
        presenter.initChannel();
        // The first initChannel has nothing stored, so it waits for the server's answer.
        waitFor(() -> refreshes.get() == 1);
        return presenter;
    }

    @Test
    public void channelsAreFetchedKeptADayAndMergedWithAChangedServerList() throws Exception {
        ChannelPresenter presenter = loadedChannels();
        assertEquals(List.of("新闻", "科技", "体育", "财经", "娱乐", "旅游"), names(presenter.getUserChannel()));

        // Within a day the stored list answers at once, without a request.
        presenter.initChannel();
        // No wait is needed: the stored list answers before initChannel returns.
        assertEquals(2, refreshes.get());

        // A day later, with "科技" stored under an old name and "旅游" unknown here, the server's
        // list renames the one and adds the other as an "other" channel.
        ChannelModel table = new ChannelModel(AppApplication.getApp());
        ContentValues values = new ContentValues();
        values.put("name", "旧名");
        // 25 * 3600 * 1000 ms is 90,000,000 ms, 25 hours ago, which is past the one-day limit.
        // updateCache is given no selection, and the stored name at index 1 reads 旧名 below.
        values.put("cachetime", System.currentTimeMillis() - 25 * 3600 * 1000L);
        table.updateCache(values, null, null);
        // Row id 6 is the channel that comes back below as 旅游 in the other list.
        table.deleteCache("id=?", new String[]{"6"});
        assertEquals("旧名", presenter.getUserChannel().get(1).getName());
        presenter.initChannel();
        waitFor(() -> refreshes.get() == 3);
        List<ChannelItem> user = presenter.getUserChannel();
        assertEquals(List.of("新闻", "科技", "体育", "财经", "娱乐"), names(user));
        assertEquals(List.of("旅游"), names(presenter.getOtherChannel()));
        // The merge stamps the rows again, so the first cache time is within the last minute.
        assertTrue(System.currentTimeMillis() - user.get(0).getCacheTime() < 60000);
        // Passing a channel from the other list follows it and appends it at the end of the user
        // list.
        presenter.saveSingleChannel(presenter.getOtherChannel().get(0));
        assertEquals(List.of("新闻", "科技", "体育", "财经", "娱乐", "旅游"), names(presenter.getUserChannel()));

        // A day later again, a stored channel mid-list that the server no longer lists is
        // dropped, and unfollowing the one after it removes that one.
        ChannelItem dropped = new ChannelItem();
        dropped.setId(99);
        dropped.setName("停刊");
        List<ChannelItem> stored = presenter.getUserChannel();
        // Id 99 is not on the server's list; it is put between 科技 and 体育.
        stored.add(2, dropped);
        // The stored rows are replaced wholesale so that the table holds the new order, including
        // the dropped channel.
        presenter.deleteAllChannel();
        presenter.saveUserChannel(stored);
        values = new ContentValues();
        values.put("cachetime", System.currentTimeMillis() - 25 * 3600 * 1000L);
        table.updateCache(values, null, null);
        presenter.initChannel();
        waitFor(() -> refreshes.get() == 4);
        assertEquals(List.of("新闻", "科技", "体育", "财经", "娱乐", "旅游"), names(presenter.getUserChannel()));
        // After the drop, index 2 is 体育 again, and passing a followed channel unfollows it.
        presenter.saveSingleChannel(presenter.getUserChannel().get(2));
        assertEquals(List.of("新闻", "科技", "财经", "娱乐", "旅游"), names(presenter.getUserChannel()));
        assertEquals(List.of("体育"), names(presenter.getOtherChannel()));
    }

    @Test
    public void followingAndUnfollowingMovesAChannelToTheEndOfTheOtherList() throws Exception {
        ChannelPresenter presenter = loadedChannels();
        // Index 2 is 体育; unfollowing it empties nothing else, and following it again appends it
        // after 旅游.
        presenter.saveSingleChannel(presenter.getUserChannel().get(2));
        assertEquals(List.of("新闻", "科技", "财经", "娱乐", "旅游"), names(presenter.getUserChannel()));
        ChannelItem sport = presenter.getOtherChannel().get(0);
        assertEquals("体育", sport.getName());
        presenter.saveSingleChannel(sport);
        assertEquals(List.of("新闻", "科技", "财经", "娱乐", "旅游", "体育"), names(presenter.getUserChannel()));
        assertTrue(presenter.getOtherChannel().isEmpty());
    }

    @Test
    public void aFailedRequestReachesThePresenterAsEmpty() {
        List<String> answers = new ArrayList<>();
        ChannelModel model = new ChannelModel(AppApplication.getApp());
        // A bare presenter records each answer as code:json so the exact callback arguments can be
        // compared.
        model.setiChannelPresenter(new IChannelPresenter() {
            @Override
            public void saveSingleChannel(ChannelItem item) {
            }

            @Override
            public void Result(String json, String code) {
                answers.add(code + ":" + json);
            }
        });
        // The server has no missing.php, so the request fails. The expected answer keeps the
        // request's code, channel, with an empty json.
        model.getChannelList(AppApplication.getApp().getBaseUrl().replace("index.php", "missing.php"), "channel");
        waitFor(() -> !answers.isEmpty());
        assertEquals(List.of("channel:"), answers);
    }

    @Test
    public void anUncaughtExceptionIsWrittenToACrashLog() throws Exception {
        // The exception escapes the thread, so it goes to the default uncaught-exception handler.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash in a worker");
        });
        thread.start();
        // The handler runs on the dying thread before it ends, so after join the log has been
        // written.
        thread.join();
        // No SD card here, so it goes to the app's own files.
        File[] logs = AppApplication.getApp().getFilesDir().listFiles((dir, name) -> name.startsWith("carchLog"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        // The log begins with the exception's toString: the class name, a colon and the message.
        assertTrue(log.startsWith("java.lang.IllegalStateException: crash in a worker"));
    }
}
