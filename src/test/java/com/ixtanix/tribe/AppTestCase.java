/*
 * Base class for the Robolectric tests. A NewsServer built from stubs/server is started once per
 * JVM, and the value its start() returns is published as the tribe.baseurl system property. Before
 * each test, the presenters' static singletons are cleared so that every test gets fresh ones.
 * waitFor drives the main looper while background work finishes. The view helpers take the
 * MyActivity that launch() returns and find views by resource id.
 */
package com.ixtanix.tribe;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtanix.tribe.presenter.ChannelPresenter;
import com.ixtanix.tribe.presenter.CollectPresenter;
import com.ixtanix.tribe.presenter.DetailsPresenter;
import com.ixtanix.tribe.presenter.LogManage;
import com.ixtanix.tribe.view.MyActivity;
import com.ixtanix.tribe.view.WelcomeActivity;
import com.ixtanix.tribe.view.controlsView.adapter.NewsPageAdapter;
import com.ixtanix.tribe.view.controlsView.listview.XListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the news server stand-in, which every test of this run shares.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static and created only once, so every test class in the run shares one server and one
     * address.
     */
    protected static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs for each subclass; this check keeps the server from being started a
        // second time.
        if (server == null) {
            server = new NewsServer(new File("stubs/server"));
            System.setProperty("tribe.baseurl", server.start());
        }
    }

    /** The presenters' static instances belong to an earlier test's application. */
    @Before
    public void forgetStatics() throws Exception {
        // The default channel lists are replaced with empty lists rather than null, so code that
        // appends to them still works.
        ChannelPresenter.channelPresenter = null;
        ChannelPresenter.defaultUserChannels = new ArrayList<>();
        ChannelPresenter.defaultOtherChannels = new ArrayList<>();
        CollectPresenter.collectPresenter = null;
        LogManage.logManage = null;
        // detailsPresenter is not accessible from here, so it is cleared through reflection.
        Field details = DetailsPresenter.class.getDeclaredField("detailsPresenter");
        details.setAccessible(true);
        details.set(null, null);
    }

    /** Runs the main looper, its clock moving, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time: 10000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the looper clock 50 ms, which runs any delayed messages that are
            // due, then sleeps 10 ms of real time so background threads can answer. A task posted
            // 500 ms ahead therefore runs within about ten passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the step that met the condition queued, so callers see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> ActivityController<T> startNext() {
        // getNextStartedActivity takes the intent off the queue, so each call returns the next
        // activity started after the one before.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the new activity through creation to visible, with the real intent it
            // was started with.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The main screen that launch() started last. */
    public static ActivityController<MyActivity> mainController;

    /** From the launcher: the splash, then the main screen with the first channel's news in. */
    public static MyActivity launch() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Two seconds of looper time let the splash's delayed start of the next screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        mainController = startNext();
        MyActivity main = mainController.get();
        // getCount includes the list's header and footer rows, so a count above two means at least
        // one news row arrived. The check is made through newsList, which returns an empty list
        // until page 0 exists.
        waitFor(() -> tabs(main).getChildCount() > 0 && newsList(main, 0).getCount() > 2);
        return main;
    }

    public static LinearLayout tabs(MyActivity main) {
        return (LinearLayout) main.findViewById(R.id.menuLinearLayout);
    }

    public static String tab(MyActivity main, int index) {
        return ((TextView) tabs(main).getChildAt(index)).getText().toString();
    }

    public static ViewPager pager(MyActivity main) {
        return (ViewPager) main.findViewById(R.id.viewPage);
    }

    /** The button a page adds at the right of its title bar. */
    public static TextView titleButton(android.app.Activity page) {
        android.view.ViewGroup bar = (android.view.ViewGroup) page.findViewById(R.id.title_tar_RelativeLayout);
        // The bar's last child is a group whose first child is the button.
        return (TextView) ((android.view.ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0);
    }

    /** The news rows a list shows, without its header and footer. */
    public static int rows(XListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The news list of page index; empty until that page has its view. */
    public static XListView newsList(MyActivity main, int index) {
        NewsPageAdapter adapter = (NewsPageAdapter) pager(main).getAdapter();
        // Until the pager has an adapter and the page has its view, a new unattached list is
        // returned, so callers can poll its count without null checks.
        if (adapter == null || adapter.getCount() <= index || adapter.getItem(index).getView() == null) {
            return new XListView(main, null);
        }
        return (XListView) adapter.getItem(index).getView().findViewById(R.id.newsListView);
    }
}
