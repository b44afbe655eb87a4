/*
 * Walks the app's other screens under Robolectric: search and its history, favourites, settings,
 * about-us, the details cache and the action log. Each test drives an activity by clicks and text,
 * then checks its views. It also reads state back through a fresh presenter or model, which shows
 * the state was stored and not only shown. Files go under the app's files dir through writeFile,
 * and rows go straight into the app's SQLite tables, so sizes and counts are known exactly.
 */
package com.ixtanix.tribe;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.bean.CollectItem;
import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.model.CacheModel;
import com.ixtanix.tribe.presenter.CollectPresenter;
import com.ixtanix.tribe.presenter.LogManage;
import com.ixtanix.tribe.presenter.SearchPresenter;
import com.ixtanix.tribe.presenter.SettingPresenter;
import com.ixtanix.tribe.view.AboutUsActivity;
import com.ixtanix.tribe.view.CollectActivity;
import com.ixtanix.tribe.view.MyActivity;
import com.ixtanix.tribe.view.SearchActivity;
import com.ixtanix.tribe.view.SettingActivity;
import com.ixtanix.tribe.view.controlsView.listview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTestCase {

    /**
     * Reads the history entries in adapter order, which is the order the screen shows them.
     */
    private static List<String> history(SearchActivity search) {
        ListView list = (ListView) search.findViewById(R.id.history_list);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add((String) list.getAdapter().getItem(i));
        }
        return entries;
    }

    @Test
    public void aSearchShowsHighlightedMatchesPageByPage() {
        MyActivity main = launch();
        // The main screen's search button opens SearchActivity, which startNext hands back.
        main.findViewById(R.id.search_btn).performClick();
        SearchActivity search = AppTestCase.<SearchActivity>startNext().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("新");
        search.findViewById(R.id.search_btn).performClick();
        XListView results = (XListView) search.findViewById(R.id.search_listView);
        waitFor(() -> rows(results) == 10);
        // Row 0 is the header, so position 1 is the first result.
        View row = results.getAdapter().getView(1, null, results);
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.title_textView)).getText();
        assertEquals("城市地铁新线今日开通", title.toString());
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        // 新 is the fifth character of the title, so the first colour span covers 4 to 5.
        assertEquals(4, title.getSpanStart(spans[0]));
        assertEquals(5, title.getSpanEnd(spans[0]));
        // Loading more adds four matches, 14 in all; position 14 is the last one and still holds
        // the query.
        NewsListTest.loadMore(results);
        waitFor(() -> rows(results) == 14);
        assertTrue(((NewsEntity) results.getItemAtPosition(14)).getNewsTitle().contains("新"));
        ((EditText) search.findViewById(R.id.search_edit)).setText("R&B");
        search.findViewById(R.id.search_btn).performClick();
        waitFor(() -> rows(results) == 1);
        assertEquals("R&B 音乐节门票开售", ((NewsEntity) results.getItemAtPosition(1)).getNewsTitle());
    }

    @Test
    public void theSearchHistoryIsKeptFilteredWhileTypingAndDeleted() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        // Each word is searched once, so the history saves them in that order.
        for (String word : new String[]{"新闻", "体育", "新能源"}) {
            edit.setText(word);
            search.search();
        }
        edit.setText("");
        // With empty text, a click shows the whole history, newest first.
        edit.performClick();
        assertEquals(List.of("新能源", "体育", "新闻"), history(search));
        // Typing filters the list to the entries that contain the text, keeping their order.
        edit.setText("新");
        assertEquals(List.of("新能源", "新闻"), history(search));
        ListView list = (ListView) search.findViewById(R.id.history_list);
        // Deleting the first filtered row removes 新能源 from the history; clearing the text then
        // shows what is left.
        list.getAdapter().getView(0, null, list).findViewById(R.id.history_delete).performClick();
        assertEquals(List.of("新闻"), history(search));
        edit.setText("");
        assertEquals(List.of("体育", "新闻"), history(search));
        // Clean all hides the list's layout and empties the stored history, as a new presenter
        // reads it.
        search.findViewById(R.id.clean_allBtn).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.list_RelativeLayout).getVisibility());
        assertTrue(new SearchPresenter().getSearchHistoryList().isEmpty());
    }

    @Test
    public void historyPutsTheNewestFirstKeepsTenAndDeletesWithoutRepeats() {
        SearchPresenter presenter = new SearchPresenter();
        // Twelve saves keep only the ten newest, w11 down to w2; w0 and w1 are dropped.
        for (int i = 0; i < 12; i++) {
            presenter.savesearchHistorylist(presenter.getSearchHistoryList(), "w" + i);
        }
        // Saving w5 again moves it to the front without a second copy, so the list stays at ten
        // and nothing else drops.
        presenter.savesearchHistorylist(presenter.getSearchHistoryList(), "w5");
        ArrayList<String> history = presenter.getSearchHistoryList();
        assertEquals(List.of("w5", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2"), history);
        presenter.delete("w9");
        assertEquals(List.of("w5", "w11", "w10", "w8", "w7", "w6", "w4", "w3", "w2"), presenter.getSearchHistoryList());
        // Related entries are those holding the text, in history order: w1 matches w11 and w10.
        assertEquals(List.of("w11", "w10"), presenter.getRelatedList("w1"));
        // The dot is matched as a plain character and not as a pattern, so w. finds nothing.
        assertEquals(List.of(), presenter.getRelatedList("w."));
    }

    @Test
    public void favouritesAreListedDeletedInEditModeAndOtherwiseShowThePlaceholder() {
        // Favourites 3 and 17 are stored before the screen opens, so the screen loads both.
        CollectPresenter favourites = CollectPresenter.getCollectManage(AppApplication.getApp().getSqlHelper());
        List<CollectItem> items = new ArrayList<>();
        for (int id : new int[]{3, 17}) {
            CollectItem item = new CollectItem();
            item.setId(id);
            items.add(item);
        }
        favourites.saveCollectList(items);
        CollectActivity page = Robolectric.buildActivity(CollectActivity.class).setup().get();
        XListView list = (XListView) page.findViewById(R.id.collect_listview);
        waitFor(() -> rows(list) == 2);
        assertEquals(View.GONE, page.findViewById(R.id.not_collect_image).getVisibility());
        // The title button switches to edit mode, which shows the delete button on each row;
        // position 1 is the first favourite.
        titleButton(page).performClick();
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_item_delete).getVisibility());
        int deleted = ((NewsEntity) list.getItemAtPosition(1)).getNewsId();
        // A delete removes the row from the list and from the stored favourites, and the one left
        // is the other id.
        row.findViewById(R.id.list_item_delete).performClick();
        assertEquals(1, rows(list));
        assertEquals(1, favourites.getCollectList().size());
        assertFalse(deleted == favourites.getCollectList().get(0).getId());
        // Deleting the last favourite brings the placeholder image back.
        list.getAdapter().getView(1, null, list).findViewById(R.id.list_item_delete).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.not_collect_image).getVisibility());
    }

    /**
     * Creates any missing parent folders, then writes size zero bytes, so only the length matters.
     */
    private static void writeFile(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void settingsShowAndCleanTheCacheCheckForUpdatesAndSaveThePushSwitch() throws Exception {
        // 1536 bytes is 1.5 × 1024, shown as 1.50KB.
        writeFile(new File(AppApplication.getApp().getFilesDir(), "webcache/1.html"), 1536);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.cache_size_text);
        assertEquals("1.50KB", size.getText().toString());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        settings.findViewById(R.id.clean_cache_btn).performClick();
        // Cleaning waits for the confirm button in the dialog; after it, the size reads 0B.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_button_text).performClick();
        waitFor(() -> size.getText().toString().equals("0B"));

        // With no newer version, the check shows a dialog saying this is already the latest
        // version.
        settings.findViewById(R.id.check_version_update).performClick();
        assertEquals("当前已是最新版本",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint_context)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The push switch starts on; turning it off and leaving by the back key stores false.
        CheckBox push = (CheckBox) settings.findViewById(R.id.push_seekBar);
        assertTrue(push.isChecked());
        push.performClick();
        settings.onBackPressed();
        assertFalse(new SettingPresenter().getIsPush());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox pushAgain = (CheckBox) again.findViewById(R.id.push_seekBar);
        assertFalse(pushAgain.isChecked());
        // Turning it on again and leaving by the title bar's first child stores true, so both ways
        // out save the switch.
        pushAgain.performClick();
        ((ViewGroup) again.findViewById(R.id.title_tar_RelativeLayout)).getChildAt(0).performClick();
        assertTrue(new SettingPresenter().getIsPush());
    }

    @Test
    public void theCacheSizeReadsInBytesKilobytesOrMegabytes() throws Exception {
        File web = new File(AppApplication.getApp().getFilesDir(), "webcache");
        writeFile(new File(web, "a.html"), 1000);
        assertEquals("0B", new SettingPresenter().getCacheSize());
        // The two files together are 1,572,864 bytes, or 1.5 × 1024 × 1024, so the size sums every
        // file in webcache and reads 1.50MB.
        writeFile(new File(web, "b.html"), 1024 * 1024 + 512 * 1024 - 1000);
        assertEquals("1.50MB", new SettingPresenter().getCacheSize());
    }

    @Test
    public void theDetailsCacheIsCutTo300Of500() throws Exception {
        SQLiteDatabase db = AppApplication.getApp().getSqlHelper().getWritableDatabase();
        File web = new File(AppApplication.getApp().getFilesDir(), "webcache");
        // Each of the 500 rows has a cachetime equal to its id and a one-byte page file with the
        // same id.
        for (int id = 1; id <= 500; id++) {
            db.execSQL("insert into DetailsListCache (id, cachetime) values (?, ?)", new Object[]{id, id});
            writeFile(new File(web, id + ".html"), 1);
        }
        CacheModel cache = new CacheModel();
        // The clean removes 200 rows and 200 files, leaving 300 of each.
        cache.cleanTimeoutCache();
        assertEquals(300, cache.getCacheList().size());
        assertEquals(300, web.list().length);
    }

    @Test
    public void aboutUsShowsItsFullTextOnMore() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // More hides itself and puts the full text in place.
        about.findViewById(R.id.load_more).performClick();
        assertEquals(View.GONE, about.findViewById(R.id.load_more).getVisibility());
        assertEquals(about.getString(R.string.about_us_text_all),
                ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void theActionLogIsWrittenEachMinuteAndUploadedPast5KB() {
        LogManage log = LogManage.getLogManage();
        // Earlier uploads are counted first, so only an upload made after this point is checked.
        int uploads = server.uploads().size();
        // 150 lines are enough to pass the 5 KB size checked below.
        for (int i = 0; i < 150; i++) {
            log.wirteLog("1700000000000", "0", "1", "-");
        }
        // ACTION_TIME_TICK is the broadcast the system sends each minute, and it starts the check
        // that uploads the log.
        AppApplication.getApp().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        waitFor(() -> server.uploads().size() > uploads);
        String received = server.uploads().get(uploads);
        // Each line carries the four values written, followed by fields that stay -.
        assertTrue(received.contains(" 1700000000000 0 1 - - - - - - - \n"));
        assertTrue(received.length() >= 5 * 1024);
        assertFalse(AppApplication.getApp().getFileStreamPath("Log.txt").exists());
        // What is logged during the upload stays; the uploaded copy goes once it is received.
        log.wirteLog("1700000000001", "0", "1", "-");
        log.saveLog();
        waitFor(() -> !AppApplication.getApp().getFileStreamPath("pushfile.txt").exists());
        assertTrue(AppApplication.getApp().getFileStreamPath("Log.txt").exists());
    }
}
