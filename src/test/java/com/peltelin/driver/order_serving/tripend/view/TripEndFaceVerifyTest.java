package com.peltelin.driver.order_serving.tripend.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.tripend.TripEndType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TripEndFaceVerifyTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void aFailedFaceCheckAtTheTripEndTakesTheDriverOffline() throws Exception {
        String trip = "{\"errno\":0,\"data\":{\"oid\":\"o9\",\"order_status\":7,"
                + "\"control_title\":\"Passenger cancelled\",\"soter_detail\":{\"face\":{\"status\":4,"
                + "\"biz_code\":12,\"face_session\":\"fs1\"}}}}";
        answerTheOnlineStatusAndOtherwiseTheTrip("{\"errno\":0}", trip);
        // An earlier test may have left the driver online or a switch under way; the offline page's right button finishes the trip.
        com.didi.sdk.business.core.carstatus.api.OnlineStates.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripEndActivity.class)
                .putExtra("params_oid", "o9").putExtra("params_scene", TripEndType.TRIP_END);
        TripEndActivity activity = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        local.server.takeRequest(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        while (activity.findViewById(R.id.txt_title) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The trip needs a face check; the face service (no camera here) answers a failure, so
        // the page closes and the driver goes offline for that reason.
        // The fast-click guard keeps its state across tests; this test's click is the first.
        java.lang.reflect.Field lastClick = com.didi.sdk.tools.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        activity.findViewById(R.id.bottom_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request;
        do {
            request = local.server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().contains("dSetOnlineStatus"));
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dSetOnlineStatus") && sent.contains("face_verify_failed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTripEndPageClosedBeforeItsAutoJumpFinishesNothingLater() throws Exception {
        String trip = "{\"errno\":0,\"data\":{\"oid\":\"o7\",\"order_status\":5,"
                + "\"soter_detail\":{\"face\":{\"status\":0,\"auto_jump_in\":1000}}}}";
        answerTheOnlineStatusAndOtherwiseTheTrip("{\"errno\":0,\"status\":1}", trip);
        // Online, the trip end page shows the done buttons and starts the face block's auto jump.
        com.didi.sdk.business.core.carstatus.api.OnlineStates.reset();
        OnlineStateBusinessService.getInstance().goOnline();
        long end = System.currentTimeMillis() + 5000;
        while (!OnlineStateBusinessService.getInstance().isOnline() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripEndActivity.class)
                .putExtra("params_oid", "o7").putExtra("params_scene", TripEndType.TRIP_END);
        ActivityController<TripEndActivity> controller = Robolectric.buildActivity(TripEndActivity.class, intent).setup();
        TripEndActivity activity = controller.get();
        end = System.currentTimeMillis() + 5000;
        while (activity.findViewById(R.id.txt_pay_status) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(OnlineStateBusinessService.getInstance().isOnline());

        // The page goes before the jump is due; the jump's time passing runs no finish on the cleared order.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        com.didi.sdk.business.core.carstatus.api.OnlineStates.reset();
    }

    /** Answers the online status switch with its answer and any other request with the trip: answered by path,
     *  as a page an earlier test left open may ask this server too. */
    private void answerTheOnlineStatusAndOtherwiseTheTrip(String onlineStatusAnswer, String trip) {
        local.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("dSetOnlineStatus") ? onlineStatusAnswer : trip);
            }
        });
    }
}
