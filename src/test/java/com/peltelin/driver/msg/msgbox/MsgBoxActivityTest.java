package com.peltelin.driver.msg.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The old message box: start() opens it, and the tabs and first page of messages from the
 * server ("dMessageBox/index") show in its list; reading one reports it ("dReadMessage/index") and
 * lowers its tab's unread count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MsgBoxActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void startShowsAPageOfMessages() throws Exception {
        RecyclerView list = openBox();
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_titlebar_title);
        assertEquals("Fuel bonus", title.getText().toString());
    }

    @Test
    public void readingAMessageTellsTheServerAndLowersTheTabCount() throws Exception {
        RecyclerView list = openBox();
        View unread = list.getChildAt(0).findViewById(R.id.readStatusIv);
        assertEquals(View.VISIBLE, unread.getVisibility());

        list.getChildAt(0).findViewById(R.id.msg_item_layout).performClick();

        assertEquals(View.GONE, unread.getVisibility());
        assertTrue(tabShows(list.getRootView(), "1"));
        RecordedRequest read = null;
        while (read == null || !read.getPath().contains("/dReadMessage/index")) {
            read = local.server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("no read report", read);
        }
        assertTrue(read.getBody().readUtf8().contains("m1"));
    }

    @Test
    public void openingWithTheDefaultTypeShowsTheFirstTab() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"errno\":0,\"data\":{\"box_type_list\":"
                        + "[{\"id\":7,\"text\":\"Notices\"},{\"id\":8,\"text\":\"Rules\"}]}}");
            }
        });
        MsgBoxActivity.start(RuntimeEnvironment.getApplication());
        MsgBoxActivity activity = Robolectric.buildActivity(MsgBoxActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        ViewPager pager = activity.findViewById(R.id.msg_list_viewpager);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && pager.getAdapter().getCount() < 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void leavingTheBoxWhileItsListIsOnItsWayDropsTheList() throws Exception {
        AtomicInteger lists = new AtomicInteger();
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/dMessageBox/index")) {
                    lists.incrementAndGet();
                }
                return new MockResponse().setBody("{\"errno\":0,\"data\":{\"box_type_list\":[{\"id\":7,\"text\":\"Notices\"}],"
                        + "\"message_list\":[{\"mMsgId\":\"m1\",\"mTitle\":\"Fuel bonus\"}]}}")
                        .setBodyDelay(1, TimeUnit.SECONDS);
            }
        });
        MsgBoxActivity.start(RuntimeEnvironment.getApplication());
        ActivityController<MsgBoxActivity> box = Robolectric.buildActivity(MsgBoxActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The tabs come first; then the page asks for its list, whose answer, a second later, is
        // posted to the main thread, and the driver leaves before it runs.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && lists.get() < 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        while (System.currentTimeMillis() < end && shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        box.pause().stop().destroy();
        // The posted answer finds the page released and is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean tabShows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText()) && view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tabShows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private RecyclerView openBox() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/dMessageBox/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{"
                            + "\"box_type_list\":[{\"id\":7,\"text\":\"Notices\",\"num\":2}],"
                            + "\"message_list\":[{\"mMsgId\":\"m1\",\"mTitle\":\"Fuel bonus\",\"mText\":\"Ten percent off\"},"
                            + "{\"mMsgId\":\"m2\",\"mTitle\":\"New rules\",\"mText\":\"Read them\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });

        // Opened from the app's context, as start() does when no screen is on top (a test before
        // this one may leave a screen of its own on that list).
        MsgBoxActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgBoxActivity.class.getName(), intent.getComponent().getClassName());
        MsgBoxActivity activity = Robolectric.buildActivity(MsgBoxActivity.class, intent).setup().get();

        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (list == null || list.getAdapter() == null || list.getChildCount() < 2)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = activity.findViewById(R.id.msg_list_pager_recycler);
            Thread.sleep(10);
        }
        assertNotNull("no message list", list);
        return list;
    }
}
