package com.didi.sdk.business.core.home.component.widgets.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStates;
import com.didi.sdk.business.core.home.HHHomeFragment;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The home page's start-off button takes the driver on line through the server and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartOffBtnTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void tapGoesOnlineAndTheButtonSaysItListens() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("dSetOnlineStatus")) {
                    return new MockResponse().setBody("{\"errno\":0,\"status\":1}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        OnlineStates.reset();
        OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
        assertFalse(service.isOnline());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HHHomeFragment()).commitNow();
        TextView text = activity.findViewById(R.id.home_v2_btn_text);
        assertEquals(activity.getString(R.string.hh_home_main_control_panel_start_off), text.getText().toString());

        // An earlier test's tap may still count as recent: the click guard starts afresh here.
        java.lang.reflect.Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        activity.findViewById(R.id.home_v2_btn).performClick();
        RecordedRequest request;
        do {
            request = local.server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().contains("dSetOnlineStatus"));
        long end = System.currentTimeMillis() + 10000;
        while (!service.isOnline() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertTrue(service.isOnline());
        assertEquals(activity.getString(R.string.hh_home_main_control_panel_listening), text.getText().toString());
        service.setOnlineState(com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.OnlineState.offline());
    }
}
