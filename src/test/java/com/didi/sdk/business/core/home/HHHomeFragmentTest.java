package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.home.component.widgets.protocol.HomePlatformRulesView;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The v2 home list: the driver's stored home message and the menu reply ("dIndex/index") give
 * the rows, each bound by the holder of its type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HHHomeFragmentTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void storedMessageAndMenuReplyShowTheirCards() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/dIndex/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"serv_info\":"
                            + "{\"serv_msg\":\"Service standards\",\"serv_standard_url\":\"http://127.0.0.1/rules\"}}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_UID, "42").putString(UserSession.KEY_TOKEN, "t").commit();
        long now = System.currentTimeMillis() / 1000L;
        HHHomeMsg msg = new HHHomeMsg();
        msg.mMsgId = "m1";
        msg.mMsgType = 1;
        msg.mTitle = "Road closed";
        msg.mText = "Take the bypass";
        msg.mPushTimeInSeconds = now;
        msg.mDisappearTime = now + 3600;
        msg.prepare();
        Thread insert = new Thread(() -> HHHomeMsgDb.getInstance().getDao().insertMsg(msg));
        insert.start();
        insert.join();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HHHomeFragment()).commitNow();
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView list = (RecyclerView) page.getChildAt(0);

        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(2, list.getChildCount());
        TextView title = list.getChildAt(0).findViewById(R.id.multi_line_title_view);
        assertEquals("Road closed", title.getText().toString());
        assertTrue(list.getChildAt(1) instanceof HomePlatformRulesView);
        TextView rules = list.getChildAt(1).findViewById(R.id.platform_rules_text_view);
        assertEquals("Service standards", rules.getText().toString());
    }
}
